/*
 * Parses a java-wsdl-mapping file into a JavaWsdlMappingMetadata tree: package mappings, service
 * interface mappings, and service endpoint interface mappings with their method and parameter-part
 * mappings. The constructor only fixes the file's URL. Each call to getJavaWsdlMappingMetadata
 * parses the file anew and builds a fresh result. Prefixed QName values in the file are resolved
 * by qname against the namespace declarations in scope at their element.
 */
package oracle.j2ee.ws.common.mapping;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

/**
 * Reads a JAX-RPC 1.1 mapping file (java-wsdl-mapping) into {@link JavaWsdlMappingMetadata}.
 */
public class JaxRpcMappingXml1_1 {
    /**
     * URL of the mapping file; it is also stored in the result as its location.
     */
    private URL m_location;

    public JaxRpcMappingXml1_1(File mappingFile) throws MalformedURLException {
        // Going through toURI yields an absolute URL with characters such as spaces escaped, which
        // the parser can then open.
        m_location = mappingFile.toURI().toURL();
    }

    /**
     * @return the mappings of the file
     * @throws IllegalArgumentException if the file cannot be read or parsed
     */
    public JavaWsdlMappingMetadata getJavaWsdlMappingMetadata() throws MalformedURLException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // Namespace awareness is needed for the lookupNamespaceURI calls that qname makes on
            // the parsed elements.
            root = factory.newDocumentBuilder().parse(m_location.toExternalForm()).getDocumentElement();
        } catch (Exception e) {
            // Any parser setup, I/O or syntax failure becomes an IllegalArgumentException naming
            // the location.
            throw new IllegalArgumentException("unable to read the mapping file " + m_location + ": " + e.getMessage(), e);
        }
        JavaWsdlMappingMetadata metadata = new JavaWsdlMappingMetadata();
        metadata.setLocation(m_location);
        // Each section is read in document order, and a section absent from the file adds nothing
        // to the result.
        for (Element e : XMLUtil.getChildElements(root, "package-mapping")) {
            PackageMapping mapping = new PackageMapping();
            mapping.setPackageType(XMLUtil.getChildText(e, "package-type"));
            mapping.setNamespaceURI(XMLUtil.getChildText(e, "namespaceURI"));
            metadata.addPackageMapping(mapping);
        }
        for (Element e : XMLUtil.getChildElements(root, "service-interface-mapping")) {
            ServiceInterfaceMapping mapping = new ServiceInterfaceMapping();
            mapping.setServiceInterface(XMLUtil.getChildText(e, "service-interface"));
            // wsdl-service-name holds a prefixed name such as tns:HelloService, which qname
            // resolves; the result is null when the element is missing.
            mapping.setWsdlServiceName(qname(e, "wsdl-service-name"));
            metadata.addServiceInterfaceMapping(mapping);
        }
        for (Element e : XMLUtil.getChildElements(root, "service-endpoint-interface-mapping")) {
            metadata.addServiceEndpointInterfaceMapping(readSeiMapping(e));
        }
        return metadata;
    }

    /**
     * Builds one endpoint mapping with its method mappings, and under each method its
     * parameter-part mappings, all in document order.
     */
    private static ServiceEndpointInterfaceMapping readSeiMapping(Element e) {
        ServiceEndpointInterfaceMapping mapping = new ServiceEndpointInterfaceMapping();
        mapping.setServiceEndpointInterface(XMLUtil.getChildText(e, "service-endpoint-interface"));
        mapping.setWsdlPortType(qname(e, "wsdl-port-type"));
        mapping.setWsdlBinding(qname(e, "wsdl-binding"));
        for (Element m : XMLUtil.getChildElements(e, "service-endpoint-method-mapping")) {
            MethodOperationMapping method = new MethodOperationMapping();
            method.setJavaMethodName(XMLUtil.getChildText(m, "java-method-name"));
            method.setWsdlOperation(XMLUtil.getChildText(m, "wsdl-operation"));
            // The wrapped-element flag comes from the element's presence alone; its content is not
            // read.
            method.setWrappedElement(XMLUtil.getChildElement(m, "wrapped-element") != null);
            for (Element p : XMLUtil.getChildElements(m, "method-param-parts-mapping")) {
                ParamPartMapping part = new ParamPartMapping();
                // param-position is required: Integer.parseInt throws NumberFormatException, a
                // subclass of IllegalArgumentException, when the text is missing or not a number.
                part.setParamPosition(Integer.parseInt(XMLUtil.getChildText(p, "param-position")));
                part.setParamType(XMLUtil.getChildText(p, "param-type"));
                Element mm = XMLUtil.getChildElement(p, "wsdl-message-mapping");
                // Without a wsdl-message-mapping, the part keeps a null part name and mode and a
                // false header flag.
                if (mm != null) {
                    part.setWsdlMessagePartName(XMLUtil.getChildText(mm, "wsdl-message-part-name"));
                    part.setParameterMode(XMLUtil.getChildText(mm, "parameter-mode"));
                    part.setSoapHeader(XMLUtil.getChildElement(mm, "soap-header") != null);
                }
                method.addParamPartMapping(part);
            }
            mapping.addMethodOperationMapping(method);
        }
        return mapping;
    }

    /**
     * Reads a "prefix:local" value, with the prefix declared in scope of the element.
     */
    static QName qname(Element parent, String localName) {
        Element e = XMLUtil.getChildElement(parent, localName);
        if (e == null) {
            return null;
        }
        // Example: the text " tns:Hello " with xmlns:tns="urn:h" in scope trims to tns:Hello. The
        // colon is at index 3, the prefix tns resolves to urn:h, and the result is {urn:h}Hello.
        String value = e.getTextContent().trim();
        int colon = value.indexOf(':');
        // With no colon, colon is -1: the lookup asks for the default namespace in scope and
        // substring(0) keeps the whole text. An undeclared prefix gives null, which becomes the
        // empty namespace.
        String ns = e.lookupNamespaceURI(colon < 0 ? null : value.substring(0, colon));
        return new QName(ns == null ? "" : ns, value.substring(colon + 1));
    }
}
