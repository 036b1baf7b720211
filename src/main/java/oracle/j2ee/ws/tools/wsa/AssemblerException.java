package oracle.j2ee.ws.tools.wsa;

/**
 * Thrown when an assembly step meets settings it cannot work with.
 */
public class AssemblerException extends RuntimeException {
    /**
     * Unchecked, so assembly steps throw it without declaring it.
     */
    public AssemblerException(String message) {
        super(message);
    }
}
