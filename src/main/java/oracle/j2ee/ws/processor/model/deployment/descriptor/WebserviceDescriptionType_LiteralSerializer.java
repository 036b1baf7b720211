package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.ArrayList;
import java.util.List;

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
 * Reads and writes a WebserviceDescriptionType as a literal XML element. The children must appear
 * in the fixed order that doDeserialize walks and doSerialize emits.
 */
public class WebserviceDescriptionType_LiteralSerializer 
    extends LiteralObjectSerializerBase implements Initializable {

    // constructor
    public WebserviceDescriptionType_LiteralSerializer(QName elementQName, String encodingStyle) {
        super(elementQName, true, encodingStyle);
    }

    /**
     * Looks up the nested serializers before any (de)serialization, so doDeserialize and
     * doSerialize must not run before this. The Class objects are cached in static fields on first
     * use.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        myns2_string__java_lang_String_String_Serializer = (CombinedSerializer) registry.getSerializer("", (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass, ns2_string_TYPE_QNAME);
        myIconType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (iconTypeClass == null) ? (iconTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.IconType")) : iconTypeClass, ns3_iconType_TYPE_QNAME);
        myPortComponentType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (portComponentTypeClass == null) ? (portComponentTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.PortComponentType")) : portComponentTypeClass, ns3_port_componentType_TYPE_QNAME);
    }

    /**
     * Every child value that comes back null is rejected with "literal.unexpectedNull".
     */
    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        WebserviceDescriptionType instance = new WebserviceDescriptionType();
        Attributes attributes = reader.getAttributes();
        String attrValue = null;
        attrValue = attributes.getValue(ns1_id_QNAME);
        if (attrValue != null) {
            Object dataValue = XSDStringEncoder.getInstance().stringToObject(attrValue, reader);
            instance.setId((String) dataValue);
        }
        // Moves the reader past the start tag of this element to its first child, so the checks
        // below see children only.
        reader.nextElementContent();
        QName elementName = reader.getName();
        Object computedValue;
        // description, display-name and icon are optional
        if (reader.getState() == XMLReader.START && elementName.equals(ns1_description_QNAME)) {
            computedValue = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_description_QNAME, reader, context);
            if (computedValue == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setDescription((String) computedValue);
            reader.nextElementContent();
        }
        // The name is read again after each optional step, because a matched child moves the
        // reader on and a skipped one does not.
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START && elementName.equals(ns1_display_name_QNAME)) {
            computedValue = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_display_name_QNAME, reader, context);
            if (computedValue == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setDisplayName((String) computedValue);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START && elementName.equals(ns1_icon_QNAME)) {
            computedValue = myIconType_LiteralSerializer.deserialize(ns1_icon_QNAME, reader, context);
            if (computedValue == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setIcon((IconType) computedValue);
            reader.nextElementContent();
        }
        elementName = reader.getName();
        // From here on webservice-description-name, wsdl-file and jaxrpc-mapping-file are
        // required, one each, in this order. A missing or misplaced one fails here, not later.
        if (reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if (!elementName.equals(ns1_webservice_description_name_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_webservice_description_name_QNAME, reader.getName()});
        }
        computedValue = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_webservice_description_name_QNAME, reader, context);
        if (computedValue == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWebserviceDescriptionName((String) computedValue);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if (!elementName.equals(ns1_wsdl_file_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_wsdl_file_QNAME, reader.getName()});
        }
        computedValue = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_wsdl_file_QNAME, reader, context);
        if (computedValue == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWsdlFile((String) computedValue);
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if (!elementName.equals(ns1_jaxrpc_mapping_file_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_jaxrpc_mapping_file_QNAME, reader.getName()});
        }
        computedValue = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_jaxrpc_mapping_file_QNAME, reader, context);
        if (computedValue == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setJaxrpcMappingFile((String) computedValue);
        reader.nextElementContent();
        elementName = reader.getName();
        // At least one port-component is required. An empty sequence fails before the loop, so the
        // list set below is never empty.
        if (reader.getState() != XMLReader.START || !elementName.equals(ns1_port_component_QNAME)) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        List values = new ArrayList();
        // Collects consecutive port-component elements and stops at the first other element or at
        // the end tag.
        while (reader.getState() == XMLReader.START && elementName.equals(ns1_port_component_QNAME)) {
            computedValue = myPortComponentType_LiteralSerializer.deserialize(ns1_port_component_QNAME, reader, context);
            if (computedValue == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            values.add(computedValue);
            reader.nextElementContent();
            elementName = reader.getName();
        }
        instance.setPortComponent(values);
        // Any leftover child after the port-component run fails here, because the reader must be
        // at this element's end tag.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    /**
     * The id attribute is optional and is written only when set. This mirrors doDeserialize, where
     * a missing id leaves it null.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebserviceDescriptionType instance = (WebserviceDescriptionType) obj;

        if (instance.getId() != null) {
            writer.writeAttribute(ns1_id_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
        // end of attributes
    }

    /**
     * The order of these calls must match the order checked in doDeserialize, or the output cannot
     * be read back. A null port-component list writes no port-component elements, and that output
     * would fail to deserialize.
     */
    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebserviceDescriptionType instance = (WebserviceDescriptionType) obj;
        myns2_string__java_lang_String_String_Serializer.serialize(instance.getDescription(), ns1_description_QNAME, null, writer, context);
        myns2_string__java_lang_String_String_Serializer.serialize(instance.getDisplayName(), ns1_display_name_QNAME, null, writer, context);
        myIconType_LiteralSerializer.serialize(instance.getIcon(), ns1_icon_QNAME, null, writer, context);
        myns2_string__java_lang_String_String_Serializer.serialize(instance.getWebserviceDescriptionName(), ns1_webservice_description_name_QNAME, null, writer, context);
        myns2_string__java_lang_String_String_Serializer.serialize(instance.getWsdlFile(), ns1_wsdl_file_QNAME, null, writer, context);
        myns2_string__java_lang_String_String_Serializer.serialize(instance.getJaxrpcMappingFile(), ns1_jaxrpc_mapping_file_QNAME, null, writer, context);
        if (instance.getPortComponent() != null) {
            for (int i = 0; i < instance.getPortComponent().size(); i++) {
                myPortComponentType_LiteralSerializer.serialize(instance.getPortComponent().get(i), ns1_port_component_QNAME, null, writer, context);
            }
        }
    }

    private CombinedSerializer myns2_string__java_lang_String_String_Serializer;
    private static final QName ns1_id_QNAME =  new QName("", "id");
    private static final QName ns1_description_QNAME =  new QName("", "description");
    private static final QName ns2_string_TYPE_QNAME =  SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer myIconType_LiteralSerializer;
    private static final QName ns1_display_name_QNAME =  new QName("", "display-name");
    private static final QName ns1_icon_QNAME =  new QName("", "icon");
    private static final QName ns3_iconType_TYPE_QNAME =  new QName("http://java.sun.com/xml/ns/j2ee", "iconType");
    private CombinedSerializer myPortComponentType_LiteralSerializer;
    private static final QName ns1_webservice_description_name_QNAME =  new QName("", "webservice-description-name");
    private static final QName ns1_wsdl_file_QNAME =  new QName("", "wsdl-file");
    private static final QName ns1_jaxrpc_mapping_file_QNAME =  new QName("", "jaxrpc-mapping-file");
    private static final QName ns1_port_component_QNAME =  new QName("", "port-component");
    private static final QName ns3_port_componentType_TYPE_QNAME =  new QName("http://java.sun.com/xml/ns/j2ee", "port-componentType");
    static Class stringClass;
    static Class iconTypeClass;
    static Class portComponentTypeClass;

    /**
     * Turns a missing class into an Error, so initialize fails hard and does not continue with a
     * null type.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
