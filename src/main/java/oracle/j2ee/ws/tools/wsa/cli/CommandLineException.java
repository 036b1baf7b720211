/*
 * Carries a command-line error together with a numeric reason code that callers read through
 * getReason. Its message is one of three kinds: a fixed text, a text resolved from a message id
 * and parameters through WSACore, or, when a mode is attached, a summary built from the mode's
 * required options and the options actually received.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * An exception that indicates that there is a problem when trying to
 * parse the command line.
 *
 */
public class CommandLineException extends Exception {

    private Map m_received;
    private Mode m_mode;
    private int m_reason;
    private String m_message;

    /**
     * These are the reason codes passed to the constructors and returned by getReason; the
     * package-level constructor always uses OTHER_REASON.
     */
    public static int OTHER_REASON = 0;
    public static int INVALID_FLAG_VALUE = 1;
    public static int INVALID_MODE = 2;
    public static int MISSING_OPTION_VALUE = 3;
    public static int UNKNOWN_OPTION_NAME = 4;
    public static int MISSING_REQUIRED_OPTION = 5;
    public static int MODE_DOES_NOT_SUPPORT_OPTION = 6;
    public static int INVALID_MULTIPLE_OCCURANCE_OF_OPTION = 7;
    public static int INVALID_OPTION_VALUE = 8;
    public static int INVALID_OPTION_COMBINATION = 9;
    public static int XML_PARSER_ERROR = 10;

    /**
     * Loaded once when the class initialises, this bundle supplies the option descriptions shown
     * in the detailed message.
     */
    private static ListResourceBundle clBundle =
        (ListResourceBundle)ResourceBundle.getBundle("oracle.j2ee.ws.tools.wsa.cli.CommandLineMessageBundle");

    public CommandLineException(String message, int reason) {
        m_message = message;
        m_reason = reason;
    }
    
    public CommandLineException(String resId, Object[] params, int reason) {
        m_message = WSACore.getMsgString(resId, params);
        m_reason = reason;
    }

    /**
     * No message is stored here; getMessage builds it on demand from the mode and the received
     * map, and it calls values() on that map, so the map must be non-null by then.
     */
    CommandLineException(Mode mode, Map received) {
        m_mode = mode;
        m_received = received;
        m_reason = OTHER_REASON;
    }

    public int getReason() {
        return m_reason;
    }

    private String getLongMessage() {
        return getMessage(true);
    }

    /**
     * Without a mode, the stored message is returned as is. With a mode and showDetails false, a
     * mode assemble that requires a and b and received c gives "Command assemble:Requires:"
     * followed by a and b, each ending in a newline, then ", Received,c,". Required names always
     * end in a newline, while received names are always plain and end in a comma.
     */
    private String getMessage(boolean showDetails) {
        if (m_mode == null)
            return m_message;
        StringBuffer b = new StringBuffer();
        b.append ("Command " + m_mode.getName());
        b.append(showDetails ? "\n" : ":");
        b.append ("Requires");
        b.append(showDetails ? "\n" : ":");
        b.append (formatOptions(m_mode.getRequired(), showDetails));
        b.append(showDetails ? "\n" : ", ");
        b.append("Received");
        b.append(showDetails ? "\n" : ",");
        b.append (formatOptions(m_received, false));
        return b.toString();
    }

    @Override
    public String getMessage() {
        return getMessage(false);
    }

    private String formatOptions(Map options, boolean showDescription) {
        StringBuffer b = new StringBuffer();
        Collection values = options.values();
        for (Iterator i = values.iterator(); i.hasNext();) {
            b.append(formatOption((Option)i.next(), showDescription));
            b.append(showDescription ? "\n" : ",");
        }
        return b.toString();
    }

    private String formatOptions(Option[] options,
                                 boolean showDescription) {
        if (options == null) {
            return "";
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < options.length; i++) {
            b.append(formatOption(options[i], showDescription));
            b.append("\n");
        }
        return b.toString();
    }

    /**
     * In detailed form, the description is looked up in the bundle by the option's description
     * key, so a key that is absent from the bundle makes getString throw MissingResourceException.
     */
    private String formatOption(Option option, boolean showDescription) {
        StringBuffer b = new StringBuffer();
        if (showDescription) {
            b.append("Name=" + option.getName() + "\n");
            String key = option.getDescriptionKey();
            String description = clBundle.getString(key);
            b.append("Description=" + description + "\n");
        } else {
            b.append(option.getName());
        }
        return b.toString();
    }
}
