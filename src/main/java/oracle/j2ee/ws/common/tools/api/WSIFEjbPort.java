/*
 * Carries the JNDI lookup settings of an EJB-backed WSIF port in four mutable string fields. The
 * provider URL and the initial context factory describe the naming environment, and the JNDI name
 * and the class name sit beside them. Values are stored as given, by the constructor or by the
 * setters, and are never checked.
 */
package oracle.j2ee.ws.common.tools.api;

/**
 * A port with a WSIF binding that calls a session bean looked up through JNDI.
 */
public class WSIFEjbPort extends Port {
    private String m_jndiProviderUrl;
    private String m_initialContextFactory;
    private String m_jndiName;
    private String m_className;

    public WSIFEjbPort() {
    }

    /**
     * The arguments run provider URL, context factory, JNDI name, class name. This is unlike
     * WSIFDbPort, whose constructor starts with the class name, so callers must match them by
     * position.
     */
    public WSIFEjbPort(String jndiProviderUrl, String initialContextFactory,
                       String jndiName, String className) {
        m_jndiProviderUrl = jndiProviderUrl;
        m_initialContextFactory = initialContextFactory;
        m_jndiName = jndiName;
        m_className = className;
    }

    public String getJndiProviderUrl() {
        return m_jndiProviderUrl;
    }

    public void setJndiProviderUrl(String jndiProviderUrl) {
        m_jndiProviderUrl = jndiProviderUrl;
    }

    public String getInitialContextFactory() {
        return m_initialContextFactory;
    }

    public void setInitialContextFactory(String initialContextFactory) {
        m_initialContextFactory = initialContextFactory;
    }

    public String getJndiName() {
        return m_jndiName;
    }

    public void setJndiName(String jndiName) {
        m_jndiName = jndiName;
    }

    public String getClassName() {
        return m_className;
    }

    public void setClassName(String className) {
        m_className = className;
    }
}
