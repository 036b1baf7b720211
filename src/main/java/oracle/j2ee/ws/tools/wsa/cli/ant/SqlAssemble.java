/*
 * Ant task whose getModeName selects the sqlAssemble mode, inheriting the rest.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class SqlAssemble extends WSATask {

    public SqlAssemble() {
        super();
    }

    public String getModeName() {
        return "sqlAssemble";
    }

}
