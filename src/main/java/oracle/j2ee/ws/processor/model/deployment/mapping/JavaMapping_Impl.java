/*
 * Builds a client-side JAX-RPC service with a single port, JavaMappingPorcessor, whose stubs use
 * the type mappings built by JavaMapping_SerializerRegistry. The constructor hands BasicService
 * the service name, the one port QName and a newly built registry. Both getPort overloads return a
 * new stub when the request matches that port and otherwise defer to BasicService. Every stub
 * comes from getJavaMappingPorcessor, which attaches the handler chain registered for the port and
 * initializes the stub against the service's internal type registry.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

import oracle.j2ee.ws.client.BasicService;
import oracle.j2ee.ws.client.HandlerChainImpl;
import oracle.j2ee.ws.client.ServiceExceptionImpl;
import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;

public class JavaMapping_Impl extends BasicService implements JavaMapping {
    private static final javax.xml.namespace.QName serviceName = new javax.xml.namespace.QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test", "JavaMapping");
    private static final javax.xml.namespace.QName ns1_JavaMappingPorcessor_QNAME = new QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test", "JavaMappingPorcessor");
    /**
     * The port interface Class is loaded by name once, during class initialization, and cached in
     * the static field below; if the class cannot be found, loadClass throws NoClassDefFoundError
     * and this class fails to initialize.
     */
    private static final Class javaMappingPorcessor_PortClass = JavaMapping_Impl.class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaMappingPorcessor == null ? 
        (JavaMapping_Impl.class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaMappingPorcessor = JavaMapping_Impl.loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.JavaMappingPorcessor")) : 
        JavaMapping_Impl.class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaMappingPorcessor;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaMappingPorcessor;
        
    public JavaMapping_Impl() {
        super(serviceName, new QName[] { ns1_JavaMappingPorcessor_QNAME }, 
            new JavaMapping_SerializerRegistry().getRegistry());
    }
    
    public Remote getPort(QName portName, Class serviceDefInterface)
        throws ServiceException 
    {
        try {
            // A null portName throws NullPointerException inside this try, so the caller sees it
            // as a ServiceExceptionImpl rather than unwrapped.
            if(portName.equals(ns1_JavaMappingPorcessor_QNAME) && 
                serviceDefInterface.equals(javaMappingPorcessor_PortClass)) 
            {
                return getJavaMappingPorcessor();
            }
        } catch (java.lang.Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
        }
        
      
        // Reached when either the port name or the interface class does not match, which leaves
        // any other port to the base class.
        return super.getPort(portName, serviceDefInterface);
    }
    
    public Remote getPort(Class serviceDefInterface) 
        throws ServiceException
    {
        
        try {
            // Only the interface class is compared here, so no port name is needed to obtain this
            // stub.
            if(serviceDefInterface.equals(javaMappingPorcessor_PortClass)) {
                return getJavaMappingPorcessor();
            }
        } catch (java.lang.Exception e) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(e));
        }
      
        return super.getPort(serviceDefInterface);
    }
    
    public JavaMappingPorcessor getJavaMappingPorcessor() {
        // The chain is given an empty role list.
        final String[] roles = new String[0];
        // Looks up the handler chain registered for this port's QName in the service's handler
        // registry and wraps it in a new HandlerChainImpl; each call builds a new chain and a new
        // stub.
        HandlerChainImpl handlerChain = new HandlerChainImpl(getHandlerRegistry().getHandlerChain(ns1_JavaMappingPorcessor_QNAME));
        handlerChain.setRoles(roles);
        
        JavaMappingPorcessor_Stub stub;
        {
            stub = new JavaMappingPorcessor_Stub(handlerChain);
            try {
                stub._initialize(super.internalTypeRegistry);
            } catch (JAXRPCException e) {
                // A JAXRPCException passes through unchanged, and any other exception, checked
                // ones included, is wrapped, so this method needs no throws clause.
                throw e;
            } catch (java.lang.Exception e) {
                throw new JAXRPCException(e.getMessage(), e);
            }
        }
        return stub;
    }
    
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Converts the checked ClassNotFoundException into an Error, so the static initializer
            // above can call this without declaring exceptions.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
