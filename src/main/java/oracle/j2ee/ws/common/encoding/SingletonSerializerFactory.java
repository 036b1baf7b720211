package oracle.j2ee.ws.common.encoding;

import javax.xml.rpc.encoding.Serializer;

/**
 * Hands out the one serializer it was made with.
 */
public class SingletonSerializerFactory extends com.sun.xml.rpc.encoding.SingletonSerializerFactory {
    /**
     * Every caller gets this same instance, so it should keep no state of one message.
     */
    public SingletonSerializerFactory(Serializer serializer) {
        super(serializer);
    }
}
