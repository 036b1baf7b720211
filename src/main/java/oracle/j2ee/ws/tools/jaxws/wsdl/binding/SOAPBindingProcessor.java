/*
 * Turns the SOAP 1.1 and SOAP 1.2 extensibility elements of a WSDL binding into the Java model
 * that WSDLToJavaModelBuilder assembles, with one instance registered per SOAP element QName and
 * called back once per element. processBinding adds a @SOAPBinding annotation and returns binding
 * info, and processBindingOperation adds a @WebMethod action and sets the operation's RPC or
 * DOCUMENT style, which processInputSOAPBody reads later. The input and output handlers mark body
 * parameters as listed, rebind matching parameters to headers (using Holder types for INOUT or
 * OUT), create header parameters for parts outside the operation's messages, and turn headerfaults
 * into exception mappings backed by a synthetic Fault. The class has no fields: all state lives in
 * the OperationMapping and annotation sets passed in. Input headers must therefore be seen before
 * output headers for an INOUT header to be detected.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPHeaderFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaFindException;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationConstants;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.ExceptionMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ModelUtils;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModelBuilder;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.wsdl.extensions.soap.Constants;

import org.w3c.dom.Element;

/**
 * This class contains functionality for visiting SOAP binding specific elements in the
 * wsdl
 * 
 */
public class SOAPBindingProcessor implements BindingProcessor, AnnotationConstants
{

    /**
     * Registers a single shared processor for ten element names: body, header, binding,
     * headerfault and operation for SOAP 1.1, plus their SOAP 1.2 counterparts. Sharing one
     * instance works because the processor keeps no fields.
     */
    public static void registerAllSOAPBindings(WSDLToJavaModelBuilder modelBuilder)
    {
        BindingProcessor sbp = new SOAPBindingProcessor();
        modelBuilder.registerBindingProcessor(Constants.QNAME_BODY, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_HEADER, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_BINDING, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_HEADER_FAULT, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_OPERATION, sbp);

        modelBuilder.registerBindingProcessor(Constants.QNAME_BODY12, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_HEADER12, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_BINDING12, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_HEADER_FAULT12, sbp);
        modelBuilder.registerBindingProcessor(Constants.QNAME_OPERATION12, sbp);
    }

    /**
     * Holds no state; everything a call needs arrives as an argument.
     */
    public SOAPBindingProcessor()
    {
    }

    public BindingInfo processBinding(Binding binding, ExtensibilityElement ex,
            Set<AnnotationModel> annotationMappings, Definition def)
    {
        SOAPBinding sb = (SOAPBinding) ex;
        AnnotationModel am = createSOAPBindingAnotationMapping(sb);

        annotationMappings.add(am);
        String bindingType = new String();
        // SOAP 1.1 binding elements get the SOAP 1.1 HTTP binding URI and SOAP 1.2 binding
        // elements get the SOAP 1.2 one. Any other element type leaves bindingType as an empty
        // string.
        if (ex.getElementType().equals(Constants.QNAME_BINDING))
        {
            bindingType = "http://schemas.xmlsoap.org/wsdl/soap/http";
        }
        else
        {
            if (ex.getElementType().equals(Constants.QNAME_BINDING12))
            {
                bindingType = "http://www.w3.org/2003/05/soap/bindings/HTTP/";
            }
        }

        SOAPBindingInfo sbi = new SOAPBindingInfo(bindingType, ex);
        // The transport attribute is not part of the annotation, so it travels only through the
        // returned binding info.
        sbi.setTransportURI(sb.getTransportURI());
        return sbi;
    }

    /**
     * Maps the style attribute case-insensitively. "rpc" gives Style.RPC, while "document", a
     * missing style or any other value gives Style.DOCUMENT. For example, style="Rpc" produces the
     * member value SOAPBINDING + ".Style.RPC".
     */
    private AnnotationModel createSOAPBindingAnotationMapping(SOAPBinding sb)
    {
        AnnotationModel am = createAnnotation(SOAPBINDING, "jsr181");

        /**
         * just output the style and ignore the transport
         */
        String style = sb.getStyle();

        /**
         * From the concrete spec 
         *      "If the value (of style) is "document", doc-literal or doc-literal
         *      wrapped binding is assumed. The absence of the style attribute or a
         *      value other than "document" implies doc-literal wrapped."
         */
        if (style != null && style.equalsIgnoreCase("document"))
        {
            am.addMember("style", SOAPBINDING + "." + "Style.DOCUMENT");
        }
        else
        {
            if (style != null && style.equalsIgnoreCase("rpc"))
            {
                am.addMember("style", SOAPBINDING + "." + "Style.RPC");
            }
            else  // same as doc-literal wrapped binding as indicated by the concrete spec
            {
                am.addMember("style", SOAPBINDING + "." + "Style.DOCUMENT");
            }
        }

        return am;
    }

