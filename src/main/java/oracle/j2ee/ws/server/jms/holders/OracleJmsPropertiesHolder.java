package oracle.j2ee.ws.server.jms.holders;

import javax.xml.rpc.holders.Holder;

import oracle.j2ee.ws.server.jms.OracleJmsProperties;

/**
 * Holder of the JMS properties returned by a receive operation.
 */
public final class OracleJmsPropertiesHolder implements Holder {

    /**
     * This stays null, or keeps its earlier value, when a receive takes no message.
     */
    public OracleJmsProperties value;

    public OracleJmsPropertiesHolder() {
    }

    public OracleJmsPropertiesHolder(OracleJmsProperties value) {
        this.value = value;
    }
}
