/*
 * Converts PackageMappingType objects to and from literal XML through a streaming reader and
 * writer. initialize must run first, because it fills the string serializer field that both
 * doDeserialize and doSerialize call through. An element carries an optional id attribute and
 * exactly two unqualified children, package-type then namespaceURI. The writer emits the children
 * in that order and the reader demands that same order.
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

public class PackageMappingType_LiteralSerializer extends  LiteralObjectSerializerBase implements Initializable {
    
    /**
     * All names here use the empty namespace, and QName equality compares namespace and local
     * part. So a child element that carries any namespace fails the equals checks in
     * doDeserialize.
     */
    private static final QName ns1_id_QNAME = new QName("", "id");
    private static final QName ns1_package_type_QNAME = new QName("", "package-type");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Stays null until initialize runs, and both child elements are read and written through it.
     */
    private CombinedSerializer stringSerializer;
    private static final QName ns1_namespaceURI_QNAME = new QName("", "namespaceURI");
    
    public PackageMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }
    
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // Resolves java.lang.String once into the static stringClass cache. It then asks the
        // registry for the serializer bound to that class and to xsd:string.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, ns2_string_TYPE_QNAME);
    }
    
    /**
     * Expects the reader to sit on the start tag of the mapping element, where the id attribute is
     * read before moving on to the children. For <m
     * id="a"><package-type>p</package-type><namespaceURI>u</namespaceURI></m> the result has id a,
     * package type p and namespace URI u. If namespaceURI is missing, the reader meets the end tag
     * of m instead of a start tag, and the expectedElementName branch throws.
     */
    public Object doDeserialize(final XMLReader reader, final SOAPDeserializationContext context) throws Exception {
        PackageMappingType instance = new PackageMappingType();
        Object value = null;
        Attributes attrs = reader.getAttributes();
        String attrString_id = null;
        attrString_id = attrs.getValue(ns1_id_QNAME);
        // An absent id attribute leaves id null rather than failing.
        if (attrString_id != null) {
            Object member = XSDStringEncoder.getInstance().stringToObject(attrString_id, reader);
            instance.setId((java.lang.String)member);
        }
        // Steps from the parent start tag to the first child, or to the parent end tag when there
        // are no children.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(ns1_package_type_QNAME)) {
                
                value = stringSerializer.deserialize(ns1_package_type_QNAME, reader, context);
                
                // Both children are required, so a child that deserializes to null is rejected.
                if (value == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setPackageType((java.lang.String)value);
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(ns1_namespaceURI_QNAME)) {
                        
                        value = stringSerializer.deserialize(ns1_namespaceURI_QNAME, reader, context);
                        
                        if (value == null) {
                            throw new DeserializationException("literal.unexpectedNull");
                        }
                        instance.setNamespaceURI((java.lang.String)value);
                        reader.nextElementContent();
                        // After the second child, the next event must be the parent's end tag,
                        // which leaves no room for a third child.
                        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                        return instance;
                    } else {
                        throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_namespaceURI_QNAME, reader.getName()});
                    }
                } else {
                    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
                // The first child is present but has another name; the exception carries both the
                // expected name and the found name.
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_package_type_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }
    
    public void doSerializeAttributes(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        PackageMappingType instance = (PackageMappingType)obj;
        String attrString_id = null;
        // The attribute is written only when id is set, which mirrors doDeserialize leaving id
        // null when the attribute is absent.
        if (instance.getId() != null) {
            attrString_id = XSDStringEncoder.getInstance().objectToString(instance.getId(), writer);
            writer.writeAttribute(ns1_id_QNAME, attrString_id);
        }
        
    }
    
    public void doSerialize(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        PackageMappingType instance = (PackageMappingType)obj;
        
        // The children are written in the order doDeserialize checks for them; swapping these two
        // calls would produce XML this class cannot read back.
        stringSerializer.serialize(instance.getPackageType(), ns1_package_type_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getNamespaceURI(), ns1_namespaceURI_QNAME, null, writer, context);
    }
    static Class stringClass;
    
    
    /**
     * Rethrows a missing class as the unchecked NoClassDefFoundError and keeps the original
     * exception's message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
