/*
 * Ant task that adds to WSATask only the mode name corbaAssemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class CorbaAssemble extends WSATask {
    public CorbaAssemble() {
    }

    @Override
    public String getModeName() {
        return "corbaAssemble";
    }
}
