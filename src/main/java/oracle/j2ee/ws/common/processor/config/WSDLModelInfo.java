/*
 * Builds a JAX-RPC engine model from a WSDL document, on demand. getModeler returns a modeler
 * that, when run, fills the engine's model info (a J2EE one fed by the mapping file when mapping
 * metadata is set), reads the WSDL with WSDL4J to choose the package and detect bindings and
 * services, and runs the engine only when services exist. It then keeps only the named service if
 * one is set and records the ignored ports and the abstract and partial flags as model properties.
 * Reading the mapping file swaps the JAXP parser factory system property and restores it
 * afterwards.
 */
package oracle.j2ee.ws.common.processor.config;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.sun.xml.rpc.processor.modeler.Modeler;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;

/**
 * Models a service from a WSDL document through the JAX-RPC engine's WSDL modeler. A WSDL
 * without bindings is abstract, one with bindings but without a service is partial; both are
 * recorded on the model.
 */
public class WSDLModelInfo extends ModelInfo {
    /**
     * Must be set before the modeler runs: buildEngineModel and readDefinition both call
     * toExternalForm on it.
     */
    private URL m_location;
    private File m_wsmConfigFile;
    /**
     * When set, only services whose local name equals it are kept; a name that matches none leaves
     * the model with no services.
     */
    private String m_serviceName;
    private String m_valueTypePackageName;
    private String m_targetNamespace;
    /**
     * Passed to the engine as searchSchemaForSubtypes; true unless changed.
     */
    private boolean m_searchSchema = true;
    /**
     * When non-null, its location is read as the JAX-RPC mapping file and the engine's J2EE model
     * info is used instead of the plain WSDL one.
     */
    private JavaWsdlMappingMetadata m_mappingMetadata;
    private CustomTypeMapping[] m_customTypeMapping;
    private boolean m_useDimeEncoding;
    private boolean m_validateSoapAction = true;

    public URL getLocation() {
        return m_location;
    }

    public void setLocation(URL location) {
        m_location = location;
    }

    public File getWsmConfigFile() {
        return m_wsmConfigFile;
    }

    public void setWsmConfigFile(File wsmConfigFile) {
        m_wsmConfigFile = wsmConfigFile;
    }

    public String getServiceName() {
        return m_serviceName;
    }

    public void setServiceName(String serviceName) {
        m_serviceName = serviceName;
    }

    public String getValueTypePackageName() {
        return m_valueTypePackageName;
    }

    public void setValueTypePackageName(String valueTypePackageName) {
        m_valueTypePackageName = valueTypePackageName;
    }

    public String getTargetNamespace() {
        return m_targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        m_targetNamespace = targetNamespace;
    }

    public void setSearchSchema(boolean searchSchema) {
        m_searchSchema = searchSchema;
    }

    public JavaWsdlMappingMetadata getMappingMetadata() {
        return m_mappingMetadata;
    }

    public void setMappingMetadata(JavaWsdlMappingMetadata mappingMetadata) {
        m_mappingMetadata = mappingMetadata;
    }

    public void setCustomTypeMapping(CustomTypeMapping[] customTypeMapping) {
        m_customTypeMapping = customTypeMapping;
    }

    public void setUseDimeEncoding(boolean useDimeEncoding) {
        m_useDimeEncoding = useDimeEncoding;
    }

    public void setValidateSoapAction(boolean validateSoapAction) {
        m_validateSoapAction = validateSoapAction;
    }

    /**
     * @return whether the model is read without data binding (types mapped to SOAP elements)
     */
    public boolean isNoDataBinding() {
        Configuration configuration = getOwner();
        // Boolean.valueOf(String) is true only for "true" in any case, so a missing property or a
        // missing owner both give false.
        return configuration != null && Boolean.valueOf(configuration.getOptions().getProperty("noDataBinding"));
    }

