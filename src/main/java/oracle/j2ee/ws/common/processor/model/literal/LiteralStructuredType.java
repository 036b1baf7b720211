package oracle.j2ee.ws.common.processor.model.literal;

import java.util.Iterator;

/**
 * A complex schema type with element members, mapped to a Java bean.
 */
public abstract class LiteralStructuredType extends LiteralType {
    protected LiteralStructuredType(com.sun.xml.rpc.processor.model.literal.LiteralStructuredType type) {
        super(type);
    }

    /**
     * @return the engine's element members (<code>LiteralElementMember</code>)
     */
    public Iterator getElementMembers() {
        // The cast holds because the only constructor takes an engine structured type.
        return ((com.sun.xml.rpc.processor.model.literal.LiteralStructuredType)getEngineType()).getElementMembers();
    }
}
