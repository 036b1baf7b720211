package oracle.j2ee.ws.common.databinding.common.spi;

/**
 * Raised when a databinding cannot be found or fails to map schemas to Java types.
 */
public class DatabindingException extends Exception {

    public DatabindingException(String message) {
        super(message);
    }

    public DatabindingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Fixed so that serialized instances stay readable while the fields do not change.
     */
    private static final long serialVersionUID = 1L;
}
