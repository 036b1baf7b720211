package oracle.j2ee.ws.common.tools.api;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;

/**
 * Whether asynchronous methods are generated on a JAX-WS SEI: as the binding customizations
 * say (DEFAULT), for every operation (ALL), or for none (NONE).
 */
public class GenAsyncMethodOption {
    /**
     * The only three instances, as the constructor is private, so callers and the methods below
     * compare them with ==.
     */
    public static final GenAsyncMethodOption DEFAULT = new GenAsyncMethodOption("default");
    public static final GenAsyncMethodOption ALL = new GenAsyncMethodOption("all");
    public static final GenAsyncMethodOption NONE = new GenAsyncMethodOption("none");

    private String m_name;

    private GenAsyncMethodOption(String name) {
        m_name = name;
    }

    /**
     * The option for a command-line value, case ignored: "default", "all" (or "true"), "none"
     * (or "false"); null or blank gives DEFAULT.
     *
     * @throws IllegalArgumentException for any other value
     */
    public static GenAsyncMethodOption fromString(String value) {
        if (value == null || value.trim().length() == 0) {
            return DEFAULT;
        }
        // Trimmed before matching, so " All " gives ALL and " false " gives NONE.
        String v = value.trim();
        if (v.equalsIgnoreCase(DEFAULT.m_name)) {
            return DEFAULT;
        }
        if (v.equalsIgnoreCase(ALL.m_name) || v.equalsIgnoreCase("true")) {
            return ALL;
        }
        if (v.equalsIgnoreCase(NONE.m_name) || v.equalsIgnoreCase("false")) {
            return NONE;
        }
        // Any other non-blank value, e.g. "yes", ends here.
        throw new IllegalArgumentException(BaseMessageBundle.getString(AssemblerMessageBundle.class,
            "OWS-30035", new Object[] { "genAsyncMethods" }));
    }

    /**
     * Whether async methods are generated given the customization's enableAsyncMapping, which
     * is null when no customization set it (then false).
     */
    public boolean getEffectiveAsyncMappingEnabled(Boolean enableAsyncMapping) {
        if (this == ALL) {
            return true;
        }
        if (this == NONE) {
            return false;
        }
        // DEFAULT defers to the customization; an absent one counts as false, not true.
        return enableAsyncMapping != null && enableAsyncMapping.booleanValue();
    }

    public String toString() {
        return m_name;
    }
}
