/*
 * Tests tie generation for the ports in a module's webservices.xml. The first test builds a
 * WebServicesDescriptor from an rpc/encoded WSDL and its webservices.xml, lets
 * TieGenerator.generateCompilables fill a list of compilations, and checks that each has its
 * source on disk and a web destination, that one is named after the interface plus _Tie, and that
 * the proprietary descriptor written afterwards names that tie as tie-class. The second lays out a
 * war with a document/literal WSDL, a mapping file and both descriptors, runs
 * Assembler.generateTies, loads the compiled tie from WEB-INF/classes, gives it a lambda target
 * and sends it one SOAP request, expecting the greeting in the reply.
 */
package oracle.j2ee.ws.server.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.MimeHeaders;

import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.tools.wsa.Assembler;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import com.sun.xml.rpc.server.TieBase;
import com.sun.xml.rpc.soap.message.SOAPMessageContext;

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
        // TemporaryFolder gives each test a new root, so both tests can use a folder named war
        // without clashing.
        File war = m_tmp.newFolder("war");
        // The WSDL holds only binding B with rpc style and an encoded body for sayHello; it has no
        // messages, port type or service.
        FileUtils.writeToFile(new File(war, "WEB-INF/wsdl/HelloService.wsdl"),
            "<definitions xmlns='http://schemas.xmlsoap.org/wsdl/' "
            + "xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' targetNamespace='urn:hello'>"
            + "<binding name='B' type='PT'><soap:binding style='rpc' "
            + "transport='http://schemas.xmlsoap.org/soap/http'/><operation name='sayHello'>"
            + "<input><soap:body use='encoded'/></input></operation></binding></definitions>");
        // The prefix h is declared on wsdl-port itself, so its text resolves to
        // {urn:hello}HelloPort, and the servlet link ties the port to a servlet of the same name.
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
        // The second stream is null here; the proprietary descriptor is reached later through
        // getProprietaryDescriptor and written out then.
        WebServicesDescriptor desc = new WebServicesDescriptor(in, null);
        // The stream is closed right after construction, so the descriptor must have read
        // everything it needs inside the constructor.
        in.close();

        // generateCompilables adds its results to this list instead of returning them.
        List<ClassCompilationI> compilations = new ArrayList<ClassCompilationI>();
        File tieSrc = m_tmp.newFolder("ties");
        // The war folder is the content context and war/deployment the second context; the loader
        // comes from getClassLoader with an empty class path, tie sources go to tieSrc, and the
        // remaining flags and nulls are passed as they stand.
        TieGenerator.generateCompilables(null, desc, new ContentFileContext(war, null),
            new ContentFileContext(new File(war, "deployment"), null),
            TieGenerator.getClassLoader("", null), compilations, tieSrc, false, true, null);

        // The expected tie is the interface's binary name plus _Tie, for example
        // oracle.j2ee.ws.server.deployment.TieHello_Tie.
        String tie = TieHello.class.getName() + "_Tie";
        boolean found = false;
        // Every compilation, not just the tie, must have its source file on disk and a WEB
        // destination; found becomes true once any name equals the tie name.
        for (ClassCompilationI c : compilations) {
            assertTrue(c.getSourceFile().isFile());
            assertEquals(ClassCompilationI.Destination.WEB, c.getDestination());
            found |= c.getName().equals(tie);
        }
        assertTrue(found);
        File ows = new File(war, "WEB-INF/oracle-webservices.xml");
        // The descriptor is written only after generation, so the tie-class entry read back proves
        // that generateCompilables recorded the tie in the descriptor object.
        desc.getProprietaryDescriptor().writeToFile(ows);
        // The first port-component element is taken because the descriptor declares only one port.
        Element port = (Element)XMLUtil.parse(ows, null).getElementsByTagName("port-component").item(0);
        assertEquals(tie, XMLUtil.getChildText(port, "tie-class"));
    }

    @Test
    public void tieOfAModuleWithAMappingFileAnswersTheMessagesOfItsWsdl() throws Exception {
        File war = m_tmp.newFolder("war");
        // A complete document/literal wrapped WSDL: sayHello and sayHelloResponse each wrap one
        // string, the messages use them as parameters parts, and the service gives HelloPort an
        // address.
        FileUtils.writeToFile(new File(war, "WEB-INF/wsdl/Hello.wsdl"), "<definitions "
            + "xmlns='http://schemas.xmlsoap.org/wsdl/' xmlns:soap='http://schemas.xmlsoap.org/wsdl/soap/' "
            + "xmlns:xsd='http://www.w3.org/2001/XMLSchema' xmlns:h='urn:hello' targetNamespace='urn:hello'>"
            + "<types><xsd:schema targetNamespace='urn:hello' elementFormDefault='qualified'>"
            + "<xsd:element name='sayHello'><xsd:complexType><xsd:sequence><xsd:element name='name' "
            + "type='xsd:string'/></xsd:sequence></xsd:complexType></xsd:element><xsd:element "
            + "name='sayHelloResponse'><xsd:complexType><xsd:sequence><xsd:element name='result' "
            + "type='xsd:string'/></xsd:sequence></xsd:complexType></xsd:element></xsd:schema></types>"
            + "<message name='in'><part name='parameters' element='h:sayHello'/></message>"
            + "<message name='out'><part name='parameters' element='h:sayHelloResponse'/></message>"
            + "<portType name='Hello'><operation name='sayHello'><input message='h:in'/>"
            + "<output message='h:out'/></operation></portType><binding name='B' type='h:Hello'>"
            + "<soap:binding style='document' transport='http://schemas.xmlsoap.org/soap/http'/>"
            + "<operation name='sayHello'><input><soap:body use='literal'/></input><output>"
            + "<soap:body use='literal'/></output></operation></binding><service name='HelloService'>"
            + "<port name='HelloPort' binding='h:B'><soap:address location='http://localhost/hello'/>"
            + "</port></service></definitions>");
        // Maps the package of TieHello to urn:hello, so the types of that namespace belong to the
        // interface's package.
        FileUtils.writeToFile(new File(war, "WEB-INF/hello-mapping.xml"), "<java-wsdl-mapping "
            + "xmlns='http://java.sun.com/xml/ns/j2ee' version='1.1'><package-mapping><package-type>"
            + TieHello.class.getPackage().getName() + "</package-type><namespaceURI>urn:hello</namespaceURI>"
            + "</package-mapping></java-wsdl-mapping>");
        FileUtils.writeToFile(new File(war, "WEB-INF/webservices.xml"),
            "<webservices xmlns='http://java.sun.com/xml/ns/j2ee' version='1.1'>"
            + "<webservice-description><webservice-description-name>HelloService"
            + "</webservice-description-name><wsdl-file>WEB-INF/wsdl/Hello.wsdl</wsdl-file>"
            + "<jaxrpc-mapping-file>WEB-INF/hello-mapping.xml</jaxrpc-mapping-file><port-component>"
            + "<port-component-name>HelloPort</port-component-name><wsdl-port xmlns:h='urn:hello'>"
            + "h:HelloPort</wsdl-port><service-endpoint-interface>" + TieHello.class.getName()
            + "</service-endpoint-interface><service-impl-bean><servlet-link>HelloPort"
            + "</servlet-link></service-impl-bean></port-component></webservice-description>"
            + "</webservices>");
        // The proprietary descriptor starts as an empty root element.
        FileUtils.writeToFile(new File(war, "WEB-INF/oracle-webservices.xml"), "<oracle-webservices/>");
        // The compiled tie is loaded from war/WEB-INF/classes below, so generateTies has to leave
        // its class files there.
        Assembler.generateTies(m_tmp.newFolder("ties"), war, "", null, false);

        // The parent is the test's loader, so the tie and this test see the same TieHello and
        // TieBase classes; with another parent the cast to TieBase would fail.
        URLClassLoader classes = new URLClassLoader(new URL[] { new File(war, "WEB-INF/classes").toURI().toURL() },
            getClass().getClassLoader());
        TieBase tie = (TieBase)classes.loadClass(TieHello.class.getName() + "_Tie").getConstructor().newInstance();
        // TieHello has one abstract method, so a lambda can serve as target; it returns "Hello "
        // plus the name, and the input Ann must come back as Hello Ann.
        tie.setTarget((TieHello)name -> "Hello " + name);
        SOAPMessageContext context = new SOAPMessageContext();
        MimeHeaders headers = new MimeHeaders();
        // text/xml is the content type of a SOAP 1.1 envelope, which is the envelope namespace
        // used in the request.
        headers.addHeader("Content-Type", "text/xml");
        // The request's name child is qualified in urn:hello, as the schema's elementFormDefault
        // of qualified requires.
        context.setMessage(context.createMessage(headers, new ByteArrayInputStream(("<env:Envelope "
            + "xmlns:env='http://schemas.xmlsoap.org/soap/envelope/'><env:Body><h:sayHello xmlns:h='urn:hello'>"
            + "<h:name>Ann</h:name></h:sayHello></env:Body></env:Envelope>").getBytes("UTF-8"))));
        // The reply is read from the same context after handle, so handle must leave the response
        // message in the context.
        tie.handle(context);
        ByteArrayOutputStream response = new ByteArrayOutputStream();
        context.getMessage().writeTo(response);
        // Only the text >Hello Ann</ is searched, so the prefix and name of the result element do
        // not matter.
        assertTrue(response.toString("UTF-8"), response.toString("UTF-8").contains(">Hello Ann</"));
    }
}
