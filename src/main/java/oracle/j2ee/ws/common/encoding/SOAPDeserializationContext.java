package oracle.j2ee.ws.common.encoding;

/**
 * The state of reading one SOAP message, handed from serializer to serializer.
 */
public class SOAPDeserializationContext extends com.sun.xml.rpc.encoding.SOAPDeserializationContext {
    public SOAPDeserializationContext() {
        super();
    }

    /**
     * Returns the context itself when it already is one of these; otherwise a context for the same
     * message and encoding style. Literal serializers keep no references across elements, so
     * nothing else carries over.
     */
    public static SOAPDeserializationContext of(com.sun.xml.rpc.encoding.SOAPDeserializationContext context) {
        // Null gives null. An instance of this class is returned unchanged, so any state it holds
        // stays shared.
        if (context == null || context instanceof SOAPDeserializationContext) {
            return (SOAPDeserializationContext)context;
        }
        SOAPDeserializationContext ret = new SOAPDeserializationContext();
        ret.setMessage(context.getMessage());
        // The style is pushed only when the engine context has one, leaving the new stack empty
        // otherwise.
        if (context.getEncodingStyle() != null) {
            ret.pushEncodingStyle(context.getEncodingStyle());
        }
        return ret;
    }
}
