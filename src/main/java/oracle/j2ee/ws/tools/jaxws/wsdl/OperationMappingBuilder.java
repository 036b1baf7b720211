/*
 * Turns one WSDL port type operation and its optional binding operation into an OperationMapping
 * attached to an InterfaceMapping. build applies customizations, picks the Java method name, and
 * then calls buildPortTypeOperation. That method maps the input and output messages in wrapper or
 * bare style, reorders parameters by parameterOrder and maps faults. Last, buildAddressingActions
 * computes WS-Addressing actions. Fault exception mappings are cached in the model under
 * "exceptionName:faultMessageQName", so operations that share a fault message share one mapping.
 * Addressing actions must be computed after the port type operation is built, because they read
 * the one-way flag and the fault mappings set there.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.BindingOperation;
import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;
import javax.wsdl.Part;
import javax.wsdl.extensions.AttributeExtensible;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.databinding.tools.spi.ElementProperty;
import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaFindException;
import oracle.j2ee.ws.common.processor.generator.NameConverter;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.modeler.ModelerException;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.wsdl.DefinitionImpl;
import oracle.j2ee.ws.wsdl.extensions.addressing.AddressingWsdlConstants;

/**
 * Builds OperationMapping instances from the incoming WSDL
 */
public class OperationMappingBuilder {
    /**
     * Supplies the WSDL definition, the forced wrapper style flag, the Java package for
     * exceptions, and the fault mapping cache shared by all operations built with this model.
     */
    private WSDLToJavaModel model;

    /**
     * Resolves schema types and elements to Java type names and wrapper element children; its
     * SchemaFindException triggers the fallbacks in unwrapSinglePart and getPartJavaType.
     */
    private JavaDatabindingContext databindingContext;

    /**
     * May be null; then no operation or fault customizations are applied, and exception names come
     * only from fault message names.
     */
    private CustomizationProcessor customizationProcessor;

    public OperationMappingBuilder(WSDLToJavaModel model,
                                   JavaDatabindingContext databindingContext, CustomizationProcessor customizationProcessor) {
        this.model = model;
        this.databindingContext = databindingContext;
        this.customizationProcessor = customizationProcessor;
    }

    /**
     * wrapperStyle is only the requested style; buildPortTypeOperation may turn it off. If
     * buildPortTypeOperation throws, the mapping is never added to the sei.
     */
    public void build(InterfaceMapping sei, Operation operation,
                      BindingOperation bo, boolean wrapperStyle) throws ModelBuilderException {
        OperationMapping mapping = new OperationMapping(operation, bo, sei);
        mapping.setEffectiveAsyncMappingEnabled(sei.getEffectiveEnableAsyncMappingForChild());
        mapping.setEnableWrapperStyle(wrapperStyle);

        // Customize the method name. this must be done before Bare/Wrap style
        // parameter customization
        if (customizationProcessor != null) {
            // Stays null when the definition is another implementation; customizations are still
            // processed, with a null definition.
            DefinitionImpl di = null;
            if (model.getWsdlDefinition() instanceof DefinitionImpl) {
                di = (DefinitionImpl) model.getWsdlDefinition();
            }

            /*
             * Customize operation settings for the WSDL operation
             */
            customizationProcessor.processOperationCustomizations(mapping,
                                                                  operation, di);

            /*
             * Customize operation settings for the BindingOperation
             */
            if (bo != null) {
                // Runs after the port type level pass, so any setting written here comes after the
                // one written for the WSDL operation.
                customizationProcessor.processOperationCustomizations(mapping,
                                                                      bo, di);
            }
        }

        // A name is derived only when no customization set one; reserved words are altered with
        // Names.validJavaName and a warning reports both the WSDL name and the Java name.
        if (mapping.getJavaMethodName() == null) {

            String opName = NameConverter.toVariableName(operation.getName());

            if (Names.isJavaReservedWord(opName)) {
                opName = Names.validJavaName(opName);
                mapping.setJavaMethodName(opName);
                AssemblerMessages.warningJAVAKeywordAsMethodName(operation
                    .getName(), opName);
            } else {
                mapping.setJavaMethodName(opName);
            }

        }

        buildPortTypeOperation(sei, mapping, operation, mapping
            .isEnableWrapperStyle());

        sei.getOperationMappings().add(mapping);
        // Actions are derived from the sei's port type QName, not the binding's, and run after the
        // mapping is fully built because they read its one-way flag and fault mappings.
        buildAddressingActions(sei.getAssociatedPortType().getQName(), mapping,
                               operation);
    }

