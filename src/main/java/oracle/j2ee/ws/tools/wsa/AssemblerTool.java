package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

import com.sun.xml.rpc.processor.ProcessorNotificationListener;
import com.sun.xml.rpc.processor.generator.CustomClassGenerator;
import com.sun.xml.rpc.processor.generator.CustomExceptionGenerator;
import com.sun.xml.rpc.processor.generator.EnumerationEncoderGenerator;
import com.sun.xml.rpc.processor.generator.EnumerationGenerator;
import com.sun.xml.rpc.processor.generator.FaultExceptionBuilderGenerator;
import com.sun.xml.rpc.processor.generator.HolderGenerator;
import com.sun.xml.rpc.processor.generator.InterfaceSerializerGenerator;
import com.sun.xml.rpc.processor.generator.LiteralObjectSerializerGenerator;
import com.sun.xml.rpc.processor.generator.RemoteInterfaceGenerator;
import com.sun.xml.rpc.processor.generator.RemoteInterfaceImplGenerator;
import com.sun.xml.rpc.processor.generator.SOAPFaultSerializerGenerator;
import com.sun.xml.rpc.processor.generator.SOAPObjectBuilderGenerator;
import com.sun.xml.rpc.processor.generator.SOAPObjectSerializerGenerator;
import com.sun.xml.rpc.processor.generator.SerializerRegistryGenerator;
import com.sun.xml.rpc.processor.generator.ServiceGenerator;
import com.sun.xml.rpc.processor.generator.ServiceInterfaceGenerator;
import com.sun.xml.rpc.processor.generator.StubGenerator;
import com.sun.xml.rpc.processor.generator.TieGenerator;
import com.sun.xml.rpc.util.Version;
import com.sun.xml.rpc.util.localization.Localizable;
import com.sun.xml.rpc.util.localization.Localizer;

import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.generator.wsdl.WSDLGenerator;
import oracle.j2ee.ws.common.processor.modeler.OracleWebServicesModeler;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;

/**
 * The base of the tools that run the JAX-RPC processor pipeline. A run sets up a
 * {@link ProcessorEnvironment} on the user's class path, builds the model from the model info of
 * the subclass, lets the subclass register its actions (looked up by name through
 * {@link #getAction(String)}), runs them, and collects the files they generated. Errors the
 * modelers and generators report fail the run with a {@link ValidationException}; their warnings
 * are kept ({@link #getWarnings()}) and logged.
 */
public abstract class AssemblerTool implements ProcessorNotificationListener {
    protected Properties properties = new Properties();
    protected ProcessorEnvironment environment;
    protected Configuration configuration;
    protected Processor processor;
    /**
     * Generators and the modeler by the names getAction looks up; the constructor fills it, so
     * every run of this tool reuses the same instances.
     */
    protected Map actions = new HashMap();

    protected File destDir;
    protected File nonclassDestDir;
    protected int mode;
    protected String userClasspath;
    protected String serializerInfix;
    protected boolean verbose;
    protected boolean printStackTrace;
    protected boolean keepGenerated;
    protected boolean noDataBinding;
    protected boolean noEncodedTypes;
    protected boolean noMultiRefEncoding;
    protected boolean explicitServiceContext;
    protected boolean serializeInterfaces;
    protected boolean useDataHandlerOnly;
    protected boolean dontGenerateRPCStructures;
    protected boolean useWSIBasicProfile;
    protected boolean overwriteBeans;
    protected boolean unwrapLiteralParams;
    protected boolean skipRuntimeClasses;
    /**
     * Defaults to true, so warnings are logged unless a caller turns it off.
     */
    protected boolean m_printSeiValidationWarning = true;

    private OutputStream m_out;
    private String m_program;
    private WSFileSystem m_fileSystem;
    /**
     * Null means not set and counts as non-strict when the options are written.
     */
    private Boolean m_strictJaxrpcValidation;
    private Localizer m_localizer = new Localizer();
    private List m_warnings = new ArrayList();
    private List m_errors = new ArrayList();
    private List m_generatedFileInfo = new ArrayList();

