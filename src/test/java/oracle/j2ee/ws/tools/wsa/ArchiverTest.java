/*
 * Tests Archiver staging, packing and cleanup of an assembly's ear and war. The first test stages
 * a war in temporary directories, writes its webservices.xml, oracle-webservices.xml and web.xml,
 * packs war and ear, cleans up, and checks the ear's application.xml and the descriptors packed in
 * the war. The second shows that directories and files named by the caller survive cleanup and
 * that ear names are checked. The third runs a full assemble from the command line into an
 * existing ear and checks that the old module stays listed.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Staging, packing and cleaning up the war and ear of an assembly.
 */
public class ArchiverTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void packsWarIntoEarWhoseDescriptorsListTheService() throws Exception {
        File output = m_tmp.newFolder("out");
        // With null directories both archives are staged in folders of their own, which
        // cleanupArchiveDirs later removes.
        Archive ear = Archiver.getEarArchive(null, "hello", output);
        Archive war = Archiver.getWarArchive(ear, null, "hello", output);
        File webInf = new File(war.getDir(), "WEB-INF");

        // The descriptor starts from no document and is built up in memory.
        WebServicesXML webServices = new WebServicesXML((org.w3c.dom.Document)null);
        webServices.addWebServiceDescription("HelloService", "WEB-INF/wsdl/HelloService.wsdl",
            "WEB-INF/HelloService-java-wsdl-mapping.xml");
        WebService service = webServices.getWebServices().get(0);
        // The port is tied to servlet HelloPort; the interface hello.Hello only has to exist as a
        // name, since nothing here loads it.
        service.addPortComponent("HelloPort", new QName("urn:hello", "HelloPort"), "hello.Hello",
            PortComponent.Link.createServletLink("HelloPort"));
        webServices.writeToFile(new File(webInf, "webservices.xml"));
        webServices.getProprietaryDescriptor().writeToFile(new File(webInf, "oracle-webservices.xml"));
        WSAWarModule webXml = new WSAWarModule(new File(webInf, "web.xml"), true);
        ServletImpl servlet = new ServletImpl();
        servlet.setServletName("HelloPort");
        servlet.setServletClass("oracle.j2ee.ws.server.JAXRPCServlet");
        webXml.addServlet(servlet);
        webXml.addServletMapping("HelloPort", "/hello");
        webXml.print(new File(webInf, "web.xml"));

        DDConfig ddConfig = new DDConfig();
        // The context root written into application.xml comes from this setting.
        ddConfig.setContext("greeting");
        // createArchive writes hello.ear under the output folder; the cleanup that follows must
        // delete both staging folders.
        Archiver.createArchive(war, ear, "hello", ddConfig);
        Archiver.cleanupArchiveDirs(ear, war);

        File earFile = new File(output, "hello.ear");
        assertTrue(earFile.isFile());
        assertFalse(ear.getDir().exists());
        assertFalse(war.getDir().exists());

        File extracted = m_tmp.newFolder("ear");
        JarUtils.extract(earFile, extracted);
        ApplicationXML application = new ApplicationXML(null);
        application.parseApplicationFromXMLFile(new File(extracted, "META-INF/application.xml"));
        List<Element> webModules = application.getWebModules();
        assertEquals(1, webModules.size());
        // The war's name in the ear is the application name plus -web.war.
        assertEquals("hello-web.war", ApplicationXML.getChildElementValue(webModules.get(0), "web-uri"));
        assertEquals("greeting", ApplicationXML.getChildElementValue(webModules.get(0), "context-root"));

