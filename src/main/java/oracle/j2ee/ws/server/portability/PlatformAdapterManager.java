package oracle.j2ee.ws.server.portability;

import oracle.j2ee.ws.server.portability.adapters.GenericWSWarAnnotationListener;

/**
 * Keeps the adapters through which the tools meet the container they assemble for. The tools run
 * outside any container, so they use the generic adapters, which work from the module's
 * descriptors and annotations alone.
 */
public class PlatformAdapterManager {

    private static Class s_warAnnotationListener;

    /**
     * Installs the generic adapters, loaded by the thread's context class loader when it has one.
     */
    public static synchronized void resetToGenericAdapters() {
        String name = GenericWSWarAnnotationListener.class.getName();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            s_warAnnotationListener = loader == null ? GenericWSWarAnnotationListener.class
                : Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            s_warAnnotationListener = GenericWSWarAnnotationListener.class;
        }
    }

    /**
     * The class that builds a war's web services descriptors from its annotations.
     */
    public static synchronized Class getWarAnnotationListenerClass() {
        return s_warAnnotationListener;
    }
}
