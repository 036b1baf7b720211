package oracle.j2ee.ws.wsdl;

import javax.wsdl.Binding;

/**
 * The WSDL definition that this program's reader and factory hand out. It is the definition of
 * the WSDL library, except that the bindings it creates are {@link BindingImpl}s, so that callers
 * may rely on that type for every binding of a definition read from a file, its imports included.
 */
public class DefinitionImpl extends com.ibm.wsdl.DefinitionImpl
{
    /**
     * Every binding made through this definition is a BindingImpl, so a cast to that class holds.
     */
    public Binding createBinding()
    {
        return new BindingImpl();
    }
}
