/*
 * Reads and writes PortMappingType objects as literal XML with an optional id attribute and two
 * required child elements. The children are port-name followed by java-port-name, both
 * unqualified. initialize looks up the string serializer that the read and write paths share, so
 * it has to be called before either path. doSerialize writes the children in exactly the sequence
 * that doDeserialize walks through, one element at a time.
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

public class PortMappingType_LiteralSerializer extends  LiteralObjectSerializerBase implements Initializable {
    
    /**
     * Every element and attribute name here has an empty namespace URI, so only unqualified names
     * pass the equals tests.
     */
    private static final QName ns1_id_QNAME = new QName("", "id");
    private static final QName ns1_port_name_QNAME = new QName("", "port-name");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Filled by initialize; until then any read or write call through it fails with a
     * NullPointerException.
     */
    private CombinedSerializer stringSerializer;
    private static final QName ns1_java_port_name_QNAME = new QName("", "java-port-name");
    
    public PortMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }
    
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // The String class is looked up on first use and kept in the static stringClass field. The
        // registry then maps that class and xsd:string to the serializer.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, ns2_string_TYPE_QNAME);
    }
    
    /**
     * The reader must start on the mapping element's own start tag, since the id is taken from its
     * attributes. Given <p><port-name>a</port-name><java-port-name>b</java-port-name></p>, the
     * result holds port name a and java port name b with a null id. If the children come in the
     * reverse order, the first check finds java-port-name and throws unexpectedElementName.
     */
    public Object doDeserialize(final XMLReader reader, final SOAPDeserializationContext context) throws Exception {
        PortMappingType instance = new PortMappingType();
        Object value = null;
        Attributes attrs = reader.getAttributes();
        String attrString_id = null;
        attrString_id = attrs.getValue(ns1_id_QNAME);
        // When no id attribute is present, the setter is skipped and id stays null.
        if (attrString_id != null) {
            Object member = XSDStringEncoder.getInstance().stringToObject(attrString_id, reader);
            instance.setId((java.lang.String)member);
        }
        // Advances from the parent start tag to its first child, or to the parent end tag if the
        // element is empty.
        reader.nextElementContent();
        QName elementName = reader.getName();
        // A state other than START here means the parent closed with no children, which is
        // reported as expectedElementName.
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(ns1_port_name_QNAME)) {
                
                value = stringSerializer.deserialize(ns1_port_name_QNAME, reader, context);
                
                // Neither child may deserialize to null, because both are mandatory.
                if (value == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setPortName((java.lang.String)value);
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(ns1_java_port_name_QNAME)) {
                        
                        value = stringSerializer.deserialize(ns1_java_port_name_QNAME, reader, context);
                        
                        if (value == null) {
                            throw new DeserializationException("literal.unexpectedNull");
                        }
                        instance.setJavaPortName((java.lang.String)value);
                        reader.nextElementContent();
                        // After the second child, the parent's end tag must follow, so no further
                        // child elements are allowed.
                        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                        return instance;
                    } else {
                        throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_java_port_name_QNAME, reader.getName()});
                    }
                } else {
                    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_port_name_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }
    
    public void doSerializeAttributes(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        PortMappingType instance = (PortMappingType)obj;
        String attrString_id = null;
        // Writes the id attribute only when one is set, so a null id round-trips as an absent
        // attribute.
        if (instance.getId() != null) {
            attrString_id = XSDStringEncoder.getInstance().objectToString(instance.getId(), writer);
            writer.writeAttribute(ns1_id_QNAME, attrString_id);
        }
        
    }
    
    public void doSerialize(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        PortMappingType instance = (PortMappingType)obj;
        
        // The write order has to match the order doDeserialize checks, port-name first and
        // java-port-name second.
        stringSerializer.serialize(instance.getPortName(), ns1_port_name_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getJavaPortName(), ns1_java_port_name_QNAME, null, writer, context);
    }
    static Class stringClass;
    
    
    /**
     * A ClassNotFoundException surfaces as NoClassDefFoundError carrying the same message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
