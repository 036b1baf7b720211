package oracle.j2ee.ws.tools.jaxws.annotations;

import javax.wsdl.Definition;

import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;

/**
 * Base of the annotation generators: an element a generator does not override keeps the
 * annotations it has, so each generator adds only the annotations of its own specification.
 */
public abstract class GenericAnnotationGenerator implements AnnotationGenerator {

    /**
     * Every method is empty so a subclass overrides only the elements its specification annotates;
     * the model builder still calls all of them.
     */
    public void annotateSEI(InterfaceMapping seiMapping, Definition def, boolean wrapperStyle) {
    }

    public void annotateOperation(OperationMapping opMapping) {
    }

    public void annotateReturnValue(OperationMapping opMapping, ParameterMapping pMapping, boolean wrapperStyle) {
    }

    public void annotateParameter(OperationMapping opMapping, ParameterMapping pMapping, boolean wrapperStyle) {
    }

    public void annotateFault(FaultMapping fm) {
    }

    public void annotateService(ServiceMapping service, Definition definition) {
    }

    public void annotatePort(JAXWSPortMapping port, Definition definition) {
    }
}
