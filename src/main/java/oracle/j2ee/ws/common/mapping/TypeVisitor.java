package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/**
 * Collects the schema types whose Java mapping a mapping file describes (java-xml-type-mapping).
 */
public class TypeVisitor {
    /**
     * Duplicates are found with LiteralType.equals, and order is first-add order.
     */
    private List m_types = new ArrayList();

    /**
     * Adds a type, once.
     */
    public void describe(LiteralType type) {
        // contains is a linear search, so adding n types costs time proportional to n squared.
        if (!m_types.contains(type)) {
            m_types.add(type);
        }
    }

    /**
     * @return the described types, in the order they were added
     */
    public Iterator getTypes() {
        return m_types.iterator();
    }
}
