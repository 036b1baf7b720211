package oracle.j2ee.ws.common.processor.config;

/**
 * What a model is built from (Java interfaces, a WSDL, value types); each kind names the
 * JAX-RPC engine's modeler that builds it.
 */
public abstract class ModelInfo extends com.sun.xml.rpc.processor.config.ModelInfo {
    private Configuration m_configuration;

    public void setParent(Configuration configuration) {
        m_configuration = configuration;
        // Links both sides: this model info to the configuration, and its engine side to that
        // configuration's engine view.
        super.setParent(configuration.getEngineConfiguration());
    }

    /**
     * @return the configuration this model info belongs to
     */
    public Configuration getOwner() {
        return m_configuration;
    }
}
