package oracle.j2ee.ws.common.jaxws;

/**
 * The classes of a JAX-WS endpoint that a WSDL is generated from: the implementation bean and the
 * service endpoint interface (either may be missing).
 */
public class ServiceEndpointInfo {
    /**
     * This stays null unless set, and then the modeler models the bean alone.
     */
    private Class m_endpointInterfaceClass;
    /**
     * This may be null when only an interface is given. The modeler then models the interface.
     */
    private Class m_endpointBeanClass;

    /**
     * @param classLoader the loader of the endpoint's types; the modeler is handed it directly
     */
    public ServiceEndpointInfo(Class implementationClass, ClassLoader classLoader) {
        m_endpointBeanClass = implementationClass;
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
}
