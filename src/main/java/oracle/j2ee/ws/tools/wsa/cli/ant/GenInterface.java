/*
 * Ant task that adds to WSATask only the mode name genInterface.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenInterface extends WSATask {
    public GenInterface() {
    }

    @Override
    public String getModeName() {
        return "genInterface";
    }
}
