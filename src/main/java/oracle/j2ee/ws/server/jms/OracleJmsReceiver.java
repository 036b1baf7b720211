package oracle.j2ee.ws.server.jms;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.soap.SOAPElement;

import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;

/**
 * Receiving endpoint interface that returns the JMS message properties in a SOAP header.
 */
public interface OracleJmsReceiver extends Remote {

    /**
     * Takes the next message; its JMS properties are put into the holder.
     */
    public SOAPElement receive(OracleJmsPropertiesHolder properties)
        throws RemoteException;
}
