package oracle.j2ee.ws.common.tools.api;

/**
 * How a WSDL is generated from Java: the service name and namespaces, the message format, the
 * value types to include besides those the SEI reaches, and the generation switches. A Boolean
 * switch is null when not given, and the generator then applies its default.
 */
public class WsdlConfig {
    private String m_serviceName;
    /**
     * Kept apart from the name, because a derived name is stored in the same field and the name
     * alone cannot show where it came from.
     */
    private boolean m_userSpecifiedServiceName;
    private String m_targetNamespace;
    private String m_typeNamespace;
    private MessageFormat m_messageFormat;
    private String[] m_dependentValueTypes;
    private Boolean m_createOneWayOperations;
    private Boolean m_createWsdlCapabilityAssertions;
    private Boolean m_emptySoapAction;
    /**
     * Records whether the user gave the empty-SOAP-action switch, apart from its value.
     */
    private boolean m_userSpecifiedEmptySoapAction;
    private Boolean m_qualifiedElement;
    private Boolean m_strictJaxrpcValidation;
    private Boolean m_jaxrpcWithAnnotations;
    private Boolean m_prettyWsdlGen;

    /**
     * Every field starts null or false, meaning nothing has been given.
     */
    public WsdlConfig() {
    }

    public String getServiceName() {
        return m_serviceName;
    }

    public void setServiceName(String serviceName) {
        m_serviceName = serviceName;
    }

    /**
     * True when the service name was given by the user rather than derived.
     */
    public boolean isUserSpecifiedServiceName() {
        return m_userSpecifiedServiceName;
    }

    public void setUserSpecifiedServiceName(boolean userSpecifiedServiceName) {
        m_userSpecifiedServiceName = userSpecifiedServiceName;
    }

    public String getTargetNamespace() {
        return m_targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        m_targetNamespace = targetNamespace;
    }

    public String getTypeNamespace() {
        return m_typeNamespace;
    }

    public void setTypeNamespace(String typeNamespace) {
        m_typeNamespace = typeNamespace;
    }

    public MessageFormat getMessageFormat() {
        return m_messageFormat;
    }

    public void setMessageFormat(MessageFormat messageFormat) {
        m_messageFormat = messageFormat;
    }

    /**
     * Class names of value types to put into the WSDL even when no operation uses them.
     */
    public String[] getDependentValueTypes() {
        return m_dependentValueTypes;
    }

    public void setDependentValueTypes(String[] dependentValueTypes) {
        m_dependentValueTypes = dependentValueTypes;
    }

    /**
     * Null when not given.
     */
    public Boolean getCreateOneWayOperations() {
        return m_createOneWayOperations;
    }

    public void setCreateOneWayOperations(Boolean createOneWayOperations) {
        m_createOneWayOperations = createOneWayOperations;
    }

    /**
     * Whether the capability assertions of the endpoint are written into the WSDL; unset is
     * false.
     */
    public boolean isCreateWsdlCapabilityAssertions() {
        // Unlike the other switches, this one turns null into false. Callers cannot tell an unset
        // value from an explicit false.
        return m_createWsdlCapabilityAssertions != null
            && m_createWsdlCapabilityAssertions.booleanValue();
    }

    public void setCreateWsdlCapabilityAssertions(Boolean createWsdlCapabilityAssertions) {
        m_createWsdlCapabilityAssertions = createWsdlCapabilityAssertions;
    }

    /**
     * Returns the Boolean as stored, which is null when not given, despite the is-prefix. Unboxing
     * it without a null check throws NullPointerException.
     */
    public Boolean isEmptySoapAction() {
        return m_emptySoapAction;
    }

    public void setEmptySoapAction(Boolean emptySoapAction) {
        m_emptySoapAction = emptySoapAction;
    }

    public boolean isUserSpecifiedEmptySoapAction() {
        return m_userSpecifiedEmptySoapAction;
    }

    public void setUserSpecifiedEmptySoapAction(boolean userSpecifiedEmptySoapAction) {
        m_userSpecifiedEmptySoapAction = userSpecifiedEmptySoapAction;
    }

    /**
     * Null when not given, so the generator's default applies.
     */
    public Boolean isQualifiedElement() {
        return m_qualifiedElement;
    }

    public void setQualifiedElement(Boolean qualifiedElement) {
        m_qualifiedElement = qualifiedElement;
    }

    public Boolean isStrictJaxrpcValidation() {
        return m_strictJaxrpcValidation;
    }

    public void setStrictJaxrpcValidation(Boolean strictJaxrpcValidation) {
        m_strictJaxrpcValidation = strictJaxrpcValidation;
    }

    public Boolean isJaxrpcWithAnnotations() {
        return m_jaxrpcWithAnnotations;
    }

    public void setJaxrpcWithAnnotations(Boolean jaxrpcWithAnnotations) {
        m_jaxrpcWithAnnotations = jaxrpcWithAnnotations;
    }

    /**
     * Whether the generated WSDL is indented; null leaves the generator's default.
     */
    public Boolean isPrettyWsdlGen() {
        return m_prettyWsdlGen;
    }

    public void setPrettyWsdlGen(Boolean prettyWsdlGen) {
        m_prettyWsdlGen = prettyWsdlGen;
    }
}
