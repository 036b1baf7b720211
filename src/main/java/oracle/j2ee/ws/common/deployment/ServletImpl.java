/*
 * Keeps a web.xml servlet's settings in fields and rewrites them into a DOM element. The
 * package-private constructor reads them from an element and keeps it; bind and saveChangesToDom
 * both go through writeTo. writeTo clears the children it manages and inserts new ones in
 * descriptor order, so writing twice never duplicates them.
 */
package oracle.j2ee.ws.common.deployment;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.webservices.portability.Servlet;

import org.w3c.dom.Element;

/**
 * A servlet of web.xml. A servlet read from a descriptor stays bound to its element and
 * saveChangesToDom writes its settings back there; a new servlet is written when it is added to
 * a descriptor.
 */
public class ServletImpl extends Servlet {

    private Element m_element;
    private String m_servletName;
    private String m_displayName;
    private String m_servletClass;
    private String m_loadOnStartup;
    /**
     * Insertion order lets writeTo emit the params in the order they were read or added. A
     * repeated name keeps its first position but takes the latest value.
     */
    private Map<String, String> m_initParams = new LinkedHashMap<String, String>();

    public ServletImpl() {
    }

    ServletImpl(Element element) {
        m_element = element;
        m_servletName = XMLUtil.getChildText(element, "servlet-name");
        m_displayName = XMLUtil.getChildText(element, "display-name");
        m_servletClass = XMLUtil.getChildText(element, "servlet-class");
        m_loadOnStartup = XMLUtil.getChildText(element, "load-on-startup");
        // If the descriptor repeats a param-name, the later param-value wins and only one
        // init-param is written back.
        for (Element param : XMLUtil.getChildElements(element, "init-param")) {
            m_initParams.put(XMLUtil.getChildText(param, "param-name"),
                XMLUtil.getChildText(param, "param-value"));
        }
    }

    public String getServletName() {
        return m_servletName;
    }

    public void setServletName(String servletName) {
        m_servletName = servletName;
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    public String getServletClass() {
        return m_servletClass;
    }

    public void setServletClass(String servletClass) {
        m_servletClass = servletClass;
    }

    public void setLoadOnStartup(String loadOnStartup) {
        m_loadOnStartup = loadOnStartup;
    }

    /**
     * Adds an init-param, replacing the value of one with the same name.
     */
    public void addInitParam(String name, String value) {
        m_initParams.put(name, value);
    }

    @Override
    public Map<String, String> getInitParams() {
        return m_initParams;
    }

    /**
     * Writes the settings into the bound element; a servlet not yet in a descriptor has nothing
     * to write to.
     */
    public void saveChangesToDom() {
        if (m_element != null) {
            writeTo(m_element);
        }
    }

    /**
     * Binds the servlet to an element and writes it there.
     */
    void bind(Element element) {
        m_element = element;
        writeTo(element);
    }

    private void writeTo(Element element) {
        // Only these children are removed and rewritten. Others, such as jsp-file, run-as and
        // security-role-ref, stay where they are.
        String[] managed = {"display-name", "servlet-name", "servlet-class", "init-param",
            "load-on-startup"};
        for (String name : managed) {
            for (Element e : XMLUtil.getChildElements(element, name)) {
                element.removeChild(e);
            }
        }
        // This is the anchor for init-param and load-on-startup: run-as, else security-role-ref.
        // If neither exists it is null, and insertBefore then appends at the end.
        Element before = XMLUtil.getChildElement(element, "run-as");
        if (before == null) {
            before = XMLUtil.getChildElement(element, "security-role-ref");
        }
        // display-name, servlet-name and servlet-class go before jsp-file when there is one,
        // otherwise before the same anchor as the params.
        Element head = XMLUtil.getChildElement(element, "jsp-file");
        if (head == null) {
            head = before;
        }
        if (m_displayName != null) {
            insert(element, head, "display-name", m_displayName);
        }
        // servlet-name is written unconditionally, unlike the other single values, which are
        // skipped when null.
        insert(element, head, "servlet-name", m_servletName);
        if (m_servletClass != null) {
            insert(element, head, "servlet-class", m_servletClass);
        }
        // Example: with params a=1 and b=2 and an existing run-as, the result is servlet-name,
        // servlet-class, init-param a, init-param b, load-on-startup, run-as.
        for (Map.Entry<String, String> entry : m_initParams.entrySet()) {
            Element param = XMLUtil.createElement(element, "init-param");
            element.insertBefore(param, before);
            XMLUtil.addChild(param, "param-name", entry.getKey());
            XMLUtil.addChild(param, "param-value", entry.getValue());
        }
        if (m_loadOnStartup != null) {
            insert(element, before, "load-on-startup", m_loadOnStartup);
        }
    }

    /**
     * A null anchor makes insertBefore append the child as the last child of parent.
     */
    private static void insert(Element parent, Element before, String name, String text) {
        Element child = XMLUtil.createElement(parent, name);
        child.setTextContent(text);
        parent.insertBefore(child, before);
    }
}
