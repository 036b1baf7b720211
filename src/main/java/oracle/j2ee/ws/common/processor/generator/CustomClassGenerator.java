package oracle.j2ee.ws.common.processor.generator;

import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/**
 * Writes the Java bean classes of structured literal types (sequence and all) through the JAX-RPC
 * engine, and records the types it wrote a class for.
 */
public class CustomClassGenerator extends LiteralClassGenerator {
    public CustomClassGenerator() {
        // This instance is the template; getGenerator returns the copy that is set up with a
        // model, a configuration and the output directories.
        super(new com.sun.xml.rpc.processor.generator.CustomClassGenerator());
    }

    private CustomClassGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator) {
        super(generator);
    }

    /**
     * Keeps the subclass, so the configured copy also records structured types only.
     */
    protected LiteralClassGenerator newGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator) {
        return new CustomClassGenerator(generator);
    }

    protected boolean isRegistered(LiteralType type) {
        return type instanceof LiteralStructuredType;
    }
}
