package oracle.j2ee.ws.common.jaxws;

import java.util.MissingResourceException;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Base of the exceptions of the JAX-WS tools. The message is a key of the resource bundle that
 * the subclass names, formatted with the arguments; a message that is not a key of that bundle is
 * reported as it is.
 */
public abstract class JAXWSExceptionBase extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final Object[] m_arguments;

    public JAXWSExceptionBase(String message, Throwable cause) {
        this(message, cause, null);
    }

    /**
     * The arguments fill the numbered placeholders of the message text. The public constructor
     * passes none.
     */
    protected JAXWSExceptionBase(String message, Throwable cause, Object[] arguments) {
        super(message, cause);
        m_arguments = arguments;
    }

    /**
     * @return the class of the resource bundle that holds the messages of this exception
     */
    public abstract Class getResourceBundle();

    public String getLocalizedMessage() {
        String message = getMessage();
        // A null message has no key to look up, so it stays null.
        if (message == null) {
            return null;
        }
        try {
            // The bundle is looked up on every call, through the class the subclass names.
            return BaseMessageBundle.getString(getResourceBundle(), message, m_arguments);
        } catch (MissingResourceException e) {
            // no bundle, or not a key of it: the message is reported as it is
            return message;
        }
    }
}
