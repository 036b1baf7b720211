package oracle.j2ee.ws.common.processor.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.modeler.Modeler;
import com.sun.xml.rpc.soap.SOAPVersion;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.ServiceInterfaceMapping;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;

/**
 * Models a service from Java service endpoint interfaces (java.rmi.Remote), one port type each,
 * through the JAX-RPC engine's RMI modeler. The WSDL port of each interface takes the name of its
 * first configured port.
 */
public class RmiModelInfo extends ValueTypeModelInfo {
    private static final String WSDL_PORT_NAME = "com.sun.xml.rpc.processor.model.WSDLPortName";

    private List m_portTypes = new ArrayList();
    private String m_typeNamespaceURI;
    private boolean m_userDefinedServiceName;
    private boolean m_generateOneWayOperations;
    private Boolean m_emptySoapAction;
    private Boolean m_prettyWsdlGen;
    private Boolean m_jaxrpcWithAnnotations;
    private Boolean m_mapSOAPElementToAny;
    private Boolean m_qualifiedElement;
    private File m_wsmConfigFile;

    public void add(PortType portType) {
        m_portTypes.add(portType);
    }

    public Iterator getPortTypes() {
        return m_portTypes.iterator();
    }

    /**
     * Adds the mappings of another mapping file to those already set.
     */
    public void addMappingMetadata(JavaWsdlMappingMetadata metadata) {
        if (getMappingMetadata() == null) {
            setMappingMetadata(metadata);
        } else {
            getMappingMetadata().add(metadata);
        }
    }

    /**
     * @return the first service interface mapping of the mapping metadata, or <code>null</code>
     */
    public ServiceInterfaceMapping getDefaultServiceInterfaceMapping() {
        JavaWsdlMappingMetadata metadata = getMappingMetadata();
        if (metadata == null || metadata.getServiceInterfaceMapping().isEmpty()) {
            return null;
        }
        return (ServiceInterfaceMapping)metadata.getServiceInterfaceMapping().get(0);
    }

    /**
     * @return the context root a deployment of this service defaults to: the service name
     */
    public String getDefaultContextRoot() {
        return getName();
    }

    public boolean isJaxrpcWithAnnotations() {
        return m_jaxrpcWithAnnotations != null && m_jaxrpcWithAnnotations.booleanValue();
    }

    public void setJaxrpcWithAnnotations(Boolean jaxrpcWithAnnotations) {
        m_jaxrpcWithAnnotations = jaxrpcWithAnnotations;
    }

    public void setEmptySoapAction(Boolean emptySoapAction) {
        m_emptySoapAction = emptySoapAction;
    }

    public void setGenerateOneWayOperations(Object generateOneWayOperations) {
        m_generateOneWayOperations = Boolean.TRUE.equals(generateOneWayOperations);
    }

    public void setMapSOAPElementToAny(Boolean mapSOAPElementToAny) {
        m_mapSOAPElementToAny = mapSOAPElementToAny;
    }

    public void setPrettyWsdlGen(Boolean prettyWsdlGen) {
        m_prettyWsdlGen = prettyWsdlGen;
    }

    public void setQualifiedElement(Boolean qualifiedElement) {
        m_qualifiedElement = qualifiedElement;
    }

    public void setTypeNamespaceURI(String typeNamespaceURI) {
        m_typeNamespaceURI = typeNamespaceURI;
    }

    protected String getTypeNamespaceURI() {
        return m_typeNamespaceURI != null ? m_typeNamespaceURI : getTargetNamespaceURI();
    }

    public void setUserDefinedServiceName(boolean userDefinedServiceName) {
        m_userDefinedServiceName = userDefinedServiceName;
    }

    public File getWsmConfigFile() {
        return m_wsmConfigFile;
    }

    public void setWsmConfigFile(File wsmConfigFile) {
        m_wsmConfigFile = wsmConfigFile;
    }

    protected Modeler getModeler(final Properties options) {
        return () -> buildEngineModel(options);
    }

    private com.sun.xml.rpc.processor.model.Model buildEngineModel(Properties options) {
        com.sun.xml.rpc.processor.config.RmiModelInfo info = createEngineModelInfo();
        for (Iterator i = m_portTypes.iterator(); i.hasNext(); ) {
            PortType portType = (PortType)i.next();
            RmiInterfaceInfo interfaceInfo = new RmiInterfaceInfo();
            interfaceInfo.setParent(info);
            interfaceInfo.setName(portType.getSei());
            interfaceInfo.setServantName(portType.getImpl());
            if (m_emptySoapAction != null && m_emptySoapAction.booleanValue()) {
                interfaceInfo.setSOAPAction("");
            }
            Port port = firstPort(portType);
            if (port instanceof SoapPort && "1.2".equals(((SoapPort)port).getSoapVersion())) {
                interfaceInfo.setSOAPVersion(SOAPVersion.SOAP_12);
            } else {
                interfaceInfo.setSOAPVersion(SOAPVersion.SOAP_11);
            }
            info.add(interfaceInfo);
        }
        Properties engineOptions = engineOptions(options);
        engineOptions.setProperty("generateOneWayOperations", String.valueOf(m_generateOneWayOperations));
        com.sun.xml.rpc.processor.model.Model model = info.buildModel(engineOptions);
        if (model != null) {
            namePorts(model);
        }
        return model;
    }

    /**
     * Gives each WSDL port the name (and the endpoint address) of the first configured port of its
     * port type. A service named like the interface of one of its ports (as when the service name
     * defaults to the interface name) gets "_Service" after its Java name, so the two stay apart.
     */
    private void namePorts(com.sun.xml.rpc.processor.model.Model model) {
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)s.next();
            for (Iterator p = service.getPorts(); p.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                String serviceInterface = service.getJavaInterface().getName();
                if (serviceInterface.equals(port.getJavaInterface().getName())) {
                    service.setJavaInterface(new com.sun.xml.rpc.processor.model.java.JavaInterface(
                        serviceInterface + "_Service", serviceInterface + "_Service_Impl"));
                }
                PortType portType = findPortType(port.getJavaInterface().getName());
                Port config = portType == null ? null : firstPort(portType);
                if (config != null && config.getName() != null) {
                    QName name = config.getName();
                    port.setProperty(WSDL_PORT_NAME, new QName(getTargetNamespaceURI(), name.getLocalPart()));
                }
                if (config != null && config.getEndpointAddress() != null) {
                    port.setAddress(config.getEndpointAddress().toString());
                }
            }
        }
    }

    private PortType findPortType(String sei) {
        for (Iterator i = m_portTypes.iterator(); i.hasNext(); ) {
            PortType portType = (PortType)i.next();
            if (sei.equals(portType.getSei())) {
                return portType;
            }
        }
        return null;
    }

    private static Port firstPort(PortType portType) {
        Port[] ports = portType.getPorts();
        return ports == null || ports.length == 0 ? null : ports[0];
    }
}
