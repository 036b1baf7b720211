package oracle.j2ee.ws.common.processor;

import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;

/**
 * Runs the modeler named by the model info of a configuration, then the registered actions, on
 * the JAX-RPC engine's processor.
 */
public class Processor extends com.sun.xml.rpc.processor.Processor {
    private Configuration m_configuration;

    public Processor(Configuration configuration, Properties options) {
        super(configuration.getEngineConfiguration(), options);
        m_configuration = configuration;
        // The options object itself is kept, so later changes to it reach the configuration.
        configuration.setOptions(options);
    }

    /**
     * @return the model built by the modeler, or <code>null</code> when modelling has not run or failed
     */
    public Model getModel() {
        com.sun.xml.rpc.processor.model.Model model = (com.sun.xml.rpc.processor.model.Model)super.getModel();
        // Each call wraps the engine's model anew, so two calls give different Model objects over
        // the same engine model.
        return model == null ? null : new Model(model, m_configuration.getModelInfo());
    }
}
