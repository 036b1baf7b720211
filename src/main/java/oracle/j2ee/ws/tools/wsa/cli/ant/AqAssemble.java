/*
 * Ant task that adds to WSATask only the mode name aqAssemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class AqAssemble extends WSATask {
    public AqAssemble() {
    }

    @Override
    public String getModeName() {
        return "aqAssemble";
    }
}
