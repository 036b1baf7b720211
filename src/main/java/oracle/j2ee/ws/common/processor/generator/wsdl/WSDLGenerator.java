/*
 * Writes the WSDL file for a service model and then edits that file in place as a DOM. perform
 * either copies the WSDL the model was read from or lets the JAX-RPC engine write one. It then
 * takes the last generated file registered as type "Wsdl" and wraps it in a WsdlDocument, which
 * parses the file the first time a step asks for it. Header parts, qualified schema elements, WSIF
 * bindings and ports, and WS-Policy assertions are applied in that order to this one shared DOM.
 * The DOM is written back to the same file once at the end, and only if some step parsed it.
 */
package oracle.j2ee.ws.common.processor.generator.wsdl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.xml.rpc.processor.model.Block;
import com.sun.xml.rpc.processor.model.Message;
import com.sun.xml.rpc.processor.model.ModelProperties;
import com.sun.xml.rpc.processor.model.Operation;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.tools.wsa.WSDLCapabilityAssertionsGenerator;

/**
 * Writes the WSDL of the model: through the JAX-RPC engine for a model built from Java, as a copy
 * of the WSDL for a model read from one. Then adds to each port the capability assertions that
 * {@link WSDLCapabilityAssertionsGenerator} found for it, as a WS-Policy element. The WSIF ports
 * configured for an interface get a WSIF binding of its port type and a port of the service.
 */
public class WSDLGenerator extends com.sun.xml.rpc.processor.generator.WSDLGenerator {
    /**
     * Namespace of the WS-Policy element that addAssertions puts at the head of a port.
     */
    private static final String WSP = "http://schemas.xmlsoap.org/ws/2004/09/policy";
    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Namespace that xmlns prefix declarations must carry when they are set with setAttributeNS,
     * as every prefix declaration below is.
     */
    private static final String XMLNS = "http://www.w3.org/2000/xmlns/";
    /**
     * The WSIF Java, EJB and format-binding namespaces; addWsifPort declares them on the
     * definitions element under the prefixes java, ejb and format.
     */
    private static final String WSIF_JAVA = "http://schemas.xmlsoap.org/wsdl/java/";
    private static final String WSIF_EJB = "http://schemas.xmlsoap.org/wsdl/ejb/";
    private static final String WSIF_FORMAT = "http://schemas.xmlsoap.org/wsdl/formatbinding/";

    public WSDLGenerator() {
    }

    public void perform(com.sun.xml.rpc.processor.model.Model model,
                        com.sun.xml.rpc.processor.config.Configuration config, Properties options) {
        Configuration configuration = Configuration.of(config);
        // A model read from a WSDL keeps that WSDL unchanged; the engine writer runs only for
        // other model infos.
        if (configuration.getModelInfo() instanceof WSDLModelInfo) {
            copyWsdl((WSDLModelInfo)configuration.getModelInfo(), configuration, options);
        } else {
            super.perform(model, config, options);
        }
        // Maps a WSDL port name to a list of assertion QNames, as addAssertions reads it. It may
        // be null, which skips the policy step.
        Map assertions = (Map)model.getProperty(WSDLCapabilityAssertionsGenerator.ASSERTIONS);
        // Both branches register the written file as type "Wsdl", which is how it is found here.
        // If none is registered there is nothing to edit, and the method returns without parsing
        // or writing anything.
        File file = lastWsdl(configuration);
        if (file == null) {
            return;
        }
        WsdlDocument wsdl = new WsdlDocument(file);
        // Header parts are added only to WSDL the engine wrote; a copied WSDL skips this step.
        if (!(configuration.getModelInfo() instanceof WSDLModelInfo)) {
            addHeaders(wsdl, model);
        }
        // Schemas are qualified only for an RMI model info that asks for qualified elements.
        if (configuration.getModelInfo() instanceof RmiModelInfo
            && ((RmiModelInfo)configuration.getModelInfo()).isQualifiedElement()) {
            qualifyElements(wsdl);
        }
        // WSIF ports come only from the port types configured in an RMI model info.
        if (configuration.getModelInfo() instanceof RmiModelInfo) {
            addWsifPorts(wsdl, model, (RmiModelInfo)configuration.getModelInfo());
        }
        if (assertions != null && !assertions.isEmpty()) {
            addAssertions(wsdl, assertions);
        }
        // No-op when no step called get(), so a file that needed no change is not rewritten.
        wsdl.write();
    }

