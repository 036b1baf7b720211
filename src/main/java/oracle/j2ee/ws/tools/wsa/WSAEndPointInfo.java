package oracle.j2ee.ws.tools.wsa;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;

/**
 * What the descriptors say about one endpoint: its names, interface and implementation, and
 * where and how the runtime publishes it. The only maker of these, the CORBA descriptor generator,
 * sets the names, interface, implementation and url-pattern; the runtime WSDL and names, the
 * handler chain and the ejb flag are read by the webservices.xml generator but set by nothing, so
 * they stay null (false).
 */
public class WSAEndPointInfo {
    /**
     * Only the names, interface, implementation and url-pattern have setters. The runtime WSDL,
     * names, handler chain and ejb flag are null or false on every instance.
     */
    private String m_name;
    private String m_displayName;
    private String m_description;
    private String m_interface;
    private String m_implementation;
    private String m_runtimeUrlPattern;
    private String m_runtimeWSDL;
    private QName m_runtimeServiceName;
    private QName m_runtimePortName;
    /**
     * Always null, so a reader of the handler chain must handle its absence.
     */
    private HandlerChainInfo m_serverHandlerChainInfo;
    private boolean m_ejb;

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getDisplayName() {
        return m_displayName;
    }

    public void setDisplayName(String displayName) {
        m_displayName = displayName;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
    }

    public String getInterface() {
        return m_interface;
    }

    public void setInterface(String interfaceName) {
        m_interface = interfaceName;
    }

    public String getImplementation() {
        return m_implementation;
    }

    public void setImplementation(String implementation) {
        m_implementation = implementation;
    }

    /**
     * The url-pattern can be set here but no getter reads it back.
     */
    public void setRuntimeUrlPattern(String urlPattern) {
        m_runtimeUrlPattern = urlPattern;
    }

    /**
     * The path of the WSDL the runtime publishes.
     */
    public String getRuntimeWSDL() {
        return m_runtimeWSDL;
    }

    public QName getRuntimeServiceName() {
        return m_runtimeServiceName;
    }

    public QName getRuntimePortName() {
        return m_runtimePortName;
    }

    public HandlerChainInfo getServerHandlerChainInfo() {
        return m_serverHandlerChainInfo;
    }

    public boolean isEjb() {
        return m_ejb;
    }
}
