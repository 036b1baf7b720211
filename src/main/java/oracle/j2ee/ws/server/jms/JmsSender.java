package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/**
 * Endpoint interface of a JMS service that only sends: the document in the SOAP body is
 * sent as a message to the configured queue or topic.
 */
public interface JmsSender extends Remote {

    /**
     * Sends the document as a text message to the send destination.
     */
    public void send(SOAPElement message) throws RemoteException;
}