    /**
     * Build addressing actions for the input, output and fault messages,
     * using explicit action attributes, the SOAPOperation soapAction of the
     * binding, or default action IRIs derived from the port type.
     */
    static void buildAddressingActions(QName portTypeQName,
                                       OperationMapping mapping, Operation operation) {
        // Example: port type {urn:x}Calc with operation "add", unnamed input and output, no action
        // attributes and no soapAction gives prefix "urn:x/Calc/", input "urn:x/Calc/addRequest"
        // and output "urn:x/Calc/addResponse".
        String operationName = operation.getName();
        String namespaceURI = portTypeQName.getNamespaceURI();

        /* Ensure the namespace ends with a slash */
        if (!namespaceURI.endsWith("/"))
            namespaceURI = namespaceURI + "/";
        String actionPrefix = namespaceURI + portTypeQName.getLocalPart() + "/";

        // The input action is chosen in order from an explicit action attribute, then a non-empty
        // soapAction from the binding, then a default built from the prefix.
        String inputAction = null, outputAction = null;
        Input input = operation.getInput();
        inputAction = getAction(input);
        String inputName = input.getName();

        if (inputAction == null) {
            String soapAction = getSOAPAction(mapping);
            if (soapAction != null && soapAction.length() > 0) {
                inputAction = soapAction;
            } else {
                // One-way operations default to the bare operation name with no "Request" suffix;
                // a named input uses its own name in either case.
                if (mapping.isOneWayOperation()) {
                    if (inputName == null) {
                        inputAction = actionPrefix + operationName;
                    } else {
                        inputAction = actionPrefix + inputName;
                    }
                } else {
                    if (inputName == null) {
                        inputAction = actionPrefix + operationName + "Request";
                    } else {
                        inputAction = actionPrefix + inputName;
                    }
                }
            }
        }

        // Output is read only when the operation is not one-way; the one-way flag was set when the
        // messages were mapped, so a one-way operation leaves the output action null.
        if (!mapping.isOneWayOperation()) {
            outputAction = getAction(operation.getOutput());
            if (outputAction == null) {
                String outputName = operation.getOutput().getName();
                if (outputName == null) {
                    outputAction = actionPrefix + operationName + "Response";
                } else {
                    outputAction = actionPrefix + outputName;
                }
            }
        }

        /* Set Input and Output actions */
        mapping.setInputAction(inputAction);
        mapping.setOutputAction(outputAction);

        /* Set default fault actions */
        setFaultActions(mapping, actionPrefix, operationName);

    }

    /**
     * Returns the message's wsaw:Action attribute, or else its wsam:Action attribute.
     */
    private static String getAction(AttributeExtensible message) {
        // The wsaw Action attribute wins over the wsam one; null means neither is present. Callers
        // pass Input, Output and Fault objects.
        String action = (String) message.getExtensionAttribute(AddressingWsdlConstants.QNAME_ACTION);
        return action != null ? action
            : (String) message.getExtensionAttribute(AddressingWsdlConstants.QNAME_WSAM_ACTION);
    }

    /**
     * Returns the soapAction of the first SOAPOperation extensibility element, or null when there
     * is no binding operation or no such element. An empty result is treated by the caller as
     * absent.
     */
    private static String getSOAPAction(OperationMapping mapping) {

        BindingOperation bindingOperation = mapping
            .getAssociatedBindingOperation();
        if (bindingOperation != null) {
            List extensibilityElements = bindingOperation
                .getExtensibilityElements();
            // Only one SOAPOperation in a BindingOperation is possible
            for (Object o : extensibilityElements) {
                if (o instanceof SOAPOperation) {
                    return ((SOAPOperation) o).getSoapActionURI();
                }
            }
        }
        return null;
    }

    private static void setFaultActions(OperationMapping mapping,
                                         String actionPrefix, String operationName) {
        // Each fault mapping gets a FaultActionMapping keyed by its exception name. Example:
        // prefix "urn:x/Calc/", operation "add", fault "DivByZero", no action attribute gives
        // "urn:x/Calc/add/Fault/DivByZero".
        List<FaultMapping> faultMappings = mapping.getFaultMappings();
        if (faultMappings != null) {
            for (FaultMapping faultMapping : faultMappings) {
                FaultActionMapping faMapping = new FaultActionMapping(faultMapping
                    .getExceptionName());
                Fault associatedFault = faultMapping.getAssociatedFault();
                String faultAction = getAction(associatedFault);
                if (faultAction == null) {
                    faultAction = actionPrefix + operationName + "/Fault/" + associatedFault.getName();
                }
                faMapping.setFaultAction(faultAction);
                mapping.getFaultActionMappings().add(faMapping);
            }
        }
    }

