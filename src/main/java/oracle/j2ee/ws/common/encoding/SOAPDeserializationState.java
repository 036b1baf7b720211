package oracle.j2ee.ws.common.encoding;

/**
 * An object still being read, whose instance is complete once the references it waits for are
 * resolved.
 */
public class SOAPDeserializationState extends com.sun.xml.rpc.encoding.SOAPDeserializationState {
    /**
     * This adds nothing to the engine's state. It only gives it this package's name.
     */
    public SOAPDeserializationState() {
        super();
    }
}
