package oracle.j2ee.ws.server.deployment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import com.sun.xml.rpc.processor.model.ModelProperties;
import com.sun.xml.rpc.processor.model.Port;
import com.sun.xml.rpc.processor.model.Service;
import com.sun.xml.rpc.processor.model.java.JavaInterface;
import com.sun.xml.rpc.processor.util.ClientProcessorEnvironment;
import com.sun.xml.rpc.processor.util.ProcessorEnvironment;
import com.sun.xml.rpc.tools.wscompile.CompileTool;

import oracle.j2ee.ws.common.processor.config.RmiModelInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Makes the server ties of the web services of a module through the JAX-RPC implementation's
 * compiler: for each webservice-description with a JAX-RPC mapping file it configures the
 * module's WSDL with the packages of the mapping file, the ports keeping the service endpoint
 * interfaces of their port components; otherwise it describes the service (its name and
 * namespaces and encoding, read from its WSDL, and the service endpoint interfaces of its port
 * components) in a configuration. It runs the compiler's server generation into the tie source
 * directory and hands back the generated sources to compile. The endpoints of
 * oracle-webservices.xml get the name of their tie class.
 */
public class TieGenerator {

    private static final String CONFIG_NS = "http://java.sun.com/xml/ns/jax-rpc/ri/config";
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/wsdl/soap/";
    private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";

    /**
     * A class loader over the classpath.
     *
     * @param classPath entries separated by the path separator
     * @param parent    the parent ClassLoader, or null for the loader of this class
     */
    public static ClassLoader getClassLoader(String classPath, Object parent) {
        // Any parent that is not a ClassLoader, including null, falls back to this class's loader.
        ClassLoader parentLoader = parent instanceof ClassLoader ? (ClassLoader)parent
            : TieGenerator.class.getClassLoader();
        return new URLClassLoader(oracle.j2ee.ws.common.processor.util.ProcessorEnvironment
            .pathToURLs(classPath == null ? "" : classPath), parentLoader);
    }

