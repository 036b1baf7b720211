package oracle.j2ee.ws.common.streaming;

/**
 * The attributes of the start tag a {@link XMLReader} stands on.
 */
public interface Attributes extends com.sun.xml.rpc.streaming.Attributes {
}
