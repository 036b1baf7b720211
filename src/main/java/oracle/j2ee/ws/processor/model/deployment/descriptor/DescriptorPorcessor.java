package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Remote interface of the JAX-RPC descriptor processor service. It reads and
    writes descriptors as WebservicesType data objects.
 */
public interface DescriptorPorcessor extends Remote {
    /**
     * The argument is only sent as the request body; the file to read comes from the stub's
     * endpoint address.
     */
    public WebservicesType read(String dummy) throws RemoteException;
    public void write(WebservicesType webservices); 
}