    /**
     * Generates the tie sources of every web service of the descriptor.
     *
     * @param out               where the compiler reports, an OutputStream; null for standard
     *                          output
     * @param desc              the descriptors of the module
     * @param sourceContext     the module directory the WSDL files are read from
     * @param deploymentContext the module's deployment directory; ties put nothing there
     * @param classLoader       loads the service endpoint interfaces; its classpath is the
     *                          compiler's
     * @param compilations      receives the generated sources
     * @param tieSrcDir         where the sources are generated
     * @param verbose           whether the compiler tells what it does
     * @param searchSchema      whether the WSDL schemas are searched for subtypes
     * @param serviceName       the service name the user gave, or null to use each description's
     */
    public static void generateCompilables(Object out, WebServicesDescriptor desc,
        Context sourceContext, Context deploymentContext, ClassLoader classLoader,
        Collection<ClassCompilationI> compilations, File tieSrcDir, boolean verbose,
        boolean searchSchema, Object serviceName) throws IOException, NamingException,
        SAXException, ParserConfigurationException {
        // Anything but an OutputStream, null included, reports to standard output.
        OutputStream stream = out instanceof OutputStream ? (OutputStream)out : System.out;
        tieSrcDir.mkdirs();
        for (WebService ws : desc.getWebServices()) {
            // A user-given name applies to every description of the module.
            String name = serviceName != null ? serviceName.toString() : ws.getName();
            Document wsdl = readWsdl(sourceContext, ws.getWSDLFile());
            Element definitions = wsdl.getDocumentElement();
            String tns = definitions.getAttribute("targetNamespace");
            // The type namespace is the WSDL's target namespace unless the first schema declares
            // its own.
            String typeNs = tns;
            NodeList schemas = wsdl.getElementsByTagNameNS(XSD_NS, "schema");
            if (schemas.getLength() > 0 && ((Element)schemas.item(0)).hasAttribute("targetNamespace")) {
                typeNs = ((Element)schemas.item(0)).getAttribute("targetNamespace");
            }

            // Insertion order is kept so the first port component's interface comes first and
            // decides the package. Duplicates count once.
            Set<String> seis = new LinkedHashSet<String>();
            Map<String, String> portSeis = new HashMap<String, String>();
            boolean ejb = false;
            for (PortComponent pc : ws.getPortComponents()) {
                seis.add(pc.getSei());
                String wsdlPort = XMLUtil.getChildText(pc.getElement(), "wsdl-port");
                if (wsdlPort != null) {
                    // The prefix is stripped so the key matches the local part of a modelled port:
                    // "wsdlns:HelloPort" gives "HelloPort". Without a colon the whole text is
                    // kept.
                    portSeis.put(wsdlPort.substring(wsdlPort.indexOf(':') + 1), pc.getSei());
                }
                // One ejb-linked port component sends all of the service's ties to the EJB
                // destination.
                ejb |= !pc.getLink().isServletLink();
            }
            if (seis.isEmpty()) {
                // A description without port components gets no ties and no tie class names.
                continue;
            }
            String firstSei = seis.iterator().next();
            // "a.b.Hello" gives "a.b"; an interface in the default package gives "".
            String packageName = firstSei.lastIndexOf('.') < 0 ? ""
                : firstSei.substring(0, firstSei.lastIndexOf('.'));

            Document config = XMLUtil.newDocument(CONFIG_NS, "configuration");
            String mappingName = XMLUtil.getChildText(ws.getElement(), "jaxrpc-mapping-file");
            // When a mapping file is named, the source context must be a ContentFileContext.
            File mappingFile = mappingName == null ? null : ((ContentFileContext)sourceContext).getFile(mappingName);
            List<String> args = new ArrayList<String>();
            // A named mapping file that does not exist falls back to describing the service.
            if (mappingFile != null && mappingFile.isFile()) {
                // the ties read and write the messages of the module's WSDL, in the packages of its mapping file
                Element wsdlModel = XMLUtil.addChild(config.getDocumentElement(), "wsdl");
                wsdlModel.setAttribute("location", ((ContentFileContext)sourceContext).getFile(ws.getWSDLFile()).getAbsolutePath());
                wsdlModel.setAttribute("packageName", packageName);
                Element registry = XMLUtil.addChild(wsdlModel, "namespaceMappingRegistry");
                Element mapping = XMLUtil.parse(mappingFile, null).getDocumentElement();
                for (Element pm : XMLUtil.getChildElements(mapping, "package-mapping")) {
                    Element ns = XMLUtil.addChild(registry, "namespaceMapping");
                    ns.setAttribute("namespace", XMLUtil.getChildText(pm, "namespaceURI"));
                    ns.setAttribute("packageName", XMLUtil.getChildText(pm, "package-type"));
                }
                // the module's own classes stay; parameters are unwrapped unless a full mapping keeps the wrappers
                args.add("-f:donotoverride");
                if (mapping.getElementsByTagNameNS("*", "wrapped-element").getLength() > 0
                    || mapping.getElementsByTagNameNS("*", "service-endpoint-method-mapping").getLength() == 0) {
                    args.add("-f:unwrap");
                }
            } else {
                Element service = XMLUtil.addChild(config.getDocumentElement(), "service");
                service.setAttribute("name", name);
                service.setAttribute("targetNamespace", tns);
                service.setAttribute("typeNamespace", typeNs);
                service.setAttribute("packageName", packageName);
                for (String sei : seis) {
                    XMLUtil.addChild(service, "interface").setAttribute("name", sei);
                }
            }

            // The unique temporary file name is reused as a directory for the configuration,
            // classes and non-class output. It is removed after the run, pass or fail.
            File work = File.createTempFile("ties", "");
            work.delete();
            work.mkdirs();
            File configFile = new File(work, "config.xml");
            XMLUtil.write(config, configFile);
            File classes = new File(work, "classes");
            classes.mkdirs();

            args.add("-gen:server");
            args.add("-keep");
            // Sources go outside the work directory so they outlive its removal.
            args.add("-s");
            args.add(tieSrcDir.getAbsolutePath());
            args.add("-d");
            args.add(classes.getAbsolutePath());
            args.add("-nd");
            args.add(work.getAbsolutePath());
            args.add("-classpath");
            // The loader chain's file entries come first, then the tool classpath.
            args.add(getClassPath(classLoader));
            String encoding = getEncoding(wsdl);
            if (encoding != null) {
                // Only literal bindings add a feature; rpc/encoded is the compiler's default.
                args.add("-f:" + encoding);
            }
            if (searchSchema) {
                args.add("-f:searchschema");
            }
            if (verbose) {
                args.add("-verbose");
            }
            // The configuration file must be the last argument.
            args.add(configFile.getAbsolutePath());

            // Backdated by one second so that sources whose file times are rounded down to the
            // second still count.
            long start = System.currentTimeMillis() - 1000;
            CompileTool tool = new CompileTool(stream, "wscompile") {
                protected ProcessorEnvironment createEnvironment() throws Exception {
                    ProcessorEnvironment env = super.createEnvironment();
                    // When the returned loader is the environment's own, the environment is kept;
                    // otherwise a new environment serves that loader.
                    final URLClassLoader loader = RmiModelInfo.withoutEjbObjectMethods(env.getClassLoader(), seis, true);
                    return loader == env.getClassLoader() ? env : new ClientProcessorEnvironment(System.out, env.getClassPath(), listener) {
                        public URLClassLoader getClassLoader() {
                            return loader;
                        }
                    };
                }

                // a port modelled from the WSDL keeps the service endpoint interface and tie name of its port component
                protected void withModelHook() {
                    for (Iterator s = processor.getModel().getServices(); s.hasNext(); ) {
                        for (Iterator p = ((Service)s.next()).getPorts(); p.hasNext(); ) {
                            Port port = (Port)p.next();
                            // Ports are matched by local name against the wsdl-port keys; ports
                            // not named there keep their modelled interface.
                            String sei = portSeis.get(port.getName().getLocalPart());
                            if (sei != null && !sei.equals(port.getJavaInterface().getName())) {
                                JavaInterface named = new JavaInterface(sei, port.getJavaInterface().getImpl());
                                named.setMethodsList(port.getJavaInterface().getMethodsList());
                                named.setInterfacesList(port.getJavaInterface().getInterfacesList());
                                port.setJavaInterface(named);
                                // The same "_Tie" name that the endpoints receive after
                                // generation.
                                port.setProperty(ModelProperties.PROPERTY_TIE_CLASS_NAME, sei + "_Tie");
                            }
                        }
                    }
                }
            };
            boolean ok = tool.run(args.toArray(new String[args.size()]));
            FileUtils.rmDir(work);
            if (!ok) {
                throw new IOException("tie generation failed for service " + name);
            }

            ClassCompilationI.Destination destination = ejb ? ClassCompilationI.Destination.EJB
                : ClassCompilationI.Destination.WEB;
            // The whole tie source directory is scanned; sources of earlier services are kept out
            // by time and by the duplicate check.
            collect(tieSrcDir, "", start, destination, compilations);
            for (PortComponent pc : ws.getPortComponents()) {
                // The port component name is taken as the endpoint name: "a.b.Hello" gives tie
                // "a.b.Hello_Tie".
                ws.getEndpointAssumingPCNIsServletName(pc.getName()).setTieClassName(
                    pc.getSei() + "_Tie");
            }
        }
    }

