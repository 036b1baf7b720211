package oracle.j2ee.ws.tools.wsa;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.server.deployment.OracleWebServicesXML;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Writes the deployment descriptors of the services of a model into a module's WEB-INF
 * directory: webservices.xml with a webservice-description per service and a port component per
 * port, web.xml with the servlet and url-pattern that serve each port (and the ejb references of
 * ejb ports), and oracle-webservices.xml with the context root and each port's address and
 * implementor. The service implementations are checked against their interfaces first.
 */
public class MultiServiceCompileTool {

    private static final String JAXRPC_SERVLET = "oracle.j2ee.ws.server.JAXRPCServlet";
    private static final String SERVICE_INTERFACE = "oracle.webservices.jaxrpc.ServiceInterface";
    private static final String SERVICE_IMPL = "oracle.webservices.jaxrpc.ServiceImpl";
    private static final String FACTORY_TYPE = "factoryType";
    private static final String MODULE_PREFIX = "WEB-INF/";
    private static final String MAPPING_SUFFIX = "java-wsdl-mapping.xml";

    private PrintStream m_out;
    private String m_toolName;
    private List m_services;
    private WSDLModelInfo m_wsdlModelInfo;
    private File m_outputDir;
    private String m_context;
    private boolean m_ejb;
    private File m_oracleWebServices;
    private boolean m_appendToExistingDDs;
    private String m_classpath;
    private String m_owsXmlVersion;
    private boolean m_jaxWsDescriptor;
    private WSFileSystem m_fileSystem;
    private List m_resourceRefs;
    private boolean m_validateSeiImpl;
    private boolean m_printSeiValidationWarning;
    /**
     * Validation is strict unless switched off, so a missing method fails the run.
     */
    private boolean m_strictJaxrpcValidation = true;
    private List<GeneratedFileInfo> m_generatedFileInfo = new ArrayList<GeneratedFileInfo>();

    /**
     * @param out                 where messages go
     * @param toolName            the name messages are given under
     * @param services            the services of the model
     * @param wsdlModelInfo       the model info of a model read from a WSDL, or null
     * @param outputDir           the WEB-INF directory the descriptors are written to; the
     *                            service WSDLs are in its wsdl directory
     * @param context             the context root, or null
     * @param genJ2ee13DDs        descriptors for a J2EE 1.3 container
     * @param genJ2ee14DDs        descriptors for a J2EE 1.4 container; either level gets the
     *                            J2EE 1.4 descriptor schemas, which a 1.3 container reads through
     *                            standard-webservices.xml
     * @param ejb                 whether the ports are served by ejbs
     * @param oracleWebServices   an oracle-webservices.xml to start from, or null
     * @param appendToExistingDDs add to the descriptors already in outputDir
     * @param classpath           the classpath the interfaces and implementations load from
     * @param tieSrcDir           where tie sources go when ties are made
     * @param searchSchema        whether the schemas of the WSDL were searched for types
     * @param jaxWsDescriptor     whether the descriptors are for JAX-WS endpoints, which have no
     *                            JAX-RPC mapping file and are served by their own class
     * @param owsXmlVersion       the version written on oracle-webservices.xml, or null
     */
    public MultiServiceCompileTool(OutputStream out, String toolName, List services,
        WSDLModelInfo wsdlModelInfo, File outputDir, String context, boolean genJ2ee13DDs,
        boolean genJ2ee14DDs, boolean ejb, File oracleWebServices, boolean appendToExistingDDs,
        String classpath, File tieSrcDir, boolean searchSchema, boolean jaxWsDescriptor,
        String owsXmlVersion) {
        // The print stream flushes automatically, so warnings appear at once.
        m_out = out instanceof PrintStream ? (PrintStream)out : new PrintStream(out, true);
        m_toolName = toolName;
        m_services = services;
        m_wsdlModelInfo = wsdlModelInfo;
        m_outputDir = outputDir;
        m_context = context;
        m_ejb = ejb;
        m_oracleWebServices = oracleWebServices;
        m_appendToExistingDDs = appendToExistingDDs;
        m_classpath = classpath;
        m_owsXmlVersion = owsXmlVersion;
        m_jaxWsDescriptor = jaxWsDescriptor;
    }

    public void setFileSystem(WSFileSystem fileSystem) {
        m_fileSystem = fileSystem;
    }

    /**
     * The WSAResourceRef entries written as resource-refs of web.xml.
     */
    public void setResourceRefs(List resourceRefs) {
        m_resourceRefs = resourceRefs;
    }

    public void setValidateSeiImpl(boolean validateSeiImpl) {
        m_validateSeiImpl = validateSeiImpl;
    }

    public void setPrintSeiValidationWarning(boolean printSeiValidationWarning) {
        m_printSeiValidationWarning = printSeiValidationWarning;
    }

