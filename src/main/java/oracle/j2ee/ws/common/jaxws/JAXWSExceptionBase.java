package oracle.j2ee.ws.common.jaxws;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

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
        if (message == null) {
            return null;
        }
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(getResourceBundle().getName());
            if (bundle.containsKey(message)) {
                return MessageFormat.format(bundle.getString(message), m_arguments);
            }
        } catch (MissingResourceException e) {
            // no bundle: the message is reported as it is
        }
        return message;
    }
}
