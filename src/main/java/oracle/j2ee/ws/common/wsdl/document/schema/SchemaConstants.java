package oracle.j2ee.ws.common.wsdl.document.schema;

/**
 * Names of the XML Schema namespace and its built-in types (<code>QNAME_TYPE_STRING</code>,
 * <code>QNAME_TYPE_INT</code>, ...), as the JAX-RPC implementation defines them.
 */
public interface SchemaConstants extends com.sun.xml.rpc.wsdl.document.schema.SchemaConstants
{
}
