package oracle.j2ee.ws.client;

/**
 * Raised by a stub when it cannot send a request or make sense of the response; the key names a
 * message of the JAX-RPC engine's sender bundle.
 */
public class SenderException extends com.sun.xml.rpc.client.SenderException {
    /**
     * The argument fills the message that the key names.
     */
    public SenderException(String key, String argument) {
        super(key, argument);
    }
}
