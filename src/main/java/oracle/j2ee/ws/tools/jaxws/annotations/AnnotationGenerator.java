package oracle.j2ee.ws.tools.jaxws.annotations;

import javax.wsdl.Definition;

import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;

/**
 * Adds annotation models to the mappings of a WSDL-to-Java model. The model builder calls each
 * method once for every element of its kind, after the mappings are built.
 */
public interface AnnotationGenerator {

    /**
     * def is the whole WSDL definition, so a generator can read data outside the SEI's own
     * portType and binding.
     */
    void annotateSEI(InterfaceMapping seiMapping, Definition def, boolean wrapperStyle);

    void annotateOperation(OperationMapping opMapping);

    /**
     * Return value and parameters receive the same wrapperStyle flag the SEI was annotated with.
     */
    void annotateReturnValue(OperationMapping opMapping, ParameterMapping pMapping, boolean wrapperStyle);

    void annotateParameter(OperationMapping opMapping, ParameterMapping pMapping, boolean wrapperStyle);

    void annotateFault(FaultMapping fm);

    void annotateService(ServiceMapping service, Definition definition);

    void annotatePort(JAXWSPortMapping port, Definition definition);
}
