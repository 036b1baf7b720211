/*
 * Builds JAX-WS annotation models from WSDL-derived mapping objects and adds them to the
 * annotation sets those mappings expose. Each public annotate method reads one mapping (fault,
 * operation, port, service or interface) and creates AnnotationModel instances tagged "jsr224", or
 * "jaxb20" for the see-also list. It adds each model either to that mapping's own set or to an
 * interface's binding annotation set. Port and service handling also scan the top-level
 * extensibility elements of the WSDL Definition for a handler-chains element. Values given to
 * addMember are already in Java source form: strings carry literal double quotes and class names
 * carry a ".class" suffix.
 */
package oracle.j2ee.ws.tools.jaxws.annotations;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultActionMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;
import oracle.j2ee.ws.wsdl.extensions.jaxws.JAXWSBindingConstants;

/**
 * Generates the JAX-WS (JSR 224) annotations for faults, operations,
 * ports, services and service endpoint interfaces.
 */
public class JAXWSAnnotationGenerator extends GenericAnnotationGenerator {
    
    /* (non-Javadoc)
     * @see oracle.j2ee.ws.tools.jaxws.annotations.GenericAnnotationGenerator#annotateFault(oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping)
     */
    public void annotateFault(FaultMapping fm) {
        // The fault element's QName supplies name and namespace, so {urn:x}MyFault gives name
        // "MyFault" and targetNamespace "urn:x"; the fault bean class name is stored as a quoted
        // string, not a class literal.
        AnnotationModel faultAnn = new AnnotationModel(AnnotationConstants.WEBFAULT, "jsr224");
        faultAnn.addMember("name", "\"" + fm.getElementName().getLocalPart() + "\"");
        faultAnn.addMember("targetNamespace", "\"" + fm.getElementName().getNamespaceURI() + "\"");
        faultAnn.addMember("faultBean", "\"" + fm.getFaultBeanClassName() + "\"");
        fm.getAnnotationMappings().add(faultAnn);
    }
    
    public void annotateOperation(OperationMapping opMapping) {
        // Request and response wrappers are only produced in wrapper style; each side is skipped
        // when its wrapper QName is null, and className is left out when no wrapper class is
        // known.
        if (opMapping.isEnableWrapperStyle()) {
            if (opMapping.getInputWrapperName() != null) {
                AnnotationModel am = new AnnotationModel(AnnotationConstants.REQUEST_WRAPPER, "jsr224");
                am.addMember("localName", "\"" + opMapping.getInputWrapperName().getLocalPart() + "\"");
                am.addMember("targetNamespace", "\"" + opMapping.getInputWrapperName().getNamespaceURI() + "\"");
                if (opMapping.getInputWrapperClass() != null)
                    am.addMember("className", "\"" + opMapping.getInputWrapperClass() + "\"");
                opMapping.getAnnotationMappings().add(am);
            }
            
            if (opMapping.getOutputWrapperName() != null) {
                AnnotationModel am = new AnnotationModel(AnnotationConstants.RESPONSE_WRAPPER, "jsr224");
                am.addMember("localName", "\"" + opMapping.getOutputWrapperName().getLocalPart() + "\"");
                am.addMember("targetNamespace", "\"" + opMapping.getOutputWrapperName().getNamespaceURI() + "\"");
                if (opMapping.getOutputWrapperClass() != null)
                    am.addMember("className", "\"" + opMapping.getOutputWrapperClass() + "\"");
                opMapping.getAnnotationMappings().add(am);
            }
        }
        // Runs whether or not wrapper style is on, so non-wrapped operations can still get an
        // Action annotation.
        annotateAddressingOperation(opMapping);
    }
    
