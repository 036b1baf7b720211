/*
 * Drives the JAX-WS and asynchronous command-line modes over the nested types below and the
 * async.wsdl resource, and checks the files each mode writes. run() parses the arguments with a
 * fresh CommandLine and executes the mode parsed last. Most tests pass the directory of compiled
 * test classes as -classpath, so the tool loads these same nested types.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.jws.WebService;
import javax.tools.ToolProvider;

import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.webservices.annotations.async.AsyncWebService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JAX-WS and asynchronous modes run as the main class runs them: parsed, then executed.
 */
public class JaxwsModesTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @WebService(targetNamespace = "http://example.com/calc")
    public interface Calc {
        int add(int a, int b);
    }

    /** Its WSDL in the war is named after the service: async.wsdl, as the user's WSDL is. */
    @WebService(serviceName = "async")
    public static class AsyncImpl {
        public void initiate(String name) {
        }
    }

    /**
     * Marked asynchronous, so assembly must add a callback port type derived from Calc.
     */
    @AsyncWebService
    @WebService(endpointInterface = "oracle.j2ee.ws.tools.wsa.jaxws.JaxwsModesTest$Calc",
                targetNamespace = "http://example.com/calc", serviceName = "AsyncCalcService")
    public static class AsyncCalcImpl implements Calc {
        public int add(int a, int b) {
            return a + b;
        }
    }

    private static void run(String... args) throws Exception {
        CommandLine commandLine = new CommandLine();
        Map options = commandLine.parse(args);
        Processor.execute(commandLine.getLastModeParsed(), options);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void genWsdlOfInterfaceAloneNamesServiceAfterIt() throws Exception {
        File out = m_tmp.newFolder();
        // The test class's code source is the directory of compiled test classes, which also holds
        // Calc and its siblings.
        String classes = new File(Calc.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        run("-genWsdl", "-dataBinding", "jaxb20", "-interfaceName", Calc.class.getName(),
            "-classpath", classes, "-output", out.getPath());
        // With only an interface given, the service is named after it: Calc plus Service.
        String wsdl = read(new File(out, "CalcService.wsdl"));
        assertTrue(wsdl, wsdl.contains("<service name=\"CalcService\">"));
        assertTrue(wsdl, wsdl.contains("<operation name=\"add\">"));
    }

    /** Loaded, like under Ant, by a loader of its own beside the system loader's copy of the API. */
    @Test
    public void genWsdlRunsInAToolLoaderOfItsOwn() throws Exception {
        File out = m_tmp.newFolder();
        String classes = new File(Calc.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        List<URL> urls = new ArrayList<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        // With the platform loader as parent, the class-path classes on the system loader stay
        // hidden, so every tool and API class comes from this loader's own copies.
        ClassLoader tool = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Method run = tool.loadClass("oracle.j2ee.ws.tools.wsa.cli.Main").getDeclaredMethod("run",
            String[].class, PrintStream.class);
        // Main.run is called by reflection on a class from another loader, so access checks are
        // lifted. 0 is its success result.
        run.setAccessible(true);
        assertEquals(0, run.invoke(null, new String[] {"-genWsdl", "-dataBinding", "jaxb20",
            "-interfaceName", Calc.class.getName(), "-classpath", classes, "-output", out.getPath()}, System.out));
        assertTrue(read(new File(out, "CalcService.wsdl")).contains("<operation name=\"add\">"));
    }

    @Test
    public void jaxwsAssembleOfAsyncEndpointPutsCallbackIntoWarWsdl() throws Exception {
        File out = m_tmp.newFolder();
        String classes = new File(Calc.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // -ear names an exploded EAR directory under the output.
        run("-jaxwsAssemble", "-appName", "calc", "-className", AsyncCalcImpl.class.getName(), "-classpath", classes,
            "-output", out.getPath(), "-metadataComplete", "true", "-ear", new File(out, "exploded").getPath());
        String wsdl = read(new File(out, "war/WEB-INF/wsdl/AsyncCalcService.wsdl"));
        // The callback port type is the endpoint interface's name plus Callback, and it also
        // appears as a partner-link role.
        assertTrue(wsdl, wsdl.contains("<portType name=\"CalcCallback\">"));
        assertTrue(wsdl, wsdl.contains("<plnk:portType name=\"tns:CalcCallback\"/>"));
    }

    @Test
    public void jaxwsAssembleForJ2ee13RenamesTheWrittenWebservicesXml() throws Exception {
        File out = m_tmp.newFolder();
        // -j2ee13 keeps the standard descriptor under another name and adds an empty jar to
        // WEB-INF/lib.
        String classes = new File(AsyncImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        run("-jaxwsAssemble", "-appName", "async", "-className", AsyncImpl.class.getName(), "-classpath", classes,
            "-output", out.getPath(), "-j2ee13", "true", "-ear", new File(out, "exploded").getPath());
        assertTrue(new File(out, "war/WEB-INF/standard-webservices.xml").isFile());
        assertTrue(new File(out, "war/WEB-INF/lib/ws_empty.jar").isFile());
    }

    @Test
    public void genAsyncClientTakesCallbackBindingByPlainName() throws Exception {
        File out = m_tmp.newFolder();
        // async.wsdl is a test resource beside this class.
        File wsdl = new File(getClass().getResource("async.wsdl").toURI());
        // The callback binding is given by its local name, without a namespace.
        run("-genAsyncClient", "-wsdl", wsdl.getPath(), "-output", out.getPath(),
            "-packageName", "com.example.client", "-callbackBinding", "AsyncHelloCallbackBinding");
        String impl = read(new File(out, "com/example/client/AsyncHelloCallbackImpl.java"));
        assertTrue(impl, impl.contains("public void onResult("));
    }

    @Test
    public void genAsyncInterfacesCallbackCompilesWithoutWebMethodImport() throws Exception {
        File sync = new File(m_tmp.newFolder("src"), "Rates.java");
        // Rates is in the default package, so -classpath is simply the file's own directory.
        Files.write(sync.toPath(), ("import javax.jws.WebService;\n"
            + "@WebService public interface Rates { double rate(String currency); }\n").getBytes("UTF-8"));
        File out = m_tmp.newFolder("out");
        run("-genAsyncInterfaces", "-syncInterfaceFileName", sync.getPath(), "-output", out.getPath(),
            "-classpath", sync.getParent());
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Only the callback is compiled, on the test classpath. An unresolved import would fail
        // here, and the collected errors become the assertion message.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, errors, errors,
            "-d", m_tmp.newFolder("classes").getPath(), "-cp", System.getProperty("java.class.path"),
            new File(out, "RatesCallback.java").getPath());
        assertEquals(errors.toString(), 0, rc);
    }

    @Test
    public void jaxwsAssembleKeepsFetchedWsdlOfTheFinalNameInExplodedEar() throws Exception {
        File out = m_tmp.newFolder();
        File wsdl = new File(getClass().getResource("async.wsdl").toURI());
        String classes = new File(AsyncImpl.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        // With its imports fetched, the WSDL is still kept in the war as async.wsdl.
        run("-jaxwsAssemble", "-wsdl", wsdl.getPath(), "-fetchWsdlImports", "true", "-appName", "async",
            "-className", AsyncImpl.class.getName(), "-classpath", classes, "-output", out.getPath(),
            "-ear", new File(out, "exploded").getPath());
        String copy = read(new File(out, "war/WEB-INF/wsdl/async.wsdl"));
        assertTrue(copy, copy.contains("AsyncHelloService"));
        // The web module is named after -appName plus -web.war, and the exploded EAR also gets its
        // application.xml.
        assertTrue(new File(out, "exploded/async-web.war").isFile());
        assertTrue(new File(out, "exploded/META-INF/application.xml").isFile());
    }
}
