package oracle.j2ee.ws.common.processor.config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import com.sun.xml.rpc.processor.config.RmiInterfaceInfo;
import com.sun.xml.rpc.processor.model.java.JavaSimpleType;
import com.sun.xml.rpc.processor.model.literal.LiteralFragmentType;
import com.sun.xml.rpc.processor.modeler.Modeler;
import com.sun.xml.rpc.processor.modeler.rmi.RmiModeler;
import com.sun.xml.rpc.soap.SOAPVersion;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.ServiceInterfaceMapping;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.util.HandlerInfo;

/**
 * Models a service from Java service endpoint interfaces (java.rmi.Remote), one port type each,
 * through the JAX-RPC engine's RMI modeler. The WSDL port of each interface takes the name of its
 * first configured port, and the deployment settings (handlers, URI, properties) of that port.
 */
public class RmiModelInfo extends ValueTypeModelInfo {
    private static final String WSDL_PORT_NAME = "com.sun.xml.rpc.processor.model.WSDLPortName";
    private static final String SOAP_ELEMENT = "javax.xml.soap.SOAPElement";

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

    /**
     * @return the target namespace set, else the one the package of the first interface maps to
     *         (see Names.getDefaultNamespaceFromPackage)
     */
    public String getTargetNamespaceURI() {
        String namespace = super.getTargetNamespaceURI();
        if (namespace == null && !m_portTypes.isEmpty()) {
            String sei = ((PortType)m_portTypes.get(0)).getSei();
            namespace = Names.getDefaultNamespaceFromPackage(sei.lastIndexOf('.') < 0 ? null
                                                             : sei.substring(0, sei.lastIndexOf('.')));
        }
        return namespace;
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
        RmiModeler modeler = new RmiModeler(info, engineOptions);
        if (m_mapSOAPElementToAny != null && m_mapSOAPElementToAny.booleanValue()) {
            mapSOAPElementToAny(modeler);
        }
        com.sun.xml.rpc.processor.model.Model model = modeler.buildModel();
        if (model != null) {
            namePorts(model);
        }
        return model;
    }

    /**
     * Lets the engine's literal type modeler map javax.xml.soap.SOAPElement, which it would reject
     * as an interface, to a schema type whose content is any element (xsd:any). The engine offers
     * no hook for this, so the mapping goes into its table of simple types.
     */
    private void mapSOAPElementToAny(RmiModeler modeler) {
        LiteralFragmentType any = new LiteralFragmentType();
        any.setName(new QName(getTypeNamespaceURI(), "SOAPElement"));
        any.setJavaType(new JavaSimpleType(SOAP_ELEMENT, null));
        try {
            Field typeModeler = RmiModeler.class.getDeclaredField("literalTypeModeler");
            typeModeler.setAccessible(true);
            Object literalTypeModeler = typeModeler.get(modeler);
            Field simpleTypes = literalTypeModeler.getClass().getDeclaredField("simpleTypeMap");
            simpleTypes.setAccessible(true);
            ((Map)simpleTypes.get(literalTypeModeler)).put(SOAP_ELEMENT, any);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot map " + SOAP_ELEMENT + " to xsd:any: " + e, e);
        }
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
                if (config != null) {
                    copyPortConfig(config, new oracle.j2ee.ws.common.processor.model.Port(port));
                }
            }
        }
    }

    /**
     * Puts the deployment settings of the configured port onto the model port: its handlers (on
     * both sides), its proprietary properties, and for a SOAP port its URI, reply-to address and
     * transport flags, for an EJB port its EJB reference.
     */
    private static void copyPortConfig(Port config, oracle.j2ee.ws.common.processor.model.Port port) {
        if (config.getHandlers() != null && config.getHandlers().length > 0) {
            HandlerChainInfo chain = HandlerInfo.getHandlerChainInfo(config.getHandlers());
            port.setClientHandlerChainInfo(chain);
            port.setServerHandlerChainInfo(chain);
        }
        if (config.getEndpointAddress() != null) {
            port.setAddressUserSpecified(true);
        }
        if (config.getProprietaryProperties() != null) {
            Properties properties = new Properties();
            properties.putAll(config.getProprietaryProperties());
            port.setProprietaryProperties(properties);
        }
        if (config instanceof SoapPort) {
            SoapPort soapPort = (SoapPort)config;
            if (soapPort.getUri() != null && soapPort.getUri().trim().length() > 0) {
                port.setServletUrlPattern(soapPort.getUri().trim());
            }
            if (soapPort.getJmsReplyToAddress() != null) {
                port.setJmsReplyToAddress(soapPort.getJmsReplyToAddress());
                port.setJmsReplyToAddressUserSpecified(true);
            }
            port.setRestSupport(soapPort.isRestSupport());
            port.setMtomSupport(soapPort.isMtomSupport());
            port.setConvertCData(soapPort.isConvertCData());
        }
        if (config instanceof EjbPort) {
            port.setEjbRef(((EjbPort)config).getEjbRef());
            port.setEJB(((EjbPort)config).isEjb21());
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
