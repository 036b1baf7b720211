package oracle.j2ee.ws.common.processor.generator.wsdl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.tools.wsa.WSDLCapabilityAssertionsGenerator;

/**
 * Writes the WSDL of the model: through the JAX-RPC engine for a model built from Java, as a copy
 * of the WSDL for a model read from one. Then adds to each port the capability assertions that
 * {@link WSDLCapabilityAssertionsGenerator} found for it, as a WS-Policy element.
 */
public class WSDLGenerator extends com.sun.xml.rpc.processor.generator.WSDLGenerator {
    private static final String WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";
    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

    public WSDLGenerator() {
    }

    public void perform(com.sun.xml.rpc.processor.model.Model model,
                        com.sun.xml.rpc.processor.config.Configuration config, Properties options) {
        Configuration configuration = Configuration.of(config);
        if (configuration.getModelInfo() instanceof WSDLModelInfo) {
            copyWsdl((WSDLModelInfo)configuration.getModelInfo(), configuration, options);
        } else {
            super.perform(model, config, options);
        }
        Map assertions = (Map)model.getProperty(WSDLCapabilityAssertionsGenerator.ASSERTIONS);
        File wsdl = lastWsdl(configuration);
        if (assertions != null && !assertions.isEmpty() && wsdl != null) {
            addAssertions(wsdl, assertions);
        }
    }

    /**
     * Writes the WSDL a model was read from into the output directory, under its own file name.
     */
    private static void copyWsdl(WSDLModelInfo modelInfo, Configuration config, Properties options) {
        String path = modelInfo.getLocation().getPath();
        File wsdl = new File(options.getProperty("nonclassDestinationDirectory"), path.substring(path.lastIndexOf('/') + 1));
        try {
            InputStream in = modelInfo.getLocation().openStream();
            try {
                Files.copy(in, wsdl.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + wsdl + ": " + e.getMessage(), e);
        }
        config.getEnvironment().addGeneratedFile(new GeneratedFileInfo(wsdl, "Wsdl"));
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
