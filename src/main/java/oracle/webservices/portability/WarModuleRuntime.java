package oracle.webservices.portability;

import java.io.PrintWriter;
import java.util.List;

/**
 * The deployment descriptor of a web module (web.xml) as the assembler changes it, whatever the
 * application server it is deployed to.
 */
public abstract class WarModuleRuntime {
    /**
     * The servlet mappings (ServletMapping), in descriptor order.
     */
    public abstract List getServletMappings();

    /**
     * Declares a filter of the given class.
     *
     * @return false when the module declares it already
     */
    public abstract boolean addFilter(String filterClass);

    /**
     * Maps the filter of the given class to the module's requests.
     */
    public abstract void addFilterMapping(String filterClass);

    /**
     * Writes the descriptor.
     */
    public abstract void writeConfig(PrintWriter out);
}
