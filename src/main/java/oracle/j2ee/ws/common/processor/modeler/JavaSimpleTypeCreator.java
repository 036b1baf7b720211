package oracle.j2ee.ws.common.processor.modeler;

/**
 * The Java types that the built-in schema types map to, as the JAX-RPC engine defines them.
 */
public class JavaSimpleTypeCreator extends com.sun.xml.rpc.processor.modeler.JavaSimpleTypeCreator {
}