    public void setStrictJaxrpcValidation(boolean strictJaxrpcValidation) {
        m_strictJaxrpcValidation = strictJaxrpcValidation;
    }

    public File[] getGeneratedFiles() {
        File[] files = new File[m_generatedFileInfo.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = m_generatedFileInfo.get(i).getFile();
        }
        return files;
    }

    /**
     * The record of the written descriptors, a list of GeneratedFileInfo.
     */
    public Object getGeneratedFileInfo() {
        return m_generatedFileInfo;
    }

    public void run() throws ValidationException {
        try {
            if (m_validateSeiImpl) {
                validateImplementations();
            }
            File wsFile = new File(m_outputDir, "webservices.xml");
            File webFile = new File(m_outputDir, "web.xml");
            File owsFile = new File(m_outputDir, "oracle-webservices.xml");
            boolean append = m_appendToExistingDDs;

            // Only when appending is the existing webservices.xml read. Otherwise the descriptor
            // starts empty.
            WebServicesXML webServices = append && wsFile.exists()
                ? new WebServicesXML(wsFile, WebServicesXML.J2EEMODE.J2EE14)
                : new WebServicesXML((Document)null);
            // When appending, the oracle-webservices.xml already in outputDir takes precedence
            // over the one given.
            File owsBase = append && owsFile.exists() ? owsFile : m_oracleWebServices;
            if (owsBase != null && owsBase.exists()) {
                webServices.setProprietaryDescriptor(new OracleWebServicesXML(
                    XMLUtil.parse(owsBase, null), webServices));
            }
            OracleWebServicesXML oracleWebServices = webServices.getProprietaryDescriptor();
            if (m_context != null) {
                oracleWebServices.setContextRoot(m_context);
            }
            if (m_owsXmlVersion != null) {
                oracleWebServices.getDocument().getDocumentElement().setAttribute("version",
                    m_owsXmlVersion);
            }
            // Without append, the old web.xml is removed before WSAWarModule opens the file.
            if (!append) {
                webFile.delete();
            }
            WSAWarModule webXml = new WSAWarModule(webFile, true);

            for (Iterator s = m_services.iterator(); s.hasNext(); ) {
                addService((Service)s.next(), webServices, webXml);
            }
            addResourceRefs(webXml);

            // Nothing is written until every service has been added. The three files are then
            // written in this order.
            write(wsFile, webServices.getDocument(), "WebServicesXml");
            write(webFile, webXml.getDocument(), "WebXml");
            write(owsFile, oracleWebServices.getDocument(), "OracleWebServicesXml");
        } catch (IOException e) {
            // I/O and parse failures surface as ValidationException, with the original exception
            // as the cause.
            throw new ValidationException(e.getMessage(), e);
        } catch (SAXException e) {
            throw new ValidationException(e.getMessage(), e);
        }
    }

