package oracle.j2ee.ws.tools.wsa.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import oracle.j2ee.ws.common.descriptors.ejb.EjbJarXML;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Filling in the home and remote interfaces of the beans that back web services.
 */
public class EJBUpdaterTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void addsMissingInterfacesToEjbJarAndWebXmlOnce() throws Exception {
        File war = m_tmp.newFolder("war");
        File ejb = m_tmp.newFolder("ejb");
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
        FileUtils.writeToFile(new File(ejb, "META-INF/ejb-jar.xml"),
            "<ejb-jar><enterprise-beans><session><ejb-name>HelloBean</ejb-name>"
            + "<service-endpoint>a.Hello</service-endpoint><ejb-class>a.HelloBean</ejb-class>"
            + "<session-type>Stateless</session-type></session></enterprise-beans></ejb-jar>");

        assertTrue(new EJBUpdater(war, ejb).addHomeAndRemoteInterfaces());

        File ejbJarFile = new File(ejb, "META-INF/ejb-jar.xml");
        EjbJarXML ejbJar = new EjbJarXML(ejbJarFile, null);
        assertEquals("a.HelloOracleGeneratedHome", ejbJar.getHome("HelloBean"));
        assertEquals("a.HelloOracleGeneratedRemote", ejbJar.getRemote("HelloBean"));
        // home and remote go before service-endpoint and ejb-class, as the descriptor orders them
        Element session = (Element)XMLUtil.parse(ejbJarFile, null).getElementsByTagName("session").item(0);
        List<Element> children = XMLUtil.getChildElements(session, null);
        assertEquals("home", XMLUtil.getSimpleName(children.get(1)));
        assertEquals("remote", XMLUtil.getSimpleName(children.get(2)));
        assertEquals("service-endpoint", XMLUtil.getSimpleName(children.get(3)));

        WebXML webXml = new WebXML(new File(war, "WEB-INF/web.xml"), false, null);
        EJBRef ref = webXml.getEjbRef("HelloBean");
        assertEquals("a.HelloOracleGeneratedHome", ref.getHome());
        assertEquals("a.HelloOracleGeneratedRemote", ref.getRemote());
        assertEquals(1, webXml.getEjbRefs().size());

        assertFalse(new EJBUpdater(war, ejb).addHomeAndRemoteInterfaces());
    }
}
