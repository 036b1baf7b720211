/*
 * Tests that Util.genWSDL, given a class path and a PortType that names the Greeter interface and
 * an endpoint class, writes a WSDL file that the test reads back as text and searches for
 * fragments. The plain endpoint must yield a Greeter port type, a greet wrapper element and a
 * request wrapper bean source under a jaxws subpackage. The asynchronous endpoint must add a
 * callback port type that carries the response operation and a partner link reference to it, and
 * must leave the request port type with no output. Each test writes into its own new temporary
 * folder.
 */
package oracle.j2ee.ws.common.jaxws.wsdl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.jws.WebService;

import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.webservices.annotations.async.AsyncWebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * WSDLs generated from annotated endpoints, the way the JAX-WS WSDL generation mode asks the
 * tools facade for them.
 */
public class WSDLGeneratorTest {
    private static final String NS = "http://example.com/greeter";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both endpoint classes below repeat this namespace, so their port types end up under the one
     * prefix tns that the assertions search for.
     */
    @WebService(targetNamespace = NS)
    public interface Greeter {
        String greet(String name);
    }

    /**
     * The endpoint interface is named by its binary name with a dollar sign, because Greeter is
     * nested and a dotted name would not load as a class.
     */
    @WebService(endpointInterface = "oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorTest$Greeter",
                targetNamespace = NS, serviceName = "GreeterService")
    public static class GreeterImpl implements Greeter {
        public String greet(String name) {
            return "Hello " + name;
        }
    }

    /**
     * Inherits greet unchanged and only adds the async annotation and its own service name, so
     * whatever differs in the second test's WSDL comes from those annotations.
     */
    @AsyncWebService
    @WebService(endpointInterface = "oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorTest$Greeter",
                targetNamespace = NS, serviceName = "AsyncGreeterService")
    public static class AsyncGreeterImpl extends GreeterImpl {
    }

    @Test
    public void generatesWsdlAndWrapperBeansOfAnnotatedEndpoint() throws Exception {
        File out = tmp.newFolder();
        String wsdl = generate(GreeterImpl.class, out);

        assertTrue(wsdl, wsdl.contains("<portType name=\"Greeter\">"));
        assertTrue(wsdl, wsdl.contains("<xs:element name=\"greet\" type=\"tns:greet\"/>"));
        // The wrapper bean goes into the endpoint's package plus jaxws, named after the operation
        // with a capital first letter: greet becomes Greet.java.
        assertTrue(new File(out, "oracle/j2ee/ws/common/jaxws/wsdl/jaxws/Greet.java").isFile());
    }

    @Test
    public void asynchronousEndpointAnswersThroughCallbackPortType() throws Exception {
        String wsdl = generate(AsyncGreeterImpl.class, tmp.newFolder());

        assertTrue(wsdl, wsdl.contains("<portType name=\"GreeterCallback\">"));
        assertTrue(wsdl, wsdl.contains("<operation name=\"greetResponse\">"));
        assertTrue(wsdl, wsdl.contains("<plnk:portType name=\"tns:GreeterCallback\"/>"));
        // Cuts the text from the start of the Greeter port type to the start of GreeterCallback;
        // if the callback came first, the end index would precede the begin index and substring
        // would throw.
        String request = wsdl.substring(wsdl.indexOf("<portType name=\"Greeter\">"),
            wsdl.indexOf("<portType name=\"GreeterCallback\">"));
        assertFalse(request, request.contains("<output"));
    }

    private String generate(Class endpoint, File out) throws Exception {
        // The class path is the directory or jar the endpoint class was loaded from; going through
        // a URI decodes escaped characters such as spaces.
        String classPath = new File(endpoint.getProtectionDomain().getCodeSource().getLocation()
            .toURI()).getPath();
        PortType port = new PortType(Greeter.class.getName(), endpoint.getName(), null);
        // Only the first returned file is read, so the WSDL must come first in the array.
        File[] files = new Util().genWSDL(classPath, new PortType[] { port }, null, out);
        return new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
    }
}
