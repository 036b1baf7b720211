package oracle.j2ee.ws.processor.model.deployment.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Maps a service endpoint interface to its WSDL port type and binding, with optional per-method
 * mappings and a link back to the owning service interface mapping.
 */
public class ServiceEndpointInterfaceMappingType {
    
    protected String id;
    /** "xsd:string"
     * Primary Key
     */
    protected String serviceEndpointInterface;
    /** "javax.xml.namespace.QName"
     * Primary Key
     */
    protected QName wsdlPortType;
    /** "javax.xml.namespace.QName"
     * Primary Key
     */
    protected QName wsdlBinding;
    /** "oracle.j2ee.ws.processor.model.deployment.mapping.ServiceEndpointMethodMappingType"
     */
    protected List serviceEndpointMethodMapping;
    
    protected ServiceInterfaceMappingType serviceInterfaceMapping;
    
    /** Constructor for ServiceEndpointInterfaceMappingType.
     */
    public ServiceEndpointInterfaceMappingType() {
    }
    
    /** Constructor for ServiceEndpointInterfaceMappingType.
     * @param id
     * @param serviceEndpointInterface
     * @param wsdlPortType
     * @param wsdlBinding
     * @param serviceEndpointMethodMapping
     */
    public ServiceEndpointInterfaceMappingType(String id, String serviceEndpointInterface, QName wsdlPortType, QName wsdlBinding, List serviceEndpointMethodMapping) {
        // The list is stored as passed, not copied, so later changes by the caller show up here.
        this.id = id;
        this.serviceEndpointInterface = serviceEndpointInterface;
        this.wsdlPortType = wsdlPortType;
        this.wsdlBinding = wsdlBinding;
        this.serviceEndpointMethodMapping = serviceEndpointMethodMapping;
    }
    
    /** Gets the id property.
     * @return The id property.
     */
    public String getId() {
        return this.id;
    }
    
    /** Sets the id property.
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }
    
    /** Gets the serviceEndpointInterface property.
     * @return The serviceEndpointInterface property.
     */
    public String getServiceEndpointInterface() {
        return this.serviceEndpointInterface;
    }
    
    /** Sets the serviceEndpointInterface property.
     * @param serviceEndpointInterface
     */
    public void setServiceEndpointInterface(String serviceEndpointInterface) {
        this.serviceEndpointInterface = serviceEndpointInterface;
    }
    
    /** Gets the wsdlPortType property.
     * @return The wsdlPortType property.
     */
    public QName getWsdlPortType() {
        return this.wsdlPortType;
    }
    
    /** Sets the wsdlPortType property.
     * @param wsdlPortType
     */
    public void setWsdlPortType(QName wsdlPortType) {
        this.wsdlPortType = wsdlPortType;
    }
    
    /** Gets the wsdlBinding property.
     * @return The wsdlBinding property.
     */
    public QName getWsdlBinding() {
        return this.wsdlBinding;
    }
    
    /** Sets the wsdlBinding property.
     * @param wsdlBinding
     */
    public void setWsdlBinding(QName wsdlBinding) {
        this.wsdlBinding = wsdlBinding;
    }
    
    /** Gets the serviceEndpointMethodMapping property.
     * @return The serviceEndpointMethodMapping property.
     */
    public List getServiceEndpointMethodMapping() {
        return this.serviceEndpointMethodMapping;
    }
    
    /** Gets the serviceEndpointMethodMapping at index property.
     * @param index
     * @return The serviceEndpointMethodMapping property.
     */
    public ServiceEndpointMethodMappingType getServiceEndpointMethodMapping(int index) {
        // Returns null when no list exists yet; an index out of range still throws from List.get.
        if (this.serviceEndpointMethodMapping == null)
            return null;
        return (ServiceEndpointMethodMappingType)this.serviceEndpointMethodMapping.get(index);
    }
    
    /** Sets the serviceEndpointMethodMapping property.
     * @param serviceEndpointMethodMapping
     */
    public void setServiceEndpointMethodMapping(List serviceEndpointMethodMapping) {
        this.serviceEndpointMethodMapping = serviceEndpointMethodMapping;
    }
    
    public boolean removeServiceEndpointMethodMapping(ServiceEndpointMethodMappingType serviceEndpointMethodMapping) {
        // Returns false when no list has been created, the same as not finding the element.
        if(this.serviceEndpointMethodMapping == null) return false;
        return this.serviceEndpointMethodMapping.remove(serviceEndpointMethodMapping);
    }
    
    public void addServiceEndpointMethodMapping(ServiceEndpointMethodMappingType serviceEndpointMethodMapping) {
        // The list is created on the first add, so a mapping with no methods can keep a null list.
        if (this.serviceEndpointMethodMapping == null)
            this.serviceEndpointMethodMapping = new ArrayList();
        this.serviceEndpointMethodMapping.add(serviceEndpointMethodMapping);
    }
    
    public ServiceInterfaceMappingType getServiceInterfaceMapping() {
        return this.serviceInterfaceMapping;
    }
    
    public void setServiceInterfaceMapping(ServiceInterfaceMappingType serviceInterfaceMapping) {
        this.serviceInterfaceMapping = serviceInterfaceMapping;
    }
    
    /**
     * Equality uses the interface name, port type, binding and the service interface mapping; id
     * and method mappings are ignored. No hashCode override is shown, so hash-based collections
     * use identity hashing for this type.
     */
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null)
            return false;
        try {
            ServiceEndpointInterfaceMappingType sei = (ServiceEndpointInterfaceMappingType)o;
            ret =
            getServiceEndpointInterface().equals(sei.getServiceEndpointInterface()) &&
                    getWsdlPortType().equals(sei.getWsdlPortType()) &&
                    getWsdlBinding().equals(sei.getWsdlBinding());
            
            // Two null service interface mappings count as equal here.
            if (getServiceInterfaceMapping() == null)
                ret &= sei.getServiceInterfaceMapping() == null;
            else
                ret &= getServiceInterfaceMapping().equals(sei.getServiceInterfaceMapping());
                
        } catch (Throwable t) {
            // a wrong type or a null property means not equal
            ret = false;
        }
        return ret;
    }
    
}
