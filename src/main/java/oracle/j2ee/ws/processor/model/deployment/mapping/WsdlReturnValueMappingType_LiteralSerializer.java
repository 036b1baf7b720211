/*
 * Converts between a WsdlReturnValueMappingType and its literal XML form, using three member
 * serializers taken from a type mapping registry. initialize must fill those serializers before
 * doDeserialize or doSerialize runs. The reader walks the child elements strictly in sequence and
 * throws a DeserializationException on a missing, misnamed or null required member. The writer
 * emits the same sequence, so its output is read back in the same order.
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

/**
 * Reads and writes a WsdlReturnValueMappingType as literal XML: an optional id attribute, then
 * method-return-value and wsdl-message, an optional data-member and wsdl-message-part-name, in
 * that fixed order.
 */
public class WsdlReturnValueMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    public WsdlReturnValueMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    /**
     * Must run before any serialize or deserialize call; the member serializers stay null until
     * then.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The String class is loaded on the first initialize and kept in the static field, so
        // later instances reuse it instead of looking it up again.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ?
            (stringClass = loadClass("java.lang.String")) : stringClass, STRING_TYPE_QNAME);
        qNameSerializer = (CombinedSerializer)registry.getSerializer("", qNameClass == null ?
            (qNameClass = loadClass("javax.xml.namespace.QName")) : qNameClass, QNAME_TYPE_QNAME);
        // EmptyType is resolved the same way, against the emptyType schema type in the J2EE
        // namespace rather than an XML Schema built-in type.
        emptyTypeSerializer = (CombinedSerializer)registry.getSerializer("", emptyTypeClass == null ?
            (emptyTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.EmptyType")) :
            emptyTypeClass, EMPTY_TYPE_TYPE_QNAME);
    }

    /**
     * Example: <x
     * id="a"><method-return-value>int</method-return-value><wsdl-message>m</wsdl-message><wsdl-message-part-name>p</wsdl-message-part-name></x>
     * gives id "a", return value "int", message m and part "p", and setDataMember is never called.
     */
    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        WsdlReturnValueMappingType instance = new WsdlReturnValueMappingType();

        //deserialize attributes
        Attributes attributes = reader.getAttributes();
        String value = null;
        Object member = null;
        // setId is called only when the attribute is present; otherwise the instance keeps
        // whatever id it was constructed with.
        if((value = attributes.getValue(ID_QNAME)) != null) {
            member = XSDStringEncoder.getInstance().stringToObject(value, reader);
            instance.setId((String)member);
        }
        // Moves from the start tag to the first child; if there is no child, the reader is at the
        // end tag and the state check below throws instead of the name check.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(METHOD_RETURN_VALUE_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    METHOD_RETURN_VALUE_QNAME, reader.getName()
            });
        }
        // The member serializer consumes the whole element; a null result is rejected because this
        // member is required.
        member = stringSerializer.deserialize(METHOD_RETURN_VALUE_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setMethodReturnValue((String)member);
        // Each member is followed by an advance to the next sibling, so the following check sees
        // the next element or the parent's end tag.
        reader.nextElementContent();
        elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(WSDL_MESSAGE_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    WSDL_MESSAGE_QNAME, reader.getName()
            });
        }
        member = qNameSerializer.deserialize(WSDL_MESSAGE_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWsdlMessage((QName)member);
        reader.nextElementContent();
        elementName = reader.getName();
        // data-member is optional: it is read only when the next element carries that name.
        if(reader.getState() == XMLReader.START && elementName.equals(DATA_MEMBER_QNAME)) {
            member = emptyTypeSerializer.deserialize(DATA_MEMBER_QNAME, reader, context);
            if(member == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setDataMember((EmptyType)member);
            reader.nextElementContent();
            elementName = reader.getName();
        }
        // Whether or not data-member was present, elementName now holds the element that follows,
        // and that element must be wsdl-message-part-name.
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(WSDL_MESSAGE_PART_NAME_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    WSDL_MESSAGE_PART_NAME_QNAME, reader.getName()
            });
        }
        member = stringSerializer.deserialize(WSDL_MESSAGE_PART_NAME_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWsdlMessagePartName((String)member);
        reader.nextElementContent();
        // After the last member the reader must be at the parent's end tag, so any extra trailing
        // child element makes this check fail.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WsdlReturnValueMappingType instance = (WsdlReturnValueMappingType)obj;
        // The id is written only when non-null, which matches the reader treating the attribute as
        // optional.
        if(instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }

    /**
     * Writes in the reader's order; data-member is left out when null.
     */
    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WsdlReturnValueMappingType instance = (WsdlReturnValueMappingType)obj;
        stringSerializer.serialize(instance.getMethodReturnValue(), METHOD_RETURN_VALUE_QNAME, null, writer, context);
        qNameSerializer.serialize(instance.getWsdlMessage(), WSDL_MESSAGE_QNAME, null, writer, context);
        if(instance.getDataMember() != null) {
            emptyTypeSerializer.serialize(instance.getDataMember(), DATA_MEMBER_QNAME, null, writer, context);
        }
        stringSerializer.serialize(instance.getWsdlMessagePartName(), WSDL_MESSAGE_PART_NAME_QNAME, null, writer, context);
    }

    /**
     * Turns a checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
     * the lookup message.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * The attribute and child element names have no namespace, so they are written and matched
     * unqualified.
     */
    private static final QName ID_QNAME = new QName("", "id");
    private static final QName METHOD_RETURN_VALUE_QNAME = new QName("", "method-return-value");
    private static final QName WSDL_MESSAGE_QNAME = new QName("", "wsdl-message");
    private static final QName DATA_MEMBER_QNAME = new QName("", "data-member");
    private static final QName WSDL_MESSAGE_PART_NAME_QNAME = new QName("", "wsdl-message-part-name");
    /**
     * The string and QName members use the XML Schema built-in type names.
     */
    private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private static final QName QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    private static final QName EMPTY_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "emptyType");
    /**
     * Stay null until initialize runs, so a serialize or deserialize call before it would fail on
     * these fields.
     */
    private CombinedSerializer stringSerializer;
    private CombinedSerializer qNameSerializer;
    private CombinedSerializer emptyTypeSerializer;
    /**
     * Class caches shared by every instance and filled by whichever initialize runs first.
     */
    static Class stringClass;
    static Class qNameClass;
    static Class emptyTypeClass;
}
