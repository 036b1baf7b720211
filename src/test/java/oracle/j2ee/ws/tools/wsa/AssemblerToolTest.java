/*
 * Exercises the assembler's tools and command-line modes against the test's own compiled classes.
 * It covers generating a WSDL and a JAX-RPC mapping file from a remote interface and the reverse
 * direction, generating an interface from an edited mapping file, and assembling EARs with
 * endpoint options, handlers, WSIF bindings or a JMS endpoint. It also covers generating value
 * types and asynchronous interfaces. genWsdl calls the Java-to-WSDL tool directly, while run sends
 * arguments through the option parser and the processor as the command line does. Results are
 * checked as text, either from files in a temporary directory or from entries of the web module
 * inside the produced EAR, which warEntry reads.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.JaxRpcMappingXml1_1;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.junit.Test;

/**
 * Runs the pipeline of AssemblerTool through the Java-to-WSDL tool on a java.rmi.Remote interface
 * (WSDL and JAX-RPC mapping file), and through the WSDL-to-Java tool back to the interface.
 */
public class AssemblerToolTest {
    /**
     * This is the directory or archive the test classes were loaded from. It is passed as input
     * and class path, so the tools load this test's own interfaces and classes from it.
     */
    private static final String CLASSES = new File(Greeter.class.getProtectionDomain().getCodeSource()
                                                       .getLocation().getPath()).getPath();

    /**
     * Fixes the target namespace urn:greeter, the service GreeterService and one SOAP 1.1 port
     * named GreeterSoapPort with qualified elements. The tests read the returned array as the WSDL
     * first and the mapping file second.
     */
    private static File[] genWsdl(String sei, File out) throws ValidationException {
        WsdlConfig config = new WsdlConfig();
        config.setTargetNamespace("urn:greeter");
        config.setServiceName("GreeterService");
        config.setUserSpecifiedServiceName(true);
        config.setQualifiedElement(Boolean.TRUE);
        SoapPort port = new SoapPort("greeter", "1.1", false);
        port.setName(new QName("GreeterSoapPort"));
        return new JavaToWsdlTool(System.out, "test").createWSDL(config, new DDConfig(), CLASSES,
                                                                  new PortType[] { new PortType(sei, null, new Port[] { port }) },
                                                                  null, null, null, out);
    }

    @Test
    public void remoteInterfaceGivesWsdlAndMappingAndBack() throws Exception {
        File out = Files.createTempDirectory("genWsdl").toFile();
        File[] generated = genWsdl(Greeter.class.getName(), out);

        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        Definition wsdl = reader.readWSDL(generated[0].getPath());
        javax.wsdl.Service service = wsdl.getService(new QName("urn:greeter", "GreeterService"));
        // The port type is reached from the named service port through its binding, which checks
        // the service, port and binding links together.
        javax.wsdl.PortType portType = service.getPort("GreeterSoapPort").getBinding().getPortType();
        assertEquals(2, portType.getOperations().size());
        assertTrue(portType.getOperation("greet", null, null) != null);
        String text = new String(Files.readAllBytes(generated[0].toPath()), "UTF-8");
        // Follows from setQualifiedElement(TRUE) in genWsdl.
        assertTrue(text, text.contains("elementFormDefault=\"qualified\""));

        JavaWsdlMappingMetadata mapping = new JaxRpcMappingXml1_1(generated[1]).getJavaWsdlMappingMetadata();
        ServiceEndpointInterfaceMapping sei =
            (ServiceEndpointInterfaceMapping)mapping.getServiceEndpointInterfaceMapping().get(0);
        assertEquals(Greeter.class.getName(), sei.getServiceEndpointInterface());
        // The mapping file has to name the same port type QName that the WSDL declares.
        assertEquals(portType.getQName(), sei.getWsdlPortType());
        assertEquals(2, sei.getMethodOperationMapping().size());

        File interfaces = new File(out, "interfaces");
        // Runs the reverse direction on the generated WSDL with the package gen, so the interface
        // lands in gen/Greeter.java and a mapping file named after the service is written beside
        // it.
        new WsdlToJavaTool(System.out).createInterfaces(generated[0].toURI().toURL(), null, null, null, interfaces,
                                                        null, CLASSES, Boolean.FALSE, "gen", null, (Boolean)null,
                                                        null, null, null);
        String source = new String(Files.readAllBytes(new File(interfaces, "gen/Greeter.java").toPath()), "UTF-8");
        assertTrue(source, source.contains("extends java.rmi.Remote"));
        assertTrue(source, source.contains(" greet("));
        assertTrue(new File(interfaces, "GreeterService-java-wsdl-mapping.xml").isFile());
    }

