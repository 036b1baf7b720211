package oracle.j2ee.ws.server.portability;

/**
 * Keeps the adapters through which the tools meet the container they assemble for. The tools run
 * outside any container, so they use the generic adapters, which work from the module's
 * descriptors and annotations alone.
 */
public class PlatformAdapterManager {

    /**
     * Installs the generic adapters. They are the only adapters the tools have, and the callers
     * create them directly, so there is nothing to look up or install.
     */
    public static synchronized void resetToGenericAdapters() {
    }
}
