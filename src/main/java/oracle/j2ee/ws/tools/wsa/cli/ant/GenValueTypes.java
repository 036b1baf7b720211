/*
 * Ant task that adds to WSATask only the mode name genValueTypes.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenValueTypes extends WSATask {
    public GenValueTypes() {
    }

    @Override
    public String getModeName() {
        return "genValueTypes";
    }
}
