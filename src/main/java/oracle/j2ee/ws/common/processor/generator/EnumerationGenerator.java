package oracle.j2ee.ws.common.processor.generator;

import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;

/**
 * Writes the Java enumeration classes of enumerated literal types through the JAX-RPC engine, and
 * records the types it wrote a class for.
 */
public class EnumerationGenerator extends LiteralClassGenerator {
    public EnumerationGenerator() {
        // This instance is the template; getGenerator returns the copy that is set up with a
        // model, a configuration and the output directories.
        super(new com.sun.xml.rpc.processor.generator.EnumerationGenerator());
    }

    private EnumerationGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator) {
        super(generator);
    }

    /**
     * Keeps the subclass, so the configured copy also records enumeration types only.
     */
    protected LiteralClassGenerator newGenerator(com.sun.xml.rpc.processor.generator.GeneratorBase generator) {
        return new EnumerationGenerator(generator);
    }

    protected boolean isRegistered(LiteralType type) {
        return type instanceof LiteralEnumerationType;
    }
}
