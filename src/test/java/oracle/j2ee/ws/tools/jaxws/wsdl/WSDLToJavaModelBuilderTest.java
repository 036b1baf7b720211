/*
 * Runs the JAX-WS WSDL-to-Java tool on WSDL resources next to this class and checks the model it
 * returns: service and interface names, wrapper-style operations, parameter, header and fault
 * mappings, WS-Addressing actions, port filtering and the choice of binding. Each test hands the
 * tool its own temporary output folder. The build helpers resolve resource names to URLs, attach
 * any external binding files and call getJAXWSModel. Two tests expect a ValidationException whose
 * message names the offending WSDL or schema type.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsWsdlToJavaTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JAX-WS model of a document/literal WSDL as the JAX-WS tool builds it: interface names
 * collected, value types generated through the JAXB databinding, then WSDLToJavaModelBuilder.
 */
public class WSDLToJavaModelBuilderTest {
    /**
     * Gives each test a fresh directory that is removed after it, so files generated by one test
     * can never satisfy another test's file checks.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildsModelAndValueTypesOfDocumentLiteralWsdl() throws Exception {
        File out = tmp.newFolder();
        // hello.wsdl is built with no external binding files.
        WSDLToJavaModel model = build(out);

        assertEquals("com.example.hello.HelloService",
            model.getServiceMappings().get(0).getServiceClassName());
        InterfaceMapping sei = model.getSeiMappings().get(0);
        assertEquals("com.example.hello.Hello", sei.getServiceEndpointInterface());
        OperationMapping greet = sei.getOperationMappings().get(0);
        assertTrue(greet.isEnableWrapperStyle());
        assertEquals("greet", greet.getJavaMethodName());
        ParameterMapping person = greet.getParameterMappings().get(0);
        assertEquals("person", person.getParameterName());
        // from the second schema of the WSDL
        assertEquals("com.example.people.Person", person.getParameterType());
        // the value type that shares the interface's name is renamed
        assertEquals("com.example.hello.Hello_Type", greet.getReturnValue().getParameterType());
        // Generated value types are written under the base directory by package path, e.g.
        // com.example.people.Person as com/example/people/Person.java.
        for (String type : new String[] { "people/Person", "hello/Hello_Type", "hello/Greet" }) {
            assertTrue(type, new File(out, "com/example/" + type + ".java").isFile());
        }
    }

    /** A SOAP 1.2 binding is mapped, not skipped: its binding type, header and header fault. */
    @Test
    public void buildsModelOfSoap12Binding() throws Exception {
        WSDLToJavaModel model = build("hello12.wsdl", tmp.newFolder());

        InterfaceMapping sei = model.getServiceMappings().get(0).getPortMappings().get(0).getSeiMapping();
        // This is the SOAP 1.2 over HTTP binding id, which tells this binding apart from a SOAP
        // 1.1 one.
        assertEquals("http://www.w3.org/2003/05/soap/bindings/HTTP/", sei.getBindingInfo().getBindingType());
        OperationMapping greet = sei.getOperationMappings().get(0);
        // The header part maps to the second Java parameter, after the body parameter.
        ParameterMapping token = greet.getParameterMappings().get(1);
        assertEquals("token", token.getParameterName());
        assertTrue(token.isHeaderParam());
        // The header fault is counted among the operation's fault mappings.
        assertEquals(1, greet.getFaultMappings().size());
    }

    /** Actions given as wsam:Action, as the JAX-WS RI writes them, become the operation's actions. */
    @Test
    public void takesWsamActions() throws Exception {
        OperationMapping greet = build("hello12.wsdl", tmp.newFolder()).getSeiMappings().get(0)
            .getOperationMappings().get(0);

        assertEquals("urn:greet:in", greet.getInputAction());
        assertEquals("urn:greet:out", greet.getOutputAction());
        assertEquals("urn:greet:denied", greet.getFaultActionMappings().get(0).getFaultAction());
    }

    @Test
    public void appliesExternalJaxwsBindings() throws Exception {
        // hello-bindings.xml renames the interface, the method and the parameter, overriding the
        // names that would be derived from the WSDL.
        WSDLToJavaModel model = build(tmp.newFolder(), "hello-bindings.xml");

        InterfaceMapping sei = model.getSeiMappings().get(0);
        assertEquals("com.acme.greeting.Greeter", sei.getServiceEndpointInterface());
        OperationMapping greet = sei.getOperationMappings().get(0);
        assertEquals("sayHello", greet.getJavaMethodName());
        assertEquals("who", greet.getParameterMappings().get(0).getParameterName());
    }

