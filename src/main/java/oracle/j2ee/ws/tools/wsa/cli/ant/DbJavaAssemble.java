/*
 * Ant task that adds to WSATask only the mode name dbJavaAssemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class DbJavaAssemble extends WSATask {
    public DbJavaAssemble() {
    }

    @Override
    public String getModeName() {
        return "dbJavaAssemble";
    }
}
