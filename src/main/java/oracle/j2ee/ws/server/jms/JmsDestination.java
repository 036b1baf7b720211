package oracle.j2ee.ws.server.jms;

/**
 * Endpoint interface of a JMS service that both sends and receives.
 */
public interface JmsDestination extends JmsSender, JmsReceiver {
}
