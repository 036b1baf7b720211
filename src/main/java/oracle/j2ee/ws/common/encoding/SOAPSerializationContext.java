package oracle.j2ee.ws.common.encoding;

/**
 * The state of writing one SOAP message, handed from serializer to serializer.
 */
public class SOAPSerializationContext extends com.sun.xml.rpc.encoding.SOAPSerializationContext {
    public SOAPSerializationContext() {
        super();
    }

    /**
     * Returns the context itself when it already is one of these; otherwise a context for the same
     * message and encoding style. Literal serializers write no references, so nothing else carries
     * over.
     */
    public static SOAPSerializationContext of(com.sun.xml.rpc.encoding.SOAPSerializationContext context) {
        // Null gives null. An instance of this class is returned unchanged, keeping everything it
        // recorded.
        if (context == null || context instanceof SOAPSerializationContext) {
            return (SOAPSerializationContext)context;
        }
        // The new context shares only the message and style. Whatever the original recorded while
        // writing stays with it.
        SOAPSerializationContext ret = new SOAPSerializationContext();
        ret.setMessage(context.getMessage());
        // the style in force is not written again on the elements inside
        ret.setImplicitEncodingStyle(context.getEncodingStyle());
        return ret;
    }
}