    /**
     * Builds an annotation model tagged with a group name. Every caller in this class passes
     * "jsr181". The method is protected, so a subclass can change how annotations are built.
     */
    protected AnnotationModel createAnnotation(String annotationType, String group)
    {
        AnnotationModel am = new AnnotationModel(annotationType);
        am.setGroupName(group);
        return am;
    }

    public void processBindingOperation(BindingOperation bo, ExtensibilityElement ex,
            Binding parent, OperationMapping oMapping, Definition def)
    {
        String style = null;
        Set<AnnotationModel> annotationMappings = oMapping.getAnnotationMappings();
        if (ex instanceof SOAPOperation)
        {
            SOAPOperation so = (SOAPOperation) ex;
            String soapAction = so.getSoapActionURI();
            if (soapAction != null)
            {
                AnnotationModel am = createAnnotation(WEBMETHOD, "jsr181");
                am.addStringMember("action", soapAction, "");
                annotationMappings.add(am);
            }
            style = so.getStyle();
        }

        // Example: a soap:operation without style, inside a binding whose soap:binding says
        // style="rpc", becomes RPC. If the parent has no soap:binding at all, the operation's
        // binding style stays unset, and processInputSOAPBody would then fail on it.
        if (style == null)
        {
            // no style on the operation, so take it from the soap:binding
            Iterator iterator = parent.getExtensibilityElements().iterator();
            while(iterator.hasNext())
            {
                Object parentEx = iterator.next();
                if(parentEx instanceof SOAPBinding)
                {
                    String parentStyle = ((SOAPBinding)parentEx).getStyle();
                    if("RPC".equalsIgnoreCase(parentStyle))
                    {
                        oMapping.setBindingStyle(OperationMapping.BindingStyle.RPC);
                    }
                    else
                    {
                        oMapping.setBindingStyle(OperationMapping.BindingStyle.DOCUMENT);
                    }
                }
            }
        }
        else if (style.equalsIgnoreCase("RPC"))
        {
            oMapping.setBindingStyle(OperationMapping.BindingStyle.RPC);
        }
        else
        {
            oMapping.setBindingStyle(OperationMapping.BindingStyle.DOCUMENT);
        }

    }

    /**
     * Dispatches one input-side element. soap:body marks body parameters as listed, and
     * soap:header either rebinds an existing input parameter to a header or creates a new header
     * parameter. soap:headerfault becomes an exception mapping; any other element type is ignored.
     */
    public void processBindingInput(BindingInput bin, OperationMapping oMapping,
            ExtensibilityElement ex, JavaDatabindingContext context, Definition def,
            String defaultPackageName) throws BindingProcessorException
    {

        if (ex instanceof SOAPBody)
        {
            SOAPBody soapBody = (SOAPBody) ex;
            processInputSOAPBody(oMapping, ex, soapBody);
        }
        else
        {
            if (ex instanceof SOAPHeader)
            {
                /** find the message corresponding to the message of the soap:header and then
                 * find the corresponding parameter (from the soap:input), rebind it
                 */

                SOAPHeader soapHeader = (SOAPHeader) ex;
                QName messageQName = soapHeader.getMessage();
                String part = soapHeader.getPart();
                // Passing true searches the operation's input parameters for the header's message
                // and part. This call throws first if either attribute is missing or the message
                // is unknown.
                ParameterMapping pMapping = getParameterForHeader(oMapping, ex, true, def,
                        messageQName, part);
                if (pMapping != null)
                {
                    // isOutput is false, so an input parameter already listed by soap:body but not
                    // yet a header causes a conflict error here.
                    bindParameterToHeader(ex, pMapping, false);
                }
                else
                {
                    // this is the case that the message and the part is not found in the
                    // input/output of the operation.
                    Message m = def.getMessage(messageQName);
                    // The header part is not among the operation's input parameters. The message
                    // and part are checked again before a standalone header parameter is built.
                    if (m == null)
                    {
                        throw new BindingProcessorException(ex, "id",
                                "Unable to find the message " + messageQName + " in the wsdl.");
                    }// check if the part exists in the message
                    else
                    {
                        Part p = m.getPart(part);
                        if (p == null)
                        {
                            throw new BindingProcessorException(ex, "id",
                                    "Unable to find the part " + part + " in the message "
                                            + messageQName);
                        }
                        // Builds a new IN header parameter from the part's schema element or type
                        // and appends it to the operation's parameters.
                        pMapping = createHeaderParameter(m, part, ex, context, false);
                        oMapping.getParameterMappings().add(pMapping);
                        // When async mapping is effective, the same mapping object also goes into
                        // the async parameter list, so both signatures share one instance.
                        if(oMapping.isEffectiveAsyncMappingEnabled())
                        {                            
                            oMapping.getAsyncParameterMappings().add(pMapping);
                        }
                        
                    }

                }
            }
            else
            {
                if (ex instanceof SOAPHeaderFault)
                {
                    SOAPHeaderFault headerFault = (SOAPHeaderFault) ex;

                    processHeaderFault(oMapping, ex, context, def, defaultPackageName,
                            headerFault);
                }
            }
        }

    }

