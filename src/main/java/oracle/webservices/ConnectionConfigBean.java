package oracle.webservices;

import HTTPClient.AuthorizationPrompter;

/**
 * A ConnectionConfig holding its settings. It starts with the proxy of the http.proxyHost and
 * http.proxyPort system properties (port 80 when only the host is set), and without a
 * prompter.
 */
public class ConnectionConfigBean implements ConnectionConfig {
    private static final int DEFAULT_PROXY_PORT = 80;

    private String m_proxyHost;
    private int m_proxyPort;
    private AuthorizationPrompter m_authorizationPrompter;

    public ConnectionConfigBean() {
        String host = System.getProperty("http.proxyHost");
        // A blank or whitespace-only http.proxyHost counts as unset, leaving the host null and the
        // port 0.
        if (host != null && host.trim().length() > 0) {
            m_proxyHost = host.trim();
            // Integer.getInteger falls back to 80 when http.proxyPort is missing or not a decimal
            // integer. For example, "8080" gives 8080 and "abc" gives 80.
            m_proxyPort = Integer.getInteger("http.proxyPort", DEFAULT_PROXY_PORT).intValue();
        }
    }

    public String getProxyHost() {
        return m_proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        m_proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return m_proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        m_proxyPort = proxyPort;
    }

    public AuthorizationPrompter getAuthorizationPrompter() {
        return m_authorizationPrompter;
    }

    public void setAuthorizationPrompter(AuthorizationPrompter prompter) {
        m_authorizationPrompter = prompter;
    }
}
