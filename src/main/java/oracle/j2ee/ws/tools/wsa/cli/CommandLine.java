/*
 * Loads an XML configuration resource from the class path, builds the option definitions and the
 * modes from its options and modes elements, and then turns an argument array into a map of parsed
 * options for one mode. The constructor must finish first, because parse relies on the modes and
 * options it builds. parse records the mode it matched, which getLastModeParsed returns
 * afterwards. For anything but a help request, parse also validates the options and adds the
 * mode's defaults.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.InputStream;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

/**
 * Parses the command line into the mode and the options it names.
 *
 */
public class CommandLine {
    /**
     * The resource is looked up through the class loader, so this path is relative to the class
     * path root, not to the working directory.
     */
    private static final String CONFIG_FILE =
        "oracle/j2ee/ws/tools/wsa/cli/command-line.xml";
    private Modes m_modes;
    private Options m_options;
    private XMLDocument m_configDOM = null;
    private Mode m_lastModeParsed;

    /**
     * Options are built before modes because each Mode is constructed with the Options set it can
     * refer to. If the configuration does not hold exactly one modes element, the error is logged
     * and m_modes stays null.
     */
    public CommandLine() throws XSLException {
        if (m_configDOM == null) {
            initOptions();
            NodeList nl = m_configDOM.getElementsByTagName("modes");
            if (nl == null || nl.getLength() != 1) {
                AssemblerMessages.severeModeTagNotFound(CONFIG_FILE);
                return;
            }
            m_modes = new Modes((XMLElement)nl.item(0), m_options);
        }
    }

    private void initOptions() throws XSLException {
        m_configDOM = createConfigDOM();
        NodeList nl = m_configDOM.getElementsByTagName("options");
        if (nl == null || nl.getLength() != 1) {
            AssemblerMessages.severeOptionTagNotFound(CONFIG_FILE);
        }
        m_options = new Options((XMLElement)nl.item(0));
    }

    public Options getOptions() {
        return m_options;
    }

    /**
     * A missing resource or a parse failure is reported through AssemblerMessages. The finally
     * block closes the stream even when parsing throws.
     */
    XMLDocument createConfigDOM() {
        InputStream is =
            getClass().getClassLoader().
            getResourceAsStream(CONFIG_FILE);
        if (is == null) {
            AssemblerMessages.severeCannotLocalConfigFile(CONFIG_FILE);
        }
        DOMParser dp = new DOMParser();
        try {
            try {
                dp.parse(is);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            AssemblerMessages.severeCannotParseConfigFile(CONFIG_FILE);
        }
        XMLDocument dom = dp.getDocument();
        return dom;
    }

    /**
     * The first argument names the mode, with or without a leading dash; the remaining tokens go
     * to the options parser that the mode selects. Example: {"-help", "assemble"} is reordered to
     * {"assemble", "-help", "true"}, so the mode becomes assemble and its options are -help true.
     */
    public Map parse(String[] args) throws CommandLineException {
        if (args.length == 0) {
            throw new CommandLineException("OWS-30149", null,
                                           CommandLineException.
                                           INVALID_MODE);
        }

        String modeString = args[0];
        if (modeString.startsWith("-")) {
            modeString = modeString.substring(1);
        }
        // Help names the mode it describes as an argument; move that mode to the front.
        if (modeString.equals("help") && args.length > 1 && !(args[1].endsWith("debug"))) {
            //debug is a special case
            args = reverseHelpArgs(args);
            modeString = args[0];
            if (modeString.startsWith("-")) {
                modeString = modeString.substring(1);
            }
        }
        Mode mode = m_modes.getMode(modeString);
        if (mode == null) {
            throw new CommandLineException("OWS-30152",
                                           new Object[] { modeString },
                                           CommandLineException.
                                           INVALID_MODE);
        }

        m_lastModeParsed = mode;

        // Drops the mode name so that only option tokens reach the parser.
        String[] optionArray = new String[args.length - 1];
        System.arraycopy(args, 1, optionArray, 0, args.length - 1);
        Map options = null;
        if (mode.isSupportsOnlyJaxwsBinding()) {
            options = m_options.parseJaxwsOptions(optionArray, mode);
        } else {
            options = m_options.parse(optionArray, mode);
        }
        // A help request skips validation and defaults, so it succeeds even when required options
        // are missing.
        Option help = (Option)options.get("help");
        if (help == null || help.getValue().equalsIgnoreCase("false")) {
            mode.validate(options);
            mode.addDefaultOptions(options);
        }
        return options;
    }

    /**
     * Moves the mode named after help to the front and puts an explicit true after help. For
     * {"help", "genProxy", "-a"} the result is {"genProxy", "help", "true", "-a"}. When help
     * already carries true, as in {"help", "true", "genProxy", "-a"}, the mode is taken from the
     * third slot and the array keeps its length, which gives the same result.
     */
    private String[] reverseHelpArgs(String[] args) {
        String[] newArgs = null;
        if (args[0].endsWith("help")) {
            int srcPos;
            if (args[1].equals("true")) {
                newArgs = new String[args.length];
                srcPos = 3;
                newArgs[0] = args[2];
                newArgs[1] = args[0];
            } else {
                newArgs = new String[args.length + 1];
                srcPos = 2;
                newArgs[0] = args[1];
                newArgs[1] = args[0];
            }
            newArgs[2] = "true";
            int copyLen = args.length - srcPos;
            System.arraycopy(args, srcPos, newArgs, 3, copyLen);
        }
        return newArgs;
    }

    public Mode getLastModeParsed() {
        return m_lastModeParsed;
    }

    public Modes getModes() {
        return m_modes;
    }
}
