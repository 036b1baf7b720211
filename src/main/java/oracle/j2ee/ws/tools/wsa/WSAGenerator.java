package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;

/**
 * The base of the assembler's descriptor generators: as a processor action it makes a generator
 * for the model (getGenerator) and walks the model with it, service by service and port by
 * port, between preVisitModel and postVisitModel. A generator writes one file, named by
 * getFileName, into the run's non-class destination directory through m_out.
 */
public abstract class WSAGenerator extends GeneratorBase implements ProcessorAction {

    /**
     * Set only by the model constructor. It stays null on the prototype, and createOut and
     * closeFile allow for a null env.
     */
    protected ProcessorEnvironment env;
    protected Model m_model;
    protected Configuration m_config;
    protected Properties m_properties;
    protected Service m_currentService;
    protected File m_file;
    protected PrintWriter m_out;

    /**
     * The prototype a processor registers; it makes the working generators.
     */
    protected WSAGenerator() {
    }

    /**
     * A working generator for one model.
     */
    protected WSAGenerator(Model model, Configuration config, Properties properties) {
        m_model = model;
        m_config = config;
        m_properties = properties;
        // The config must not be null; it is read at once.
        env = config.getEnvironment();
    }

    /**
     * A working generator of this kind for the model.
     */
    public abstract GeneratorBase getGenerator(Model model, Configuration config, Properties properties);

    /**
     * The registered prototype never walks a model itself. Each run gets a fresh generator, so
     * m_out, m_file and m_currentService are never shared between runs. getGenerator must return a
     * WSAGenerator or the cast fails.
     */
    public void perform(Model model, Configuration config, Properties options) {
        ((WSAGenerator)getGenerator(model, config, options)).doGeneration();
    }

    /**
     * Walks the model; a failure of a visit ends the run with a GeneratorException.
     */
    protected void doGeneration() {
        try {
            preVisitModel(m_model);
            // For each service: preVisitService, every port, then postVisitService. postVisitModel
            // runs only when every earlier visit succeeded, so a file opened earlier in the walk
            // is not closed by it after a failure.
            for (Iterator s = m_model.getServices(); s.hasNext(); ) {
                Service service = (Service)s.next();
                preVisitService(service);
                for (Iterator p = service.getPorts(); p.hasNext(); ) {
                    visit((Port)p.next());
                }
                postVisitService(service);
            }
            postVisitModel(m_model);
        } catch (com.sun.xml.rpc.processor.generator.GeneratorException e) {
            // A GeneratorException passes through as it is, keeping its own message key rather
            // than being wrapped as a nested error.
            throw e;
        } catch (Exception e) {
            throw new com.sun.xml.rpc.processor.generator.GeneratorException("generator.nestedGeneratorError",
                new com.sun.xml.rpc.util.exception.LocalizableExceptionAdapter(e));
        }
    }

    /**
     * The name of the file the generator writes.
     */
    protected abstract String getFileName();

    protected void preVisitModel(Model model) throws Exception {
    }

    protected void postVisitModel(Model model) throws Exception {
    }

    protected void preVisitService(Service service) throws Exception {
    }

    protected void postVisitService(Service service) throws Exception {
    }

    public void visit(Port port) throws Exception {
    }

    /**
     * Opens m_out on the generator's file in the non-class destination directory, through the
     * run's file system when it has one.
     */
    protected void createOut() throws IOException {
        // The directory is nonclassDestinationDirectory, else destinationDirectory, else ".". With
        // neither set, the file is written as ./<getFileName()>.
        String dir = m_properties.getProperty("nonclassDestinationDirectory");
        if (dir == null) {
            dir = m_properties.getProperty("destinationDirectory", ".");
        }
        m_file = new File(dir, getFileName());
        Writer writer;
        // The run's file system, when present, makes the directory and opens the file. Otherwise
        // the file is written directly in UTF-8.
        if (env != null && env.getFileSystem() != null) {
            env.getFileSystem().mkdirs(m_file.getAbsoluteFile().getParentFile());
            writer = env.getFileSystem().openNewFile(m_file.getAbsolutePath());
        } else {
            // The mkdirs result is ignored; a directory that cannot be made shows up as
            // FileNotFoundException on the next line.
            m_file.getAbsoluteFile().getParentFile().mkdirs();
            writer = new OutputStreamWriter(new FileOutputStream(m_file), "UTF-8");
        }
        m_out = new PrintWriter(writer);
    }

    /**
     * Closes m_out and records the file as generated.
     */
    protected void closeFile() throws IOException {
        // PrintWriter swallows IOExceptions. Closing first lets a failed final flush set the error
        // flag, which checkError then reports.
        m_out.close();
        if (m_out.checkError()) {
            throw new IOException("cannot write " + m_file);
        }
        // A file is recorded only after it was written without error.
        if (env != null) {
            env.addGeneratedFile(new GeneratedFileInfo(m_file, "DeploymentDescriptor"));
        }
    }

    /**
     * Ends the run with the generator message of the key, such as "cant.write".
     */
    protected void fail(String key, String arg) {
        // The key gets the "generator." prefix: "cant.write" becomes "generator.cant.write".
        throw new com.sun.xml.rpc.processor.generator.GeneratorException("generator." + key, arg);
    }
}
