package oracle.j2ee.ws.saaj;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Reads messages from a message bundle class.
 */
public class BaseMessageBundle {

    private BaseMessageBundle() {
    }

    /**
     * @param bundle the class of the resource bundle
     * @param key the message key
     * @param args the values of the message's placeholders, or null
     * @return the message text with the arguments filled in
     */
    public static String getString(Class bundle, String key, String[] args) {
        String pattern = ResourceBundle.getBundle(bundle.getName()).getString(key);
        return (args == null) ? pattern : MessageFormat.format(pattern, (Object[]) args);
    }
}
