/*
 * Runs the genInterface job of JaxwsWsdlToJavaTool on a Calculator WSDL resource and checks that
 * the sources it writes compile on their own. All .java files under the base directory are
 * compiled with the system compiler against only the jars of three JAX-WS annotation classes. The
 * compiled interface is then loaded through a URL class loader and inspected by reflection for its
 * namespace, the signature of add and its fault exception.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.jws.WebService;
import javax.tools.ToolProvider;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.Action;

import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsWsdlToJavaTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The genInterface job: for a WSDL port type, the WSDL-to-Java tool writes the value types, and
 * InterfaceGenerator the interface and the exception of its fault, which then compile.
 */
public class InterfaceGeneratorTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void generatedInterfaceCompiles() throws Exception {
        File src = m_tmp.newFolder("src");
        WSDLToJavaConfig config = new WSDLToJavaConfig();
        // The WSDL is a resource next to this class on the test class path; getResource returns
        // null if it is absent.
        config.setWsdl(getClass().getResource("Calculator.wsdl"));
        config.setBaseDir(src.getAbsolutePath());
        // With annotations on, the interface carries a WebService annotation whose target
        // namespace is checked after loading.
        config.setEnableAnnotations(true);

        new JaxwsWsdlToJavaTool(DiskBasedFileSystem.getFileSystem()).genInterface(config);

        assertTrue(new File(src, "com/example/calc/Calculator.java").isFile());
        assertTrue(new File(src, "com/example/calc/OverflowFault.java").isFile());
        File classes = m_tmp.newFolder("classes");
        List<String> args = new ArrayList<String>();
        args.add("-d");
        args.add(classes.getAbsolutePath());
        args.add("-cp");
        // The compile class path holds only the jars of these annotation classes, so the generated
        // sources may need nothing else to compile.
        args.add(classPathOf(WebService.class, Action.class, XmlType.class));
        // Files.walk keeps directory handles open until the stream closes, hence
        // try-with-resources; every .java file under src is compiled, value types included.
        try (Stream<Path> files = Files.walk(src.toPath())) {
            args.addAll(files.map(Path::toString).filter(f -> f.endsWith(".java")).collect(Collectors.toList()));
        }
        ByteArrayOutputStream errors = new ByteArrayOutputStream();
        // Input is null and both outputs go to one buffer, so any compiler message becomes the
        // assertion message when the return code is not 0.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, errors, errors, args.toArray(new String[0]));
        assertEquals(errors.toString(), 0, rc);

        // The parent loader supplies the annotation classes, and try-with-resources closes the
        // loader once the checks are done.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader())) {
            Class<?> sei = loader.loadClass("com.example.calc.Calculator");
            assertTrue(sei.isInterface());
            assertEquals("http://example.com/calc", sei.getAnnotation(WebService.class).targetNamespace());
            // add must take two ints, return int and declare OverflowFault as its first exception.
            Method add = sei.getMethod("add", int.class, int.class);
            assertEquals(int.class, add.getReturnType());
            assertEquals("com.example.calc.OverflowFault", add.getExceptionTypes()[0].getName());
        }
    }

    /**
     * The jars of the given classes, as a class path for the compiler.
     */
    private static String classPathOf(Class<?>... classes) throws Exception {
        // A jar is added only once, as several classes may come from one jar; with two distinct
        // locations the result is like a.jar then the path separator then b.jar.
        List<String> jars = new ArrayList<String>();
        for (Class<?> c : classes) {
            // Going through a URI decodes escaped characters such as spaces in the location.
            String jar = new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            if (!jars.contains(jar)) {
                jars.add(jar);
            }
        }
        return String.join(File.pathSeparator, jars);
    }
}
