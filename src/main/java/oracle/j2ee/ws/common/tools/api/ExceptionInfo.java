package oracle.j2ee.ws.common.tools.api;

/**
 * An exception a method of an SEI declares, by class name.
 */
public class ExceptionInfo {
    /**
     * Null until setName is called; nothing checks the value.
     */
    private String m_name;

    public ExceptionInfo() {
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }
}