    /**
     * Derives the exception class from the default package plus the fault message's local name
     * with its first letter capitalized. For example, package "pkg" and message "authFault" give
     * "pkg.AuthFault". The message and part must both exist, otherwise BindingProcessorException
     * is thrown.
     */
    private void processHeaderFault(OperationMapping oMapping, ExtensibilityElement ex,
            JavaDatabindingContext context, Definition def, String defaultPackageName,
            SOAPHeaderFault headerFault) throws BindingProcessorException
    {
        // this is for the case where the soap:header references a fault
        QName faultMessageName = headerFault.getMessage();
        String faultPartName = headerFault.getPart();
        Message msg = def.getMessage(faultMessageName);
        if (msg == null)
        {
            throw new BindingProcessorException(ex, "id",
                    "Unable to find the message with QName " + faultMessageName);
        }
        String exceptionName = defaultPackageName + "." +
                ModelUtils.capitalizeFirstChar(msg.getQName().getLocalPart());
        // find the part corresponding to the fault
        Part faultPart = msg.getPart(faultPartName);
        if (faultPart == null)
        {
            throw new BindingProcessorException(ex, "id",
                    "Unable to find the part with name " + faultPartName +
                            " in the message with QName " + faultMessageName);
        }

        // determine the type of thrown exception to be bound to the soap:header
        String faultBean = null;
        // The fault part's Java type becomes the exception's fault bean class.
        faultBean = ModelUtils.getPartJavaType(faultPart, context);

        // now find the parameter from the soap:input or soap:output
        // corresponding to the soap:header

        ParameterMapping pMapping = getParameterForHeader(oMapping, ex, false, def,
                faultMessageName, faultPartName);

        // If the header part is also an output parameter, its declared type becomes the exception
        // type, wrapped in javax.xml.ws.Holder unless the mode is IN. The lookup passes false, so
        // it searches output parts whether the input or the output handler called it.
        if (pMapping != null)
        {
            // the declared type of the parameter should now be the same as the fault
            if (!pMapping.getMode().equals(ParameterMapping.Mode.IN))
                pMapping.setParameterType("javax.xml.ws.Holder<" + exceptionName + ">");
            else
                pMapping.setParameterType(exceptionName);
        }

        //create an exception mapping for the nullary fault
        FaultMapping fm = oMapping.findExistingFaultMapping(exceptionName);

        // Looking up an existing mapping by exception name first means a headerfault seen on both
        // input and output adds only one ExceptionMapping.
        if (fm == null)
        {
            ExceptionMapping em = createExceptionMapping(msg, faultPart, exceptionName,
                    faultBean);
            oMapping.getFaultMappings().add(em);
        }
    }

    /**
     * A headerfault has no wsdl:fault to hand to ExceptionMapping, so the message and part are
     * wrapped in a synthetic Fault. The part name serves as the fault bean name.
     */
    private ExceptionMapping createExceptionMapping(Message msg, Part faultPart,
            String exceptionName, String faultBean)
    {
        Fault f = createVirtualFault(msg, faultPart);

        ExceptionMapping em = new ExceptionMapping(exceptionName, f);
        em.setFaultBeanClassName(faultBean);
        em.setFaultBeanName(faultPart.getName());
        return em;
    }


