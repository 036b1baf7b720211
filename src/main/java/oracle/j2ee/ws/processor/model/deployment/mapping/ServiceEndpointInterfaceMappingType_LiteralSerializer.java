/*
 * Converts ServiceEndpointInterfaceMappingType objects to and from literal XML. initialize gathers
 * three delegate serializers from the registry: one for strings, one for QNames and one for the
 * nested method mapping type. doDeserialize and doSerialize route every child element through
 * these serializers. The element layout is an optional id attribute, then three required children
 * in fixed order: service-endpoint-interface, wsdl-port-type and wsdl-binding. These are followed
 * by zero or more service-endpoint-method-mapping children. The same sequence is produced on write
 * and enforced on read.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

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

public class ServiceEndpointInterfaceMappingType_LiteralSerializer extends  LiteralObjectSerializerBase implements Initializable {
    
    /**
     * Child and attribute names are unqualified; only the nested mapping's schema type below lives
     * in a namespace.
     */
    private static final QName ns1_id_QNAME = new QName("", "id");
    private static final QName ns1_service_endpoint_interface_QNAME = new QName("", "service-endpoint-interface");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
    private static final QName ns1_wsdl_port_type_QNAME = new QName("", "wsdl-port-type");
    private static final QName ns2_QName_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    /**
     * Shared by both QName children, wsdl-port-type and wsdl-binding.
     */
    private CombinedSerializer qNameSerializer;
    private static final QName ns1_wsdl_binding_QNAME = new QName("", "wsdl-binding");
    private static final QName ns1_service_endpoint_method_mapping_QNAME = new QName("", "service-endpoint-method-mapping");
    /**
     * Schema type name used to look up the serializer for nested method mapping elements. The
     * child elements themselves still use the unqualified name above.
     */
    private static final QName ns3_service_endpoint_method_mappingType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "service-endpoint-method-mappingType");
    /**
     * Reads and writes each nested ServiceEndpointMethodMappingType; it is null until initialize
     * assigns it.
     */
    private CombinedSerializer serviceEndpointMethodMappingTypeSerializer;
    
    public ServiceEndpointInterfaceMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }
    
    /**
     * Each lookup loads its class once into a static cache field and then asks the registry for
     * the serializer matching that class and schema type. All three fields must be set before
     * deserializing or serializing.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, ns2_string_TYPE_QNAME);
        qNameSerializer = (CombinedSerializer)registry.getSerializer("", qNameClass == null ? (qNameClass = classForName("javax.xml.namespace.QName")) : qNameClass, ns2_QName_TYPE_QNAME);
        serviceEndpointMethodMappingTypeSerializer = (CombinedSerializer)registry.getSerializer("", serviceEndpointMethodMappingTypeClass == null ? (serviceEndpointMethodMappingTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.mapping.ServiceEndpointMethodMappingType")) : serviceEndpointMethodMappingTypeClass, ns3_service_endpoint_method_mappingType_TYPE_QNAME);
    }
    
    /**
     * Walks the children strictly in order, and each missing or misnamed required child throws a
     * DeserializationException. Given id="s", interface I, port type P, binding B and two method
     * mapping elements, the result has those four values and a two-element list of mappings. Given
     * the same input without any method mappings, the result has a null mapping list instead of an
     * empty one.
     */
    public Object doDeserialize(final XMLReader reader, final SOAPDeserializationContext context) throws Exception {
        ServiceEndpointInterfaceMappingType instance = new ServiceEndpointInterfaceMappingType();
        Object value = null;
        Attributes attrs = reader.getAttributes();
        String attrString_id = null;
        attrString_id = attrs.getValue(ns1_id_QNAME);
        // An absent id attribute leaves id null.
        if (attrString_id != null) {
            Object member = XSDStringEncoder.getInstance().stringToObject(attrString_id, reader);
            instance.setId((java.lang.String)member);
        }
        // Moves off the parent start tag to the first child; an empty parent leaves the reader on
        // its end tag and fails the START check below.
        reader.nextElementContent();
        QName elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(ns1_service_endpoint_interface_QNAME)) {
                
                value = stringSerializer.deserialize(ns1_service_endpoint_interface_QNAME, reader, context);
                
                // Every required child must yield a non-null value.
                if (value == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setServiceEndpointInterface((java.lang.String)value);
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(ns1_wsdl_port_type_QNAME)) {
                        
                        value = qNameSerializer.deserialize(ns1_wsdl_port_type_QNAME, reader, context);
                        
                        if (value == null) {
                            throw new DeserializationException("literal.unexpectedNull");
                        }
                        instance.setWsdlPortType((javax.xml.namespace.QName)value);
                        reader.nextElementContent();
                        elementName = reader.getName();
                        if (reader.getState() == XMLReader.START) {
                            if (elementName.equals(ns1_wsdl_binding_QNAME)) {
                                
                                value = qNameSerializer.deserialize(ns1_wsdl_binding_QNAME, reader, context);
                                
                                if (value == null) {
                                    throw new DeserializationException("literal.unexpectedNull");
                                }
                                instance.setWsdlBinding((javax.xml.namespace.QName)value);
                                reader.nextElementContent();
                                elementName = reader.getName();
                                // the method mappings are optional
                                if (reader.getState() == XMLReader.START) {
                                    // Any other element name in this position skips the loop and
                                    // then fails the END check, so unknown trailing children are
                                    // not accepted.
                                    if (elementName.equals(ns1_service_endpoint_method_mapping_QNAME)) {
                                        List values = new ArrayList();
                                        // Collects consecutive method mapping elements. Each pass
                                        // deserializes one element and advances the reader, and
                                        // the loop stops at the first event that is not a start
                                        // tag with this name. For three mappings it runs three
                                        // passes, then exits on the parent end tag.
                                        while (true) {
                                            // Re-reads the name each pass, because
                                            // nextElementContent has moved the reader since the
                                            // last check.
                                            elementName = reader.getName();
                                            if (reader.getState() != XMLReader.START ||
                                            !elementName.equals(ns1_service_endpoint_method_mapping_QNAME)) {
                                                break;
                                            }
                                            
                                            value = serviceEndpointMethodMappingTypeSerializer.deserialize(ns1_service_endpoint_method_mapping_QNAME, reader, context);
                                            
                                            if (value == null) {
                                                throw new DeserializationException("literal.unexpectedNull");
                                            }
                                            values.add(value);
                                            reader.nextElementContent();
                                        }
                                        instance.setServiceEndpointMethodMapping(values);
                                    }
                                }
                                // Every branch that reaches this point must have consumed all
                                // children, so the reader has to be on the parent's end tag.
                                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                                return instance;
                            } else {
                                // The third child is present but misnamed; the exception reports
                                // both the expected name and the found name.
                                throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_wsdl_binding_QNAME, reader.getName()});
                            }
                        } else {
                            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                        }
                    } else {
                        throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_wsdl_port_type_QNAME, reader.getName()});
                    }
                } else {
                    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
                }
            } else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {ns1_service_endpoint_interface_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }
    
    public void doSerializeAttributes(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        ServiceEndpointInterfaceMappingType instance = (ServiceEndpointInterfaceMappingType)obj;
        String attrString_id = null;
        // The id attribute is emitted only when set, matching the null id that doDeserialize
        // produces for an absent attribute.
        if (instance.getId() != null) {
            attrString_id = XSDStringEncoder.getInstance().objectToString(instance.getId(), writer);
            writer.writeAttribute(ns1_id_QNAME, attrString_id);
        }
        
    }
    
    public void doSerialize(Object obj, XMLWriter writer, final SOAPSerializationContext context) throws Exception {
        ServiceEndpointInterfaceMappingType instance = (ServiceEndpointInterfaceMappingType)obj;
        
        // The three required children are written in the exact order doDeserialize checks for
        // them.
        stringSerializer.serialize(instance.getServiceEndpointInterface(), ns1_service_endpoint_interface_QNAME, null, writer, context);
        qNameSerializer.serialize(instance.getWsdlPortType(), ns1_wsdl_port_type_QNAME, null, writer, context);
        qNameSerializer.serialize(instance.getWsdlBinding(), ns1_wsdl_binding_QNAME, null, writer, context);
        // A null list writes no method mapping elements. An empty list also writes none and
        // therefore reads back as null.
        if(instance.getServiceEndpointMethodMapping() != null) {
            // Each list entry becomes one repeated service-endpoint-method-mapping element,
            // written in list order.
            for (int i = 0; i < instance.getServiceEndpointMethodMapping().size(); i++) {
                serviceEndpointMethodMappingTypeSerializer.serialize(instance.getServiceEndpointMethodMapping().get(i), ns1_service_endpoint_method_mapping_QNAME, null, writer, context);
            }
        }
    }
    static Class stringClass;
    static Class qNameClass;
    static Class serviceEndpointMethodMappingTypeClass;
    
    
    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError and keeps its message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
