/*
 * Ant task that adds to WSATask only the mode name ejbAssemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class EjbAssemble extends WSATask {
    public EjbAssemble() {
    }

    @Override
    public String getModeName() {
        return "ejbAssemble";
    }
}
