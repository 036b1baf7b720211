package oracle.j2ee.ws.common.deployment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.tools.wsdeploy.EJBLocalRef;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.webservices.portability.Servlet;
import oracle.webservices.portability.ServletMapping;
import oracle.webservices.portability.WarModuleRuntime;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * web.xml of a war: its servlets and mappings, filters, ejb references and security settings,
 * edited through the DOM. New elements go where the descriptor order of web-app puts them.
 */
public class WebXML extends WarModuleRuntime {

    /**
     * Namespace of the version 2.4 descriptor that a new file starts with.
     */
    private static final String J2EE_NS = "http://java.sun.com/xml/ns/j2ee";

    /** the order of the children of web-app */
    private static final List<String> ORDER = Arrays.asList(new String[] {
        "icon", "display-name", "description", "distributable", "context-param", "filter",
        "filter-mapping", "listener", "servlet", "servlet-mapping", "session-config",
        "mime-mapping", "welcome-file-list", "error-page", "taglib", "resource-env-ref",
        "resource-ref", "security-constraint", "login-config", "security-role", "env-entry",
        "ejb-ref", "ejb-local-ref"});

    private Document m_document;

    /**
     * @param file     the web.xml
     * @param validate whether the parser validates against the descriptor's DTD or schema
     * @param create   whether a missing file starts an empty web-app
     * @param resolver resolves the DTD or schema, may be null
     */
    public WebXML(File file, boolean validate, boolean create, EntityResolver resolver)
        throws IOException, SAXException {
        // A missing file starts an empty web-app only when create is set; otherwise
        // FileInputStream throws FileNotFoundException.
        if (!file.exists() && create) {
            try {
                m_document = XMLUtil.newDocument(J2EE_NS, "web-app");
                // Version 2.4 matches the J2EE namespace above.
                m_document.getDocumentElement().setAttribute("version", "2.4");
            } catch (ParserConfigurationException e) {
                throw new SAXException(e);
            }
        } else {
            // Closed even when parsing fails.
            InputStream in = new FileInputStream(file);
            try {
                m_document = XMLUtil.parse(in, resolver, validate);
            } finally {
                in.close();
            }
        }
    }

    /**
     * Never creates a file; a missing file fails.
     */
    public WebXML(File file, boolean validate, EntityResolver resolver) throws IOException,
        SAXException {
        this(file, validate, false, resolver);
    }

    protected Element getRoot() {
        return m_document.getDocumentElement();
    }

    public Document getDocument() {
        return m_document;
    }

    // servlets

    public List<Servlet> getServlets() {
        List<Servlet> list = new ArrayList<Servlet>();
        for (Element e : XMLUtil.getChildElements(getRoot(), "servlet")) {
            // Each servlet is bound to its element, so changes reach the DOM through
            // saveChangesToDom.
            list.add(new ServletImpl(e));
        }
        return list;
    }

    public int getNumServlets() {
        return XMLUtil.getChildElements(getRoot(), "servlet").size();
    }

    /**
     * The servlet of the given name, bound to its element, or null.
     */
    public ServletImpl getServlet(String servletName) {
        Element e = findByChild("servlet", "servlet-name", servletName);
        // A new object on each call, so two callers do not share unsaved changes.
        return e == null ? null : new ServletImpl(e);
    }

    public void addServlet(ServletImpl servlet) {
        // insert places the element in descriptor order, then bind writes the servlet into it.
        servlet.bind(insert("servlet"));
    }

    /**
     * Writes the servlet over the servlet of the same name.
     *
     * @throws XSLException when web.xml has no servlet of that name
     */
    public void updateServlet(ServletImpl servlet) throws XSLException {
        Element e = findByChild("servlet", "servlet-name", servlet.getServletName());
        if (e == null) {
            throw new XSLException("no servlet " + servlet.getServletName() + " in web.xml");
        }
        // bind clears only the managed children and rewrites them; jsp-file, run-as and
        // security-role-ref stay.
        servlet.bind(e);
    }

    public void addServletMapping(String servletName, String urlPattern) {
        Element mapping = insert("servlet-mapping");
        XMLUtil.addChild(mapping, "servlet-name", servletName);
        XMLUtil.addChild(mapping, "url-pattern", urlPattern);
    }

    public void addServletMapping(ServletMapping mapping) {
        addServletMapping(mapping.getServletName(), mapping.getURLPattern());
    }

    /**
     * The servlet mappings; a new url-pattern set on one is written into web.xml.
     */
    @Override
    public List getServletMappings() {
        List<ServletMapping> list = new ArrayList<ServletMapping>();
        for (Element e : XMLUtil.getChildElements(getRoot(), "servlet-mapping")) {
            list.add(new ServletMappingImpl(e));
        }
        return list;
    }