    /**
     * The generated WSDL, parsed when a step first changes it, and written back once after all.
     */
    private static class WsdlDocument {
        private File m_file;
        /**
         * Null until the first get(); write() uses that to tell whether any step touched the
         * document.
         */
        private Document m_document;

        WsdlDocument(File file) {
            m_file = file;
        }

        Document get() throws Exception {
            if (m_document == null) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness is what lets every getElementsByTagNameNS lookup below
                // match; without it, parsed nodes have no local name and the lookups find nothing.
                factory.setNamespaceAware(true);
                m_document = factory.newDocumentBuilder().parse(m_file);
            }
            return m_document;
        }

        void write() {
            if (m_document == null) {
                return;
            }
            try {
                // The default identity transformer serializes the edited DOM over the source file.
                // Any failure surfaces as an IllegalStateException that names the file.
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(m_document),
                                                                            new StreamResult(m_file));
            } catch (Exception e) {
                throw new IllegalStateException("cannot write " + m_file + ": " + e.getMessage(), e);
            }
        }

        public String toString() {
            return m_file.toString();
        }
    }

    /**
     * Writes the WSDL a model was read from into the output directory, under its own file name.
     */
    private static void copyWsdl(WSDLModelInfo modelInfo, Configuration config, Properties options) {
        // The file name is the part of the URL path after the last '/'. "/a/b/Hello.wsdl" gives
        // "Hello.wsdl"; a path without '/' gives lastIndexOf -1, so substring(0) keeps the whole
        // path.
        String path = modelInfo.getLocation().getPath();
        File wsdl = new File(options.getProperty("nonclassDestinationDirectory"), path.substring(path.lastIndexOf('/') + 1));
        try {
            InputStream in = modelInfo.getLocation().openStream();
            try {
                // REPLACE_EXISTING lets the copy overwrite a file of the same name already in the
                // output directory instead of failing.
                Files.copy(in, wsdl.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } finally {
                // Closed in finally so that the URL stream is released even when the copy throws.
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + wsdl + ": " + e.getMessage(), e);
        }
        // Registering the copy as "Wsdl" is what lets lastWsdl pick it up in perform.
        config.getEnvironment().addGeneratedFile(new GeneratedFileInfo(wsdl, "Wsdl"));
    }

    /**
     * Walks every generated file and keeps the last one typed "Wsdl", so when several are
     * registered the latest one is edited. Returns null if none is registered.
     */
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

    private static void addAssertions(WsdlDocument wsdl, Map assertions) {
        try {
            Document document = wsdl.get();
            // Collects every wsdl:port in every service of the document.
            NodeList ports = document.getElementsByTagNameNS(WSDL, "port");
            for (int i = 0; i < ports.getLength(); i++) {
                Element port = (Element)ports.item(i);
                // Assertions are matched on the port's name attribute alone, so ports with the
                // same name in different services get the same list.
                List names = (List)assertions.get(port.getAttribute("name"));
                if (names == null || names.isEmpty()) {
                    continue;
                }
                // One wsp:Policy per port, holding an empty element for each assertion. Its
                // qualified name is built as prefix:local, so QName(ns, "Addressing", "wsaw")
                // yields wsaw:Addressing in ns.
                Element policy = document.createElementNS(WSP, "wsp:Policy");
                for (Iterator n = names.iterator(); n.hasNext(); ) {
                    QName name = (QName)n.next();
                    policy.appendChild(document.createElementNS(name.getNamespaceURI(), name.getPrefix() + ":"
                                                                + name.getLocalPart()));
                }
                // Puts the policy ahead of the port's existing children; on a port with no
                // children, getFirstChild is null and insertBefore appends.
                port.insertBefore(policy, port.getFirstChild());
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot add the capability assertions to " + wsdl + ": " + e.getMessage(), e);
        }
    }

    /**
     * Sets elementFormDefault="qualified" on each schema of the WSDL.
     */
    private static void qualifyElements(WsdlDocument wsdl) {
        try {
            NodeList schemas = wsdl.get().getElementsByTagNameNS(XSD, "schema");
            for (int i = 0; i < schemas.getLength(); i++) {
                ((Element)schemas.item(i)).setAttribute("elementFormDefault", "qualified");
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot qualify the elements of " + wsdl + ": " + e.getMessage(), e);
        }
    }

    /**
     * Adds for each WSIF port configured for an interface a binding of the interface's port type
     * and a port of the service: a Java binding that calls the class of a WSIF Java or database
     * port, an EJB binding that calls the bean a WSIF EJB port looks up through JNDI. Each binding
     * maps the schema types of the messages to their Java classes.
     */
    private static void addWsifPorts(WsdlDocument wsdl, com.sun.xml.rpc.processor.model.Model model, RmiModelInfo info) {
        try {
            for (Iterator s = model.getServices(); s.hasNext(); ) {
                com.sun.xml.rpc.processor.model.Service service = (com.sun.xml.rpc.processor.model.Service)s.next();
                for (Iterator p = service.getPorts(); p.hasNext(); ) {
                    com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                    // A configured port type applies to an engine port only when its SEI name
                    // equals the port's Java interface name; otherwise configs stays null and the
                    // inner loop does nothing.
                    for (Iterator t = info.getPortTypes(); t.hasNext(); ) {
                        PortType portType = (PortType)t.next();
                        Port[] configs = port.getJavaInterface().getName().equals(portType.getSei())
                            ? portType.getPorts() : null;
                        for (int i = 0; configs != null && i < configs.length; i++) {
                            // Only WSIF Java, EJB and database ports produce a binding; other
                            // configured kinds are passed over.
                            if (configs[i] instanceof WSIFJavaPort || configs[i] instanceof WSIFEjbPort
                                || configs[i] instanceof WSIFDbPort) {
                                // wsdl.get() is called only here, so the file is parsed only once
                                // a WSIF port is actually found. The service's local name picks
                                // the wsdl:service that receives the port.
                                addWsifPort(wsdl.get(), service.getName().getLocalPart(), port, configs[i]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot add the WSIF ports to " + wsdl + ": " + e.getMessage(), e);
        }
    }

    private static void addWsifPort(Document document, String serviceName,
                                    com.sun.xml.rpc.processor.model.Port port, Port config) {
        // EJB ports use the EJB namespace and prefix; Java and database ports share the Java ones
        // and differ only in the kind used for default names and in where className comes from.
        boolean ejb = config instanceof WSIFEjbPort;
        String ns = ejb ? WSIF_EJB : WSIF_JAVA;
        String prefix = ejb ? "ejb" : "java";
        String kind = ejb ? "Ejb" : config instanceof WSIFDbPort ? "Db" : "Java";
        QName portType = (QName)port.getProperty(ModelProperties.PROPERTY_WSDL_PORT_TYPE_NAME);
        // Configured names win; otherwise names come from the port type. Port type "HelloPT" with
        // a database port gives binding "HelloPTDbBinding" and port "HelloPTDbPort".
        String bindingName = config.getBindingName() != null ? config.getBindingName().getLocalPart()
            : portType.getLocalPart() + kind + "Binding";
        String portName = config.getName() != null ? config.getName().getLocalPart()
            : portType.getLocalPart() + kind + "Port";
        Element definitions = document.getDocumentElement();
        // Declared on the root so that the java/ejb and format prefixes of the new elements
        // resolve; repeated calls set the same value again.
        definitions.setAttributeNS(XMLNS, "xmlns:" + prefix, ns);
        definitions.setAttributeNS(XMLNS, "xmlns:format", WSIF_FORMAT);

        Element binding = document.createElementNS(WSDL, "binding");
        binding.setAttribute("name", bindingName);
        // Each binding declares its own ptns prefix for the port type namespace, so its type
        // attribute resolves whatever prefixes the root already uses.
        binding.setAttributeNS(XMLNS, "xmlns:ptns", portType.getNamespaceURI());
        binding.setAttribute("type", "ptns:" + portType.getLocalPart());
        // Puts the binding before the first wsdl:service so bindings stay ahead of services; with
        // no service, the reference is null and the binding is appended at the end.
        definitions.insertBefore(binding, document.getElementsByTagNameNS(WSDL, "service").item(0));
        binding.appendChild(document.createElementNS(ns, prefix + ":binding"));
        // One typeMapping per binding, with encoding and style both "Java", to which each distinct
        // message type adds a typeMap.
        Element typeMapping = (Element)binding.appendChild(document.createElementNS(WSIF_FORMAT, "format:typeMapping"));
        typeMapping.setAttribute("encoding", "Java");
        typeMapping.setAttribute("style", "Java");
        // Keyed by schema type QName across all operations of this binding, so a type shared by
        // several messages is mapped once.
        Set mapped = new HashSet();
        for (Iterator o = port.getOperations(); o.hasNext(); ) {
            Operation operation = (Operation)o.next();
            Element element = (Element)binding.appendChild(document.createElementNS(WSDL, "operation"));
            element.setAttribute("name", operation.getName().getLocalPart());
            Element method = (Element)element.appendChild(document.createElementNS(ns, prefix + ":operation"));
            method.setAttribute("methodName", operation.getJavaMethod().getName());
            if (ejb) {
                // EJB operations are invoked through the bean's remote interface.
                method.setAttribute("interface", "remote");
            }
            element.appendChild(document.createElementNS(WSDL, "input"));
            // An output is added only when there is a response, so one-way operations get an input
            // alone.
            if (operation.getResponse() != null) {
                element.appendChild(document.createElementNS(WSDL, "output"));
            }
            Message[] messages = { operation.getRequest(), operation.getResponse() };
            for (int m = 0; m < messages.length; m++) {
                // A null message, such as the missing response of a one-way operation, gets a null
                // iterator, and the loop condition skips it.
                for (Iterator b = messages[m] == null ? null : messages[m].getBodyBlocks(); b != null && b.hasNext(); ) {
                    com.sun.xml.rpc.processor.model.AbstractType type = ((Block)b.next()).getType();
                    // Types without a Java type are left out; add returns false for a type already
                    // mapped, so no duplicate typeMap is added.
                    if (type.getJavaType() != null && mapped.add(type.getName())) {
                        Element typeMap = (Element)typeMapping.appendChild(document.createElementNS(WSIF_FORMAT, "format:typeMap"));
                        typeMap.setAttributeNS(XMLNS, "xmlns:tm", type.getName().getNamespaceURI());
                        typeMap.setAttribute("typeName", "tm:" + type.getName().getLocalPart());
                        typeMap.setAttribute("formatType", type.getJavaType().getRealName());
                    }
                }
            }
        }

        // Chooses the wsdl:service named after the model service and falls back to the first
        // service; if several share the name, the last match wins.
        NodeList services = document.getElementsByTagNameNS(WSDL, "service");
        Element service = (Element)services.item(0);
        for (int i = 0; i < services.getLength(); i++) {
            if (serviceName.equals(((Element)services.item(i)).getAttribute("name"))) {
                service = (Element)services.item(i);
            }
        }
        Element wsdlPort = (Element)service.appendChild(document.createElementNS(WSDL, "port"));
        wsdlPort.setAttribute("name", portName);
        // bns is bound to the document's targetNamespace because the binding was just defined in
        // this document.
        wsdlPort.setAttributeNS(XMLNS, "xmlns:bns", definitions.getAttribute("targetNamespace"));
        wsdlPort.setAttribute("binding", "bns:" + bindingName);
        Element address = (Element)wsdlPort.appendChild(document.createElementNS(ns, prefix + ":address"));
        // Every address carries the class name; an EJB address also carries its JNDI name, and the
        // initial context factory and provider URL only when they are set.
        if (config instanceof WSIFJavaPort) {
            address.setAttribute("className", ((WSIFJavaPort)config).getClassName());
        } else if (config instanceof WSIFDbPort) {
            address.setAttribute("className", ((WSIFDbPort)config).getClassName());
        } else {
            WSIFEjbPort ejbPort = (WSIFEjbPort)config;
            address.setAttribute("className", ejbPort.getClassName());
            address.setAttribute("jndiName", ejbPort.getJndiName());
            if (ejbPort.getInitialContextFactory() != null) {
                address.setAttribute("initialContextFactory", ejbPort.getInitialContextFactory());
            }
            if (ejbPort.getJndiProviderUrl() != null) {
                address.setAttribute("jndiProviderURL", ejbPort.getJndiProviderUrl());
            }
        }
    }

    /**
     * Writes the header blocks of the model's operations, which the engine leaves out of the
     * WSDL: a global element for each, a part of the operation's message, and a SOAP header of
     * the binding operation; the SOAP body then names its own part.
     */
    private static void addHeaders(WsdlDocument wsdl, com.sun.xml.rpc.processor.model.Model model) {
        try {
            for (Iterator s = model.getServices(); s.hasNext(); ) {
                Iterator p = ((com.sun.xml.rpc.processor.model.Service)s.next()).getPorts();
                while (p.hasNext()) {
                    com.sun.xml.rpc.processor.model.Port port = (com.sun.xml.rpc.processor.model.Port)p.next();
                    QName binding = (QName)port.getProperty(ModelProperties.PROPERTY_WSDL_BINDING_NAME);
                    for (Iterator o = port.getOperations(); o.hasNext(); ) {
                        Operation operation = (Operation)o.next();
                        Message[] messages = { operation.getRequest(), operation.getResponse() };
                        for (int m = 0; m < messages.length; m++) {
                            // Messages without header blocks are skipped, so a model with no
                            // headers never triggers a parse.
                            if (messages[m] == null || messages[m].getHeaderBlockCount() == 0) {
                                continue;
                            }
                            Document document = wsdl.get();
                            // A request (m == 0) is matched to the binding operation's input and a
                            // response to its output.
                            Element body = bindingBody(document, binding, operation.getName().getLocalPart(),
                                                       m == 0 ? "input" : "output");
                            QName message =
                                (QName)messages[m].getProperty(ModelProperties.PROPERTY_WSDL_MESSAGE_NAME);
                            for (Iterator b = messages[m].getHeaderBlocks(); b.hasNext(); ) {
                                // Each header block adds its own part and soap header; body is the
                                // same element for every block of this message.
                                addHeader(document, (Block)b.next(), message, body);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot add the SOAP headers to " + wsdl + ": " + e.getMessage(), e);
        }
    }

    private static void addHeader(Document document, Block block, QName messageName, Element body) {
        QName name = block.getName();
        QName type = block.getType().getName();
        // The header part is named after the block's local name.
        String part = name.getLocalPart();
        NodeList schemas = document.getElementsByTagNameNS(XSD, "schema");
        // The global element is added to each schema whose targetNamespace equals the block's
        // namespace and that lacks an element of that name. With no such schema, none is added.
        for (int i = 0; i < schemas.getLength(); i++) {
            Element schema = (Element)schemas.item(i);
            if (name.getNamespaceURI().equals(schema.getAttribute("targetNamespace"))
                && !hasChild(schema, "element", name.getLocalPart())) {
                Element element = document.createElementNS(XSD, "element");
                element.setAttribute("name", name.getLocalPart());
                // The type prefix is declared on the new element itself so that it does not depend
                // on declarations in the schema.
                element.setAttributeNS(XMLNS, "xmlns:ht", type.getNamespaceURI());
                element.setAttribute("type", "ht:" + type.getLocalPart());
                schema.appendChild(element);
            }
        }
        NodeList messages = document.getElementsByTagNameNS(WSDL, "message");
        for (int i = 0; i < messages.getLength(); i++) {
            Element message = (Element)messages.item(i);
            // Messages are matched by local name only. An existing part with the header's name
            // means the part was already added, and the message is left as it is.
            if (messageName.getLocalPart().equals(message.getAttribute("name")) && !hasChild(message, "part", part)) {
                // The message's first existing part is taken as its body part. Example: a message
                // with part "parameters" gains header part "auth", and the body gets
                // parts="parameters" so that the header part is kept out of the body.
                Element bodyPart = (Element)message.getElementsByTagNameNS(WSDL, "part").item(0);
                if (body != null && bodyPart != null) {
                    body.setAttribute("parts", bodyPart.getAttribute("name"));
                }
                Element element = document.createElementNS(WSDL, "part");
                element.setAttribute("name", part);
                element.setAttributeNS(XMLNS, "xmlns:hns", name.getNamespaceURI());
                element.setAttribute("element", "hns:" + name.getLocalPart());
                message.appendChild(element);
            }
        }
        // When no binding body was found, the element and message part are still added, but no
        // soap header is.
        if (body != null) {
            // Reusing the body's namespace and prefix makes the header match the SOAP version the
            // binding already uses. It is appended to the body's parent, the input or output
            // element.
            Element header = document.createElementNS(body.getNamespaceURI(), body.getPrefix() + ":header");
            header.setAttributeNS(XMLNS, "xmlns:hmsg", messageName.getNamespaceURI());
            header.setAttribute("message", "hmsg:" + messageName.getLocalPart());
            header.setAttribute("part", part);
            header.setAttribute("use", "literal");
            body.getParentNode().appendChild(header);
        }
    }

    /**
     * @return the SOAP body of the input or output of the operation of the binding, or null
     */
    private static Element bindingBody(Document document, QName binding, String operation, String direction) {
        NodeList bindings = document.getElementsByTagNameNS(WSDL, "binding");
        for (int i = 0; i < bindings.getLength(); i++) {
            Element candidate = (Element)bindings.item(i);
            // A null binding name searches every binding in the document.
            if (binding != null && !binding.getLocalPart().equals(candidate.getAttribute("name"))) {
                continue;
            }
            // This lookup searches all descendants of the binding, not only its direct children.
            NodeList operations = candidate.getElementsByTagNameNS(WSDL, "operation");
            for (int j = 0; j < operations.getLength(); j++) {
                Element element = (Element)operations.item(j);
                NodeList io = element.getElementsByTagNameNS(WSDL, direction);
                // The first operation of that name that has the wanted direction decides the
                // result.
                if (operation.equals(element.getAttribute("name")) && io.getLength() > 0) {
                    // The "*" namespace matches a body element of any SOAP namespace; null is
                    // returned when the input or output has none.
                    NodeList bodies = ((Element)io.item(0)).getElementsByTagNameNS("*", "body");
                    return bodies.getLength() == 0 ? null : (Element)bodies.item(0);
                }
            }
        }
        return null;
    }

    /**
     * Looks only at direct children and compares local name and name attribute, not namespace.
     */
    private static boolean hasChild(Element parent, String localName, String name) {
        for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName()) && name.equals(((Element)n).getAttribute("name"))) {
                return true;
            }
        }
        return false;
    }
}
