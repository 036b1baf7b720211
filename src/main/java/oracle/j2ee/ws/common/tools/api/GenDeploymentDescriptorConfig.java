package oracle.j2ee.ws.common.tools.api;

import java.io.File;

/**
 * What the deployment descriptor generation needs beyond the WSDL and the port types: the
 * context root, the stateful settings, the J2EE level of the descriptors, custom type mappings,
 * the validation to apply to the SEI and its implementation, and where the ties are generated.
 */
public class GenDeploymentDescriptorConfig {
    /** Whether the schema is searched for subtypes when nothing says otherwise. */
    public static final boolean SEARCH_SCHEMA_DEFAULT = true;

    private String m_context;
    private StatefulConfig m_stateConfig;
    /**
     * Boolean so that "not given" is kept apart from false; isJ2ee13 reads null as false.
     */
    private Boolean m_j2ee13;
    /**
     * Arrays are kept as given, not copied, so later changes by the caller show through the
     * getter.
     */
    private CustomTypeMapping[] m_customTypeMappings;
    /**
     * Null means strict; the getter hands the null on instead of resolving it.
     */
    private Boolean m_strictJaxrpcValidation;
    /**
     * Set only through the constructor, as there is no setter, so the no-argument constructor
     * leaves it null.
     */
    private String m_owsXmlVersion;
    private boolean m_validateSeiImpl;
    private boolean m_printSeiValidationWarning;
    /**
     * Not taken by either constructor; stays null until setSearchSchema is called.
     */
    private Boolean m_searchSchema;
    /**
     * Neither constructor sets this or the flag below; they start as null and false.
     */
    private File m_tieSrcDir;
    private boolean m_jaxWsDescriptor;

    /**
     * Leaves every field null or false; the setters fill them one by one.
     */
    public GenDeploymentDescriptorConfig() {
    }

    /**
     * @param context the context root of the web module
     * @param stateConfig the stateful settings, or null for a stateless endpoint
     * @param j2ee13 whether J2EE 1.3 descriptors are generated; null means false
     * @param customTypeMappings the custom type mappings, or null
     * @param strictJaxrpcValidation null means strict
     * @param owsXmlVersion the version of the proprietary descriptor to write, or null for the
     *        current one
     * @param validateSeiImpl whether the implementation is checked against the SEI
     * @param printSeiValidationWarning whether SEI problems are reported as warnings
     */
    public GenDeploymentDescriptorConfig(String context, StatefulConfig stateConfig,
                                         Boolean j2ee13,
                                         CustomTypeMapping[] customTypeMappings,
                                         Boolean strictJaxrpcValidation,
                                         String owsXmlVersion, boolean validateSeiImpl,
                                         boolean printSeiValidationWarning) {
        m_context = context;
        m_stateConfig = stateConfig;
        m_j2ee13 = j2ee13;
        m_customTypeMappings = customTypeMappings;
        m_strictJaxrpcValidation = strictJaxrpcValidation;
        m_owsXmlVersion = owsXmlVersion;
        m_validateSeiImpl = validateSeiImpl;
        m_printSeiValidationWarning = printSeiValidationWarning;
    }

    public String getContext() {
        return m_context;
    }

    public void setContext(String context) {
        m_context = context;
    }

    public StatefulConfig getStateConfig() {
        return m_stateConfig;
    }

    public void setStateConfig(StatefulConfig stateConfig) {
        m_stateConfig = stateConfig;
    }

    public boolean isJ2ee13() {
        // Null and false both give false, e.g. for a config built with the no-argument
        // constructor.
        return m_j2ee13 != null && m_j2ee13.booleanValue();
    }

    public void setJ2ee13(Boolean j2ee13) {
        m_j2ee13 = j2ee13;
    }

    public CustomTypeMapping[] getCustomTypeMappings() {
        return m_customTypeMappings;
    }

    public void setCustomTypeMappings(CustomTypeMapping[] customTypeMappings) {
        m_customTypeMappings = customTypeMappings;
    }

    /**
     * Null when not set, which callers take as strict.
     */
    public Boolean getStrictJaxrpcValidation() {
        return m_strictJaxrpcValidation;
    }

    public void setStrictJaxrpcValidation(Boolean strictJaxrpcValidation) {
        m_strictJaxrpcValidation = strictJaxrpcValidation;
    }

    public String getOwsXmlVersion() {
        return m_owsXmlVersion;
    }

    public boolean isValidateSeiImpl() {
        return m_validateSeiImpl;
    }

    public void setValidateSeiImpl(boolean validateSeiImpl) {
        m_validateSeiImpl = validateSeiImpl;
    }

    public boolean isPrintSeiValidationWarning() {
        return m_printSeiValidationWarning;
    }

    public void setPrintSeiValidationWarning(boolean printSeiValidationWarning) {
        m_printSeiValidationWarning = printSeiValidationWarning;
    }

    /**
     * Null when not set; callers then use SEARCH_SCHEMA_DEFAULT.
     */
    public Boolean getSearchSchema() {
        return m_searchSchema;
    }

    public void setSearchSchema(Boolean searchSchema) {
        m_searchSchema = searchSchema;
    }

    public File getTieSrcDir() {
        return m_tieSrcDir;
    }

    public void setTieSrcDir(File tieSrcDir) {
        m_tieSrcDir = tieSrcDir;
    }

    /**
     * True when the descriptors are those of a JAX-WS endpoint.
     */
    public boolean isJaxWsDescriptor() {
        return m_jaxWsDescriptor;
    }

    public void setJaxWsDescriptor(boolean jaxWsDescriptor) {
        m_jaxWsDescriptor = jaxWsDescriptor;
    }
}
