package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deployment descriptors written for the services of a model.
 */
public class MultiServiceCompileToolTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    private static Service service(String name, String port, String sei, String impl) {
        com.sun.xml.rpc.processor.model.Service service = new com.sun.xml.rpc.processor.model.Service(
            new QName("urn:test", name), new com.sun.xml.rpc.processor.model.java.JavaInterface(name));
        com.sun.xml.rpc.processor.model.Port p = new com.sun.xml.rpc.processor.model.Port(
            new QName("urn:test", port));
        p.setJavaInterface(new com.sun.xml.rpc.processor.model.java.JavaInterface(sei, impl));
        service.addPort(p);
        return new Service(service);
    }

    private static MultiServiceCompileTool tool(List services, File webInf, boolean append) {
        MultiServiceCompileTool tool = new MultiServiceCompileTool(new ByteArrayOutputStream(),
            "test", services, null, webInf, "ctx", false, true, false, null, append,
            System.getProperty("java.class.path"), null, true, false, null);
        tool.setValidateSeiImpl(true);
        return tool;
    }

    @Test
    public void writesDescriptorsAndAppendsReplacingServicesOfTheSameName() throws Exception {
        File webInf = m_tmp.newFolder("WEB-INF");
        new File(webInf, "wsdl").mkdirs();
        List services = new ArrayList();
        services.add(service("HelloService", "HelloPort", "java.lang.Runnable", "java.lang.Thread"));
        MultiServiceCompileTool first = tool(services, webInf, false);
        first.run();
        assertEquals(3, first.getGeneratedFiles().length);

        services.clear();
        services.add(service("ByeService", "ByePort", "java.lang.Runnable", "java.lang.Thread"));
        services.add(service("HelloService", "HelloPort", "java.lang.Runnable", "java.lang.Thread"));
        tool(services, webInf, true).run();

        WebServicesDescriptor desc = new WebServicesDescriptor(
            new java.io.FileInputStream(new File(webInf, "webservices.xml")),
            new java.io.FileInputStream(new File(webInf, "oracle-webservices.xml")));
        List<String> names = new ArrayList<String>();
        for (WebService ws : desc.getWebServices()) {
            names.add(ws.getName());
        }
        assertEquals("[ByeService, HelloService]", names.toString());
        WebService hello = desc.getStandardDescriptor().getWebServices().get(1);
        assertEquals("WEB-INF/wsdl/HelloService.wsdl", hello.getWSDLFile());
        PortComponent pc = hello.getPortComponents().get(0);
        assertEquals("HelloPort", pc.getName());
        assertTrue(pc.getLink().isServletLink());
        assertEquals("/HelloPort", hello.getEndpointAssumingPCNIsServletName("HelloPort")
            .getEndpointAddressSubContextUri());
        assertEquals("ctx", desc.getProprietaryDescriptor().getContextRoot());

        WSAWarModule webXml = new WSAWarModule(new File(webInf, "web.xml"), false);
        assertEquals(2, webXml.getNumServlets());
        ServletImpl servlet = webXml.getServlet("HelloPort");
        assertEquals("java.lang.Thread",
            servlet.getInitParams().get("oracle.webservices.jaxrpc.ServiceImpl"));
        assertEquals("HelloPort", webXml.getServletNameByUrlPattern("/HelloPort"));
        assertNull(webXml.getServletNameByUrlPattern("/nothing"));
    }

    @Test
    public void anImplementationWithoutTheInterfaceMethodsFailsStrictValidation() throws Exception {
        File webInf = m_tmp.newFolder("WEB-INF");
        List services = new ArrayList();
        services.add(service("HelloService", "HelloPort", "java.lang.Runnable", "java.lang.Object"));
        MultiServiceCompileTool tool = tool(services, webInf, false);
        try {
            tool.run();
            fail("java.lang.Object has no run()");
        } catch (ValidationException e) {
            assertTrue(e.getMessage().indexOf("run()") >= 0);
        }
        tool.setStrictJaxrpcValidation(false);
        tool.run();
        assertTrue(new File(webInf, "webservices.xml").isFile());
    }
}
