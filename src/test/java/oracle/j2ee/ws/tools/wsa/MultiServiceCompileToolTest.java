/*
 * Builds JAX-RPC service models in memory and runs the compile tool over them into a temporary
 * WEB-INF. It then reads the written webservices.xml, oracle-webservices.xml and web.xml back
 * through the deployment classes to check names, WSDL paths, servlet links and endpoint URIs.
 * Another test covers strict validation of an implementation class against its interface. The last
 * test drives the assemble mode through the command-line parser and Processor, then unpacks the
 * WAR inside the resulting EAR to inspect its descriptors.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The deployment descriptors written for the services of a model.
 */
public class MultiServiceCompileToolTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Wraps a one-port service model. sei and impl go into the port's JavaInterface as the
     * interface and implementation class names, and both QNames use the "urn:test" namespace.
     */
    private static Service service(String name, String port, String sei, String impl) {
        com.sun.xml.rpc.processor.model.Service service = new com.sun.xml.rpc.processor.model.Service(
            new QName("urn:test", name), new com.sun.xml.rpc.processor.model.java.JavaInterface(name));
        com.sun.xml.rpc.processor.model.Port p = new com.sun.xml.rpc.processor.model.Port(
            new QName("urn:test", port));
        p.setJavaInterface(new com.sun.xml.rpc.processor.model.java.JavaInterface(sei, impl));
        service.addPort(p);
        return new Service(service);
    }

    /**
     * The positional constructor arguments are fixed test values; only the service list, the
     * WEB-INF folder and the append flag vary. Checking the implementation against the interface
     * is switched on, which the validation test relies on.
     */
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
        // This second run appends. ByeService is new and HelloService repeats a name already
        // written, so the descriptor is expected to list each name once: exactly [ByeService,
        // HelloService], with no second HelloService.
        tool(services, webInf, true).run();

        WebServicesDescriptor desc = new WebServicesDescriptor(
            new java.io.FileInputStream(new File(webInf, "webservices.xml")),
            new java.io.FileInputStream(new File(webInf, "oracle-webservices.xml")));
        List<String> names = new ArrayList<String>();
        for (WebService ws : desc.getWebServices()) {
            names.add(ws.getName());
        }
        assertEquals("[ByeService, HelloService]", names.toString());
        // Index 1 is HelloService because the names above come out in the order ByeService,
        // HelloService.
        WebService hello = desc.getStandardDescriptor().getWebServices().get(1);
        assertEquals("WEB-INF/wsdl/HelloService.wsdl", hello.getWSDLFile());
        PortComponent pc = hello.getPortComponents().get(0);
        assertEquals("HelloPort", pc.getName());
        assertTrue(pc.getLink().isServletLink());
        // The port name with a leading slash becomes the endpoint URI: "HelloPort" gives
        // "/HelloPort".
        assertEquals("/HelloPort", hello.getEndpointAssumingPCNIsServletName("HelloPort")
            .getEndpointAddressSubContextUri());
        assertEquals("ctx", desc.getProprietaryDescriptor().getContextRoot());

        // Two servlets are expected, one for the port of each service, each named after its port.
        // The init parameter carries the implementation class, here java.lang.Thread.
        WSAWarModule webXml = new WSAWarModule(new File(webInf, "web.xml"), false);
        assertEquals(2, webXml.getNumServlets());
        ServletImpl servlet = webXml.getServlet("HelloPort");
        assertEquals("java.lang.Thread",
            servlet.getInitParams().get("oracle.webservices.jaxrpc.ServiceImpl"));
        assertEquals("HelloPort", webXml.getServletNameByUrlPattern("/HelloPort"));
        // A URL pattern that maps to no servlet gives null rather than an exception.
        assertNull(webXml.getServletNameByUrlPattern("/nothing"));
    }

    @Test
    public void anImplementationWithoutTheInterfaceMethodsFailsStrictValidation() throws Exception {
        File webInf = m_tmp.newFolder("WEB-INF");
        List services = new ArrayList();
        // java.lang.Object declares no run(), so it does not implement Runnable's method, and the
        // error message is expected to name that method.
        services.add(service("HelloService", "HelloPort", "java.lang.Runnable", "java.lang.Object"));
        MultiServiceCompileTool tool = tool(services, webInf, false);
        try {
            tool.run();
            fail("java.lang.Object has no run()");
        } catch (ValidationException e) {
            assertTrue(e.getMessage().indexOf("run()") >= 0);
        }
        // Turning strict validation off on the same tool lets the same input run through and write
        // webservices.xml. This shows the earlier failure comes from the strict check alone.
        tool.setStrictJaxrpcValidation(false);
        tool.run();
        assertTrue(new File(webInf, "webservices.xml").isFile());
    }

    /**
     * Each handler gets exactly one SOAP role.
     */
    private static Handler handler(String name, String className, String role) {
        Handler handler = new Handler();
        handler.setHandlerName(name);
        handler.setHandlerClass(className);
        handler.setSoapRoles(new String[] {role});
        return handler;
    }

    /**
     * The assemble mode with a port as the Ant task hands it in: a URI without a leading "/", two
     * handlers with a role each, and MTOM support on.
     */
    @Test
    public void assembleWritesHandlerNamesAndRolesMtomAndSlashedUri() throws Exception {
        File out = m_tmp.newFolder("out");
        // The test classes folder is found from where Greeter was loaded. It serves as both input
        // and classpath so the assemble mode can load the interface.
        String classes = new File(Greeter.class.getProtectionDomain().getCodeSource().getLocation()
            .getPath()).getPath();
        // The port URI "greet" has no leading slash; the checks below expect "/greet" in
        // oracle-webservices.xml and as a servlet URL pattern in web.xml.
        SoapPort port = new SoapPort("greet", "1.1", false);
        port.setHandlers(new Handler[] {handler("audit", "demo.AuditHandler", "urn:audit"),
            handler("log", "demo.LogHandler", "urn:log")});
        CommandLine commandLine = new CommandLine();
        Map options = commandLine.parse(new String[] {"-assemble", "-appName", "greeter",
            "-interfaceName", Greeter.class.getName(), "-input", classes, "-classpath", classes,
            "-output", out.getPath(), "-mtomSupport", "true"});
        Processor.execute(commandLine.getLastModeParsed(), options, null, null, null,
            new Port[] {port}, null);

        File webInf = m_tmp.newFolder("war");
        try (ZipFile ear = new ZipFile(new File(out, "greeter.ear"))) {
            // The first entry ending in ".war" is taken; findFirst().get() throws if the EAR holds
            // none.
            ZipEntry war = ear.stream().filter(e -> e.getName().endsWith(".war")).findFirst().get();
            ZipInputStream in = new ZipInputStream(ear.getInputStream(war));
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                // Only XML files directly under WEB-INF are copied. substring(8) strips the eight
                // characters of "WEB-INF/", so the files land flat in the war folder.
                if (e.getName().matches("WEB-INF/[^/]+\\.xml")) {
                    Files.write(new File(webInf, e.getName().substring(8)).toPath(), in.readAllBytes());
                }
            }
        }
        String ows = new String(Files.readAllBytes(new File(webInf, "oracle-webservices.xml").toPath()), "UTF-8");
        assertTrue(ows, ows.contains("<mtom-support>true</mtom-support>"));
        assertTrue(ows, ows.contains("<endpoint-address-uri>/greet</endpoint-address-uri>"));
        assertTrue(new WSAWarModule(new File(webInf, "web.xml"), false).getServletNameByUrlPattern("/greet") != null);
        String ws = new String(Files.readAllBytes(new File(webInf, "webservices.xml").toPath()), "UTF-8");
        // The slice runs from the first handler start tag to the first end tag, so it covers only
        // the audit handler. The check that urn:log is absent shows the second handler's role was
        // not written into the first.
        String audit = ws.substring(ws.indexOf("<handler>"), ws.indexOf("</handler>"));
        assertTrue(audit, audit.contains("<handler-name>audit</handler-name>"));
        assertTrue(audit, audit.contains("<soap-role>urn:audit</soap-role>"));
        assertTrue(audit, !audit.contains("urn:log"));
    }
}
