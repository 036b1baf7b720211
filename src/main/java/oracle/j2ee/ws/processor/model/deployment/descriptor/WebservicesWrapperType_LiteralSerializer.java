package oracle.j2ee.ws.processor.model.deployment.descriptor;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.CombinedSerializer;
import oracle.j2ee.ws.common.encoding.DeserializationException;
import oracle.j2ee.ws.common.encoding.Initializable;
import oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPSerializationContext;
import oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;

/**
 * Reads and writes the wrapper element, whose only child is a single required webservices element.
 */
public class WebservicesWrapperType_LiteralSerializer 
    extends LiteralObjectSerializerBase implements Initializable {

    // constructor
    public WebservicesWrapperType_LiteralSerializer(QName elementQName, String encodingStyle) {
        super(elementQName, true, encodingStyle);
    }

    /**
     * Must run before any (de)serialization, because it supplies the serializer for the inner
     * webservices element.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        myWebservicesType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (webservicesTypeClass == null) ? (webservicesTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.WebservicesType")) : webservicesTypeClass, ns3_webservicesType_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        WebservicesWrapperType instance = new WebservicesWrapperType();
        // Moves the reader past the wrapper's start tag to its first child.
        reader.nextElementContent();
        QName elementName = reader.getName();
        // A missing child is reported as "expectedElementName", and a wrong child as
        // "unexpectedElementName" with the expected name attached.
        if (reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        if (!elementName.equals(ns1_webservices_QNAME)) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_webservices_QNAME, reader.getName()});
        }
        Object computedValue = myWebservicesType_LiteralSerializer.deserialize(ns1_webservices_QNAME, reader, context);
        if (computedValue == null) {
            throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setWebservices((WebservicesType) computedValue);
        // After the single child, the reader must reach the wrapper's end tag. Any extra sibling
        // fails the end-tag check.
        reader.nextElementContent();
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    /**
     * The wrapper has no attributes of its own, so nothing is written here.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebservicesWrapperType instance = (WebservicesWrapperType) obj;
        // end of attributes
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        WebservicesWrapperType instance = (WebservicesWrapperType) obj;
        myWebservicesType_LiteralSerializer.serialize(instance.getWebservices(), ns1_webservices_QNAME, null, writer, context);
    }

    private CombinedSerializer myWebservicesType_LiteralSerializer;
    private static final QName ns1_webservices_QNAME =  new QName("", "webservices");
    private static final QName ns3_webservicesType_TYPE_QNAME =  new QName("http://java.sun.com/xml/ns/j2ee", "webservicesType");
    static Class webservicesTypeClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
