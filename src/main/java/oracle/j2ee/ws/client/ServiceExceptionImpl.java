package oracle.j2ee.ws.client;

import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;

/**
 * A service exception that carries the failure that caused it.
 */
public class ServiceExceptionImpl extends com.sun.xml.rpc.client.ServiceExceptionImpl {
    /**
     * The cause is handed to the superclass, which carries it.
     */
    public ServiceExceptionImpl(LocalizableExceptionAdapter cause) {
        super(cause);
    }
}
