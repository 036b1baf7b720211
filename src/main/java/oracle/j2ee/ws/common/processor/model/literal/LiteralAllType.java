package oracle.j2ee.ws.common.processor.model.literal;

/**
 * A complex schema type whose elements come in any order (xsd:all).
 */
public class LiteralAllType extends LiteralStructuredType {
    /**
     * Package-private: views of this kind are made only by LiteralType.of.
     */
    LiteralAllType(com.sun.xml.rpc.processor.model.literal.LiteralAllType type) {
        super(type);
    }
}
