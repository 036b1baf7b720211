/*
 * Ant task that adds to WSATask only the mode name genImpl.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenImpl extends WSATask {
    public GenImpl() {
    }

    @Override
    public String getModeName() {
        return "genImpl";
    }
}
