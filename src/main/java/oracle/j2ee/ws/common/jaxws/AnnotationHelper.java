package oracle.j2ee.ws.common.jaxws;

/**
 * Helpers for reading JAX-WS annotation values, whose unset strings default to "".
 */
public class AnnotationHelper {
    private AnnotationHelper() {
    }

    /**
     * @return true when the annotation value is unset: null, empty or blank
     */
    public static boolean empty(String value) {
        // Whitespace alone counts as unset, so "  " is treated like the default "".
        return value == null || value.trim().length() == 0;
    }
}
