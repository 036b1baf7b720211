/*
 * A plain data holder for three strings, an id, a package type and a namespace URI, each read and
 * written through its own getter and setter with no checks, so each field stays null until its
 * setter runs.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * Maps a Java package to the XML namespace of its types.
 */
public class PackageMappingType {

    public PackageMappingType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public void setNamespaceURI(String namespaceURI) {
        this.namespaceURI = namespaceURI;
    }

    /**
     * Protected rather than private, so subclasses can read these directly.
     */
    protected String id;
    protected String packageType;
    protected String namespaceURI;
}
