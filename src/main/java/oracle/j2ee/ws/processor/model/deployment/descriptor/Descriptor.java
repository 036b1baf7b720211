package oracle.j2ee.ws.processor.model.deployment.descriptor;

import javax.xml.rpc.Service;

/**
 * JAX-RPC service interface. Service provides a facility to access the descriptor processor port.
 *
 */
public interface Descriptor extends Service {
    /**
     * Returns a new stub bound to the descriptor processor port.
     */
    DescriptorPorcessor getDescriptorPorcessor();
}
