/*
 * Holds five independent Boolean generation options in fields that start null; each getter hands
 * back exactly what its setter stored, so no default is resolved here and a caller has to check
 * for null before unboxing.
 */
package oracle.j2ee.ws.common.tools.api;

/**
 * How Java interfaces and value types are generated from a WSDL. Each setting is null when not
 * given, and the generator then applies its own default.
 */
public class GenInterfaceConfig {
    private Boolean m_overwriteBeans;
    private Boolean m_unwrapParameters;
    private Boolean m_dataBinding;
    private Boolean m_mapHeadersToParameters;
    private Boolean m_searchSchema;

    public GenInterfaceConfig() {
    }

    /**
     * Returns the Boolean object itself, so assigning it straight to a boolean throws
     * NullPointerException when the option was never set.
     */
    public Boolean getOverwriteBeans() {
        return m_overwriteBeans;
    }

    public void setOverwriteBeans(Boolean overwriteBeans) {
        m_overwriteBeans = overwriteBeans;
    }

    public Boolean getUnwrapParameters() {
        return m_unwrapParameters;
    }

    public void setUnwrapParameters(Boolean unwrapParameters) {
        m_unwrapParameters = unwrapParameters;
    }

    public Boolean getDataBinding() {
        return m_dataBinding;
    }

    public void setDataBinding(Boolean dataBinding) {
        m_dataBinding = dataBinding;
    }

    public Boolean getMapHeadersToParameters() {
        return m_mapHeadersToParameters;
    }

    public void setMapHeadersToParameters(Boolean mapHeadersToParameters) {
        m_mapHeadersToParameters = mapHeadersToParameters;
    }

    public Boolean getSearchSchema() {
        return m_searchSchema;
    }

    public void setSearchSchema(Boolean searchSchema) {
        m_searchSchema = searchSchema;
    }
}
