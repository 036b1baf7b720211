package oracle.j2ee.ws.server.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Ties made through the JAX-RPC implementation for the web services of a module.
 */
public class TieGeneratorTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void generatesTieSourcesAndNamesTheTieInTheRuntimeDescriptor() throws Exception {
        File war = m_tmp.newFolder("war");
        FileUtils.writeToFile(new File(war, "WEB-INF/wsdl/HelloService.wsdl"),
            "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' "
            + "xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' targetNamespace='urn:hello'>"
            + "<binding name='B' type='PT'><soap:binding style='rpc' "
            + "transport='http://schemas.xmlsoap.org/soap/http'/><operation name='sayHello'>"
            + "<input><soap:body use='encoded'/></input></operation></binding></definitions>");
        FileUtils.writeToFile(new File(war, "WEB-INF/webservices.xml"),
            "<webservices xmlns='http://java.sun.com/xml/ns/j2ee' version='1.1'>"
            + "<webservice-description><webservice-description-name>HelloService"
            + "</webservice-description-name><wsdl-file>WEB-INF/wsdl/HelloService.wsdl</wsdl-file>"
            + "<port-component><port-component-name>HelloPort</port-component-name>"
            + "<wsdl-port xmlns:h='urn:hello'>h:HelloPort</wsdl-port>"
            + "<service-endpoint-interface>" + TieHello.class.getName()
            + "</service-endpoint-interface><service-impl-bean><servlet-link>HelloPort"
            + "</servlet-link></service-impl-bean></port-component></webservice-description>"
            + "</webservices>");
        InputStream in = new FileInputStream(new File(war, "WEB-INF/webservices.xml"));
        WebServicesDescriptor desc = new WebServicesDescriptor(in, null);
        in.close();

        List<ClassCompilationI> compilations = new ArrayList<ClassCompilationI>();
        File tieSrc = m_tmp.newFolder("ties");
        TieGenerator.generateCompilables(null, desc, new ContentFileContext(war, null),
            new ContentFileContext(new File(war, "deployment"), null),
            TieGenerator.getClassLoader("", null), compilations, tieSrc, false, true, null);

        String tie = TieHello.class.getName() + "_Tie";
        boolean found = false;
        for (ClassCompilationI c : compilations) {
            assertTrue(c.getSourceFile().isFile());
            assertEquals(ClassCompilationI.Destination.WEB, c.getDestination());
            found |= c.getName().equals(tie);
        }
        assertTrue(found);
        File ows = new File(war, "WEB-INF/oracle-webservices.xml");
        desc.getProprietaryDescriptor().writeToFile(ows);
        Element port = (Element)XMLUtil.parse(ows, null).getElementsByTagName("port-component").item(0);
        assertEquals(tie, XMLUtil.getChildText(port, "tie-class"));
    }
}
