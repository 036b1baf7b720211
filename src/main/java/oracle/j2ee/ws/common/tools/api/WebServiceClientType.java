package oracle.j2ee.ws.common.tools.api;

/**
 * The kind of sample client generated beside a JAX-WS proxy: a Java SE client that calls the
 * service synchronously, or one that calls it asynchronously.
 */
public class WebServiceClientType {
    /** How a sample client calls the service. */
    public enum CallType {
        /**
         * Blocking calls that wait for each reply.
         */
        SYNC,
        ASYNC
    }

    /** A Java SE client making synchronous calls. */
    public static final WebServiceClientType JSE = new WebServiceClientType(CallType.SYNC);
    /** A Java SE client making asynchronous calls. */
    public static final WebServiceClientType JSE_ASYNC = new WebServiceClientType(CallType.ASYNC);

    private CallType m_callType;

    /**
     * Private, so JSE and JSE_ASYNC are the only instances and can be compared with ==.
     */
    private WebServiceClientType(CallType callType) {
        m_callType = callType;
    }

    public CallType getCallType() {
        return m_callType;
    }
}
