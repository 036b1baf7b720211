/*
 * Runs as a processor action on a model that is already built. It finds the descriptor file
 * through the model info and parses it namespace-aware. It then walks the port-component elements
 * in document order, matches each to a port by local name and applies that component's child
 * settings to it. A missing descriptor leaves the model untouched, while one that cannot be parsed
 * stops the run with a ModelerException.
 */
package oracle.j2ee.ws.common.processor.modeler;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;

/**
 * Puts the port settings of the oracle web services descriptor that the model info names onto the
 * ports of the model: for each port-component named like a WSDL port, its endpoint-address-uri
 * becomes the servlet URL pattern, its mtom-support (true or false) the MTOM support, and its
 * property elements (name attribute, text value) are added to the proprietary properties.
 */
public class OracleWebServicesModeler implements ProcessorAction {
    public void perform(Model model, Configuration config, Properties options) {
        File file = descriptor(model.getModelInfo());
        // No descriptor configured, or a path that is not an existing regular file, is not an
        // error: the model stays as it was.
        if (file == null || !file.isFile()) {
            return;
        }
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            throw new ModelerException("cannot read " + file + ": " + e.getMessage());
        }
        // The wildcard namespace matches port-component elements in any namespace and at any
        // depth; a later component naming the same port overwrites the earlier one's URL pattern
        // and MTOM setting.
        NodeList components = root.getElementsByTagNameNS("*", "port-component");
        for (int i = 0; i < components.getLength(); i++) {
            Element component = (Element)components.item(i);
            Port port = findPort(model, component.getAttribute("name"));
            if (port != null) {
                apply(component, port);
            }
        }
    }

    private static void apply(Element component, Port port) {
        // Only direct child elements count; text, comments and child elements with other names are
        // passed over.
        for (Node n = component.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element)) {
                continue;
            }
            String name = n.getLocalName();
            if ("endpoint-address-uri".equals(name)) {
                port.setServletUrlPattern(n.getTextContent().trim());
            } else if ("mtom-support".equals(name)) {
                // Boolean.valueOf gives true only for the text true in any letter case; any other
                // text, such as yes or 1, turns MTOM support off.
                port.setMtomSupport(Boolean.valueOf(n.getTextContent().trim()).booleanValue());
            } else if ("property".equals(name)) {
                // The properties object is created on first need and attached to the port, so
                // later property elements add to the same set; a repeated name keeps the last
                // value.
                Properties properties = port.getProprietaryProperties();
                if (properties == null) {
                    properties = new Properties();
                    port.setProprietaryProperties(properties);
                }
                properties.setProperty(((Element)n).getAttribute("name"), n.getTextContent().trim());
            }
        }
    }

    private static Port findPort(Model model, String name) {
        for (Iterator s = model.getServices(); s.hasNext(); ) {
            for (Iterator p = ((Service)s.next()).getPorts(); p.hasNext(); ) {
                Port port = (Port)p.next();
                // Only the local part of the port's qualified name is compared, so when two
                // services have ports of the same local name, the first one met across the
                // services wins.
                if (port.getName().getLocalPart().equals(name)) {
                    return port;
                }
            }
        }
        return null;
    }

    /**
     * Only RMI and WSDL model info carry a descriptor; any other kind gives null, which perform
     * treats as nothing to do.
     */
    private static File descriptor(ModelInfo info) {
        if (info instanceof RmiModelInfo) {
            return ((RmiModelInfo)info).getWsmConfigFile();
        }
        if (info instanceof WSDLModelInfo) {
            return ((WSDLModelInfo)info).getWsmConfigFile();
        }
        return null;
    }
}
