package oracle.webservices;

import HTTPClient.AuthorizationPrompter;

/**
 * How a remote document (a WSDL, a schema) is fetched over HTTP: through which proxy, and who
 * answers an authorization challenge.
 */
public interface ConnectionConfig {
    /**
     * The proxy host, or null to connect directly.
     */
    String getProxyHost();

    /**
     * Null connects directly.
     */
    void setProxyHost(String proxyHost);

    /**
     * The proxy port; used when a proxy host is set.
     */
    int getProxyPort();

    /**
     * Takes effect only when a proxy host is set.
     */
    void setProxyPort(int proxyPort);

    /**
     * Answers authorization challenges (basic or digest); null when none is set.
     */
    AuthorizationPrompter getAuthorizationPrompter();

    /**
     * Null means no prompter is set.
     */
    void setAuthorizationPrompter(AuthorizationPrompter prompter);
}
