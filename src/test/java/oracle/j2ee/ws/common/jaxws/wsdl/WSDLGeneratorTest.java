package oracle.j2ee.ws.common.jaxws.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.jws.WebService;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.common.jaxws.ServiceEndpointInfo;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.SoapBodyStyle;
import oracle.j2ee.ws.server.jaxws.WebServiceAnnotationParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A WSDL generated from an annotated endpoint, as the JAX-WS WSDL generation mode runs it.
 */
public class WSDLGeneratorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @WebService(targetNamespace = "http://example.com/greeter")
    public interface Greeter {
        String greet(String name);
    }

    @WebService(endpointInterface = "oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorTest$Greeter",
                targetNamespace = "http://example.com/greeter", serviceName = "GreeterService")
    public static class GreeterImpl implements Greeter {
        public String greet(String name) {
            return "Hello " + name;
        }
    }

    @Test
    public void generatesWsdlOfAnnotatedEndpoint() throws Exception {
        WSDLGeneratorContext context = model(false);
        WSDLGenerator generator = new WSDLGenerator(context);
        File[] files = generator.saveToFile(generator.generate());

        assertEquals(new File(context.getWsdlDir(), "GreeterService.wsdl"), files[0]);
        String wsdl = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        assertTrue(wsdl, wsdl.contains("<portType name=\"Greeter\">"));
        assertTrue(wsdl, wsdl.contains("<xs:element name=\"greet\" type=\"tns:greet\"/>"));
        MethodOperationMapping greet =
            context.getServiceEndpointInterface().getMethodOperationMapping().get(0);
        assertEquals(SoapBodyStyle.DocumentWrapper, greet.getInputSoapBodyStyle());
        assertEquals("arg0", greet.getDocumentInputWrapper().getElements().get(0).getName()
            .getLocalPart());
    }

    @Test
    public void asynchronousEndpointAnswersThroughCallbackPortType() throws Exception {
        WSDLGeneratorContext context = model(true);
        WSDLGenerator generator = new WSDLGenerator(context);
        ServiceEndpointContract contract = generator.generate();
        WebServiceAnnotationParser.addPartnerLinks(true, context, contract);
        String wsdl = contract.getWsdl();

        assertTrue(wsdl, wsdl.contains("<portType name=\"GreeterCallback\">"));
        assertTrue(wsdl, wsdl.contains("<operation name=\"greetResponse\">"));
        assertTrue(wsdl, wsdl.contains("<plnk:portType name=\"tns:GreeterCallback\"/>"));
        String request = wsdl.substring(wsdl.indexOf("<portType name=\"Greeter\">"),
            wsdl.indexOf("<portType name=\"GreeterCallback\">"));
        assertTrue(request, !request.contains("<output"));
    }

    private WSDLGeneratorContext model(boolean async) throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        ServiceEndpointInfo info = new ServiceEndpointInfo(GreeterImpl.class, loader);
        info.setEndpointInterfaceClass(Greeter.class);
        WSDLGenerationModeler modeler = new WSDLGenerationModeler(info, loader);
        modeler.buildModel();
        WSDLGeneratorContext context = modeler.getWSDLGeneratorContext();
        context.setWsdlDir(tmp.newFolder());
        context.setInlineSchema(true);
        if (async) {
            new AsyncServiceWsdlProcessor().convert(context, new AsyncService("requests", 1,
                null, 0), loader, false);
        }
        return context;
    }
}
