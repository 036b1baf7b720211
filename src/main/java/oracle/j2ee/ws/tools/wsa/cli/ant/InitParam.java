/*
 * Holds a name and a value in package-visible fields, without any accessors.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class InitParam {
    String m_name;
    String m_value;

    public InitParam() {
    }
}
