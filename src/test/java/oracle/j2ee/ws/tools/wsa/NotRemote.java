package oracle.j2ee.ws.tools.wsa;

/**
 * An interface that breaks the strict JAX-RPC rules: it does not extend java.rmi.Remote.
 */
public interface NotRemote {
    /**
     * Declares no java.rmi.RemoteException either, which strict JAX-RPC rules expect on SEI
     * methods.
     */
    String greet(String name);
}
