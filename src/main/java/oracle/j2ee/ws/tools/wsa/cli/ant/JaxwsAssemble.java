/*
 * Annotation-aware Ant task that differs only by the mode name jaxwsAssemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class JaxwsAssemble extends AnnotationTask {
    public JaxwsAssemble() {
    }

    @Override
    public String getModeName() {
        return "jaxwsAssemble";
    }
}