    /**
     * The encoding feature of the compiler for the WSDL's first SOAP binding: document/literal,
     * rpc/literal, or null for rpc/encoded.
     */
    private static String getEncoding(Document wsdl) {
        NodeList bindings = wsdl.getElementsByTagNameNS(SOAP_NS, "binding");
        // Style defaults to document. The first soap:binding's style is read first, and the first
        // soap:operation's style overrides it.
        String style = "document";
        if (bindings.getLength() > 0 && ((Element)bindings.item(0)).hasAttribute("style")) {
            style = ((Element)bindings.item(0)).getAttribute("style");
        }
        NodeList operations = wsdl.getElementsByTagNameNS(SOAP_NS, "operation");
        if (operations.getLength() > 0 && ((Element)operations.item(0)).hasAttribute("style")) {
            style = ((Element)operations.item(0)).getAttribute("style");
        }
        NodeList bodies = wsdl.getElementsByTagNameNS(SOAP_NS, "body");
        // No soap:body counts as literal. A body without a use attribute is not literal and yields
        // null.
        String use = bodies.getLength() > 0 ? ((Element)bodies.item(0)).getAttribute("use") : "literal";
        if (!"literal".equals(use)) {
            return null;
        }
        // rpc with literal gives "rpcliteral", passed as "-f:rpcliteral".
        return "rpc".equals(style) ? "rpcliteral" : "documentliteral";
    }

