package oracle.j2ee.ws.common.encoding.literal;

import javax.xml.namespace.QName;

import com.sun.xml.rpc.encoding.simpletype.SimpleTypeEncoder;

import oracle.j2ee.ws.common.encoding.CombinedSerializer;

/**
 * Writes and reads a value of an XML Schema simple type as the text of a literal element.
 */
public class LiteralSimpleTypeSerializer extends com.sun.xml.rpc.encoding.literal.LiteralSimpleTypeSerializer
    implements CombinedSerializer {
    /**
     * The encoder converts between the value and the element text. The XSD encoder singletons each
     * supply one.
     */
    public LiteralSimpleTypeSerializer(QName type, String encodingStyle, SimpleTypeEncoder encoder) {
        super(type, encodingStyle, encoder);
    }
}
