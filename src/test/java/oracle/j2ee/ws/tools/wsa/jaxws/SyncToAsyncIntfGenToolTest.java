/*
 * Checks the generation of asynchronous interfaces from a synchronous one. The first test calls
 * SyncToAsyncIntfGenTool directly; the second goes through the command line and asks for a service
 * skeleton. Generated sources are inspected through the parser model of a disk-based file system
 * rooted at the source folder. They are also compiled with the system Java compiler, whose
 * collected errors become the assertion message, so a successful compile is the test of each
 * output.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;

import javax.jws.Oneway;
import javax.jws.WebParam;
import javax.tools.ToolProvider;

import oracle.j2ee.ws.common.metadata.JOTAnnotationHelper;
import oracle.j2ee.ws.common.processor.util.WsaDiskBasedFileSystem;
import oracle.j2ee.ws.common.tools.api.SyncToAsyncConfig;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The genAsyncInterfaces job: a synchronous interface read from its source gives a one-way
 * asynchronous interface and a callback interface that compiles.
 */
public class SyncToAsyncIntfGenToolTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void asyncAndCallbackInterfacesFromSyncSource() throws Exception {
        File sources = m_tmp.newFolder("src");
        // Copied into its package directory so that its package matches its path under the source
        // root given to the file system.
        File sync = new File(sources, "com/example/quote/Quote.java");
        sync.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("Quote.java.txt")) {
            Files.copy(in, sync.toPath());
        }
        File out = m_tmp.newFolder("out");
        SyncToAsyncConfig config = new SyncToAsyncConfig();
        config.setSyncInterfaceFileName(sync.getAbsolutePath());
        config.setOutputDir(out);
        // The copied sources folder is the only source root.
        WSFileSystem fileSystem = WsaDiskBasedFileSystem.getFileSystem(new String[] { sources.getAbsolutePath() }, null, null);

        // The asynchronous interface comes back first and the callback interface second, which the
        // indexes below rely on.
        File[] generated = new SyncToAsyncIntfGenTool(fileSystem).genAsyncInterfaces(config);

        assertEquals(2, generated.length);
        SourceClass async = fileSystem.getJavaModel().getSourceFile(generated[0].toURI().toURL()).getSourcePrimaryClass();
        assertEquals("QuoteSEI", async.getName());
        // The async interface's first method is initiate, the one-way call that replaces the
        // synchronous one.
        SourceMethod initiate = async.getSourceMethods().iterator().next();
        assertEquals("initiate", initiate.getName());
        assertEquals("void", initiate.getSourceReturnType().getName());
        assertNotNull(JOTAnnotationHelper.getAnnotation(initiate, Oneway.class.getName()));
        // The attribute value is read as source text, so the quotes are part of the expected
        // string.
        assertEquals("\"symbol\"", JOTAnnotationHelper.getAttribute(
                JOTAnnotationHelper.getAnnotation(initiate.getSourceParameters().get(0), WebParam.class.getName()), "name"));

        File classes = m_tmp.newFolder("classes");
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Only the location of the javax.jws API is on the classpath, so the callback must compile
        // with no tool classes.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, errors, errors, "-d", classes.getAbsolutePath(),
                "-cp", new File(WebParam.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
                generated[1].getAbsolutePath());
        assertEquals(errors.toString(), 0, rc);
        // The default parent supplies Oneway, and try-with-resources closes the loader.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() })) {
            // The callback's result method takes a single double.
            Method onResult = loader.loadClass("com.example.quote.QuoteCallback").getMethod("onResult", double.class);
            assertTrue(onResult.isAnnotationPresent(Oneway.class));
        }
    }

    /**
     * Creates parent directories so that package paths can be written directly.
     */
    private void write(File dir, String path, String text) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** A method that stays synchronous gets a body that returns, so the skeleton compiles. */
    @Test
    public void skeletonWithSynchronousMethodCompiles() throws Exception {
        File src = m_tmp.newFolder("src");
        write(src, "org/shop/Orders.java", "package org.shop; public interface Orders {"
            + " String placeOrder(String item); double quotePrice(String item); }");
        // the server's annotation and addressing types the skeleton uses
        write(src, "oracle/webservices/annotations/CallbackAssociate.java",
            "package oracle.webservices.annotations; public @interface CallbackAssociate { Class[] value(); }");
        write(src, "oracle/webservices/addressing/AddressingInfo.java",
            "package oracle.webservices.addressing; public class AddressingInfo {}");
        write(src, "oracle/webservices/addressing/AddressingHelper.java", "package oracle.webservices.addressing;"
            + " public class AddressingHelper { public static String getIncomingMessageId(Object c) { return null; }"
            + " public static String getIncomingReplyToAddress(Object c) { return null; }"
            + " public static String getIncomingAddressingNamespace(Object c) { return null; } }");
        File out = new File(m_tmp.getRoot(), "out");
        CommandLine commandLine = new CommandLine();
        // -methodName makes only placeOrder asynchronous, so quotePrice stays synchronous and
        // needs a body that returns.
        Map options = commandLine.parse(new String[] { "-genAsyncInterfaces", "-syncInterfaceFileName",
            new File(src, "org/shop/Orders.java").getPath(), "-output", out.getPath(),
            "-genServiceSkeleton", "true", "-methodName", "placeOrder" });
        Processor.execute(commandLine.getLastModeParsed(), options);
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // -sourcepath lists the generated output and the declarations written above, so the
        // skeleton's references resolve from source.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, errors, errors, "-d", m_tmp.newFolder("classes").getPath(),
            "-cp", System.getProperty("java.class.path"), "-sourcepath", out.getPath() + File.pathSeparator + src.getPath(),
            new File(out, "org/shop/OrdersImpl.java").getPath());
        assertEquals(errors.toString(), 0, rc);
    }
}
