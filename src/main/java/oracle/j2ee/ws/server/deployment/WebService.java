package oracle.j2ee.ws.server.deployment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;

/**
 * A webservice-description of webservices.xml with its port components, and the runtime
 * endpoints that oracle-webservices.xml keeps for them.
 */
public class WebService {

    private Element m_element;
    private OracleWebServicesXML m_proprietary;
    private List<PortComponent> m_portComponents;

    public WebService(Element element, OracleWebServicesXML proprietary) {
        m_element = element;
        m_proprietary = proprietary;
    }

    public Element getElement() {
        return m_element;
    }

    public String getName() {
        return XMLUtil.getChildText(m_element, "webservice-description-name");
    }

    public String getWSDLFile() {
        return XMLUtil.getChildText(m_element, "wsdl-file");
    }

    /**
     * Sets the wsdl-file; null removes it.
     */
    public void setWSDLFile(Object wsdlFile) {
        XMLUtil.setChildText(m_element, "wsdl-file", wsdlFile == null ? null : wsdlFile.toString());
    }

    public List<PortComponent> getPortComponents() {
        // Read from the element once. Later port components join only through addPortComponent.
        if (m_portComponents == null) {
            m_portComponents = new ArrayList<PortComponent>();
            for (Element pc : XMLUtil.getChildElements(m_element, "port-component")) {
                m_portComponents.add(new PortComponent(pc));
            }
        }
        return m_portComponents;
    }

    /**
     * Adds a port component of the given port of the WSDL, implemented by a servlet or an ejb.
     *
     * @param link the servlet-link or ejb-link of the service-impl-bean
     */
    public PortComponent addPortComponent(String name, QName wsdlPort, String sei, PortComponent.Link link) {
        // The list is built before the new element exists; built afterwards, it would hold the new
        // component and then add it a second time.
        List<PortComponent> components = getPortComponents();
        Element pc = XMLUtil.addChild(m_element, "port-component");
        XMLUtil.addChild(pc, "port-component-name", name);
        // The port is written as "wsdlns:LocalPart", with the prefix bound on the element itself;
        // TieGenerator strips the prefix again.
        Element port = XMLUtil.addChild(pc, "wsdl-port", "wsdlns:" + wsdlPort.getLocalPart());
        port.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:wsdlns", wsdlPort.getNamespaceURI());
        if (sei != null) {
            XMLUtil.addChild(pc, "service-endpoint-interface", sei);
        }
        // An empty bean ahead of any handler, for setLink to fill.
        XMLUtil.addChild(pc, "service-impl-bean");
        PortComponent component = new PortComponent(pc);
        component.setLink(link);
        components.add(component);
        return component;
    }

    /**
     * The endpoints of the port components, made in oracle-webservices.xml where missing.
     */
    public Collection<WebServiceEndpoint> getEndpoints() {
        List<WebServiceEndpoint> list = new ArrayList<WebServiceEndpoint>();
        for (PortComponent pc : getPortComponents()) {
            // One endpoint per port component, in their order.
            list.add(m_proprietary.getEndpoint(getName(), pc.getName()));
        }
        return list;
    }

    /**
     * The endpoint of the port component whose name is the servlet name, as it is for port
     * components linked to a servlet of the same name.
     */
    public WebServiceEndpoint getEndpointAssumingPCNIsServletName(String servletName) {
        return m_proprietary.getEndpoint(getName(), servletName);
    }
}
