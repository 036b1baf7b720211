package oracle.j2ee.ws.tools.wsa.cli.ant;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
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
        File wsdl = new File(getClass().getResource("/oracle/j2ee/ws/tools/wsa/wsdl/abstract/Calc.wsdl").toURI());
        File out = new File(m_tmp.getRoot(), "out/Calc.wsdl");
        File build = m_tmp.newFile("build.xml");
        Files.write(build.toPath(), ("<project name='t' basedir='.'>"
            + "<taskdef resource='orawsa.tasks'/>"
            + "<target name='concrete'><genConcreteWsdl wsdl='" + wsdl.getPath()
            + "' output='" + out.getPath() + "' singleService='true'/></target></project>").getBytes("UTF-8"));
        Project project = new Project();
        project.init();
        ProjectHelper.configureProject(project, build);
        project.executeTarget("concrete");
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(text.contains("binding"));
        assertTrue(text.contains("service"));
    }
}
