/*
 * Ant task that adds to WSATask only the mode name jaxwsGenImpl.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class JaxwsGenImpl extends WSATask {
    public JaxwsGenImpl() {
    }

    @Override
    public String getModeName() {
        return "jaxwsGenImpl";
    }
}
