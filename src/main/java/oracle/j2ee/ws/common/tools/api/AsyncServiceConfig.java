package oracle.j2ee.ws.common.tools.api;

/**
 * How the interfaces of an asynchronous service are generated from a WSDL: one configuration
 * for the asynchronous interface and one for its callback interface.
 */
public class AsyncServiceConfig {
    private WSDLToJavaConfig m_asyncInterfaceConfig;
    private WSDLToJavaConfig m_callbackInterfaceConfig;

    /**
     * Both configurations are stored as given without a null check, so either getter may return
     * null.
     */
    public AsyncServiceConfig(WSDLToJavaConfig asyncInterfaceConfig,
                              WSDLToJavaConfig callbackInterfaceConfig) {
        m_asyncInterfaceConfig = asyncInterfaceConfig;
        m_callbackInterfaceConfig = callbackInterfaceConfig;
    }

    public WSDLToJavaConfig getAsyncInterfaceConfig() {
        return m_asyncInterfaceConfig;
    }

    public WSDLToJavaConfig getCallbackInterfaceConfig() {
        return m_callbackInterfaceConfig;
    }
}