    /**
     * Adds the webservice-description of a service, replacing one of the same name, with the
     * servlets, mappings and endpoints of its ports.
     */
    private void addService(Service service, WebServicesXML webServices, WSAWarModule webXml) {
        String name = service.getName().getLocalPart();
        // The servlets and mappings of a replaced service's port components are removed from
        // web.xml, including those of ports it no longer has.
        for (WebService old : webServices.getWebServices()) {
            if (name.equals(old.getName())) {
                for (PortComponent pc : old.getPortComponents()) {
                    webXml.removeServletAndMapping(pc.getName());
                }
            }
        }
        WebService webService = webServices.addWebServiceDescription(name,
            MODULE_PREFIX + "wsdl/" + getWsdlName(name),
            m_jaxWsDescriptor ? null : MODULE_PREFIX + getMappingName(name));

        for (Iterator p = service.getPorts(); p.hasNext(); ) {
            Port port = (Port)p.next();
            String pcName = port.getName().getLocalPart();
            String sei = port.getJavaInterface().getName();
            String impl = port.getJavaInterface().getImpl();
            // The ejb flag of the tool turns every port into an ejb port.
            boolean ejbPort = m_ejb || port.isEJB();
            EJBRef ejbRef = port.getEjbRef();

            // the servlet that serves the port: the implementation class, or for an ejb port
            // the ejb-name, goes in its init-params
            String implName = impl;
            PortComponent.Link link;
            if (ejbPort) {
                // Without an ejb reference, the service's local name is used as the ejb-name.
                implName = ejbRef != null ? ejbRef.getName() : name;
                link = PortComponent.Link.createEjbLink(implName);
            } else {
                link = PortComponent.Link.createServletLink(pcName);
            }
            Element pc = webService.addPortComponent(pcName, port.getName(), sei, link)
                .getElement();
            addHandlers(pc, port.getServerHandlerChainInfo());
            ServletImpl servlet = new ServletImpl();
            servlet.setServletName(pcName);
            // A JAX-WS servlet port is served by its implementation class itself, with no
            // init-params.
            if (m_jaxWsDescriptor && !ejbPort) {
                servlet.setServletClass(impl);
            } else {
                servlet.setServletClass(JAXRPC_SERVLET);
                servlet.addInitParam(SERVICE_INTERFACE, sei);
                // implName is null only for a servlet port without an implementation. The servlet
                // then gets no ServiceImpl init-param.
                if (implName != null) {
                    servlet.addInitParam(SERVICE_IMPL, implName);
                }
            }
            servlet.setLoadOnStartup("1");
            // The old servlet and mapping are removed first, so that running again does not
            // duplicate them.
            webXml.removeServletAndMapping(pcName);
            webXml.addServlet(servlet);
            // For example, "echo" becomes "/echo", and no pattern gives "/" plus the port
            // component name.
            String uri = port.getServletUrlPattern();
            if (uri == null) {
                uri = "/" + pcName;
            } else if (!uri.startsWith("/")) {
                uri = "/" + uri;
            }
            webXml.addServletMapping(pcName, uri);
            // An ejb reference shared by several ports is added to web.xml only once per name.
            if (ejbRef != null && webXml.getEjbRef(ejbRef.getName()) == null) {
                webXml.addEJBRef(ejbRef);
            }

            WebServiceEndpoint endpoint =
                webServices.getProprietaryDescriptor().getEndpoint(name, pcName);
            // oracle-webservices.xml gets the same URI as the web.xml mapping.
            endpoint.setEndpointAddressSubContextUri(uri);
            endpoint.setMtomSupport(port.isMtomSupport());
            Properties properties = port.getProprietaryProperties();
            // An implementor type is set only when factoryType is present. Every other property
            // then becomes an implementor parameter; factoryType itself is not copied.
            if (properties != null && properties.getProperty(FACTORY_TYPE) != null) {
                endpoint.setImplementorType(properties.getProperty(FACTORY_TYPE));
                for (String key : properties.stringPropertyNames()) {
                    if (!FACTORY_TYPE.equals(key)) {
                        endpoint.getImplementorParamMap().put(key, properties.getProperty(key));
                    }
                }
            }
        }
    }

