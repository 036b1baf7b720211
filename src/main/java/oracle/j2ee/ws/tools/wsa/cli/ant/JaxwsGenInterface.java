/*
 * Ant task whose getModeName selects the jaxwsGenInterface mode; everything else comes from
 * WSATask.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 *
 * JaxwsGenInterface
 *
 */
public class JaxwsGenInterface extends WSATask {

    public JaxwsGenInterface() {
        super();
    }

    public String getModeName() {
        return "jaxwsGenInterface";
    }

}
