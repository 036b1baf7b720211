/*
 * Loads the command-line definition once for the whole class and parses argument arrays with it.
 * The tests check the chosen mode, option values and defaults, and the reason code of each
 * rejected line. The last test transforms command-line.xml with the XSLT into an XML Schema, then
 * validates sample Ant task elements against that schema.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Parses real command lines against the shipped command-line.xml, and builds the Ant task schema
 * from it.
 */
public class CommandLineTest {
    /**
     * Shared by every test. Each parse changes what getLastModeParsed returns, so tests read the
     * mode right after their own parse.
     */
    private static CommandLine m_commandLine;

    @BeforeClass
    public static void loadConfig() throws Exception {
        m_commandLine = new CommandLine();
    }

    private static String value(Map options, String name) {
        // The cast to Option throws a NullPointerException on getValue if the option is absent
        // from the map.
        return ((Option)options.get(name)).getValue();
    }

    /**
     * Returns the reason code of the CommandLineException the parse throws. A parse that succeeds
     * fails the test, so -1 is never actually returned.
     */
    private static int reasonOf(String... args) {
        try {
            m_commandLine.parse(args);
        } catch (CommandLineException e) {
            return e.getReason();
        }
        fail("no CommandLineException");
        return -1;
    }

    @Test
    public void modeIsFoundInAnyCaseAndOptionalOptionsGetTheirDefaults() throws Exception {
        // The mode and option names are given in upper case and still found. -genJUnitTest has no
        // value yet reads back "true", and dataBinding, not given, takes its default and is marked
        // as not user specified.
        Map options =
            m_commandLine.parse(new String[] { "-GENPROXY", "-wsdl", "a.wsdl", "-OUTPUT", "out",
                                               "-genJUnitTest", "-debug", "false" });
        assertEquals("genProxy", m_commandLine.getLastModeParsed().getName());
        assertEquals("a.wsdl", value(options, "wsdl"));
        assertEquals("out", value(options, "output"));
        assertEquals("true", value(options, "genJUnitTest"));
        assertEquals("false", value(options, "debug"));
        assertEquals("true", value(options, "dataBinding"));
        assertFalse(((Option)options.get("dataBinding")).isUserSpecified());
    }

    @Test
    public void helpBeforeAModeAsksForThatModeWithoutCheckingIt() throws Exception {
        // With -help before it, the named mode is selected, but its required options such as -wsdl
        // are not demanded.
        Map options = m_commandLine.parse(new String[] { "-help", "genProxy" });
        assertEquals("genProxy", m_commandLine.getLastModeParsed().getName());
        assertEquals("true", value(options, "help"));
        assertFalse(options.containsKey("wsdl"));
    }

    @Test
    public void jaxwsModesTakeTheirOwnDataBinding() throws Exception {
        Map options =
            m_commandLine.parse(new String[] { "-jaxwsGenProxy", "-wsdl", "a.wsdl", "-output", "o" });
        // This jaxws mode defaults dataBinding to jaxb20, and the value "true" is rejected here as
        // an invalid value.
        assertEquals("jaxb20", value(options, "dataBinding"));
        assertEquals(CommandLineException.INVALID_OPTION_VALUE,
                     reasonOf("-jaxwsGenProxy", "-wsdl", "a.wsdl", "-output", "o", "-dataBinding", "true"));
    }

    @Test
    public void badCommandLinesAreRejectedWithTheirReason() {
        assertEquals(CommandLineException.UNKNOWN_OPTION_NAME,
                     reasonOf("-genProxy", "-wsdl", "a.wsdl", "-output", "o", "-noSuchOption", "x"));
        assertEquals(CommandLineException.MISSING_REQUIRED_OPTION,
                     reasonOf("-genProxy", "-wsdl", "a.wsdl"));
        assertEquals(CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION,
                     reasonOf("-version", "-wsdl", "a.wsdl"));
        // -wsdl is the last argument, so no value is left for it.
        assertEquals(CommandLineException.MISSING_OPTION_VALUE,
                     reasonOf("-genProxy", "-output", "o", "-wsdl"));
        assertEquals(CommandLineException.INVALID_MODE, reasonOf("-noSuchMode"));
    }

    @Test
    public void transformerWritesTheAntTaskSchema() throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        InputStream xml = loader.getResourceAsStream("oracle/j2ee/ws/tools/wsa/cli/command-line.xml");
        InputStream xslt = loader.getResourceAsStream("oracle/j2ee/ws/tools/wsa/cli/ant-task-schema.xslt");
        ByteArrayOutputStream schema = new ByteArrayOutputStream();
        Transformer.transform(xml, xslt, schema);

        Validator validator =
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(
                new StreamSource(new StringReader(schema.toString("UTF-8")))).newValidator();
        // The schema is built in memory. It must accept a genProxy element with wsdl set and a
        // port child, and reject one without wsdl with a message that names the attribute.
        validator.validate(new StreamSource(new StringReader(
            "<genProxy wsdl='a.wsdl' genJUnitTest='true'><port/></genProxy>")));
        try {
            validator.validate(new StreamSource(new StringReader("<genProxy output='out'/>")));
            fail("wsdl is required");
        } catch (org.xml.sax.SAXException expected) {
            assertTrue(expected.getMessage().contains("wsdl"));
        }
    }
}
