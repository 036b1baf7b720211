/*
 * Holds one service-interface-mapping: the Java service interface name and the QName of its WSDL
 * service, which is null when the file gives no wsdl-service-name.
 */
package oracle.j2ee.ws.common.mapping;

import javax.xml.namespace.QName;

/**
 * A service-interface-mapping: the Java service interface of a WSDL service.
 */
public class ServiceInterfaceMapping {
    private String m_serviceInterface;
    private QName m_wsdlServiceName;

    public String getServiceInterface() {
        return m_serviceInterface;
    }

    public void setServiceInterface(String serviceInterface) {
        m_serviceInterface = serviceInterface;
    }

    public QName getWsdlServiceName() {
        return m_wsdlServiceName;
    }

    public void setWsdlServiceName(QName wsdlServiceName) {
        m_wsdlServiceName = wsdlServiceName;
    }
}