    @Test
    public void rejectsBindingsOfAnotherWsdl() throws Exception {
        try {
            // other-bindings.xml targets a WSDL other than the one being built, so the tool has to
            // refuse it.
            build(tmp.newFolder(), "other-bindings.xml");
            fail("bindings for other.wsdl were accepted");
        } catch (ValidationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("other.wsdl"));
        }
    }

    @Test
    public void reportsSchemaThatDoesNotBind() throws Exception {
        try {
            build("unbound.wsdl", tmp.newFolder());
            fail("a schema naming an undefined type was bound");
        } catch (ValidationException expected) {
            // The message has to name the undefined type, so the user can find the schema at
            // fault.
            assertTrue(expected.getMessage(), expected.getMessage().contains("Nobody"));
        }
    }

    /** PORT scope keeps the service of the matched port, as SERVICE scope does. */
    @Test
    public void portScopeKeepsTheServiceOfTheMatchedPort() throws Exception {
        WSDLToJavaConfig config = config(getClass().getResource("hello.wsdl"), tmp.newFolder());
        // Under PORT scope the filter is matched against port names, so HelloPort selects that
        // single port.
        config.setScope(WSDLToJavaConfig.FilterScope.PORT);
        config.setFilters("HelloPort");
        ServiceMapping service = new JaxwsWsdlToJavaTool().getJAXWSModel(config).getServiceMappings().get(0);

        assertEquals("com.example.hello.HelloService", service.getServiceClassName());
        assertEquals("HelloPort", service.getPortMappings().get(0).getAssociatedPort().getName());
    }

    /** Without a service, a binding that is not SOAP is skipped and the SOAP one is mapped. */
    @Test
    public void skipsABindingThatIsNotSoapInAWsdlWithoutService() throws Exception {
        // (?s) lets the pattern span lines, so the whole service element goes. A second binding of
        // the same port type, using the HTTP binding, is added after the first, which leaves two
        // bindings and no service.
        String text = new String(Files.readAllBytes(new File(getClass().getResource("hello.wsdl").toURI()).toPath()), "UTF-8")
            .replaceAll("(?s)<service.*</service>", "").replace("</binding>", "</binding><binding name='HelloHttp' "
                + "type='tns:Hello'><http:binding xmlns:http='http://schemas.xmlsoap.org/wsdl/http/' verb='POST'/>"
                + "<operation name='greet'><input/><output/></operation></binding>");
        File wsdl = tmp.newFile("noservice.wsdl");
        Files.write(wsdl.toPath(), text.getBytes("UTF-8"));
        WSDLToJavaModel model = new JaxwsWsdlToJavaTool().getJAXWSModel(config(wsdl.toURI().toURL(), tmp.newFolder()));

        // Only the SOAP binding yields an interface mapping; the HTTP one is dropped.
        assertEquals(1, model.getSeiMappings().size());
        assertEquals("HelloBinding", model.getSeiMappings().get(0).getAssociatedBinding().getQName().getLocalPart());
    }

    private WSDLToJavaModel build(File out, String... bindingFiles) throws Exception {
        // hello.wsdl is the default document for tests that vary only the binding files.
        return build("hello.wsdl", out, bindingFiles);
    }

    private WSDLToJavaModel build(String wsdl, File out, String... bindingFiles)
        throws Exception {
        WSDLToJavaConfig config = config(getClass().getResource(wsdl), out);
        URL[] bindings = new URL[bindingFiles.length];
        // Each binding file is resolved next to this class; getResource gives null for a name that
        // is not found.
        for (int i = 0; i < bindings.length; i++) {
            bindings[i] = getClass().getResource(bindingFiles[i]);
        }
        config.setBindingFiles(bindings);
        return new JaxwsWsdlToJavaTool().getJAXWSModel(config);
    }

    private static WSDLToJavaConfig config(URL wsdl, File out) {
        // Only the WSDL and the output directory are set; every other setting keeps the defaults
        // of WSDLToJavaConfig.
        WSDLToJavaConfig config = new WSDLToJavaConfig();
        config.setWsdl(wsdl);
        config.setBaseDir(out.getPath());
        return config;
    }
}
