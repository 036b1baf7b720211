package oracle.j2ee.ws.common.tools.util;

import java.util.Enumeration;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.j2ee.ws.common.tools.api.Handler;

/**
 * Turns the handlers configured on a port into the handler chain of the processor model.
 */
public class HandlerInfo {
    /**
     * Private: the class only has a static method.
     */
    private HandlerInfo() {
    }

    /**
     * A chain of the handlers in the given order: each keeps its name, class, init parameters
     * and SOAP headers, and the chain plays the SOAP roles of all of them.
     */
    public static HandlerChainInfo getHandlerChainInfo(Handler[] handlers) {
        HandlerChainInfo chain = new HandlerChainInfo();
        // handlers must not be null. An empty array gives an empty chain.
        for (int i = 0; i < handlers.length; i++) {
            Handler handler = handlers[i];
            oracle.j2ee.ws.tools.wsa.HandlerInfo info =
                new oracle.j2ee.ws.tools.wsa.HandlerInfo(handler.getHandlerName(),
                                                         handler.getHandlerClass());
            // propertyNames also lists names from the Properties' defaults, so those become init
            // parameters as well.
            Properties params = handler.getInitParams();
            if (params != null) {
                for (Enumeration names = params.propertyNames(); names.hasMoreElements(); ) {
                    String name = (String)names.nextElement();
                    info.addInitParam(new oracle.j2ee.ws.tools.wsa.HandlerInfo.ParamValueType(
                        name, params.getProperty(name)));
                }
            }
            if (handler.getSoapHeaders() != null) {
                for (int j = 0; j < handler.getSoapHeaders().length; j++) {
                    info.addHeaderName(handler.getSoapHeaders()[j]);
                }
            }
            if (handler.getSoapRoles() != null) {
                for (int j = 0; j < handler.getSoapRoles().length; j++) {
                    info.addSoapRole(handler.getSoapRoles()[j]);
                    // A role that several handlers play is passed to the chain once for each of
                    // them.
                    chain.addRole(handler.getSoapRoles()[j]);
                }
            }
            // Each handler is added after its parameters, headers and roles are set, so the chain
            // keeps the array's order.
            chain.add(info);
        }
        return chain;
    }
}