    /**
     * The name of the servlet mapped to the url-pattern, or null. XSLException is declared for
     * the callers, which catch it; the lookup does not throw it.
     */
    public String getServletNameByUrlPattern(String urlPattern) throws XSLException {
        // With several mappings of the pattern, the first in document order wins.
        Element mapping = findByChild("servlet-mapping", "url-pattern", urlPattern);
        return mapping == null ? null : XMLUtil.getChildText(mapping, "servlet-name");
    }

    /**
     * Removes the servlet and its mappings.
     *
     * @return false when web.xml has no such servlet
     */
    public boolean removeServletAndMapping(String servletName) {
        Element servlet = findByChild("servlet", "servlet-name", servletName);
        if (servlet == null) {
            return false;
        }
        getRoot().removeChild(servlet);
        Element mapping;
        // Searches again after each removal, because a servlet may have several mappings.
        while ((mapping = findByChild("servlet-mapping", "servlet-name", servletName)) != null) {
            getRoot().removeChild(mapping);
        }
        return true;
    }

    public void removeDistributable() {
        for (Element e : XMLUtil.getChildElements(getRoot(), "distributable")) {
            getRoot().removeChild(e);
        }
    }

    // filters

    /**
     * Declares a filter named after its class.
     *
     * @return false when the filter is declared already
     */
    @Override
    public boolean addFilter(String filterClass) {
        // The class doubles as the filter name, so the duplicate check is by class.
        if (findByChild("filter", "filter-name", filterClass) != null) {
            return false;
        }
        Element filter = insert("filter");
        XMLUtil.addChild(filter, "filter-name", filterClass);
        XMLUtil.addChild(filter, "filter-class", filterClass);
        return true;
    }

    /**
     * Maps the filter named after its class to every request.
     */
    @Override
    public void addFilterMapping(String filterClass) {
        // There is no duplicate check here, so calling twice gives two mappings. The name must
        // match a filter declared with addFilter.
        Element mapping = insert("filter-mapping");
        XMLUtil.addChild(mapping, "filter-name", filterClass);
        XMLUtil.addChild(mapping, "url-pattern", "/*");
    }

    // ejb references

    public List<EJBRef> getEjbRefs() {
        List<EJBRef> list = new ArrayList<EJBRef>();
        for (Element e : XMLUtil.getChildElements(getRoot(), "ejb-ref")) {
            EJBRef ref = new EJBRef();
            ref.setName(XMLUtil.getChildText(e, "ejb-ref-name"));
            ref.setType(XMLUtil.getChildText(e, "ejb-ref-type"));
            ref.setHome(XMLUtil.getChildText(e, "home"));
            ref.setRemote(XMLUtil.getChildText(e, "remote"));
            ref.setLink(XMLUtil.getChildText(e, "ejb-link"));
            list.add(ref);
        }
        return list;
    }

    /**
     * The ejb-ref of the given name, or null.
     */
    public EJBRef getEjbRef(String name) {
        // Reads every ejb-ref; the first with the name wins.
        for (EJBRef ref : getEjbRefs()) {
            if (name.equals(ref.getName())) {
                return ref;
            }
        }
        return null;
    }

    public void addEJBRef(EJBRef ref) {
        writeEjbRef(insert("ejb-ref"), ref);
    }

    /**
     * Writes the reference over the ejb-ref of the same name.
     */
    public void updateEjbRef(EJBRef ref) {
        Element e = findByChild("ejb-ref", "ejb-ref-name", ref.getName());
        // A missing reference is added instead, so this works as add-or-replace.
        if (e == null) {
            addEJBRef(ref);
            return;
        }
        Node child;
        // Every child is removed, text and any description included, before the reference is
        // written again.
        while ((child = e.getFirstChild()) != null) {
            e.removeChild(child);
        }
        writeEjbRef(e, ref);
    }

    public void removeAllEjbRefs() {
        for (Element e : XMLUtil.getChildElements(getRoot(), "ejb-ref")) {
            getRoot().removeChild(e);
        }
    }

    /**
     * The ejb-local-ref element of the given name, or null.
     */
    public Element getEjbLocalRef(String name) {
        return findByChild("ejb-local-ref", "ejb-ref-name", name);
    }

    public void addEJBLocalRef(EJBLocalRef ref) {
        Element e = insert("ejb-local-ref");
        XMLUtil.addChild(e, "ejb-ref-name", ref.getName());
        XMLUtil.addChild(e, "ejb-ref-type", ref.getType());
        XMLUtil.addChild(e, "local", ref.getLocal());
        if (ref.getLink() != null) {
            XMLUtil.addChild(e, "ejb-link", ref.getLink());
        }
    }

