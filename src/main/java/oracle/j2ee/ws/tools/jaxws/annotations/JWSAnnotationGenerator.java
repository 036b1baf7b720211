/*
 * Builds JSR 181 annotation models (tagged "jsr181", plus a "jsr224" BindingType) for operations,
 * parameters, return values and interfaces, and adds them to the sets held by the mapping objects.
 * Operation handling first asks ModelUtils for a WebMethod or SOAPBinding model already in the
 * operation's set and updates it in place rather than adding a second one. Parameters and return
 * values go through one shared builder, whose choices depend on binding style, wrapper style and
 * the MIME and header flags. For an interface, annotateSEI makes a WebService model for the
 * interface itself. It then makes a copy with port and service names for the binding set, together
 * with a clone of any SOAPBinding model.
 */
package oracle.j2ee.ws.tools.jaxws.annotations;

import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ModelUtils;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;

/**
 * Generates the JSR 181 web service annotations for operations,
 * parameters, return values and service endpoint interfaces.
 */
public class JWSAnnotationGenerator extends GenericAnnotationGenerator {
    
    public void annotateOperation(OperationMapping opMapping) {
        Set<AnnotationModel> annotationMappings = opMapping.getAnnotationMappings();
        // Operations flagged one-way get a Oneway marker annotation.
        if (opMapping.isOneWayOperation()) {
            AnnotationModel oneWayAnn = new AnnotationModel(AnnotationConstants.ONEWAY, "jsr181");
            annotationMappings.add(oneWayAnn);
        }
        
        // Reusing a WebMethod already in the set keeps its existing members and adds operationName
        // to it.
        AnnotationModel opAnnMapping = ModelUtils.findAnnotation(AnnotationConstants.WEBMETHOD,
                                                                 annotationMappings);
        
        // The WSDL operation name is the value, and the Java method name is passed as the third
        // argument of addStringMember.
        opAnnMapping =
                createMethodAnnotations(opAnnMapping, opMapping.getAssociatedOperation().getName(),
                                        opMapping.getJavaMethodName());
        
        annotationMappings.add(opAnnMapping);
        
        // Document-style or abstract operations that are not wrapper style get parameterStyle
        // BARE. An existing SOAPBinding model is updated in place; otherwise a new one is added
        // that carries only parameterStyle.
        if (opMapping.getBindingStyle() == OperationMapping.BindingStyle.DOCUMENT ||
            opMapping.isAbstractWsdlOperation()) {
            
            if (opMapping.isEnableWrapperStyle()) {
                // nothing to do
            } else {
                AnnotationModel binding =
                    ModelUtils.findAnnotation(AnnotationConstants.SOAPBINDING, annotationMappings);
                if (binding != null) {
                    binding.addMember("parameterStyle",
                                      AnnotationConstants.SOAPBINDING + ".ParameterStyle.BARE");
                } else {
                    binding = new AnnotationModel(AnnotationConstants.SOAPBINDING, "jsr181");
                    binding.addMember("parameterStyle",
                                      AnnotationConstants.SOAPBINDING + ".ParameterStyle.BARE");
                    annotationMappings.add(binding);
                }
            }
        }
    }
    
    /**
     * Creates a new WebMethod model only when none was passed in, and returns the same instance it
     * was given otherwise.
     */
    private AnnotationModel createMethodAnnotations(AnnotationModel opAnnMapping, String name,
                                                    String defaultName) {
        
        AnnotationModel opm = opAnnMapping;
        if (opm == null) {
            opm = new AnnotationModel(AnnotationConstants.WEBMETHOD, "jsr181");
        }
        
        opm.addStringMember("operationName", name, defaultName);
        return opm;
    }
    
    /**
     * @see GenericAnnotationGenerator#annotateReturnValue(oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping, oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping, boolean)
     */
    public void annotateReturnValue(OperationMapping opMapping, ParameterMapping pMapping,
                                    boolean wrapperStyle) {
        Set<AnnotationModel> ams = pMapping.getAnnotationMappings();
        AnnotationModel pMap = createParameterAnnotation(opMapping, pMapping, true, wrapperStyle);
        ams.add(pMap);
    }
    
    public void annotateParameter(OperationMapping opMapping, ParameterMapping pMapping,
                                  boolean wrapperStyle) {
        
        Set<AnnotationModel> ams = pMapping.getAnnotationMappings();
        AnnotationModel pMap = createParameterAnnotation(opMapping, pMapping, false, wrapperStyle);
        ams.add(pMap);
    }
    
