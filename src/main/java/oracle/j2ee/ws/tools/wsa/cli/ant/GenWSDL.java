/*
 * Annotation-aware Ant task that differs only by the mode name genWsdl.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenWSDL extends AnnotationTask {
    public GenWSDL() {
    }

    @Override
    public String getModeName() {
        return "genWsdl";
    }
}
