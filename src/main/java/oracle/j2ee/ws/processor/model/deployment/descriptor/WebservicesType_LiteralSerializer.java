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

/**
 * Reads and writes a WebservicesType as a literal element. It has a required version attribute, an
 * optional id, and one or more webservice-description children.
 */
public class WebservicesType_LiteralSerializer 
    extends LiteralObjectSerializerBase implements Initializable {

    // constructor
    public WebservicesType_LiteralSerializer(QName elementQName, String encodingStyle) {
        super(elementQName, true, encodingStyle);
    }

    /**
     * Must run before any (de)serialization, because it supplies the serializer for the nested
     * descriptions.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        myWebserviceDescriptionType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (webserviceDescriptionTypeClass == null) ? (webserviceDescriptionTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.WebserviceDescriptionType")) : webserviceDescriptionTypeClass, ns3_webservice_descriptionType_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        WebservicesType instance = new WebservicesType();
        Attributes attributes = reader.getAttributes();
        String attrValue = null;
        attrValue = attributes.getValue(ns1_version_QNAME);
        if (attrValue != null) {
            Object dataValue = XSDStringEncoder.getInstance().stringToObject(attrValue, reader);
            instance.setVersion((String) dataValue);
        } else {
            // A missing version attribute rejects the whole element. Note that
            // "missinRequiredAttribute" is the key as spelled in this code.
            throw new DeserializationException("literal.missinRequiredAttribute", new Object[] {ns1_version_QNAME});
        }
        attrValue = attributes.getValue(ns1_id_QNAME);
        if (attrValue != null) {
            Object dataValue = XSDStringEncoder.getInstance().stringToObject(attrValue, reader);
            instance.setId((String) dataValue);
        }
        reader.nextElementContent();
        QName elementName = reader.getName();
        // At least one webservice-description is required, so the list set below is never empty.
        if (reader.getState() != XMLReader.START || !elementName.equals(ns1_webservice_description_QNAME)) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        List values = new ArrayList();
        // Collects consecutive webservice-description elements and stops at the first other
        // element or at the end tag.
        while (reader.getState() == XMLReader.START && elementName.equals(ns1_webservice_description_QNAME)) {
            Object value = myWebserviceDescriptionType_LiteralSerializer.deserialize(ns1_webservice_description_QNAME, reader, context);
            if (value == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            values.add(value);
            reader.nextElementContent();
            elementName = reader.getName();
        }
        instance.setWebserviceDescription(values);
        // Any child other than webservice-description fails here, because the reader must be at
        // the end tag.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebservicesType instance = (WebservicesType) obj;

        // Version is always written, even when it is null. In that case the outcome depends on how
        // the encoder and writer handle null.
        writer.writeAttribute(ns1_version_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getVersion(), writer));
        if (instance.getId() != null) {
            writer.writeAttribute(ns1_id_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
        // end of attributes
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebservicesType instance = (WebservicesType) obj;
        // A null or empty list writes no children, and such output fails the one-or-more check in
        // doDeserialize.
        if (instance.getWebserviceDescription() != null) {
            for (int i = 0; i < instance.getWebserviceDescription().size(); i++) {
                myWebserviceDescriptionType_LiteralSerializer.serialize(instance.getWebserviceDescription().get(i), ns1_webservice_description_QNAME, null, writer, context);
            }
        }
    }

    private static final QName ns1_version_QNAME =  new QName("", "version");
    private static final QName ns1_id_QNAME =  new QName("", "id");
    private CombinedSerializer myWebserviceDescriptionType_LiteralSerializer;
    private static final QName ns1_webservice_description_QNAME =  new QName("", "webservice-description");
    private static final QName ns3_webservice_descriptionType_TYPE_QNAME =  new QName("http://java.sun.com/xml/ns/j2ee", "webservice-descriptionType");
    static Class webserviceDescriptionTypeClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
