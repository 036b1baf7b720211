package oracle.j2ee.ws.common.jaxws.wsdl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import com.sun.xml.ws.api.BindingID;
import com.sun.xml.ws.api.databinding.DatabindingConfig;
import com.sun.xml.ws.api.databinding.DatabindingFactory;
import com.sun.xml.ws.api.model.SEIModel;
import com.sun.xml.ws.db.DatabindingImpl;
import com.sun.xml.ws.model.RuntimeModeler;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.common.jaxws.ServiceEndpointInfo;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.tools.wsa.Compiler;
import oracle.j2ee.ws.tools.wsa.CompilerException;
import oracle.webservices.annotations.async.AsyncWebService;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the JAX-WS model of an annotated endpoint (the interface and bean classes, or their
 * source files) through the JAX-WS reference implementation's runtime modeler, the model that its
 * WSDL generator works from.
 */
public class WSDLGenerationModeler {
    /** The message processor pool of asynchronous requests. */
    private static final String ASYNC_REQUEST_POOL = "AsyncRequestProcessor";

    private ServiceEndpointInfo m_info;
    private ClassLoader m_classLoader;
    private WSDLGeneratorContext m_context;
    private WebServiceEndpoint m_mappingModel;

    public WSDLGenerationModeler(ServiceEndpointInfo info, ClassLoader classLoader) {
        m_info = info;
        m_classLoader = classLoader;
    }

    /**
     * @param interfaceName the endpoint interface: a class name or a Java source file; may be null
     * @param implName the endpoint bean: a class name or a Java source file; may be null
     * @param contractName not used by the JAX-WS modeler; the contract is named by the annotations
     * @throws ClassNotFoundException when a class is neither loadable nor compilable from source
     */
    public WSDLGenerationModeler(String interfaceName, String implName, String contractName)
        throws ClassNotFoundException {
        // Source files are compiled against the context class loader, and their classes load
        // through a child of it.
        ClassLoader parent = Thread.currentThread().getContextClassLoader();
        m_classLoader = compileSources(parent, interfaceName, implName);
        // A null or empty name loads as null, so either class may be missing.
        Class sei = load(interfaceName);
        Class impl = load(implName);
        m_info = new ServiceEndpointInfo(impl, m_classLoader);
        m_info.setEndpointInterfaceClass(sei);
    }

    /**
     * Runs the runtime modeler over the endpoint. The bean is modeled when it names its endpoint
     * interface or when there is no interface; otherwise the interface is.
     */
    public void buildModel() {
        Class bean = m_info.getEndpointBeanClass();
        Class sei = m_info.getEndpointInterfaceClass();
        Class endpoint = bean;
        // A bean that names its interface in @WebService.endpointInterface is modeled itself. A
        // bean that doesn't, or no bean at all, leaves the interface as the endpoint.
        if (sei != null) {
            WebService ws = bean == null ? null : (WebService) bean.getAnnotation(WebService.class);
            if (ws == null || ws.endpointInterface().length() == 0) {
                endpoint = sei;
            }
        }
        if (endpoint == null) {
            throw new IllegalArgumentException("No endpoint class is given");
        }
        DatabindingConfig config = new DatabindingConfig();
        config.setEndpointClass(endpoint);
        config.setContractClass(sei);
        config.setClassLoader(m_classLoader);
        // The binding is read from the endpoint class's own annotations.
        config.getMappingInfo().setBindingID(BindingID.parse(endpoint));
        if (endpoint.isInterface()) {
            // The runtime modeler names a service only after a bean; an interface alone names
            // its service after itself, in its port type's namespace.
            QName portType = RuntimeModeler.getPortTypeName(endpoint);
            config.getMappingInfo().setServiceName(
                new QName(portType.getNamespaceURI(), endpoint.getSimpleName() + "Service"));
        }
        // The runtime loads the endpoint's types through the context loader. It is switched for
        // the call and restored even when modeling fails.
        ClassLoader calling = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(m_classLoader);
        try {
            DatabindingImpl databinding =
                (DatabindingImpl) DatabindingFactory.newInstance().createRuntime(config);
            SEIModel model = databinding.getModel();
            m_context = new WSDLGeneratorContext(databinding, model, endpoint, sei, bean);
            m_mappingModel = new WebServiceEndpoint(portComponent(model));
            // Either the modeled class or the interface may carry the annotation.
            if (endpoint.isAnnotationPresent(AsyncWebService.class)
                || (sei != null && sei.isAnnotationPresent(AsyncWebService.class))) {
                m_mappingModel.setAsyncService(new AsyncService(ASYNC_REQUEST_POOL, 1, null, 0));
            }
        } finally {
            Thread.currentThread().setContextClassLoader(calling);
        }
    }

    public WSDLGeneratorContext getWSDLGeneratorContext() {
        return m_context;
    }

    /**
     * The endpoint as its deployment descriptor describes it; an endpoint annotated as
     * asynchronous web service has its asynchronous side.
     */
    public WebServiceEndpoint getMappingModel() {
        return m_mappingModel;
    }

    private static Element portComponent(SEIModel model) {
        try {
            // The element carries only the port name, on a document of its own.
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element element = doc.createElement("port-component");
            element.setAttribute("name", model.getPortName().getLocalPart());
            doc.appendChild(element);
            return element;
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Class load(String name) throws ClassNotFoundException {
        if (name == null || name.length() == 0) {
            return null;
        }
        // The class is loaded without initialization, so its static initializers do not run during
        // modeling.
        return Class.forName(className(name), false, m_classLoader);
    }

    /**
     * A source file "a/b/C.java" names class "a.b.C" when it declares package a.b; the name of
     * the file and its package declaration are taken from the source.
     */
    private static String className(String name) {
        if (!name.endsWith(".java")) {
            return name;
        }
        File file = new File(name);
        // The length 5 is ".java". Example: "a/b/Quote.java" gives "Quote".
        String simple = file.getName().substring(0, file.getName().length() - 5);
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                line = line.trim();
                // The first line starting with "package " wins, and it must hold its ';'. Example:
                // "package a.b;" gives "a.b.Quote".
                if (line.startsWith("package ")) {
                    return line.substring(8, line.indexOf(';')).trim() + "." + simple;
                }
            }
        } catch (IOException e) {
            // no package is readable: the default package
        }
        // With no package line or an unreadable file, the simple name is used, which is the
        // default package.
        return simple;
    }

    /**
     * Compiles the names that are source files into a scratch directory and returns a loader over
     * it; the parent alone when none is.
     */
    private static ClassLoader compileSources(ClassLoader parent, String... names)
        throws ClassNotFoundException {
        List<String> sources = new ArrayList<String>();
        for (String name : names) {
            // A name ending in ".java" that is not an existing file is not compiled. load then
            // takes the file name without ".java" as the class name.
            if (name != null && name.endsWith(".java") && new File(name).isFile()) {
                sources.add(name);
            }
        }
        if (sources.isEmpty()) {
            return parent;
        }
        try {
            // Each call compiles into a new temporary directory, so separate runs do not share
            // classes.
            File out = Files.createTempDirectory("wsa-sei").toFile();
            Compiler.compile(sources, null, out.getPath());
            // Loading is parent-first, so a class the parent already sees is loaded from there,
            // not from this compile.
            return new URLClassLoader(new URL[] { out.toURI().toURL() }, parent);
        } catch (CompilerException e) {
            // Both compile and I/O failures surface as ClassNotFoundException naming the sources.
            throw new ClassNotFoundException(sources.toString(), e);
        } catch (IOException e) {
            throw new ClassNotFoundException(sources.toString(), e);
        }
    }
}