    /**
     * Adds at most one Action model per call, holding whichever of the input action, output action
     * and fault actions are present.
     */
    private void annotateAddressingOperation(OperationMapping opMapping) {
        Set<AnnotationModel> annotationMappings = opMapping.getAnnotationMappings();
        String inputAction = opMapping.getInputAction();
        String outputAction = opMapping.getOutputAction();
        List<FaultActionMapping> faultActionMappings = opMapping.getFaultActionMappings();
        
        // Nothing is added when there is no action at all; a null fault list and an empty one are
        // treated the same.
        if (inputAction == null && outputAction == null && (faultActionMappings == null || faultActionMappings.isEmpty())) {
            return;
        }
        
        AnnotationModel am = new AnnotationModel(AnnotationConstants.ACTION, "jsr224");
        if (inputAction != null) {
            am.addMember("input", "\"" + inputAction + "\"");
        }
        if (outputAction != null) {
            am.addMember("output", "\"" + outputAction + "\"");
        }
        if (faultActionMappings != null && !faultActionMappings.isEmpty()) {
            // Builds one nested FaultAction model per list entry, in list order; className becomes
            // a class literal such as "com.x.MyEx.class", and value is the quoted action URI.
            AnnotationModel[] fam = new AnnotationModel[faultActionMappings.size()];
            for (int i = 0; i < fam.length; i++) {
                FaultActionMapping faultActionMapping = faultActionMappings.get(i);
                fam[i] = new AnnotationModel(AnnotationConstants.FAULT_ACTION, "jsr224");
                fam[i].addMember("className", faultActionMapping.getExceptionClass() + ".class");
                fam[i].addMember("value", "\"" + faultActionMapping.getFaultAction() + "\"");
            }
            // Passing the array makes the fault member hold several nested annotations instead of
            // one string value.
            am.addMember("fault", fam);
        }
        annotationMappings.add(am);
    }
    
    /**
     * @see GenericAnnotationGenerator#annotatePort(JAXWSPortMapping, Definition)
     */
    public void annotatePort(JAXWSPortMapping port, Definition definition) {
        // The WebEndpoint name is the WSDL port's own name.
        AnnotationModel annt = new AnnotationModel(AnnotationConstants.WEBENDPOINT, "jsr224");
        annt.addStringMember("name", port.getAssociatedPort().getName());
        port.getAnnotations().add(annt);
        
        // The port's handler-chain annotation is appended once for each matching handler-chains
        // element found at the definition level.
        Iterator exElementIterator = definition.getExtensibilityElements().iterator();
        while (exElementIterator.hasNext()) {
            ExtensibilityElement exElement = (ExtensibilityElement) exElementIterator.next();
            if (exElement.getElementType().equals(JAXWSBindingConstants.J2EE_HANDLER_CHAINS)) {
                appendPortHandlerChainAnnotation(port);
            }
        }

        InterfaceMapping sei = port.getSeiMapping();
        // The binding type comes from the binding's SOAPBinding extension. If several are present,
        // the last one decides: the SOAP 1.2 namespace gives SOAP12HTTP_BINDING and any other
        // namespace gives SOAP11HTTP_BINDING.
        if (sei.getAssociatedBinding() != null) {
            String bindingStr = null;
            Binding binding = sei.getAssociatedBinding();
            for (Object ex : binding.getExtensibilityElements()) {
                if (ex instanceof SOAPBinding) {
                    SOAPBinding sb = (SOAPBinding) ex;
                    if ("http://schemas.xmlsoap.org/wsdl/soap12/".equals(sb.getElementType().getNamespaceURI())) {
                        bindingStr = "javax.xml.ws.soap.SOAPBinding.SOAP12HTTP_BINDING";
                    } else {
                        bindingStr = "javax.xml.ws.soap.SOAPBinding.SOAP11HTTP_BINDING";
                    }
                }
            }
            // A binding with no SOAPBinding extension leaves bindingStr null, so no BindingType is
            // added.
            if (bindingStr != null) {
                AnnotationModel bindingType = new AnnotationModel(AnnotationConstants.BINDING_TYPE, "jsr224");
                bindingType.addMember("value", bindingStr);
                // The BindingType goes to the interface's binding annotation set, not to the
                // port's own annotations.
                sei.getBindingAnnotationMappings().add(bindingType);
            }
        }
    }
    
    
    