    public AssemblerTool(OutputStream out, String program) {
        m_out = out;
        m_program = program;
        actions.put("remote.interface.generator", new RemoteInterfaceGenerator());
        actions.put("remote.interface.impl.generator", new RemoteInterfaceImplGenerator());
        actions.put("custom.class.generator", new CustomClassGenerator());
        actions.put("soap.object.serializer.generator", new SOAPObjectSerializerGenerator());
        actions.put("interface.serializer.generator", new InterfaceSerializerGenerator());
        actions.put("soap.object.builder.generator", new SOAPObjectBuilderGenerator());
        actions.put("literal.object.serializer.generator", new LiteralObjectSerializerGenerator());
        actions.put("stub.generator", new StubGenerator());
        actions.put("tie.generator", new TieGenerator());
        actions.put("wsdl.generator", new WSDLGenerator());
        actions.put("holder.generator", new HolderGenerator());
        actions.put("service.interface.generator", new ServiceInterfaceGenerator());
        actions.put("service.generator", new ServiceGenerator());
        actions.put("serializer.registry.generator", new SerializerRegistryGenerator());
        actions.put("custom.exception.generator", new CustomExceptionGenerator());
        actions.put("soap.fault.serializer.generator", new SOAPFaultSerializerGenerator());
        actions.put("enumeration.generator", new EnumerationGenerator());
        actions.put("enumeration.encoder.generator", new EnumerationEncoderGenerator());
        actions.put("fault.exception.builder.generator", new FaultExceptionBuilderGenerator());
        actions.put("oracle.webservices.modeler", new OracleWebServicesModeler());
    }

    /**
     * @return what the model is built from; asked for once per run, after the environment is set up
     */
    protected abstract ModelInfo getModelInfo() throws ValidationException;

    /**
     * Runs the pipeline: environment, model, actions, generated files. During the run the user's
     * classes are loaded through the context class loader of the thread.
     *
     * @throws ValidationException when the model cannot be built or an action fails
     */
    public void run() throws ValidationException {
        // Cleared first so warnings, errors and files of an earlier run never mix into this one.
        m_warnings.clear();
        m_errors.clear();
        m_generatedFileInfo.clear();
        // Must come before createEnvironment: it defaults destDir to "." and the class path of the
        // environment includes destDir.
        setOptions();
        environment = createEnvironment();
        Thread thread = Thread.currentThread();
        // The caller's loader is kept and put back in the finally block, whether the run succeeds
        // or throws.
        ClassLoader callerLoader = thread.getContextClassLoader();
        thread.setContextClassLoader(environment.getClassLoader());
        try {
            afterEnvironment();
            configuration = new Configuration(environment);
            configuration.setModelInfo(getModelInfo());
            processor = new Processor(configuration, properties);
            processor.runModeler();
            // Errors the modeler reported stop the run here, so no action runs on a model that
            // failed to build.
            checkErrors();
            withModelHook();
            registerProcessorActions(processor);
            processor.runActions();
            // A second check for errors the actions reported; nothing is collected from a failed
            // run.
            checkErrors();
            compileGeneratedClasses();
            collectGeneratedFiles();
            afterHook();
        } finally {
            // Restoring the loader and shutting down the environment happen on every exit, so a
            // failed run still releases the environment.
            thread.setContextClassLoader(callerLoader);
            environment.shutdown();
        }
    }

    /**
     * Puts the settings of the tool into the processor options the modelers and generators read.
     */
    private void setOptions() {
        // Without a destination the current directory is used; non-class files go to the same
        // place unless set apart.
        if (destDir == null) {
            destDir = new File(".");
        }
        if (nonclassDestDir == null) {
            nonclassDestDir = destDir;
        }
        // The results of mkdirs are not checked, so a directory that cannot be created is not
        // noticed here.
        destDir.mkdirs();
        nonclassDestDir.mkdirs();
        properties.setProperty("JAXRPC Version", getVersionString());
        properties.setProperty("sourceDirectory", destDir.getAbsolutePath());
        // Generated sources and compiled classes share the one directory.
        properties.setProperty("destinationDirectory", destDir.getAbsolutePath());
        properties.setProperty("nonclassDestinationDirectory", nonclassDestDir.getAbsolutePath());
        // The "no" flags are written negated: noEncodedTypes true gives encodeTypes "false".
        properties.setProperty("encodeTypes", String.valueOf(!noEncodedTypes));
        properties.setProperty("multiRefEncoding", String.valueOf(!noMultiRefEncoding));
        properties.setProperty("explicitServiceContext", String.valueOf(explicitServiceContext));
        properties.setProperty("printStackTrace", String.valueOf(printStackTrace));
        properties.setProperty("noDataBinding", String.valueOf(noDataBinding));
        properties.setProperty("serializerInterfaces", String.valueOf(serializeInterfaces));
        properties.setProperty("useDataHandlerOnly", String.valueOf(useDataHandlerOnly));
        properties.setProperty("dontGenerateRPCStructures", String.valueOf(dontGenerateRPCStructures));
        properties.setProperty("useWSIBasicProfile", String.valueOf(useWSIBasicProfile));
        properties.setProperty("unwrapDocLitWrappers", String.valueOf(unwrapLiteralParams));
        // Also negated: overwriteBeans false gives donotOverride "true".
        properties.setProperty("donotOverride", String.valueOf(!overwriteBeans));
        // Only an explicit TRUE gives "true"; null and FALSE both give "false".
        properties.setProperty("strictCompliance", String.valueOf(Boolean.TRUE.equals(m_strictJaxrpcValidation)));
        properties.setProperty("sourceVersion", Version.VERSION_NUMBER);
    }

