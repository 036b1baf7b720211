/*
 * Holds the mapping between one Java method and one WSDL operation as a plain bean: a method name,
 * an operation name, an optional wrapped-element marker, a list of parameter-part mappings and an
 * optional return-value mapping. The list is a raw list and may be null. The indexed getter and
 * remove treat a null list as empty, while add creates an ArrayList on first use. The literal
 * serializer in the same package fills an instance through the setters and writes it out through
 * the getters.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * The service-endpoint-method-mapping element describes the mapping of a single
 * wsdl:operation.
 */
public class ServiceEndpointMethodMappingType {
    protected java.lang.String id;
    protected java.lang.String javaMethodName;
    protected java.lang.String wsdlOperation;
    protected EmptyType wrappedElement;
    /**
     * An untyped list meant to hold MethodParamPartsMappingType entries; the indexed getter casts
     * each entry, so an entry of another type fails there with ClassCastException.
     */
    protected java.util.List methodParamPartsMapping;
    protected WsdlReturnValueMappingType wsdlReturnValueMapping;

    public ServiceEndpointMethodMappingType() {
    }

    /**
     * Keeps the caller's list reference as given, so later changes made through that reference are
     * visible here.
     */
    public ServiceEndpointMethodMappingType(java.lang.String id, java.lang.String javaMethodName, java.lang.String wsdlOperation, EmptyType wrappedElement, java.util.List methodParamPartsMapping, WsdlReturnValueMappingType wsdlReturnValueMapping) {
        this.id = id;
        this.javaMethodName = javaMethodName;
        this.wsdlOperation = wsdlOperation;
        this.wrappedElement = wrappedElement;
        this.methodParamPartsMapping = methodParamPartsMapping;
        this.wsdlReturnValueMapping = wsdlReturnValueMapping;
    }

    public java.lang.String getId() {
        return id;
    }

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getJavaMethodName() {
        return javaMethodName;
    }

    public void setJavaMethodName(java.lang.String javaMethodName) {
        this.javaMethodName = javaMethodName;
    }

    public java.lang.String getWsdlOperation() {
        return wsdlOperation;
    }

    public void setWsdlOperation(java.lang.String wsdlOperation) {
        this.wsdlOperation = wsdlOperation;
    }

    public EmptyType getWrappedElement() {
        return wrappedElement;
    }

    public void setWrappedElement(EmptyType wrappedElement) {
        this.wrappedElement = wrappedElement;
    }

    /**
     * Returns the live list itself, or null when none was ever set or added.
     */
    public java.util.List getMethodParamPartsMapping() {
        return methodParamPartsMapping;
    }

    /**
     * Returns null only when no list exists; an index outside an existing list still throws
     * IndexOutOfBoundsException from the list.
     */
    public MethodParamPartsMappingType getMethodParamPartsMapping(int index) {
        if (methodParamPartsMapping == null) {
            return null;
        }
        return (MethodParamPartsMappingType) methodParamPartsMapping.get(index);
    }

    public void setMethodParamPartsMapping(java.util.List methodParamPartsMapping) {
        this.methodParamPartsMapping = methodParamPartsMapping;
    }

    /**
     * Removes the first entry that the list's equals matches, and returns false without creating a
     * list when none exists.
     */
    public boolean removeMethodParamPartsMapping(MethodParamPartsMappingType methodParamPartsMapping) {
        if (this.methodParamPartsMapping == null) {
            return false;
        }
        return this.methodParamPartsMapping.remove(methodParamPartsMapping);
    }

    /**
     * Creates the list on first use, so an instance built with the no-argument constructor can be
     * filled one entry at a time; entries keep the order of the calls.
     */
    public void addMethodParamPartsMapping(MethodParamPartsMappingType methodParamPartsMapping) {
        if (this.methodParamPartsMapping == null) {
            this.methodParamPartsMapping = new java.util.ArrayList();
        }
        this.methodParamPartsMapping.add(methodParamPartsMapping);
    }

    public WsdlReturnValueMappingType getWsdlReturnValueMapping() {
        return wsdlReturnValueMapping;
    }

    public void setWsdlReturnValueMapping(WsdlReturnValueMappingType wsdlReturnValueMapping) {
        this.wsdlReturnValueMapping = wsdlReturnValueMapping;
    }
}