    /**
     * Requires both the message and the part attribute, and requires the message to exist in the
     * definition. It returns the operation's input or output parameter for that part, or null when
     * the part is not one of them. Callers treat null as "resolve elsewhere or create a new header
     * parameter".
     */
    private ParameterMapping getParameterForHeader(OperationMapping oMapping,
            ExtensibilityElement ex, boolean isInput, Definition def, QName messageQName,
            String part) throws BindingProcessorException
    {
        if((messageQName == null) || (part == null))
            throw new BindingProcessorException(ex, "id", "Missing either the message or part attribute for the soap:header in "+ oMapping.getAssociatedBindingOperation().getName());
        Message msg = def.getMessage(messageQName);
        if (msg == null)
        {
            throw new BindingProcessorException(ex, "id",
                    "Unable to find message " + messageQName + " in the WSDL");
        }
        // find the parameter mapping in the soap:input or soap:output
        ParameterMapping pMapping = isInput ? oMapping.findInputPart(part, messageQName)
                : oMapping.findOutputPart(part, messageQName);
        return pMapping;
    }

    private void processInputSOAPBody(OperationMapping oMapping, ExtensibilityElement ex,
            SOAPBody sb) throws BindingProcessorException
    {        
        // compareTo == 0 is an enum equality test. A null binding style would throw here, so
        // processBindingOperation must have set the style first.
        if(oMapping.getBindingStyle().compareTo(OperationMapping.BindingStyle.RPC) == 0)
        {
            // rpc style parts that refer to elements only get a warning,
            // the operation is still mapped
            Iterator iter= oMapping.getAssociatedOperation().getInput().getMessage().getParts().values().iterator();
            while(iter.hasNext())
            {
                Part part = (Part)iter.next();
                
                if(part.getElementName() != null)
                {
                    AssemblerMessages.warningSoapBindingRpcLit(part.getName());
                }
            }            
        }
        //retrieve the namespace attribute
        oMapping.setDefaultWrapperNamespace(sb.getNamespaceURI());
        // check that the use/encoding is literal
        if (sb.getUse() == null || sb.getUse().equalsIgnoreCase("literal"))
            ;
        else
        {
            // Any use other than literal, such as "encoded", is rejected with the bundled
            // OWS-30201 message. A missing use counts as literal.
            throw new BindingProcessorException(ex, "id", BaseMessageBundle
                    .getString(AssemblerMessageBundle.class, "OWS-30201"));
        }
        // A null parts list means the body carries every input part. A non-null list restricts the
        // body to the named parts, and an empty list lists none.
        List<String> paramList = sb.getParts();
        Message inputMessage = oMapping.getAssociatedOperation().getInput().getMessage();
        // if paramList is null then map the parts of the input message, otherwise just
        // map the parts in the paramList
        if (paramList == null)
        {   
            // Parameters with a wrapper element name are skipped in both branches, so their listed
            // flag is left as it was.
            for (ParameterMapping pm : oMapping.getParameterMappings())
            {
                if (pm.getWrapperElementName() == null)
                    pm.setListed(true);
            }
            return;
        }
        else
        {
            // mark the parts in paramList
            for (String partName : paramList)
            {
                // Names without a matching input parameter are skipped silently. For example,
                // parts="a b" where only a maps to a parameter lists just a.
                ParameterMapping pMapping = oMapping.findInputPart(partName, inputMessage
                        .getQName());
                if (pMapping != null && pMapping.getWrapperElementName() == null)
                    pMapping.setListed(true);
            }
        }

    }


