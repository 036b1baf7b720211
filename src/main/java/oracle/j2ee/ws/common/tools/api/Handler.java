package oracle.j2ee.ws.common.tools.api;

import java.util.Properties;

import javax.xml.namespace.QName;

/**
 * A JAX-RPC message handler configured on a port: its name and class, its init parameters, the
 * SOAP headers it processes and the SOAP roles it plays.
 */
public class Handler {
    private String m_handlerName;
    private String m_handlerClass;
    /**
     * Kept by reference, as are the arrays below; changes the caller makes after the setter show
     * through.
     */
    private Properties m_initParams;
    private QName[] m_soapHeaders;
    private String[] m_soapRoles;

    /**
     * Every field starts as null; absent headers or roles stay null, not empty.
     */
    public Handler() {
    }

    public String getHandlerName() {
        return m_handlerName;
    }

    public void setHandlerName(String handlerName) {
        m_handlerName = handlerName;
    }

    public String getHandlerClass() {
        return m_handlerClass;
    }

    public void setHandlerClass(String handlerClass) {
        m_handlerClass = handlerClass;
    }

    public Properties getInitParams() {
        return m_initParams;
    }

    public void setInitParams(Properties initParams) {
        m_initParams = initParams;
    }

    public QName[] getSoapHeaders() {
        return m_soapHeaders;
    }

    public void setSoapHeaders(QName[] soapHeaders) {
        m_soapHeaders = soapHeaders;
    }

    public String[] getSoapRoles() {
        return m_soapRoles;
    }

    public void setSoapRoles(String[] soapRoles) {
        m_soapRoles = soapRoles;
    }
}
