package oracle.j2ee.ws.common.tools;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The outcome of a verification (of an EJB descriptor, or of an annotated implementation class):
 * valid or not, and for an invalid one the message key with its arguments and the exception
 * that caused it, if any.
 */
public class VerifyResult {
    private boolean m_valid;
    private String m_key;
    private Object[] m_args;
    private Throwable m_throwable;

    public VerifyResult(boolean valid) {
        m_valid = valid;
    }

    public boolean isValid() {
        return m_valid;
    }

    public void setKey(String key) {
        m_key = key;
    }

    public void setArgs(Object[] args) {
        m_args = args;
    }

    /**
     * The text of the message key from VerifyMessageBundle with the arguments filled in; null
     * when no key was set.
     */
    public String getMessage() {
        if (m_key == null) {
            return null;
        }
        // An empty argument array still goes through MessageFormat, so quotes in a text are never
        // literal. An unknown key throws MissingResourceException.
        return BaseMessageBundle.getString(VerifyMessageBundle.class, m_key,
                                           m_args == null ? new Object[0] : m_args);
    }

    public Throwable getThrowable() {
        return m_throwable;
    }

    public void setThrowable(Throwable throwable) {
        m_throwable = throwable;
    }
}
