package oracle.j2ee.ws.common.encoding.simpletype;

/**
 * Converts xsd:string values to and from their lexical form.
 */
public class XSDStringEncoder extends SimpleTypeEncoderBase {
    private static final XSDStringEncoder m_instance = new XSDStringEncoder();

    /**
     * The private constructor keeps the static field the only instance, wrapping the engine's
     * shared encoder.
     */
    private XSDStringEncoder() {
        super(com.sun.xml.rpc.encoding.simpletype.XSDStringEncoder.getInstance());
    }

    public static XSDStringEncoder getInstance() {
        return m_instance;
    }
}
