/*
 * Holds one JavaWsdlMappingType as the content of a wrapper element, with an empty constructor for
 * deserializers and a constructor that sets it directly.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

public class MappingWrapperType {
    public MappingWrapperType() {
    }

    public MappingWrapperType(JavaWsdlMappingType javaWsdlMapping) {
        this.javaWsdlMapping = javaWsdlMapping;
    }

    public JavaWsdlMappingType getJavaWsdlMapping() {
        return javaWsdlMapping;
    }

    public void setJavaWsdlMapping(JavaWsdlMappingType javaWsdlMapping) {
        this.javaWsdlMapping = javaWsdlMapping;
    }


    protected JavaWsdlMappingType javaWsdlMapping;
}
