package oracle.j2ee.ws.client;

import javax.xml.rpc.handler.HandlerChain;

import com.sun.xml.rpc.soap.message.SOAPMessageContext;

import oracle.j2ee.ws.common.soap.message.InternalSOAPMessage;

/**
 * The state of one call of a stub: the message context, the request being built and the response
 * read back.
 */
public class StreamingSenderState extends com.sun.xml.rpc.client.StreamingSenderState {
    /**
     * Both are null until first asked for; each getter makes its message once.
     */
    private InternalSOAPMessage m_request;
    private InternalSOAPMessage m_response;

    public StreamingSenderState(SOAPMessageContext context, HandlerChain handlerChain,
                                boolean useFastInfoset, boolean acceptFastInfoset) {
        super(context, handlerChain, useFastInfoset, acceptFastInfoset);
    }

    /**
     * The request, made on the message of the context on first use.
     */
    public InternalSOAPMessage getRequest() {
        // Made once; later calls return the same object even if the context holds another message
        // by then.
        if (m_request == null) {
            m_request = new InternalSOAPMessage(getMessageContext().getMessage());
        }
        return m_request;
    }

    /**
     * The response, made on the message the transport left in the context on first use; it
     * answers the operation of the request.
     */
    public InternalSOAPMessage getResponse() {
        // Made once, from whatever message the context holds at the first call, so callers must
        // not ask before the transport has left the response there.
        if (m_response == null) {
            m_response = new InternalSOAPMessage(getMessageContext().getMessage());
            // Takes the request's operation code, so the response is read as the answer to that
            // operation.
            m_response.setOperationCode(getRequest().getOperationCode());
        }
        return m_response;
    }
}
