package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashSet;
import java.util.Set;

import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.xml.namespace.QName;

/**
 * Parameter mapping from WSDL part.
 *
 */
public class ParameterMapping {

    /**
     * Name of the WSDL part of this parameter.
     */
    private String partName;
    
    private Message associatedMessage;

    /**
     * In / Out messages used by this parameter.
     */
    private Message inputMessage;
    private Message outputMessage;

    /**
     * Parameter name
     */
    private String parameterName;
    
    /** 
     * QName of the XML tag, used by this parameter. 
     */
    private QName xmlTagName;

    /**
     * QName of the Schema type used by this parameter.
     */
    private QName xmlTypeName;

    /**
     * JavaName, used to store information about complete java class for this parameter.
     */
    private String parameterType;

    /**
     * Wrapper element used for this parameter.
     */
    private QName wrapperElementName;

    /**
     * Wrapper bean name used for this parameter.
     */
    private String wrapperBeanName;
    
    /**
     * Mode, separate modes for parameters are expected for JAXRPC style.
     */
    public enum Mode { IN, OUT, INOUT }
    /**
     * Defaults to IN until a mapping step sets OUT or INOUT.
     */
    private Mode mode = Mode.IN;

    /**
     * Regardless of the mode, a parameter is in the
     * BindingOperation's input/output header, and therefore
     * must be handled differently.
     */
    private boolean headerParam;

    /**
     * True if this parameter is part of the JAXWS method signature.
     */
    private boolean listed;

    /**
     * Optional namespace for this(JAXRPC) mapping.
     */
    private String parameterNamespace;

    /**
     * Set of annotations used by this parameter mapping.
     */
    private Set<AnnotationModel> annotationMappings;

    /**
     * Whether the parameter has mime content.
     */
    private boolean mimePart;
    
    /**
     * The part argument is not stored; partName must be set separately via setPartName.
     */
    public ParameterMapping(Part part, Message input, Message output) {
        annotationMappings = new HashSet<AnnotationModel>();
        inputMessage = input;
        outputMessage = output;
    }

    /**
     * Get whether the parameter is part of a header.  If so,
     * then it shouldn't be in the method signature, rather
     * it should be in the header jaxb class.
     *
     * @return true if a header parameter
     */
    public boolean isHeaderParam() {
        return headerParam;
    }

    /**
     * Set whether the parameter is part of a header.
     *
     * @param header
     */
    public void setHeaderParam(boolean header) {
        headerParam = header;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Gets parameter name for this mapping, if it was specified externally.
     * @return String
     */
    public String getParameterName() {
        return parameterName;
    }

    /**
     * Sets name to be used for this parameter.
     * Note: that parameter names correspond to part names
     * @param parameterName
     */
    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    /**
     * Returns the Java Type mapping for this parameter
     * @return String
     */    
    public String getParameterType() {
        return parameterType;
    }

    /**
     * Sets Java Type mapping for this parameter,
     * a place to store Java Type for this schema type
     * @param parameterType
     */
    public void setParameterType(String parameterType) {
        this.parameterType = parameterType;
    }

    /**
     * Gets list with all annotation mappings for this parameter.
     * @return Set<AnnotationModel>
     */
    public Set<AnnotationModel> getAnnotationMappings() {
        return annotationMappings;
    }

    /**
     * Gets wrapper element name used for this parameter, when wrapper element is enabled.
     * @return QName
     */
    public QName getWrapperElementName() {
        return wrapperElementName;
    }

    /**
     * Sets wrapper element name to be used for this parameter.
     * @param wrapperElementName QName wrapper element name for this parameter
     */
    public void setWrapperElementName(QName wrapperElementName) {
        this.wrapperElementName = wrapperElementName;
    }

    // listed is set to true if the parameter should be in the method signature,
    // hence this should always be true except for the return value if the
    // return value corresponds to a WSDL header
    public boolean isListed() {
        return listed;
    }

    public void setListed(boolean listed) {
        this.listed = listed;
    }

    /**
     * Returns namespace used by this parameter mapping, null if nthing was specified
     */
    public String getParameterNamespace() {
        return parameterNamespace;
    }

    /**
     * Sets namespace for this parameter.
     * @param parameterNamespace
     */
    public void setParameterNamespace(String parameterNamespace) {
        this.parameterNamespace = parameterNamespace;
    }

    /**
     * Returns the name of the wrapper bean, that this parameter belongs to
     * @return String
     */
    public String getWrapperBeanName() {
        return wrapperBeanName;
    }

    /**
     * Sets the name of the wrapper bean, for this parameter
     * @param wrapperBeanName
     */
    public void setWrapperBeanName(String wrapperBeanName) {
        this.wrapperBeanName = wrapperBeanName;
    }

    /**
     * Returns tag QName for this parameter
     * @return QName - XML Tag associated with a given parameter
     */
    public QName getXmlTagName() {
        return xmlTagName;
    }

    /**
     * Sets associated tag QName
     * @param xmlTagName - XML tag of this parameter
     */
    public void setXmlTagName(QName xmlTagName) {
        this.xmlTagName = xmlTagName;
    }

    /**
     * Sets type QName
     * @param xmlTypeName of type associated with this parameter, as found in schema
     */
    public void setXmlTypeName(QName xmlTypeName) {
        this.xmlTypeName = xmlTypeName;
    }

    /**
     * Returns type QName associated with this parameter
     * @return QName schema-based type of the parameter
     */
    public QName getXmlTypeName() {
        return xmlTypeName;
    }

    /**
     * Returns the namespace URI of the schema type of this parameter,
     * or of its XML tag if no type is set, or an empty string if
     * neither is set
     * @return String namespace
     */
    public String getNamespaceURI() {
        // The type namespace is preferred over the tag namespace; an empty string, never null, is
        // returned when neither is set.
        if (xmlTypeName != null) {
            return xmlTypeName.getNamespaceURI();
        } else if (xmlTagName != null) {
            return xmlTagName.getNamespaceURI();
        } else {
            return "";
        }
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public Message getInputMessage() {
        return inputMessage;
    }

    public void setInputMessage(Message inputMessage) {
        this.inputMessage = inputMessage;
    }

    public Message getOutputMessage() {
        return outputMessage;
    }

    public void setOutputMessage(Message outputMessage) {
        this.outputMessage = outputMessage;
    }

    public boolean isMimePart() {
        return mimePart;
    }

    public void setMimePart(boolean mimePart) {
        this.mimePart = mimePart;
    }
}
