package oracle.j2ee.xml.rpc.processor.generator;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorException;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;
import oracle.j2ee.xml.rpc.processor.generator.source.junit.StubTestCaseSource;

/**
 * Writes one JUnit test source for each service in the model, but only when test generation is
 * enabled.
 */
public class JUnitFunctionalTestGenerator implements ProcessorAction {

    private String testDirString;
    private boolean generageTest;
    private File testDir;
    private Configuration config;
    private Model model;
    private StubTestCaseSource testCase;

    /**
     * Constructor
     * 
     * @param generateTest
     * @param testDirString
     */
    public JUnitFunctionalTestGenerator(boolean generateTest,
        String testDirString) {
        this.testDirString = testDirString;
        this.generageTest = generateTest;
    }

    /**
     * 
     * @return Handle the generated source code
     */
    StubTestCaseSource getTestCase() {
        return testCase;
    }

    /**
     * Perfoms the Action of Generating JUnitFunctional Tests
     * 
     * @param model
     * @param config
     * @param options
     */
    public void perform(Model model, Configuration config, Properties options) {

        if (generageTest) {

            // initialize test source directory - if not supplied
            if (testDirString == null || testDirString.length() == 0) {
                // Directory fallback order is the constructor argument, then the sourceDirectory
                // option, then a test folder under user.dir.
                testDirString = options.getProperty("sourceDirectory");
                if (testDirString == null || testDirString.length() == 0) {
                    // get the current working directory
                    testDirString = System.getProperty("user.dir");

                    // add a file separator
                    if (!testDirString.endsWith(File.separator)) {
                        testDirString = testDirString + File.separator;
                    }
                    testDirString = testDirString + "test" + File.separator;
                }
            }

            // add a file separator
            if (!testDirString.endsWith(File.separator)) {
                // Adds a trailing separator to whichever source supplied the path, so it is
                // applied even to a caller-given directory.
                testDirString = testDirString + File.separator;
            }

            // make the directory, if there is not one
            File dir = new File(testDirString);
            if (!dir.exists()) {
                // The mkdirs result is ignored, so a directory that cannot be created only
                // surfaces later, when the file is written.
                dir.mkdirs();
            }

            // now set the source file directory
            setSrcDir(dir);

            // everything is ok - start the generation!
            this.config = config;
            this.model = model;
            doGeneration();
        }
    }

    private void setSrcDir(File dir) {
        testDir = dir;
    }

    private void doGeneration() {
        // Resets the naming prefixes before any class is generated, so the generated names do not
        // depend on earlier runs that used the same environment.
        config.getEnvironment().getNames().resetPrefixFactory();
        Service service = null;

        Iterator iter = model.getServices();
        while (iter.hasNext()) {
            service = (Service) iter.next();
            // testCase ends up holding only the last generated service; getTestCase returns null
            // when the model has no services or the action is disabled.
            generateTestClass(service);
        }
    }

    private void generateTestClass(Service service) {
        try {
            testCase =
                    new oracle.j2ee.xml.rpc.processor.generator.source.junit.StubTestCaseSource(service,
                        config.getEnvironment().getNames());
            testCase.setDirectory(testDir);
            testCase.setConfig(config);

            // Create the test source file if it does not exist yet
            if (!testCase.getSrcFile().exists()) {
                testCase.writeSrcFile();
            }
        } catch (Exception e) {
            // Any failure is wrapped in GeneratorException, which ends the loop over the remaining
            // services.
            throw new GeneratorException("generator.nestedGeneratorError",
                new LocalizableExceptionAdapter(e));
        }
    }

}