    /**
     * Returns true only when the parameter has a non-empty namespace that differs from the
     * wrapper's. For example, {urn:a}p under {urn:b}W gives true, {urn:a}p under {urn:a}W gives
     * false, and a null QName gives false.
     */
    private boolean annotateParameterNamespace(QName paramName, QName wrapperName) {
        if (paramName == null || wrapperName == null) {
            return false;
        }
        
        String ns = paramName.getNamespaceURI();
        if (ns == null || "".equals(ns)) {
            return false;
        }
        
        if (ns.equals(wrapperName.getNamespaceURI())) {
            return false;
        }
        return true;
    }
    
    /**
     * Builds a WebParam for a parameter or a WebResult for a return value. Each later step can add
     * to or overwrite the name set from the XML tag.
     */
    private AnnotationModel createParameterAnnotation(OperationMapping opMapping,
                                                      ParameterMapping pMapping, boolean isReturn,
                                                      boolean wrapperStyle) {
        
        AnnotationModel annotation = null;                                              
        
        if (!isReturn) {
            annotation = new AnnotationModel(AnnotationConstants.WEBPARAM, "jsr181");
            if (pMapping.getXmlTagName() != null)
                annotation.addStringMember("name", pMapping.getXmlTagName().getLocalPart());
        } else {
            annotation = new AnnotationModel(AnnotationConstants.WEBRESULT, "jsr181");

            if (pMapping.getXmlTagName() != null) {
                String paramName = pMapping.getXmlTagName().getLocalPart();
                // A return element whose local name is exactly "return" leaves the WebResult name
                // unset.
                if (!paramName.equals("return"))
                    annotation.addStringMember("name", pMapping.getXmlTagName().getLocalPart());
            }
        }
        
        //The part name also serves as the name when none was set from the XML tag.
        if (pMapping.getPartName() != null &&
            (OperationMapping.BindingStyle.RPC.equals(opMapping.getBindingStyle()) ||
            !opMapping.isEnableWrapperStyle())) {
            // The condition holds for every RPC operation even when wrapper style is on, and for
            // any non-wrapper operation.
            annotation.addStringMember("partName", pMapping.getPartName());
            if(annotation.getMemberValue("name") == null) {
                annotation.addStringMember("name", pMapping.getPartName());
            }
        }
        
        // A MIME part always gets an empty targetNamespace, and its name is replaced by the part
        // name, overriding any name set earlier.
        if (pMapping.isMimePart()) {
            annotation.addStringMember("targetNamespace", "");
            annotation.addStringMember("name", pMapping.getPartName());
        } 
        else if ((OperationMapping.BindingStyle.DOCUMENT.equals(opMapping.getBindingStyle()) ||
                 opMapping.isAbstractWsdlOperation() && !opMapping.isEnableWrapperStyle()) ||
                 pMapping.isHeaderParam()) {
            // Reached for document-style operations, for abstract non-wrapper operations (&& binds
            // tighter than ||), or for header parameters.
            annotation.addStringMember("targetNamespace", pMapping.getNamespaceURI());
            
        }

        if (!isReturn) {
            // Mode is set only on WebParam. IN is written explicitly only for holder types, while
            // INOUT and OUT are always written.
            switch (pMapping.getMode()) {
            case IN:
                if (ModelUtils.isHolderType(pMapping.getParameterType()))
                    annotation.addMember("mode", AnnotationConstants.WEBPARAM + ".Mode.IN");
                break;
            case INOUT:
                annotation.addMember("mode", AnnotationConstants.WEBPARAM + ".Mode.INOUT");
                break;
            case OUT:
                annotation.addMember("mode", AnnotationConstants.WEBPARAM + ".Mode.OUT");
                break;
            }
        }
        
        if(pMapping.isHeaderParam()) {
            // Only reached when the flag is true, so the header member is always the text "true".
            annotation.addMember("header", String.valueOf(pMapping.isHeaderParam()));
        }
        
        return annotation;
    }
    
