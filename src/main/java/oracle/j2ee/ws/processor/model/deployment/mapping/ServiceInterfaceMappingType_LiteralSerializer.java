/*
 * Reads and writes a ServiceInterfaceMappingType as literal XML: an optional id attribute, then
 * the required service-interface and wsdl-service-name children, then any number of port-mapping
 * children, in that order. initialize must run first, because it fetches the string, QName and
 * port-mapping serializers from the registry into instance fields. doDeserialize advances one
 * sibling at a time and finishes by checking that the reader is on the parent's end tag.
 * doSerialize writes the same sequence.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.DeserializationException;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class ServiceInterfaceMappingType_LiteralSerializer extends oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase implements oracle.j2ee.ws.common.encoding.Initializable {
    private static final javax.xml.namespace.QName ID_QNAME = new QName("", "id");
    private static final javax.xml.namespace.QName SERVICE_INTERFACE_QNAME = new QName("", "service-interface");
    private static final javax.xml.namespace.QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private oracle.j2ee.ws.common.encoding.CombinedSerializer stringSerializer;
    private static final javax.xml.namespace.QName WSDL_SERVICE_NAME_QNAME = new QName("", "wsdl-service-name");
    /**
     * The built-in schema type QNames from SchemaConstants select the registry's string and QName
     * serializers for the two simple children.
     */
    private static final javax.xml.namespace.QName QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    private oracle.j2ee.ws.common.encoding.CombinedSerializer qNameSerializer;
    private static final javax.xml.namespace.QName PORT_MAPPING_QNAME = new QName("", "port-mapping");
    private static final javax.xml.namespace.QName PORT_MAPPING_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "port-mappingType");
    private oracle.j2ee.ws.common.encoding.CombinedSerializer portMappingTypeSerializer;
    static java.lang.Class stringClass;
    static java.lang.Class qNameClass;
    static java.lang.Class portMappingTypeClass;
    
    public ServiceInterfaceMappingType_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle) {
        super(type, true, encodingStyle);
    }
    
    /**
     * Each lookup is keyed by Java class and schema type QName and cast to CombinedSerializer;
     * doDeserialize and doSerialize dereference these fields, so this call must come first.
     */
    public void initialize(oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry registry) throws java.lang.Exception {
        stringSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, STRING_TYPE_QNAME);
        qNameSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", qNameClass == null ? qNameClass = classForName("javax.xml.namespace.QName") : qNameClass, QNAME_TYPE_QNAME);
        portMappingTypeSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", portMappingTypeClass == null ? portMappingTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.mapping.PortMappingType") : portMappingTypeClass, PORT_MAPPING_TYPE_TYPE_QNAME);
    }
    
    /**
     * Expects the reader on the mapping element's start tag so the id attribute can be read before
     * advancing. Throws DeserializationException when a required child is missing, when a required
     * slot holds another name, or when a child deserializer returns null.
     */
    public java.lang.Object doDeserialize(oracle.j2ee.ws.common.streaming.XMLReader reader, oracle.j2ee.ws.common.encoding.SOAPDeserializationContext context) throws java.lang.Exception {
        java.lang.Object member;
        ServiceInterfaceMappingType instance = new ServiceInterfaceMappingType();
        javax.xml.namespace.QName elementName;
        oracle.j2ee.ws.common.streaming.Attributes attributes = reader.getAttributes();
        java.lang.String attribute = null;
        
        // The id attribute is optional and stays null when absent.
        if ((attribute = attributes.getValue(ID_QNAME)) != null) { 
            member = oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder.getInstance().stringToObject(attribute, reader);
        	instance.setId((java.lang.String)member);
        }
        
        // reader states: 1 = start element, 2 = end element
        reader.nextElementContent();
        // The reader is now on the first child's start tag or on the parent's end tag; the latter
        // means the element is empty and leads to the last else.
        elementName = reader.getName();
        int state = reader.getState();
        if (state == XMLReader.START) {
            // minOccurs = 1, maxOccurs = 1;
            if (elementName.equals(SERVICE_INTERFACE_QNAME)) {
            	member = stringSerializer.deserialize(SERVICE_INTERFACE_QNAME, reader, context);
                if (member == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setServiceInterface((java.lang.String)member);
            }
            else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {SERVICE_INTERFACE_QNAME, reader.getName()});
            }
            
            reader.nextElementContent();
            elementName = reader.getName();
            state = reader.getState();
            if (state == XMLReader.START) {
                // minOccurs = 1, maxOccurs = 1;
                if (elementName.equals(WSDL_SERVICE_NAME_QNAME)) {
                	// wsdl-service-name is read by the QName serializer, so the instance receives
                	// a QName rather than its text.
                	member = qNameSerializer.deserialize(WSDL_SERVICE_NAME_QNAME, reader, context);
                    if (member == null) {
                        throw new DeserializationException("literal.unexpectedNull");
                    }
                    instance.setWsdlServiceName((javax.xml.namespace.QName)member);
                }
                else {
                    throw new DeserializationException("literal.unexpectedElementName", new Object[] {WSDL_SERVICE_NAME_QNAME, reader.getName()});
                }
                
                reader.nextElementContent();
                elementName = reader.getName();
                state = reader.getState();
                // Port mappings are optional. A start tag with another name is not consumed and is
                // left for the end-state check below.
                if (state == XMLReader.START) {
                    // minOccurs = 0, maxOccurs = unbounded;
                    if (elementName.equals(PORT_MAPPING_QNAME)) {
                        // Gathers consecutive port-mapping siblings until an end tag or another
                        // name appears. For example, two port-mapping children give a two-entry
                        // list. With none present, the instance's list stays null rather than
                        // empty.
                        java.util.List values = new java.util.ArrayList();
                        
                        do {
                        	member = portMappingTypeSerializer.deserialize(PORT_MAPPING_QNAME, reader, context);
                            if (member == null) {
                                throw new DeserializationException("literal.unexpectedNull");
                            }
                            values.add(member);
                            reader.nextElementContent();
                            elementName = reader.getName();
                            state = reader.getState();
                        } while (state == XMLReader.START && elementName.equals(PORT_MAPPING_QNAME));
                        instance.setPortMapping(values);
                    }
                }
                
                // The reader must now be on the parent's end tag; any extra or out-of-order child
                // leaves it on a start tag instead.
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            }
            else {
                // Reached when an end tag directly follows service-interface, meaning
                // wsdl-service-name is absent.
                throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
            }
        } else {
            // Reached when the element has no child elements at all.
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }
    
    /**
     * Emits the id attribute only when it is non-null, matching the optional read in
     * doDeserialize.
     */
    public void doSerializeAttributes(java.lang.Object obj, oracle.j2ee.ws.common.streaming.XMLWriter writer, oracle.j2ee.ws.common.encoding.SOAPSerializationContext context) throws java.lang.Exception {
        ServiceInterfaceMappingType instance = (ServiceInterfaceMappingType)obj;
        
        if (instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }
    
    /**
     * Writes the required children first, even when their values are null, and then one
     * port-mapping element per list entry in list order. A null or empty list writes none, and
     * either case reads back as a null list.
     */
    public void doSerialize(java.lang.Object obj, oracle.j2ee.ws.common.streaming.XMLWriter writer, oracle.j2ee.ws.common.encoding.SOAPSerializationContext context) throws java.lang.Exception {
        ServiceInterfaceMappingType instance = (ServiceInterfaceMappingType)obj;
        stringSerializer.serialize(instance.getServiceInterface(), SERVICE_INTERFACE_QNAME, null, writer, context);
        qNameSerializer.serialize(instance.getWsdlServiceName(), WSDL_SERVICE_NAME_QNAME, null, writer, context);
        if (instance.getPortMapping() != null) {
            for (int i = 0; i < instance.getPortMapping().size(); i++)
                portMappingTypeSerializer.serialize(instance.getPortMapping().get(i), PORT_MAPPING_QNAME, null, writer, context);
        }
        
    }
    
    /**
     * Converts ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
     * message, so initialize reports a missing class as an Error.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
