package oracle.j2ee.ws.common.tools.api;

/**
 * A parameter or return value of an SEI method: its Java type name and, for a parameter, its
 * name.
 */
public class Parameter {
    /**
     * Holds the Java type name, not the parameter's name; see getParameterName.
     */
    private String m_name;
    /**
     * Null until set, as for a return value, which has no name.
     */
    private String m_parameterName;

    public Parameter() {
    }

    /**
     * The Java type, e.g. java.lang.String, or void for a method returning nothing.
     */
    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getParameterName() {
        return m_parameterName;
    }

    public void setParameterName(String parameterName) {
        m_parameterName = parameterName;
    }
}
