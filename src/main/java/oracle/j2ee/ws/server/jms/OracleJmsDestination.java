package oracle.j2ee.ws.server.jms;

/**
 * Sending and receiving endpoint interface with the JMS message properties in SOAP headers.
 */
public interface OracleJmsDestination extends OracleJmsSender, OracleJmsReceiver {
}
