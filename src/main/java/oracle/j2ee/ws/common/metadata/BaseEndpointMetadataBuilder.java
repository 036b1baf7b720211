package oracle.j2ee.ws.common.metadata;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.Service;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLLocator;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.ibm.wsdl.Constants;

/**
 * Fits the model info of a service to a WSDL the user supplies for it: the service takes the name
 * and target namespace of the WSDL's first service, and each configured port without a name takes
 * the name (and, without an endpoint address, the SOAP address) of the WSDL port in the same
 * position.
 */
public class BaseEndpointMetadataBuilder {
    /**
     * @param wsdl the URL of the WSDL
     * @param locator reads the WSDL and its imports; <code>null</code> reads them from their URLs
     */
    public static void updatePortInfo(String wsdl, RmiModelInfo modelInfo, WSDLLocator locator) {
        Definition definition;
        Element serviceElement;
        try {
            WSDLReader reader = WSDLFactory.newInstance("com.ibm.wsdl.factory.WSDLFactoryImpl").newWSDLReader();
            reader.setFeature("javax.wsdl.verbose", false);
            // wsdl4j keeps services and ports in hash maps, so their order is read from the document
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(
                locator != null ? locator.getBaseInputSource() : new InputSource(wsdl));
            definition = locator != null ? reader.readWSDL(locator, document.getDocumentElement())
                : reader.readWSDL(wsdl, document);
            serviceElement = (Element)document.getElementsByTagNameNS(Constants.NS_URI_WSDL, "service").item(0);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + wsdl + ": " + e.getMessage(), e);
        }
        Service service = serviceElement == null ? null
            : definition.getService(new QName(definition.getTargetNamespace(), serviceElement.getAttribute("name")));
        List wsdlPortList = new ArrayList();
        if (service != null) {
            for (Element port : XMLUtil.getChildElements(serviceElement, "port")) {
                wsdlPortList.add(service.getPort(port.getAttribute("name")));
            }
        } else {
            // a service of an imported document
            Iterator services = definition.getAllServices().values().iterator();
            if (!services.hasNext()) {
                return;
            }
            service = (Service)services.next();
            wsdlPortList.addAll(service.getPorts().values());
        }
        modelInfo.setName(service.getQName().getLocalPart());
        modelInfo.setTargetNamespaceURI(service.getQName().getNamespaceURI());
        Iterator wsdlPorts = wsdlPortList.iterator();
        for (Iterator p = modelInfo.getPortTypes(); p.hasNext() && wsdlPorts.hasNext(); ) {
            Port[] ports = ((PortType)p.next()).getPorts();
            for (int i = 0; ports != null && i < ports.length && wsdlPorts.hasNext(); i++) {
                javax.wsdl.Port wsdlPort = (javax.wsdl.Port)wsdlPorts.next();
                if (ports[i].getName() == null) {
                    ports[i].setName(new QName(service.getQName().getNamespaceURI(), wsdlPort.getName()));
                }
                if (ports[i].getEndpointAddress() == null) {
                    ports[i].setEndpointAddress(address(wsdlPort));
                }
            }
        }
    }

    private static URL address(javax.wsdl.Port port) {
        for (Iterator i = port.getExtensibilityElements().iterator(); i.hasNext(); ) {
            Object element = i.next();
            if (element instanceof SOAPAddress) {
                try {
                    return new URL(((SOAPAddress)element).getLocationURI());
                } catch (MalformedURLException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
