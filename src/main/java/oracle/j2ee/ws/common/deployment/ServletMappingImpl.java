/*
 * Holds a servlet-mapping's servlet name and url pattern. An instance built from an element keeps
 * it, so setURLPattern also edits the descriptor; one built from strings only changes its field.
 */
package oracle.j2ee.ws.common.deployment;

import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.webservices.portability.ServletMapping;

import org.w3c.dom.Element;

/**
 * A servlet-mapping of web.xml. A mapping read from a descriptor writes a new url-pattern
 * straight into it.
 */
public class ServletMappingImpl extends ServletMapping {

    private Element m_element;
    private String m_servletName;
    private String m_urlPattern;

    public ServletMappingImpl(String servletName, String urlPattern) {
        m_servletName = servletName;
        m_urlPattern = urlPattern;
    }

    ServletMappingImpl(Element element) {
        this(XMLUtil.getChildText(element, "servlet-name"),
            XMLUtil.getChildText(element, "url-pattern"));
        m_element = element;
    }

    @Override
    public String getServletName() {
        return m_servletName;
    }

    @Override
    public String getURLPattern() {
        return m_urlPattern;
    }

    @Override
    public void setURLPattern(String urlPattern) {
        m_urlPattern = urlPattern;
        // Only the url-pattern is written back. The servlet name has no setter and never changes
        // after construction.
        if (m_element != null) {
            XMLUtil.setChildText(m_element, "url-pattern", urlPattern);
        }
    }
}
