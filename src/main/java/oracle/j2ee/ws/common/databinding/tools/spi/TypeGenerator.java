package oracle.j2ee.ws.common.databinding.tools.spi;

import oracle.j2ee.ws.common.databinding.common.spi.DatabindingException;
import oracle.j2ee.ws.common.tools.databinding.JavaGeneratorInfoImpl;

/**
 * Maps schemas to Java value types for one databinding.
 */
public interface TypeGenerator {
    /**
     * Generates the Java types of the schemas in the info and writes them through its output
     * resolver.
     */
    JavaDatabindingContext generateJavaTypes(JavaGeneratorInfoImpl info) throws DatabindingException;
}
