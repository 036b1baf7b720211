package oracle.j2ee.ws.tools.wsa;

/**
 * Thrown when Java sources the assembler generated or was given do not compile, or when no
 * Java compiler is available.
 */
public class CompilerException extends RuntimeException {
    /**
     * Unchecked, so the compile methods need not declare it.
     */
    public CompilerException(String message) {
        super(message);
    }
}
