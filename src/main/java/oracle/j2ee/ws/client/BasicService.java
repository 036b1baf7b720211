package oracle.j2ee.ws.client;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry;

/**
 * Base of the generated service classes: the service name, its ports, the handler registry and the
 * type mapping registry that the stubs of its ports are initialized with.
 */
public class BasicService extends com.sun.xml.rpc.client.BasicService {
    /**
     * The serializers of this service, looked up from the registry given to the constructor.
     */
    protected InternalTypeMappingRegistry internalTypeRegistry;

    public BasicService(QName name, QName[] ports, TypeMappingRegistry registry) {
        super(name, ports, registry);
    }

    protected void init(QName name, TypeMappingRegistry registry) {
        super.init(name, registry);
        // Each init wraps the registry it is given, so the stubs get the serializers of that
        // registry.
        internalTypeRegistry = new InternalTypeMappingRegistry(registry);
        // The superclass has its own field of the same name, which this one hides. Assign it too,
        // so code in the superclass sees the same registry.
        super.internalTypeRegistry = internalTypeRegistry;
    }
}
