package oracle.j2ee.ws.processor.model.deployment.mapping;

import javax.xml.rpc.Service;

/**
 * JAX-RPC service interface. Service provides a facility to access the mapping file processor port.
 *
 */
public interface JavaMapping extends Service {
    /**
     * Returns a new stub bound to the mapping file processor port.
     */
    JavaMappingPorcessor getJavaMappingPorcessor();
}