    /**
     * @return a new environment on the user's class path, the output directory (where classes the
     *         run compiles go) and the tool's own class path
     */
    protected ProcessorEnvironment createEnvironment() {
        // The user's path comes first, then the output directory, then the tool's own path. With
        // userClasspath "a.jar" and destDir "/out" on Unix this gives "a.jar:/out:" plus the JVM's
        // class path.
        String classPath = (userClasspath == null ? "" : userClasspath + File.pathSeparator)
                + (destDir == null ? "" : destDir.getAbsolutePath() + File.pathSeparator)
                + System.getProperty("java.class.path");
        ProcessorEnvironment env = new ProcessorEnvironment(m_out, classPath, this);
        env.setFileSystem(m_fileSystem);
        env.getNames().getEngineNames().setSerializerNameInfix(serializerInfix);
        env.setFlags(com.sun.xml.rpc.processor.util.ProcessorEnvironment.F_WARNINGS);
        if (verbose) {
            env.setFlags(com.sun.xml.rpc.processor.util.ProcessorEnvironment.F_VERBOSE);
        }
        return env;
    }

    /**
     * Called once the environment is set up, before the model is built.
     */
    protected void afterEnvironment() {
    }

    /**
     * Called once the model is built, before the actions are registered.
     */
    protected void withModelHook() throws ValidationException {
    }

    /**
     * Registers the actions the tool runs on the model; none unless a subclass adds them.
     *
     * @param processor the processor the actions are added to
     */
    protected void registerProcessorActions(Processor processor) {
    }

    /**
     * Registers the JAX-RPC engine's generators a run asks for, in the order they depend on each
     * other: the oracle web services modeler first, the WSDL last but for the mapping.
     *
     * @param genStub client stubs
     * @param genService the service implementation
     * @param genInterface the service endpoint interfaces with their value, exception and holder types
     * @param genCustomClasses the value types alone
     * @param genInterfaceImpl an empty implementation of each interface
     * @param genServiceInterface the service interface
     * @param genSerializers the serializers and builders of the types
     * @param genTie server ties
     * @param modelOracleWebServices the settings of the oracle web services descriptor
     */
    protected void registerProcessorActions(Processor processor, boolean genStub, boolean genService,
                                            boolean genInterface, boolean genCustomClasses,
                                            boolean genInterfaceImpl, boolean genServiceInterface,
                                            boolean genSerializers, boolean genTie,
                                            boolean modelOracleWebServices) {
        // The modeler is added first and the serializer registry last; the flags only decide which
        // actions are added, not their order.
        if (modelOracleWebServices) {
            processor.add(getAction("oracle.webservices.modeler"));
        }
        if (genServiceInterface) {
            processor.add(getAction("service.interface.generator"));
        }
        if (genService) {
            processor.add(getAction("service.generator"));
        }
        if (genInterface) {
            processor.add(getAction("remote.interface.generator"));
            processor.add(getAction("enumeration.generator"));
            processor.add(getAction("custom.exception.generator"));
            processor.add(getAction("holder.generator"));
        }
        // The value types are added once, even when both genInterface and genCustomClasses are
        // set.
        if (genInterface || genCustomClasses) {
            processor.add(getAction("custom.class.generator"));
        }
        if (genInterfaceImpl) {
            processor.add(getAction("remote.interface.impl.generator"));
        }
        if (genSerializers) {
            processor.add(getAction("enumeration.encoder.generator"));
            processor.add(getAction("interface.serializer.generator"));
            processor.add(getAction("soap.object.serializer.generator"));
            processor.add(getAction("soap.object.builder.generator"));
            processor.add(getAction("literal.object.serializer.generator"));
            processor.add(getAction("soap.fault.serializer.generator"));
            processor.add(getAction("fault.exception.builder.generator"));
        }
        if (genStub) {
            processor.add(getAction("stub.generator"));
        }
        if (genTie) {
            processor.add(getAction("tie.generator"));
        }
        // The registry is added apart from the other serializers, after the stub and tie
        // generators.
        if (genSerializers) {
            processor.add(getAction("serializer.registry.generator"));
        }
    }