    /**
     * Builds the parameters, return value and faults in a fixed order: choose the style, map the
     * messages, apply parameterOrder, then map faults, which must come after the one-way flag is
     * set.
     */
    private void buildPortTypeOperation(InterfaceMapping sei,
                                        OperationMapping mapping, Operation operation,
                                        boolean wrapperStyleEnabled) throws ModelBuilderException {
        // check for notification operations which we don't support
        if (operation.getInput() == null) {
            // Operations without input, such as notification and solicit-response, are rejected
            // before any mapping work.
            throw new ModelBuilderException(
                "id",
                "Missing input for WSDL operation "
                    + operation.getName()
                    + ".  Notification operations are not supported");
        }


        // A forced wrapper style skips the naming and shape check in qualifyWrapperStyle, but
        // buildWrappedPortTypeOperation can still fall back to bare style.
        boolean wrapperStyle = wrapperStyleEnabled;
        if (!model.isForcedWrapperStyle() && wrapperStyleEnabled) {
            wrapperStyle = qualifyWrapperStyle(operation);
            mapping.setEnableWrapperStyle(wrapperStyle);
        }

        if (wrapperStyle) {
            // turn off wrapper style if its not wrapped
            wrapperStyle = buildWrappedPortTypeOperation(mapping, operation);
            mapping.setEnableWrapperStyle(wrapperStyle);
        }

        // Reached when wrapper style was never requested, failed qualification, or failed
        // unwrapping.
        if (!wrapperStyle) {
            buildBarePortTypeOperation(mapping, operation);
        }


        // Sorting runs after both input and output parameters exist, so output holders named in
        // parameterOrder are placed too.
        List paramOrder = operation.getParameterOrdering();
        if (paramOrder != null) {
            sortParameterMappings(mapping.getParameterMappings(), paramOrder);
        }

        Map faultMap = operation.getFaults();
        if (faultMap != null && !faultMap.isEmpty()) {
            // isOneWayOperation was set while mapping the messages, so an operation with no output
            // and declared faults is rejected here.
            if (mapping.isOneWayOperation()) {
                throw new ModelBuilderException("id",
                                                "The one-way operation " + operation.getName()
                                                    + " is not allowed to have faults");
            }
            // attempt to map faults to model faults for the sei
            buildPortTypeFaults(mapping, faultMap);
        }
    }

