package oracle.j2ee.ws.common.databinding.tools.spi;

import javax.xml.namespace.QName;

/**
 * Raised when a schema type or element has no Java type in a databinding context. Carries the
 * name that was not found.
 */
public class SchemaFindException extends Exception {
    private QName m_notFoundName;

    /**
     * notFoundName is the schema type or element that had no Java type, so callers can report it
     * without parsing the message.
     */
    public SchemaFindException(String message, QName notFoundName) {
        super(message);
        m_notFoundName = notFoundName;
    }

    public QName getNotFoundName() {
        return m_notFoundName;
    }

    private static final long serialVersionUID = 1L;
}
