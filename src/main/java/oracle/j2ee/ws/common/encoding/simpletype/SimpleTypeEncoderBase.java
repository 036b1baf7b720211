package oracle.j2ee.ws.common.encoding.simpletype;

import com.sun.xml.rpc.encoding.simpletype.SimpleTypeEncoder;
import com.sun.xml.rpc.streaming.XMLReader;
import com.sun.xml.rpc.streaming.XMLWriter;

/**
 * Converts the values of one XML Schema simple type to and from their lexical form, through the
 * JAX-RPC engine's encoder of that type.
 */
public abstract class SimpleTypeEncoderBase implements SimpleTypeEncoder {
    /**
     * Every method forwards to this encoder unchanged, so a subclass only chooses which encoder.
     */
    private final SimpleTypeEncoder m_encoder;

    /**
     * A null encoder is not checked here. It would make every method throw NullPointerException.
     */
    protected SimpleTypeEncoderBase(SimpleTypeEncoder encoder) {
        m_encoder = encoder;
    }

    public String objectToString(Object obj, XMLWriter writer) throws Exception {
        return m_encoder.objectToString(obj, writer);
    }

    public Object stringToObject(String str, XMLReader reader) throws Exception {
        return m_encoder.stringToObject(str, reader);
    }

    public void writeValue(Object obj, XMLWriter writer) throws Exception {
        m_encoder.writeValue(obj, writer);
    }

    public void writeAdditionalNamespaceDeclarations(Object obj, XMLWriter writer) throws Exception {
        m_encoder.writeAdditionalNamespaceDeclarations(obj, writer);
    }
}
