package oracle.j2ee.ws.client;

import javax.xml.rpc.handler.HandlerChain;

import com.sun.xml.rpc.soap.message.SOAPMessageContext;

import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.streaming.StreamingAdapter;
import oracle.j2ee.ws.common.streaming.XMLReader;

/**
 * Base of the generated stubs: the properties of the port (endpoint address, ...), the transport
 * the requests go out on (HTTP unless another transport factory is set), and the sending of a
 * request and reading of its response through the JAX-RPC engine.
 */
public abstract class StubBase extends com.sun.xml.rpc.client.StubBase {

    protected StubBase(HandlerChain handlerChain) {
        super(handlerChain);
    }

    /**
     * Starts a call: a new message context with a request message.
     */
    protected StreamingSenderState _start(HandlerChain handlerChain) {
        // A fresh context for each call, so nothing of an earlier call carries over. The cast
        // below requires the chain to be a com.sun.xml.rpc.client.HandlerChainImpl; any other
        // chain fails with ClassCastException.
        SOAPMessageContext context = new SOAPMessageContext();
        ((com.sun.xml.rpc.client.HandlerChainImpl)handlerChain).addUnderstoodHeaders(_getUnderstoodHeaders());
        return new StreamingSenderState(context, handlerChain, useFastInfoset(), acceptFastInfoset());
    }

    /**
     * Reads the first element of the response body into the response of the state.
     */
    protected abstract void _readFirstBodyElement(XMLReader bodyReader,
                                                  SOAPDeserializationContext deserializationContext,
                                                  StreamingSenderState state) throws Exception;

    /**
     * The engine calls this overload with its own types. It adapts the reader and context and
     * passes on to the abstract overload. The cast assumes the state was made by _start of this
     * class.
     */
    protected void _readFirstBodyElement(com.sun.xml.rpc.streaming.XMLReader bodyReader,
                                         com.sun.xml.rpc.encoding.SOAPDeserializationContext deserializationContext,
                                         com.sun.xml.rpc.client.StreamingSenderState state) throws Exception {
        _readFirstBodyElement(StreamingAdapter.toXMLReader(bodyReader),
                              SOAPDeserializationContext.of(deserializationContext),
                              (StreamingSenderState)state);
    }
}
