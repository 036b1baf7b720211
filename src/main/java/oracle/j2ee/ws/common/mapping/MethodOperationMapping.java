/*
 * Holds one service-endpoint-method-mapping as mutable state, filled through setters and add
 * methods. The two wrapper sequences and the two lists are created with the object, so their
 * getters never return null; the body styles stay null until set. Getters hand out the live lists
 * and sequences, so changes made through them alter this mapping.
 */
package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

/**
 * A service-endpoint-method-mapping: the WSDL operation of a Java method, the message parts of its
 * parameters, its body styles and wrappers, and its faults.
 */
public class MethodOperationMapping {
    private String m_javaMethodName;
    private String m_wsdlOperation;
    private boolean m_wrappedElement;
    /**
     * Kept in the order added, which for a parsed file is document order; nothing sorts it by
     * param-position.
     */
    private List<ParamPartMapping> m_paramPartMappings = new ArrayList<ParamPartMapping>();
    /**
     * Null until set; the mapping file reader sets neither body style.
     */
    private SoapBodyStyle m_inputSoapBodyStyle;
    private SoapBodyStyle m_outputSoapBodyStyle;
    /**
     * Created empty with the mapping and filled in place through its getter, since there is no
     * setter.
     */
    private ParameterSequence m_documentInputWrapper = new ParameterSequence();
    private ParameterSequence m_documentOutputWrapper = new ParameterSequence();
    /**
     * Faults in the order added; the mapping file reader adds none.
     */
    private List<ExceptionFaultMapping> m_faults = new ArrayList<ExceptionFaultMapping>();

    public String getJavaMethodName() {
        return m_javaMethodName;
    }

    public void setJavaMethodName(String javaMethodName) {
        m_javaMethodName = javaMethodName;
    }

    public String getWsdlOperation() {
        return m_wsdlOperation;
    }

    public void setWsdlOperation(String wsdlOperation) {
        m_wsdlOperation = wsdlOperation;
    }

    public void setWrappedElement(boolean wrappedElement) {
        m_wrappedElement = wrappedElement;
    }

    public List<ParamPartMapping> getParamPartMappings() {
        // Returns the live list, not a copy.
        return m_paramPartMappings;
    }

    public void addParamPartMapping(ParamPartMapping mapping) {
        m_paramPartMappings.add(mapping);
    }

    public SoapBodyStyle getInputSoapBodyStyle() {
        return m_inputSoapBodyStyle;
    }

    public void setInputSoapBodyStyle(SoapBodyStyle style) {
        m_inputSoapBodyStyle = style;
    }

    public SoapBodyStyle getOutputSoapBodyStyle() {
        return m_outputSoapBodyStyle;
    }

    public void setOutputSoapBodyStyle(SoapBodyStyle style) {
        m_outputSoapBodyStyle = style;
    }

    public ParameterSequence getDocumentInputWrapper() {
        return m_documentInputWrapper;
    }

    public ParameterSequence getDocumentOutputWrapper() {
        return m_documentOutputWrapper;
    }

    public List<ExceptionFaultMapping> getFaults() {
        return m_faults;
    }

    public void addFault(ExceptionFaultMapping fault) {
        m_faults.add(fault);
    }
}
