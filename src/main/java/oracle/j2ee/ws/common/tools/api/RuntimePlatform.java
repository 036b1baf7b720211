package oracle.j2ee.ws.common.tools.api;

/**
 * The application server that generated JAX-WS artifacts target; the value of the platform
 * option is the constant's exact name.
 */
public enum RuntimePlatform {
    /**
     * Renaming a constant changes the option value that selects it.
     */
    JRF,
    WLS,
    JBOSS,
    WAS
}
