package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.BindingOperation;
import javax.wsdl.Operation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationConstants;

/**
 * JAXWS Operation mapping from WSDL.
 * 
 */
@SuppressWarnings("unchecked")
public class OperationMapping {

    /**
     * Values are produced by ModelUtils.getBindingStyle from the WSDL SOAP style attribute.
     */
    public enum BindingStyle { DOCUMENT, RPC };

    private boolean oneWayOperation;
    private Operation associatedOperation;
    private BindingOperation associatedBindingOperation;

    private BindingStyle bindingStyle;
    private String javaMethodName;
    private boolean enableWrapperStyle;
    /**
     * Boxed Boolean so null can mean not customised, distinct from an explicit false.
     */
    private Boolean enableMimeContent = null;

    /**
     * Null means no customisation given; the resolved value lives in effectiveAsyncMappingEnabled.
     */
    private Boolean enableAsyncMapping = null;
    private boolean effectiveAsyncMappingEnabled = false;

    private List<ParameterMapping> parameterMappings;
    private List<ParameterMapping> asyncParameterMappings;
    private ParameterMapping returnValue;
    private ParameterMapping asyncReturnValue;
    private List<FaultMapping> faultMappings;
    private String defaultWrapperNamespace;
    private QName inputWrapperName;
    private String inputWrapperClass;
    private QName outputWrapperName;
    private String outputWrapperClass;
    private String inputAction;
    private String outputAction;
    private List<FaultActionMapping> faultActionMappings;
    private Map<QName, Map<String, String>> parameterCustomizations;
    private Set<AnnotationModel> annotationMappings;
    private Set<AnnotationModel> asyncAnnotationMappings;
    private String methodLevelJavaDoc;
    private Set<String> usedFaultClasses;

    private InterfaceMapping seiMapping;
    
    /**
     * The SEI may be null when built through the two-argument constructor.
     */
    public OperationMapping(Operation operation, BindingOperation bo, InterfaceMapping sei) {
        associatedOperation = operation;
        associatedBindingOperation = bo;
        faultMappings = new ArrayList<FaultMapping>();
        parameterMappings = new ArrayList<ParameterMapping>();
        asyncParameterMappings = new ArrayList<ParameterMapping>();
        annotationMappings = new HashSet<AnnotationModel>();
        faultActionMappings = new ArrayList<FaultActionMapping>();
        parameterCustomizations = new HashMap<QName, Map<String,String>>();
        seiMapping = sei;
    }


    public OperationMapping(Operation operation, BindingOperation bo) {
        this(operation, bo, null);
    }

    public Set<String> getUsedFaultClasses() {
        // Created lazily on first access; callers always receive a non-null, mutable set.
        if(usedFaultClasses == null) {
            usedFaultClasses = new HashSet<String>();
        }

        return usedFaultClasses;
    }

    public List<FaultMapping> getFaultMappings() {
        return faultMappings;
    }

    public List<ParameterMapping> getParameterMappings() {
        return parameterMappings;
    }

    public List<ParameterMapping> getAsyncParameterMappings() {
        return asyncParameterMappings;
    }

    /**
     * Tells whether this operation has no associated binding operation
     * @return true if there is no associated binding operation
     */
    public boolean isAbstractWsdlOperation() {
        // A null binding operation means the mapping came from a portType operation with no
        // binding.
        return getAssociatedBindingOperation() == null;
    }

    /**
     * Gets value of the associated binding operation
     * @return BindingOperation
     */
    public BindingOperation getAssociatedBindingOperation() {
        return associatedBindingOperation;
    }

    /**
     * Sets value for the associated binding operation
     * @param associatedBindingOperation
     */
    public void setAssociatedBindingOperation(BindingOperation associatedBindingOperation) {
        this.associatedBindingOperation = associatedBindingOperation;
    }

    /**
     * Obtains binding style for the operation, either DOCUMENT or RPC
     * @return BindingStyle
     */
    public BindingStyle getBindingStyle() {
        return bindingStyle;
    }

    /**
     * Sets the value of binding style
     * @param style
     */
    public void setBindingStyle(BindingStyle style) {
        bindingStyle = style;
    }

    /**
     * @return True if asynchronous operations are enabled for this operation.
     */
    public Boolean isEnableAsyncMapping() {
        return enableAsyncMapping;
    }

