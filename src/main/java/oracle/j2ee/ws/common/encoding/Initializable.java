package oracle.j2ee.ws.common.encoding;

/**
 * A serializer that looks up the serializers of its members once the registry holding it is
 * complete. The registry calls it the first time the serializer is handed out.
 */
public interface Initializable extends com.sun.xml.rpc.encoding.Initializable {
    void initialize(InternalTypeMappingRegistry registry) throws Exception;

    /**
     * The engine's registry calls this form; it is passed on to the one above.
     */
    default void initialize(com.sun.xml.rpc.encoding.InternalTypeMappingRegistry registry) throws Exception {
        // A registry of the engine's own class that is not this package's subclass fails here with
        // ClassCastException.
        initialize((InternalTypeMappingRegistry)registry);
    }
}