    // Move entries in the parameterMappings based on the
    // parameterOrder elements
    private void sortParameterMappings(List<ParameterMapping> paramMappings,
                                       List paramOrder) {
        // Walks parameterOrder backwards, moving each match to the front, so the listed parts end
        // up first in the listed order and unlisted ones keep their relative order after them.
        // Example: [a,b,c] with order [c,a]: moving a gives [a,b,c], moving c gives [c,a,b]. The
        // break right after remove ends the for-each before it can advance over the modified list.
        // Mappings whose part name is null never match.
        for (int i = paramOrder.size() - 1; i >= 0; i--) {
            String target = (String)paramOrder.get(i);
            for (ParameterMapping pm : paramMappings) {
                if (target.equals(pm.getPartName())) {
                    paramMappings.remove(pm);
                    paramMappings.add(0, pm);
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when input and, if present, output both unwrap into child lists; otherwise
     * the caller maps the operation in bare style.
     */
    private boolean buildWrappedPortTypeOperation(OperationMapping mapping,
                                                  Operation operation) throws ModelBuilderException {
        Input input = operation.getInput();
        Output output = operation.getOutput();

        List<ElementProperty> inputChildren = null;
        List<ElementProperty> outputChildren = null;

        // the input/output must be compatible with wrapper style
        inputChildren = unwrapSinglePart(input.getMessage(), mapping
            .getParameterCustomizations());
        if (inputChildren == null) {
            // An input message with no parts falls back to bare style silently; only a non-empty
            // unwrappable input triggers the warning.
            if (input.getMessage().getParts().size() != 0) {
                // Emit a warning that wrapper style was ignored.
                AssemblerMessages.warningInvalidWrapperStyle(operation
                    .getName());
                mapping.setEnableWrapperStyle(false);
            }
            return false;
        }
        // The one-way flag is set here for wrapper style; the bare path sets it in
        // buildBarePortTypeOperation.
        if (output == null) {
            mapping.setOneWayOperation(true);
        } else {
            outputChildren = unwrapSinglePart(output.getMessage(), mapping
                .getParameterCustomizations());
        }
        if (output != null && outputChildren == null) {
            mapping.setEnableWrapperStyle(false);
            return false;
        }

        // Input must be built before output, since output children are matched against input
        // parameters to detect INOUT ones.
        buildWrappedPortTypeParameters(mapping, input, inputChildren);
        if (outputChildren != null) {
            buildWrappedPortTypeParameters(mapping, output, outputChildren);
        }
        return true;
    }

    /**
     * Input parts are mapped before output parts because the output pass looks for input
     * parameters with the same part to mark as INOUT.
     */
    private void buildBarePortTypeOperation(OperationMapping operationMapping,
                                            Operation operation) throws ModelBuilderException {
        Input input = operation.getInput();
        Output output = operation.getOutput();

        operationMapping.setEnableWrapperStyle(false);
        buildBarePortTypeParameters(operationMapping, input);

        if (output == null) {
            operationMapping.setOneWayOperation(true);
        } else {
            buildBarePortTypeParameters(operationMapping, output);

        }
    }


    /**
     * The first ordered part holds the wrapper element; its QName and the Java class bound to it
     * (null if lookup fails) are recorded as the input wrapper. Each child becomes an IN parameter
     * with a valid Java name, and the same object is added to the async list when async mapping is
     * enabled.
     */
    private void buildWrappedPortTypeParameters(OperationMapping operationMapping,
                                                Input input, List<ElementProperty> children) throws ModelBuilderException {

        List parts = input.getMessage().getOrderedParts(null);
        Part part = (Part) parts.get(0);

        List<ParameterMapping> pmMappings = operationMapping.getParameterMappings();
        List<ParameterMapping> asyncPmMappings = operationMapping.getAsyncParameterMappings();
        boolean enableAsync = operationMapping.isEffectiveAsyncMappingEnabled();

        if (children != null) {
            QName wrapperQName = part.getElementName();
            String wrapperBeanName = getWrapperBean(wrapperQName);
            operationMapping.setInputWrapperName(wrapperQName);
            operationMapping.setInputWrapperClass(wrapperBeanName);

            for (ElementProperty ep : children) {
                String paramName = ep.getName();
                String paramType = ep.getJavaTypeName();
                ParameterMapping pm = new ParameterMapping(null, input
                    .getMessage(), null);
                pm.setParameterType(paramType);
                pm.setParameterName(Names.validJavaName(paramName));
                pm.setXmlTagName(ep.getXmlTagName());
                pm.setMode(ParameterMapping.Mode.IN);
                pmMappings.add(pm);
                if (enableAsync)
                    asyncPmMappings.add(pm);
            }
        }
    }

    /**
     * Input parameter names were stored through Names.validJavaName, so the child name is
     * converted the same way before comparing; the Java type must also match exactly.
     */
    private ParameterMapping findMatchingChild(List<ParameterMapping> paramMappings, String paramName, String paramType) {
        for (ParameterMapping pm: paramMappings) {
             if (pm.getParameterName().equals(Names.validJavaName(paramName))) {
                 if (pm.getParameterType().equals(paramType))
                     return pm;
             }
         }
        return null;
    }

    /**
     * Nothing is mapped unless the output message has exactly one part.
     */
    private void buildWrappedPortTypeParameters(OperationMapping operationMapping,
                                                Output output, List<ElementProperty> children) throws ModelBuilderException {
        List parts = output.getMessage().getOrderedParts(null);
        if (parts.size() != 1)
            return;
        Part part = (Part) parts.get(0);
        if (children != null) {
            QName wrapperQName = part.getElementName();
            String wrapperBeanName = getWrapperBean(wrapperQName);
            operationMapping.setOutputWrapperName(wrapperQName);
            operationMapping.setOutputWrapperClass(wrapperBeanName);

            for (ElementProperty ep : children) {
                String paramName = ep.getName();
                ParameterMapping pm = new ParameterMapping(null, null, output
                    .getMessage());
                pm.setParameterType(ep.getJavaTypeName());
                pm.setParameterName(Names.validJavaName(paramName));
                // A child matching an input parameter by name and type makes that input INOUT with
                // a holder type, and the new mapping pm is dropped.
                ParameterMapping inoutParam = findMatchingChild(operationMapping.getParameterMappings(), paramName, ep.getJavaTypeName());
                if (inoutParam != null) {
                    inoutParam.setMode(ParameterMapping.Mode.INOUT);
                    String type = inoutParam.getParameterType();
                    type = ModelUtils.createHolderDecl(type);
                    inoutParam.setParameterType(type);
                } else {
                    pm.setMode(ParameterMapping.Mode.OUT);
                    pm.setXmlTagName(ep.getXmlTagName());
                    // The child becomes the return value when its tag is named "return" or it is
                    // the only child; any other child becomes an OUT holder parameter. Example:
                    // children [result] gives a return value; children [a,b] give two holder
                    // parameters and no return value.
                    if (ep.getXmlTagName().getLocalPart().equals("return") || children.size() == 1) {
                        operationMapping.setReturnValue(pm);
                        // The async return value is the whole output wrapper bean, named after the
                        // part and typed as the wrapper class, not the unwrapped child.
                        if (operationMapping.isEffectiveAsyncMappingEnabled()) {
                            ParameterMapping asyncRetParamMapping = new ParameterMapping(null, null, output
                                .getMessage());
                            asyncRetParamMapping.setParameterType(wrapperBeanName);
                            asyncRetParamMapping.setParameterName(part.getName());
                            asyncRetParamMapping.setMode(ParameterMapping.Mode.OUT);
                            asyncRetParamMapping.setXmlTagName(part.getElementName());
                            operationMapping.setAsyncReturnValue(asyncRetParamMapping);
                        }
                    } else {
                        String type = pm.getParameterType();
                        type = ModelUtils.createHolderDecl(type);
                        pm.setParameterType(type);
                        operationMapping.getParameterMappings().add(pm);
                    }
                }
            }

        }
    }

    /**
     * Each ordered input part with a type or element becomes an IN parameter; parts with neither
     * are skipped because createParameterMapping returns null for them.
     */
    private void buildBarePortTypeParameters(OperationMapping operationMapping,
                                             Input input) throws ModelBuilderException {
        operationMapping.getAssociatedOperation();
        List inputOrderedParts = input.getMessage().getOrderedParts(null);
        List<ParameterMapping> paramMappings = operationMapping.getParameterMappings();
        List<ParameterMapping> asyncParamMappings = operationMapping.getAsyncParameterMappings();
        for (Iterator iter = inputOrderedParts.listIterator(); iter.hasNext();) {
            Part inputPart = (Part) iter.next();
            ParameterMapping pm = createParameterMapping(inputPart,
                                                         input.getMessage(), null);
            if (pm == null)
                continue;
            customizeBareParameter(operationMapping, inputPart, pm);
            pm.setMode(ParameterMapping.Mode.IN);
            if (operationMapping.isEffectiveAsyncMappingEnabled())
                asyncParamMappings.add(pm);
            paramMappings.add(pm);

        }
    }

    /**
     * Customizations are looked up by the part's element QName, or its type QName when no element
     * is set, and then by that QName's local part. Example: element {ns}amount is renamed when the
     * map holds {ns}amount mapped to a map with key "amount".
     */
    private void customizeBareParameter(OperationMapping operationMapping,
                                        Part inputPart, ParameterMapping pm) {
        QName elementName = inputPart.getElementName();
        if (elementName == null) {
            elementName = inputPart.getTypeName();
        }
        if (elementName != null) {
            Map<QName, Map<String, String>> custMap = operationMapping.getParameterCustomizations();
            if (custMap != null) {
                Map<String, String> customizedParameters = custMap.get(elementName);
                if (customizedParameters != null) {
                    String newParameterName = customizedParameters.get(elementName
                        .getLocalPart());
                    if (newParameterName != null) {
                        pm.setParameterName(newParameterName);
                    }
                }
            }
        }
    }

    /**
     * Matches an input parameter with the same part name that also has the same element QName, or
     * failing that the same type QName; parameters without a part name never match.
     */
    private ParameterMapping findMatchingPart(List<ParameterMapping> paramMappings, Part outputPart){
        for (ParameterMapping pm: paramMappings) {
            if(pm.getPartName() != null && pm.getPartName().equals(outputPart.getName())){
                if(pm.getXmlTagName()!=null && outputPart.getElementName()!=null
                   && pm.getXmlTagName().equals(outputPart.getElementName())){
                    return pm;
                } else if(pm.getXmlTypeName()!=null && outputPart.getTypeName()!=null
                   && pm.getXmlTypeName().equals(outputPart.getTypeName())){
                    return pm;
                }
            }
        }
        return null;
    }
    
    /**
     * Output parts are sorted into INOUT upgrades, OUT parameters and the return value, and all
     * remaining OUT and INOUT parameters then get holder types. The return value is never left in
     * the parameter list, so it is not turned into a holder.
     */
    private void buildBarePortTypeParameters(OperationMapping operationMapping,
                                             Output output) throws ModelBuilderException {
        Operation operation = operationMapping.getAssociatedOperation();
        List paramOrder = operation.getParameterOrdering();
        List outputOrderedParts = output.getMessage().getOrderedParts(null);
        List<ParameterMapping> paramMappings = operationMapping.getParameterMappings();
        List<ParameterMapping> unlistedOutput = new ArrayList<ParameterMapping>();
        for (Iterator iter = outputOrderedParts.listIterator(); iter.hasNext();) {
            Part outputPart = (Part) iter.next();
            // The existing input parameter is reused as INOUT and gets the output message; no new
            // mapping is created for this part.
            ParameterMapping inoutParam = findMatchingPart(paramMappings, outputPart);
            if (inoutParam != null) {
                inoutParam.setMode(ParameterMapping.Mode.INOUT);
                inoutParam.setOutputMessage(output.getMessage());
                continue;
            }
            ParameterMapping pm = createParameterMapping(outputPart, null,
                                                         output.getMessage());
            if (pm == null)
                continue;
            pm.setMode(ParameterMapping.Mode.OUT);
            // With a parameterOrder, parts it does not list are return value candidates and listed
            // parts become OUT parameters.
            if (paramOrder != null && !paramOrder.contains(outputPart.getName())) {
                // return value could be a function of parameterOrder or the
                // order of the parts
                unlistedOutput.add(pm);
                continue;
            } else if (paramOrder != null
                       && paramOrder.contains(outputPart.getName())) {
                paramMappings.add(pm);
                continue;
            } else if (output.getMessage().getParts().size() == 1) {
                operationMapping.setReturnValue(pm);
            } else
                paramMappings.add(pm);
        }
        // Exactly one unlisted part becomes the return value; zero or several are all kept as OUT
        // parameters in part order.
        if (unlistedOutput.size() == 1)
            operationMapping.setReturnValue(unlistedOutput.get(0));
        else {
            for(ParameterMapping outpart : unlistedOutput)
                paramMappings.add(outpart);
        }

        // Fallback when no return value was chosen and there is no or an empty parameterOrder: a
        // lone OUT parameter is moved out of the list and becomes the return value. Example:
        // output parts [x, y] with x matching an input part gives x as INOUT, y as OUT, then y as
        // the return value.
        if (operationMapping.getReturnValue() == null) {
            int outCount = 0;
            ParameterMapping singleOutParam = null;
            for(ParameterMapping param:paramMappings) {
                if (ParameterMapping.Mode.OUT.equals(param.getMode())) {
                    singleOutParam = param;
                    outCount++;
                }
            }
            if (outCount == 1 && (paramOrder == null || paramOrder.size() == 0)) {
                paramMappings.remove(singleOutParam);
                operationMapping.setReturnValue(singleOutParam);
                }
        }

        // Holder conversion runs after return value selection, so the return value keeps its plain
        // type while INOUT input parameters become holders.
        for(ParameterMapping param:paramMappings) {
            if (ParameterMapping.Mode.OUT.equals(param.getMode()) || ParameterMapping.Mode.INOUT.equals(param.getMode())) {
                String holderType = ModelUtils.createHolderDecl(param.getParameterType());
                param.setParameterType(holderType);
            }
        }

        // In bare style the async return value is the same mapping as the sync one, possibly null.
        if(operationMapping.isEffectiveAsyncMappingEnabled()) 
            operationMapping.setAsyncReturnValue(operationMapping.getReturnValue());
    }

    /**
     * Returns null when the message does not have exactly one part, when that part has no element,
     * or when a schema lookup fails. On lookup failure a warning names the missing QName, or
     * "unknown" when the exception gives none.
     */
    private List<ElementProperty> unwrapSinglePart(Message message, Map<QName, Map<String, String>> paramCusts)
        throws ModelBuilderException {
        Map partMap = message.getParts();
        if (partMap.size() != 1) { // must have one part
            return null;
        }

        Part part = (Part) partMap.values().iterator().next();
        QName wrapperElementName = part.getElementName();
        if (wrapperElementName == null) {
            return null;
        }

        try {
            List<ElementProperty> wrapperChildren = databindingContext.getJavaTypesForWrapperElement(wrapperElementName);

            if (paramCusts != null) {
                // Customizations for the wrapper element rename the returned ElementProperty
                // objects in place; a null map of customizations skips renaming.
                customizeWrapperChildren(wrapperChildren, paramCusts.get(wrapperElementName));
            }
            return wrapperChildren;
        } catch (SchemaFindException e) {
            QName notFoundName = e.getNotFoundName();
            String name;
            if (notFoundName == null) {
                name = "unknown";
            } else {
                name = notFoundName.toString();
            }
            AssemblerMessages.warningSchemaTypeNotFound(name);
            return null;
        }
    }

    /**
     * Children with no entry keep their names; entries are keyed by the child's current name.
     */
    private void customizeWrapperChildren(List<ElementProperty> wrapperChildren, Map<String, String> custChildren) {
        if (custChildren == null) {
            return;
        }
        for (ElementProperty prop : wrapperChildren) {
            String newName = custChildren.get(prop.getName());
            if (newName != null) {
                prop.setName(newName);
            }
        }
    }

    /**
     * For each fault the exception class is named from the fault message's local part via
     * validJavaName, capitalization and the model package. Example: message "divFault" in package
     * "com.x" gives "com.x.DivFault". A customization may replace the name before the cache
     * lookup.
     */
    private void buildPortTypeFaults(OperationMapping mapping, Map faultMap) throws ModelBuilderException {
        for (Object o : faultMap.keySet()) {
            String faultName = (String) o;
            Fault fault = (Fault) faultMap.get(faultName);
            QName faultMsgName = fault.getMessage().getQName();
            // we have a few customizations that can
            // be applied:
            // exceptionName - determines the name
            // of the generated exception class

            String exceptionName = Names.validJavaName(faultMsgName.getLocalPart());
            exceptionName = ModelUtils.capitalizeFirstChar(exceptionName);
            String packageName = model.getJavaPackageName();
            exceptionName = packageName + "." + exceptionName;

            if (customizationProcessor != null) {
                ExceptionMapping customizedFault = new ExceptionMapping(
                    exceptionName, fault);
                customizationProcessor.processFaultCustomizations(customizedFault);
                exceptionName = customizedFault.getExceptionName();
            }

            // The cache key pairs the exception name with the fault message QName, so one class
            // name bound to two different messages yields two cache entries.
            String exceptionKey = exceptionName + ":"
                + faultMsgName.toString();
            ExceptionMapping faultMapping = model
                .getFaultMappings().get(exceptionKey);
            if (faultMapping == null) {
                // no existing mapping for this exception and fault message
                faultMapping = new ExceptionMapping(exceptionName, fault);
                // Only the first part of the fault message is mapped; its Java type becomes the
                // fault bean class and its element becomes the fault element.
                Map partMap = fault.getMessage().getParts();
                if (partMap != null && !partMap.isEmpty()) {
                    Object key = partMap.keySet().iterator().next();
                    Part p = (Part) partMap.get(key);
                    String className = getPartJavaType(p);
                    faultMapping.setFaultBeanClassName(className);
                    faultMapping.setFaultBeanName(p.getName());
                    QName elementName = p.getElementName();
                    // A type-based part has no element, so after a warning the element name is
                    // built from the message namespace and the part name.
                    if (elementName == null) {
                        AssemblerMessages.warningInvalidFaultName(fault
                            .getName());
                        elementName = new QName(fault.getMessage().getQName()
                            .getNamespaceURI(), p.getName());
                    }
                    faultMapping.setElementName(elementName);
                }

                // A new mapping whose class name this operation already uses is skipped entirely:
                // it is neither cached nor added to the operation's faults.
                if (mapping.getUsedFaultClasses().contains(
                    faultMapping.getExceptionName())) {
                    continue;
                }

                mapping.getUsedFaultClasses()
                    .add(faultMapping.getExceptionName());
                model.getFaultMappings().put(exceptionKey, faultMapping);
            }

            // Mappings found in the cache skip the used-class check and are added straight to this
            // operation.
            mapping.getFaultMappings().add(faultMapping);
        }
    }

    /**
     * Any lookup exception yields null, so wrapper class names set from this can be null.
     */
    private String getWrapperBean(QName wrapperQName) {
        try {
            return databindingContext.getJavaTypeForSchemaElement(wrapperQName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Delegates with no explicit type, so the Java type comes from the schema lookup.
     */
    private ParameterMapping createParameterMapping(Part p, Message in, Message out)
            throws ModelBuilderException {
        return createParameterMapping(p, in, out, null);
    }

    /**
     * Returns null for parts with neither type nor element, which callers skip. Otherwise the part
     * name, as a valid Java name, becomes the parameter name, and an explicit type, when given,
     * replaces the schema lookup.
     */
    private ParameterMapping createParameterMapping(Part p, Message in, Message out, String type)
            throws ModelBuilderException {
        if (p.getTypeName() == null && p.getElementName() == null) {
            // parts with neither a type nor an element are skipped
            return null;
        }
        ParameterMapping pm = new ParameterMapping(p, in, out);
        pm.setPartName(p.getName());
        pm.setParameterName(Names.validJavaName(p.getName()));

        if (type == null) {
            String javaType = getPartJavaType(p);
            pm.setParameterType(javaType);
        } else {
            pm.setParameterType(type);
        }

        // The element QName becomes the XML tag name; only type-based parts record an XML type
        // name, which findMatchingPart later compares.
        if (p.getElementName() != null) {
            pm.setXmlTagName(p.getElementName());
        } else {
            pm.setXmlTypeName(p.getTypeName());
        }
        return pm;

    }

    /**
     * The type attribute takes precedence over the element attribute when a part has both.
     */
    private String getPartJavaType(Part p) throws ModelBuilderException {
        String javaType;
        boolean isType = p.getTypeName() != null;
        QName lookup = isType ? p.getTypeName() : p.getElementName();
        if (lookup == null) {
            // This guard throws ModelerException, unlike the ModelBuilderException used for lookup
            // failures below.
            throw new ModelerException(
                    "The part " + p.getName() + " does not have a type or element attribute");
        } else {
            javaType = null;
        }

        try {
            javaType = isType ? databindingContext
                .getJavaTypeForSchemaType(lookup) : databindingContext
                .getJavaTypeForSchemaElement(lookup);

        } catch (SchemaFindException e) {
            // When the schema lookup fails, built-in schema types are tried; if none matches, a
            // ModelBuilderException naming the missing schema name and the part wraps the lookup
            // error.
            javaType = findKnownType(lookup);
            if (javaType == null) {
                throw new ModelBuilderException("id",
                                                BaseMessageBundle.getString(AssemblerMessageBundle.class,
                                                                            "OWS-30211", new Object[]{
                                                        e.getNotFoundName().toString(),
                                                        p.getName()}), e);
            }
        }

        return javaType;

    }

    /**
     * Returns null when the QName is not a built-in schema type name.
     */
    private String findKnownType(QName lookup) {
        String typeName = ModelUtils.schemaBindings.javaBuiltInTypeName(lookup);
        return typeName;
    }


    /**
     * Checks whether the operation's messages qualify for wrapper style.
     */
    private boolean qualifyWrapperStyle(Operation operation) throws ModelBuilderException {
        // An operation qualifies only when its input has a single element part whose local name
        // equals the operation name, and every message present unwraps through the databinding
        // context. Example: operation "add" needs an input element such as {ns}add. No
        // customizations are passed, since this only tests the shape, and a failing lookup may
        // warn here and again during the later unwrap.
        Input input = operation.getInput();
        Part inputPart = wrapperStyleSinglePart(input.getMessage().getParts());
        if (inputPart == null) {
            return false;
        }

        if (!inputPart.getElementName().getLocalPart().equals(operation.getName())) {
            return false;
        }

        List<ElementProperty> inputChildren = unwrapSinglePart(input.getMessage(), null);
        if (inputChildren == null) {
            return false;
        }

        // the input/output must be compatible with wrapper style
        Output output = operation.getOutput();
        // A missing output does not disqualify the operation; it is later mapped as one-way.
        if (output != null) {
            Part outputPart = wrapperStyleSinglePart(output.getMessage().getParts());
            if (outputPart == null) {
                return false;
            }

            List<ElementProperty> outputChildren = unwrapSinglePart(output.getMessage(), null);
            if (outputChildren == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the only part when it is element-based, and null for zero or several parts or a
     * type-based part.
     */
    private Part wrapperStyleSinglePart(Map partMap) {
        if (partMap.size() != 1) { // must have one part
            return null;
        }

        Part part = (Part) partMap.values().iterator().next();
        if (part.getElementName() != null) {
            return part;
        } else {
            return null;
        }
    }
}
