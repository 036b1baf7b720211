/*
 * Ant task whose getModeName selects the analyze mode, inheriting the rest.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class Validate extends WSATask {

    public Validate() {
        super();
    }

    public String getModeName() {
        return "analyze";
    }

}
