package oracle.j2ee.ws.common.processor.config;

import java.util.Properties;

import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;

/**
 * The configuration of a processor run: its environment and the model info that names the
 * modeler. The JAX-RPC engine sees it through {@link #getEngineConfiguration()}.
 */
public class Configuration {
    private ProcessorEnvironment m_environment;
    private ModelInfo m_modelInfo;
    private Engine m_engine;
    private Properties m_options = new Properties();

    public Configuration(ProcessorEnvironment environment) {
        m_environment = environment;
        // Built here so getEngineConfiguration is never null. The environment must already offer
        // its engine environment.
        m_engine = new Engine(this);
    }

    public ProcessorEnvironment getEnvironment() {
        return m_environment;
    }

    public ModelInfo getModelInfo() {
        return m_modelInfo;
    }

    public void setModelInfo(ModelInfo modelInfo) {
        m_modelInfo = modelInfo;
        // The engine view is kept in step. A null model info clears both and sets no parent.
        m_engine.setModelInfo(modelInfo);
        if (modelInfo != null) {
            modelInfo.setParent(this);
        }
    }

    /**
     * @return the options of the processor run
     */
    public Properties getOptions() {
        return m_options;
    }

    public void setOptions(Properties options) {
        // Replaces the options object, dropping the default empty one. Processor passes its own
        // options here.
        m_options = options;
    }

    public com.sun.xml.rpc.processor.config.Configuration getEngineConfiguration() {
        return m_engine;
    }

    /**
     * @return the configuration whose engine view is given
     */
    public static Configuration of(com.sun.xml.rpc.processor.config.Configuration engineConfiguration) {
        // Only an engine view made by a Configuration may be passed. Any other fails with
        // ClassCastException.
        return ((Engine)engineConfiguration).m_owner;
    }

    private static class Engine extends com.sun.xml.rpc.processor.config.Configuration {
        private Configuration m_owner;

        Engine(Configuration owner) {
            super(owner.getEnvironment().getEngineEnvironment());
            m_owner = owner;
        }
    }
}
