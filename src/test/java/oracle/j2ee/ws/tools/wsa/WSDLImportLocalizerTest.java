/*
 * Exercises the WSDL import localizer, which copies a WSDL and the documents it imports into an
 * output folder and rewrites import locations to the local copies. Documents come either from test
 * resources or from an embedded JDK HTTP server. One server demands Basic credentials and serves
 * files from the resource folder; the other builds a JAX-WS style WSDL and query-addressed schemas
 * on the fly. The last test uses the static map, whose state outlives each localizer instance, so
 * it is reset both before and after.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WSDLImportLocalizerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The name resolves against this class's package, so it points into that package's wsdl
     * resource folder.
     */
    private URL wsdl(String name)
    {
        return getClass().getResource("wsdl/" + name);
    }

    private static String read(File f) throws IOException
    {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** fetchWsdl / topDownAssemble: the WSDL, the WSDL it imports and the schema its inline schema imports. */
    @Test
    public void localizesImportsAndInlineSchemaImports() throws Exception
    {
        File dir = tmp.newFolder("out");

        // The third argument names the main output file, while the imported WSDL and schema keep
        // their own names beside it.
        File main = new WSDLImportLocalizer(true, true).localize(wsdl("HelloService.wsdl"), dir, "Svc.wsdl");

        assertEquals(new File(dir, "Svc.wsdl"), main);
        assertTrue(read(main).contains("location=\"Hello.wsdl\""));
        assertTrue(read(new File(dir, "Hello.wsdl")).contains("schemaLocation=\"hello.xsd\""));
        assertTrue(read(new File(dir, "hello.xsd")).contains("greetResponse"));
    }

    @Test
    public void localizesWsdlImportOfSchemaAsSchema() throws Exception
    {
        File dir = tmp.newFolder("out");

        // Types.wsdl pulls in a schema through a WSDL import. The result is expected to hold the
        // rewritten WSDL first and then the schema, under its own name.
        File[] files = new WSDLImportLocalizer(true, true).localizeExt(wsdl("Types.wsdl"), dir, null);

        assertEquals(2, files.length);
        assertTrue(read(files[0]).contains("location=\"hello.xsd\""));
        assertEquals(new File(dir, "hello.xsd"), files[1]);
    }

    /**
     * fetchWsdl with basicAuthUser and a proxy: the documents are fetched through the proxy, and
     * the challenge is answered by the prompter.
     */
    @Test
    public void fetchesOverHttpThroughProxyWithPrompterCredentials() throws Exception
    {
        // Request paths are resolved against the folder that holds the test WSDLs, so each path
        // maps straight onto a resource file.
        final File root = new File(wsdl("HelloService.wsdl").toURI()).getParentFile();
        // The expected header is "Basic " plus the Base64 of "user:secret", so the handler can
        // compare the whole header value exactly.
        final String expected = "Basic " + Base64.getEncoder().encodeToString("user:secret".getBytes("UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException
            {
                // A request without exactly that header gets a 401 with a Basic challenge and no
                // body (length -1), so the client has to ask the prompter for credentials.
                if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization")))
                {
                    ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"wsdl\"");
                    ex.sendResponseHeaders(401, -1);
                }
                else
                {
                    // Only the URI path is used, so a request sent to the proxy for any host is
                    // served from the resource folder.
                    byte[] body = Files.readAllBytes(new File(root, ex.getRequestURI().getPath()).toPath());
                    ex.sendResponseHeaders(200, body.length);
                    ex.getResponseBody().write(body);
                }
                ex.close();
            }
        });
        server.start();
        try
        {
            ConnectionConfig config = new ConnectionConfigBean();
            config.setProxyHost("localhost");
            // The server's own port is given as the proxy, so requests for the unresolvable host
            // in the URL still reach it; the fetch can only succeed through the proxy.
            config.setProxyPort(server.getAddress().getPort());
            config.setAuthorizationPrompter(new AuthorizationPrompter() {
                public NVPair getUsernamePassword(AuthorizationInfo challenge, boolean forProxy)
                {
                    // The same credentials are returned whether the challenge comes from a proxy
                    // or a server.
                    return new NVPair("user", "secret");
                }
            });
            File dir = tmp.newFolder("out");
            URL url = new URL("http://wsdl.example.invalid/HelloService.wsdl");

            File main = new WSDLImportLocalizer(true, true).localize(url, dir, null, config);

            // With a null name, the main file takes its name from the URL path, here
            // HelloService.wsdl.
            assertEquals(new File(dir, "HelloService.wsdl"), main);
            assertTrue(new File(dir, "Hello.wsdl").isFile());
            assertTrue(new File(dir, "hello.xsd").isFile());
        }
        finally
        {
            server.stop(0);
        }
    }

    /**
     * fetchWsdl of a WSDL served as the JAX-WS RI serves it: the schemas fetched from "?xsd=N" get
     * names that hold no query, and the SOAP 1.2 binding is written back in its own namespace.
     */
    @Test
    public void namesQueriedSchemasAsPlainFiles() throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 asks for any free port, and base is built after create so that it holds the port
        // actually bound.
        final String base = "http://localhost:" + server.getAddress().getPort() + "/Svc";
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException
            {
                String query = ex.getRequestURI().getQuery();
                // Each schema's target namespace echoes its query, and only the xsd=1 schema
                // imports xsd=2. This gives a chain WSDL to xsd=1 to xsd=2 for the localizer to
                // follow.
                String xsd = "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema' targetNamespace='urn:"
                    + query + "'>" + ("xsd=1".equals(query) ? "<xsd:import namespace='urn:xsd=2' schemaLocation='"
                    + base + "?xsd=2'/>" : "") + "</xsd:schema>";
                String wsdl = "<definitions targetNamespace='urn:svc' xmlns='http://schemas.xmlsoap.org/wsdl/'"
                    + " xmlns:s12='http://schemas.xmlsoap.org/wsdl/soap12/' xmlns:tns='urn:svc'><types>"
                    + "<xsd:schema xmlns:xsd='http://www.w3.org/2001/XMLSchema'><xsd:import namespace='urn:xsd=1'"
                    + " schemaLocation='" + base + "?xsd=1'/></xsd:schema></types><portType name='P'/>"
                    + "<binding name='B' type='tns:P'><s12:binding style='document'"
                    + " transport='http://schemas.xmlsoap.org/soap/http'/></binding></definitions>";
                // The query "wsdl" gets the WSDL; any other query gets a schema.
                byte[] body = ("wsdl".equals(query) ? wsdl : xsd).getBytes("UTF-8");
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
                ex.close();
            }
        });
        server.start();
        try
        {
            File dir = tmp.newFolder("out");

            File main = new WSDLImportLocalizer(true, true).localize(new URL(base + "?wsdl"), dir, null,
                                                                    new ConnectionConfigBean());

            assertEquals(new File(dir, "Svc.wsdl"), main);
            // "Svc?xsd=1" is expected to be saved as Svc_xsd_1.xsd, and the import in the main
            // WSDL is rewritten to that name.
            assertTrue(read(main).contains("schemaLocation=\"Svc_xsd_1.xsd\""));
            // The binding has to keep the s12 prefix bound to the SOAP 1.2 WSDL namespace, not
            // another SOAP namespace.
            assertTrue(read(main).contains("<s12:binding style=\"document\""));
            assertTrue(read(new File(dir, "Svc_xsd_1.xsd")).contains("schemaLocation=\"Svc_xsd_2.xsd\""));
            assertTrue(new File(dir, "Svc_xsd_2.xsd").isFile());
        }
        finally
        {
            server.stop(0);
        }
    }

    /** jaxwsAssemble: with the static map, a second endpoint's WSDL points at the imports already written. */
    @Test
    public void staticMapReusesImportsLocalizedBefore() throws Exception
    {
        // The static map is shared across localizers, so it is cleared before use and again in
        // finally, keeping other tests from seeing these entries.
        WSDLImportLocalizer.enableStaticLocalizedFilesMap();
        WSDLImportLocalizer.resetLocalizedFilesMap();
        try
        {
            File first = tmp.newFolder("first");
            File second = tmp.newFolder("second");
            new WSDLImportLocalizer(true, true).localize(wsdl("HelloService.wsdl"), first, "A.wsdl");

            // The second run finds that Hello.wsdl was already written under first. Its main WSDL
            // then points there by a relative path, and no copy is made in second.
            File main = new WSDLImportLocalizer(true, true).localize(wsdl("HelloService.wsdl"), second, "B.wsdl");

            assertTrue(read(main).contains("location=\"../first/Hello.wsdl\""));
            assertFalse(new File(second, "Hello.wsdl").exists());
        }
        finally
        {
            WSDLImportLocalizer.resetLocalizedFilesMap();
        }
    }
}