    /**
     * Create the annotation for the service implementation class.
     * 
     */
    public void annotateService(ServiceMapping service, Definition definition) {
        String wsdlLocation = service.getWsdlLocation();
        QName serviceName = service.getAssociatedService().getQName();
        // The WebServiceClient name and namespace come from the WSDL service QName, and
        // wsdlLocation is taken unchanged from the service mapping.
        AnnotationModel annt = new AnnotationModel(AnnotationConstants.WEBSERVICECLIENT, "jsr224");
        annt.addStringMember("name", serviceName.getLocalPart());
        annt.addStringMember("targetNamespace", serviceName.getNamespaceURI());
        annt.addStringMember("wsdlLocation", wsdlLocation);
        service.getAnnotations().add(annt);
        
        // Uses the same definition-level scan as ports, but here the handler-chain annotation goes
        // on the service's annotations.
        Iterator exElementIterator = definition.getExtensibilityElements().iterator();
        while (exElementIterator.hasNext()) {
            ExtensibilityElement exElement = (ExtensibilityElement) exElementIterator.next();
            if (exElement.getElementType().equals(JAXWSBindingConstants.J2EE_HANDLER_CHAINS)) {
                annotateServiceHandlerChain(service);
            }
        }
    }
    
    /**
     * Derives the handler file name from the service's local name, so service "Orders" gives
     * "Orders_handler.xml".
     */
    private void annotateServiceHandlerChain(ServiceMapping service) {
        QName serviceName = service.getAssociatedService().getQName();
        AnnotationModel anntHandlerChain = new AnnotationModel(AnnotationConstants.HANDLER_CHAIN, "jsr224");
        anntHandlerChain.addStringMember("file", serviceName.getLocalPart() + "_handler.xml");
        service.getAnnotations().add(anntHandlerChain);
    }
    
    /**
     * Derives the file name from the port type, so port type "Echo" gives "Echo_handler.xml". The
     * model is added to the interface's annotations rather than to the port's.
     */
    private void appendPortHandlerChainAnnotation(JAXWSPortMapping port) {
        AnnotationModel anntHandlerChain = new AnnotationModel(AnnotationConstants.HANDLER_CHAIN, "jsr224");
        anntHandlerChain.addStringMember("file", 
                                         port.getSeiMapping().getAssociatedPortType().getQName().getLocalPart() + "_handler.xml");
        port.getSeiMapping().getAnnotationMappings().add(anntHandlerChain);
    }

    /**
     * Adds only the XmlSeeAlso list, and only when the interface mapping reports included types; a
     * null or empty set adds nothing.
     */
    public void annotateSEI(InterfaceMapping seiMapping, Definition def, boolean wrapperStyle) {
        Set<AnnotationModel> annotationMappings = seiMapping.getAnnotationMappings();
        Set<String> types = seiMapping.getIncludedTypes();
        if (types != null && !types.isEmpty()) {
            //The same annotation is added to both the interface and the
            //binding annotations.
            AnnotationModel seeAlso = createXmlSeeAlso(types);
            annotationMappings.add(seeAlso);
            seiMapping.getBindingAnnotationMappings().add(seeAlso);
        }
        
    }
    
    /**
     * Turns each type name into a class literal, so {"a.B", "c.D"} becomes {"a.B.class",
     * "c.D.class"}, in the set's iteration order.
     */
    private AnnotationModel createXmlSeeAlso(Set<String> types) {
        AnnotationModel seeAlso = new AnnotationModel(AnnotationConstants.XMLSEEALSO, "jaxb20");
        String[] value = types.toArray(new String[types.size()]);
        for (int i = 0; i < value.length; i++) {
            value[i] = value[i] + ".class";
        }
        seeAlso.addMember("value", value);
        return seeAlso;
    }
}
