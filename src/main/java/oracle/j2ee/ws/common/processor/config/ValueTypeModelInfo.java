package oracle.j2ee.ws.common.processor.config;

import java.net.URL;
import java.util.Properties;

import com.sun.xml.rpc.processor.config.RmiModelInfo;
import com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo;
import com.sun.xml.rpc.processor.modeler.Modeler;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.MessageFormat;

/**
 * Models Java value types (beans) as schema types, with no service endpoint interface. The model
 * holds the dependent value types as extra types; a type the JAX-RPC rules reject fails the run.
 */
public class ValueTypeModelInfo extends ModelInfo {
    private MessageFormat m_messageFormat;
    private String m_targetNamespaceURI;
    private URL[] m_importedSchemas;
    private CustomTypeMapping[] m_customTypeMapping;
    private JavaWsdlMappingMetadata m_mappingMetadata;
    private String[] m_dependentValueTypes;

    public MessageFormat getMessageFormat() {
        return m_messageFormat;
    }

    public void setMessageFormat(MessageFormat messageFormat) {
        m_messageFormat = messageFormat;
    }

    public String getTargetNamespaceURI() {
        return m_targetNamespaceURI;
    }

    public void setTargetNamespaceURI(String targetNamespaceURI) {
        m_targetNamespaceURI = targetNamespaceURI;
    }

    public URL[] getImportedSchemas() {
        return m_importedSchemas;
    }

    public void setImportedSchemas(URL[] importedSchemas) {
        m_importedSchemas = importedSchemas;
    }

    public void setCustomTypeMapping(CustomTypeMapping[] customTypeMapping) {
        m_customTypeMapping = customTypeMapping;
    }

    public JavaWsdlMappingMetadata getMappingMetadata() {
        return m_mappingMetadata;
    }

    public void setMappingMetadata(JavaWsdlMappingMetadata mappingMetadata) {
        m_mappingMetadata = mappingMetadata;
    }

    public String[] getDependentValueTypes() {
        return m_dependentValueTypes;
    }

    public void setDependentValueTypes(String[] dependentValueTypes) {
        m_dependentValueTypes = dependentValueTypes;
    }

    protected Modeler getModeler(final Properties options) {
        // The lambda defers the work, so each build of the model makes fresh engine model info and
        // fresh options from the fields as they stand at that moment.
        return () -> createEngineModelInfo().buildModel(engineOptions(options));
    }

    /**
     * Builds the engine's model info for this one: the names, the namespaces and the dependent value
     * types as extra types.
     */
    protected RmiModelInfo createEngineModelInfo() {
        RmiModelInfo info = new RmiModelInfo();
        info.setParent(getParent());
        info.setName(getName());
        info.setTargetNamespaceURI(getTargetNamespaceURI());
        info.setTypeNamespaceURI(getTypeNamespaceURI());
        info.setJavaPackageName(getJavaPackageName());
        TypeMappingRegistryInfo registry = new TypeMappingRegistryInfo();
        // A null list adds no extra types; the custom type mappings still go into the same
        // registry.
        if (m_dependentValueTypes != null) {
            for (int i = 0; i < m_dependentValueTypes.length; i++) {
                registry.addExtraTypeName(m_dependentValueTypes[i]);
            }
        }
        CustomTypeMappingUtil.register(m_customTypeMapping, registry);
        info.setTypeMappingRegistry(registry);
        return info;
    }

    /**
     * @return the namespace of the schema types; the target namespace here
     */
    protected String getTypeNamespaceURI() {
        return getTargetNamespaceURI();
    }

    /**
     * Adds the encoding that the message format asks for to the processor options: document or
     * RPC literal, or RPC encoded. Without a format, document literal is used.
     */
    protected Properties engineOptions(Properties options) {
        // The caller's options are copied, so the encoding flags set below never change them.
        Properties result = new Properties();
        result.putAll(options);
        // A null format counts as document literal. An RPC encoded format gives false for both
        // document and literal, so both encoding flags are set to false.
        boolean document = m_messageFormat == null || m_messageFormat.isDocument();
        boolean literal = m_messageFormat == null || m_messageFormat.isLiteral();
        result.setProperty("useDocumentLiteralEncoding", String.valueOf(document));
        // RPC literal is only set for a format that is not document and is literal; document
        // literal and RPC literal are never both true.
        result.setProperty("useRPCLiteralEncoding", String.valueOf(!document && literal));
        // For RPC the property is not set here, so any value the caller's options hold is kept.
        if (document) {
            result.setProperty("useWSIBasicProfile", "true");
        }
        return result;
    }
}
