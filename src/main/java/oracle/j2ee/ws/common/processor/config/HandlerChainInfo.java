package oracle.j2ee.ws.common.processor.config;

/**
 * The handlers of a port, in the order they run, with the SOAP roles they play.
 */
public class HandlerChainInfo extends com.sun.xml.rpc.processor.config.HandlerChainInfo {
}
