package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

/**
 *  Represents each mode that can be specificed on the wsa command-line.
 *
 *  <p>
 *   Since modes are defined in XML file, options and defaults are kept generic
 *   until the Mode is called upon to validate that the options specified in
 *   XML tags under the mode are valid option names.
 */
public class Mode extends Option {


    public Mode(String name, String descriptionKey) {
        super(name, descriptionKey);
    }


    public Map getRequired() {
        return m_required;
    }


    public void setRequired(Map required) {
        m_required = required;
    }


    public Map getOptional() {
        return m_optional;
    }


    public void setOptional(Map optional) {
        m_optional = optional;
    }


    public boolean isSupportsPortConfig() {
        return m_supportsPortConfig;
    }


    public void setSupportsPortConfig(boolean supportsPortConfig) {
        m_supportsPortConfig = supportsPortConfig;
    }


    public boolean isSupportsPortTypeConfig() {
        return m_supportsPortTypeConfig;
    }


    public void setSupportsPortTypeConfig(boolean supportsPortTypeConfig) {
        m_supportsPortTypeConfig = supportsPortTypeConfig;
    }


    public boolean isSupportsOnlyJaxwsBinding() {
        return m_supportsOnlyJaxwsBinding;
    }


    public void setSupportsOnlyJaxwsBinding(boolean supportsOnlyJaxwsBinding) {
        this.m_supportsOnlyJaxwsBinding = supportsOnlyJaxwsBinding;
    }


    /**
     * Adds a copy of every optional option the user did not give, set to its default. The shared
     * definitions in m_optional are never modified.
     */
    public void addDefaultOptions(Map options) {
        Iterator optionalIterator = m_optional.values().iterator();

        while (optionalIterator.hasNext()) {
            Option option = (Option) optionalIterator.next();

            String name = option.getName();

            if (!options.containsKey(name)) {

                Option arg = new Option(option);

                options.put(option.getName(), arg);

                String aDefault = option.getDefault();

                // An invalid default is reported but the copy is still added, with the invalid
                // value left in place.
                try {
                    arg.setValue(aDefault);
                } catch (CommandLineException e) {
                    AssemblerMessages.severeInvalidDefaultValue(e.getMessage());
                }

                // Marked after setValue so callers can tell defaults from values the user actually
                // typed.
                arg.setUserSpecified(false);
            }
        }
    }


    /**
     * Requires setRequired and setOptional to have been called; a null map here throws
     * NullPointerException.
     */
    public void validate(Map options) throws CommandLineException {

        List missingRequiredOptions = new ArrayList();

        Iterator requiredIterator = m_required.values().iterator();

        while (requiredIterator.hasNext()) {
            Option option = (Option) requiredIterator.next();
            String name = option.getName();

            if (!options.containsKey(name)) {
                missingRequiredOptions.add(name);
            }
        }

        // All missing required names are collected first so one error lists them together, e.g.
        // "input, output".
        if (missingRequiredOptions.size() > 0) {
            StringBuffer missing = new StringBuffer();

            for (Iterator iter = missingRequiredOptions.iterator();
                    iter.hasNext();) {
                missing.append((String) iter.next());

                if (iter.hasNext()) {
                    missing.append(", ");
                }
            }

            throw new CommandLineException("OWS-30153",
                                           new Object[] { missing },
                                           CommandLineException.MISSING_REQUIRED_OPTION);
        }

        // Every given option, including defaults added by addDefaultOptions, must be declared as
        // required or optional for this mode.
        Iterator optionIterator = options.values().iterator();

        while (optionIterator.hasNext()) {
            Option option = (Option) optionIterator.next();
            String name = option.getName();

            if (!m_optional.containsKey(name) &&
                    !m_required.containsKey(name)) {
                throw new CommandLineException("OWS-30154",
                                               new Object[] { getName(), name },
                                               CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
            }
        }
    }


    public boolean isSupportsHandlers() {
        return m_supportsHandlers;
    }


    public void setSupportsHandlers(boolean supportsHandlers) {
        this.m_supportsHandlers = supportsHandlers;
    }


    public boolean isSupportsProxy() {
        return m_supportsProxy;
    }


    public void setSupportsProxy(boolean supportsProxy) {
        this.m_supportsProxy = supportsProxy;
    }


    /**
     * determines if the given optionName (string) is mapped to a required option
     * @param optionName
     * @return true if mapped to a required option false otherwise
     */
    public boolean isRequiredOption(String optionName) {
        Map required = getRequired();
        if (required != null) {
            return required.get(optionName) != null;
        }

        return false;
    }


    /**
     * determine if the given option name is either a requried or optional option for this mode
     * @param optionName
     * @return true if the option is required or optional for this mode, false otherwise
     */
    public boolean isSupportedOption(String optionName) {
        if (isRequiredOption(optionName)) {
            return true;
        }

        Map options = getOptional();
        if (options != null) {
            return options.get(optionName) != null;
        }

        return false;
    }


    private Map m_required;
    private Map m_optional;
    private boolean m_supportsHandlers;
    private boolean m_supportsProxy;
    private boolean m_supportsPortConfig;
    private boolean m_supportsPortTypeConfig;
    private boolean m_supportsOnlyJaxwsBinding;


}