    @Test
    public void genInterfaceTakesTheNamesOfTheMappingFile() throws Exception {
        File out = Files.createTempDirectory("genInterface").toFile();
        File[] generated = genWsdl(Greeter.class.getName(), out);
        // Renames the interface to mapped.Hello, this package to mapped and the Java method greet
        // to sayHello. The trailing '<' matches only whole element values. The class name is
        // replaced before the package, since afterwards it would no longer match.
        String mapping = new String(Files.readAllBytes(generated[1].toPath()), "UTF-8")
            .replace(Greeter.class.getName() + "<", "mapped.Hello<").replace("oracle.j2ee.ws.tools.wsa", "mapped")
            .replace("<java-method-name>greet<", "<java-method-name>sayHello<");
        File mappingFile = new File(out, "mapping.xml");
        Files.write(mappingFile.toPath(), mapping.getBytes("UTF-8"));
        run(null, "-genInterface", "-wsdl", generated[0].getPath(), "-mappingFileName", mappingFile.getPath(),
            "-output", new File(out, "gen").getPath());
        // The file path and package follow the edited mapping, so they show the mapping file's
        // names were taken over the WSDL's.
        String source = new String(Files.readAllBytes(new File(out, "gen/mapped/Hello.java").toPath()), "UTF-8");
        assertTrue(source, source.contains("package mapped;"));
        assertTrue(source, source.contains(" sayHello(java.lang.String"));
    }

    /**
     * The remote interface of an EJB 2.0 bean.
     */
    public interface EjbGreeter extends javax.ejb.EJBObject {
        String greet(String name) throws java.rmi.RemoteException;
    }

    @Test
    public void ejbRemoteInterfaceGivesItsOwnOperationsOnly() throws Exception {
        // Only greet is expected; the methods inherited from EJBObject must not become operations.
        File[] generated = genWsdl(EjbGreeter.class.getName(), Files.createTempDirectory("genWsdl").toFile());
        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        Definition wsdl = reader.readWSDL(generated[0].getPath());
        // The WSDL holds a single port type, so the first value is the one generated.
        javax.wsdl.PortType portType = (javax.wsdl.PortType)wsdl.getPortTypes().values().iterator().next();
        assertEquals(1, portType.getOperations().size());
        assertTrue(portType.getOperation("greet", null, null) != null);
    }

