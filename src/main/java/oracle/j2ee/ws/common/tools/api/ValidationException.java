package oracle.j2ee.ws.common.tools.api;

/**
 * Thrown when the input of a web services tool (configuration, WSDL, Java classes) is found
 * invalid, or when a step working on that input fails.
 */
public class ValidationException extends Exception {
    /**
     * A checked exception, unlike StatefulConfig.InvalidStatefulConfigException, so methods that
     * throw it must declare it.
     */
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
