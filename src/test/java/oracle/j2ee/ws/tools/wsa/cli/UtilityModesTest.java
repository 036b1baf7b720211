/*
 * These tests drive the command-line tool through Main.run and check its exit codes and the files
 * each mode writes. The modes covered are WSDL fetching, application descriptor generation,
 * pre-deployment of EARs, analysis and a refused mode, plus the manifest validator's own entry
 * point. Helpers build jars from name/content pairs inside a temporary folder, which JUnit clears
 * after each test. Tests that inspect printed text swap System.out and restore it in a finally
 * block, because that text reaches System.out rather than the stream handed to run.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oracle.j2ee.ws.tools.wsa.WSACore;

/**
 * The utility modes through the main class, and the manifest validator's own entry point.
 */
public class UtilityModesTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Returns the tool's exit code; the autoflushing stream over a throwaway buffer keeps the
     * tool's messages out of the test output.
     */
    private int run(String... args) {
        return Main.run(args, new PrintStream(new ByteArrayOutputStream(), true));
    }

    /**
     * Writes a jar of the given name/content pairs (text or bytes), with the manifest if one is
     * given.
     */
    private static File jar(File file, Manifest manifest, Object... entries) throws Exception {
        // Callers pass nested paths such as build/audit-ejb.jar or tool/lib/there.jar, and the
        // temporary folder only creates its root, so the parents are made here.
        file.getParentFile().mkdirs();
        // With a manifest, JarOutputStream writes it as the first entry; without one the jar has
        // no manifest at all.
        JarOutputStream out = manifest == null ? new JarOutputStream(new FileOutputStream(file))
            : new JarOutputStream(new FileOutputStream(file), manifest);
        // Entries come in pairs: the even index is the entry name and the next one its content, so
        // an odd-length list fails on the missing content.
        for (int i = 0; i < entries.length; i += 2) {
            out.putNextEntry(new ZipEntry((String)entries[i]));
            // A byte array, such as a nested module jar, is written unchanged; anything else must
            // be a String and is written as UTF-8.
            out.write(entries[i + 1] instanceof byte[] ? (byte[])entries[i + 1]
                : ((String)entries[i + 1]).getBytes("UTF-8"));
        }
        // Closing writes the zip's central directory, without which JarFile could not open the
        // result.
        out.close();
        return file;
    }

    private static String read(JarFile jar, String entry) throws Exception {
        ZipEntry e = jar.getEntry(entry);
        // The entry name is the failure message, so a missing entry is reported by name.
        assertNotNull(entry, e);
        return new String(jar.getInputStream(e).readAllBytes(), "UTF-8");
    }

    @Test
    public void fetchWsdlCopiesTheWsdlWithItsImports() throws Exception {
        // The resource URL is turned into a file path so it can go on the command line; the test
        // expects hello.xsd, which the WSDL refers to, to be fetched with it.
        File wsdl = new File(getClass().getResource("/oracle/j2ee/ws/tools/wsa/wsdl/sub/Hello.wsdl").toURI());
        File out = m_tmp.newFolder("fetched");
        assertEquals(0, run("-fetchWsdl", "-wsdl", wsdl.getPath(), "-output", out.getPath()));
        assertTrue(new File(out, "hello.xsd").isFile());
        String text = new String(Files.readAllBytes(new File(out, "Hello.wsdl").toPath()), "UTF-8");
        // The copied WSDL must refer to its schema by the bare name hello.xsd, so the fetched pair
        // resolves inside the output folder.
        assertTrue(text.contains("schemaLocation=\"hello.xsd\""));
    }

    @Test
    public void genApplicationDescriptorListsWarsAndEjbJars() throws Exception {
        File in = m_tmp.newFolder("modules");
        jar(new File(in, "hello.war"), null, "WEB-INF/web.xml", "<web-app/>");
        jar(new File(in, "beans.jar"), null, "META-INF/ejb-jar.xml", "<ejb-jar/>");
        jar(new File(in, "util.jar"), null, "x.txt", "x");
        File out = new File(m_tmp.getRoot(), "out");
        assertEquals(0, run("-genApplicationDescriptor", "-input", in.getPath(), "-output",
                            out.getPath(), "-context", "/hi", "-j2ee13"));
        String xml = new String(Files.readAllBytes(new File(out, "application.xml").toPath()), "UTF-8");
        assertTrue(xml.contains("<web-uri>hello.war</web-uri>"));
        assertTrue(xml.contains("<context-root>/hi</context-root>"));
        assertTrue(xml.contains("<ejb>beans.jar</ejb>"));
        assertFalse(xml.contains("util.jar"));
        // the J2EE 1.3 descriptor, whose DTD puts the display name first
        assertTrue(xml, xml.contains("application_1_3.dtd\">\n<application>\n\t<display-name>/hi</display-name>\n\t<description>"));
    }

    /**
     * The service endpoint class name; pre-deployment must add its _Tie class to the generated
     * war.
     */
    private static final String SEI = "oracle.j2ee.ws.server.deployment.TieHello";

    /** A web-service EJB module of the given name (context root /name) holding the class name/Bean. */
    private File ejbModule(String name) throws Exception {
        // The module holds a stateless session bean with this endpoint, a webservices.xml port
        // bound to it, a context root of /name, and a minimal rpc/literal WSDL. The
        // name/Bean.class entry is the text x, not bytecode, and serves as a marker that tells
        // modules apart.
        String sei = SEI;
        return jar(new File(m_tmp.getRoot(), "build/" + name + "-ejb.jar"), null,
            "META-INF/ejb-jar.xml", "<ejb-jar version='2.1' xmlns='http://java.sun.com/xml/ns/j2ee'>"
                + "<enterprise-beans><session><ejb-name>HelloBean</ejb-name><service-endpoint>" + sei
                + "</service-endpoint><ejb-class>demo.HelloBean</ejb-class><session-type>Stateless"
                + "</session-type></session></enterprise-beans></ejb-jar>",
            "META-INF/webservices.xml", "<webservices version='1.1' xmlns='http://java.sun.com/xml/ns/j2ee'>"
                + "<webservice-description><webservice-description-name>HelloService"
                + "</webservice-description-name><wsdl-file>META-INF/wsdl/Hello.wsdl</wsdl-file>"
                + "<port-component><port-component-name>HelloPort</port-component-name>"
                + "<wsdl-port xmlns:p='urn:hello'>p:HelloPort</wsdl-port><service-endpoint-interface>"
                + sei + "</service-endpoint-interface><service-impl-bean><ejb-link>HelloBean</ejb-link>"
                + "</service-impl-bean></port-component></webservice-description></webservices>",
            "META-INF/oracle-webservices.xml", "<oracle-webservices><context-root>/" + name + "</context-root>"
                + "</oracle-webservices>",
            "META-INF/wsdl/Hello.wsdl", "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' "
                + "xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' targetNamespace='urn:hello'>"
                + "<binding name='B' type='PT'><soap:binding style='rpc'/><operation name='sayHello'>"
                + "<input><soap:body use='literal'/></input></operation></binding></definitions>",
            name + "/Bean.class", "x");
    }

    @Test
    public void preDeployGivesAnEjbModuleAWarWithTies() throws Exception {
        String sei = SEI;
        File ejb = ejbModule("hello");
        // The EAR lists the module as an EJB module and carries the module jar's bytes as a nested
        // entry.
        File ear = jar(new File(m_tmp.getRoot(), "hello.ear"), null,
            "META-INF/application.xml", "<application version='1.4' xmlns='http://java.sun.com/xml/ns/j2ee'>"
                + "<module><ejb>hello-ejb.jar</ejb></module></application>",
            "hello-ejb.jar", Files.readAllBytes(ejb.toPath()));

        // The input EAR is rewritten in place, which is why the assertions reopen the same file
        // afterwards.
        assertEquals(0, run("-preDeploy", "-input", ear.getPath(), "-output",
                            m_tmp.newFolder("work").getPath()));
        JarFile result = new JarFile(ear);
        // The generated war is named after its module plus .war, e.g. hello-ejb.jar becomes
        // hello-ejb.jar.war, and is registered as a web module.
        assertTrue(read(result, "META-INF/application.xml").contains("<web-uri>hello-ejb.jar.war</web-uri>"));
        File war = new File(m_tmp.getRoot(), "result.war");
        // JarFile needs a real file, so the nested war is copied out before it is opened.
        Files.write(war.toPath(), result.getInputStream(result.getEntry("hello-ejb.jar.war")).readAllBytes());
        result.close();
        JarFile warJar = new JarFile(war);
        assertTrue(read(warJar, "WEB-INF/web.xml").contains("oracle.j2ee.ws.server.JAXRPCServlet"));
        assertTrue(read(warJar, "WEB-INF/oracle-webservices.xml").contains(sei + "_Tie"));
        // Dots become slashes, e.g. oracle/j2ee/ws/server/deployment/TieHello_Tie.class under
        // WEB-INF/classes.
        assertNotNull(warJar.getEntry("WEB-INF/classes/" + sei.replace('.', '/') + "_Tie.class"));
        warJar.close();
    }

    @Test
    public void preDeployProcessesEachEjbModuleFromItsOwnContentsAndLeavesAPlainWar() throws Exception {
        byte[] plain = Files.readAllBytes(jar(new File(m_tmp.getRoot(), "build/plain.war"), null,
            "WEB-INF/web.xml", "<web-app/>").toPath());
        File ear = jar(new File(m_tmp.getRoot(), "two.ear"), null,
            "META-INF/application.xml", "<application version='1.4' xmlns='http://java.sun.com/xml/ns/j2ee'>"
                + "<module><web><web-uri>plain.war</web-uri><context-root>/plain</context-root></web></module>"
                + "<module><ejb>audit-ejb.jar</ejb></module><module><ejb>tax-ejb.jar</ejb></module></application>",
            "plain.war", plain, "audit-ejb.jar", Files.readAllBytes(ejbModule("audit").toPath()),
            "tax-ejb.jar", Files.readAllBytes(ejbModule("tax").toPath()));
        assertEquals(0, run("-preDeploy", "-input", ear.getPath(), "-output",
                            m_tmp.newFolder("work").getPath()));
        JarFile result = new JarFile(ear);
        assertArrayEquals(plain, result.getInputStream(result.getEntry("plain.war")).readAllBytes());
        String[] names = { "audit", "tax" };
        // When i is 0 it checks audit against tax, and when i is 1 the reverse. Each module must
        // keep its own marker, lack the other's, and gain its own .war.
        for (int i = 0; i < 2; i++) {
            File module = new File(m_tmp.getRoot(), names[i] + ".jar");
            Files.write(module.toPath(), result.getInputStream(result.getEntry(names[i] + "-ejb.jar")).readAllBytes());
            JarFile moduleJar = new JarFile(module);
            assertNotNull(moduleJar.getEntry(names[i] + "/Bean.class"));
            assertNull(moduleJar.getEntry(names[1 - i] + "/Bean.class"));
            moduleJar.close();
            assertNotNull(result.getEntry(names[i] + "-ejb.jar.war"));
        }
        result.close();
    }

    @Test
    public void analyzePrintsTheEngineWarningsOnce() throws Exception {
        // The only port names a binding the WSDL never defines, so the service has no usable port
        // and the engine warns about both.
        File wsdl = m_tmp.newFile("Calc.wsdl");
        Files.write(wsdl.toPath(), ("<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' targetNamespace='urn:calc' "
            + "xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' xmlns:tns='urn:calc'><service name='CalcService'>"
            + "<port name='CalcPort' binding='tns:NoSuchBinding'><soap:address location='http://localhost/calc'/>"
            + "</port></service></definitions>").getBytes("UTF-8"));
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The logger keeps the stream it was initialised with, so it is re-pointed at the capture
        // buffer and restored in the finally block for later tests.
        System.setOut(new PrintStream(out, true));
        WSACore.initLogger(System.out, null);
        try {
            assertEquals(0, run("-analyze", "-wsdl", wsdl.getPath()));
        } finally {
            System.setOut(stdout);
            WSACore.initLogger(stdout, null);
        }
        // Splitting on the text gives two pieces only when it occurs once, not at the very end; a
        // doubled warning would give three.
        assertEquals(2, out.toString().split("NoSuchBinding").length);
        assertEquals(2, out.toString().split("\"CalcService\" does not contain any usable ports").length);
    }

    @Test
    public void genDeploymentPlanIsRefused() {
        // An exit code of 1 means the mode was refused.
        assertEquals(1, run("-genDeploymentPlan"));
    }

    @Test
    public void manifestValidatorListsTheMissingClassPathEntries() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, "lib/there.jar lib/gone.jar");
        File tool = jar(new File(m_tmp.getRoot(), "tool/wsa.jar"), manifest);
        jar(new File(m_tmp.getRoot(), "tool/lib/there.jar"), null, "x.txt", "x");
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            ManifestValidator.main(new String[] { tool.getPath(), "-noSystemExit" });
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("gone.jar does not exist"));
        assertFalse(out.toString().contains("there.jar does not exist"));
    }
}
