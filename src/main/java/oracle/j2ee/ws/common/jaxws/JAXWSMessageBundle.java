package oracle.j2ee.ws.common.jaxws;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Message table of the JAX-WS tools, keyed by IDs of the form "OWS-50nnn". Texts may carry
 * numbered placeholders such as {0}.
 */
public class JAXWSMessageBundle extends BaseMessageBundle {
    /**
     * Each row pairs a key with its text, and the first row holds the marker entries the base
     * bundle defines. Keys must be unique. Exceptions use these keys as their messages, so
     * renaming a key here makes those exceptions report the bare key instead of the text.
     */
    static final Object[][] CONTENTS = {
            // OJDL marker entries
            JAXWSMessageBundle.OJDL_MARKER_CONTENTS,

            {"OWS-50018", "The synchronous interface file {0} does not exist."},

            {"OWS-50019", "The file {0} does not declare an interface."},

            {"OWS-50020", "The interface in {0} has no methods."},

            {"OWS-50021",
                    "The interface in {0} has more than one method; name the methods to make asynchronous."},

            {"OWS-50022", "The asynchronous interface file {0} does not exist."},

            {"OWS-50023", "The file {0} does not declare an asynchronous interface."},

            {"OWS-50024", "No Java model is available to read the asynchronous interface."},

            {"OWS-50130", "The application has no web module {0}; a new one is created."},

            {"OWS-50131", "The web module {0} of the application is updated."},

            {"OWS-50132",
                    "A WAR file cannot be given when the application already has the web module."},

            {"OWS-50133", "The web module {0} could not be extracted from the application."},

            {"OWS-50134", "The EJB deployment descriptor of {0} could not be read."},

            // the key the JAX-RPC test generator reports a nested failure with
            {"generator.nestedGeneratorError", "Generation failed: {0}"},
    };

    protected Object[][] getContents() {
        return CONTENTS;
    }
}
