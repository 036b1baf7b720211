package oracle.j2ee.ws.server.deployment;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * oracle-webservices.xml, the runtime descriptor beside webservices.xml: the context root, and
 * per webservice-description (by name) the port-component entries (by name) that
 * {@link WebServiceEndpoint} reads and writes.
 */
public class OracleWebServicesXML {

    private static final String ROOT = "oracle-webservices";

    private Document m_document;
    private WebServicesXML m_webServicesXML;
    /**
     * Keyed by the port-component element, so repeated lookups return the same endpoint along with
     * its unflushed parameters.
     */
    private Map<Element, WebServiceEndpoint> m_endpoints = new LinkedHashMap<Element, WebServiceEndpoint>();

    /**
     * @param document the parsed descriptor, or null to start an empty one
     * @param webServicesXML the standard descriptor it belongs to
     */
    public OracleWebServicesXML(Document document, WebServicesXML webServicesXML) {
        if (document == null) {
            try {
                // A new document gets an oracle-webservices root with no namespace.
                document = XMLUtil.newDocument(null, ROOT);
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }
        m_document = document;
        m_webServicesXML = webServicesXML;
    }

    /**
     * The descriptor, with the implementor parameters of its endpoints written into it.
     */
    public Document getDocument() {
        // Endpoints hold their implementor parameters until flush, so reading m_document directly
        // would miss them.
        for (WebServiceEndpoint endpoint : m_endpoints.values()) {
            endpoint.flush();
        }
        return m_document;
    }

    public WebServicesXML getWebservicesXML() {
        return m_webServicesXML;
    }

    public String getContextRoot() {
        return XMLUtil.getChildText(getRoot(), "context-root");
    }

    public void setContextRoot(String contextRoot) {
        XMLUtil.setChildText(getRoot(), "context-root", contextRoot);
    }

    /**
     * The endpoint of a port component, added to the descriptor when it has none.
     */
    public WebServiceEndpoint getEndpoint(String webServiceName, String portComponentName) {
        Element description = getDescription(webServiceName);
        Element port = null;
        // When several entries share the name, the last one wins, because the loop does not stop
        // at the first match.
        for (Element e : XMLUtil.getChildElements(description, "port-component")) {
            if (e.getAttribute("name").equals(portComponentName)) {
                port = e;
            }
        }
        // A missing port-component is created, so even a plain lookup can change the document.
        if (port == null) {
            port = XMLUtil.addChild(description, "port-component");
            port.setAttribute("name", portComponentName);
        }
        WebServiceEndpoint endpoint = m_endpoints.get(port);
        if (endpoint == null) {
            endpoint = new WebServiceEndpoint(port);
            m_endpoints.put(port, endpoint);
        }
        return endpoint;
    }

    /**
     * Tells the runtime where a schema of the namespace can be read: a schema-mapping of the
     * webservice-description.
     */
    public void addSchemaMapping(String webServiceName, String namespace, String location) {
        Element description = getDescription(webServiceName);
        // A mapping is appended on every call, so calling twice with the same namespace gives two
        // entries.
        Element mapping = XMLUtil.addChild(description, "schema-mapping");
        mapping.setAttribute("namespace", namespace);
        mapping.setAttribute("location", location);
    }

    public void writeToFile(File file) throws IOException {
        // Goes through getDocument so that pending endpoint parameters are written out first.
        XMLUtil.write(getDocument(), file);
    }

    /**
     * The webservice-description entry of the given name, added when there is none.
     */
    private Element getDescription(String webServiceName) {
        Element description = null;
        for (Element e : XMLUtil.getChildElements(getRoot(), "webservice-description")) {
            if (e.getAttribute("name").equals(webServiceName)) {
                description = e;
            }
        }
        // A name that is not found is added, so a misspelled name yields a new empty description
        // rather than an error.
        if (description == null) {
            description = XMLUtil.addChild(getRoot(), "webservice-description");
            description.setAttribute("name", webServiceName);
        }
        return description;
    }

    private Element getRoot() {
        return m_document.getDocumentElement();
    }
}
