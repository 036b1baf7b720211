package oracle.j2ee.ws.common.processor.model.literal;

/**
 * A sequence type that only wraps a repeated element; it maps to a Java array.
 */
public class LiteralArrayWrapperType extends LiteralSequenceType {
    /**
     * Package-private: made only by LiteralType.of, which tests for this kind before the plain
     * sequence kind.
     */
    LiteralArrayWrapperType(com.sun.xml.rpc.processor.model.literal.LiteralArrayWrapperType type) {
        super(type);
    }
}
