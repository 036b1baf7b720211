package oracle.j2ee.ws.common.mapping;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The content of a JAX-RPC mapping file (java-wsdl-mapping): package, service interface and
 * service endpoint interface mappings.
 */
public class JavaWsdlMappingMetadata {
    private URL m_location;
    /**
     * The lists start empty and are never null. The getters return the live lists, so changes made
     * through them change this metadata.
     */
    private List m_packageMapping = new ArrayList();
    private List m_serviceInterfaceMapping = new ArrayList();
    private List m_serviceEndpointInterfaceMapping = new ArrayList();

    /**
     * @return the mapping file this was read from, or <code>null</code> if it was built in memory
     */
    public URL getLocation() {
        return m_location;
    }

    public void setLocation(URL location) {
        m_location = location;
    }

    public List getPackageMapping() {
        return m_packageMapping;
    }

    public void addPackageMapping(PackageMapping mapping) {
        m_packageMapping.add(mapping);
    }

    public List getServiceInterfaceMapping() {
        return m_serviceInterfaceMapping;
    }

    public void addServiceInterfaceMapping(ServiceInterfaceMapping mapping) {
        m_serviceInterfaceMapping.add(mapping);
    }

    public List getServiceEndpointInterfaceMapping() {
        return m_serviceEndpointInterfaceMapping;
    }

    public void addServiceEndpointInterfaceMapping(ServiceEndpointInterfaceMapping mapping) {
        m_serviceEndpointInterfaceMapping.add(mapping);
    }

    /**
     * Adds the mappings of another mapping file after these.
     */
    public void add(JavaWsdlMappingMetadata other) {
        // The other file's mappings are appended after these, with no duplicates removed and the
        // objects shared. This object's location is kept.
        m_packageMapping.addAll(other.getPackageMapping());
        m_serviceInterfaceMapping.addAll(other.getServiceInterfaceMapping());
        m_serviceEndpointInterfaceMapping.addAll(other.getServiceEndpointInterfaceMapping());
    }
}
