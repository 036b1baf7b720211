package oracle.j2ee.ws.common.streaming;

/**
 * Checks on the state of a {@link XMLReader}.
 */
public class XMLReaderUtil {
    private XMLReaderUtil() {
    }

    /**
     * Fails with the engine's reader exception unless the reader is in the given state
     * (XMLReader.START, XMLReader.END, ...).
     */
    public static void verifyReaderState(XMLReader reader, int expectedState) {
        // This package's reader extends the engine's reader, so it is passed to the engine's check
        // unchanged.
        com.sun.xml.rpc.streaming.XMLReaderUtil.verifyReaderState(reader, expectedState);
    }
}
