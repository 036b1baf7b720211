/*
 * Supplies the texts that VerifyResult.getMessage fetches by key through
 * BaseMessageBundle.getString, which fills {0} from the result's arguments.
 */
package oracle.j2ee.ws.common.tools;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Message table of the verification results (VerifyResult), keyed by IDs of the form
 * "OWS-00nnn".
 */
public class VerifyMessageBundle extends BaseMessageBundle {
    /**
     * Keep the marker row first; a key that VerifyResult uses but this table lacks makes the
     * lookup throw MissingResourceException. For example, OWS-00420 with the argument app.jar
     * reads "The EJB archive or directory app.jar does not exist."
     */
    static final Object[][] CONTENTS = {
            VerifyMessageBundle.OJDL_MARKER_CONTENTS,

            {"OWS-00420", "The EJB archive or directory {0} does not exist."},

            {"OWS-00422", "The ejb-jar.xml of {0} cannot be parsed."},

            {"OWS-00423", "No session bean named {0} is declared in ejb-jar.xml."},

            {"OWS-00425", "{0} holds no META-INF/ejb-jar.xml."},

            {"OWS-00426", "The ejb-jar.xml declares no session bean."},

            {"OWS-00427", "A stateful session bean cannot be exposed as a web service."}
    };

    /**
     * Returns the shared static array itself, so entries must not be changed at run time.
     */
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
