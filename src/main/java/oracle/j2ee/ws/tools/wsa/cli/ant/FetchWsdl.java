/*
 * Ant task that adds to WSATask only the mode name fetchWsdl.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class FetchWsdl extends WSATask {
    public FetchWsdl() {
    }

    @Override
    public String getModeName() {
        return "fetchWsdl";
    }
}
