package oracle.j2ee.ws.server.deployment;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A service endpoint interface to make ties for.
 */
public interface TieHello extends Remote {
    /**
     * Extends Remote and throws RemoteException, as a JAX-RPC endpoint interface must.
     */
    String sayHello(String name) throws RemoteException;
}
