package oracle.j2ee.ws.common.tools.api;

/**
 * A ValidationException raised because a WSDL document is not valid.
 */
public class WsdlValidationException extends ValidationException {
    public WsdlValidationException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying error, for example the parser's, as the cause.
     */
    public WsdlValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
