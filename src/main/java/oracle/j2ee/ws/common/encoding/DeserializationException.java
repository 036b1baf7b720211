package oracle.j2ee.ws.common.encoding;

/**
 * Raised when an XML element does not hold what its serializer expects; the key names a message
 * of the JAX-RPC engine's encoding bundle.
 */
public class DeserializationException extends com.sun.xml.rpc.encoding.DeserializationException {
    public DeserializationException(String key) {
        super(key);
    }

    /**
     * The argument fills the message's single placeholder. The array form fills several, in order.
     */
    public DeserializationException(String key, String argument) {
        super(key, argument);
    }

    public DeserializationException(String key, Object[] arguments) {
        super(key, arguments);
    }
}
