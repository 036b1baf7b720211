package oracle.j2ee.ws.common.metadata.annotation;

import java.io.File;
import java.io.IOException;
import java.net.URLClassLoader;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import oracle.j2ee.ws.common.metadata.ServiceEndpointInterfaceGenerator;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;

/**
 * Turns an annotated (JSR-181) implementation class into the input of a JAX-RPC service: the
 * @WebService annotation gives the service name, the target namespace, the endpoint interface and
 * the WSDL location, @SOAPBinding the message format. Without an endpoint interface one is written
 * as Java source (a java.rmi.Remote interface with the exposed methods of the class), named after
 * the port type name, or the class name followed by "PortType", into the source directory (the
 * class directory is where the caller compiles it).
 */
public class EndpointAnnotationProcessor {
    /**
     * Shared by all instances: each new processor replaces it, and AnnotationsVerifierEx reads it.
     */
    private static ClassLoader s_classLoader = EndpointAnnotationProcessor.class.getClassLoader();

    private ClassLoader m_classLoader;
    private File m_sourceDir;
    private WSFileSystem m_fileSystem;
    private String m_userSpecifiedWsdl;

    public EndpointAnnotationProcessor(String classPath, File sourceDir, File classDir, WSFileSystem fileSystem) {
        // Classes of the user's class path resolve through this loader, with this class's loader
        // as parent. A null class path adds no entries.
        m_classLoader = new URLClassLoader(ProcessorEnvironment.pathToURLs(classPath == null ? "" : classPath),
                                           EndpointAnnotationProcessor.class.getClassLoader());
        m_sourceDir = sourceDir;
        m_fileSystem = fileSystem;
        // From here on, AnnotationsVerifierEx loads classes through this processor's loader.
        s_classLoader = m_classLoader;
    }

    /**
     * @return the class loader of the last processor created, on the user's class path
     */
    static ClassLoader currentClassLoader() {
        return s_classLoader;
    }

    public Boolean isAnnotated(PortType portType) {
        if (portType.getImpl() == null) {
            return Boolean.FALSE;
        }
        try {
            // A class that cannot be found counts as not annotated, as does a port type without an
            // implementation class.
            return Boolean.valueOf(load(portType.getImpl()).isAnnotationPresent(WebService.class));
        } catch (ClassNotFoundException e) {
            return Boolean.FALSE;
        }
    }

    /**
     * Applies the annotations of the implementation class of the first port type to the model info.
     */
    public void process(RmiModelInfo modelInfo) throws ClassNotFoundException, IOException {
        // Only the first port type is used. There must be one, and its class must carry
        // @WebService (see isAnnotated). Empty annotation attributes leave the model info as it
        // was.
        PortType portType = (PortType)modelInfo.getPortTypes().next();
        Class impl = load(portType.getImpl());
        WebService webService = (WebService)impl.getAnnotation(WebService.class);
        if (webService.serviceName().length() > 0) {
            modelInfo.setName(webService.serviceName());
        }
        if (webService.targetNamespace().length() > 0) {
            modelInfo.setTargetNamespaceURI(webService.targetNamespace());
        }
        if (webService.wsdlLocation().length() > 0) {
            m_userSpecifiedWsdl = webService.wsdlLocation();
        }
        Class sei = null;
        if (webService.endpointInterface().length() > 0) {
            portType.setSei(webService.endpointInterface());
            // The named interface must be on the class path, because it is loaded to look for
            // @SOAPBinding.
            sei = load(webService.endpointInterface());
        } else {
            writeSei(impl, webService, portType);
        }
        SOAPBinding binding = (SOAPBinding)impl.getAnnotation(SOAPBinding.class);
        // @SOAPBinding on the class wins over one on the endpoint interface. A generated interface
        // has none.
        if (binding == null && sei != null) {
            binding = (SOAPBinding)sei.getAnnotation(SOAPBinding.class);
        }
        if (binding != null) {
            // The enum names are lowercased, e.g. DOCUMENT and LITERAL give "document" and
            // "literal".
            modelInfo.setMessageFormat(new MessageFormat(binding.style().name().toLowerCase(),
                                                         binding.use().name().toLowerCase()));
        }
    }

    public String getUserSpecifiedWsdl() {
        return m_userSpecifiedWsdl;
    }

    private void writeSei(Class impl, WebService webService, PortType portType) throws IOException {
        String simpleName = impl.getSimpleName();
        // Example: class Hello with no name gives HelloPortType, name "Hello" also gives
        // HelloPortType, and name "Echo" gives Echo. The interface never takes the class's own
        // name in its package.
        String seiName = webService.name().length() > 0 ? webService.name() : simpleName;
        if (seiName.equals(simpleName)) {
            seiName = seiName + "PortType";
        }
        String packageName = impl.getPackage() == null ? "" : impl.getPackage().getName();
        // The package directory is always used here.
        File dir = packageName.length() == 0 ? m_sourceDir
                : new File(m_sourceDir, packageName.replace('.', File.separatorChar));
        File file = new File(dir, seiName + ".java");
        ServiceEndpointInterfaceGenerator.writeInterface(file, m_fileSystem, packageName, seiName,
                                                         ServiceEndpointInterfaceGenerator.exposedMethods(impl));
        // The port type now names the fully qualified interface, e.g. a.b.HelloPortType, and its
        // source file.
        portType.setSei(packageName.length() == 0 ? seiName : packageName + "." + seiName);
        portType.setInterfaceFile(file.getAbsolutePath());
    }

    private Class load(String className) throws ClassNotFoundException {
        // Loaded without initialization.
        return Class.forName(className, false, m_classLoader);
    }
}
