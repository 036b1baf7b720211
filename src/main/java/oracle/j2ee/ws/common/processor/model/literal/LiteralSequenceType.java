package oracle.j2ee.ws.common.processor.model.literal;

/**
 * A complex schema type whose elements come in order (xsd:sequence).
 */
public class LiteralSequenceType extends LiteralStructuredType {
    /**
     * Package-private, made by LiteralType.of; the array wrapper view extends this one.
     */
    LiteralSequenceType(com.sun.xml.rpc.processor.model.literal.LiteralSequenceType type) {
        super(type);
    }
}