    private static Document readWsdl(Context sourceContext, String wsdlFile) throws IOException,
        NamingException, SAXException {
        Object content = sourceContext.lookup(wsdlFile);
        // A name bound to anything but a stream fails here.
        if (!(content instanceof InputStream)) {
            throw new IOException("no WSDL file " + wsdlFile);
        }
        InputStream in = (InputStream)content;
        try {
            return XMLUtil.parse(in, null);
        } finally {
            // The stream is closed even when parsing fails.
            in.close();
        }
    }

    /**
     * The classpath of a class loader and its parents, as far as they are URL class loaders.
     */
    static String getClassPath(ClassLoader loader) {
        StringBuilder path = new StringBuilder();
        // Walks up to the root loader, child entries first so they come earlier on the path.
        // Non-URL loaders add nothing, but their parents are still walked.
        for (ClassLoader l = loader; l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL url : ((URLClassLoader)l).getURLs()) {
                    if ("file".equals(url.getProtocol())) {
                        // Every entry ends with a separator, so the tool path can follow directly.
                        path.append(FileUtils.getPath(url)).append(File.pathSeparator);
                    }
                }
            }
        }
        path.append(getToolClassPath());
        return path.toString();
    }

    /**
     * The class path the tools run with, with the jars that the Class-Path of a jar's manifest
     * names (as for "java -jar"), so that generated code compiles against the runtime classes.
     */
    private static String getToolClassPath() {
        // Keeps first-seen order and drops duplicates.
        Set<String> entries = new LinkedHashSet<String>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            addWithManifestClassPath(new File(entry), entries);
        }
        StringBuilder path = new StringBuilder();
        for (String entry : entries) {
            if (path.length() > 0) {
                path.append(File.pathSeparator);
            }
            path.append(entry);
        }
        return path.toString();
    }

    private static void addWithManifestClassPath(File entry, Set<String> entries) {
        // An entry already seen is not opened again, which ends cycles between manifests.
        // Directories and missing files are listed but not opened.
        if (!entries.add(entry.getAbsolutePath()) || !entry.isFile()) {
            return;
        }
        try {
            java.util.jar.JarFile jar = new java.util.jar.JarFile(entry);
            try {
                java.util.jar.Manifest manifest = jar.getManifest();
                String classPath = manifest == null ? null
                    : manifest.getMainAttributes().getValue(java.util.jar.Attributes.Name.CLASS_PATH);
                if (classPath != null) {
                    // the entries are URLs relative to the jar
                    URL base = entry.toURI().toURL();
                    // Entries are separated by whitespace; trimming avoids an empty first entry.
                    for (String name : classPath.trim().split("\\s+")) {
                        URL url = new URL(base, name);
                        // An empty name would resolve to the jar itself. Non-file URLs are
                        // skipped.
                        if (name.length() > 0 && "file".equals(url.getProtocol())) {
                            addWithManifestClassPath(new File(url.toURI()), entries);
                        }
                    }
                }
            } finally {
                jar.close();
            }
        } catch (IOException e) {
            // not a jar: taken as it is
        } catch (java.net.URISyntaxException e) {
            // a manifest entry that names no file adds nothing
        }
    }

    /**
     * Adds the Java sources written since the compiler started.
     */
    private static void collect(File dir, String packagePrefix, long since,
        ClassCompilationI.Destination destination, Collection<ClassCompilationI> compilations) {
        // Null for a missing directory or an I/O error.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Directory names build the package: a/b/Hello.java gives "a.b.Hello".
                collect(f, packagePrefix + f.getName() + ".", since, destination, compilations);
            } else if (f.getName().endsWith(".java") && f.lastModified() >= since
                && !contains(compilations, f)) {
                // Five characters is the length of ".java".
                String className = packagePrefix + f.getName().substring(0, f.getName().length() - 5);
                compilations.add(new Compilation(className, f, destination));
            }
        }
    }

    private static boolean contains(Collection<ClassCompilationI> compilations, File f) {
        for (ClassCompilationI c : compilations) {
            if (f.equals(c.getSourceFile())) {
                return true;
            }
        }
        return false;
    }

    private static class Compilation implements ClassCompilationI {
        private String m_name;
        private File m_sourceFile;
        private Destination m_destination;

        Compilation(String name, File sourceFile, Destination destination) {
            m_name = name;
            m_sourceFile = sourceFile;
            m_destination = destination;
        }

        public String getName() {
            return m_name;
        }

        public File getSourceFile() {
            return m_sourceFile;
        }

        public Destination getDestination() {
            return m_destination;
        }
    }
}
