/*
 * JAX-RPC service with a single port, DescriptorPorcessor. Both getPort overloads return a newly
 * built and initialized stub when asked for that port, by name and interface or by interface
 * alone, and otherwise defer to BasicService. Any error raised while building the stub is wrapped
 * in a ServiceExceptionImpl.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.rmi.Remote;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.ServiceException;

import oracle.j2ee.ws.client.BasicService;
import oracle.j2ee.ws.client.HandlerChainImpl;
import oracle.j2ee.ws.client.ServiceExceptionImpl;
import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;

public class Descriptor_Impl extends BasicService implements Descriptor {

    public Descriptor_Impl() {
        // Registers the one port name together with the type registry built by
        // Descriptor_SerializerRegistry.
        super(serviceName, new QName[] { ns1_DescriptorPorcessor_QNAME }, (new Descriptor_SerializerRegistry()).getRegistry());
    }


    public Remote getPort(QName portName, Class serviceDefInterface) throws ServiceException {
        try {
            // Both the port QName and the interface must match; a matching name with another
            // interface falls through to the base class.
            if ((portName.equals(ns1_DescriptorPorcessor_QNAME)) &&
                ((serviceDefInterface.equals(descriptorPorcessor_PortClass)))) {
                return getDescriptorPorcessor();
            }
        } catch (Exception ex) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(ex));
        }

        return super.getPort(portName, serviceDefInterface);
    }


    public Remote getPort(Class serviceDefInterface) throws ServiceException {
        try {
            if (serviceDefInterface.equals(descriptorPorcessor_PortClass)) {
                return getDescriptorPorcessor();
            }
        } catch (Exception ex) {
            throw new ServiceExceptionImpl(new LocalizableExceptionAdapter(ex));
        }

        return super.getPort(serviceDefInterface);
    }


    /**
     * Each call builds a new stub with its own handler chain, taken from the registry for this
     * port and given an empty role list, then initializes it with internalTypeRegistry so its
     * serializers are set; a JAXRPCException passes through and other exceptions are wrapped in
     * one.
     */
    public DescriptorPorcessor getDescriptorPorcessor() {
        String[] roles = new String[0];

        HandlerChainImpl handlerChain = new HandlerChainImpl(getHandlerRegistry().getHandlerChain(ns1_DescriptorPorcessor_QNAME));
        handlerChain.setRoles(roles);

        DescriptorPorcessor_Stub _stub = new DescriptorPorcessor_Stub(handlerChain);
        try {
            _stub._initialize(internalTypeRegistry);
        } catch (JAXRPCException e) {
            throw e;
        } catch (Exception e) {
            throw new JAXRPCException(e.getMessage(), e);
        }

        return _stub;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

private static final QName serviceName =new QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test", "Descriptor");
    private static final QName ns1_DescriptorPorcessor_QNAME = new QName("http://oracle.j2ee.ws/wsdl/jws_hello_Test",
                                                                         "DescriptorPorcessor");
    /**
     * When this runs, descriptorPorcessorClass still holds its default null because it has no
     * initializer, so the interface is loaded here and cached in both fields.
     */
    private static final Class descriptorPorcessor_PortClass = Descriptor_Impl.descriptorPorcessorClass == null ?
        (Descriptor_Impl.descriptorPorcessorClass = loadClass("oracle.j2ee.ws.processor.model.deployment.descriptor.DescriptorPorcessor")) :
        Descriptor_Impl.descriptorPorcessorClass;
        static Class descriptorPorcessorClass;
}