    /**
     * @return the action registered under the name
     * @throws IllegalArgumentException when no action has that name
     */
    protected com.sun.xml.rpc.processor.ProcessorAction getAction(String name) {
        // An unknown name fails at once instead of adding a null action to the processor.
        Object action = actions.get(name);
        if (action == null) {
            throw new IllegalArgumentException("no processor action named " + name);
        }
        return (com.sun.xml.rpc.processor.ProcessorAction)action;
    }

    /**
     * Called after the actions have run.
     */
    protected void afterHook() {
    }

    /**
     * Compiles the generated sources; the tools generate sources only, so nothing is compiled
     * unless a subclass does it.
     */
    protected void compileGeneratedClasses() {
    }

    /**
     * Keeps the files the run generated (see {@link #getGeneratedFileInfo()}).
     */
    protected void collectGeneratedFiles() {
        // Cleared so that calling this twice does not list a file twice.
        m_generatedFileInfo.clear();
        for (Iterator i = environment.getGeneratedFiles(); i.hasNext(); ) {
            m_generatedFileInfo.add(i.next());
        }
    }

    /**
     * @return the {@link GeneratedFileInfo}s of the last run, as a list
     */
    public Object getGeneratedFileInfo() {
        // A copy, so changes by the caller do not reach the kept list.
        return new ArrayList(m_generatedFileInfo);
    }

    /**
     * @return the files the current or last run generated so far
     */
    public File[] getGeneratedFilesArray() {
        List files = new ArrayList();
        // Reads the environment directly, so it needs run to have been called at least once; it
        // shows the files of the run in progress.
        for (Iterator i = environment.getGeneratedFiles(); i.hasNext(); ) {
            files.add(((GeneratedFileInfo)i.next()).getFile());
        }
        return (File[])files.toArray(new File[files.size()]);
    }

    /**
     * @return the warnings of the last run, as strings
     */
    public List getWarnings() {
        // The live list, which the next run clears.
        return m_warnings;
    }

    public String getVersionString() {
        return Version.PRODUCT_NAME + " (" + Version.VERSION_NUMBER + ")";
    }

    public WSFileSystem getFileSystem() {
        return m_fileSystem;
    }

    public void setFileSystem(WSFileSystem fileSystem) {
        m_fileSystem = fileSystem;
    }

    /**
     * @param print whether warnings about the service endpoint interface are logged; they are
     *            kept in {@link #getWarnings()} either way
     */
    public void setPrintSeiValidationWarning(boolean print) {
        m_printSeiValidationWarning = print;
    }

    /**
     * @param strict whether the JAX-RPC rules are applied strictly to the Java types
     */
    public void setStrictJaxrpcValidation(Boolean strict) {
        m_strictJaxrpcValidation = strict;
    }

    public void onError(Localizable message) {
        // Errors are only collected here; checkErrors turns them into an exception after the
        // modeler and after the actions.
        m_errors.add(m_localizer.localize(message));
    }

    public void onWarning(Localizable message) {
        String text = m_localizer.localize(message);
        m_warnings.add(text);
        // The flag controls only the logging; the warning is kept either way.
        if (m_printSeiValidationWarning) {
            WSACore.getLogger().warning(text);
        }
    }

    public void onInfo(Localizable message) {
        // Info messages are only logged, and only in verbose mode; they are never kept.
        if (verbose) {
            WSACore.getLogger().info(m_localizer.localize(message));
        }
    }

    /**
     * Fails the run with the errors reported so far.
     */
    private void checkErrors() throws ValidationException {
        if (!m_errors.isEmpty()) {
            // For program "wsa" with errors "x" and "y" the message is "wsa: x: y".
            StringBuffer text = new StringBuffer(m_program);
            for (Iterator i = m_errors.iterator(); i.hasNext(); ) {
                text.append(": ").append(i.next());
            }
            // The full text is logged at FINE only when printStackTrace is set; the exception
            // carries it in every case.
            if (printStackTrace) {
                WSACore.getLogger().log(Level.FINE, text.toString());
            }
            throw new ValidationException(text.toString());
        }
    }
}