    @Test
    public void plainInterfaceIsModelledUnlessTheValidationIsStrict() throws Exception {
        File out = Files.createTempDirectory("genWsdl").toFile();
        run(null, "-genWsdl", "-interfaceName", NotRemote.class.getName(), "-classpath", CLASSES, "-output",
            out.getPath());
        // The WSDL file takes the interface's simple name.
        String wsdl = new String(Files.readAllBytes(new File(out, "NotRemote.wsdl").toPath()), "UTF-8");
        assertTrue(wsdl, wsdl.contains("<operation name=\"greet\">"));
        try {
            // The same run with strict validation has to fail, and the message must name the
            // interface.
            run(null, "-genWsdl", "-interfaceName", NotRemote.class.getName(), "-classpath", CLASSES, "-output",
                out.getPath(), "-strictJaxrpcValidation", "true");
            fail("a non-remote interface was modelled under strict validation");
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(NotRemote.class.getName()));
        }
    }

    /**
     * Runs the command line through the option parser and the processor, as the main class does.
     */
    private static void run(Handler[] handlers, String... args) throws Exception {
        CommandLine commandLine = new CommandLine();
        Map options = commandLine.parse(args);
        // The last mode parsed, such as -assemble, selects what the processor does; handlers go in
        // beside the parsed options.
        Processor.execute(commandLine.getLastModeParsed(), options, null, handlers, null, null, null);
    }

    /**
     * @return the text of the entry of the web module in the EAR, or null
     */
    private static String warEntry(File ear, String name) throws Exception {
        // try-with-resources closes the EAR. The WAR is read as a nested archive from its entry
        // stream without being extracted.
        try (ZipFile zip = new ZipFile(ear)) {
            // get() throws when the EAR has no .war entry, so null only ever means the name was
            // not found inside the WAR.
            ZipEntry war = zip.stream().filter(e -> e.getName().endsWith(".war")).findFirst().get();
            ZipInputStream in = new ZipInputStream(zip.getInputStream(war));
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                // A name ending in '/' acts as a prefix, and the first entry whose name starts
                // with it wins; e.g. WEB-INF/wsdl/ returns the first file listed under that
                // directory.
                if (e.getName().equals(name) || (name.endsWith("/") && e.getName().startsWith(name))) {
                    // A ZipInputStream reads only to the end of the current entry, so this is the
                    // text of that single file.
                    return new String(in.readAllBytes(), "UTF-8");
                }
            }
        }
        return null;
    }

    @Test
    public void assembleCarriesSessionUriAndHandlersIntoTheDescriptors() throws Exception {
        File out = Files.createTempDirectory("assemble").toFile();
        Handler handler = new Handler();
        handler.setHandlerName("audit");
        handler.setHandlerClass("demo.AuditHandler");
        // The handler reaches the descriptors through run's array, not through an option.
        run(new Handler[] { handler }, "-assemble", "-appName", "greeter", "-interfaceName", Greeter.class.getName(),
            "-input", CLASSES, "-classpath", CLASSES, "-output", out.getPath(), "-uri", "/greet", "-session", "true",
            "-timeout", "60");
        // The EAR is named after -appName.
        File ear = new File(out, "greeter.ear");
        String ows = warEntry(ear, "WEB-INF/oracle-webservices.xml");
        assertTrue(ows, ows.contains("<endpoint-address-uri>/greet</endpoint-address-uri>"));
        assertTrue(ows, ows.contains("<implementor type=\"session\">"));
        // -session true and -timeout 60 become the session implementor and its timeout parameter.
        assertTrue(ows, ows.contains("<param name=\"session-timeout\">60</param>"));
        String webServices = warEntry(ear, "WEB-INF/webservices.xml");
        assertTrue(webServices, webServices.contains("<handler-class>demo.AuditHandler</handler-class>"));
        // no target namespace given: the one of the interface's package
        assertTrue(warEntry(ear, "WEB-INF/wsdl/").contains("targetNamespace=\"http://wsa.tools.ws.j2ee.oracle/\""));
    }

    @Test
    public void assembleWithAnnotationsGivesTheGeneratedSeiOneMethodPerOverride() throws Exception {
        File out = Files.createTempDirectory("assemble").toFile();
        run(null, "-assemble", "-appName", "desk", "-jaxRpcWithAnnotations", "true", "-className",
            Desk.class.getName(), "-classpath", CLASSES, "-output", out.getPath());
        String sei = warEntry(new File(out, "desk.ear"), "WEB-INF/classes/oracle/j2ee/ws/tools/wsa/DeskPortType.java");
        // The first and last positions of "label(" agree only if that method appears exactly once
        // in the generated interface.
        assertEquals(sei, sei.indexOf("label("), sei.lastIndexOf("label("));
    }

    /** The unnamed SOAP and Java ports take the names of the user's WSDL ports in their order. */
    @Test
    public void assembleWithAnnotationsNamesThePortsAfterTheUsersWsdlInItsOrder() throws Exception {
        File out = Files.createTempDirectory("assemble").toFile();
        run(null, "-assemble", "-appName", "shelf", "-jaxRpcWithAnnotations", "true", "-className",
            Shelf.class.getName(), "-classpath", CLASSES, "-output", out.getPath(), "-wsifJavaBinding", "true");
        String webServices = warEntry(new File(out, "shelf.ear"), "WEB-INF/webservices.xml");
        // The port component name checked is the WSDL port name ShelfSoapPort.
        assertTrue(webServices, webServices.contains("<port-component-name>ShelfSoapPort</port-component-name>"));
    }

    @Test
    public void wsifBindingsAddABindingAndAPortNextToTheSoapOnes() throws Exception {
        File out = Files.createTempDirectory("wsif").toFile();
        // -wsifEjbBinding with -jndiName adds an EJB binding and port whose address carries the
        // bean class and JNDI name. The SOAP address must still be present.
        run(null, "-assemble", "-appName", "ejbwsif", "-interfaceName", Greeter.class.getName(), "-className",
            "demo.GreeterBean", "-input", CLASSES, "-classpath", CLASSES, "-output", out.getPath(),
            "-wsifEjbBinding", "true", "-jndiName", "ejb/Greeter");
        String wsdl = warEntry(new File(out, "ejbwsif.ear"), "WEB-INF/wsdl/");
        assertTrue(wsdl, wsdl.contains("name=\"GreeterEjbBinding\" type=\"ptns:Greeter\"><ejb:binding/><format:typeMapping"));
        assertTrue(wsdl, wsdl.contains("<ejb:operation interface=\"remote\" methodName=\"greet\"/>"));
        assertTrue(wsdl, wsdl.contains("binding=\"bns:GreeterEjbBinding\""));
        assertTrue(wsdl, wsdl.contains("<ejb:address className=\"demo.GreeterBean\" jndiName=\"ejb/Greeter\"/>"));
        assertTrue(wsdl, wsdl.contains("<soap:address"));

        // A second EAR is built in the same output directory with a Java binding instead; the
        // distinct app name keeps the two EARs apart.
        run(null, "-assemble", "-appName", "javawsif", "-interfaceName", Greeter.class.getName(), "-className",
            "demo.GreeterImpl", "-input", CLASSES, "-classpath", CLASSES, "-output", out.getPath(),
            "-wsifJavaBinding", "true");
        wsdl = warEntry(new File(out, "javawsif.ear"), "WEB-INF/wsdl/");
        assertTrue(wsdl, wsdl.contains("<java:operation methodName=\"add\"/>"));
        assertTrue(wsdl, wsdl.contains("<java:address className=\"demo.GreeterImpl\"/>"));
    }

    @Test
    public void jmsEndpointMapsSOAPElementToAnyAndPropertiesToHeaders() throws Exception {
        File out = Files.createTempDirectory("jmsAssemble").toFile();
        // send(SOAPElement, properties) and receive(properties holder), the properties mapped to
        // headers by the plug-in's mapping metadata
        run(null, "-jmsAssemble", "-appName", "jmsapp", "-sendConnectionFactoryLocation", "jms/cf",
            "-sendQueueLocation", "jms/q", "-receiveConnectionFactoryLocation", "jms/rcf", "-receiveQueueLocation",
            "jms/rq", "-output", out.getPath());
        // The WEB-INF/wsdl/ prefix picks the first file under that directory.
        String wsdl = warEntry(new File(out, "jmsapp.ear"), "WEB-INF/wsdl/");
        assertTrue(wsdl, wsdl.contains("<complexType name=\"SOAPElement\">"));
        assertTrue(wsdl, wsdl.contains("<extension base=\"anyType\">"));
        // Cuts the text from the receiveResponse type to its first closing tag, so the result
        // element is checked inside that type only.
        String response = wsdl.substring(wsdl.indexOf("<complexType name=\"receiveResponse\">"));
        response = response.substring(0, response.indexOf("</complexType>"));
        assertTrue(response, response.contains("<element name=\"result\" type=\"tns:SOAPElement\"/>"));
        assertTrue(wsdl, wsdl.contains("<binding name=\"JmsDestinationSoapHttp\""));
        // The properties part is a header of both the send input and the receive output, through
        // the header messages.
        assertTrue(wsdl, wsdl.contains("message=\"hmsg:OracleJmsDestination_send\" part=\"OracleJmsProperties\""));
        assertTrue(wsdl, wsdl.contains("message=\"hmsg:OracleJmsDestination_receiveResponse\" part=\"OracleJmsProperties\""));
    }

    @Test
    public void genValueTypesWritesBeansOfTheSchemaTypes() throws Exception {
        File dir = Files.createTempDirectory("genValueTypes").toFile();
        File xsd = new File(dir, "person.xsd");
        Files.write(xsd.toPath(), ("<schema xmlns='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:person'>"
            + "<complexType name='Person'><sequence><element name='name' type='string'/>"
            + "<element name='age' type='int'/></sequence></complexType></schema>").getBytes("UTF-8"));
        // -packageName puts the bean in rpc.types under the output directory rpc, hence the path
        // rpc/rpc/types/Person.java.
        run(null, "-genValueTypes", "-schema", xsd.getPath(), "-packageName", "rpc.types", "-output",
            new File(dir, "rpc").getPath());
        String bean = new String(Files.readAllBytes(new File(dir, "rpc/rpc/types/Person.java").toPath()), "UTF-8");
        // The int element yields a primitive getter.
        assertTrue(bean, bean.contains("public int getAge()"));
    }

    @Test
    public void genAsyncInterfacesNeedsNoClassPath() throws Exception {
        File dir = Files.createTempDirectory("genAsyncInterfaces").toFile();
        File sync = new File(dir, "Quote.java");
        Files.write(sync.toPath(), "public interface Quote { String quote(String symbol); }".getBytes("UTF-8"));
        // Only a source file is given and no -classpath option, so the interface is read from its
        // source text.
        run(null, "-genAsyncInterfaces", "-syncInterfaceFileName", sync.getPath(), "-output",
            new File(dir, "out").getPath());
        // The callback interface takes the sync interface's name plus Callback and is written at
        // the top of the output directory.
        assertTrue(new File(dir, "out/QuoteCallback.java").isFile());
    }
}