        JarFile warFile = new JarFile(new File(extracted, "hello-web.war"));
        try {
            InputStream ws = warFile.getInputStream(warFile.getEntry("WEB-INF/webservices.xml"));
            InputStream ows = warFile.getInputStream(warFile.getEntry("WEB-INF/oracle-webservices.xml"));
            // Reads the descriptors from the two entries of the packed war, as the server would.
            WebServicesDescriptor desc = new WebServicesDescriptor(ws, ows);
            WebService packed = desc.getWebServices().iterator().next();
            assertEquals("HelloService", packed.getName());
            assertEquals("hello.Hello", packed.getPortComponents().get(0).getSei());
            // The sub-context is slash plus the port component name, /HelloPort, not the /hello
            // mapping written to web.xml.
            assertEquals("/HelloPort", packed.getEndpointAssumingPCNIsServletName("HelloPort")
                .getEndpointAddressSubContextUri());
            assertNotNull(warFile.getEntry("WEB-INF/web.xml"));
        } finally {
            // The jar is closed in finally so the temporary folder can be deleted even when an
            // assertion fails.
            warFile.close();
        }
    }

    @Test
    public void userNamedDirectoriesStayAndEarNamesAreChecked() throws Exception {
        File output = m_tmp.newFolder("out");
        File earDir = m_tmp.newFolder("exploded");
        // Here the caller names an exploded ear folder and a war file path, unlike the first
        // test's null directories.
        Archive ear = Archiver.getEarArchive(earDir, "app", output);
        Archive war = Archiver.getWarArchive(ear, new File(m_tmp.getRoot(), "app.war"), "app", output);
        // An empty WEB-INF is all the war needs for packing.
        new File(war.getDir(), "WEB-INF").mkdirs();
        Archiver.createArchive(war, ear, "app", new DDConfig());
        // Cleanup keeps caller-named places: the exploded ear holds the war copy and an
        // application.xml, and the named war file remains.
        Archiver.cleanupArchiveDirs(ear, war);
        // the war is copied into the exploded ear, which gets an application.xml and stays
        assertTrue(new File(earDir, "app.war").isFile());
        assertTrue(new File(earDir, "META-INF/application.xml").isFile());
        assertTrue(new File(m_tmp.getRoot(), "app.war").isFile());

        try {
            // A folder whose name ends in .ear is rejected, and the message names it.
            Archiver.getEarArchive(m_tmp.newFolder("dir.ear"), "app", output);
            fail("a directory named .ear is no ear directory");
        } catch (CommandLineException e) {
            assertTrue(e.getMessage().indexOf("dir.ear") >= 0);
        }
        try {
            // A file must end in .ear; app.zip is rejected and named in the message.
            Archiver.getEarArchive(m_tmp.newFile("app.zip"), "app", output);
            fail("an ear file must end in .ear");
        } catch (CommandLineException e) {
            assertTrue(e.getMessage().indexOf("app.zip") >= 0);
        }
    }

    @Test
    public void assembleIntoExistingEarKeepsItsModules() throws Exception {
        File existing = m_tmp.newFolder("existing");
        // The existing ear gets one module, other.war, packed from an empty folder.
        JarUtils.createNewJar(m_tmp.newFolder("other"), "", new File(existing, "other.war"), false);
        File ear = new File(m_tmp.getRoot(), "app.ear");
        JarUtils.createNewJar(existing, "", ear, false);
        String classes = new File(Greeter.class.getProtectionDomain().getCodeSource().getLocation()
            .getPath()).getPath();
        CommandLine commandLine = new CommandLine();
        // The arguments follow the assemble mode of the command line, with -ear pointing at the
        // ear built above.
        Map options = commandLine.parse(new String[] {"-assemble", "-appName", "hello",
            "-interfaceName", Greeter.class.getName(), "-input", classes, "-classpath", classes,
            "-output", m_tmp.newFolder("out").getPath(), "-ear", ear.getPath()});
        // getLastModeParsed gives the mode of the parse just done, here assemble.
        Processor.execute(commandLine.getLastModeParsed(), options);

        File extracted = m_tmp.newFolder("result");
        JarUtils.extract(ear, extracted);
        String application = new String(Files.readAllBytes(
            new File(extracted, "META-INF/application.xml").toPath()), "UTF-8");
        // Both the module already in the ear and the new hello-web.war must be listed.
        assertTrue(application, application.contains("<web-uri>other.war</web-uri>"));
        assertTrue(application, application.contains("<web-uri>hello-web.war</web-uri>"));
    }
}
