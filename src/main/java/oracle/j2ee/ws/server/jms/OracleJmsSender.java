package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

/**
 * Sending endpoint interface whose JMS message properties travel in a SOAP header.
 */
public interface OracleJmsSender extends Remote {

    /**
     * Sends the document; the properties given override the endpoint's defaults.
     */
    public void send(SOAPElement message, OracleJmsProperties properties)
        throws RemoteException;
}
