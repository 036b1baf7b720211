/*
 * Hooks that apply customizations at each level of the model built from a WSDL: global settings,
 * service endpoint interfaces, services, ports, operations and faults.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import javax.wsdl.extensions.ElementExtensible;

import oracle.j2ee.ws.wsdl.DefinitionImpl;

public interface CustomizationProcessor {
    public void processGlobalCustomizations(WSDLToJavaModel model);
    public void processSEICustomizations(InterfaceMapping mapping);
    public void processServiceCustomizations(ServiceMapping serviceMapping);
    public void processPortCustomizations(JAXWSPortMapping portMapping);
    /**
     * Operations also receive the binding operation and the WSDL definition.
     */
    public void processOperationCustomizations(OperationMapping operationMapping, ElementExtensible bindingOperation, DefinitionImpl def);
    public void processFaultCustomizations(ExceptionMapping exceptionMapping);
}
