package oracle.j2ee.ws.common.tools.api;

/**
 * A port with a WSIF binding that calls a Java class directly.
 */
public class WSIFJavaPort extends Port {
    private String m_className;

    /**
     * Leaves the class name null.
     */
    public WSIFJavaPort() {
    }

    /**
     * @param className the Java class the binding calls
     * @param name the port name, or null for a default one
     * @param bindingName the binding name, or null for a default one
     */
    public WSIFJavaPort(String className, javax.xml.namespace.QName name,
                        javax.xml.namespace.QName bindingName) {
        // The name and binding name go through Port's setters, so Port's own handling of them
        // applies here too.
        m_className = className;
        setName(name);
        setBindingName(bindingName);
    }

    public String getClassName() {
        return m_className;
    }

    public void setClassName(String className) {
        m_className = className;
    }
}
