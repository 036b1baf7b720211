package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.server.deployment.OracleWebServicesXML;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * webservices.xml, the standard web services descriptor: its webservice-descriptions with their
 * port components, read, edited and written back through the DOM. The four operations of the
 * operation set below keep empty bodies, so calls to them have no effect.
 */
public class WebServicesXML {

    /**
     * The J2EE level a descriptor file is read for.
     */
    public enum J2EEMODE {
        J2EE14
    }

    private static final String J2EE_NS = "http://java.sun.com/xml/ns/j2ee";

    private Document m_document;
    private OracleWebServicesXML m_proprietary;
    private List<WebService> m_webServices;

    /**
     * @param document the parsed descriptor, or null to start an empty one
     */
    public WebServicesXML(Document document) {
        if (document == null) {
            try {
                document = XMLUtil.newDocument(J2EE_NS, "webservices");
                document.getDocumentElement().setAttribute("version", "1.1");
            } catch (ParserConfigurationException e) {
                throw new IllegalStateException(e);
            }
        }
        m_document = document;
    }

    public WebServicesXML(File file, J2EEMODE mode) throws IOException, SAXException {
        this(XMLUtil.parse(file, null));
    }

    public Document getDocument() {
        return m_document;
    }

    /**
     * The runtime descriptor whose endpoints the web services of this descriptor use; without
     * one an empty runtime descriptor is made.
     */
    public OracleWebServicesXML getProprietaryDescriptor() {
        if (m_proprietary == null) {
            m_proprietary = new OracleWebServicesXML(null, this);
        }
        return m_proprietary;
    }

    public void setProprietaryDescriptor(OracleWebServicesXML proprietary) {
        m_proprietary = proprietary;
        m_webServices = null;
    }

    public List<WebService> getWebServices() {
        if (m_webServices == null) {
            m_webServices = new ArrayList<WebService>();
            for (Element e : XMLUtil.getChildElements(m_document.getDocumentElement(),
                "webservice-description")) {
                m_webServices.add(new WebService(e, getProprietaryDescriptor()));
            }
        }
        return m_webServices;
    }

    /**
     * Adds a webservice-description, in place of one of the same name.
     *
     * @param mappingFile the JAX-RPC mapping file, or null for JAX-WS endpoints
     * @return the new web service, to add the port components to
     */
    public WebService addWebServiceDescription(String name, String wsdlFile, String mappingFile) {
        Element root = m_document.getDocumentElement();
        List<WebService> webServices = getWebServices();
        for (WebService old : new ArrayList<WebService>(webServices)) {
            if (name.equals(old.getName())) {
                root.removeChild(old.getElement());
                webServices.remove(old);
            }
        }
        Element description = XMLUtil.addChild(root, "webservice-description");
        XMLUtil.addChild(description, "webservice-description-name", name);
        XMLUtil.addChild(description, "wsdl-file", wsdlFile);
        if (mappingFile != null) {
            XMLUtil.addChild(description, "jaxrpc-mapping-file", mappingFile);
        }
        WebService webService = new WebService(description, getProprietaryDescriptor());
        webServices.add(webService);
        return webService;
    }

    /**
     * The name of the port component implemented by the given servlet, or null.
     */
    public String getPortComponentNameByServletLink(String servletName) {
        for (WebService ws : getWebServices()) {
            for (PortComponent pc : ws.getPortComponents()) {
                PortComponent.Link link = pc.getLink();
                if (link.isServletLink() && servletName.equals(link.getValue())) {
                    return pc.getName();
                }
            }
        }
        return null;
    }

    /**
     * Removes the named port component, and its webservice-description when no other port
     * component is left in it.
     */
    public void removeServiceByPortComponentName(String portComponentName) {
        for (WebService ws : getWebServices()) {
            for (PortComponent pc : ws.getPortComponents()) {
                if (portComponentName.equals(pc.getName())) {
                    Element description = ws.getElement();
                    description.removeChild(pc.getElement());
                    ws.getPortComponents().remove(pc);
                    if (ws.getPortComponents().isEmpty()) {
                        description.getParentNode().removeChild(description);
                        m_webServices.remove(ws);
                    }
                    return;
                }
            }
        }
    }

    public void writeToFile(File file) throws IOException {
        XMLUtil.write(m_document, file);
    }

    public void print(File file) throws IOException {
        writeToFile(file);
    }

    // the operation set
    public void addService(Object service){
    }
    public void addInterface(Object theInterface){
        
    }
    public void updateInterface(Object indicatorOfOldInterface, Object newInterface){
        
    }
    public void deleteInterface(Object indicatorOfOldInterface){
        
    }
}
