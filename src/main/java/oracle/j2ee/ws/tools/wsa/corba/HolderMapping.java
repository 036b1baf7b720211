/*
 * Holds one pairing of a CORBA holder class and name with its JAX-RPC holder class and name.
 * HolderMappingRegistry.getHolderMapping creates it with the JAX-RPC name set to the CORBA name
 * prefixed with "_jh". The fields are only set in the constructor and exposed through getters.
 */
package oracle.j2ee.ws.tools.wsa.corba;

public class HolderMapping {
    private Class corbaHolderClass;

    private Class jaxrpcHolderClass;

    private String corbaHolderName;

    private String jaxrpcHolderName;

    public HolderMapping(Class corbaHolderClass, Class jaxrpcHolderClass, String corbaHolderName,
            String jaxrpcHolderName) {
        this.corbaHolderClass = corbaHolderClass;
        this.jaxrpcHolderClass = jaxrpcHolderClass;
        this.corbaHolderName = corbaHolderName;
        this.jaxrpcHolderName = jaxrpcHolderName;
    }

    public Class getCorbaHolderClass() {
        return corbaHolderClass;
    }

    public String getCorbaHolderName() {
        return corbaHolderName;
    }

    public Class getJaxrpcHolderClass() {
        return jaxrpcHolderClass;
    }

    public String getJaxrpcHolderName() {
        return jaxrpcHolderName;
    }
}
