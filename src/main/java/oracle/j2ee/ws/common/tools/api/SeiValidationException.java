package oracle.j2ee.ws.common.tools.api;

/**
 * A ValidationException raised because a service endpoint interface or its implementation is not
 * valid.
 */
public class SeiValidationException extends ValidationException {
    /**
     * Callers catching ValidationException catch this one as well.
     */
    public SeiValidationException(String message) {
        super(message);
    }

    public SeiValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
