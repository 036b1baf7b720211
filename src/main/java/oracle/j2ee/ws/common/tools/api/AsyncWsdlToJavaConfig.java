package oracle.j2ee.ws.common.tools.api;

import java.util.Map;

/**
 * How a POJO asynchronous service is generated from a WSDL: one configuration for the
 * asynchronous interface, one for the callback interface, and the pairs of one-way operations
 * that form a request and its response.
 */
public class AsyncWsdlToJavaConfig {
    private WSDLToJavaConfig m_configForAsyncIntf;
    private WSDLToJavaConfig m_configForCallbackIntf;
    private Map<String, String> m_requestResponsePairs;

    /**
     * The two configurations and the pairs map all start null.
     */
    public AsyncWsdlToJavaConfig() {
    }

    public WSDLToJavaConfig getConfigForAsyncIntf() {
        return m_configForAsyncIntf;
    }

    public void setConfigForAsyncIntf(WSDLToJavaConfig configForAsyncIntf) {
        m_configForAsyncIntf = configForAsyncIntf;
    }

    public WSDLToJavaConfig getConfigForCallbackIntf() {
        return m_configForCallbackIntf;
    }

    public void setConfigForCallbackIntf(WSDLToJavaConfig configForCallbackIntf) {
        m_configForCallbackIntf = configForCallbackIntf;
    }

    /**
     * Request operation name to response operation name.
     */
    public Map<String, String> getRequestResponsePairs() {
        return m_requestResponsePairs;
    }

    public void setRequestResponsePairs(Map<String, String> requestResponsePairs) {
        // The map is kept, not copied, so later changes to it show here.
        m_requestResponsePairs = requestResponsePairs;
    }
}
