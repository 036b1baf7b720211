package oracle.j2ee.ws.common.resources;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base of the message tables keyed by message IDs such as "OWS-30001". A table's first row is
 * OJDL_MARKER_CONTENTS, which marks it as a table of diagnostic messages; the texts may carry
 * numbered placeholders such as {0}, filled in by getString.
 */
public abstract class BaseMessageBundle extends ListResourceBundle {

    /**
     * The marker row that heads the CONTENTS table of every message bundle.
     */
    public static final Object[] OJDL_MARKER_CONTENTS = { "OJDL_MARKER", "true" };

    /**
     * Looks the message up in the bundle of the given class for the default locale.
     */
    public static String getString(Class bundleClass, String key) {
        return getString(bundleClass, key, null);
    }

    /**
     * Looks the message up in the bundle of the given class for the default locale and fills its
     * placeholders with the arguments. Without arguments the text is returned as it stands.
     */
    public static String getString(Class bundleClass, String key, Object[] args) {
        // The table is loaded through the bundle class's own loader. A missing table or key throws
        // MissingResourceException.
        ResourceBundle bundle =
            ResourceBundle.getBundle(bundleClass.getName(), Locale.getDefault(),
                                     bundleClass.getClassLoader());
        String text = bundle.getString(key);
        // Without arguments the text skips MessageFormat, so quotes and braces in it stay literal.
        if (args == null) {
            return text;
        }
        // MessageFormat treats a single quote as the start of a quoted section, e.g. "don't {0}"
        // comes out as "dont {0}".
        return MessageFormat.format(text, args);
    }
}
