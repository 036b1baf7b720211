package oracle.j2ee.ws.common.tools.api;

import java.net.URL;
import java.util.Properties;

import javax.xml.namespace.QName;

/**
 * A port of a port type: a WSDL port with its binding, the handlers it runs and the proprietary
 * runtime properties that go into the deployment descriptor. The subclasses say how the port is
 * reached (SOAP, or a WSIF binding to Java, EJB or a database).
 */
public abstract class Port {
    private QName m_name;
    private QName m_bindingName;
    private URL m_endpointAddress;
    private Handler[] m_handlers;
    private Properties m_proprietaryProperties;

    /**
     * Protected so that ports are only made as subclasses, which say how the port is reached.
     */
    protected Port() {
    }

    public QName getName() {
        return m_name;
    }

    public void setName(QName name) {
        m_name = name;
    }

    public QName getBindingName() {
        return m_bindingName;
    }

    public void setBindingName(QName bindingName) {
        m_bindingName = bindingName;
    }

    public URL getEndpointAddress() {
        return m_endpointAddress;
    }

    public void setEndpointAddress(URL endpointAddress) {
        m_endpointAddress = endpointAddress;
    }

    /**
     * Null when no handler was configured for this port, which callers tell apart from an empty
     * array.
     */
    public Handler[] getHandlers() {
        // The array itself is returned, so changing its elements changes this port's handlers.
        return m_handlers;
    }

    public void setHandlers(Handler[] handlers) {
        m_handlers = handlers;
    }

    public Properties getProprietaryProperties() {
        return m_proprietaryProperties;
    }

    /**
     * Keeps the object given, so later changes to it show in this port.
     */
    public void setProprietaryProperties(Properties proprietaryProperties) {
        m_proprietaryProperties = proprietaryProperties;
    }
}
