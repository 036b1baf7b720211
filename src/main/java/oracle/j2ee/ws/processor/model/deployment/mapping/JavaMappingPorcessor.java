package oracle.j2ee.ws.processor.model.deployment.mapping;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Remote interface of the JAX-RPC mapping file processor service. It reads and
    writes Java-WSDL mapping files as JavaWsdlMappingType data objects.
 */
public interface JavaMappingPorcessor extends Remote {
    /**
     * The argument is only sent as the request body; the file to read comes from the stub's
     * endpoint address.
     */
    public JavaWsdlMappingType read(String dummy) throws RemoteException;
    /**
     * One-way: no reply is read, and no RemoteException is declared.
     */
    public void write(JavaWsdlMappingType javaWsdlMapping);
}
