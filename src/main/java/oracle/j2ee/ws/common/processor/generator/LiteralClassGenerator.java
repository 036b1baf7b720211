package oracle.j2ee.ws.common.processor.generator;

import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/**
 * Writes the Java classes of literal types through one of the JAX-RPC engine's generators, and
 * records the types of the kind the subclass registers that it wrote a class for.
 */
public abstract class LiteralClassGenerator {
    private com.sun.xml.rpc.processor.generator.GeneratorBase m_generator;
    /**
     * Insertion order is kept, and a type visited again is recorded once, at its first place.
     */
    private Set m_registerTypes = new LinkedHashSet();

    protected LiteralClassGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator) {
        m_generator = generator;
    }

    /**
     * @return a generator like this one over the given engine generator
     */
    protected abstract LiteralClassGenerator newGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator);

    /**
     * @return whether a type written is recorded
     */
    protected abstract boolean isRegistered(LiteralType type);

    /**
     * @param model the model the types belong to, or <code>null</code> for types of schemas alone
     * @return a generator that writes into the directories of the options; classes go to the
     *         source directory unless a destination directory is given
     */
    public Object getGenerator(Object model, Configuration config, Properties options) {
        // Anything other than a model of this package, including null, gets a fresh empty engine
        // model.
        com.sun.xml.rpc.processor.model.Model engineModel = model instanceof oracle.j2ee.ws.common.processor.model.Model
                ? ((oracle.j2ee.ws.common.processor.model.Model)model).getEngineModel()
                : new com.sun.xml.rpc.processor.model.Model();
        // The options are copied so the caller's options stay unchanged. If both directory options
        // are missing, setProperty is given a null value and throws NullPointerException.
        Properties engineOptions = new Properties();
        engineOptions.putAll(options);
        if (engineOptions.getProperty("destinationDirectory") == null) {
            engineOptions.setProperty("destinationDirectory", options.getProperty("sourceDirectory"));
        }
        // The result is a new instance of the subclass, with its own empty set of recorded types.
        return newGenerator(m_generator.getGenerator(engineModel, config.getEngineConfiguration(), engineOptions));
    }

    /**
     * The type is recorded only after its class was written, so a failed generation records
     * nothing.
     */
    public void visit(LiteralSequenceType type) throws Exception {
        generate(type);
        register(type);
    }

    public void visit(LiteralAllType type) throws Exception {
        generate(type);
        register(type);
    }

    public void visit(LiteralEnumerationType type) throws Exception {
        generate(type);
        register(type);
    }

    /**
     * @return the types a class was written for
     */
    public Set getregisterTypes() {
        // Returns the live set, not a copy, so later visits show up in it.
        return m_registerTypes;
    }

    /**
     * Runs the engine's generator on a model whose one operation carries the type in its request.
     */
    private void generate(LiteralType type) throws Exception {
        // Each call builds a fresh model. Its block, operation, port, service and model all carry
        // the type's name, and its service interface is named after the type's Java class.
        QName name = type.getName();
        com.sun.xml.rpc.processor.model.Request request = new com.sun.xml.rpc.processor.model.Request();
        request.addBodyBlock(new com.sun.xml.rpc.processor.model.Block(name, type.getEngineType()));
        com.sun.xml.rpc.processor.model.Operation operation = new com.sun.xml.rpc.processor.model.Operation(name);
        operation.setRequest(request);
        com.sun.xml.rpc.processor.model.Port port = new com.sun.xml.rpc.processor.model.Port(name);
        port.addOperation(operation);
        com.sun.xml.rpc.processor.model.Service service = new com.sun.xml.rpc.processor.model.Service(name,
            new com.sun.xml.rpc.processor.model.java.JavaInterface(type.getJavaType().getRealName()));
        service.addPort(port);
        com.sun.xml.rpc.processor.model.Model model = new com.sun.xml.rpc.processor.model.Model(name);
        model.addService(service);
        m_generator.visit(model);
    }

    private void register(LiteralType type) {
        if (isRegistered(type)) {
            m_registerTypes.add(type);
        }
    }
}
