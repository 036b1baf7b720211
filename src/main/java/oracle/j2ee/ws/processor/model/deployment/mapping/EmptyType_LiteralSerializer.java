/*
 * Reads and writes EmptyType, whose presence alone carries meaning, so there is nothing to
 * convert. Deserializing only checks that the element has no child element and returns a new
 * instance. Both serialize hooks write nothing.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPSerializationContext;
import oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;

/**
 * Reads and writes an EmptyType as an element without attributes or content.
 */
public class EmptyType_LiteralSerializer extends LiteralObjectSerializerBase {
    public EmptyType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        EmptyType instance = new EmptyType();
        // Any child element makes this check fail, so the element holds nothing.
        reader.nextElementContent();
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        // The cast is the only effect here: an object of another type fails with
        // ClassCastException instead of being written as an empty element.
        EmptyType instance = (EmptyType)obj;
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        EmptyType instance = (EmptyType)obj;
    }
}
