package oracle.j2ee.ws.common.processor;

import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;

/**
 * A step of the processor pipeline that works on the model built by the modeler. Every action is
 * also an action of the JAX-RPC engine, so the processor runs it in its registration order beside
 * the engine's own generators.
 */
public interface ProcessorAction extends com.sun.xml.rpc.processor.ProcessorAction {

    /**
     * Performs the action on the model.
     *
     * @param model the model built by the modeler
     * @param config the configuration of the run
     * @param options the processor options
     */
    void perform(Model model, Configuration config, Properties options);

    /**
     * Called by the engine; hands the engine's model on to {@link #perform(Model, Configuration, Properties)}.
     */
    default void perform(com.sun.xml.rpc.processor.model.Model model,
                         com.sun.xml.rpc.processor.config.Configuration config, Properties options) {
        // Works only when the engine configuration is the view of a Configuration, as Processor
        // passes it. Any other configuration fails the cast with ClassCastException. Each call
        // builds a new Model wrapper.
        Configuration configuration = Configuration.of(config);
        perform(new Model(model, configuration.getModelInfo()), configuration, options);
    }
}
