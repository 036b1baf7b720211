/*
 * Reads and writes the root java-wsdl-mapping XML element as a JavaWsdlMappingType, handing each
 * child element kind to a nested serializer fetched from the type mapping registry. initialize
 * must run before either direction, because it fills the five CombinedSerializer fields that
 * doDeserialize and doSerialize call. Reading takes the version and id attributes, then the child
 * groups in a fixed order, and links each service-endpoint-interface mapping to the
 * service-interface mapping read just before it. Writing emits attributes through
 * doSerializeAttributes and children through doSerialize, regrouping endpoint mappings under their
 * service mappings so that reading rebuilds the same links.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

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
 * <p>
 * Literal serializer for JavaWsdlMappingType.
 */
public class JavaWsdlMappingType_LiteralSerializer extends LiteralObjectSerializerBase
    implements Initializable
{
    /**
     * Attribute and child element names use the empty namespace, while the *_TYPE_QNAME constants
     * name schema types in the J2EE namespace and are used only to look up the nested serializers.
     */
    private static final QName ns1_version_QNAME = new QName("", "version");
    private static final QName ns1_id_QNAME = new QName("", "id");
    private static final QName ns1_package_mapping_QNAME = 
        new QName("", "package-mapping");
    private static final QName ns3_package_mappingType_TYPE_QNAME = 
        new QName("http://java.sun.com/xml/ns/j2ee", "package-mappingType");
    /**
     * Each nested serializer handles one child element kind and stays null until initialize runs.
     */
    private CombinedSerializer myPackageMappingType_LiteralSerializer;
    private static final QName ns1_java_xml_type_mapping_QNAME = 
        new QName("", "java-xml-type-mapping");
    private static final QName ns3_java_xml_type_mappingType_TYPE_QNAME = 
        new QName("http://java.sun.com/xml/ns/j2ee", "java-xml-type-mappingType");
    private CombinedSerializer myJavaXmlTypeMappingType_LiteralSerializer;
    private static final QName ns1_exception_mapping_QNAME = 
        new QName("", "exception-mapping");
    private static final QName ns3_exception_mappingType_TYPE_QNAME = 
        new QName("http://java.sun.com/xml/ns/j2ee", "exception-mappingType");
    private CombinedSerializer myExceptionMappingType_LiteralSerializer;
    private static final QName ns1_service_interface_mapping_QNAME = 
        new QName("", "service-interface-mapping");
    private static final QName ns3_service_interface_mappingType_TYPE_QNAME = 
        new QName("http://java.sun.com/xml/ns/j2ee", "service-interface-mappingType");
    private CombinedSerializer myServiceInterfaceMappingType_LiteralSerializer;
    private static final QName ns1_service_endpoint_interface_mapping_QNAME =
        new QName("", "service-endpoint-interface-mapping");
    private static final QName ns3_service_endpoint_interface_mappingType_TYPE_QNAME =
        new QName("http://java.sun.com/xml/ns/j2ee", "service-endpoint-interface-mappingType");
    private CombinedSerializer myServiceEndpointInterfaceMappingType_LiteralSerializer;

    /**
     * Class objects for the child types, loaded on first use by initialize through classForName
     * and then reused by later instances since the fields are static.
     */
    static Class packageMappingTypeClass;
    static Class javaXmlTypeMappingTypeClass; 
    static Class exceptionMappingTypeClass;
    static Class serviceInterfaceMappingTypeClass;
    static Class serviceEndpointInterfaceMappingTypeClass;

    public JavaWsdlMappingType_LiteralSerializer(
        QName type, 
        String encodingStyle) 
    {
        super(type, true, encodingStyle);
    }

    /**
     * Must run before any serialize or deserialize call; each lookup passes an empty encoding
     * style, the child Java class and its schema type, and the cast means a registry entry that is
     * not a CombinedSerializer fails here with a ClassCastException.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        myPackageMappingType_LiteralSerializer = 
            (CombinedSerializer)registry.getSerializer("", 
                        packageMappingTypeClass == null
                            ? (packageMappingTypeClass = 
        classForName("oracle.j2ee.ws.processor.model.deployment.mapping.PackageMappingType"))
                            : packageMappingTypeClass, ns3_package_mappingType_TYPE_QNAME);
        myJavaXmlTypeMappingType_LiteralSerializer = 
            (CombinedSerializer)registry.getSerializer("", 
                        javaXmlTypeMappingTypeClass == null
                            ? (javaXmlTypeMappingTypeClass = 
       classForName("oracle.j2ee.ws.processor.model.deployment.mapping.JavaXmlTypeMappingType"))
                            : javaXmlTypeMappingTypeClass, 
                        ns3_java_xml_type_mappingType_TYPE_QNAME);
        myExceptionMappingType_LiteralSerializer = 
            (CombinedSerializer)registry.getSerializer("", 
                        exceptionMappingTypeClass == null
                            ? (exceptionMappingTypeClass = 
            classForName("oracle.j2ee.ws.processor.model.deployment.mapping.ExceptionMappingType"))
                            : exceptionMappingTypeClass, ns3_exception_mappingType_TYPE_QNAME);
        myServiceInterfaceMappingType_LiteralSerializer = 
            (CombinedSerializer)registry.getSerializer("", 
                        serviceInterfaceMappingTypeClass == null
                            ? (serviceInterfaceMappingTypeClass = 
                classForName("oracle.j2ee.ws.processor.model.deployment.mapping.ServiceInterfaceMappingType"))
                            : serviceInterfaceMappingTypeClass, ns3_service_interface_mappingType_TYPE_QNAME);
        myServiceEndpointInterfaceMappingType_LiteralSerializer = 
            (CombinedSerializer)registry.getSerializer("", 
                        serviceEndpointInterfaceMappingTypeClass == null
                            ? (serviceEndpointInterfaceMappingTypeClass = 
               classForName("oracle.j2ee.ws.processor.model.deployment.mapping.ServiceEndpointInterfaceMappingType"))
                            : serviceEndpointInterfaceMappingTypeClass, ns3_service_endpoint_interface_mappingType_TYPE_QNAME);
    }

    public Object doDeserialize(
        XMLReader reader, 
        SOAPDeserializationContext context) 
        throws Exception 
    {
        // Fields whose elements are absent keep whatever the no-argument constructor set, because
        // their setters are never called.
        JavaWsdlMappingType instance = new JavaWsdlMappingType();
        Object member = null; 
        QName elementName; 
        String attrString = null;
        // Attributes are read first because nextElementContent below moves the reader off the root
        // start tag.
        Attributes attrs = reader.getAttributes();

        // Deserialize attribute "version"
        attrString = attrs.getValue(ns1_version_QNAME);
        // A missing version attribute aborts the whole read, while id below is optional and simply
        // left unset.
        if (attrString != null) {
            member = XSDStringEncoder.getInstance().stringToObject(attrString, reader);
            instance.setVersion((java.lang.String)member);
        } else {
            throw new DeserializationException(
                "literal.missinRequiredAttribute", 
                new Object[] {ns1_version_QNAME});
        }

        // Deserialize attribute "id"
        attrString = attrs.getValue(ns1_id_QNAME);
        if (attrString != null) {
            member = XSDStringEncoder.getInstance().stringToObject(attrString, reader);
            instance.setId((java.lang.String)member);
        }

        // Advances past the root start tag to its first child content, which the package-mapping
        // check inspects.
        reader.nextElementContent();

        // Deserialize element "package-mapping"
        List package_mapping_list = null;
        elementName = reader.getName();
        // At least one package-mapping must come first; otherwise the read fails with the name of
        // whatever element sits there instead.
        if (reader.getState() == XMLReader.START && 
            elementName.equals(ns1_package_mapping_QNAME)) 
        {
            package_mapping_list = new java.util.ArrayList();
            // Consumes a run of consecutive package-mapping elements: the nested serializer reads
            // one element and nextElementContent steps to the next sibling, so the loop stops at
            // the first element with another name.
            while (true) {
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START 
                    && elementName.equals(ns1_package_mapping_QNAME)) 
                {
                    member = myPackageMappingType_LiteralSerializer.deserialize(ns1_package_mapping_QNAME, reader, context);
                    if (member != null) {
                        package_mapping_list.add(member);
                    } else {
                        // A null result from the nested serializer is rejected rather than stored
                        // as a list entry.
                        throw new DeserializationException(
                            "literal.unexpectedNull");
                    }

                    reader.nextElementContent();
                } else {
                    break;
                }
            }
            instance.setPackageMapping(package_mapping_list);
        } else {
            throw new DeserializationException(
                "literal.expectedElementName", 
                reader.getName().toString());
        }
        
        // Deserialize element "java-xml-type-mapping"
        List java_xml_type_mapping_list = null;
        // Optional group: when the current element is not java-xml-type-mapping, the reader stays
        // put and the exception-mapping check below looks at the same element.
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START && 
            elementName.equals(ns1_java_xml_type_mapping_QNAME)) 
        {
            java_xml_type_mapping_list = new java.util.ArrayList();
            while (true) {
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START 
                    && elementName.equals(ns1_java_xml_type_mapping_QNAME)) 
                {
                    member = myJavaXmlTypeMappingType_LiteralSerializer.deserialize(ns1_java_xml_type_mapping_QNAME, reader, context);
                    if (member != null) {
                        java_xml_type_mapping_list.add(member);
                    } else {
                        throw new DeserializationException(
                            "literal.unexpectedNull");
                    }
                    reader.nextElementContent();
                } else {
                    break;
                }
            }
            instance.setJavaXmlTypeMapping(java_xml_type_mapping_list);
        }

        // Deserialize element "exception-mapping"
        List exception_mapping_list = null;
        // Same optional run pattern as the previous group, for exception-mapping elements.
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START && 
            elementName.equals(ns1_exception_mapping_QNAME)) 
        {
            exception_mapping_list = new java.util.ArrayList();
            while (true) {
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START 
                    && elementName.equals(ns1_exception_mapping_QNAME)) 
                {
                    member = myExceptionMappingType_LiteralSerializer.deserialize(ns1_exception_mapping_QNAME, reader, context);
                    if (member != null) {
                        exception_mapping_list.add(member);
                    } else {
                        throw new DeserializationException(
                            "literal.unexpectedNull");
                    }
                    reader.nextElementContent();
                } else {
                    break;
                }
            }

            instance.setExceptionMapping(exception_mapping_list);
        }

        // Deserialize elements "service-interface-mapping" and "service-endpoint-interface-mapping";
        // each SEI mapping is linked to the service mapping that precedes it
        List service_endpoint_interface_mapping_list = null;
        // The group may start with either element name; service-interface-mapping objects go into
        // no list and are kept only as the link for the endpoint mappings after them.
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START &&
            (elementName.equals(ns1_service_interface_mapping_QNAME) ||
            elementName.equals(ns1_service_endpoint_interface_mapping_QNAME)))
        {
            service_endpoint_interface_mapping_list = new java.util.ArrayList();
            // Holds the most recent service mapping and is null until one is read, so endpoint
            // mappings that come first get no link. Example: S1, E1, E2, S2, E3 yields the list
            // [E1, E2, E3] with E1 and E2 linked to S1 and E3 to S2.
            ServiceInterfaceMappingType service = null;
            while (true) {
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START 
                    && elementName.equals(ns1_service_interface_mapping_QNAME)) 
                {
                    member = myServiceInterfaceMappingType_LiteralSerializer.deserialize(ns1_service_interface_mapping_QNAME, reader, context);
                    if (member != null)  {
                        // A later service-interface-mapping replaces this link for every endpoint
                        // mapping that follows it.
                        service = (ServiceInterfaceMappingType)member;
                    } else {
                        throw new DeserializationException(
                            "literal.unexpectedNull");
                    }
                    reader.nextElementContent();
                    continue;
                } else if (reader.getState() == XMLReader.START 
                    && elementName.equals(ns1_service_endpoint_interface_mapping_QNAME)) 
                {
                    member = myServiceEndpointInterfaceMappingType_LiteralSerializer.deserialize(ns1_service_endpoint_interface_mapping_QNAME, reader, context);
                    // Each endpoint mapping gets the current service link and then joins the list
                    // in reading order.
                    if (member != null)  {
                        ((ServiceEndpointInterfaceMappingType)member).setServiceInterfaceMapping(service);
                        service_endpoint_interface_mapping_list.add(member);
                    } else {
                        throw new DeserializationException(
                            "literal.unexpectedNull");
                    }
                    reader.nextElementContent();
                } else {
                    break;
                }
            }

            instance.setServiceEndpointInterfaceMapping(service_endpoint_interface_mapping_list);
        }

        // Any child left unread, such as a group out of order or an unknown element, leaves the
        // reader off the root end tag and fails this check.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(
        Object obj,
        XMLWriter writer, 
        SOAPSerializationContext context) 
        throws Exception 
    {
        JavaWsdlMappingType instance = (JavaWsdlMappingType)obj;Object member = null;
                
        // Serialize attribute "version"
        member = instance.getVersion();
        // The version attribute is written unconditionally, matching the reader, which rejects
        // input without it.
        writer.writeAttribute(ns1_version_QNAME,
                XSDStringEncoder.getInstance().objectToString(
                        member, writer));

        // id is written only when set, matching the reader, which treats it as optional.
        if (instance.getId() != null) {
            // Serialize attribute "id"
            member = instance.getId();
            writer.writeAttribute(ns1_id_QNAME,
                XSDStringEncoder.getInstance().objectToString(
                        member, writer));
        }
    }

    public void doSerialize(
        Object obj,
        XMLWriter writer, 
        SOAPSerializationContext context) 
        throws Exception 
    {
        JavaWsdlMappingType instance = (JavaWsdlMappingType)obj;

        // Each null list is skipped, and each non-null list writes one element per entry in list
        // order, the group order the reader expects.
        if (instance.getPackageMapping() != null) {
            // Serialize element "package-mapping"
            for (int i = 0; i < instance.getPackageMapping().size(); i++) {
                myPackageMappingType_LiteralSerializer.serialize(
                    instance.getPackageMapping().get(i),
                    ns1_package_mapping_QNAME, null,
                    writer, context);
            }
        }

        if (instance.getJavaXmlTypeMapping() != null) {
            // Serialize element "java-xml-type-mapping"
            for (int i = 0; i < instance.getJavaXmlTypeMapping().size(); i++) {
                myJavaXmlTypeMappingType_LiteralSerializer.serialize(
                    instance.getJavaXmlTypeMapping().get(i),
                    ns1_java_xml_type_mapping_QNAME, null,
                    writer, context);
            }
        }

        if (instance.getExceptionMapping() != null) {
            // Serialize element "exception-mapping"
            for (int i = 0; i < instance.getExceptionMapping().size(); i++) {
                myExceptionMappingType_LiteralSerializer.serialize(
                    instance.getExceptionMapping().get(i),
                    ns1_exception_mapping_QNAME, null,
                    writer, context);
            }
        }

        if (instance.getServiceEndpointInterfaceMapping() != null) {
            // Serialize element "service-endpoint-interface-mapping"
            // and "service-interface-mapping"
            // Presense of Service Interface Mapping should be made before 
            // serialization. Service Mapping should be contained just before SEI Mapping
            // in JavaWsdlMapping.xml     
            int count = 0;
            // Keyed by WSDL service name, so when several endpoint mappings point to different
            // service objects with the same name, only the one put last is kept and written.
            java.util.HashMap services = new java.util.HashMap(); 
            for (int i = 0; i < instance.getServiceEndpointInterfaceMapping().size(); i++) {
                ServiceEndpointInterfaceMappingType sei = instance.getServiceEndpointInterfaceMapping(i);
                if (sei!=null && sei.getServiceInterfaceMapping()!=null) {
                    services.put(sei.getServiceInterfaceMapping().getWsdlServiceName(), sei.getServiceInterfaceMapping());
                }
            }        
            // Endpoint mappings with no service link are written before any
            // service-interface-mapping, so the reader, whose link starts out null, reads them
            // back unlinked.
            for (int i = 0; i < instance.getServiceEndpointInterfaceMapping().size(); i++) {
                ServiceEndpointInterfaceMappingType sei = instance.getServiceEndpointInterfaceMapping(i);
                if (sei!=null && sei.getServiceInterfaceMapping()==null) {
                    myServiceEndpointInterfaceMappingType_LiteralSerializer.serialize(
                        sei,
                        ns1_service_endpoint_interface_mapping_QNAME, null,
                        writer, context);
                }
            }
            // Writes each service mapping followed by every endpoint mapping whose service has the
            // same name. HashMap iteration order is unspecified, so services may come out in a
            // different order than their endpoints had in the list. Example: A(S1), B(none),
            // C(S2), D(S1) gives B, then S1 A D and S2 C in either order.
            java.util.Iterator srvs = services.values().iterator();
            while(srvs.hasNext()) {
                ServiceInterfaceMappingType srv = (ServiceInterfaceMappingType)srvs.next();
                QName srvname = srv.getWsdlServiceName();
                myServiceInterfaceMappingType_LiteralSerializer.serialize(
                                                   srv,
                                                   ns1_service_interface_mapping_QNAME, null,
                                                   writer, context);
                for (int i = 0; i < instance.getServiceEndpointInterfaceMapping().size(); i++) {
                    ServiceEndpointInterfaceMappingType sei = instance.getServiceEndpointInterfaceMapping(i);    
                    ServiceInterfaceMappingType seiSrv = sei != null ? sei.getServiceInterfaceMapping() : null;
                    // Matching by name rather than by identity also places endpoint mappings whose
                    // own service object was displaced in the map by another with the same name.
                    if (seiSrv!=null && seiSrv.getWsdlServiceName().equals(srvname)) {
                        myServiceEndpointInterfaceMappingType_LiteralSerializer.serialize(
                            sei,
                            ns1_service_endpoint_interface_mapping_QNAME, null,
                            writer, context);
                    }
                }
            }
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error carrying the original
     * message, so initialize fails at the first lookup that needs that class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }     
}
