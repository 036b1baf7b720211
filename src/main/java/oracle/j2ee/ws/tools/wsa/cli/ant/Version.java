/*
 * Ant task whose getModeName selects the version mode, inheriting the rest.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class Version extends WSATask{

    public Version() {
        super();
    }

    public String getModeName() {
        return "version";
    }
}
