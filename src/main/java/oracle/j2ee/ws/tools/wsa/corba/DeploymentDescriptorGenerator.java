/*
 * Builds a JAX-RPC deployment descriptor XML string for one web service endpoint, and turns that
 * same endpoint into a WSAEndPointInfo. The generator holds three base values and one Endpoint.
 * setEndpoint replaces that endpoint. getXMLString and getEndpointInfos both read whichever
 * endpoint is current when they are called.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import oracle.j2ee.ws.tools.wsa.WSAEndPointInfo;

public class DeploymentDescriptorGenerator {
    /**
     * These defaults are the values that the no-argument constructor passes to the three-argument
     * constructor.
     */
    public static String DEFAULT_TARGET_NAMESPACE_BASE =
            "http://oracle.j2ee.ws/wsdl";
    public static String DEFAULT_TYPE_NAMESPACE_BASE =
            "http://oracle.j2ee.ws/types";
    public static String DEFAULT_URL_PATTERN_BASE = "/";

    public static class Endpoint {
        private String endpointName, displayName, description, interfaceName,
                       implementation, urlPattern;

        /**
         * Every field stays null here, so the XML methods would write the text null into each
         * attribute.
         */
        public Endpoint() {
        }

        public Endpoint(String endpointName, String displayName,
                        String description, String interfaceName,
                        String implementation, String urlPattern) {
            this.endpointName = endpointName;
            this.displayName = displayName;
            this.description = description;
            this.interfaceName = interfaceName;
            this.implementation = implementation;
            this.urlPattern = urlPattern;
        }

        String getEndpointXMLString() {
            // Each value is concatenated as given between single quotes, so a value that contains
            // a quote changes the attribute boundaries.
            return "   <endpoint\n" + "       name='" + endpointName + "'\n" +
                    "       displayName='" + displayName + "'\n" +
                    "       description='" + description + "'\n" +
                    "       interface='" + interfaceName + "'\n" +
                    "       implementation='" + implementation + "'" +
                    "/>\n";
        }

        /**
         * The mapping refers back to the endpoint element only through endpointName, so both
         * elements must be built from the same name.
         */
        String getEndpointMappingXMLString() {
            return "   <endpointMapping\n" + "       endpointName='" +
                    endpointName + "'\n" + "       urlPattern='" +
                    urlPattern + "'" + "/>\n";
        }

        /**
         * A new info object is built on every call, so changes made to it do not reach this
         * Endpoint.
         */
        WSAEndPointInfo getEndpointInfo() {
            WSAEndPointInfo m_endpointInfo = new WSAEndPointInfo();
            m_endpointInfo.setName(endpointName);
            m_endpointInfo.setDisplayName(displayName);
            m_endpointInfo.setDescription(description);
            m_endpointInfo.setInterface(interfaceName);
            m_endpointInfo.setImplementation(implementation);
            m_endpointInfo.setRuntimeUrlPattern(urlPattern);
            return m_endpointInfo;
        }
    }

    private String m_targetNamespaceBase, m_typeNamespaceBase,
                   m_urlPatternBase;
    private Endpoint m_endpoint;

    public DeploymentDescriptorGenerator(String targetNamespaceBase,
                                         String typeNamespaceBase,
                                         String urlPatternBase) {
        m_targetNamespaceBase = targetNamespaceBase;
        m_typeNamespaceBase = typeNamespaceBase;
        m_urlPatternBase = urlPatternBase;
        // Starting with an empty Endpoint means getXMLString works before setEndpoint is called
        // and yields null-valued attributes.
        m_endpoint = new Endpoint();
    }

    public DeploymentDescriptorGenerator() {
        this(DEFAULT_TARGET_NAMESPACE_BASE, DEFAULT_TYPE_NAMESPACE_BASE,
             DEFAULT_URL_PATTERN_BASE);
    }

    public void setEndpoint(Endpoint endpoint) {
        m_endpoint = endpoint;
    }

    public void setEndpoint(String endpointName, String displayName,
                            String description, String interfaceName,
                            String implementation, String urlPattern) {
        setEndpoint(new Endpoint(endpointName, displayName, description,
                                 interfaceName, implementation, urlPattern));
    }

    /**
     * The output is the header with the three bases, then the endpoint element, then the mapping
     * element, then the closing tag. For example, with the defaults, urlPatternBase='/' is
     * written.
     */
    public String getXMLString() {
        String ret =
                "<?xml version='1.0' encoding='UTF-8'?>\n<webServices\n   xmlns='http://java.sun.com/xml/ns/jax-rpc/ri/dd'\n   version='1.0'\n" +
                "   targetNamespaceBase='" + m_targetNamespaceBase + "'\n" +
                "   typeNamespaceBase='" + m_typeNamespaceBase + "'\n" +
                "   urlPatternBase='" + m_urlPatternBase + "'>\n";
        ret += m_endpoint.getEndpointXMLString();
        ret += m_endpoint.getEndpointMappingXMLString();
        ret += "</webServices>";
        return ret;
    }

    /**
     * This reflects the endpoint at call time, including one that was swapped in later through
     * setEndpoint.
     */
    public WSAEndPointInfo getEndpointInfos() {
        return m_endpoint.getEndpointInfo();
    }
}
