package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The application.xml of an ear: reads its web and ejb modules and security roles, adds new
 * ones and writes it back. An ear without an application.xml starts from an empty J2EE 1.4
 * descriptor.
 */
public class ApplicationXML {

    /**
     * The namespace of the application element this class creates when no application.xml was
     * read.
     */
    private static final String J2EE_NS = "http://java.sun.com/xml/ns/j2ee";

    /**
     * Null until a file is parsed or the first call needs a root; null means no application.xml
     * has been read or created.
     */
    private WSEntityResolver m_resolver;
    private Document m_document;

    public ApplicationXML(WSEntityResolver resolver) {
        m_resolver = resolver;
    }

    public void parseApplicationFromXMLFile(File file) throws IOException,
        ParserConfigurationException, SAXException {
        m_document = XMLUtil.parse(file, m_resolver);
    }

    /**
     * The web elements of the modules, each holding a web-uri and a context-root.
     */
    public List<Element> getWebModules() {
        List<Element> list = new ArrayList<Element>();
        // These lookups never create a root, so reading an ear without application.xml leaves the
        // document null.
        if (m_document == null) {
            return list;
        }
        for (Element module : XMLUtil.getChildElements(getRoot(), "module")) {
            Element web = XMLUtil.getChildElement(module, "web");
            if (web != null) {
                list.add(web);
            }
        }
        return list;
    }

    /**
     * The web element whose web-uri is the given war name, or null.
     */
    public Element getWebModule(String webUri) {
        for (Element web : getWebModules()) {
            // A null webUri matches no module.
            if (webUri != null && webUri.equals(getChildElementValue(web, "web-uri"))) {
                return web;
            }
        }
        return null;
    }

    /**
     * The uris of the ejb modules.
     */
    public List<String> getEjbModules() {
        List<String> list = new ArrayList<String>();
        if (m_document == null) {
            return list;
        }
        for (Element module : XMLUtil.getChildElements(getRoot(), "module")) {
            // The text of an ejb element is the uri of the ejb module.
            String ejb = XMLUtil.getChildText(module, "ejb");
            if (ejb != null) {
                list.add(ejb);
            }
        }
        return list;
    }

    public boolean ejbModuleExists(String ejbUri) throws ParserConfigurationException {
        return getEjbModules().contains(ejbUri);
    }

    public void addWebModule(String webUri, String contextRoot) throws ParserConfigurationException {
        Element module = addModule();
        Element web = XMLUtil.addChild(module, "web");
        XMLUtil.addChild(web, "web-uri", webUri);
        // A null context root is written as an empty context-root element, not left out.
        XMLUtil.addChild(web, "context-root", contextRoot == null ? "" : contextRoot);
    }

    public void addEjbModule(String ejbUri) throws ParserConfigurationException {
        XMLUtil.addChild(addModule(), "ejb", ejbUri);
    }

    /**
     * The security-role element with the given role name, or null.
     */
    public Element getSecurityRole(String roleName) throws ParserConfigurationException {
        // Unlike the module lookups, this creates an empty root when none exists. roleName must
        // not be null.
        for (Element role : XMLUtil.getChildElements(getOrCreateRoot(), "security-role")) {
            if (roleName.equals(XMLUtil.getChildText(role, "role-name"))) {
                return role;
            }
        }
        return null;
    }

    public void addSecurityRole(String roleName, String description)
        throws ParserConfigurationException {
        // Roles are always appended after every other child. The description goes before
        // role-name, as the descriptor orders them.
        Element role = XMLUtil.addChild(getOrCreateRoot(), "security-role");
        if (description != null) {
            XMLUtil.addChild(role, "description", description);
        }
        XMLUtil.addChild(role, "role-name", roleName);
    }

    public void writeToXMLFile(File file) throws ParserConfigurationException, IOException {
        // Writing before anything was parsed writes the empty 1.4 descriptor.
        XMLUtil.write(getOrCreateRoot().getOwnerDocument(), file);
    }

    /**
     * The trimmed text of the named child of an element, or null.
     */
    public static String getChildElementValue(Element element, String name) {
        return XMLUtil.getChildText(element, name);
    }

    /**
     * A new module element, placed after the last module so the roles that follow the modules
     * stay last.
     */
    private Element addModule() throws ParserConfigurationException {
        Element root = getOrCreateRoot();
        Element module = XMLUtil.createElement(root, "module");
        List<Element> modules = XMLUtil.getChildElements(root, "module");
        Element before = null;
        // Example: children [display-name, module, module, security-role] put the new module
        // before security-role. If nothing follows the last module, before is null.
        if (!modules.isEmpty()) {
            before = nextElement(modules.get(modules.size() - 1));
        } else {
            // With no modules yet, the first security-role bounds the insertion. Without roles,
            // before is null.
            before = XMLUtil.getChildElement(root, "security-role");
        }
        // A null reference node appends the module as the last child.
        root.insertBefore(module, before);
        return module;
    }

    private static Element nextElement(Element element) {
        // Skips the text and comment nodes that sit between elements.
        for (org.w3c.dom.Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element)n;
            }
        }
        return null;
    }

    private Element getRoot() {
        return m_document.getDocumentElement();
    }

    private Element getOrCreateRoot() throws ParserConfigurationException {
        if (m_document == null) {
            m_document = XMLUtil.newDocument(J2EE_NS, "application");
            Element root = m_document.getDocumentElement();
            // Only a descriptor created here gets the version. A parsed one keeps its own.
            root.setAttribute("version", "1.4");
        }
        return getRoot();
    }
}
