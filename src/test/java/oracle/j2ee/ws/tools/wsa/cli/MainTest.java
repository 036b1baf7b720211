/*
 * Runs argument arrays through Main.run with the output captured in memory. The tests check exit
 * codes and printed text for general and per-mode help, for bad input, and for a genConcreteWsdl
 * run on the Calc abstract WSDL.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs command lines through the main class, as java -jar wsa.jar does.
 */
public class MainTest {
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private final ByteArrayOutputStream m_out = new ByteArrayOutputStream();

    private int run(String... args) {
        // Autoflush is on, so each write reaches m_out before the test reads it.
        return Main.run(args, new PrintStream(m_out, true));
    }

    @Test
    public void helpListsTheModesAndDescribesOne() {
        assertEquals(0, run("-help"));
        assertTrue(m_out.toString().contains("genWsdl"));
        assertTrue(m_out.toString().contains("jaxwsAssemble"));
        // Cleared so the next checks see only the help for that mode.
        m_out.reset();
        // "help" without a dash, followed by a mode name, prints that mode's options.
        assertEquals(0, run("help", "genConcreteWsdl"));
        assertTrue(m_out.toString().contains("-wsdl"));
        assertTrue(m_out.toString().contains("-singleService"));
    }

    @Test
    public void badInputExitsNonZero() {
        // Exit code 1 is expected both for a mode missing its required options and for an unknown
        // mode.
        assertEquals(1, run("-genConcreteWsdl"));
        assertEquals(1, run("-noSuchMode"));
    }

    @Test
    public void genConcreteWsdlWritesBindingAndService() throws Exception {
        // The resource URL is turned into a File because the tool is given a path on the command
        // line.
        File wsdl = new File(getClass().getResource("/oracle/j2ee/ws/tools/wsa/wsdl/abstract/Calc.wsdl").toURI());
        File out = new File(m_folder.getRoot(), "Calc-concrete.wsdl");
        assertEquals(0, run("-genConcreteWsdl", "-wsdl", wsdl.getPath(), "-output", out.getPath()));
        String text = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(text.contains("binding"));
        assertTrue(text.contains("address"));
    }
}
