/*
 * Holds one service-endpoint-interface-mapping: the Java endpoint interface (or an implementation
 * bean class name in its place), the WSDL port type and binding QNames, and the method mappings.
 * The method list is created with the object and handed out live by its getter.
 */
package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * A service-endpoint-interface-mapping: the WSDL port type and binding of a Java service endpoint
 * interface (or of an implementation bean without one), and its method mappings.
 */
public class ServiceEndpointInterfaceMapping {
    private String m_serviceEndpointInterface;
    /**
     * The mapping file reader never sets this, so it stays null unless a caller sets it.
     */
    private String m_serviceImplBean;
    /**
     * Null when the file has no wsdl-port-type element; the binding is likewise null without
     * wsdl-binding.
     */
    private QName m_wsdlPortType;
    private QName m_wsdlBinding;
    /**
     * Kept in the order added, which for a parsed file is document order.
     */
    private List<MethodOperationMapping> m_methodOperationMapping = new ArrayList<MethodOperationMapping>();

    public String getServiceEndpointInterface() {
        return m_serviceEndpointInterface;
    }

    public void setServiceEndpointInterface(String serviceEndpointInterface) {
        m_serviceEndpointInterface = serviceEndpointInterface;
    }

    public String getServiceImplBean() {
        return m_serviceImplBean;
    }

    public void setServiceImplBean(String serviceImplBean) {
        m_serviceImplBean = serviceImplBean;
    }

    public QName getWsdlPortType() {
        return m_wsdlPortType;
    }

    public void setWsdlPortType(QName wsdlPortType) {
        m_wsdlPortType = wsdlPortType;
    }

    public QName getWsdlBinding() {
        return m_wsdlBinding;
    }

    public void setWsdlBinding(QName wsdlBinding) {
        m_wsdlBinding = wsdlBinding;
    }

    public List<MethodOperationMapping> getMethodOperationMapping() {
        return m_methodOperationMapping;
    }

    public void addMethodOperationMapping(MethodOperationMapping mapping) {
        m_methodOperationMapping.add(mapping);
    }
}
