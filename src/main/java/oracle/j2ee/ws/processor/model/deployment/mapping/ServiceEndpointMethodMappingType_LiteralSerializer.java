/*
 * Converts a ServiceEndpointMethodMappingType to and from literal XML: an optional id attribute,
 * then the children java-method-name, wsdl-operation, wrapped-element, method-param-parts-mapping
 * and wsdl-return-value-mapping in that fixed order. initialize must run before either direction,
 * because it fetches the per-child serializers from the registry into instance fields that
 * doDeserialize and doSerialize dereference. Reading walks the children one sibling at a time. The
 * first two children are required, and the rest are taken only when present. Afterwards the reader
 * must be on the parent's end tag. Writing emits the same order and skips absent optional parts.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.DeserializationException;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class ServiceEndpointMethodMappingType_LiteralSerializer extends oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase implements oracle.j2ee.ws.common.encoding.Initializable {
    /**
     * Attribute and child element names use the empty namespace, while the type QNames of the
     * nested complex types are in the j2ee namespace.
     */
    private static final javax.xml.namespace.QName ID_QNAME = new QName("", "id");
    private static final javax.xml.namespace.QName JAVA_METHOD_NAME_QNAME = new QName("", "java-method-name");
    private static final javax.xml.namespace.QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private oracle.j2ee.ws.common.encoding.CombinedSerializer stringSerializer;
    private static final javax.xml.namespace.QName WSDL_OPERATION_QNAME = new QName("", "wsdl-operation");
    private static final javax.xml.namespace.QName WRAPPED_ELEMENT_QNAME = new QName("", "wrapped-element");
    private static final javax.xml.namespace.QName EMPTY_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "emptyType");
    private oracle.j2ee.ws.common.encoding.CombinedSerializer emptyTypeSerializer;
    private static final javax.xml.namespace.QName METHOD_PARAM_PARTS_MAPPING_QNAME = new QName("", "method-param-parts-mapping");
    private static final javax.xml.namespace.QName METHOD_PARAM_PARTS_MAPPING_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "method-param-parts-mappingType");
    private oracle.j2ee.ws.common.encoding.CombinedSerializer methodParamPartsMappingTypeSerializer;
    private static final javax.xml.namespace.QName WSDL_RETURN_VALUE_MAPPING_QNAME = new QName("", "wsdl-return-value-mapping");
    private static final javax.xml.namespace.QName WSDL_RETURN_VALUE_MAPPING_TYPE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "wsdl-return-value-mappingType");
    private oracle.j2ee.ws.common.encoding.CombinedSerializer wsdlReturnValueMappingTypeSerializer;
    /**
     * Class objects are shared by all instances of this serializer and are filled lazily by
     * initialize on first lookup.
     */
    static java.lang.Class stringClass;
    static java.lang.Class emptyTypeClass;
    static java.lang.Class methodParamPartsMappingTypeClass;
    static java.lang.Class wsdlReturnValueMappingTypeClass;
    
    public ServiceEndpointMethodMappingType_LiteralSerializer(javax.xml.namespace.QName type, java.lang.String encodingStyle) {
        super(type, true, encodingStyle);
    }
    
    /**
     * Looks up one serializer per child type, keyed by Java class and schema type QName. The
     * result is cast to CombinedSerializer, so a registry entry of another kind throws
     * ClassCastException here. A class that cannot be loaded surfaces as NoClassDefFoundError from
     * classForName.
     */
    public void initialize(oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry registry) throws java.lang.Exception {
        stringSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, STRING_TYPE_QNAME);
        emptyTypeSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", emptyTypeClass == null ? emptyTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.mapping.EmptyType") : emptyTypeClass, EMPTY_TYPE_TYPE_QNAME);
        methodParamPartsMappingTypeSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", methodParamPartsMappingTypeClass == null ? methodParamPartsMappingTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.mapping.MethodParamPartsMappingType") : methodParamPartsMappingTypeClass, METHOD_PARAM_PARTS_MAPPING_TYPE_TYPE_QNAME);
        wsdlReturnValueMappingTypeSerializer = (oracle.j2ee.ws.common.encoding.CombinedSerializer)registry.getSerializer("", wsdlReturnValueMappingTypeClass == null ? wsdlReturnValueMappingTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.mapping.WsdlReturnValueMappingType") : wsdlReturnValueMappingTypeClass, WSDL_RETURN_VALUE_MAPPING_TYPE_TYPE_QNAME);
    }
    
    /**
     * Expects the reader on the start tag of the mapping element, since the attributes are read
     * there before the first advance. Returns a filled instance when the children follow schema
     * order. Throws DeserializationException when a required child is missing, when a required
     * slot holds another name, or when any child deserializer returns null.
     */
    public java.lang.Object doDeserialize(oracle.j2ee.ws.common.streaming.XMLReader reader, oracle.j2ee.ws.common.encoding.SOAPDeserializationContext context) throws java.lang.Exception {
        java.lang.Object member;
        ServiceEndpointMethodMappingType instance = new ServiceEndpointMethodMappingType();
        javax.xml.namespace.QName elementName;
        oracle.j2ee.ws.common.streaming.Attributes attributes = reader.getAttributes();
        java.lang.String attribute = null;
        
        // The id attribute is optional; when it is absent the instance keeps a null id.
        if ((attribute = attributes.getValue(ID_QNAME)) != null) { 
            member = oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder.getInstance().stringToObject(attribute, reader);
        	instance.setId((java.lang.String)member);
        }
        
        // reader states: 1 = start element, 2 = end element
        reader.nextElementContent();
        // nextElementContent has moved the reader either to the first child's start tag or to the
        // parent's end tag; an end tag here means java-method-name is missing and leads to the
        // final else.
        elementName = reader.getName();
        int state = reader.getState();
        if (state == XMLReader.START) {
            // minOccurs = 1, maxOccurs = 1;
            if (elementName.equals(JAVA_METHOD_NAME_QNAME)) {
            	// After this child is read, the nextElementContent call below moves the reader on
            	// to the next sibling.
            	member = stringSerializer.deserialize(JAVA_METHOD_NAME_QNAME, reader, context);
                if (member == null) {
                    throw new DeserializationException("literal.unexpectedNull");
                }
                instance.setJavaMethodName((java.lang.String)member);
            }
            else {
                throw new DeserializationException("literal.unexpectedElementName", new Object[] {JAVA_METHOD_NAME_QNAME, reader.getName()});
            }
            
            reader.nextElementContent();
            elementName = reader.getName();
            state = reader.getState();
            if (state == XMLReader.START) {
                // minOccurs = 1, maxOccurs = 1;
                if (elementName.equals(WSDL_OPERATION_QNAME)) {
                	member = stringSerializer.deserialize(WSDL_OPERATION_QNAME, reader, context);
                    if (member == null) {
                        throw new DeserializationException("literal.unexpectedNull");
                    }
                    instance.setWsdlOperation((java.lang.String)member);
                }
                else {
                    throw new DeserializationException("literal.unexpectedElementName", new Object[] {WSDL_OPERATION_QNAME, reader.getName()});
                }
                
                reader.nextElementContent();
                elementName = reader.getName();
                state = reader.getState();
                // wrapped-element is optional. When the current start tag has another name, the
                // reader is not advanced, so the same tag is examined again by the list check
                // below.
                if (state == XMLReader.START) {
                    // minOccurs = 0, maxOccurs = 1;
                    if (elementName.equals(WRAPPED_ELEMENT_QNAME)) {
                    	member = emptyTypeSerializer.deserialize(WRAPPED_ELEMENT_QNAME, reader, context);
                        if (member == null) {
                            throw new DeserializationException("literal.unexpectedNull");
                        }
                        instance.setWrappedElement((EmptyType)member);
                        // The reader advances only after a matched optional child, which is why a
                        // skipped optional slot leaves the current tag for the next check.
                        reader.nextElementContent();
                    }
                }
                
                // Name and state are read again because the wrapped-element branch may or may not
                // have moved the reader.
                elementName = reader.getName();
                state = reader.getState();
                if (state == XMLReader.START) {
                    // minOccurs = 0, maxOccurs = unbounded;
                    if (elementName.equals(METHOD_PARAM_PARTS_MAPPING_QNAME)) {
                        // Collects consecutive method-param-parts-mapping siblings and stops at
                        // the first end tag or start tag with another name. For example, three
                        // such children followed by wsdl-return-value-mapping give a three-entry
                        // list and leave the reader on the return-value tag. When no such child is
                        // present, the instance's list stays null rather than empty.
                        java.util.List values = new java.util.ArrayList();
                        
                        do {	
                        	member = methodParamPartsMappingTypeSerializer.deserialize(METHOD_PARAM_PARTS_MAPPING_QNAME, reader, context);
                            if (member == null) {
                                throw new DeserializationException("literal.unexpectedNull");
                            }
                            values.add(member);
                            reader.nextElementContent();
                            elementName = reader.getName();
                            state = reader.getState();
                        } while (state == XMLReader.START && elementName.equals(METHOD_PARAM_PARTS_MAPPING_QNAME));
                        instance.setMethodParamPartsMapping(values);
                    }
                }
                
                elementName = reader.getName();
                state = reader.getState();
                if (state == XMLReader.START) {
                    // minOccurs = 0, maxOccurs = 1;
                    if (elementName.equals(WSDL_RETURN_VALUE_MAPPING_QNAME)) {
                    	// The return-value mapping may appear at most once and only after all
                    	// parameter mappings.
                    	member = wsdlReturnValueMappingTypeSerializer.deserialize(WSDL_RETURN_VALUE_MAPPING_QNAME, reader, context);
                        if (member == null) {
                            throw new DeserializationException("literal.unexpectedNull");
                        }
                        instance.setWsdlReturnValueMapping((WsdlReturnValueMappingType)member);
                        reader.nextElementContent();
                    }
                }
                
                // After the last optional slot the reader should be on the parent's end tag. A
                // leftover or out-of-order child leaves it on a start tag instead, for example a
                // second wrapped-element or a return-value mapping placed before the parameter
                // mappings.
                XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
                return instance;
            }
            else {
                // Reached when an end tag directly follows java-method-name, meaning
                // wsdl-operation is absent.
                throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
            }
        } else {
            // Reached when the element has no child elements at all.
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
    }
    
    /**
     * Writes only the id attribute, and only when it is non-null; an element written without id
     * reads back with a null id.
     */
    public void doSerializeAttributes(java.lang.Object obj, oracle.j2ee.ws.common.streaming.XMLWriter writer, oracle.j2ee.ws.common.encoding.SOAPSerializationContext context) throws java.lang.Exception {
        ServiceEndpointMethodMappingType instance = (ServiceEndpointMethodMappingType)obj;
        
        if (instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }
    
    /**
     * Writes children in the order doDeserialize expects. The two required strings are handed to
     * the string serializer even when null. The wrapped element, the list and the return-value
     * mapping are skipped when null. An empty list writes nothing, which reads back as a null
     * list.
     */
    public void doSerialize(java.lang.Object obj, oracle.j2ee.ws.common.streaming.XMLWriter writer, oracle.j2ee.ws.common.encoding.SOAPSerializationContext context) throws java.lang.Exception {
        ServiceEndpointMethodMappingType instance = (ServiceEndpointMethodMappingType)obj;
        stringSerializer.serialize(instance.getJavaMethodName(), JAVA_METHOD_NAME_QNAME, null, writer, context);
        stringSerializer.serialize(instance.getWsdlOperation(), WSDL_OPERATION_QNAME, null, writer, context);
        if (instance.getWrappedElement() != null) {
            emptyTypeSerializer.serialize(instance.getWrappedElement(), WRAPPED_ELEMENT_QNAME, null, writer, context);
        }
        
        if (instance.getMethodParamPartsMapping() != null) {
            // Each list entry becomes its own method-param-parts-mapping sibling, in list order.
            for (int i = 0; i < instance.getMethodParamPartsMapping().size(); i++)
                methodParamPartsMappingTypeSerializer.serialize(instance.getMethodParamPartsMapping().get(i), METHOD_PARAM_PARTS_MAPPING_QNAME, null, writer, context);
        }
        
        if (instance.getWsdlReturnValueMapping() != null) {
            wsdlReturnValueMappingTypeSerializer.serialize(instance.getWsdlReturnValueMapping(), WSDL_RETURN_VALUE_MAPPING_QNAME, null, writer, context);
        }
    }
    
    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that carries the original
     * message, so initialize reports it as an Error.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
