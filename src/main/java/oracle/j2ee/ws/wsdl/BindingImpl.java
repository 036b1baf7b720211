package oracle.j2ee.ws.wsdl;

/**
 * A WSDL binding created by {@link DefinitionImpl}.
 */
public class BindingImpl extends com.ibm.wsdl.BindingImpl
{
}
