package oracle.j2ee.ws.common.encoding.simpletype;

/**
 * Converts xsd:int values to and from their lexical form.
 */
public class XSDIntEncoder extends SimpleTypeEncoderBase {
    private static final XSDIntEncoder m_instance = new XSDIntEncoder();

    /**
     * The private constructor keeps the static field the only instance of this wrapper.
     */
    private XSDIntEncoder() {
        super(com.sun.xml.rpc.encoding.simpletype.XSDIntEncoder.getInstance());
    }

    public static XSDIntEncoder getInstance() {
        return m_instance;
    }
}
