package oracle.j2ee.ws.common.soap.message;

import javax.xml.soap.SOAPMessage;

/**
 * A SOAP message as a stub or tie handles it: the SAAJ message with its header blocks, its body
 * block and the code of the operation it calls.
 */
public class InternalSOAPMessage extends com.sun.xml.rpc.soap.message.InternalSOAPMessage {
    /**
     * All state and behaviour come from the engine's message class; only the type belongs to this
     * package.
     */
    public InternalSOAPMessage(SOAPMessage message) {
        super(message);
    }
}
