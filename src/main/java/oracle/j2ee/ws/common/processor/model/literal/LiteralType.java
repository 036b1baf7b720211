package oracle.j2ee.ws.common.processor.model.literal;

import oracle.j2ee.ws.common.processor.model.AbstractType;

/**
 * A schema type of a literal (not SOAP-encoded) message.
 */
public class LiteralType extends AbstractType {
    protected LiteralType(com.sun.xml.rpc.processor.model.literal.LiteralType type) {
        super(type);
    }

    /**
     * @return the view of an engine type by its kind: sequence, all, array wrapper, enumeration or
     *         other; <code>null</code> for <code>null</code>
     */
    public static LiteralType of(com.sun.xml.rpc.processor.model.literal.LiteralType type) {
        // The array wrapper is tested first because it is also a sequence type; testing sequence
        // first would never give an array wrapper view.
        if (type instanceof com.sun.xml.rpc.processor.model.literal.LiteralArrayWrapperType) {
            return new LiteralArrayWrapperType((com.sun.xml.rpc.processor.model.literal.LiteralArrayWrapperType)type);
        }
        if (type instanceof com.sun.xml.rpc.processor.model.literal.LiteralSequenceType) {
            return new LiteralSequenceType((com.sun.xml.rpc.processor.model.literal.LiteralSequenceType)type);
        }
        if (type instanceof com.sun.xml.rpc.processor.model.literal.LiteralAllType) {
            return new LiteralAllType((com.sun.xml.rpc.processor.model.literal.LiteralAllType)type);
        }
        if (type instanceof com.sun.xml.rpc.processor.model.literal.LiteralEnumerationType) {
            return new LiteralEnumerationType((com.sun.xml.rpc.processor.model.literal.LiteralEnumerationType)type);
        }
        // Any other kind gets the plain view; instanceof is false for null, so a null type falls
        // through to here.
        return type == null ? null : new LiteralType(type);
    }
}
