package oracle.j2ee.ws.common.mapping;

import javax.xml.namespace.QName;

/**
 * An element of a wrapper: its XML name and the Java type it holds.
 */
public class ParameterElement {
    private QName m_name;
    /**
     * Held as Object, so callers may use only its toString() value.
     */
    private Object m_type;

    public ParameterElement(QName name, Object type) {
        m_name = name;
        m_type = type;
    }

    public QName getName() {
        return m_name;
    }

    /**
     * @return the Java type; its <code>toString()</code> is the type name used in source
     */
    public Object getType() {
        return m_type;
    }
}
