/*
 * Message texts for the checks of annotated implementation classes, as key and pattern pairs;
 * AnnotationsVerifierEx passes a key and its arguments to BaseMessageBundle.getString with this
 * class to build a failure's message.
 */
package oracle.j2ee.ws.common.metadata.annotation;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Messages of the checks of annotated (JSR-181) web service implementation classes, keyed
 * "OWS-007nn".
 */
public class AnnotationMessageBundle extends BaseMessageBundle {
    /**
     * In each pattern {0}, {1} take the arguments in order; OWS-00704, for example, gets the
     * endpoint interface name first and the class name second, as the verifier passes them.
     */
    static final Object[][] CONTENTS = {
            AnnotationMessageBundle.OJDL_MARKER_CONTENTS,
            {"OWS-00700", "The class {0} cannot be loaded: {1}"},
            {"OWS-00701", "The class {0} has no @javax.jws.WebService annotation."},
            {"OWS-00702", "The web service implementation class {0} must be public, not abstract and not final."},
            {"OWS-00703", "The web service implementation class {0} must have a public constructor without arguments."},
            {"OWS-00704", "The endpoint interface {0} of {1} is not an interface."},
            {"OWS-00705", "The web service implementation class {0} has no public method to expose."},
    };

    /**
     * Hands out the shared table itself, so callers must not change it.
     */
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
