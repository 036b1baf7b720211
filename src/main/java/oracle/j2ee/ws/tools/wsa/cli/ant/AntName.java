package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 * Holds a single name attribute for a nested Ant element.
 */
public class AntName {
    private String m_name;

    public AntName() {
    }

    public String getName() {
        return this.m_name;
    }

    public void setName(String name) {
        this.m_name = name;
    }
}
