package oracle.j2ee.ws.common.processor.model.literal;

/**
 * A simple schema type restricted to enumerated values, mapped to a Java enumeration class.
 */
public class LiteralEnumerationType extends LiteralType {
    /**
     * Package-private: views of this kind are made only by LiteralType.of.
     */
    LiteralEnumerationType(com.sun.xml.rpc.processor.model.literal.LiteralEnumerationType type) {
        super(type);
    }
}
