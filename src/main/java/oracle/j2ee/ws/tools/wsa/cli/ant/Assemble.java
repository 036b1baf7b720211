/*
 * Annotation-aware Ant task that differs only by the mode name assemble.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class Assemble extends AnnotationTask {
    public Assemble() {
    }

    @Override
    public String getModeName() {
        return "assemble";
    }
}
