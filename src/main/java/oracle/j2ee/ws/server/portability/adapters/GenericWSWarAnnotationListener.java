package oracle.j2ee.ws.server.portability.adapters;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.namespace.QName;

import com.evermind.server.deployment.AnnotationManager;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.deployment.ServletMappingImpl;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.deployment.WebXMLRuntime;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.oc4j.deployment.AnnotationInfo;
import oracle.oc4j.deployment.ClassInfo;
import oracle.webservices.portability.WarModuleRuntime;

import org.xml.sax.SAXException;

/**
 * Builds the web services descriptors of a war from the annotations of its endpoint classes, the
 * way a container without its own adapter does: each class annotated as a web service (or web
 * service provider) becomes a port component of the webservice-description of its service, a
 * servlet of the class's name in web.xml, a servlet mapping "/serviceName" and an endpoint in
 * oracle-webservices.xml. A stateless session bean is linked as an ejb; an asynchronous web
 * service gets its requests through the message processor pool all such endpoints share.
 */
public class GenericWSWarAnnotationListener {

    /**
     * WebService is looked for first, so it wins over WebServiceProvider when a class has both.
     */
    private static final String WEB_SERVICE = "javax.jws.WebService";
    private static final String WEB_SERVICE_PROVIDER = "javax.xml.ws.WebServiceProvider";
    private static final String STATELESS = "javax.ejb.Stateless";
    private static final String ASYNC_WEB_SERVICE = "oracle.webservices.annotations.async.AsyncWebService";
    /** the message processor pool that asynchronous endpoints share, and its size */
    private static final String ASYNC_REQUEST_POOL = "AsyncRequestProcessor";
    private static final int ASYNC_POOL_SIZE = 1;

    private WarModuleRuntime m_module;
    private List m_servletMappings;
    private String[] m_servletInitParams;

    /**
     * @param module            the web.xml that receives a servlet per endpoint
     * @param servletMappings   receives a ServletMapping per endpoint
     * @param servletInitParams "name=value" init-params of every servlet, or null
     * @throws ValidationException when an init-param has no "="
     */
    public GenericWSWarAnnotationListener(WarModuleRuntime module, List servletMappings,
        String[] servletInitParams) throws ValidationException {
        if (servletInitParams != null) {
            for (String param : servletInitParams) {
                // A check of <= 0 rejects both a missing "=" and an empty name such as "=x". It is
                // checked here so addServlet can split every param without checking again.
                if (param.indexOf('=') <= 0) {
                    throw new ValidationException("servletInitParam \"" + param
                        + "\" is not of the form name=value");
                }
            }
        }
        m_module = module;
        m_servletMappings = servletMappings;
        m_servletInitParams = servletInitParams;
    }

    /**
     * Adds the endpoint of an annotated class.
     *
     * @param classInfo         the class as its class file gives it
     * @param annotationManager the manager that read it
     * @param classLoader       the loader of the module's classes
     * @param ejbModule         whether the classes come from an ejb module, where every endpoint
     *                          is an ejb
     * @param descriptor        the descriptor of the endpoints parsed so far, or null for the
     *                          first; then the descriptors already in the war are the start
     * @return the descriptor with the endpoint added
     * @throws ValidationException when the class is no web service endpoint
     */
    public WebServicesDescriptor parseAnnotatedClass(ClassInfo classInfo,
        AnnotationManager annotationManager, ClassLoader classLoader, boolean ejbModule,
        WebServicesDescriptor descriptor) throws ValidationException {
        try {
            String className = classInfo.getName();
            AnnotationInfo ws = classInfo.getAnnotation(WEB_SERVICE);
            if (ws == null) {
                ws = classInfo.getAnnotation(WEB_SERVICE_PROVIDER);
            }
            // Interfaces are refused even when annotated; only an implementation class becomes an
            // endpoint.
            if (ws == null || classInfo.isInterface()) {
                throw new ValidationException(className + " is not a web service endpoint class");
            }
            // The simple name is taken after the last '.' or '$', so "a.b.Outer$Inner" gives
            // "Inner".
            String simpleName = className.substring(
                Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1);
            // For com.example.Hello with no attributes, the defaults are service "HelloService",
            // port "HelloPort" and WSDL "WEB-INF/wsdl/HelloService.wsdl". With name="Greeter" the
            // port is "GreeterPort".
            String serviceName = value(ws, "serviceName", simpleName + "Service");
            String portName = value(ws, "portName", value(ws, "name", simpleName) + "Port");
            String namespace = value(ws, "targetNamespace", getDefaultNamespace(className));
            String sei = value(ws, "endpointInterface", null);
            // The default WSDL location is derived from serviceName, so it must be computed after
            // it.
            String wsdlLocation = value(ws, "wsdlLocation", "WEB-INF/wsdl/" + serviceName + ".wsdl");

            AnnotationInfo stateless = classInfo.getAnnotation(STATELESS);
            String ejbName = null;
            // In an ejb module every endpoint is an ejb, named by @Stateless's name or else by the
            // simple name.
            if (stateless != null || ejbModule) {
                ejbName = stateless == null ? simpleName : value(stateless, "name", simpleName);
            }

            if (descriptor == null) {
                // Only the first class reads the war's descriptors; later classes append to the
                // same descriptor.
                descriptor = readWarDescriptors();
            }
            WebService webService = null;
            // Endpoints of one service name share one webservice-description.
            for (WebService each : descriptor.getWebServices()) {
                if (serviceName.equals(each.getName())) {
                    webService = each;
                }
            }
            if (webService == null) {
                webService = descriptor.getStandardDescriptor().addWebServiceDescription(
                    serviceName, wsdlLocation, null);
            }
            PortComponent.Link link = ejbName != null ? PortComponent.Link.createEjbLink(ejbName)
                : PortComponent.Link.createServletLink(className);
            PortComponent pc = webService.addPortComponent(simpleName,
                new QName(namespace, portName), sei, link);
            pc.setImplClassName(className);

            // The same "/serviceName" pattern is used for the endpoint's context URI and for the
            // servlet mapping.
            String urlPattern = "/" + serviceName;
            WebServiceEndpoint endpoint =
                descriptor.getProprietaryDescriptor().getEndpoint(serviceName, simpleName);
            endpoint.setEndpointAddressSubContextUri(urlPattern);
            if (classInfo.getAnnotation(ASYNC_WEB_SERVICE) != null) {
                endpoint.setAsyncService(new AsyncService(ASYNC_REQUEST_POOL, ASYNC_POOL_SIZE, null, 0));
            }
            // The servlet is named after the class, and addServlet skips a name that already
            // exists.
            addServlet(className);
            m_servletMappings.add(new ServletMappingImpl(className, urlPattern));
            return descriptor;
        } catch (IOException e) {
            throw new ValidationException(e.getMessage(), e);
        } catch (InstantiationException e) {
            throw new ValidationException(e.getMessage(), e);
        } catch (SAXException e) {
            throw new ValidationException(e.getMessage(), e);
        }
    }

