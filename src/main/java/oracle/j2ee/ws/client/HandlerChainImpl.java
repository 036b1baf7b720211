package oracle.j2ee.ws.client;

import java.util.List;

/**
 * The handlers that a stub runs on each request and response, built from their handler infos.
 */
public class HandlerChainImpl extends com.sun.xml.rpc.client.HandlerChainImpl {
    /**
     * All behavior comes from the superclass; this only gives the type in this package.
     */
    public HandlerChainImpl(List handlerInfos) {
        super(handlerInfos);
    }
}
