package oracle.j2ee.ws.common.tools.api;

import javax.xml.namespace.QName;

/**
 * A user-defined mapping between an XML schema type and a Java class, with the serializer (and
 * deserializer) classes that convert between them; without a serializer the type is bound by
 * the tool's own rules.
 */
public class CustomTypeMapping {
    private String m_javaClassName;
    private QName m_xmlTypeQname;
    private String m_serializer;
    private String m_deserializer;

    public CustomTypeMapping() {
    }

    public String getJavaClassName() {
        return m_javaClassName;
    }

    public void setJavaClassName(String javaClassName) {
        m_javaClassName = javaClassName;
    }

    public QName getXmlTypeQname() {
        return m_xmlTypeQname;
    }

    public void setXmlTypeQname(QName xmlTypeQname) {
        // The QName is kept as given; it is not checked against any schema.
        m_xmlTypeQname = xmlTypeQname;
    }

    /**
     * The serializer class name; null when the mapping has none.
     */
    public String getSerializer() {
        return m_serializer;
    }

    public void setSerializer(String serializer) {
        m_serializer = serializer;
    }

    public String getDeserializer() {
        return m_deserializer;
    }

    /**
     * The deserializer is stored apart from the serializer; setting one leaves the other
     * unchanged.
     */
    public void setDeserializer(String deserializer) {
        m_deserializer = deserializer;
    }
}
