package oracle.j2ee.ws.tools.wsa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;

/**
 * Finds the capabilities of each port that a client must know of and records them on the model
 * as policy assertions, which the WSDL generator then writes into the port. A port that supports
 * MTOM asserts optimized MIME serialization.
 */
public class WSDLCapabilityAssertionsGenerator implements ProcessorAction {
    /** Model property: port local name to the list of assertion names (QName) of the port. */
    public static final String ASSERTIONS = "oracle.j2ee.ws.model.capabilityAssertions";

    /**
     * "wsoma" is the prefix the QName carries for this namespace.
     */
    static final QName OPTIMIZED_MIME_SERIALIZATION =
        new QName("http://schemas.xmlsoap.org/ws/2004/09/policy/optimizedmimeserialization",
                  "OptimizedMimeSerialization", "wsoma");

    public WSDLCapabilityAssertionsGenerator() {
    }

    public void perform(Model model, Configuration config, Properties options) {
        // The map is stored even when empty, so the property is always present after this action
        // runs.
        Map assertions = new HashMap();
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            for (Iterator p = ((Service)s.next()).getPorts(); p.hasNext(); ) {
                Port port = (Port)p.next();
                List names = new ArrayList();
                if (port.isMtomSupport()) {
                    names.add(OPTIMIZED_MIME_SERIALIZATION);
                }
                // Ports without assertions get no entry, so a missing key means no assertions.
                if (!names.isEmpty()) {
                    // Keyed by local name only. Ports with the same local name in different
                    // services share one entry, and the last port visited replaces the earlier
                    // ones.
                    assertions.put(port.getName().getLocalPart(), names);
                }
            }
        }
        model.getEngineModel().setProperty(ASSERTIONS, assertions);
    }
}
