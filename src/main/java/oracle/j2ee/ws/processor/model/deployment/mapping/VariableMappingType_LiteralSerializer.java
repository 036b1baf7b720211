/*
 * Converts VariableMappingType to and from literal XML. The XML holds an optional id attribute
 * followed by the java-variable-name, optional data-member and xml-element-name child elements, in
 * that fixed order. initialize must run first, because it looks up the String and EmptyType
 * serializers in the registry and stores them in the instance fields that both directions use.
 * doSerializeAttributes writes the attribute and doSerialize writes the children. doDeserialize
 * reads both strictly in sequence and throws DeserializationException on a missing required
 * element, a wrong name or a null value.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.CombinedSerializer;
import oracle.j2ee.ws.common.encoding.DeserializationException;
import oracle.j2ee.ws.common.encoding.Initializable;
import oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPSerializationContext;
import oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase;
import oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder;
import oracle.j2ee.ws.common.streaming.Attributes;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class VariableMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    public VariableMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
    // Each Class object is loaded through loadClass only while its static cache is null, so later
    // instances reuse it. The registry lookup still runs on every initialize call.
    stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ?
    (stringClass = loadClass("java.lang.String")) : stringClass, STRING_TYPE_QNAME);
    emptyTypeSerializer = (CombinedSerializer)registry.getSerializer("", emptyTypeClass ==
    null ? (emptyTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.EmptyType")) :
    emptyTypeClass, EMPTY_TYPE_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        // Setters run only after their element passes its checks, so if an exception is thrown,
        // the partly filled instance is dropped.
        VariableMappingType instance = new VariableMappingType();

        //deserialize attributes
        Attributes attributes = reader.getAttributes();
        String value = null;
        Object member = null;
        // id is optional: when the attribute is missing, the field stays null. When it is present,
        // it is decoded as an XSD string.
        if((value = attributes.getValue(ID_QNAME)) != null) {
            member = XSDStringEncoder.getInstance().stringToObject(value, reader);
            instance.setId((String)member);
        }
        // Moves from the parent start tag to the first child, which must be a start tag named
        // java-variable-name. An end tag or any other name at this point raises an error.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(JAVA_VARIABLE_NAME_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    JAVA_VARIABLE_NAME_QNAME, reader.getName()
            });
        }
        member = stringSerializer.deserialize(JAVA_VARIABLE_NAME_QNAME, reader, context);
        // A required element that decodes to null is rejected, so after a successful read the two
        // required strings are never null.
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setJavaVariableName((String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        // data-member is optional. If the next element is anything else, the reader does not move
        // and the same position is checked below as xml-element-name. Example: a document with
        // only java-variable-name then xml-element-name skips this block and still succeeds.
        if(reader.getState() == XMLReader.START && elementName.equals(DATA_MEMBER_QNAME)) {
            member = emptyTypeSerializer.deserialize(DATA_MEMBER_QNAME, reader, context);
            if(member == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setDataMember((EmptyType) member);
            // Advance only when data-member was consumed, so the check that follows sees the next
            // sibling.
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(XML_ELEMENT_NAME_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    XML_ELEMENT_NAME_QNAME, reader.getName()
            });
        }
        member = stringSerializer.deserialize(XML_ELEMENT_NAME_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setXmlElementName((String)member);
        reader.nextElementContent();
        // After the last child, the reader must be on the parent's end tag, so any extra trailing
        // element fails here.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        VariableMappingType instance = (VariableMappingType)obj;
        // A null id writes no attribute, which reads back as a null id.
        if(instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        VariableMappingType instance = (VariableMappingType)obj;
        // The write order must match what doDeserialize expects: java-variable-name, then the
        // optional data-member, then xml-element-name.
        stringSerializer.serialize(instance.getJavaVariableName(), JAVA_VARIABLE_NAME_QNAME, null, writer, context);
        if(instance.getDataMember() != null) {
            emptyTypeSerializer.serialize(instance.getDataMember(), DATA_MEMBER_QNAME, null, writer, context);
        }
        stringSerializer.serialize(instance.getXmlElementName(), XML_ELEMENT_NAME_QNAME, null, writer, context);
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, which carries the original message and
     * reaches initialize callers as an unchecked Error.
     */
    static Class loadClass(String s) {
        try {
        return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    private static final QName ID_QNAME = new QName("", "id");
    private static final QName JAVA_VARIABLE_NAME_QNAME = new QName("", "java-variable-name");
    private static final QName STRING_TYPE_QNAME;
    private CombinedSerializer stringSerializer;
    private static final QName DATA_MEMBER_QNAME = new QName("", "data-member");
    private static final QName EMPTY_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "emptyType");
    private CombinedSerializer emptyTypeSerializer;
    private static final QName XML_ELEMENT_NAME_QNAME = new QName("", "xml-element-name");
    /**
     * Filled by the first initialize call that needs them and shared by all instances of this
     * serializer.
     */
    static Class stringClass;
    static Class emptyTypeClass;

    static {
    // The schema string type name is the registry key used to find the String serializer.
    STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    }
}
