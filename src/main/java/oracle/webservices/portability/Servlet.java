package oracle.webservices.portability;

import java.util.Map;

/**
 * A servlet declared in a web module.
 */
public abstract class Servlet {
    /**
     * The servlet's init parameters, name to value.
     */
    public abstract Map<String, String> getInitParams();
}
