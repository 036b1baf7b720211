/*
 * Ant task that adds only the mode name genApplicationDescriptor to WSATask.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenApplicationXml extends WSATask {
    public GenApplicationXml() {
    }

    @Override
    public String getModeName() {
        return "genApplicationDescriptor";
    }
}
