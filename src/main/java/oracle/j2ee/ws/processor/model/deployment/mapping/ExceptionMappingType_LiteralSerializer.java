/*
 * Converts between an ExceptionMappingType and its literal XML form. initialize fetches three
 * member serializers from the registry, for strings, QNames and ConstructorParameterOrderType, and
 * all three must be in place before either direction runs. doDeserialize walks the children in a
 * fixed order, checks each name and then hands the element to the matching member serializer.
 * doSerialize writes the same children in the same order.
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
 * Reads and writes an ExceptionMappingType as literal XML: an optional id attribute, then
 * exception-type and wsdl-message, both required in that order, then an optional
 * constructor-parameter-order.
 */
public class ExceptionMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    public ExceptionMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    /**
     * Must run before any serialize or deserialize call; the member serializers stay null until
     * then.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The three Class caches are static: loadClass fills each one on first use, and every
        // later instance reuses it.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ?
            (stringClass = loadClass("java.lang.String")) : stringClass, STRING_TYPE_QNAME);
        qNameSerializer = (CombinedSerializer)registry.getSerializer("", qNameClass == null ?
            (qNameClass = loadClass("javax.xml.namespace.QName")) : qNameClass, QNAME_TYPE_QNAME);
        // The lookup uses the schema type name constructor-parameter-orderType in the j2ee
        // namespace. The serializer returned is whatever the registry holds for that pair, and it
        // must be a CombinedSerializer or the cast fails.
        constructorParameterOrderSerializer = (CombinedSerializer)registry.getSerializer("", constructorParameterOrderTypeClass == null ?
            (constructorParameterOrderTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.ConstructorParameterOrderType")) :
            constructorParameterOrderTypeClass, CONSTRUCTOR_PARAMETER_ORDER_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        ExceptionMappingType instance = new ExceptionMappingType();

        //deserialize attributes
        Attributes attributes = reader.getAttributes();
        String value = null;
        Object member = null;
        // An absent id leaves the field null, so doSerializeAttributes writes no id and the
        // absence is kept.
        if((value = attributes.getValue(ID_QNAME)) != null) {
            member = XSDStringEncoder.getInstance().stringToObject(value, reader);
            instance.setId((String)member);
        }
        reader.nextElementContent();
        QName elementName = reader.getName();
        // A mapping with no children fails here, because exception-type is required.
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        // Children out of order fail here, for example wsdl-message placed first. The error gives
        // both the expected name and the found name.
        if(!elementName.equals(EXCEPTION_TYPE_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    EXCEPTION_TYPE_QNAME, reader.getName()
            });
        }
        member = stringSerializer.deserialize(EXCEPTION_TYPE_QNAME, reader, context);
        // A null result is rejected because exception-type is required.
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setExceptionType((String)member);
        // After the member serializer returns, this moves to the next sibling, which must be
        // wsdl-message.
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
        // wsdl-message is read as an XML Schema QName, so its prefix must resolve against the
        // namespaces in scope on the reader.
        member = qNameSerializer.deserialize(WSDL_MESSAGE_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWsdlMessage((QName)member);
        reader.nextElementContent();
        elementName = reader.getName();
        // constructor-parameter-order is optional and read only when it is the next element.
        if(reader.getState() == XMLReader.START && elementName.equals(CONSTRUCTOR_PARAMETER_ORDER_QNAME)) {
            // The nested element follows its own serializer's rules. If that is
            // ConstructorParameterOrderType_LiteralSerializer, at least one element-name is
            // required inside it.
            member = constructorParameterOrderSerializer.deserialize(CONSTRUCTOR_PARAMETER_ORDER_QNAME, reader, context);
            if(member == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setConstructorParameterOrder((ConstructorParameterOrderType)member);
            // The reader is advanced only when the optional element was present; otherwise it
            // already sits on the next event.
            reader.nextElementContent();
        }
        // A repeated or unknown trailing child leaves the reader at START, so this check fails.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        ExceptionMappingType instance = (ExceptionMappingType)obj;
        if(instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        ExceptionMappingType instance = (ExceptionMappingType)obj;
        // The two required members are written even when null. How a null is written is up to the
        // string and QName serializers.
        stringSerializer.serialize(instance.getExceptionType(), EXCEPTION_TYPE_QNAME, null, writer, context);
        qNameSerializer.serialize(instance.getWsdlMessage(), WSDL_MESSAGE_QNAME, null, writer, context);
        // A null constructorParameterOrder is left out, and doDeserialize accepts it as absent.
        if(instance.getConstructorParameterOrder() != null) {
            constructorParameterOrderSerializer.serialize(instance.getConstructorParameterOrder(), CONSTRUCTOR_PARAMETER_ORDER_QNAME, null, writer, context);
        }
    }

    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    private static final QName ID_QNAME = new QName("", "id");
    private static final QName EXCEPTION_TYPE_QNAME = new QName("", "exception-type");
    private static final QName WSDL_MESSAGE_QNAME = new QName("", "wsdl-message");
    /**
     * The element names are unqualified, like ID_QNAME, so children must carry no namespace to
     * match.
     */
    private static final QName CONSTRUCTOR_PARAMETER_ORDER_QNAME = new QName("", "constructor-parameter-order");
    private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private static final QName QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    /**
     * This is a type name, not an element name: it picks the registry entry for the nested object
     * in initialize, while CONSTRUCTOR_PARAMETER_ORDER_QNAME names the element.
     */
    private static final QName CONSTRUCTOR_PARAMETER_ORDER_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "constructor-parameter-orderType");
    private CombinedSerializer stringSerializer;
    private CombinedSerializer qNameSerializer;
    private CombinedSerializer constructorParameterOrderSerializer;
    static Class stringClass;
    static Class qNameClass;
    static Class constructorParameterOrderTypeClass;
}