    /**
     * Builds a header parameter for a part that is not among the operation's parameters. The Java
     * type comes from the schema element when the part uses element=, otherwise from its type=,
     * and a part with neither is rejected. Only the input or the output message is attached,
     * depending on isOutput.
     */
    private ParameterMapping createHeaderParameter(Message msg, String part,
            ExtensibilityElement ex, JavaDatabindingContext context, boolean isOutput)
            throws BindingProcessorException
    {
        Part p = msg.getPart(part);
        String javaType = null;
        if (p == null)
        {
            throw new BindingProcessorException(ex, "id",
                    "Unable to find the part " + part + " in the message " + msg.getQName());
        }
        else
        {
            boolean refersToElement = true;
            QName partElementOrType = p.getElementName();
            if (partElementOrType == null)
            {                
                partElementOrType = p.getTypeName();
                if (partElementOrType == null)
                    throw new BindingProcessorException(ex, "id", "The part " + part +
                            " of message " + msg.getQName() +
                            " must refer to either a type or element");
                refersToElement = false;
            }
            try
            {
                javaType = refersToElement ? context
                        .getJavaTypeForSchemaElement(partElementOrType) : context
                        .getJavaTypeForSchemaType(partElementOrType);
                        
                // The side flag decides which message slot the part occupies, so it is recorded as
                // either an input or an output part.
                Message im = isOutput ? null : msg;
                 Message om = isOutput ? msg : null;

                ParameterMapping pm = new ParameterMapping(p, im, om);                
                pm.setPartName(p.getName());
                pm.setParameterName(Names.validJavaName(part));
                // Output headers become OUT parameters whose type is wrapped by
                // ModelUtils.createHolderDecl. For input headers the mode is not set here.
                if (isOutput)
                {
                    pm.setMode(ParameterMapping.Mode.OUT);
                    javaType = ModelUtils.createHolderDecl(javaType);
                    pm.setParameterType(javaType);
                }
                else
                {
                    pm.setParameterType(javaType);
                }
                pm.setHeaderParam(true);
                // The parameter is flagged as both header and listed, so a later
                // bindParameterToHeader call on it passes the body/header conflict check.
                pm.setListed(true);
                // The XML tag is the part's element QName, or an unqualified QName of the part
                // name for type-based parts.
                if (p.getElementName() != null)
                    pm.setXmlTagName(p.getElementName());
                else
                    pm.setXmlTagName(new QName(p.getName()));

                return pm;
            }
            catch (SchemaFindException e)
            {
                // A schema lookup failure is rethrown with the element and the original cause
                // attached.
                throw new BindingProcessorException(ex, "id",
                        "Error while processing type/element of part " + part, e);
            }
        }

    }

    /**
     * On input, a parameter already listed by soap:body but not yet a header is a conflict and
     * throws. Otherwise the parameter is marked listed. On output, an IN parameter becomes INOUT
     * with a Holder-wrapped type, for example when an input part is also named by an output
     * header. Every path that does not throw ends by flagging the parameter as a header.
     */
    private void bindParameterToHeader(ExtensibilityElement ex, ParameterMapping mapping,
            boolean isOutput) throws BindingProcessorException
    {
        if (mapping.isListed() && !isOutput && !mapping.isHeaderParam())
        {
            // the part must not be bound to both body and the header
            throw new BindingProcessorException(ex, "id", "The part " +
                    mapping.getPartName() + " is listed in both the soap:body and soap:header");
        }
        else
        {
            mapping.setListed(true);
            if (isOutput && mapping.getMode().equals(ParameterMapping.Mode.IN))
            {
                mapping.setMode(ParameterMapping.Mode.INOUT);
                String type = mapping.getParameterType();
                type = ModelUtils.createHolderDecl(type);
                mapping.setParameterType(type);
            }

        }
        mapping.setHeaderParam(true);
    }