    public void setEnableAsyncMapping(Boolean enableAsyncMapping) {
        this.enableAsyncMapping = enableAsyncMapping;
    }
    
    public void setEffectiveAsyncMappingEnabled(boolean effectiveAsyncMapping) {
        this.effectiveAsyncMappingEnabled = effectiveAsyncMapping;
    }
    
    public boolean isEffectiveAsyncMappingEnabled() {
        return this.effectiveAsyncMappingEnabled;
    }

    /**
     * @return Is wrapper style enabled for this operation.
     */
    public boolean isEnableWrapperStyle() {
        return enableWrapperStyle;
    }

    /**
     * Sets if wrapper style will be enabled for this operation
     * @param enableWrapperStyle
     */
    public void setEnableWrapperStyle(boolean enableWrapperStyle) {
        this.enableWrapperStyle = enableWrapperStyle;
    }

    /**
     * Gets value for the Java Method name for this operation
     * @return String
     */
    public String getJavaMethodName() {
        return javaMethodName;
    }

    /**
     * Sets value for Java Method name, used to map this service method in given server/client port interface
     * @param javaMethodName
     */
    public void setJavaMethodName(String javaMethodName) {
        this.javaMethodName = javaMethodName;
    }

    public boolean isOneWayOperation() {
        return oneWayOperation;
    }

    public void setOneWayOperation(boolean oneWayOperation) {
        this.oneWayOperation = oneWayOperation;
    }

    /**
     * Gets the value of the operation from the original wsdl
     * @return Operation
     */
    public Operation getAssociatedOperation() {
        return associatedOperation;
    }

    /**
     * Sets the value of the operation from original wsdl that this mapping refers to
     * @param associatedOperation
     */
    public void setAssociatedOperation(Operation associatedOperation) {
        this.associatedOperation = associatedOperation;
    }

    /**
     * Finds a parameter in this operation
     * @param partName - the name of the part whose element attribute is set
     * @param element - the elelement
     * @return the ParameterMapping if it exists, null otherwise
     */
    public ParameterMapping findPartByElement(String partName, QName element) {
        for (ParameterMapping pm : parameterMappings) {
            // A null part name never matches here; element must be non-null or equals throws.
            if (pm.getPartName() != null && pm.getPartName().equals(partName) &&
                element.equals(pm.getXmlTagName())) {
                return pm;
            }
        }
        return null;
    }

    /**
     * Finds a parameter in this operation
     * @param partName - the name of the part whose type attribute is set
     * @param typeName the type
     * @return the ParameterMapping if it exists, null otherwise
     */
    public ParameterMapping findPartByType(String partName, QName typeName) {
        for (ParameterMapping pm : parameterMappings) {
            // Same rules as findPartByElement, compared against the schema type instead of the
            // tag.
            if (pm.getPartName() != null && pm.getPartName().equals(partName) &&
                typeName.equals(pm.getXmlTypeName())) {
                return pm;
            }
        }
        return null;
    }

    public ParameterMapping findInputPart(String partName, QName messageName) {
        for (ParameterMapping pm : parameterMappings) {
            if (pm.getInputMessage() != null && pm.getInputMessage().getQName().equals(messageName)) {
                // pm has no parts, have no part lookup
                if (pm.getPartName() == null && partName == null) {
                    return pm;
                }

                if (pm.getPartName() != null && pm.getPartName().equals(partName)) {
                    return pm;
                }
            }
        }
        return null;
    }

    public ParameterMapping findOutputPart(String partName, QName messageName) {
        for (ParameterMapping pm : parameterMappings) {
            if (pm.getOutputMessage() != null && pm.getOutputMessage().getQName().equals(messageName)) {
                // pm has no parts, have no part lookup
                if (pm.getPartName() == null && partName == null) {
                    return pm;
                }

                if (pm.getPartName() != null && pm.getPartName().equals(partName)) {
                    return pm;
                }
            }
        }
        return null;
    }

    /**
     * See if this operation uses a fault of a given java class name
     * @param exceptionName the java class name of the fault
     * @return the fault mapping if this operation uses the specified
     * fault, null otherwise
     */
    public FaultMapping findExistingFaultMapping(String exceptionName) {
        for (FaultMapping fm : faultMappings) {
            // Exception names are compared exactly, including package qualification.
            if (fm.getExceptionName().equals(exceptionName)) {
                return fm;
            }
        }
        return null;
    }

