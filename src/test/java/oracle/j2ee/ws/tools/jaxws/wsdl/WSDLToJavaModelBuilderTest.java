package oracle.j2ee.ws.tools.jaxws.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.CharsetEncoder;
import java.util.Collections;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.OutputResolver;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.common.tools.databinding.JavaGeneratorInfoImpl;
import oracle.j2ee.ws.common.tools.databinding.TypeGeneratorFactoryImpl;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.SOAPBindingProcessor;
import oracle.j2ee.ws.tools.wsa.ClassNameAllocatorImpl;
import oracle.j2ee.ws.wsdl.DefinitionImpl;
import oracle.webservices.wsdl.WSDLFactoryImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * The JAX-WS model of a document/literal WSDL, built the way the JAX-WS tool builds it: SEI names
 * collected first, value types generated through the JAXB databinding, then the model.
 */
public class WSDLToJavaModelBuilderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final URL m_wsdl = getClass().getResource("hello.wsdl");

    @Test
    public void buildsModelAndValueTypesOfDocumentLiteralWsdl() throws Exception {
        File out = tmp.newFolder();
        WSDLToJavaModel model = build(new CommandLineCustomizationProcessor(new WSDLToJavaConfig()), out);

        assertEquals("com.example.hello.HelloService",
            model.getServiceMappings().get(0).getServiceClassName());
        InterfaceMapping sei = model.getSeiMappings().get(0);
        assertEquals("com.example.hello.Hello", sei.getServiceEndpointInterface());
        OperationMapping greet = sei.getOperationMappings().get(0);
        assertTrue(greet.isEnableWrapperStyle());
        assertEquals("greet", greet.getJavaMethodName());
        ParameterMapping person = greet.getParameterMappings().get(0);
        assertEquals("person", person.getParameterName());
        assertEquals("com.example.hello.Person", person.getParameterType());
        // the value type that shares the interface's name is renamed
        assertEquals("com.example.hello.Hello_Type", greet.getReturnValue().getParameterType());
        for (String type : new String[] { "Person", "Hello_Type", "Greet", "ObjectFactory" }) {
            assertTrue(type, new File(out, "com/example/hello/" + type + ".java").isFile());
        }
    }

    @Test
    public void appliesExternalJaxwsBindings() throws Exception {
        Set<Element> bindings = Collections.singleton(parse("hello-bindings.xml"));
        WSDLToJavaModel model = build(new CommandLineCustomizationProcessor(new WSDLToJavaConfig(),
            bindings, (DefinitionImpl) read()), tmp.newFolder());

        InterfaceMapping sei = model.getSeiMappings().get(0);
        assertEquals("com.acme.greeting.Greeter", sei.getServiceEndpointInterface());
        OperationMapping greet = sei.getOperationMappings().get(0);
        assertEquals("sayHello", greet.getJavaMethodName());
        assertEquals("who", greet.getParameterMappings().get(0).getParameterName());
    }

    @Test
    public void rejectsBindingsOfAnotherWsdl() throws Exception {
        Set<Element> bindings = Collections.singleton(parse("other-bindings.xml"));
        try {
            new CommandLineCustomizationProcessor(new WSDLToJavaConfig(), bindings,
                (DefinitionImpl) read());
            fail("bindings for other.wsdl were accepted");
        } catch (ValidationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("other.wsdl"));
        }
    }

    private WSDLToJavaModel build(CustomizationProcessor cp, final File out) throws Exception {
        Definition def = read();
        ClassNameAllocatorImpl allocator = new ClassNameAllocatorImpl();
        new WSDLToJavaClassCollector(def, cp).collect(allocator.getSeiClassNames());

        JavaGeneratorInfoImpl info = new JavaGeneratorInfoImpl();
        info.setClassNameAllocator(allocator);
        Element schema = (Element) parse("hello.wsdl").getElementsByTagNameNS(
            "http://www.w3.org/2001/XMLSchema", "schema").item(0);
        info.getSchemaList().add(new SchemaInfo(m_wsdl + "#types?schema1", schema));
        info.setOutputResolver(new OutputResolver() {
            public Writer createNewFile(String fileName) throws IOException {
                return createNewFile(fileName, null);
            }

            public Writer createNewFile(String fileName, CharsetEncoder cse) throws IOException {
                File file = new File(out, fileName);
                file.getParentFile().mkdirs();
                return new FileWriter(file);
            }
        });
        JavaDatabindingContext context = new TypeGeneratorFactoryImpl().getTypeGenerator()
            .generateJavaTypes(info);

        WSDLToJavaModelBuilder builder = new WSDLToJavaModelBuilder(def, context, cp);
        SOAPBindingProcessor.registerAllSOAPBindings(builder);
        return builder.build();
    }

    private Definition read() throws Exception {
        WSDLReader reader = new WSDLFactoryImpl().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        return reader.readWSDL(m_wsdl.toString());
    }

    private Element parse(String resource) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(getClass().getResource(resource).toString())
            .getDocumentElement();
    }
}
