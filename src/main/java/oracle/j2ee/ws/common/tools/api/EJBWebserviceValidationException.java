package oracle.j2ee.ws.common.tools.api;

import oracle.j2ee.ws.common.tools.VerifyResult;

/**
 * Thrown when an EJB cannot be exposed as a web service; the verification result tells why.
 */
public class EJBWebserviceValidationException extends ValidationException {
    private VerifyResult m_description;

    public EJBWebserviceValidationException(VerifyResult description) {
        // description must not be null: its message and cause are read in the super call, before
        // the field is set.
        super(description.getMessage(), description.getThrowable());
        m_description = description;
    }

    public VerifyResult getDescription() {
        return m_description;
    }
}
