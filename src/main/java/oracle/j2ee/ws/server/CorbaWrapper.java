package oracle.j2ee.ws.server;

/**
 * The endpoint implementation that the assembler generates over a CORBA interface. The runtime
 * hands it the implementor that finds the CORBA object before the first call.
 */
public interface CorbaWrapper {

    /**
     * The wrapper asks the implementor passed here for the CORBA object.
     */
    public void initialize(J2EECorbaImplementor implementor);
}
