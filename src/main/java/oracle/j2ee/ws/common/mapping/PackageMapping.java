package oracle.j2ee.ws.common.mapping;

/**
 * A package-mapping of a JAX-RPC mapping file: the Java package of a namespace.
 */
public class PackageMapping {
    /**
     * Stored as read, without checks. A mapping is only usable with both a package and a
     * namespace.
     */
    private String m_packageType;
    private String m_namespaceURI;

    public String getPackageType() {
        return m_packageType;
    }

    public void setPackageType(String packageType) {
        m_packageType = packageType;
    }

    public String getNamespaceURI() {
        return m_namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI) {
        m_namespaceURI = namespaceURI;
    }
}
