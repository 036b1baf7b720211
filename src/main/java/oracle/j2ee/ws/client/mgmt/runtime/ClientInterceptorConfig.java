package oracle.j2ee.ws.client.mgmt.runtime;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the management configuration of web service clients from a client deployment
 * descriptor: each service is configured by an element whose service-qname child names it.
 */
public class ClientInterceptorConfig {
    private static final String SERVICE_QNAME = "service-qname";
    private static final String NAMESPACE_ATTR = "namespaceURI";
    private static final String LOCALPART_ATTR = "localpart";

    private ClientInterceptorConfig() {
    }

    /**
     * @param config the descriptor element to search, itself included
     * @param serviceName the service
     * @return the element configuring the service, or null when there is none
     */
    public static Element findWsmgmtServiceConfig(Element config, QName serviceName) {
        // Direct children are checked before any deeper element, so an element that names the
        // service itself wins over a nested one.
        for (Node child = config.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && SERVICE_QNAME.equals(localName(child))) {
                Element qname = (Element) child;
                // Both namespace and local part must match. A missing attribute reads as "", so
                // only a QName without a namespace matches an element lacking namespaceURI.
                if (serviceName.getNamespaceURI().equals(qname.getAttribute(NAMESPACE_ATTR))
                        && serviceName.getLocalPart().equals(qname.getAttribute(LOCALPART_ATTR))) {
                    // Returns the parent of service-qname, not service-qname itself.
                    return config;
                }
            }
        }
        // Depth first in document order; the first match is returned.
        for (Node child = config.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element found = findWsmgmtServiceConfig((Element) child, serviceName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String localName(Node node) {
        // getLocalName is null for nodes made without namespace support; the node name then
        // includes any prefix.
        return (node.getLocalName() != null) ? node.getLocalName() : node.getNodeName();
    }
}
