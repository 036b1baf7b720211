package oracle.j2ee.ws.server.deployment;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A port-component of webservices.xml: its name, service endpoint interface and the servlet or
 * ejb that implements it.
 */
public class PortComponent {

    private Element m_element;
    private String m_implClassName;

    public PortComponent(Element element) {
        m_element = element;
    }

    public Element getElement() {
        return m_element;
    }

    public String getName() {
        return XMLUtil.getChildText(m_element, "port-component-name");
    }

    public String getSei() {
        return XMLUtil.getChildText(m_element, "service-endpoint-interface");
    }

    /**
     * The link of the service-impl-bean; edits of the link change the descriptor.
     */
    public Link getLink() {
        Element bean = XMLUtil.getChildElement(m_element, "service-impl-bean");
        if (bean == null) {
            bean = XMLUtil.createElement(m_element, "service-impl-bean");
            // Inserted before the first handler so that handler elements stay last; with no
            // handler the reference is null and the bean is appended at the end.
            m_element.insertBefore(bean, XMLUtil.getChildElement(m_element, "handler"));
        }
        return new Link(bean);
    }

    /**
     * Points the service-impl-bean at the kind and value of the given link.
     */
    public void setLink(Link link) {
        Link own = getLink();
        // The kind is set first so that the value then lands in the element of the new kind.
        // setKind rewrites the old value, and setValue then replaces it.
        own.setKind(link.m_servlet);
        own.setValue(link.getValue());
    }

    /**
     * The ejb-link of the service-impl-bean, or null when it links a servlet.
     */
    public String getEJBLink() {
        Link link = getLink();
        // Also null for an ejb link whose ejb-link element is absent.
        return link.isServletLink() ? null : link.getValue();
    }

    /**
     * The bean class of an ejb endpoint, known when the descriptor was made from its annotations;
     * null for an endpoint served by a servlet.
     */
    public String getEJBImplClassName() {
        return getEJBLink() == null ? null : m_implClassName;
    }

    /**
     * The class that implements the endpoint, known when the descriptor was made from its
     * annotations.
     */
    public String getImplClassName() {
        return m_implClassName;
    }

    public void setImplClassName(String className) {
        m_implClassName = className;
    }

    /**
     * The servlet-link or ejb-link of a service-impl-bean. A link made by createServletLink or
     * createEjbLink stands alone until it is set on a port component.
     */
    public static class Link {
        private Element m_bean;
        private boolean m_servlet;
        private String m_value;

        Link(Element bean) {
            m_bean = bean;
            // A bean without a servlet-link child, even an empty one, counts as an ejb link.
            m_servlet = XMLUtil.getChildElement(bean, "servlet-link") != null;
        }

        private Link(boolean servlet, String value) {
            m_servlet = servlet;
            m_value = value;
        }

        public static Link createServletLink(String servletName) {
            return new Link(true, servletName);
        }

        public static Link createEjbLink(String ejbName) {
            return new Link(false, ejbName);
        }

        public boolean isServletLink() {
            return m_servlet;
        }

        /**
         * Turns the link into a servlet-link that keeps its value.
         */
        public void setServletLink() {
            setKind(true);
        }

        public String getValue() {
            if (m_bean == null) {
                return m_value;
            }
            Element link = getLinkElement();
            // Null when the bean has no element of the current kind.
            return link == null ? null : link.getTextContent().trim();
        }

        public void setValue(String value) {
            if (m_bean == null) {
                m_value = value;
                return;
            }
            Element link = getLinkElement();
            if (link == null) {
                // The element of the current kind is created on first set.
                link = XMLUtil.addChild(m_bean, m_servlet ? "servlet-link" : "ejb-link");
            }
            link.setTextContent(value);
        }

        private void setKind(boolean servlet) {
            // Read before the kind changes, because getValue looks for the element of the current
            // kind.
            String value = getValue();
            m_servlet = servlet;
            if (m_bean == null) {
                return;
            }
            Node child;
            // Every child of the bean is removed, not only the link elements.
            while ((child = m_bean.getFirstChild()) != null) {
                m_bean.removeChild(child);
            }
            // A link without a value leaves the bean empty.
            if (value != null) {
                setValue(value);
            }
        }

        private Element getLinkElement() {
            return XMLUtil.getChildElement(m_bean, m_servlet ? "servlet-link" : "ejb-link");
        }
    }
}
