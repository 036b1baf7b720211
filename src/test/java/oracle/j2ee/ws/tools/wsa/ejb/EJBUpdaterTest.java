/*
 * Exercises the assembly of EJB-backed web services from descriptors and archives built in a
 * temporary folder. The first test runs EJBUpdater over a web module and an EJB module to fill in
 * missing home and remote interfaces. It then runs it again to see that nothing changes. The other
 * two drive the command-line modes as the main class would, parsing arguments and executing the
 * last mode parsed. They then unpack the resulting EAR and its web module to inspect the generated
 * descriptors and WSDL.
 */
package oracle.j2ee.ws.tools.wsa.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.tools.ToolProvider;

import oracle.j2ee.ws.common.descriptors.ejb.EjbJarXML;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.JarUtils;
import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Filling in the home and remote interfaces of the beans that back web services, and the web
 * module that serves the endpoints of an application's session beans.
 */
public class EJBUpdaterTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void addsMissingInterfacesToEjbJarAndWebXmlOnce() throws Exception {
        File war = m_tmp.newFolder("war");
        File ejb = m_tmp.newFolder("ejb");
        // The ejb-ref starts with empty home and remote elements, which the updater must fill
        // rather than adding a second reference.
        FileUtils.writeToFile(new File(war, "WEB-INF/web.xml"),
            "<web-app xmlns='http://java.sun.com/xml/ns/j2ee' version='2.4'>"
            + "<servlet><servlet-name>HelloPort</servlet-name>"
            + "<servlet-class>oracle.j2ee.ws.server.JAXRPCServlet</servlet-class>"
            + "<init-param><param-name>oracle.webservices.jaxrpc.ServiceInterface</param-name>"
            + "<param-value>a.Hello</param-value></init-param>"
            + "<init-param><param-name>oracle.webservices.jaxrpc.ServiceImpl</param-name>"
            + "<param-value>HelloBean</param-value></init-param></servlet>"
            + "<ejb-ref><ejb-ref-name>HelloBean</ejb-ref-name><ejb-ref-type>Session</ejb-ref-type>"
            + "<home></home><remote></remote><ejb-link>HelloBean</ejb-link></ejb-ref></web-app>");
        // The session bean declares a service endpoint but no home or remote, the case the updater
        // handles.
        FileUtils.writeToFile(new File(ejb, "META-INF/ejb-jar.xml"),
            "<ejb-jar><enterprise-beans><session><ejb-name>HelloBean</ejb-name>"
            + "<service-endpoint>a.Hello</service-endpoint><ejb-class>a.HelloBean</ejb-class>"
            + "<session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>");

        // True means at least one descriptor was changed.
        assertTrue(new EJBUpdater(war, ejb).addHomeAndRemoteInterfaces());

        File ejbJarFile = new File(ejb, "META-INF/ejb-jar.xml");
        EjbJarXML ejbJar = new EjbJarXML(ejbJarFile, null);
        // Both names are built from the service-endpoint interface a.Hello plus a fixed suffix.
        assertEquals("a.HelloOracleGeneratedHome", ejbJar.getHome("HelloBean"));
        assertEquals("a.HelloOracleGeneratedRemote", ejbJar.getRemote("HelloBean"));
        // home and remote go before service-endpoint and ejb-class, as the descriptor orders them
        Element session = (Element)XMLUtil.parse(ejbJarFile, null).getElementsByTagName("session").item(0);
        List<Element> children = XMLUtil.getChildElements(session, null);
        // Index 0 is ejb-name, so home and remote sit directly after it.
        assertEquals("home", XMLUtil.getSimpleName(children.get(1)));
        assertEquals("remote", XMLUtil.getSimpleName(children.get(2)));
        assertEquals("service-endpoint", XMLUtil.getSimpleName(children.get(3)));