    private void addServlet(String className) {
        // Only a WebXML module gets a servlet, but the mapping is added in any case.
        if (!(m_module instanceof WebXML)) {
            return;
        }
        WebXML webXml = (WebXML)m_module;
        // An existing servlet of that name is kept as it is, without these init-params.
        if (webXml.getServlet(className) != null) {
            return;
        }
        ServletImpl servlet = new ServletImpl();
        servlet.setServletName(className);
        servlet.setServletClass(className);
        if (m_servletInitParams != null) {
            for (String param : m_servletInitParams) {
                int eq = param.indexOf('=');
                // The param is split at the first "=", and both parts are trimmed: " a = b=c "
                // gives "a" and "b=c".
                servlet.addInitParam(param.substring(0, eq).trim(), param.substring(eq + 1).trim());
            }
        }
        servlet.setLoadOnStartup("1");
        webXml.addServlet(servlet);
    }

    /**
     * The descriptors the war holds already (appended to), or empty ones.
     */
    private WebServicesDescriptor readWarDescriptors() throws IOException, SAXException {
        // Without a war directory, empty descriptors are returned.
        if (m_module instanceof WebXMLRuntime && ((WebXMLRuntime)m_module).getWarDir() != null) {
            File webInf = new File(((WebXMLRuntime)m_module).getWarDir(), "WEB-INF");
            File ws = new File(webInf, "webservices.xml");
            File ows = new File(webInf, "oracle-webservices.xml");
            if (ws.exists()) {
                // The constructor reads both streams to the end, so they are closed once it
                // returns or throws.
                InputStream wsIn = new FileInputStream(ws);
                InputStream owsIn = ows.exists() ? new FileInputStream(ows) : null;
                try {
                    return new WebServicesDescriptor(wsIn, owsIn);
                } finally {
                    wsIn.close();
                    if (owsIn != null) {
                        owsIn.close();
                    }
                }
            }
            // When only oracle-webservices.xml exists, an empty standard descriptor carries the
            // parsed proprietary one.
            if (ows.exists()) {
                WebServicesXML standard = new WebServicesXML((org.w3c.dom.Document)null);
                standard.setProprietaryDescriptor(new oracle.j2ee.ws.server.deployment.OracleWebServicesXML(
                    oracle.j2ee.ws.tools.wsa.XMLUtil.parse(ows, null), standard));
                return new WebServicesDescriptor(standard);
            }
        }
        return new WebServicesDescriptor(new WebServicesXML((org.w3c.dom.Document)null));
    }

    /**
     * The namespace JAX-WS gives a class of no set namespace: its package reversed, such as
     * "http://hello.example.com/" for com.example.hello.
     */
    private static String getDefaultNamespace(String className) {
        int dot = className.lastIndexOf('.');
        if (dot < 0) {
            return "http://default/";
        }
        return Names.getDefaultNamespaceFromPackage(className.substring(0, dot));
    }

    private static String value(AnnotationInfo annotation, String name, String defaultValue) {
        String value = annotation.getStringProperty(name);
        // An empty string counts as unset, since annotation string attributes default to "".
        return value == null || value.length() == 0 ? defaultValue : value;
    }
}
