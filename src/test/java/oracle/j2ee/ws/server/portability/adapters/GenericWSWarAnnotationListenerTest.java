/*
 * Checks GenericWSWarAnnotationListener, which turns the annotations of endpoint classes into a
 * WebServicesDescriptor and into servlets and URL mappings of a web.xml. Calls of
 * parseAnnotatedClass are chained: each call gets the descriptor returned by the one before, or
 * null for the first, and adds its class as a further service. The listener writes servlets into
 * the WebXMLRuntime and mappings into the list given to its constructor, and applies the
 * name=value init parameters given there. A malformed init parameter or a class without endpoint
 * annotations is rejected with a ValidationException.
 */
package oracle.j2ee.ws.server.portability.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.Stateless;


import com.evermind.server.deployment.AnnotationManager;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebXMLRuntime;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.webservices.portability.ServletMapping;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Web services descriptors made from the annotations read out of endpoint class files.
 */
public class GenericWSWarAnnotationListenerTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * A plain class with a service name and namespace, expected to become a servlet-linked port
     * with no EJB class.
     */
    @javax.jws.WebService(serviceName = "HelloService", targetNamespace = "urn:hello")
    public static class Hello {
        public String hello(String name) {
            return name;
        }
    }

    /**
     * A stateless bean named Bye with a bare WebService annotation; its expected service name is
     * the simple class name plus Service, ByeBeanService.
     */
    @Stateless(name = "Bye")
    @javax.jws.WebService
    public static class ByeBean {
        public String bye(String name) {
            return name;
        }
    }

    @Test
    public void endpointsOfSeveralClassesAccumulateInOneDescriptor() throws Exception {
        File war = m_tmp.newFolder("war");
        // The web.xml file lies in a new, empty war folder; the two flags and the entity resolver
        // are passed as they stand.
        WebXMLRuntime webXml = new WebXMLRuntime(new File(war, "WEB-INF/web.xml"), war, false, true,
            new WSEntityResolver());
        List<ServletMapping> mappings = new ArrayList<ServletMapping>();
        // The init parameter trace=on is split at the equals sign and later shows up as trace with
        // value on in the servlets the listener creates.
        GenericWSWarAnnotationListener listener =
            new GenericWSWarAnnotationListener(webXml, mappings, new String[] {"trace=on"});
        AnnotationManager manager = new AnnotationManager();
        ClassLoader loader = getClass().getClassLoader();

        // The first call passes a null descriptor and gets a new one back; the second passes that
        // descriptor, so the result holds both services in call order.
        WebServicesDescriptor desc = listener.parseAnnotatedClass(
            manager.getClassInfo(Hello.class.getName(), loader), manager, loader, false, null);
        desc = listener.parseAnnotatedClass(
            manager.getClassInfo(ByeBean.class.getName(), loader), manager, loader, false, desc);

        List<WebService> services = desc.getStandardDescriptor().getWebServices();
        assertEquals(2, services.size());
        PortComponent hello = services.get(0).getPortComponents().get(0);
        assertEquals("HelloService", services.get(0).getName());
        assertEquals(Hello.class.getName(), hello.getLink().getValue());
        // A servlet endpoint has no EJB class, while the bean's port gets the ejb-link Bye from
        // the Stateless name and the bean's class name.
        assertNull(hello.getEJBImplClassName());
        PortComponent bye = services.get(1).getPortComponents().get(0);
        assertEquals("ByeBeanService", services.get(1).getName());
        assertEquals("Bye", bye.getEJBLink());
        assertEquals(ByeBean.class.getName(), bye.getEJBImplClassName());

        // Only the first mapping is checked: slash plus the service name, /HelloService.
        assertEquals("/HelloService", mappings.get(0).getURLPattern());
        assertNotNull(webXml.getServlet(Hello.class.getName()));
        // Servlets are looked up by endpoint class name; the bean endpoint's servlet also carries
        // the trace parameter.
        assertEquals("on", webXml.getServlet(ByeBean.class.getName()).getInitParams().get("trace"));
    }

    @Test
    public void rejectsMalformedInitParamsAndClassesThatAreNoEndpoints() throws Exception {
        File war = m_tmp.newFolder("war");
        WebXMLRuntime webXml = new WebXMLRuntime(new File(war, "WEB-INF/web.xml"), war, false, true,
            new WSEntityResolver());
        try {
            // novalue has no equals sign, so the constructor must throw before any class is
            // parsed.
            new GenericWSWarAnnotationListener(webXml, new ArrayList(), new String[] {"novalue"});
            fail("an init-param needs name=value");
        } catch (ValidationException e) {
            // expected
        }
        AnnotationManager manager = new AnnotationManager();
        try {
            // The test class carries no endpoint annotation, so parseAnnotatedClass must throw;
            // null init parameters are accepted by the constructor.
            new GenericWSWarAnnotationListener(webXml, new ArrayList(), null).parseAnnotatedClass(
                manager.getClassInfo(getClass().getName(), getClass().getClassLoader()), manager,
                getClass().getClassLoader(), false, null);
            fail("the test class is no endpoint");
        } catch (ValidationException e) {
            // expected
        }
    }
}
