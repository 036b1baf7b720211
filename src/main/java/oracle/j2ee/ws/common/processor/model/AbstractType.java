package oracle.j2ee.ws.common.processor.model;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.java.JavaType;

/**
 * A schema type of the model with the Java type it maps to. Two views of the same engine type are
 * equal.
 */
public abstract class AbstractType {
    private com.sun.xml.rpc.processor.model.AbstractType m_type;

    protected AbstractType(com.sun.xml.rpc.processor.model.AbstractType type) {
        m_type = type;
    }

    public QName getName() {
        return m_type.getName();
    }

    public JavaType getJavaType() {
        // A new JavaType view is made on each call; null when the engine type has none.
        return m_type.getJavaType() == null ? null : new JavaType(m_type.getJavaType());
    }

    public com.sun.xml.rpc.processor.model.AbstractType getEngineType() {
        return m_type;
    }

    /**
     * Equality is identity of the wrapped engine type, so two views made separately over one
     * engine type are equal and hash alike.
     */
    public boolean equals(Object other) {
        return other instanceof AbstractType && ((AbstractType)other).m_type == m_type;
    }

    public int hashCode() {
        return System.identityHashCode(m_type);
    }
}
