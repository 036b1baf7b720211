/*
 * Ant task whose getModeName selects the jaxwsGenProxy mode; everything else comes from WSATask.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 *
 * JaxwsGenProxy
 *
 */
public class JaxwsGenProxy extends WSATask {

    public JaxwsGenProxy() {
        super();
    }

    public String getModeName() {
        return "jaxwsGenProxy";
    }
}