    private void addHandlers(Element pc, HandlerChainInfo chain) {
        if (chain == null) {
            return;
        }
        // The counter runs across all handlers of the chain, so every header gets its own prefix
        // (h0, h1, ...).
        int prefix = 0;
        for (Iterator i = chain.getHandlers(); i.hasNext(); ) {
            Object o = i.next();
            // Entries that are not JAX-RPC handler infos are skipped.
            if (!(o instanceof com.sun.xml.rpc.processor.config.HandlerInfo)) {
                continue;
            }
            com.sun.xml.rpc.processor.config.HandlerInfo info =
                (com.sun.xml.rpc.processor.config.HandlerInfo)o;
            String className = info.getHandlerClassName();
            HandlerInfo own = info instanceof HandlerInfo ? (HandlerInfo)info : null;
            Element handler = XMLUtil.addChild(pc, "handler");
            // Without a handler name, the simple class name is used. For example, "a.b.LogHandler"
            // gives "LogHandler", and a name without a dot is kept whole.
            XMLUtil.addChild(handler, "handler-name", own != null && own.getHandlerName() != null
                ? own.getHandlerName() : className.substring(className.lastIndexOf('.') + 1));
            XMLUtil.addChild(handler, "handler-class", className);
            // For this package's HandlerInfo, these properties are its init params.
            Map properties = info.getProperties();
            if (properties != null) {
                for (Iterator k = properties.keySet().iterator(); k.hasNext(); ) {
                    Object key = k.next();
                    Element param = XMLUtil.addChild(handler, "init-param");
                    XMLUtil.addChild(param, "param-name", String.valueOf(key));
                    XMLUtil.addChild(param, "param-value", String.valueOf(properties.get(key)));
                }
            }
            for (Iterator h = info.getHeaderNames().iterator(); h.hasNext(); ) {
                QName header = (QName)h.next();
                String ns = "h" + prefix++;
                Element e = XMLUtil.addChild(handler, "soap-header", ns + ":" + header.getLocalPart());
                // The prefix is declared on the soap-header element itself, so its text value
                // resolves there.
                e.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + ns, header.getNamespaceURI());
            }
            // This package's HandlerInfo always uses its own roles, even when there are none.
            // Other handlers take the chain's roles.
            for (Iterator r = (own != null ? own.getSoapRoles() : chain.getRoles()).iterator(); r.hasNext(); ) {
                XMLUtil.addChild(handler, "soap-role", String.valueOf(r.next()));
            }
        }
    }

    private void addResourceRefs(WSAWarModule webXml) {
        if (m_resourceRefs == null) {
            return;
        }
        for (Object o : m_resourceRefs) {
            WSAResourceRef ref = (WSAResourceRef)o;
            webXml.addResourceRef(ref.getDescription(), ref.getName(), ref.getType());
        }
    }

    /**
     * The WSDL of the service in the wsdl directory: the one named after the service, else the
     * only one there.
     */
    private String getWsdlName(String serviceName) {
        // For service "Echo", the name is "Echo.wsdl" when that file exists.
        String name = serviceName + ".wsdl";
        File wsdlDir = new File(m_outputDir, "wsdl");
        if (!new File(wsdlDir, name).exists()) {
            File[] found = FileUtils.getFiles(wsdlDir, ".wsdl");
            // Otherwise the single WSDL in the directory is used, or else the last path segment of
            // the model's location. Failing both, the absent "Echo.wsdl" is kept.
            if (found.length == 1) {
                name = found[0].getName();
            } else if (m_wsdlModelInfo != null && m_wsdlModelInfo.getLocation() != null) {
                String path = m_wsdlModelInfo.getLocation().getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        return name;
    }

    /**
     * The mapping file of the service: the one named after it, else the one of the model.
     */
    private String getMappingName(String serviceName) {
        String name = serviceName + "-" + MAPPING_SUFFIX;
        // For service "Echo", the name is "Echo-java-wsdl-mapping.xml". The shared file is used
        // only when it exists and the service's own does not.
        if (!new File(m_outputDir, name).exists() && new File(m_outputDir, MAPPING_SUFFIX).exists()) {
            name = MAPPING_SUFFIX;
        }
        return name;
    }

    /**
     * Checks that each servlet implementation has the methods of its service endpoint
     * interface. A missing method fails the run under strict validation and is a warning
     * otherwise; classes that cannot be loaded are not checked.
     */
    private void validateImplementations() throws ValidationException {
        // A null classpath loads only through this class's loader, which is the parent.
        ClassLoader loader = new URLClassLoader(
            ProcessorEnvironment.pathToURLs(m_classpath == null ? "" : m_classpath),
            getClass().getClassLoader());
        for (Iterator s = m_services.iterator(); s.hasNext(); ) {
            for (Iterator p = ((Service)s.next()).getPorts(); p.hasNext(); ) {
                Port port = (Port)p.next();
                // Ejb ports and ports without an implementation are not checked.
                if (m_ejb || port.isEJB() || port.getJavaInterface().getImpl() == null) {
                    continue;
                }
                Class sei;
                Class impl;
                try {
                    // The classes are loaded without initialization, so their static initializers
                    // do not run.
                    sei = Class.forName(port.getJavaInterface().getName(), false, loader);
                    impl = Class.forName(port.getJavaInterface().getImpl(), false, loader);
                } catch (ClassNotFoundException e) {
                    continue;
                } catch (LinkageError e) {
                    continue;
                }
                for (Method m : sei.getMethods()) {
                    if (!implementsMethod(impl, m)) {
                        String message = m_toolName + ": " + impl.getName() + " does not implement "
                            + m + " of " + sei.getName();
                        // The first missing method stops the run under strict validation.
                        // Otherwise it is printed only when warnings are on.
                        if (m_strictJaxrpcValidation) {
                            throw new ValidationException(message);
                        }
                        if (m_printSeiValidationWarning) {
                            m_out.println(message);
                        }
                    }
                }
            }
        }
    }

    private static boolean implementsMethod(Class impl, Method m) {
        try {
            // getMethod finds public methods, inherited ones included. An abstract one does not
            // count, and a narrower return type is accepted.
            Method found = impl.getMethod(m.getName(), m.getParameterTypes());
            return !Modifier.isAbstract(found.getModifiers())
                && m.getReturnType().isAssignableFrom(found.getReturnType());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Writes a descriptor to disk or through the file system given, and records it.
     */
    private void write(File file, Node document, String type) throws IOException {
        if (m_fileSystem == null) {
            XMLUtil.write(document, file);
        } else {
            // The document is written to bytes and read back as UTF-8, since the file system takes
            // a Writer.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            XMLUtil.write(document, bytes);
            m_fileSystem.mkdirs(file.getAbsoluteFile().getParentFile());
            Writer writer = m_fileSystem.openNewFile(file.getAbsolutePath());
            try {
                writer.write(bytes.toString("UTF-8"));
            } finally {
                writer.close();
            }
        }
        // A file is recorded only after it was written without an exception.
        m_generatedFileInfo.add(new GeneratedFileInfo(file, type));
    }
}
