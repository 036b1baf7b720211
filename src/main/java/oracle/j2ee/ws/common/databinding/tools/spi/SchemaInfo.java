package oracle.j2ee.ws.common.databinding.tools.spi;

import org.w3c.dom.Element;

/**
 * A schema handed to a type generator: its root element and the system ID that imports,
 * includes and binding files resolve against.
 */
public class SchemaInfo {
    private String m_systemID;
    private Element m_schemaElement;

    /**
     * systemID is the base that relative imports, includes and binding files resolve against.
     */
    public SchemaInfo(String systemID, Element schemaElement) {
        m_systemID = systemID;
        m_schemaElement = schemaElement;
    }

    public String getSystemID() {
        return m_systemID;
    }

    public Element getSchemaElement() {
        return m_schemaElement;
    }
}
