/*
 * Ant task whose getModeName selects the jaxwsGenWsdl mode; everything else comes from
 * AnnotationTask.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 *
 * JaxwsGenWSDL  jws->wsdl
 *
 */
public class JaxwsGenWSDL extends AnnotationTask {

    public JaxwsGenWSDL() {
        super();
    }

    public String getModeName() {
        return "jaxwsGenWsdl";
    }
}
