package oracle.j2ee.ws.common.util.exception;

/**
 * Wraps any exception so that it can be handed on as a localizable nested exception; the
 * JAX-RPC engine's adapter does the work.
 */
public class LocalizableExceptionAdapter
    extends com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter {
    /**
     * Adds nothing of its own; the JAX-RPC adapter keeps the nested exception.
     */
    public LocalizableExceptionAdapter(Throwable nestedException) {
        super(nestedException);
    }
}
