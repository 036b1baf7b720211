/*
 * Annotation-aware Ant task that differs only by the mode name genAsyncClient.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenAsyncClient extends AnnotationTask {
    public GenAsyncClient() {
    }

    @Override
    public String getModeName() {
        return "genAsyncClient";
    }
}
