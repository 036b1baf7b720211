package oracle.j2ee.ws.common.processor.model.java;

/**
 * A parameter of a Java method; a holder parameter carries an out or in/out value.
 */
public class JavaParameter {
    private com.sun.xml.rpc.processor.model.java.JavaParameter m_parameter;

    public JavaParameter(com.sun.xml.rpc.processor.model.java.JavaParameter parameter) {
        m_parameter = parameter;
    }

    public String getName() {
        return m_parameter.getName();
    }

    public JavaType getType() {
        // Null when the engine parameter has no type; otherwise each call gives a new view, so two
        // calls return distinct objects.
        return m_parameter.getType() == null ? null : new JavaType(m_parameter.getType());
    }

    public boolean isHolder() {
        return m_parameter.isHolder();
    }
}
