/*
 * Mutable holder for one method parameter mapping: an id, the parameter's position and type, and
 * the WSDL message mapping it links to. The four-argument constructor sets all of them at once.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

public class MethodParamPartsMappingType {
    public MethodParamPartsMappingType() {
    }

    public MethodParamPartsMappingType(String id, int paramPosition
            , String paramType
            , WsdlMessageMappingType wsdlMessageMapping) {
        this.id = id;
        this.paramPosition = paramPosition;
        this.paramType = paramType;
        this.wsdlMessageMapping = wsdlMessageMapping;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getParamPosition() {
        return paramPosition;
    }

    public void setParamPosition(int paramPosition) {
        this.paramPosition = paramPosition;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public WsdlMessageMappingType getWsdlMessageMapping() {
        return wsdlMessageMapping;
    }

    public void setWsdlMessageMapping(WsdlMessageMappingType wsdlMessageMapping) {
        this.wsdlMessageMapping = wsdlMessageMapping;
    }




    protected String id;
    /**
     * This is a primitive int, so a new instance reads 0 until it is set, and an unset position
     * cannot be told apart from position 0.
     */
    protected int paramPosition;
    protected String paramType;
    protected WsdlMessageMappingType wsdlMessageMapping;
}