    /**
     * Adds a resource-ref whose resource the container signs on to, unless one of that name is
     * there already (res-ref-name is unique in web.xml).
     */
    public void addResourceRef(String description, String name, String type) {
        if (findByChild("resource-ref", "res-ref-name", name) != null) {
            return;
        }
        Element e = insert("resource-ref");
        if (description != null) {
            XMLUtil.addChild(e, "description", description);
        }
        XMLUtil.addChild(e, "res-ref-name", name);
        XMLUtil.addChild(e, "res-type", type);
        XMLUtil.addChild(e, "res-auth", "Container");
    }

    // security

    public boolean isLoginConfigPresent() {
        return XMLUtil.getChildElement(getRoot(), "login-config") != null;
    }

    /**
     * Adds one whether or not one exists; isLoginConfigPresent tells which.
     */
    public void addLoginConfig(String authMethod) {
        XMLUtil.addChild(insert("login-config"), "auth-method", authMethod);
    }

    public boolean isSecurityRoleElementPresent() {
        return XMLUtil.getChildElement(getRoot(), "security-role") != null;
    }

    public void addSecrityRole(String roleName) {
        XMLUtil.addChild(insert("security-role"), "role-name", roleName);
    }

    /**
     * Limits the url-pattern to the role and asks for the transport guarantee (NONE, INTEGRAL
     * or CONFIDENTIAL; null leaves it out).
     */
    public void addSecurityConstraint(String resourceName, String urlPattern, String roleName,
        String transportGuarantee) {
        // The children are added in the order the descriptor gives them: web-resource-collection,
        // auth-constraint, user-data-constraint.
        Element constraint = insert("security-constraint");
        Element collection = XMLUtil.addChild(constraint, "web-resource-collection");
        XMLUtil.addChild(collection, "web-resource-name", resourceName);
        XMLUtil.addChild(collection, "url-pattern", urlPattern);
        XMLUtil.addChild(XMLUtil.addChild(constraint, "auth-constraint"), "role-name", roleName);
        if (transportGuarantee != null) {
            XMLUtil.addChild(XMLUtil.addChild(constraint, "user-data-constraint"),
                "transport-guarantee", transportGuarantee);
        }
    }

    // writing

    @Override
    public void writeConfig(PrintWriter out) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            XMLUtil.write(m_document, bytes);
            // The bytes are decoded as UTF-8; this must agree with the encoding XMLUtil.write
            // produces.
            out.print(bytes.toString("UTF-8"));
        } catch (IOException e) {
            // writeConfig declares no checked exception, so the IOException is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        out.flush();
    }

    public void print(File file) throws IOException {
        XMLUtil.write(m_document, file);
    }

    private void writeEjbRef(Element e, EJBRef ref) {
        XMLUtil.addChild(e, "ejb-ref-name", ref.getName());
        XMLUtil.addChild(e, "ejb-ref-type", ref.getType());
        // a business interface reference (EJB 3) has no home
        if (ref.getHome() != null) {
            XMLUtil.addChild(e, "home", ref.getHome());
        }
        XMLUtil.addChild(e, "remote", ref.getRemote());
        if (ref.getLink() != null) {
            XMLUtil.addChild(e, "ejb-link", ref.getLink());
        }
    }

    /**
     * The first child of web-app with this name that has a child of childName with the given
     * text (a servlet-mapping may have several url-patterns).
     */
    protected Element findByChild(String name, String childName, String text) {
        for (Element e : XMLUtil.getChildElements(getRoot(), name)) {
            for (Element child : XMLUtil.getChildElements(e, childName)) {
                // Text is trimmed, so whitespace around a value in the file does not prevent a
                // match. A null text never matches.
                if (text != null && text.equals(child.getTextContent().trim())) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * A new child of web-app, after the last child that comes before it in the descriptor order.
     */
    protected Element insert(String name) {
        Element root = getRoot();
        Element element = XMLUtil.createElement(root, name);
        // -1 when the name is not in ORDER. Children not in ORDER also rank -1, so they count as
        // coming before any name.
        int rank = ORDER.indexOf(name);
        // If no child ranks at or below the new one, the element becomes the first child.
        Node before = root.getFirstChild();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            // With <=, the element goes after existing children of the same name, so repeated adds
            // keep their order. For example, with description, servlet and servlet-mapping, a new
            // filter goes after description and before servlet.
            if (n instanceof Element && ORDER.indexOf(XMLUtil.getSimpleName((Element)n)) <= rank) {
                before = n.getNextSibling();
            }
        }
        // before is null when the last counted child is the last child; insertBefore then appends.
        root.insertBefore(element, before);
        return element;
    }
}
