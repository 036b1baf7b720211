package oracle.j2ee.ws.server.deployment;

import java.io.File;

/**
 * A generated Java source that must be compiled, and the module its class belongs in.
 */
public interface ClassCompilationI {

    /**
     * The module a compiled class goes to: the web module, or the ejb module of an ejb endpoint.
     */
    enum Destination {
        WEB, EJB
    }

    /**
     * The fully qualified name of the class.
     */
    String getName();

    File getSourceFile();

    /**
     * Decides which module receives the compiled class: the web module or the ejb module.
     */
    Destination getDestination();
}