    /**
     * Gets all annotation mappings for this operation
     * @return Set<AnnotationModel>
     */
    public Set<AnnotationModel> getAnnotationMappings() {
        return annotationMappings;
    }

    // preserve the original WebMethod annotation, except
    // we add the JAXRPC operation name to the async methods
    public Set<AnnotationModel> getAsyncAnnotationMappings() {
        // Computed once and cached; later changes to annotationMappings are not reflected.
        if (asyncAnnotationMappings == null) {
            final String OP_NAME_ATTRIB = "operationName";
            for (AnnotationModel annot : annotationMappings) {
                if (!annot.getAnnotationType().equals(AnnotationConstants.WEBMETHOD)) continue;
                String opName = (String)annot.getMemberValue(OP_NAME_ATTRIB);
                // If WebMethod already names the operation, the async methods share the very same
                // set.
                if (opName != null) {
                    asyncAnnotationMappings = annotationMappings;
                    return asyncAnnotationMappings;
                }
                // Only the first WebMethod annotation is examined.
                break;
            }

            // The set is a new container but holds the same AnnotationModel objects, so addMember
            // below also alters the synchronous annotation.
            asyncAnnotationMappings = new HashSet<AnnotationModel>(annotationMappings);
            for (AnnotationModel annot : asyncAnnotationMappings) {
                if (!annot.getAnnotationType().equals(AnnotationConstants.WEBMETHOD)) continue;
                // The value is quoted because it is emitted as Java source text.
                annot.addMember(OP_NAME_ATTRIB, "\"" + getAssociatedOperation().getName() + "\"");
                break;
            }
        }
        return asyncAnnotationMappings;
    }

    public String getDefaultWrapperNamespace() {
        return defaultWrapperNamespace;
    }

    public void setDefaultWrapperNamespace(String defaultWrapperNamespace) {
        this.defaultWrapperNamespace = defaultWrapperNamespace;
    }

    public ParameterMapping getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ParameterMapping returnValue) {
        this.returnValue = returnValue;
    }

    public ParameterMapping getAsyncReturnValue() {
        return asyncReturnValue;
    }

    public void setAsyncReturnValue(ParameterMapping returnValue) {
        this.asyncReturnValue = returnValue;
    }

    public QName getInputWrapperName() {
        return inputWrapperName;
    }

    public void setInputWrapperName(QName inputWrapperName) {
        this.inputWrapperName = inputWrapperName;
    }

    public QName getOutputWrapperName() {
        return outputWrapperName;
    }

    public void setOutputWrapperName(QName outputWrapperName) {
        this.outputWrapperName = outputWrapperName;
    }

    public String getInputWrapperClass() {
        return inputWrapperClass;
    }

    public void setInputWrapperClass(String inputWrapperClass) {
        this.inputWrapperClass = inputWrapperClass;
    }

    public String getOutputWrapperClass() {
        return outputWrapperClass;
    }

    public void setOutputWrapperClass(String outputWrapperClass) {
        this.outputWrapperClass = outputWrapperClass;
    }

    public String getInputAction() {
        return inputAction;
    }

    public void setInputAction(String inputAction) {
        this.inputAction = inputAction;
    }

    public String getOutputAction() {
        return outputAction;
    }

    public void setOutputAction(String outputAction) {
        this.outputAction = outputAction;
    }

    public List<FaultActionMapping> getFaultActionMappings() {
        return faultActionMappings;
    }

    public Boolean getEnableMimeContent() {
        return enableMimeContent;
    }

    public void setEnableMimeContent(Boolean enableMimeContent) {
        this.enableMimeContent = enableMimeContent;
    }

    public String getMethodLevelJavaDoc() {
        return methodLevelJavaDoc;
    }

    public void setMethodLevelJavaDoc(String jdoc) {
        methodLevelJavaDoc = jdoc;
    }

    public Map<QName, Map<String, String>> getParameterCustomizations() {
        return parameterCustomizations;
    }

    
    public InterfaceMapping getInterfaceMapping() {
    	return seiMapping;
    }
}