        WebXML webXml = new WebXML(new File(war, "WEB-INF/web.xml"), false, null);
        EJBRef ref = webXml.getEjbRef("HelloBean");
        assertEquals("a.HelloOracleGeneratedHome", ref.getHome());
        assertEquals("a.HelloOracleGeneratedRemote", ref.getRemote());
        // Still one reference, because the existing ref was filled in place.
        assertEquals(1, webXml.getEjbRefs().size());

        // A second run finds both interfaces present and reports no change.
        assertFalse(new EJBUpdater(war, ejb).addHomeAndRemoteInterfaces());
    }

    @Test
    public void jaxwsEjbAssembleAddsWebModuleForSessionBeanEndpoint() throws Exception {
        File src = new File(m_tmp.newFolder("src"), "Greeter.java");
        // The business interface Greeting is package-private in the bean's own file, and @Remote
        // names it as the bean's remote business interface.
        FileUtils.writeToFile(src, "package g; interface Greeting { String greet(String n); }"
            + " @javax.ejb.Stateless @javax.ejb.Remote(Greeting.class) @javax.jws.WebService"
            + " public class Greeter implements Greeting { public String greet(String n) { return n; } }");
        File classes = m_tmp.newFolder("classes");
        // The javax.ejb and javax.jws annotations must be on the test classpath for this compile
        // to succeed.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d",
            classes.getPath(), "-cp", System.getProperty("java.class.path"), src.getPath()));
        File earDir = m_tmp.newFolder("ear");
        // The empty prefix puts the compiled classes at the jar root.
        JarUtils.createNewJar(classes, "", new File(earDir, "greeter-ejb.jar"), false);
        FileUtils.writeToFile(new File(earDir, "META-INF/application.xml"),
            "<application xmlns='http://java.sun.com/xml/ns/javaee' version='5'>"
            + "<module><ejb>greeter-ejb.jar</ejb></module></application>");
        File ear = new File(m_tmp.getRoot(), "greeter.ear");
        JarUtils.createNewJar(earDir, "", ear, false);

        CommandLine commandLine = new CommandLine();
        File output = m_tmp.newFolder("out");
        Map options = commandLine.parse(new String[] {"-jaxwsEjbAssemble", "-input", ear.getPath(),
            "-appName", "greeter", "-output", output.getPath()});
        // Without -ear the tool writes a new greeter.ear into the output folder.
        Processor.execute(commandLine.getLastModeParsed(), options);

        File out = m_tmp.newFolder("result");
        JarUtils.extract(new File(output, "greeter.ear"), out);
        // The web module is named after the EJB jar: greeter-ejb.jar gives greeter-ejb.war.
        JarUtils.extract(new File(out, "greeter-ejb.war"), new File(out, "war"));
        assertTrue(new String(Files.readAllBytes(new File(out, "META-INF/application.xml").toPath()),
            "UTF-8").contains("<web-uri>greeter-ejb.war</web-uri>"));
        WebXML webXml = new WebXML(new File(out, "war/WEB-INF/web.xml"), false, null);
        // The servlet is keyed by the bean's class name, and its init parameter links to the bean
        // through the ejb/Greeter reference name.
        assertEquals("ejb/Greeter", webXml.getServlet("g.Greeter").getInitParams()
            .get("Oracle.JAX-WS.EjbLink"));
        // the bean's business interface is referred to, without a home
        EJBRef ref = webXml.getEjbRef("ejb/Greeter");
        assertEquals("g.Greeting", ref.getRemote());
        assertNull(ref.getHome());
        assertTrue(new File(out, "war/WEB-INF/standard-webservices.xml").exists());

        // an exploded EAR named by -ear receives the modules and stays a directory
        File exploded = new File(m_tmp.getRoot(), "exploded");
        // The exploded directory is not created beforehand; the assertions below show the tool
        // makes it and fills it with unpacked modules.
        options = commandLine.parse(new String[] {"-jaxwsEjbAssemble", "-input", ear.getPath(),
            "-appName", "greeter", "-output", m_tmp.newFolder("out2").getPath(), "-ear", exploded.getPath()});
        Processor.execute(commandLine.getLastModeParsed(), options);
        assertTrue(new File(exploded, "greeter-ejb.war").isFile());
        assertTrue(new String(Files.readAllBytes(new File(exploded, "META-INF/application.xml").toPath()),
            "UTF-8").contains("<web-uri>greeter-ejb.war</web-uri>"));
    }

    @Test
    public void ejb20BeanIsServedThroughTheOwnMethodsOfItsRemoteInterface() throws Exception {
        File src = m_tmp.newFolder("src20");
        // Only the remote and home interfaces are compiled; h.HelloBean, named in the descriptor,
        // has no class here.
        FileUtils.writeToFile(new File(src, "Hello.java"), "package h; public interface Hello extends javax.ejb.EJBObject {"
            + " String hi(String n) throws java.rmi.RemoteException; }");
        FileUtils.writeToFile(new File(src, "HelloHome.java"), "package h; public interface HelloHome extends javax.ejb.EJBHome {"
            + " Hello create() throws java.rmi.RemoteException, javax.ejb.CreateException; }");
        File classes = m_tmp.newFolder("classes20");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp",
            System.getProperty("java.class.path"), new File(src, "Hello.java").getPath(),
            new File(src, "HelloHome.java").getPath()));
        // Written into classes so the jar carries it under META-INF.
        FileUtils.writeToFile(new File(classes, "META-INF/ejb-jar.xml"),
            "<ejb-jar><enterprise-beans><session><ejb-name>HelloBean</ejb-name><home>h.HelloHome</home>"
            + "<remote>h.Hello</remote><ejb-class>h.HelloBean</ejb-class><session-type>Stateless</session-type>"
            + "</session></enterprise-beans></ejb-jar>");
        File jar = new File(m_tmp.getRoot(), "hello-ejb.jar");
        JarUtils.createNewJar(classes, "", jar, false);

        CommandLine commandLine = new CommandLine();
        File output = m_tmp.newFolder("out20");
        // -ejbName picks the session bean of that name from the jar, and -classpath lets the tool
        // load its interfaces.
        Map options = commandLine.parse(new String[] {"-ejbAssemble", "-input", jar.getPath(), "-ejbName", "HelloBean",
            "-appName", "hello", "-output", output.getPath(), "-classpath", System.getProperty("java.class.path")});
        Processor.execute(commandLine.getLastModeParsed(), options);

        File out = m_tmp.newFolder("result20");
        JarUtils.extract(new File(output, "hello.ear"), out);
        // Here the web module takes the whole jar name plus .war.
        JarUtils.extract(new File(out, "hello-ejb.jar.war"), new File(out, "war"));
        String wsdl = new String(Files.readAllBytes(new File(out, "war/WEB-INF/wsdl/HelloBean.wsdl").toPath()), "UTF-8");
        assertTrue(wsdl, wsdl.contains("<operation name=\"hi\">"));
        // getEJBHome is inherited from EJBObject; only the remote interface's own method hi
        // becomes an operation.
        assertFalse(wsdl, wsdl.contains("getEJBHome"));
        String ows = new String(Files.readAllBytes(new File(out, "war/WEB-INF/oracle-webservices.xml").toPath()), "UTF-8");
        assertTrue(ows, ows.contains("<implementor type=\"ejb\">"));
        // The implementor refers to the bean by its ejb-name as JNDI name.
        assertTrue(ows, ows.contains("<param name=\"ejbJndiName\">HelloBean</param>"));
        EJBRef ref = new WebXML(new File(out, "war/WEB-INF/web.xml"), false, null).getEjbRef("HelloBean");
        // Unlike the session-bean case above, this reference carries both interfaces from
        // ejb-jar.xml.
        assertEquals("h.HelloHome", ref.getHome());
        assertEquals("h.Hello", ref.getRemote());
    }
}
