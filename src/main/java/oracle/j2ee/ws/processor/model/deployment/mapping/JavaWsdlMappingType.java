/*
 * Holds the contents of a Java-to-WSDL mapping document as a mutable bean: two strings, version
 * and id, and five lists of nested mapping objects. Four of the lists (package, Java-XML type,
 * exception and service endpoint interface mappings) have a getter, an index getter, a setter, an
 * add and a remove, and each stays null until it is set or until the first add creates an
 * ArrayList. The lists are raw, so the index getters cast elements and throw ClassCastException on
 * an element of another type. JavaMapping_SerializerRegistry registers this class for the
 * java-wsdl-mappingType XML type.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * Describes mappings between Java entities and the entities described in a
 * WSDL file.
 */

public class JavaWsdlMappingType {
    /**
     * Leaves every field null; each list is created on its first add.
     */
    public JavaWsdlMappingType() {
        
    }
    /**
     * Stores the given list references without copying them, so later add and remove calls change
     * the caller's lists; a null argument leaves the matching field null.
     */
    public JavaWsdlMappingType(
        java.lang.String version, 
        java.lang.String id, 
        java.util.List packageMapping, 
        java.util.List javaXmlTypeMapping, 
        java.util.List exceptionMapping, 
        java.util.List serviceInterfaceMapping, 
        java.util.List serviceEndpointInterfaceMapping
    ) {
        this.version = version;
        this.id = id;
        this.packageMapping = packageMapping;
        this.javaXmlTypeMapping = javaXmlTypeMapping;
        this.exceptionMapping = exceptionMapping;
        this.serviceInterfaceMapping = serviceInterfaceMapping;
        this.serviceEndpointInterfaceMapping = serviceEndpointInterfaceMapping;
    }
    
    protected java.lang.String version;
    public java.lang.String getVersion(){return version;}
    
    public void setVersion(java.lang.String param){
            this.version=param;
    }
    
    protected java.lang.String id;
    public java.lang.String getId(){return id;}
    
    public void setId(java.lang.String param){
            this.id=param;
    }
    
    protected java.util.List packageMapping;
    public java.util.List getPackageMapping(){return packageMapping;}
    /**
     * Returns null when no list exists, whatever the index; otherwise List.get applies, so an
     * index outside 0 to size minus one throws IndexOutOfBoundsException, for example get(2) on a
     * list of two.
     */
    public PackageMappingType getPackageMapping(int index){
        if (packageMapping == null) return null;
        return (PackageMappingType) packageMapping.get(index);
    }
    
    /**
     * Replaces the list reference; passing null discards the list, and the next add starts a new
     * ArrayList.
     */
    public void setPackageMapping(java.util.List param){
            this.packageMapping=param;
    }
    
    /**
     * Returns false when there is no list; otherwise it removes the first element equal to elem
     * and reports whether one was found.
     */
    public boolean removePackageMapping(
        PackageMappingType elem
    ) {
        if (packageMapping == null) return false;
        return packageMapping.remove(elem);
    }
    
    /**
     * Creates the ArrayList on first use, so getPackageMapping() returns null until the first add
     * or set. Duplicates and null elements are appended like any other element.
     */
    public void addPackageMapping(PackageMappingType elem){
        if (packageMapping == null)
            packageMapping = new java.util.ArrayList();
        packageMapping.add(elem);
    }
    
    protected java.util.List javaXmlTypeMapping;
    public java.util.List getJavaXmlTypeMapping(){return javaXmlTypeMapping;}
    /**
     * Follows the same null and bounds rules as getPackageMapping(int).
     */
    public JavaXmlTypeMappingType getJavaXmlTypeMapping(int index){
        if (javaXmlTypeMapping == null) return null;
        return (JavaXmlTypeMappingType) javaXmlTypeMapping.get(index);
    }
    
    public void setJavaXmlTypeMapping(java.util.List param){
            this.javaXmlTypeMapping=param;
    }
    
    public boolean removeJavaXmlTypeMapping(
        JavaXmlTypeMappingType elem
    ) {
        if (javaXmlTypeMapping == null) return false;
        return javaXmlTypeMapping.remove(elem);
    }
    
    public void addJavaXmlTypeMapping(JavaXmlTypeMappingType elem){
        if (javaXmlTypeMapping == null)
            javaXmlTypeMapping = new java.util.ArrayList();
        javaXmlTypeMapping.add(elem);
    }
    
    protected java.util.List exceptionMapping;
    public java.util.List getExceptionMapping(){return exceptionMapping;}
    /**
     * Follows the same null and bounds rules as getPackageMapping(int).
     */
    public ExceptionMappingType getExceptionMapping(int index){
        if (exceptionMapping == null) return null;
        return (ExceptionMappingType) exceptionMapping.get(index);
    }
    
    public void setExceptionMapping(java.util.List param){
            this.exceptionMapping=param;
    }
    
    public boolean removeExceptionMapping(
        ExceptionMappingType elem
    ) {
        if (exceptionMapping == null) return false;
        return exceptionMapping.remove(elem);
    }
    
    public void addExceptionMapping(ExceptionMappingType elem){
        if (exceptionMapping == null)
            exceptionMapping = new java.util.ArrayList();
        exceptionMapping.add(elem);
    }
    
    protected java.util.List serviceInterfaceMapping;
    
    protected java.util.List serviceEndpointInterfaceMapping;
    public java.util.List getServiceEndpointInterfaceMapping(){return serviceEndpointInterfaceMapping;}
    /**
     * Follows the same null and bounds rules as getPackageMapping(int), and casts the element to
     * ServiceEndpointInterfaceMappingType.
     */
    public ServiceEndpointInterfaceMappingType getServiceEndpointInterfaceMapping(int index)
    {
        if (serviceEndpointInterfaceMapping == null) return null;
        return 
            (ServiceEndpointInterfaceMappingType) 
              serviceEndpointInterfaceMapping.get(index);
    }
    
    public void setServiceEndpointInterfaceMapping(java.util.List param){
            this.serviceEndpointInterfaceMapping=param;
    }
    
    public boolean removeServiceEndpointInterfaceMapping(
        ServiceEndpointInterfaceMappingType elem
    ) {
        if (serviceEndpointInterfaceMapping == null) return false;
        return serviceEndpointInterfaceMapping.remove(elem);
    }
    
    /**
     * Lazily creates the list exactly as addPackageMapping does.
     */
    public void addServiceEndpointInterfaceMapping(ServiceEndpointInterfaceMappingType elem){
        if (serviceEndpointInterfaceMapping == null)
            serviceEndpointInterfaceMapping = new java.util.ArrayList();
        serviceEndpointInterfaceMapping.add(elem);
    }
}