    protected Modeler getModeler(final Properties options) {
        // Nothing is read until the engine runs the modeler, and each run reads the WSDL and the
        // mapping file again.
        return () -> buildEngineModel(options);
    }

    private com.sun.xml.rpc.processor.model.Model buildEngineModel(Properties options) {
        // A mapping file makes the engine's J2EE modeler take the Java names from it.
        com.sun.xml.rpc.processor.config.WSDLModelInfo info = m_mappingMetadata != null
            ? new com.sun.xml.rpc.processor.config.J2EEModelInfo(readEngineMapping())
            : new com.sun.xml.rpc.processor.config.WSDLModelInfo();
        info.setParent(getParent());
        // A model without a name is called "model"; the same name goes into the bare model's QName
        // when the WSDL has no service.
        info.setName(getName() != null ? getName() : "model");
        info.setLocation(m_location.toExternalForm());
        // A separate WSDL4J copy of the document, used for the package name, the binding and
        // service checks and the ignored ports; the engine reads the document itself from the
        // location.
        Definition definition = readDefinition();
        // Without a package name, the classes go to the package the target namespace maps to.
        info.setJavaPackageName(getJavaPackageName() != null ? getJavaPackageName()
            : Names.getEndpointPackageName(definition.getTargetNamespace(), null));
        com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo registry =
            new com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo();
        // A fresh registry is made on each build, so custom mappings from earlier builds do not
        // carry over.
        CustomTypeMappingUtil.register(m_customTypeMapping, registry);
        info.setTypeMappingRegistry(registry);
        // Options are copied so the caller's Properties are left unchanged by the added setting.
        Properties engineOptions = new Properties();
        engineOptions.putAll(options);
        engineOptions.setProperty("searchSchemaForSubtypes", String.valueOf(m_searchSchema));
        // A WSDL with only port types gives abstract true and partial false; one with bindings but
        // no service gives abstract false and partial true; a full WSDL gives both false.
        boolean hasBindings = !definition.getAllBindings().isEmpty();
        boolean hasServices = !definition.getAllServices().isEmpty();
        com.sun.xml.rpc.processor.model.Model model;
        if (hasServices) {
            model = info.buildModel(engineOptions);
        } else {
            // The bare model holds no services, so ignoredPorts later returns an empty list for
            // it.
            model = new com.sun.xml.rpc.processor.model.Model(new javax.xml.namespace.QName(
                    definition.getTargetNamespace(), info.getName()));
            model.setTargetNamespaceURI(definition.getTargetNamespace());
        }
        if (model != null && m_serviceName != null) {
            java.util.List services = new java.util.ArrayList();
            for (java.util.Iterator i = model.getServices(); i.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)i.next();
                if (m_serviceName.equals(service.getName().getLocalPart())) {
                    services.add(service);
                }
            }
            // Filtering happens before the ignored ports are computed, so with services A (port
            // P1) and B (port P2) and service name "A", P2 is listed as ignored.
            model.setServicesList(services);
        }
        if (model != null) {
            model.setProperty(Model.IGNORED_PORTS, ignoredPorts(definition, model));
            model.setProperty(Model.ABSTRACT_WSDL, Boolean.valueOf(!hasBindings));
            model.setProperty(Model.PARTIAL_WSDL, Boolean.valueOf(hasBindings && !hasServices));
        }
        return model;
    }

    /**
     * @return the ports of the WSDL's services (javax.wsdl.Port) that the model has no port for,
     *         such as ports of bindings other than SOAP
     */
    private static java.util.List ignoredPorts(Definition definition, com.sun.xml.rpc.processor.model.Model model) {
        java.util.Set modelled = new java.util.HashSet();
        for (java.util.Iterator s = model.getServices(); s.hasNext(); ) {
            for (java.util.Iterator p = ((com.sun.xml.rpc.processor.model.Service)s.next()).getPorts(); p.hasNext(); ) {
                // The engine port is wrapped in the model's Port to read its name; only the local
                // part is kept, because WSDL4J port names are plain strings.
                modelled.add(new Port((com.sun.xml.rpc.processor.model.Port)p.next()).getName().getLocalPart());
            }
        }
        java.util.List ignored = new java.util.ArrayList();
        for (java.util.Iterator s = definition.getAllServices().values().iterator(); s.hasNext(); ) {
            for (java.util.Iterator p = ((javax.wsdl.Service)s.next()).getPorts().values().iterator(); p.hasNext(); ) {
                javax.wsdl.Port port = (javax.wsdl.Port)p.next();
                // Ports are matched by local name only, across all services.
                if (!modelled.contains(port.getName())) {
                    ignored.add(port);
                }
            }
        }
        return ignored;
    }

    /**
     * Reads the mapping file with the engine's own reader. That reader asks
     * DocumentBuilderFactory.newInstance() for a parser and never makes it namespace aware, so the
     * JDK's parser leaves the elements without local names; it is handed a namespace-aware factory
     * for the read.
     */
    private com.sun.xml.rpc.processor.modeler.j2ee.JaxRpcMappingXml readEngineMapping() {
        String key = DocumentBuilderFactory.class.getName();
        String previous = System.getProperty(key);
        // The engine's reader obtains its parser through DocumentBuilderFactory.newInstance(),
        // which consults this system property first, so for this read it gets the namespace-aware
        // factory.
        System.setProperty(key, NamespaceAwareFactory.class.getName());
        try {
            return new com.sun.xml.rpc.processor.modeler.j2ee.JaxRpcMappingXml(
                    m_mappingMetadata.getLocation().toExternalForm());
        } catch (IOException e) {
            // The mapping file's IOException is rethrown unchecked with its message and cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        } finally {
            // The earlier value is put back, or the property cleared if there was none, so later
            // parser lookups behave as before the read.
            if (previous == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, previous);
            }
        }
    }

    /**
     * The JDK's document builder factory, namespace aware, whose builders resolve the mapping
     * schemas with the engine's resolver.
     */
    public static class NamespaceAwareFactory extends DocumentBuilderFactory {
        /**
         * newDefaultInstance returns the platform's built-in factory without consulting the system
         * property, so this wrapper does not end up creating itself again.
         */
        private final DocumentBuilderFactory m_factory = DocumentBuilderFactory.newDefaultInstance();

        public NamespaceAwareFactory() {
            m_factory.setNamespaceAware(true);
        }

        public DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
            DocumentBuilder builder = m_factory.newDocumentBuilder();
            // Each builder gets its own engine resolver, so the mapping file's schema references
            // are resolved by the engine rather than fetched by the parser.
            builder.setEntityResolver(new com.sun.xml.rpc.processor.modeler.j2ee.xml.EntityResolverRI());
            return builder;
        }

        /**
         * Attributes and features are passed to the wrapped factory, so whatever settings the
         * engine's reader applies reach the real parser.
         */
        public void setAttribute(String name, Object value) {
            m_factory.setAttribute(name, value);
        }

        public Object getAttribute(String name) {
            return m_factory.getAttribute(name);
        }

        public void setFeature(String name, boolean value) throws ParserConfigurationException {
            m_factory.setFeature(name, value);
        }

        public boolean getFeature(String name) throws ParserConfigurationException {
            return m_factory.getFeature(name);
        }
    }

    private Definition readDefinition() {
        try {
            // The WSDL4J implementation class is named explicitly rather than found through the
            // factory lookup; the verbose feature set to false stops the reader from printing its
            // progress while loading.
            WSDLReader reader = WSDLFactory.newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl").newWSDLReader();
            reader.setFeature("javax.wsdl.verbose", false);
            return reader.readWSDL(m_location.toExternalForm());
        } catch (WSDLException e) {
            // WSDL read and parse failures are rethrown unchecked with their message and cause.
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
