/*
 * Holds a service-interface mapping: a service interface name, a WSDL service QName, an optional
 * id and a list of port mappings. Equality compares the interface name, service name and id, and
 * ignores the port mappings. The port mapping list is raw and may be null. add creates it lazily,
 * and the indexed getter and remove treat null as empty.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * Maps a JAX-RPC service interface to a WSDL service and its port mappings.
 */

public class ServiceInterfaceMappingType {
    protected java.lang.String id;
    protected java.lang.String serviceInterface;
    protected javax.xml.namespace.QName wsdlServiceName;
    /**
     * An untyped list whose entries the indexed getter casts to PortMappingType.
     */
    protected java.util.List portMapping;
    
    public ServiceInterfaceMappingType() {
    }
    
    public ServiceInterfaceMappingType(java.lang.String id, java.lang.String serviceInterface, javax.xml.namespace.QName wsdlServiceName, java.util.List portMapping) {
        this.id = id;
        this.serviceInterface = serviceInterface;
        this.wsdlServiceName = wsdlServiceName;
        this.portMapping = portMapping;
    }
    
    public java.lang.String getId() {
        return id;
    }
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getServiceInterface() {
        return serviceInterface;
    }
    
    public void setServiceInterface(java.lang.String serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
    
    public javax.xml.namespace.QName getWsdlServiceName() {
        return wsdlServiceName;
    }
    
    public void setWsdlServiceName(javax.xml.namespace.QName wsdlServiceName) {
        this.wsdlServiceName = wsdlServiceName;
    }
    
    public java.util.List getPortMapping() {
        return portMapping;
    }
    
    /**
     * Returns null only when no list exists; an out-of-range index on an existing list throws
     * IndexOutOfBoundsException.
     */
    public PortMappingType getPortMapping(int index) {
        if (portMapping == null) {
            return null;
        }
        return (PortMappingType) portMapping.get(index);
    }
    
    public void setPortMapping(java.util.List portMapping) {
        this.portMapping = portMapping;
    }
    
    public boolean removePortMapping(PortMappingType portMapping) {
        if (this.portMapping == null) {
            return false;
        }
        return this.portMapping.remove(portMapping);
    }
    
    /**
     * Creates the list on first use; entries keep the order in which they were added.
     */
    public void addPortMapping(PortMappingType portMapping) {
        if (this.portMapping == null) {
            this.portMapping = new java.util.ArrayList();
        }
        this.portMapping.add(portMapping);
    }
    
    /**
     * Two mappings are equal when their service interfaces and WSDL service names are equal and
     * their ids are both null or equal; port mappings are not compared. The catch turns any
     * exception into false, for example from a null service interface on this side or an argument
     * of another class. Example: the same interface and service name with ids "a" and null gives
     * false.
     */
    public boolean equals(Object object) {
        boolean result = false;
        if (object == null) 
            return result;
        
        try {
        	ServiceInterfaceMappingType temp = (ServiceInterfaceMappingType)object;
            result = this.getServiceInterface().equals(temp.getServiceInterface())
                    && this.getWsdlServiceName().equals(temp.getWsdlServiceName());
            if ( this.getId() == null)
                result &= temp.getId() == null ? true: false;
            else
                result &= this.getId().equals(temp.getId());
        }catch(Throwable t){
        	result = false;
        }
        return result;
    }
}
