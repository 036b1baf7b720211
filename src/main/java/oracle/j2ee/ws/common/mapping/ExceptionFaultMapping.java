package oracle.j2ee.ws.common.mapping;

/**
 * The fault an exception of a method maps to, with the bean that carries the fault's content.
 */
public class ExceptionFaultMapping {
    private String m_exceptionType;
    private String m_faultBeanTypeName;
    /**
     * This defaults to false, so a bean is generated unless it is set.
     */
    private boolean m_faultBeanWrapper;
    /**
     * The properties are never null. The getter returns this same sequence, so callers fill it in
     * place.
     */
    private ParameterSequence m_faultBeanProperties = new ParameterSequence();

    public String getExceptionType() {
        return m_exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        m_exceptionType = exceptionType;
    }

    public String getFaultBeanTypeName() {
        return m_faultBeanTypeName;
    }

    public void setFaultBeanTypeName(String faultBeanTypeName) {
        m_faultBeanTypeName = faultBeanTypeName;
    }

    /**
     * @return whether the exception wraps an existing fault bean, so no bean is generated
     */
    public boolean isFaultBeanWrapper() {
        return m_faultBeanWrapper;
    }

    public void setFaultBeanWrapper(boolean faultBeanWrapper) {
        m_faultBeanWrapper = faultBeanWrapper;
    }

    public ParameterSequence getFaultBeanProperties() {
        return m_faultBeanProperties;
    }
}
