package oracle.j2ee.ws.common.encoding.simpletype;

/**
 * Converts xsd:float values to and from their lexical form.
 */
public class XSDFloatEncoder extends SimpleTypeEncoderBase {
    private static final XSDFloatEncoder m_instance = new XSDFloatEncoder();

    /**
     * The private constructor keeps the static field the only instance, wrapping the engine's
     * shared encoder.
     */
    private XSDFloatEncoder() {
        super(com.sun.xml.rpc.encoding.simpletype.XSDFloatEncoder.getInstance());
    }

    public static XSDFloatEncoder getInstance() {
        return m_instance;
    }
}
