package oracle.j2ee.ws.common.tools.api;

import java.util.Properties;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;

/**
 * The scope of a stateful endpoint's servant: kept in the HTTP session (with a timeout, and
 * recoverable when the application is distributable) or created per call. The settings are
 * checked against each other when the object is built, and become runtime properties of the
 * ports.
 */
public class StatefulConfig {
    /** Reason of a recoverable flag that has no effect because there is no session. */
    public static final int RECOVERABLE_WITHOUT_SESSION = 1;
    /** Reason of a call scope given together with a session. */
    public static final int CALL_SCOPE_WITH_SESSION = 2;
    /** Reason of a call scope given together with a timeout. */
    public static final int CALL_SCOPE_WITH_TIMEOUT = 3;
    /** Reason of a timeout given without a session. */
    public static final int TIMEOUT_WITHOUT_SESSION = 4;

    private boolean m_recoverable;
    /**
     * Values below zero are not rejected and act like 0: no timeout property.
     */
    private int m_affinityDuration;
    private boolean m_session;
    private boolean m_callScope;

    /**
     * Same as the five-argument constructor with the settings checked.
     */
    public StatefulConfig(boolean isRecoverable, int affinityDuration,
                          boolean enableSession, boolean enableCall) {
        this(isRecoverable, affinityDuration, enableSession, enableCall, true);
    }

    /**
     * @param isRecoverable whether session state survives a fail-over (distributable)
     * @param affinityDuration the session timeout in seconds; 0 means none
     * @param enableSession whether the servant lives in the HTTP session
     * @param enableCall whether a new servant serves each call
     * @param affinityValidation whether the settings are checked against each other
     * @throws InvalidStatefulConfigException when checked settings contradict each other; reason
     *         RECOVERABLE_WITHOUT_SESSION is only a warning, the others are errors
     */
    public StatefulConfig(boolean isRecoverable, int affinityDuration,
                          boolean enableSession, boolean enableCall,
                          boolean affinityValidation) {
        // The checks run in this order and the first one that fails sets the reason. Session plus
        // call plus a timeout reports CALL_SCOPE_WITH_SESSION.
        if (affinityValidation) {
            if (enableCall && enableSession) {
                throw new InvalidStatefulConfigException("OWS-30084", CALL_SCOPE_WITH_SESSION);
            }
            if (enableCall && affinityDuration > 0) {
                throw new InvalidStatefulConfigException("OWS-30085", CALL_SCOPE_WITH_TIMEOUT);
            }
            if (affinityDuration > 0 && !enableSession) {
                throw new InvalidStatefulConfigException("OWS-30083", TIMEOUT_WITHOUT_SESSION);
            }
            // Recoverable with a call scope passes this check, as does recoverable with a session.
            if (isRecoverable && !enableSession && !enableCall) {
                throw new InvalidStatefulConfigException("OWS-30086",
                                                         RECOVERABLE_WITHOUT_SESSION);
            }
        }
        // With validation off, contradictory settings are stored as given.
        m_recoverable = isRecoverable;
        m_affinityDuration = affinityDuration;
        m_session = enableSession;
        m_callScope = enableCall;
    }

    /**
     * The runtime properties of the ports: the servant factory ("factoryType") and the servant's
     * "scope" are both "session" or "call" (absent for neither); a session also gets
     * "recoverable" and, when set, "session-timeout" in seconds. Each call returns a new object.
     */
    public Properties getProperties() {
        Properties properties = new Properties();
        // Session wins when both scopes are set, which only happens with validation off.
        String scope = m_session ? "session" : m_callScope ? "call" : null;
        if (scope != null) {
            properties.setProperty("factoryType", scope);
            properties.setProperty("scope", scope);
        }
        if (m_session) {
            properties.setProperty("recoverable", String.valueOf(m_recoverable));
            // For example, 600 gives "session-timeout" = "600"; 0 or less adds nothing.
            if (m_affinityDuration > 0) {
                properties.setProperty("session-timeout", String.valueOf(m_affinityDuration));
            }
        }
        return properties;
    }

    /**
     * Thrown when stateful settings contradict each other; getReason tells which rule broke.
     */
    public static class InvalidStatefulConfigException extends RuntimeException {
        /**
         * Unchecked, so callers of the constructors are not forced to catch it.
         */
        private int m_reason;

        public InvalidStatefulConfigException(String messageId, int reason) {
            // The message is looked up by id with no arguments; the reason is kept separately so
            // callers can tell a warning from an error.
            super(BaseMessageBundle.getString(AssemblerMessageBundle.class, messageId,
                                              new Object[0]));
            m_reason = reason;
        }

        public int getReason() {
            return m_reason;
        }
    }
}
