package oracle.j2ee.ws.common.mapping;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a JAX-RPC 1.1 mapping file (java-wsdl-mapping) into {@link JavaWsdlMappingMetadata}.
 */
public class JaxRpcMappingXml1_1 {
    private URL m_location;

    public JaxRpcMappingXml1_1(File mappingFile) throws MalformedURLException {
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
            root = factory.newDocumentBuilder().parse(m_location.toExternalForm()).getDocumentElement();
        } catch (Exception e) {
            throw new IllegalArgumentException("unable to read the mapping file " + m_location + ": " + e.getMessage(), e);
        }
        JavaWsdlMappingMetadata metadata = new JavaWsdlMappingMetadata();
        metadata.setLocation(m_location);
        for (Element e : children(root, "package-mapping")) {
            PackageMapping mapping = new PackageMapping();
            mapping.setPackageType(text(e, "package-type"));
            mapping.setNamespaceURI(text(e, "namespaceURI"));
            metadata.addPackageMapping(mapping);
        }
        for (Element e : children(root, "service-interface-mapping")) {
            ServiceInterfaceMapping mapping = new ServiceInterfaceMapping();
            mapping.setServiceInterface(text(e, "service-interface"));
            mapping.setWsdlServiceName(qname(e, "wsdl-service-name"));
            metadata.addServiceInterfaceMapping(mapping);
        }
        for (Element e : children(root, "service-endpoint-interface-mapping")) {
            metadata.addServiceEndpointInterfaceMapping(readSeiMapping(e));
        }
        return metadata;
    }

    private static ServiceEndpointInterfaceMapping readSeiMapping(Element e) {
        ServiceEndpointInterfaceMapping mapping = new ServiceEndpointInterfaceMapping();
        mapping.setServiceEndpointInterface(text(e, "service-endpoint-interface"));
        mapping.setWsdlPortType(qname(e, "wsdl-port-type"));
        mapping.setWsdlBinding(qname(e, "wsdl-binding"));
        for (Element m : children(e, "service-endpoint-method-mapping")) {
            MethodOperationMapping method = new MethodOperationMapping();
            method.setJavaMethodName(text(m, "java-method-name"));
            method.setWsdlOperation(text(m, "wsdl-operation"));
            method.setWrappedElement(!children(m, "wrapped-element").isEmpty());
            for (Element p : children(m, "method-param-parts-mapping")) {
                ParamPartMapping part = new ParamPartMapping();
                part.setParamPosition(Integer.parseInt(text(p, "param-position")));
                part.setParamType(text(p, "param-type"));
                List<Element> message = children(p, "wsdl-message-mapping");
                if (!message.isEmpty()) {
                    Element mm = message.get(0);
                    part.setWsdlMessagePartName(text(mm, "wsdl-message-part-name"));
                    part.setParameterMode(text(mm, "parameter-mode"));
                    part.setSoapHeader(!children(mm, "soap-header").isEmpty());
                }
                method.addParamPartMapping(part);
            }
            mapping.addMethodOperationMapping(method);
        }
        return mapping;
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                result.add((Element)n);
            }
        }
        return result;
    }

    private static String text(Element parent, String localName) {
        List<Element> found = children(parent, localName);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }

    /**
     * Reads a "prefix:local" value, with the prefix declared in scope of the element.
     */
    private static QName qname(Element parent, String localName) {
        List<Element> found = children(parent, localName);
        if (found.isEmpty()) {
            return null;
        }
        Element e = found.get(0);
        String value = e.getTextContent().trim();
        int colon = value.indexOf(':');
        if (colon < 0) {
            String ns = e.lookupNamespaceURI(null);
            return new QName(ns == null ? "" : ns, value);
        }
        String ns = e.lookupNamespaceURI(value.substring(0, colon));
        return new QName(ns == null ? "" : ns, value.substring(colon + 1));
    }
}
