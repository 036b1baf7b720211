package oracle.j2ee.ws.common.processor.modeler;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Thrown when a model cannot be built from the given WSDL, schema or Java classes. The message is
 * either a text or a key of the assembler's message bundle with its arguments.
 */
public class ModelerException extends RuntimeException {
    private static final String BUNDLE = "oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle";

    public ModelerException(String message) {
        super(message);
    }

    public ModelerException(String key, Object[] args) {
        super(format(key, args));
    }

    private static String format(String key, Object[] args) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            StringBuffer text = new StringBuffer(key);
            for (int i = 0; args != null && i < args.length; i++) {
                text.append(i == 0 ? ": " : ", ").append(args[i]);
            }
            return text.toString();
        }
        // Placeholders {0}, {1} and so on take the arguments in order.
        return MessageFormat.format(pattern, args);
    }
}
