package oracle.j2ee.ws.common.metadata.annotation;

import javax.jws.WebService;

/**
 * Tells, through its exit code, whether a class is an annotated web service: 0 when the class
 * named by the only argument carries @javax.jws.WebService, 1 when it does not, 2 when it cannot
 * be loaded. Run in a JVM on the user's class path.
 */
public class AnnotationsChecker {
    public static void main(String[] args) {
        int code;
        try {
            // args[0] is required. The class is not initialized, so none of its static code runs.
            // LinkageError covers a class whose supertypes cannot be loaded.
            Class cls = Class.forName(args[0], false, AnnotationsChecker.class.getClassLoader());
            code = cls.isAnnotationPresent(WebService.class) ? 0 : 1;
        } catch (ClassNotFoundException | LinkageError e) {
            System.err.println(e);
            code = 2;
        }
        System.exit(code);
    }
}
