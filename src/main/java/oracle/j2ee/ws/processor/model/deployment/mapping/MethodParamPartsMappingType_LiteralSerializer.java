/*
 * Converts MethodParamPartsMappingType to and from literal XML: an optional id attribute, then
 * param-position, param-type and wsdl-message-mapping child elements, each required exactly once
 * and in that order. initialize must run before use, because it fetches the int, string and WSDL
 * message mapping serializers from the registry. doDeserialize steps through the children and
 * throws DeserializationException on a missing, misordered, extra or null element.
 * doSerializeAttributes and doSerialize write the same layout back.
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

public class MethodParamPartsMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    private static final QName ID_QNAME = new QName("", "id");//NOI18N
    private static final QName PARAM_POSITION_QNAME = new QName("", "param-position");//NOI18N
    private static final QName INT_TYPE_QNAME = SchemaConstants.QNAME_TYPE_INT;
    /**
     * Looked up under the primitive int class. Its deserialized values are boxed Integers, which
     * doDeserialize unboxes.
     */
    private CombinedSerializer intSerializer;
    private static final QName PARAM_TYPE_QNAME = new QName("", "param-type");//NOI18N
    private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
    private static final QName WSDL_MESSAGE_MAPPING_QNAME = new QName("", "wsdl-message-mapping");//NOI18N
    /**
     * The j2ee-namespace type QName is used only to select the nested serializer in the registry;
     * the element itself is written under the empty-namespace name above.
     */
    private static final QName WSDL_MESSAGE_MAPPING_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "wsdl-message-mappingType");//NOI18N
    private CombinedSerializer wsdlMessageMappingSerializer;

    public MethodParamPartsMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // int.class is a class literal, so unlike the other two lookups it needs no lazy loadClass
        // call or static cache.
        intSerializer = (CombinedSerializer) registry.getSerializer(
                "", //NOI18N
                int.class,
                INT_TYPE_QNAME);
        stringSerializer = (CombinedSerializer) registry.getSerializer(
                "", //NOI18N
                (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass,//NOI18N
                STRING_TYPE_QNAME);
        wsdlMessageMappingSerializer = (CombinedSerializer) registry.getSerializer(
                "", (wsdlMessageMappingTypeClass == null) ? (wsdlMessageMappingTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.WsdlMessageMappingType")) : wsdlMessageMappingTypeClass,//NOI18N
                WSDL_MESSAGE_MAPPING_TYPE_QNAME);//NOI18N
    }

    /**
     * Expects the reader on the mapping's start tag. The id attribute is read before
     * nextElementContent moves into the children.
     */
    public Object doDeserialize(XMLReader reader,
                                SOAPDeserializationContext context) throws Exception {
        MethodParamPartsMappingType instance = new MethodParamPartsMappingType();
        QName elementName;
        Attributes attributes = reader.getAttributes();
        String attr = null;
        attr = attributes.getValue(ID_QNAME);
        if (attr != null) {
            Object v = XSDStringEncoder.getInstance().stringToObject(attr,
                    reader);
            instance.setId((String) v);
        }

        reader.nextElementContent();
        elementName = reader.getName();
        // A state other than START here means the element has no children, and the outer else
        // throws expectedElementName.
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(PARAM_POSITION_QNAME)) {
                Object value = intSerializer.deserialize(PARAM_POSITION_QNAME,
                        reader, context);
                if (value == null) {
                    throw new DeserializationException(
                            "literal.unexpectedNull");//NOI18N
                }
                // The delegate's result is cast to Integer and unboxed. For example,
                // <param-position>2</param-position> gives a paramPosition of 2.
                instance.setParamPosition(((Integer) value).intValue());
                reader.nextElementContent();
                elementName = reader.getName();
                // Each later step repeats the pattern: advance, require a start tag with the next
                // expected name, deserialize, reject null, store.
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(PARAM_TYPE_QNAME)) {
                        value = stringSerializer.deserialize(PARAM_TYPE_QNAME,
                                reader, context);
                        if (value == null) {
                            throw new DeserializationException(
                                    "literal.unexpectedNull");//NOI18N
                        }
                        instance.setParamType((String) value);
                        reader.nextElementContent();
                        elementName = reader.getName();
                        if (reader.getState() == XMLReader.START) {
                            if (elementName.equals(WSDL_MESSAGE_MAPPING_QNAME)) {
                                value = wsdlMessageMappingSerializer.deserialize(
                                        WSDL_MESSAGE_MAPPING_QNAME, reader,
                                        context);
                                if (value == null) {
                                    throw new DeserializationException(
                                            "literal.unexpectedNull");//NOI18N
                                }
                                instance.setWsdlMessageMapping((WsdlMessageMappingType) value);
                                // After the third child the reader must be at the enclosing end
                                // tag, so a fourth child of any name fails verifyReaderState.
                                reader.nextElementContent();
                                XMLReaderUtil.verifyReaderState(reader,
                                        XMLReader.END);
                                return instance;
                            } else {
                                // The arguments are the expected name and the name actually found.
                                throw new DeserializationException(
                                        "literal.unexpectedElementName",//NOI18N
                                        new Object[]{WSDL_MESSAGE_MAPPING_QNAME,
                                                     reader.getName()});
                            }
                        } else {
                            throw new DeserializationException(
                                    "literal.expectedElementName",//NOI18N
                                    reader.getName().toString());
                        }
                    } else {
                        throw new DeserializationException(
                                "literal.unexpectedElementName",//NOI18N
                                new Object[]{PARAM_TYPE_QNAME,
                                             reader.getName()});
                    }
                } else {
                    throw new DeserializationException(
                            "literal.expectedElementName",//NOI18N
                            reader.getName().toString());
                }
            } else {
                throw new DeserializationException(
                        "literal.unexpectedElementName",//NOI18N
                        new Object[]{PARAM_POSITION_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException(
                    "literal.expectedElementName",//NOI18N
                    reader.getName().toString());
        }
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer,
                                      SOAPSerializationContext context) throws Exception {
        MethodParamPartsMappingType instance =
                (MethodParamPartsMappingType) obj;

        // The id attribute is emitted only when it is non-null, and doDeserialize also treats it
        // as optional.
        if (instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer)
            );
        }
    }

    public void doSerialize(Object obj, XMLWriter writer,
                            SOAPSerializationContext context) throws Exception {
        MethodParamPartsMappingType instance =
                (MethodParamPartsMappingType) obj;
        // The position is boxed because serialize takes an Object. It is always written, so a
        // position that was never set goes out as 0.
        intSerializer.serialize(new Integer(instance.getParamPosition()),
                PARAM_POSITION_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getParamType(), PARAM_TYPE_QNAME, null,
                writer, context);
        // The message mapping is passed without a null check, so how a null value is written
        // depends on the delegate.
        wsdlMessageMappingSerializer.serialize(instance.getWsdlMessageMapping(),
                WSDL_MESSAGE_MAPPING_QNAME, null, writer, context);
    }


    /**
     * Class caches filled on the first initialize; each is null until then.
     */
    static Class stringClass;
    static Class wsdlMessageMappingTypeClass;

    /**
     * Wraps ClassNotFoundException in a NoClassDefFoundError with the same message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
