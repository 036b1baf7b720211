/*
 * Builds a handler chain by walking the element's handler children and turning each one into a
 * HandlerInfo with its init parameters, header QNames and roles. Each role is recorded on both the
 * handler and the chain, so the chain holds the roles of all its handlers together.
 */
package oracle.j2ee.ws.tools.wsa;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

/**
 * Reads a handler chain from a configuration element whose handler children have the form of
 * the J2EE web services descriptor: handler-name, handler-class, init-param (description*,
 * param-name, param-value), soap-header (a prefixed QName) and soap-role.
 */
public class HandlerConfig {
    private HandlerConfig() {
    }

    /**
     * The chain of the element's handler children, in document order; empty when it has none.
     */
    public static HandlerChainInfo parseHandlerChain(XMLElement element) throws XSLException {
        HandlerChainInfo chain = new HandlerChainInfo();
        NodeList handlers = element.selectNodes("handler");
        for (int i = 0; i < handlers.getLength(); i++) {
            XMLElement handler = (XMLElement)handlers.item(i);
            HandlerInfo info = new HandlerInfo(handler.valueOf("handler-name").trim(),
                                               handler.valueOf("handler-class").trim());
            NodeList params = handler.selectNodes("init-param");
            for (int j = 0; j < params.getLength(); j++) {
                XMLNode param = (XMLNode)params.item(j);
                HandlerInfo.ParamValueType value = new HandlerInfo.ParamValueType(
                    param.valueOf("param-name").trim(), param.valueOf("param-value").trim());
                NodeList descriptions = param.selectNodes("description");
                for (int k = 0; k < descriptions.getLength(); k++) {
                    value.addDescription(((XMLNode)descriptions.item(k)).getText().trim());
                }
                // addInitParam keys by parameter name, so a repeated param-name replaces the
                // earlier one, both in the map and in the properties.
                info.addInitParam(value);
            }
            NodeList headers = handler.selectNodes("soap-header");
            for (int j = 0; j < headers.getLength(); j++) {
                XMLElement header = (XMLElement)headers.item(j);
                String qname = header.getText().trim();
                // For "ns1:Auth" colon is 3, so the prefix is "ns1" and the local part is "Auth".
                // Without a colon, colon is -1: the prefix is null, so the default namespace is
                // looked up, and substring(0) keeps the whole text.
                int colon = qname.indexOf(':');
                String prefix = colon < 0 ? null : qname.substring(0, colon);
                String namespace = header.lookupNamespaceURI(prefix);
                // An unbound prefix yields a null namespace, which becomes the empty namespace
                // here.
                info.addHeaderName(new QName(namespace == null ? "" : namespace,
                                             qname.substring(colon + 1)));
            }
            NodeList roles = handler.selectNodes("soap-role");
            for (int j = 0; j < roles.getLength(); j++) {
                String role = ((XMLNode)roles.item(j)).getText().trim();
                info.addSoapRole(role);
                chain.addRole(role);
            }
            chain.add(info);
        }
        return chain;
    }
}
