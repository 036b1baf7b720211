package oracle.j2ee.ws.common.databinding.tools.spi;

import javax.xml.namespace.QName;

/**
 * A child element of a wrapper element as the databinding maps it: the Java property name, its
 * Java type and the element name.
 */
public class ElementProperty {
    private String m_name;
    private String m_javaTypeName;
    private QName m_xmlTagName;

    public ElementProperty(String name, String javaTypeName, QName xmlTagName) {
        m_name = name;
        m_javaTypeName = javaTypeName;
        m_xmlTagName = xmlTagName;
    }

    public String getName() {
        return m_name;
    }

    /**
     * Only the name can change after construction; the Java type and element name stay as mapped.
     */
    public void setName(String name) {
        m_name = name;
    }

    public String getJavaTypeName() {
        return m_javaTypeName;
    }

    public QName getXmlTagName() {
        return m_xmlTagName;
    }
}
