package oracle.j2ee.ws.common.resources;

/**
 * Message table of the shared web service code, keyed by message IDs.
 */
public class CommonMessageBundle extends BaseMessageBundle {
    /**
     * {0} is the port name and {1} the binding name, in the order CommonMessages passes them.
     */
    static final Object[][] CONTENTS = {
            OJDL_MARKER_CONTENTS,

            {"OWS-00550",
                    "The binding {1} of port {0} is not supported; the port is skipped."}
    };

    protected Object[][] getContents() {
        return CONTENTS;
    }
}
