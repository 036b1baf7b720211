package oracle.j2ee.ws.common.util;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaModel;

/**
 * Holds the Java model the tools resolve compiled classes through: one made from a class path,
 * or the one a file system supplies.
 */
public class JavaModelHelper {
    /**
     * Static, so there is one current model for the whole JVM, and each create or set call
     * replaces it for every later lookup.
     */
    private static JavaModel s_javaModel;
    private static ClassLoader s_classLoader;

    private JavaModelHelper() {
    }

    /**
     * Makes a Java model over the class path the current one.
     *
     * @param parent the loader the model's classes delegate to; null for this tool's loader
     * @param classPath the class path, entries separated by the path separator
     */
    public static void createJavaModel(ClassLoader parent, String classPath) {
        s_javaModel = new JavaModel(classPath);
        // The loader is taken once here and reused by every lookup.
        s_classLoader = s_javaModel.getClassLoader(
                (parent != null) ? parent : JavaModelHelper.class.getClassLoader());
    }

    /**
     * Makes the given model the current one; null leaves no model.
     */
    public static void setJavaModel(JavaModel javaModel) {
        s_javaModel = javaModel;
        s_classLoader = (javaModel == null) ? null : javaModel.getClassLoader(JavaModelHelper.class.getClassLoader());
    }

    /**
     * @return the class of the given name, loaded through the current model, or through the
     *         context class loader when there is no model
     */
    public static JavaClass getJavaClass(String className) throws ClassNotFoundException {
        ClassLoader loader = (s_classLoader != null) ? s_classLoader : Thread.currentThread().getContextClassLoader();
        // false: the class is not initialized, so its static initializers do not run while it is
        // only inspected.
        return new JavaClass(Class.forName(className, false, loader));
    }
}
