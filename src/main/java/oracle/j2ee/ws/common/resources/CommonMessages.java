package oracle.j2ee.ws.common.resources;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;

/**
 * Log messages of the shared web service code. Each method logs the text of its message ID from
 * CommonMessageBundle at the level its name says.
 */
public class CommonMessages {
    /**
     * Naming the bundle makes the logger translate message IDs such as "OWS-00550" through
     * CommonMessageBundle.
     */
    private static final Logger m_logger =
        Logger.getLogger("oracle.j2ee.ws.common", CommonMessageBundle.class.getName());

    public static Logger getLogger() {
        return m_logger;
    }

    public static void warningUnsupportedBinding(String portName, QName bindingName) {
        // The argument order must match the {0} and {1} placeholders.
        m_logger.log(Level.WARNING, "OWS-00550", new Object[] { portName, bindingName });
    }
}
