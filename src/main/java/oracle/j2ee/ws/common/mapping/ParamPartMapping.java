/*
 * Holds one method-param-parts-mapping: the position and Java type of a parameter, plus the
 * message part name, mode and header flag from its wsdl-message-mapping.
 */
package oracle.j2ee.ws.common.mapping;

/**
 * A method-param-parts-mapping: the message part a Java parameter goes to.
 */
public class ParamPartMapping {
    /**
     * Position of the parameter in the Java method; it stays 0 until set.
     */
    private int m_paramPosition;
    private String m_paramType;
    /**
     * The parameter-mode text as read, or null when the file has no wsdl-message-mapping for this
     * part.
     */
    private String m_parameterMode;
    private boolean m_soapHeader;
    private String m_wsdlMessagePartName;

    public int getParamPosition() {
        return m_paramPosition;
    }

    public void setParamPosition(int paramPosition) {
        m_paramPosition = paramPosition;
    }

    public String getParamType() {
        return m_paramType;
    }

    public void setParamType(String paramType) {
        m_paramType = paramType;
    }

    public String getParameterMode() {
        return m_parameterMode;
    }

    public void setParameterMode(String parameterMode) {
        m_parameterMode = parameterMode;
    }

    public boolean isSoapHeader() {
        return m_soapHeader;
    }

    public void setSoapHeader(boolean soapHeader) {
        m_soapHeader = soapHeader;
    }

    public String getWsdlMessagePartName() {
        return m_wsdlMessagePartName;
    }

    public void setWsdlMessagePartName(String wsdlMessagePartName) {
        m_wsdlMessagePartName = wsdlMessagePartName;
    }
}
