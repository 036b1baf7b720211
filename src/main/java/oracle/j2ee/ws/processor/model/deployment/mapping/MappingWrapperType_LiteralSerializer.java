/*
 * Reads and writes MappingWrapperType as literal XML with no attributes and exactly one
 * java-wsdl-mapping child. initialize must run first, because it stores the registry's
 * JavaWsdlMappingType serializer, which both directions delegate to. Deserialization requires that
 * child, rejects a null result, and then requires the wrapper element to end.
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
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;

public class MappingWrapperType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    /**
     * The child element name has an empty namespace, while the type QName in the j2ee namespace is
     * used only to find the serializer in the registry.
     */
    private static final QName JAVA_WSDL_MAPPING_QNAME = new QName("", "java-wsdl-mapping");//NOI18N
    private static final QName JAVA_WSDL_MAPPING_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "java-wsdl-mappingType");//NOI18N
    private CombinedSerializer javaWsdlMappingSerializer;

    public MappingWrapperType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The JavaWsdlMappingType class is loaded on first use and cached in a static field, so
        // repeated initialize calls reuse it.
        javaWsdlMappingSerializer = (CombinedSerializer) registry.getSerializer(
                "", (javaWsdlMappingTypeClass == null) ? (javaWsdlMappingTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.JavaWsdlMappingType")) : javaWsdlMappingTypeClass,//NOI18N
                JAVA_WSDL_MAPPING_TYPE_QNAME);//NOI18N
    }

    /**
     * Expects the reader on the wrapper's start tag. It advances to the first child, and anything
     * other than a java-wsdl-mapping start tag throws.
     */
    public Object doDeserialize(XMLReader reader,
                                SOAPDeserializationContext context) throws Exception {
        MappingWrapperType instance = new MappingWrapperType();
        QName elementName;
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(JAVA_WSDL_MAPPING_QNAME)) {
                Object value = javaWsdlMappingSerializer.deserialize(
                        JAVA_WSDL_MAPPING_QNAME, reader, context);
                if (value == null) {
                    throw new DeserializationException(
                            "literal.unexpectedNull");//NOI18N
                }
                instance.setJavaWsdlMapping((JavaWsdlMappingType) value);
                // After the single child, the reader must be at the wrapper's end tag, so a second
                // child of any name makes verifyReaderState fail.
                reader.nextElementContent();
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            } else {
                // The arguments are the expected child name and the name actually found.
                throw new DeserializationException(
                        "literal.unexpectedElementName",//NOI18N
                        new Object[]{JAVA_WSDL_MAPPING_QNAME,
                                     reader.getName()});
            }
        } else {
            // Reached when the wrapper has no child element at all.
            throw new DeserializationException(
                    "literal.expectedElementName",//NOI18N
                    reader.getName().toString());
        }
    }

    /**
     * There are no attributes to write. The cast still makes a wrong argument type fail with
     * ClassCastException.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
                                      SOAPSerializationContext context) throws Exception {
        MappingWrapperType instance = (MappingWrapperType) obj;
    }

    public void doSerialize(Object obj, XMLWriter writer,
                            SOAPSerializationContext context) throws Exception {
        MappingWrapperType instance = (MappingWrapperType) obj;
        // The wrapped mapping is passed without a null check, so how a null value is written
        // depends on the delegate.
        javaWsdlMappingSerializer.serialize(instance.getJavaWsdlMapping(),
                JAVA_WSDL_MAPPING_QNAME, null, writer, context);
    }


    static Class javaWsdlMappingTypeClass;

    /**
     * Converts ClassNotFoundException into a NoClassDefFoundError that carries its message.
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
