/*
 * These tests run the Ant tasks from build files written into a temporary folder, with their
 * definitions loaded from the orawsa.tasks resource. Two tests configure a Project in this JVM and
 * run a target directly. The third starts a separate Java process whose class path holds only
 * Ant's jars, passing the tool through the taskdef and its libraries through the task's classpath.
 * Each test then checks the generated files or entries inside nested archives.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.launch.AntMain;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Ant tasks as a build file declares them, through the orawsa.tasks taskdef.
 */
public class AntTasksTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void taskdefResourceRunsGenConcreteWsdlInProcess() throws Exception {
        // The assertions are only substring checks, so they require the written WSDL to mention a
        // binding and a service.
        File wsdl = new File(getClass().getResource("/oracle/j2ee/ws/tools/wsa/wsdl/abstract/Calc.wsdl").toURI());
        File out = new File(m_tmp.getRoot(), "out/Calc.wsdl");
        File build = m_tmp.newFile("build.xml");
        Files.write(build.toPath(), ("<project name='t' basedir='.'>"
            + "<taskdef resource='orawsa.tasks'/>"
            + "<target name='concrete'><genConcreteWsdl wsdl='" + wsdl.getPath()
            + "' output='" + out.getPath() + "' singleService='true'/></target></project>").getBytes("UTF-8"));
        // init loads Ant's built-in tasks, configureProject parses the file and runs the taskdef,
        // and only then can the target be executed.
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("concrete");
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(text.contains("binding"));
        assertTrue(text.contains("service"));
    }

    /** A handler nested in a port type reaches the descriptors of the port type's port. */
    @Test
    public void handlerOfAPortTypeReachesItsPort() throws Exception {
        // The location of the test classes serves as both input and classpath, so the assembler
        // can find the Greeter interface.
        String classes = jarOf(getClass());
        File out = new File(m_tmp.getRoot(), "out");
        File build = m_tmp.newFile("build.xml");
        Files.write(build.toPath(), ("<project name='t'><taskdef resource='orawsa.tasks'/><target name='a'>"
            + "<assemble appName='greeter' output='" + out + "' input='" + classes + "' classpath='" + classes + "'>"
            + "<portType interfaceName='oracle.j2ee.ws.tools.wsa.Greeter'><handler name='audit' "
            + "handlerClass='demo.AuditHandler'/></portType></assemble></target></project>").getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("a");
        try (JarFile ear = new JarFile(new File(out, "greeter.ear"));
             JarInputStream war = new JarInputStream(ear.getInputStream(ear.getEntry("greeter-web.war")))) {
            ZipEntry entry;
            // The empty loop advances the stream to the webservices.xml entry, so readAllBytes
            // returns that entry alone. If the entry is absent, nothing is read and the assertion
            // fails, printing the empty text.
            while ((entry = war.getNextEntry()) != null && !entry.getName().equals("WEB-INF/webservices.xml")) {
            }
            String text = new String(war.readAllBytes(), "UTF-8");
            assertTrue(text, text.contains("<handler-class>demo.AuditHandler</handler-class>"));
        }
    }

    private static String jarOf(Class type) throws Exception {
        // The code source location is converted through a URI to a file path, which is a directory
        // for exploded classes or a jar file otherwise.
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    /**
     * corbaAssemble in Ant's own JVM, whose class path holds Ant alone: the tool is only in the
     * taskdef's loader and its libraries only in the task's classpath (as the manifest's lib/
     * entries are), so the IDL classes load and the wrapper compiles through the tool's own path.
     */
    @Test
    public void corbaAssembleRunsWithTheToolOnlyInTheTaskdefClasspath() throws Exception {
        File idl = m_tmp.newFile("bank.idl");
        Files.write(idl.toPath(), "module bank { interface Account { long balance(in string who); }; };".getBytes("UTF-8"));
        // The whole test class path becomes the taskdef's class path, so the tool is loaded by the
        // taskdef's loader.
        String tool = System.getProperty("java.class.path");
        StringBuilder libs = new StringBuilder();
        for (String entry : tool.split(File.pathSeparator)) {
            // Only jar entries go into the task's classpath, each followed by a separator, so the
            // tool's class directories stay in the taskdef loader alone.
            if (!new File(entry).isDirectory()) {
                libs.append(entry).append(File.pathSeparator);
            }
        }
        File build = m_tmp.newFile("build.xml");
        Files.write(build.toPath(), ("<project name='t' default='corba'><taskdef resource='orawsa.tasks' classpath='"
            + tool + "'/><target name='corba'><corbaAssemble idlFile='" + idl.getPath() + "' idljPath='"
            + new File("stubs/idlj").getAbsolutePath() + "' idlInterfaceName='bank.Account' corbaObjectPath="
            + "'bank/Account' appName='bank' output='out' classpath='" + libs + "'/></target></project>").getBytes("UTF-8"));
        // The child runs the same Java installation with only Ant's core and launcher jars on its
        // class path; stderr is merged into stdout so the log captures both.
        Process ant = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
            jarOf(Project.class) + File.pathSeparator + jarOf(AntMain.class), "org.apache.tools.ant.Main",
            "-f", build.getPath()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child never blocks on a full pipe, and the log
        // becomes the failure message if the exit code is not zero.
        String log = new String(ant.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(log, 0, ant.waitFor());
        try (JarFile ear = new JarFile(new File(m_tmp.getRoot(), "out/bank.ear"));
             JarInputStream war = new JarInputStream(ear.getInputStream(ear.getEntry("bank-web.war")))) {
            ZipEntry entry;
            // The scan stops at the generated port implementation class or at the end of the war,
            // where entry becomes null and the assertion fails.
            while ((entry = war.getNextEntry()) != null && !entry.getName().endsWith("bank/AccountPortImpl.class")) {
            }
            assertTrue(log, entry != null);
        }
    }
}