    /**
     * Builds the interface's WebService model and adjusts any SOAPBinding already present. It then
     * fills the binding annotation set with a port-specific copy of the WebService model, the
     * SOAPBinding clone and an optional BindingType.
     */
    public void annotateSEI(InterfaceMapping seiMapping, Definition def, boolean wrapperStyle) {
        Set<AnnotationModel> annotationMappings = seiMapping.getAnnotationMappings();
        AnnotationModel wsAnn =
                createWebServiceAnnotation(seiMapping.getAssociatedPortType(),
                                           seiMapping.getAssociatedPortType().getQName().getNamespaceURI(),
                                           seiMapping.getWsdlLocation());
        annotationMappings.add(wsAnn);
        
        AnnotationModel binding =
            ModelUtils.findAnnotation(AnnotationConstants.SOAPBINDING, annotationMappings);
        if (binding != null) {
            // Compares the text after the last dot of the style value without regard to case, so
            // "...SOAPBinding.Style.RPC" reads as "RPC".
            String style = (String)binding.getMemberValue("style");
            if (style.substring(style.lastIndexOf('.') + 1).equalsIgnoreCase("RPC")) {
                if (wrapperStyle) {
                    binding.addMember("parameterStyle",
                                      AnnotationConstants.SOAPBINDING + ".ParameterStyle.WRAPPED");
                }
            } else {
                if (!wrapperStyle) {
                    binding.addMember("parameterStyle",
                                      AnnotationConstants.SOAPBINDING + ".ParameterStyle.BARE");
                } else {
                    // In wrapper style a non-RPC SOAPBinding is dropped from the interface set,
                    // but binding stays non-null, so a clone is still added to the binding set
                    // below.
                    annotationMappings.remove(binding);
                }
            }
        }
        
        Set<AnnotationModel> bindingAnnotations = seiMapping.getBindingAnnotationMappings();
        // The clone keeps portName and serviceName off the interface's own WebService model.
        AnnotationModel wsPortAnnt = wsAnn.clone();
        //NPE if no port has been set. As the method would be 
        //called based on interface.
        if (seiMapping.getAssociatedPort() != null) {
            wsPortAnnt.addStringMember("portName", seiMapping.getAssociatedPort().getName());
        }
        if (seiMapping.getServiceName() != null) {
            wsPortAnnt.addStringMember("serviceName", seiMapping.getServiceName().getLocalPart());
        }
        bindingAnnotations.add(wsPortAnnt);
        if (binding != null)
            bindingAnnotations.add(binding.clone());
        
        // Only the two exact SOAP 1.2 URIs handled by createBindingTypeAnnotation produce a
        // BindingType; any other value, or missing binding info, adds nothing.
        String bindingType = null;
        if (seiMapping.getBindingInfo() != null)
            bindingType = seiMapping.getBindingInfo().getBindingType();
        
        AnnotationModel bindingTypeAnnot = null;
        if (bindingType != null)
            bindingTypeAnnot = createBindingTypeAnnotation(bindingType);
        
        if (bindingTypeAnnot != null)
            bindingAnnotations.add(bindingTypeAnnot);
    }
    
    /**
     * wsdlLocation is added only when non-null, with "" passed as the third argument. The name
     * comes from the port type's local part.
     */
    private AnnotationModel createWebServiceAnnotation(PortType associatedPortType,
                                                       String targetNamespace, String wsdlLocation) {
        AnnotationModel am = new AnnotationModel(AnnotationConstants.WEBSERVICE, "jsr181");
        if (wsdlLocation != null)
            am.addStringMember("wsdlLocation", wsdlLocation, "");
        am.addStringMember("name", associatedPortType.getQName().getLocalPart());
        am.addStringMember("targetNamespace", targetNamespace);
        return am;
    }
    
    /**
     * Needs an exact string match: ".../soap/bindings/HTTP/" maps to SOAP12HTTP_BINDING and the
     * "?mtom=true" form maps to SOAP12HTTP_MTOM_BINDING. Any other value returns null.
     */
    private AnnotationModel createBindingTypeAnnotation(String bindingType) {
        String bindingTypeConst = null;

        if (bindingType.equals("http://www.w3.org/2003/05/soap/bindings/HTTP/")) {
            bindingTypeConst = "javax.xml.ws.soap.SOAPBinding.SOAP12HTTP_BINDING";
        } else
            if (bindingType.equals("http://www.w3.org/2003/05/soap/bindings/HTTP/?mtom=true")) {
            bindingTypeConst = "javax.xml.ws.soap.SOAPBinding.SOAP12HTTP_MTOM_BINDING";
        }
        if (bindingTypeConst != null) {
            AnnotationModel am = new AnnotationModel(AnnotationConstants.BINDING_TYPE, "jsr224");
            am.addMember("value", bindingTypeConst);
            return am;
        }
        return null;
    }
}
