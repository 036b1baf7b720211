package oracle.j2ee.ws.common.streaming;

/**
 * A pull reader over an XML document as the generated serializers walk it: the JAX-RPC engine's
 * reader, whose attributes come back as {@link Attributes}.
 */
public interface XMLReader extends com.sun.xml.rpc.streaming.XMLReader {
    /**
     * Returns the attributes of the current start tag.
     */
    Attributes getAttributes();
}
