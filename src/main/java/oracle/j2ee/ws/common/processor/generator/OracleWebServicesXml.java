/*
 * Reads an oracle-webservices.xml descriptor into a DOM, then finds port-component elements either
 * by their name attribute or by their endpoint-address-uri, removes them, and writes the document
 * back. The parsed document is the only state. Removals change only that in-memory document until
 * print writes it out. Lookups match elements by local name in any namespace.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import oracle.xml.parser.v2.XSLException;

/**
 * The oracle web services descriptor (oracle-webservices.xml) of a module: webservice-description
 * elements with their port-component elements, each naming the endpoint-address-uri it is
 * reached at.
 */
public class OracleWebServicesXml {
    private Document m_document;

    /**
     * @param validate whether the descriptor is validated while it is read
     */
    public OracleWebServicesXml(File file, boolean validate) throws IOException, SAXException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(validate);
            m_document = factory.newDocumentBuilder().parse(file);
        } catch (ParserConfigurationException e) {
            // Parser setup failures are reported as SAXException, the same type as parse errors.
            throw new SAXException(e);
        }
    }

    /**
     * @return the name of the port component reached at the URI (compared without a leading
     *         slash), or <code>null</code>
     */
    public String getPortComponentNameByUri(String uri) throws XSLException {
        Element component = find(uri, true);
        return component == null ? null : component.getAttribute("name");
    }

    /**
     * Removes the port component, and its webservice description when it was the last one there.
     */
    public void removeServiceByPortComponentName(String name) throws XSLException {
        Element component = find(name, false);
        if (component == null) {
            return;
        }
        Node description = component.getParentNode();
        description.removeChild(component);
        // Counts the port components left under the description in any namespace; if none are
        // left, the description is removed from its parent.
        if (((Element)description).getElementsByTagNameNS("*", "port-component").getLength() == 0) {
            description.getParentNode().removeChild(description);
        }
    }

    public void print(File file) throws IOException {
        try {
            // A default transformer copies the DOM unchanged to the file.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(m_document),
                                                                        new StreamResult(file));
        } catch (TransformerException e) {
            throw new IOException("cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    private Element find(String key, boolean byUri) throws XSLException {
        NodeList components = m_document.getElementsByTagNameNS("*", "port-component");
        for (int i = 0; i < components.getLength(); i++) {
            Element component = (Element)components.item(i);
            // Components are searched in document order and the first match wins. Names must match
            // exactly, while URIs lose one leading slash on both sides, so "/hello" matches
            // "hello".
            if (byUri ? stripSlash(key).equals(stripSlash(uri(component))) : key.equals(component.getAttribute("name"))) {
                return component;
            }
        }
        return null;
    }

    private static String uri(Element component) throws XSLException {
        NodeList uris = component.getElementsByTagNameNS("*", "endpoint-address-uri");
        // A component with several URIs is rejected. One with none yields "", which matches only a
        // key of "" or "/".
        if (uris.getLength() > 1) {
            throw new XSLException("port-component " + component.getAttribute("name")
                                   + " has more than one endpoint-address-uri");
        }
        return uris.getLength() == 0 ? "" : uris.item(0).getTextContent().trim();
    }

    private static String stripSlash(String uri) {
        // Strips at most one slash, so "//x" becomes "/x".
        return uri.startsWith("/") ? uri.substring(1) : uri;
    }
}
