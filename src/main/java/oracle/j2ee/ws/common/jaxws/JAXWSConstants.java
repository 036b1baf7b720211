package oracle.j2ee.ws.common.jaxws;

/**
 * Namespaces of the binding declarations that customize the JAX-WS mapping of a WSDL.
 */
public interface JAXWSConstants {
    /** JAX-WS binding declarations (jaxws:bindings). */
    String JAXWS_BINDINGS_NS = "http://java.sun.com/xml/ns/jaxws";
}
