package oracle.j2ee.ws.common.jaxws;

/**
 * The classes of a JAX-WS endpoint that a WSDL is generated from: the implementation bean, the
 * service endpoint interface (either may be missing) and the class loader that loads their types.
 */
public class ServiceEndpointInfo {
    private Class m_implementationClass;
    private Class m_endpointInterfaceClass;
    private Class m_endpointBeanClass;
    private ClassLoader m_classLoader;

    public ServiceEndpointInfo(Class implementationClass, ClassLoader classLoader) {
        m_implementationClass = implementationClass;
        m_endpointBeanClass = implementationClass;
        m_classLoader = classLoader;
    }

    public Class getEndpointInterfaceClass() {
        return m_endpointInterfaceClass;
    }

    public void setEndpointInterfaceClass(Class endpointInterfaceClass) {
        m_endpointInterfaceClass = endpointInterfaceClass;
    }

    public Class getEndpointBeanClass() {
        return m_endpointBeanClass;
    }

    public void setEndpointBeanClass(Class endpointBeanClass) {
        m_endpointBeanClass = endpointBeanClass;
    }

    public ClassLoader getClassLoader() {
        return m_classLoader;
    }

    /**
     * The class whose annotations define the service: the bean when there is one, else the
     * interface.
     */
    public Class getEndpointClass() {
        if (m_endpointBeanClass != null) {
            return m_endpointBeanClass;
        }
        if (m_implementationClass != null) {
            return m_implementationClass;
        }
        return m_endpointInterfaceClass;
    }
}
