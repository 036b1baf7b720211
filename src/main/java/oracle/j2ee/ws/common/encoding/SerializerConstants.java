package oracle.j2ee.ws.common.encoding;

/**
 * The encoding constants that generated serializer registries refer to.
 */
public interface SerializerConstants extends com.sun.xml.rpc.encoding.SerializerConstants {
}
