package oracle.j2ee.ws.tools.wsa;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The service endpoint interface the JAX-RPC pipeline test models.
 */
public interface Greeter extends Remote {
    String greet(String name) throws RemoteException;

    /**
     * This second method gives the WSDL its second operation, and it takes only primitive
     * parameters.
     */
    int add(int a, int b) throws RemoteException;
}
