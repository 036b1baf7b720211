/*
 * Holds one string, set by Ant through a value attribute.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class AntValue {
    private String m_value;

    public AntValue() {
    }

    public String getValue() {
        return this.m_value;
    }

    public void setValue(String value) {
        this.m_value = value;
    }
}
