package oracle.j2ee.ws.common.tools.databinding;

import oracle.j2ee.ws.common.databinding.common.spi.DatabindingException;
import oracle.j2ee.ws.common.databinding.tools.spi.TypeGenerator;
import oracle.j2ee.ws.common.jaxb.JAXBTypeGenerator;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;

/**
 * Hands out the type generator of a databinding by name. "jaxb20" (the default) maps schemas
 * through JAXB 2; there is no other databinding in this assembler.
 */
public class TypeGeneratorFactoryImpl {
    /** Name of the JAXB 2.0 databinding. */
    public static final String JAXB20 = "jaxb20";

    public TypeGeneratorFactoryImpl() {
    }

    /**
     * @return the default (JAXB 2.0) type generator
     */
    public TypeGenerator getTypeGenerator() throws DatabindingException {
        return getTypeGenerator(JAXB20);
    }

    /**
     * @param name databinding name, compared without case
     * @throws DatabindingException when no databinding of that name is available
     */
    public TypeGenerator getTypeGenerator(String name) throws DatabindingException {
        // Case is ignored, so "JAXB20" also matches. A null name fails equalsIgnoreCase and
        // reaches the exception.
        if (JAXB20.equalsIgnoreCase(name)) {
            // Makes a new generator on every call; none is shared.
            return new JAXBTypeGenerator();
        }
        // The message names the requested databinding and the one that is supported.
        throw new DatabindingException(BaseMessageBundle.getString(AssemblerMessageBundle.class,
            "OWS-30231", new Object[] { name, JAXB20 }));
    }
}
