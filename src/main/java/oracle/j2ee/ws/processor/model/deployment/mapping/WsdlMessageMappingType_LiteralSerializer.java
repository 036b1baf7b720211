/*
 * Converts WsdlMessageMappingType to and from literal XML. The XML holds an optional id attribute
 * followed by the wsdl-message, wsdl-message-part-name and parameter-mode child elements, then an
 * optional soap-header. initialize must run first: it fetches the QName, String and EmptyType
 * serializers from the registry into instance fields. doDeserialize walks the children strictly in
 * that order and throws DeserializationException on a missing or misnamed required element or on a
 * null value. doSerializeAttributes and doSerialize write the same shape back.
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

public class WsdlMessageMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    public WsdlMessageMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
    // Each Class object is loaded once and kept in a static cache, while the registry lookup
    // repeats on each call. wsdl-message uses the QName serializer rather than the string
    // serializer.
    qNameSerializer = (CombinedSerializer)registry.getSerializer("", qNameClass ==
    null ? (qNameClass = loadClass("javax.xml.namespace.QName")) : qNameClass, QNAME_TYPE_QNAME);
    stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass ==
    null ? (stringClass = loadClass("java.lang.String")) : stringClass, STRING_TYPE_QNAME);
    emptyTypeSerializer = (CombinedSerializer)registry.getSerializer("", emptyTypeClass ==
    null ? (emptyTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.EmptyType")) :
    emptyTypeClass, EMPTY_TYPE_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        // Setters run only after each element is validated, so a failure partway through discards
        // the instance.
        WsdlMessageMappingType instance = new WsdlMessageMappingType();

        //deserialize attributes
        Attributes attributes = reader.getAttributes();
        String value = null;
        Object member = null;
        // A missing id attribute leaves the field null. A present one is decoded as an XSD string.
        if((value = attributes.getValue(ID_QNAME)) != null) {
            member = XSDStringEncoder.getInstance().stringToObject(value, reader);
            instance.setId((String)member);
        }
        // Steps to the first child, which must be a start tag named wsdl-message. The three
        // required elements below each repeat the same three checks: start state, exact name and a
        // non-null value.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(WSDL_MESSAGE_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    WSDL_MESSAGE_QNAME, reader.getName()
            });
        }
        // Decodes the element content as a qualified name, and a null result is rejected.
        member = qNameSerializer.deserialize(WSDL_MESSAGE_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWsdlMessage((QName)member);
        reader.nextElementContent();
        elementName = reader.getName();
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
        // Each advance after a required element positions the reader on the next sibling, so the
        // elements must appear in exactly this order.
        reader.nextElementContent();
        elementName = reader.getName();
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if(!elementName.equals(PARAMETER_MODE_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    PARAMETER_MODE_QNAME, reader.getName()
            });
        }
        member = stringSerializer.deserialize(PARAMETER_MODE_QNAME, reader, context);
        if(member == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setParameterMode((String)member);
        reader.nextElementContent();
        elementName = reader.getName();
        // soap-header is the optional last child. If it is absent, the reader is already on the
        // parent's end tag, which the final check accepts. Example: wsdl-message,
        // wsdl-message-part-name, parameter-mode and then the closing tag gives a null soapHeader.
        if(reader.getState() == XMLReader.START && elementName.equals(SOAP_HEADER_QNAME)) {
            member = emptyTypeSerializer.deserialize(SOAP_HEADER_QNAME, reader, context);
            if(member == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setSoapHeader((EmptyType) member);
            reader.nextElementContent();
        }
        // Any element after soap-header, or a differently named element where soap-header would
        // go, leaves the reader on a start tag and fails here.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WsdlMessageMappingType instance = (WsdlMessageMappingType)obj;
        // A null id writes no attribute, which reads back as a null id.
        if(instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WsdlMessageMappingType instance = (WsdlMessageMappingType)obj;
        // The write order mirrors doDeserialize: message, part name and mode, then soap-header
        // only when it is set.
        qNameSerializer.serialize(instance.getWsdlMessage(), WSDL_MESSAGE_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getWsdlMessagePartName(), WSDL_MESSAGE_PART_NAME_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getParameterMode(), PARAMETER_MODE_QNAME, null, writer, context);
        if(instance.getSoapHeader() != null) {
            emptyTypeSerializer.serialize(instance.getSoapHeader(), SOAP_HEADER_QNAME, null, writer, context);
        }
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError with the original message, so initialize
     * callers get an unchecked Error.
     */
    static Class loadClass(String s) {
        try {
        return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    private static final QName ID_QNAME = new QName("", "id");
    private static final QName WSDL_MESSAGE_QNAME = new QName("", "wsdl-message");
    private static final QName QNAME_TYPE_QNAME;
    private CombinedSerializer qNameSerializer;
    private static final QName WSDL_MESSAGE_PART_NAME_QNAME = new QName("", "wsdl-message-part-name");
    private static final QName STRING_TYPE_QNAME;
    private CombinedSerializer stringSerializer;
    private static final QName PARAMETER_MODE_QNAME = new QName("", "parameter-mode");
    private static final QName SOAP_HEADER_QNAME = new QName("", "soap-header");
    private static final QName EMPTY_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "emptyType");
    private CombinedSerializer emptyTypeSerializer;
    /**
     * Filled by the first initialize call that needs them and shared by all instances of this
     * serializer.
     */
    static Class qNameClass;
    static Class stringClass;
    static Class emptyTypeClass;

    static {
    // The schema type names for QName and string are the registry keys used in initialize.
    QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    }

}
