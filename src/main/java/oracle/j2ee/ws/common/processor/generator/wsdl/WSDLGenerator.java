package oracle.j2ee.ws.common.processor.generator.wsdl;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.tools.wsa.WSDLCapabilityAssertionsGenerator;

/**
 * Writes the WSDL of the model through the JAX-RPC engine, then adds to each port the capability
 * assertions that {@link WSDLCapabilityAssertionsGenerator} found for it, as a WS-Policy element.
 */
public class WSDLGenerator extends com.sun.xml.rpc.processor.generator.WSDLGenerator {
    private static final String WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";
    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

    public WSDLGenerator() {
    }

    public void perform(com.sun.xml.rpc.processor.model.Model model,
                        com.sun.xml.rpc.processor.config.Configuration config, Properties options) {
        super.perform(model, config, options);
        Map assertions = (Map)model.getProperty(WSDLCapabilityAssertionsGenerator.ASSERTIONS);
        File wsdl = lastWsdl(Configuration.of(config));
        if (assertions != null && !assertions.isEmpty() && wsdl != null) {
            addAssertions(wsdl, assertions);
        }
    }

    private static File lastWsdl(Configuration config) {
        File wsdl = null;
        for (Iterator i = config.getEnvironment().getGeneratedFiles(); i.hasNext(); ) {
            GeneratedFileInfo info = (GeneratedFileInfo)i.next();
            if ("Wsdl".equals(info.getType())) {
                wsdl = info.getFile();
            }
        }
        return wsdl;
    }

    private static void addAssertions(File wsdl, Map assertions) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(wsdl);
            NodeList ports = document.getElementsByTagNameNS(WSDL, "port");
            for (int i = 0; i < ports.getLength(); i++) {
                Element port = (Element)ports.item(i);
                List names = (List)assertions.get(port.getAttribute("name"));
                if (names == null || names.isEmpty()) {
                    continue;
                }
                Element policy = document.createElementNS(WSP, "wsp:Policy");
                for (Iterator n = names.iterator(); n.hasNext(); ) {
                    QName name = (QName)n.next();
                    policy.appendChild(document.createElementNS(name.getNamespaceURI(), name.getPrefix() + ":"
                                                                + name.getLocalPart()));
                }
                port.insertBefore(policy, port.getFirstChild());
            }
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(wsdl));
        } catch (Exception e) {
            throw new IllegalStateException("cannot add the capability assertions to " + wsdl + ": " + e.getMessage(), e);
        }
    }
}
