package oracle.j2ee.ws.common.processor.model;

import javax.xml.namespace.QName;

/**
 * The WSDL port type a port implements.
 */
public class PortType {
    private QName m_name;

    /**
     * Holds only the name; a null name is kept as given.
     */
    public PortType(QName name) {
        m_name = name;
    }

    public QName getName() {
        return m_name;
    }
}
