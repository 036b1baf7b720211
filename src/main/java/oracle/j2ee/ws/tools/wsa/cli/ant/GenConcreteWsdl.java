/*
 * Ant task that adds to WSATask only the mode name genConcreteWsdl.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenConcreteWsdl extends WSATask {
    public GenConcreteWsdl() {
    }

    @Override
    public String getModeName() {
        return "genConcreteWsdl";
    }
}
