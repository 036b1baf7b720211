package oracle.j2ee.ws.common.encoding;

/**
 * A serializer that also deserializes the same type: the JAX-RPC engine's combined serializer, as
 * the generated stubs and serializers look it up in an {@link InternalTypeMappingRegistry}.
 */
public interface CombinedSerializer extends com.sun.xml.rpc.encoding.CombinedSerializer {
}
