package oracle.j2ee.ws.common.processor.model.java;

/**
 * A Java type of the model, with the expression that initialises a variable of it.
 */
public class JavaType {
    private com.sun.xml.rpc.processor.model.java.JavaType m_type;

    public JavaType(com.sun.xml.rpc.processor.model.java.JavaType type) {
        m_type = type;
    }

    public String getName() {
        return m_type.getName();
    }

    public String getRealName() {
        return m_type.getRealName();
    }

    public String getInitString() {
        return m_type.getInitString();
    }

    /**
     * The wrapped engine type itself, for calls that need the engine's model; a change to it shows
     * through every view over it.
     */
    public com.sun.xml.rpc.processor.model.java.JavaType getEngineType() {
        return m_type;
    }
}
