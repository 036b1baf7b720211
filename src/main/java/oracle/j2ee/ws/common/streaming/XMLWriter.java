package oracle.j2ee.ws.common.streaming;

/**
 * A streaming XML writer as the generated serializers write to it: the JAX-RPC engine's writer.
 */
public interface XMLWriter extends com.sun.xml.rpc.streaming.XMLWriter {
}
