package oracle.j2ee.ws.common.encoding;

import javax.xml.rpc.encoding.Deserializer;

/**
 * Hands out the one deserializer it was made with.
 */
public class SingletonDeserializerFactory extends com.sun.xml.rpc.encoding.SingletonDeserializerFactory {
    /**
     * Every caller gets this same instance, so it should keep no state of one message.
     */
    public SingletonDeserializerFactory(Deserializer deserializer) {
        super(deserializer);
    }
}
