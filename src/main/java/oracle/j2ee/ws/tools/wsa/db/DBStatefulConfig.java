package oracle.j2ee.ws.tools.wsa.db;

import java.util.Properties;

import oracle.j2ee.ws.common.tools.api.StatefulConfig;

/**
 * DBStatefulConfig sets properties for database based stateful webservices
 *
 */

public class DBStatefulConfig extends StatefulConfig {
    /**
     * DBStatefulConfig constructor
     *
     * @param isRecoverable - recoverable
     * @param affinityDuration - affinity duration
     * @param enableSession - session scope
     * @param enableCall - call scope
     * @param affinityValidation - affinity validation
     * @throws InvalidStatefulConfigException  Exception thrown in case of invalid config
     */
    public DBStatefulConfig(boolean isRecoverable, int affinityDuration,
                            boolean enableSession, boolean enableCall,
                            boolean affinityValidation)
		throws InvalidStatefulConfigException {
        // Validation of these values is left to StatefulConfig, which may throw
        // InvalidStatefulConfigException.
        super(isRecoverable, affinityDuration, enableSession, enableCall,
              affinityValidation);
    }

    /**
    * DBStatefulConfig constructor
    *
    * @param isRecoverable - recoverable
    * @param affinityDuration - affinity duration
    * @param enableSession - session scope
    * @param enableCall - call scope
    * @throws InvalidStatefulConfigException  Exception thrown in case of invalid config
    */
    public DBStatefulConfig(boolean isRecoverable, int affinityDuration,
                            boolean enableSession, boolean enableCall)
		throws InvalidStatefulConfigException {
        // Same as the other constructor, without the affinity validation argument.
        super(isRecoverable, affinityDuration, enableSession, enableCall);
    }

    /**
     * Gets the inherited properties with the factory type set to session database
     *
     * @return Properties
     */
    public Properties getProperties() {
        Properties runtimeDDProperties = super.getProperties();

        // Overrides any inherited factoryType with "session database"; other inherited properties
        // are kept as they are.
        runtimeDDProperties.setProperty("factoryType", "session database");
        return runtimeDDProperties;
    }

}
