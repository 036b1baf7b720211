/*
 * Ant task that adds to WSATask only the mode name genProxy.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenProxy extends WSATask {
    public GenProxy() {
    }

    @Override
    public String getModeName() {
        return "genProxy";
    }
}
