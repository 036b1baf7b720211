package oracle.j2ee.ws.server.jms;

/**
 * All operations of a JMS endpoint, with and without property headers. The assembler picks one
 * of the narrower interfaces as the endpoint interface; the implementation serves them all.
 */
public interface JmsDestinationPort extends JmsDestination, OracleJmsDestination {
}
