package oracle.j2ee.ws.server.deployment;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;

/**
 * The runtime settings of one port component, kept in oracle-webservices.xml: the address it is
 * published under, the implementor that serves it and the message options.
 */
public class WebServiceEndpoint {

    private Element m_element;
    private Map<String, String> m_implementorParams;
    private AsyncService m_asyncService;

    public WebServiceEndpoint(Element element) {
        m_element = element;
    }

    public String getName() {
        return m_element.getAttribute("name");
    }

    /**
     * The address below the context root; by default "/" followed by the port component name.
     */
    public String getEndpointAddressSubContextUri() {
        String uri = XMLUtil.getChildText(m_element, "endpoint-address-uri");
        // Only an absent element gives the default: port component "HelloPort" gives "/HelloPort".
        return uri == null ? "/" + getName() : uri;
    }

    public void setEndpointAddressSubContextUri(String uri) {
        XMLUtil.setChildText(m_element, "endpoint-address-uri", uri);
    }

    public String getImplementorType() {
        Element implementor = XMLUtil.getChildElement(m_element, "implementor");
        // Null, not empty, when either the implementor or its type is absent.
        if (implementor == null || !implementor.hasAttribute("type")) {
            return null;
        }
        return implementor.getAttribute("type");
    }

    public void setImplementorType(String type) {
        // Creates the implementor element when missing.
        getImplementor().setAttribute("type", type);
    }

    /**
     * The implementor parameters; changes to the map are written with the descriptor.
     */
    public Map<String, String> getImplementorParamMap() {
        // Read once and kept in file order. A repeated param name keeps the last value, and values
        // are trimmed.
        if (m_implementorParams == null) {
            m_implementorParams = new LinkedHashMap<String, String>();
            Element implementor = XMLUtil.getChildElement(m_element, "implementor");
            if (implementor != null) {
                for (Element param : XMLUtil.getChildElements(implementor, "param")) {
                    m_implementorParams.put(param.getAttribute("name"),
                        param.getTextContent().trim());
                }
            }
        }
        return m_implementorParams;
    }

    /**
     * The message processor pools of an asynchronous endpoint, or null for a synchronous one.
     */
    public AsyncService getAsyncService() {
        // Kept in memory only; nothing of it is written to the element.
        return m_asyncService;
    }

    public void setAsyncService(AsyncService asyncService) {
        m_asyncService = asyncService;
    }

    public void setDimeEncode(boolean dimeEncode) {
        // Written as "true" or "false"; the boolean setters below do the same.
        XMLUtil.setChildText(m_element, "dime-encode", String.valueOf(dimeEncode));
    }

    public void setMtomSupport(boolean mtomSupport) {
        XMLUtil.setChildText(m_element, "mtom-support", String.valueOf(mtomSupport));
    }

    public void setRestSupported(boolean restSupported) {
        XMLUtil.setChildText(m_element, "rest-support", String.valueOf(restSupported));
    }

    public void setConvertCData(boolean convertCData) {
        XMLUtil.setChildText(m_element, "convert-cdata", String.valueOf(convertCData));
    }

    public void setSoapVersion(String soapVersion) {
        XMLUtil.setChildText(m_element, "soap-version", soapVersion);
    }

    public void setStyle(String style) {
        XMLUtil.setChildText(m_element, "style", style);
    }

    /**
     * The tie class that dispatches the endpoint's requests to its implementation.
     */
    public void setTieClassName(String tieClassName) {
        XMLUtil.setChildText(m_element, "tie-class", tieClassName);
    }

    public void setModuleName(String moduleName) {
        XMLUtil.setChildText(m_element, "module-name", moduleName);
    }

    /**
     * Writes the implementor parameters back into the element.
     */
    void flush() {
        // When the map was never read, the params in the element stay as they are.
        if (m_implementorParams == null) {
            return;
        }
        // A map that was read creates the implementor element even when it is empty.
        Element implementor = getImplementor();
        for (Element param : XMLUtil.getChildElements(implementor, "param")) {
            implementor.removeChild(param);
        }
        for (Map.Entry<String, String> entry : m_implementorParams.entrySet()) {
            // Params are rewritten in map order after the implementor's other children.
            Element param = XMLUtil.addChild(implementor, "param", entry.getValue());
            param.setAttribute("name", entry.getKey());
        }
    }

    private Element getImplementor() {
        Element implementor = XMLUtil.getChildElement(m_element, "implementor");
        if (implementor == null) {
            implementor = XMLUtil.addChild(m_element, "implementor");
        }
        return implementor;
    }
}
