/*
 * Ant task whose getModeName selects the jaxwsGenValueTypes mode; everything else comes from
 * WSATask.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 *
 * JaxwsGenValueTypes
 *
 */
public class JaxwsGenValueTypes extends WSATask {

    public JaxwsGenValueTypes() {
        super();
    }

    public String getModeName() {
        return "jaxwsGenValueTypes";
    }
}