    /**
     * Handles output-side soap:header and soap:headerfault. An output soap:body has no branch and
     * is ignored.
     */
    public void processBindingOutput(BindingOutput bout, OperationMapping oMapping,
            ExtensibilityElement ex, JavaDatabindingContext context, Definition def,
            String defaultPackageName) throws BindingProcessorException
    {
        if (ex instanceof SOAPHeader)
        {
            SOAPHeader sh = (SOAPHeader) ex;
            QName messageQName = sh.getMessage();
            String part = sh.getPart();
            Message msg = def.getMessage(messageQName);
            if (msg == null)
            {
                throw new BindingProcessorException(ex, "id", "Unable to find message " +
                        messageQName + " in the WSDL");
            }
            // find the parameter mapping in the soap:input or soap:output
            Part p = msg.getPart(part);
            /*
             the output part must have either the same element or type as that of the input part
             This part should be bound to the IN or OUT parameter accordingly
             */
            ParameterMapping inHeader = (p.getElementName() != null) ? oMapping
                    .findPartByElement(part, p.getElementName()) : oMapping.findPartByType(
                    part, p.getTypeName());
            // The header part matches, by element QName or else by type QName, a parameter already
            // bound to an input header. That parameter becomes INOUT with a Holder type. Any
            // separate output parameter for the part that is not listed is removed, so the value
            // is not mapped twice.
            if (inHeader != null && inHeader.isHeaderParam())
            {
                inHeader.setMode(ParameterMapping.Mode.INOUT);
                String javaType = ModelUtils.createHolderDecl(inHeader.getParameterType());
                inHeader.setParameterType(javaType);
                ParameterMapping pMapping = oMapping.findOutputPart(part, messageQName);
                if (pMapping != null && !pMapping.isListed())
                    oMapping.getParameterMappings().remove(pMapping);
                return;
            }
            // Otherwise an output parameter for the part is rebound to the header, turning IN into
            // INOUT where needed.
            ParameterMapping pMapping = getParameterForHeader(oMapping, ex, false, def,
                    messageQName, part);
            if (pMapping != null)
            {
                bindParameterToHeader(ex, pMapping, true);
            }
            else
            {
                /** it is possible that this is the return value of the operation
                    At this time, assume that the element on output is of the same name
                    as the return value (the element is not checked against the return value)
                */
                if (oMapping.getReturnValue() != null &&
                  oMapping.getReturnValue().getOutputMessage() != null && 
                  oMapping.getReturnValue().getOutputMessage().getQName().equals(messageQName) &&
                  part.equals(oMapping.getReturnValue().getPartName()))
                {
                    // The header carries the operation's return value, matched by output message
                    // QName and part name. It stays the return value and is only flagged as a
                    // header.
                    oMapping.getReturnValue().setHeaderParam(true);
                    return;
                }

                // With no match anywhere, a new OUT header parameter with a Holder type is
                // appended. Unlike the input side, it is not added to the async parameter list.
                Message m = def.getMessage(messageQName);
                if (m == null)
                {
                    throw new BindingProcessorException(ex, "id",
                            "Unable to find a message for the QName " + messageQName);
                }
                pMapping = createHeaderParameter(m, part, ex, context, true);
                oMapping.getParameterMappings().add(pMapping);
            }
        }
        else
        {
            // Output headerfaults go through the same processHeaderFault as input ones, so
            // exception mappings are de-duplicated by name across both sides.
            if (ex instanceof SOAPHeaderFault)
            {
                SOAPHeaderFault headerFault = (SOAPHeaderFault) ex;
                processHeaderFault(oMapping, ex, context, def, defaultPackageName,
                        headerFault);
            }
        }
    }

    /**
     * SOAP fault bindings contribute nothing to the model; the method does nothing.
     */
    public void processBindingFault(BindingFault fault, OperationMapping oMapping,
            ExtensibilityElement ex)
    {
    }

    /**
     * Builds a Fault adapter whose name is the part name and whose message is the headerfault
     * message. Every setter and mutator ignores its argument. Documentation, extension attributes,
     * native attribute names and extensibility elements all return null, so consumers of this
     * fault must handle null there.
     */
    private Fault createVirtualFault(final Message msg, Part faultPart)
    {
        final Message vmsg = msg;
        // The part name is read once, so later renaming of the part does not change the fault's
        // name.
        final String vPartName = faultPart.getName();
        Fault f = new Fault()
        {
            public Element getDocumentationElement()
            {
                return null;
            }

            public Message getMessage()
            {
                return vmsg;
            }

            public String getName()
            {
                return vPartName;
            }

            public void setDocumentationElement(Element docEl)
            {
            }

            public void setMessage(Message message)
            {
            }

            public void setName(String name)
            {
            }

            public Object getExtensionAttribute(QName name)
            {
                return null;
            }

            public Map getExtensionAttributes()
            {
                return null;
            }

            public List getNativeAttributeNames()
            {
                return null;
            }

            public void setExtensionAttribute(QName name, Object value)
            {
            }
            
            public void addExtensibilityElement(ExtensibilityElement extElement)
            {
                
            }
            
            public java.util.List getExtensibilityElements()
            {
                return null;
            }
            
            public javax.wsdl.extensions.ExtensibilityElement removeExtensibilityElement(javax.wsdl.extensions.ExtensibilityElement extElement)
            {
                return null;
            }

        };
        return f;
    }
}
