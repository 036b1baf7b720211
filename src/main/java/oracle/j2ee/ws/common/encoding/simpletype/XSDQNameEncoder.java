package oracle.j2ee.ws.common.encoding.simpletype;

/**
 * Converts xsd:QName values to and from their lexical form.
 */
public class XSDQNameEncoder extends SimpleTypeEncoderBase {
    private static final XSDQNameEncoder m_instance = new XSDQNameEncoder();

    /**
     * The private constructor keeps the static field the only instance, wrapping the engine's
     * shared encoder.
     */
    private XSDQNameEncoder() {
        super(com.sun.xml.rpc.encoding.simpletype.XSDQNameEncoder.getInstance());
    }

    public static XSDQNameEncoder getInstance() {
        return m_instance;
    }
}
