package oracle.j2ee.ws.common.encoding;

import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * Finds the serializer for an encoding style, a Java class and an XML type in a type mapping
 * registry, and initializes it on first use.
 */
public class InternalTypeMappingRegistry extends com.sun.xml.rpc.encoding.InternalTypeMappingRegistryImpl {
    /**
     * Serializers are looked up in the registry given here.
     */
    public InternalTypeMappingRegistry(TypeMappingRegistry registry) {
        super(registry);
    }
}
