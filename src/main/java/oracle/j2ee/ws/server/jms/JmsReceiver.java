package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/**
 * Endpoint interface of a JMS service that only receives: the next message of the configured
 * queue or topic is returned as the document in the SOAP body.
 */
public interface JmsReceiver extends Remote {

    /**
     * Takes the next message from the receive destination, or null when none came within the
     * receive timeout.
     */
    public SOAPElement receive() throws RemoteException;
}
