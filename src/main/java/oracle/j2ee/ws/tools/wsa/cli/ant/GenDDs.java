/*
 * Ant task that adds to WSATask only the mode name genDDs.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenDDs extends WSATask {
    public GenDDs() {
    }

    @Override
    public String getModeName() {
        return "genDDs";
    }
}
