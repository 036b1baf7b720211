/*
 * Ant task whose getModeName selects the genQosWsdl mode, inheriting the rest.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class UpdateWsdl extends WSATask {

    public UpdateWsdl() {
        super();
    }

    public String getModeName() {
        return "genQosWsdl";
    }
}
