/*
 * Generates JAX-RPC Java artifacts from a WSDL, such as interfaces, client proxies, SEI
 * descriptions and WSDL capability assertions, by setting up state inherited from AssemblerTool
 * (output directories, mode, generation flags, classpath) and then calling the inherited run().
 * Each public entry point fills m_portTypes and the flag fields, builds a fresh WSDLModelInfo
 * through createModelInfo, and runs. The overridden hooks then match the resulting model against
 * the user's port configuration (withModelHook), choose the generators from mode and flags
 * (registerProcessorActions), and collect the output into m_generatedFiles (afterHook), which the
 * entry point returns. The JAX-WS entry points skip all of this and hand a WSDLToJavaConfig to a
 * new JaxwsWsdlToJavaTool.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.JaxRpcMappingXml1_1;
import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.EndpointGenerator;
import oracle.j2ee.xml.rpc.processor.generator.JUnitFunctionalTestGenerator;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.generator.wsdl.WSDLGenerator;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Operation;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.java.JavaInterface;
import oracle.j2ee.ws.common.processor.model.java.JavaMethod;
import oracle.j2ee.ws.common.processor.model.java.JavaParameter;
import oracle.j2ee.ws.common.processor.model.java.JavaType;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.ExceptionInfo;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Method;
import oracle.j2ee.ws.common.tools.api.Parameter;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.common.tools.util.HandlerInfo;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPStyle;
import oracle.j2ee.ws.common.wsdl.document.soap.SOAPUse;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratedObject;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorException;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.j2ee.ws.tools.wsa.cli.ant.AntSoapPort;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsWsdlToJavaTool;
import oracle.webservices.transport.JmsAddress;

/**
 * This tool creates the artifacts necessary to build a web service or a web
 * service client from a WSDL document.
 */
public class WsdlToJavaTool extends AssemblerTool {

    private static final boolean m_generateTies = false;
    /**
     * Set only by addCapabilityAssersions. It adds the capability-assertion and WSDL generators in
     * registerProcessorActions and turns on the removed-port warnings in withModelHook. No method
     * resets it, so later calls on the same instance keep it.
     */
    private boolean m_genWsdlCapabilityAssertions;
    /**
     * Set only by the createProxy overloads. It marks the environment as a client one, makes
     * withModelHook demand a concrete service with ports, and enables the proxy generators. No
     * method clears it.
     */
    private boolean m_genProxy;
    /**
     * When true, the fourth and fifth switches passed to the inherited registerProcessorActions
     * are false; addCapabilityAssersions and createModel set it.
     */
    private boolean m_registerNoProcessorActions;
    private static final boolean m_genEmptyImpl = false;
    /**
     * Handed to the JUnitFunctionalTestGenerator; a null genTest argument in createProxy becomes
     * false.
     */
    private boolean m_genTest;

    /**
     * Replaced with a new object on every createModelInfo call, so any tuning such as
     * setValidateSoapAction must happen after that call.
     */
    protected WSDLModelInfo m_modelInfo;
    /**
     * User port configuration for the current run; null makes withModelHook skip port matching and
     * return before calling the superclass hook.
     */
    private PortType[] m_portTypes;
    /**
     * Cleared at the start of withModelHook and filled only in afterHook when a model exists, so
     * it stays null after a run that produced no model.
     */
    private File[] m_generatedFiles;
    /**
     * Chooses the direction of the SEI name copy in populateModelPortTypeWithPortConfig: true
     * pushes the configured SEI into the model, false writes the model's name back into the
     * PortType.
     */
    private boolean m_writeSeiToModel;
    /**
     * Properties from this config are merged into the proprietary properties of every model port
     * that gets port-type configuration.
     */
    private StatefulConfig m_statefulConfig;

    public WsdlToJavaTool(OutputStream out) {
        super(out, "WsdlToJavaTool");
    }

    /**
     * Takes a fixed generated package, the oracle-webservices file and schema search turned on,
     * then runs in assertion mode with no other processor actions; the result is the first entry
     * of the array that afterHook collected.
     */
    public File addCapabilityAssersions(URL wsdl, File outputDir, File oracleWebServices) throws ValidationException {

        createModelInfo("oracle.generated", "oracle.generated.types", wsdl, null, oracleWebServices, null, null, null, Boolean.TRUE);
        setupOutputDirectories(outputDir);

        //set the mode
        m_genWsdlCapabilityAssertions = true;
        m_registerNoProcessorActions = true;

        // Tells the generators to write the WSDL into the same absolute output directory as
        // everything else.
        if (destDir != null) {
            properties.setProperty("wsdlDirectory", destDir.getAbsolutePath());
        }

        run();

        return m_generatedFiles[0];
    }

    /**
     * Forwards to createInterfaces with no port type configuration, so withModelHook returns
     * before any port matching.
     */
    public File[] createInterface(URL wsdl,
                                  String serviceName,
                                  QName[] ports,
                                  File mappingFile,
                                  File outputDir,
                                  CustomTypeMapping[] typeMappings,
                                  String classpath,
                                  Boolean genImpl,
                                  String packageName,
                                  String valueTypePackageName,
                                  Boolean overwriteBeans,
                                  Boolean unwrapParameters,
                                  Boolean dataBinding,
                                  Boolean mapHeadersToParameters) throws ValidationException {
        return createInterfaces(wsdl,
                                serviceName,
                                null,
                                mappingFile,
                                outputDir,
                                typeMappings,
                                classpath,
                                genImpl,
                                packageName,
                                valueTypePackageName,
                                overwriteBeans,
                                unwrapParameters,
                                dataBinding,
                                mapHeadersToParameters);
    }

    /**
     * Forwards like the boolean overload, but the flags come from the GenInterfaceConfig.
     */
    public File[] createInterface(URL wsdl,
                                  String serviceName,
                                  QName[] ports,
                                  File mappingFile,
                                  File outputDir,
                                  CustomTypeMapping[] typeMappings,
                                  String classpath,
                                  Boolean genImpl,
                                  String packageName,
                                  String valueTypePackageName,
                                  GenInterfaceConfig genIntefaceConfig) throws ValidationException {
        return createInterfaces(wsdl,
                                serviceName,
                                null,
                                mappingFile,
                                outputDir,
                                typeMappings,
                                classpath,
                                genImpl,
                                packageName,
                                valueTypePackageName,
                                genIntefaceConfig);
    }


    /**
     * Mode 5 makes registerProcessorActions add the java-wsdl-mapping.xml writer. Logging is set
     * up before setFlags so that the verbose and stack-trace flags are in place before the run.
     */
    public File[] createInterfaces(URL wsdl,
                                   String serviceName,
                                   PortType[] portTypes,
                                   File mappingFile,
                                   File outputDir,
                                   CustomTypeMapping[] typeMappings,
                                   String classpath,
                                   Boolean genImpl,
                                   String packageName,
                                   String valueTypePackageName,
                                   Boolean overwriteBeans,
                                   Boolean unwrapParameters,
                                   Boolean dataBinding,
                                   Boolean mapHeadersToParameters) throws ValidationException {
        this.userClasspath = classpath;
        this.mode = 5;
        setupOutputDirectories(outputDir);
        m_portTypes = portTypes;
        setupLogging();
        setFlags(unwrapParameters, dataBinding, mapHeadersToParameters, overwriteBeans, true);

        // These are assigned after setFlags on purpose, because setFlags resets
        // dontGenerateRPCStructures to false.
        dontGenerateRPCStructures = true;
        skipRuntimeClasses = true;
        // A null searchSchema argument becomes true inside createModelInfo.
        createModelInfo(packageName, valueTypePackageName, wsdl, serviceName, null, mappingFile, null, typeMappings, null);

        run();

        return m_generatedFiles;
    }


    /**
     * Same flow as the boolean overload; here schema search comes from the config, and a null
     * config means null, which in turn means true.
     */
    public File[] createInterfaces(URL wsdl,
                                   String serviceName,
                                   PortType[] portTypes,
                                   File mappingFile,
                                   File outputDir,
                                   CustomTypeMapping[] typeMappings,
                                   String classpath,
                                   Boolean genImpl,
                                   String packageName,
                                   String valueTypePackageName,
                                   GenInterfaceConfig genInterfaceConfig) throws ValidationException {
        this.userClasspath = classpath;
        this.mode = 5;
        setupOutputDirectories(outputDir);
        m_portTypes = portTypes;
        setupLogging();
        // Passing a null config here is allowed; setFlags substitutes one with default values.
        setFlags(genInterfaceConfig, true);

        dontGenerateRPCStructures = true;
        skipRuntimeClasses = true;
        createModelInfo(packageName,
                        valueTypePackageName,
                        wsdl,
                        serviceName,
                        null,
                        mappingFile,
                        null,
                        typeMappings,
                        genInterfaceConfig == null ? null : genInterfaceConfig.getSearchSchema());
        run();
        return m_generatedFiles;
    }


    /**
     * Packs the loose binding flags into a GenInterfaceConfig with no schema-search setting, which
     * ends up as true, then delegates to the config-based overload.
     */
    public File[] createProxy(URL wsdl,
                              String serviceName,
                              Port[] ports,
                              File outputDirectory,
                              String packageName,
                              String valueTypePackageName,
                              String classpath,
                              CustomTypeMapping[] typeMappings,
                              File mappingFile,
                              File oracleWebServices,
                              Boolean stateful,
                              Boolean overwriteBeans,
                              Boolean unwrapParameters,
                              Boolean dataBinding,
                              Boolean bpCompliant,
                              Boolean createSampleClient,
                              Boolean useDimeEncoding,
                              Boolean mapHeadersToParameters,
                              Boolean genTest) throws ValidationException {
        GenInterfaceConfig config = new GenInterfaceConfig();
        config.setDataBinding(dataBinding);
        config.setMapHeadersToParameters(mapHeadersToParameters);
        config.setOverwriteBeans(overwriteBeans);
        config.setSearchSchema(null);
        config.setUnwrapParameters(unwrapParameters);

        return createProxy(wsdl,
                           serviceName,
                           ports,
                           outputDirectory,
                           packageName,
                           valueTypePackageName,
                           classpath,
                           typeMappings,
                           mappingFile,
                           oracleWebServices,
                           config,
                           stateful,
                           bpCompliant,
                           createSampleClient,
                           useDimeEncoding,
                           genTest);
    }

    @Override
    public void afterEnvironment() {
        super.afterEnvironment();
        environment.setClientEnvironment(m_genProxy);
    }

    /**
     * Proxy generation in mode 4, which adds the JUnit test and endpoint generators. All given
     * ports are wrapped in a single PortType, so m_portTypes has one entry, and withModelHook
     * takes its single-port-type path for every model port.
     */
    public File[] createProxy(URL wsdl,
                              String serviceName,
                              Port[] ports,
                              File outputDirectory,
                              String packageName,
                              String valueTypePackageName,
                              String classpath,
                              CustomTypeMapping[] typeMappings,
                              File mappingFile,
                              File oracleWebServices,
                              GenInterfaceConfig genInterfaceConfig,
                              Boolean stateful,
                              Boolean bpCompliant,
                              Boolean createSampleClient,
                              Boolean useDimeEncoding,
                              Boolean genTest) throws ValidationException {
        m_genProxy = true;
        m_genTest = genTest == null ? false : genTest;

        // The stateful argument is not read here; the ports array may be null, which the
        // single-port-type path handles by applying no port-level settings.
        PortType[] portTypes = new PortType[1];
        portTypes[0] = new PortType();
        portTypes[0].setPorts(ports);
        m_portTypes = portTypes;

        setupOutputDirectories(outputDirectory);

        //set the mode
        userClasspath = classpath;
        mode = 4;

        setupLogging();

        if (genInterfaceConfig == null) {
            genInterfaceConfig = new GenInterfaceConfig();
        }

        // A null bpCompliant means WS-I Basic Profile compliance is on.
        setFlags(genInterfaceConfig, bpCompliant == null ? true : bpCompliant);
        createModelInfo(packageName,
                        valueTypePackageName,
                        wsdl,
                        serviceName,
                        oracleWebServices,
                        mappingFile,
                        useDimeEncoding,
                        typeMappings,
                        genInterfaceConfig.getSearchSchema());
        // Must follow createModelInfo, since that call replaces m_modelInfo and would drop this
        // setting.
        m_modelInfo.setValidateSoapAction(false);
        run();

        //check if the wsdl address is a localhost address
        //if yes, we should warn because this almost certainly means the wsdl is broken
        checkEndpointAddressInWSDL(getModel());

        return m_generatedFiles;
    }

    private void checkEndpointAddressInWSDL(Model model) {
        Iterator services = model.getServices();

        while (services.hasNext()) {
            Object obj = services.next();
            if (obj instanceof Service) {
                Service service = (Service)obj;
                Iterator ports = service.getPorts();
                while (ports.hasNext()) {
                    Object temp = ports.next();
                    if (temp instanceof oracle.j2ee.ws.common.processor.model.Port) {
                        String address = ((oracle.j2ee.ws.common.processor.model.Port)temp).getAddress();
                        if (address != null &&
                            (address.indexOf("localhost") > -1 || address.indexOf("127.0.0.1") > -1)) {
                            AssemblerMessages.warningEndpointAddressIsLocalAddress();
                            return;
                        }
                    }
                }
            }

        }
    }

    /**
     * Class and non-class outputs go to the same directory. mkdirs creates any missing parents,
     * and its result is not checked.
     */
    private void setupOutputDirectories(File outputDirectory) {
        destDir = outputDirectory;
        destDir.mkdirs();
        nonclassDestDir = destDir;
    }

    /**
     * JAX-WS path. It does not touch any of this class's JAX-RPC state; a new JaxwsWsdlToJavaTool
     * sharing this tool's file system does the work, and the result maps QNames to generated
     * objects.
     */
    public Map<QName, List<GeneratedObject>> createInterfaces(WSDLToJavaConfig userConfig) throws ValidationException,
                                                                                                  IOException,
                                                                                                  GeneratorException {
        JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
        return jaxwsWsdlToJavaTool.genInterface(userConfig);
    }

    /**
     * JAX-WS proxy generation, delegated the same way as interface generation.
     */
    public Map<QName, List<GeneratedObject>> createProxy(WSDLToJavaConfig userConfig) throws GeneratorException, ValidationException,
                                                                                             IOException {
        JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
        return jaxwsWsdlToJavaTool.genProxy(userConfig);
    }

    /**
     * Builds only the JAX-WS model from the config, delegated the same way.
     */
    public WSDLToJavaModel createJAXWSModel(WSDLToJavaConfig userConfig) throws ValidationException, IOException {
        JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
        return jaxwsWsdlToJavaTool.getJAXWSModel(userConfig);
    }

    /**
     * Runs the pipeline to build a model for callers in this package. Setting m_writeSeiToModel
     * makes configured SEI names override the model's names. With resetFlags false, flags set
     * earlier by the caller, as in getSeiInfo, stay in place. Warnings from the run are appended
     * to the caller's list when both lists exist.
     */
    Model createModel(String packageName,
                      String valueTypePackageName,
                      URL wsdl,
                      String serviceName,
                      File oracleWebServices,
                      File mappingFile,
                      PortType[] portTypes,
                      List warnings,
                      StatefulConfig statefulConfig,
                      String classPath,
                      boolean resetFlags,
                      CustomTypeMapping[] customTypeMappings,
                      Boolean mapHeadersToParameters) throws ValidationException {
        setupLogging();

        m_portTypes = portTypes;
        m_registerNoProcessorActions = true;
        m_writeSeiToModel = true; //setting this to 'true' will cause the sei from the portTypes to be copied into the model
        userClasspath = classPath;
        m_statefulConfig = statefulConfig;

        if (resetFlags) {
            setFlags(null, null, mapHeadersToParameters, null, true);
        }

        // DIME encoding is taken from the first configured SOAP port; null when there is none,
        // which createModelInfo reads as false.
        createModelInfo(packageName,
                        valueTypePackageName,
                        wsdl,
                        serviceName,
                        oracleWebServices,
                        mappingFile,
                        useDimeEncoding(portTypes),
                        customTypeMappings,
                        null);
        run();

        if (warnings != null) {
            List warningsList = getWarnings();
            if (warningsList != null) {
                warnings.addAll(warningsList);
            }
        }

        return getModel();
    }

    /**
     * Looks only at the first port of the first port type. It returns null unless that port is a
     * SoapPort, and returns false when the SoapPort's own setting is null; for example a SoapPort
     * whose getUseDimeEncoding() returns null yields false.
     */
    private Boolean useDimeEncoding(PortType[] portTypes) {
        Boolean ret = null;
        if (portTypes != null && portTypes.length > 0) {
            Port[] ports = portTypes[0].getPorts();
            if (ports != null && (ports.length > 0)) {
                if (ports[0] instanceof SoapPort) {
                    Boolean useDimeEncoding = ((SoapPort)ports[0]).getUseDimeEncoding();
                    ret = useDimeEncoding != null ? new Boolean(useDimeEncoding.booleanValue()) : new Boolean(false);
                }
            }
        }
        return ret;
    }

    /**
     * Builds the model settings for the next run from scratch. A null searchSchema defaults to
     * true. A mapping file is parsed as JAX-RPC mapping XML, and an IOException from reading it is
     * rethrown as a ValidationException.
     */
    protected void createModelInfo(String packageName,
                                   String valueTypePackageName,
                                   URL wsdl,
                                   String serviceName,
                                   File oracleWebServices,
                                   File mappingFile,
                                   Boolean useDimeEncoding,
                                   CustomTypeMapping[] typeMappings,
                                   Boolean searchSchema) throws ValidationException {
        m_modelInfo = new WSDLModelInfo();
        m_modelInfo.setJavaPackageName(packageName);
        m_modelInfo.setLocation(wsdl);
        m_modelInfo.setWsmConfigFile(oracleWebServices);
        m_modelInfo.setServiceName(serviceName);
        m_modelInfo.setValueTypePackageName(valueTypePackageName);
        m_modelInfo.setSearchSchema(searchSchema == null ? true : searchSchema);
        if (mappingFile != null) {
            try {
                m_modelInfo.setMappingMetadata(new JaxRpcMappingXml1_1(mappingFile).getJavaWsdlMappingMetadata());
            } catch (IOException ioe) {
                throw new ValidationException(ioe);
            }
        }

        //explicit type mappings take precedence; otherwise they are loaded from the oracle-webservices.xml file
        if (typeMappings != null) {
            m_modelInfo.setCustomTypeMapping(typeMappings);
        } else {
            // The result of loading may be null, in which case no custom mapping is set.
            typeMappings = CustomTypeMappingUtil.loadCustomTypeMappings(oracleWebServices);
            if (typeMappings != null) {
                m_modelInfo.setCustomTypeMapping(typeMappings);
            }
        }

        // Null means no DIME encoding.
        m_modelInfo.setUseDimeEncoding(useDimeEncoding == null ? false : useDimeEncoding.booleanValue());
    }

    /**
     * Only switches these inherited flags on and never off. isLoggable(Level.ALL) holds only when
     * the logger's level is ALL, while WARNING is loggable at the usual default levels, so stack
     * traces are printed far more often than verbose output.
     */
    private void setupLogging() {
        if (WSACore.getLogger().isLoggable(Level.ALL)) {
            this.verbose = true;
        }

        if (WSACore.getLogger().isLoggable(Level.WARNING)) {
            this.printStackTrace = true;
        }
    }

    /**
     * Sets the inherited generator flags, mapping nulls to defaults: unwrap parameters true, data
     * binding on (noDataBinding false), headers not mapped to parameters, beans not overwritten.
     * For example, dataBinding Boolean.FALSE gives noDataBinding true. It also resets
     * dontGenerateRPCStructures, so callers that need it true must set it afterwards.
     */
    private void setFlags(Boolean unwrapParams, Boolean dataBinding, Boolean mapHeadersToParameters,
                          Boolean overwriteBeans, boolean bpCompliance) {
        keepGenerated = true;
        useDataHandlerOnly = false;
        explicitServiceContext = mapHeadersToParameters == null ? false : mapHeadersToParameters.booleanValue();


        useWSIBasicProfile = bpCompliance;

        this.overwriteBeans = overwriteBeans == null ? false : overwriteBeans.booleanValue();
        unwrapLiteralParams = unwrapParams == null ? true : unwrapParams.booleanValue();
        serializerInfix = null;
        noDataBinding = dataBinding == null ? false : !dataBinding.booleanValue();
        noEncodedTypes = false;
        noMultiRefEncoding = false;
        dontGenerateRPCStructures = false;
        serializeInterfaces = false;
    }

    /**
     * Same defaults as the boolean overload, read from the config; a null config is replaced by a
     * new one whose getters are taken to return null, and these flags unbox the Boolean getters
     * after the null checks.
     */
    private void setFlags(GenInterfaceConfig genInterfaceConfig, boolean bpCompliance) {
        if (genInterfaceConfig == null) {
            genInterfaceConfig = new GenInterfaceConfig();
        }

        keepGenerated = true;
        useDataHandlerOnly = false;
        explicitServiceContext =
            genInterfaceConfig.getMapHeadersToParameters() == null ? false : genInterfaceConfig.getMapHeadersToParameters();


        useWSIBasicProfile = bpCompliance;

        overwriteBeans = genInterfaceConfig.getOverwriteBeans() == null ? false : genInterfaceConfig.getOverwriteBeans();
        unwrapLiteralParams =
            genInterfaceConfig.getUnwrapParameters() == null ? true : genInterfaceConfig.getUnwrapParameters();
        serializerInfix = null;
        noDataBinding =
            genInterfaceConfig.getDataBinding() == null ? false : !genInterfaceConfig.getDataBinding().booleanValue();
        noEncodedTypes = false;
        noMultiRefEncoding = false;
        dontGenerateRPCStructures = false;
        serializeInterfaces = false;
    }

    /**
     * Sets the flags from the arguments first, with compliance defaulting to true, and then calls
     * createModel with resetFlags false so those flags survive the run. From the model it builds,
     * the static overload derives the SEI descriptions.
     */
    public SeiInfo[] getSeiInfo(URL wsdl,
                                String serviceName,
                                File mappingFile,
                                CustomTypeMapping[] typeMappings,
                                String packageName,
                                String valueTypePackageName,
                                Boolean bpCompliant,
                                Boolean unwrapParameters,
                                Boolean dataBinding,
                                Boolean mapHeaderToParameters,
                                List warnings) throws WSDLException,
                                                                                                                    IOException,
                                                                                                                    ValidationException {
        setFlags(unwrapParameters,
                 dataBinding,
                 mapHeaderToParameters,
                 null,
                 bpCompliant == null ? true : bpCompliant);
        Model model =
            createModel(packageName, valueTypePackageName, wsdl, serviceName, null, mappingFile, null, warnings, null,
                        null, false, typeMappings, null);

        return getSeiInfo(model);
    }

    /**
     * Reads only the first service; each of its ports becomes one SeiInfo. Methods come from the
     * port's Java interface, or, when the interface has none, from the Java method of each
     * operation. With no services the result is an empty array.
     */
    public static SeiInfo[] getSeiInfo(Model model) {
        ArrayList seiInfos = new ArrayList();
        Iterator services = model.getServices();
        if (services.hasNext()) {
            Service service = (Service)services.next();
            Iterator ports = service.getPorts();

            while (ports.hasNext()) {
                oracle.j2ee.ws.common.processor.model.Port port =
                    (oracle.j2ee.ws.common.processor.model.Port)ports.next();
                SeiInfo seiInfo = new SeiInfo();
                JavaInterface javaInterface = port.getJavaInterface();
                seiInfo.setName(javaInterface.getRealName());
                seiInfo.setPortName(port.getName());
                seiInfo.setPortTypeName(port.getPortType().getName());
                Iterator methods = javaInterface.getMethods();
                if (methods.hasNext()) {
                    while (methods.hasNext()) {
                        JavaMethod method = (JavaMethod)methods.next();
                        processMethod(method, seiInfo);

                    }
                } else {
                    Iterator operations = port.getOperations();
                    while (operations.hasNext()) {
                        Operation operation = (Operation)operations.next();
                        processMethod(operation.getJavaMethod(), seiInfo);
                    }
                }
                seiInfos.add(seiInfo);
            }
        }

        return (SeiInfo[])seiInfos.toArray(new SeiInfo[0]);
    }

    /**
     * Builds one Method with its return type, which is never a holder, its parameters and its
     * exception class names, and adds it to the SeiInfo.
     */
    private static void processMethod(JavaMethod method, SeiInfo seiInfo) {
        Method seiMethod = new Method();
        seiMethod.setName(method.getName());
        seiMethod.setReturnType(toParameter(method.getReturnType(), seiInfo.getName(), false));
        Iterator parameters = method.getParameters();
        while (parameters.hasNext()) {
            JavaParameter javaParameter = (JavaParameter)parameters.next();
            JavaType javaType = javaParameter.getType();
            // The parameter overload reads the holder flag and parameter name from the
            // JavaParameter itself.
            seiMethod.addParameter(toParameter(javaType, seiInfo.getName(), javaParameter));
        }
        Iterator exceptions = method.getExceptions();
        while (exceptions.hasNext()) {
            ExceptionInfo ei = new ExceptionInfo();
            ei.setName((String)exceptions.next());
            seiMethod.addException(ei);
        }
        seiInfo.addMethod(seiMethod);
    }

    /**
     * The javaParameter argument must not be null, because its holder flag is read before the
     * null-type check. Holder parameters get the holder class name that Names derives from the SEI
     * name and the type name; others get the plain type name.
     */
    static Parameter toParameter(JavaType javaType, String sei, JavaParameter javaParameter) {
        final boolean holder = javaParameter.isHolder();
        if (javaType == null) {
            return null;
        }
        Parameter parameter = new Parameter();
        parameter.setParameterName(javaParameter.getName());
        if (holder) {
            parameter.setName(Names.holderClassName(sei, javaType.getName()));
        } else {
            parameter.setName(javaType.getName());
        }
        return parameter;
    }

    /**
     * Used for return types; it sets no parameter name and returns null when the method has no
     * return type object.
     */
    static Parameter toParameter(JavaType javaType, String sei, boolean holder) {
        if (javaType == null) {
            return null;
        }
        Parameter parameter = new Parameter();
        if (holder) {
            parameter.setName(Names.holderClassName(sei, javaType.getName()));
        } else {
            parameter.setName(javaType.getName());
        }
        return parameter;
    }

    @Override
    protected void withModelHook() throws ValidationException {
        m_generatedFiles = null;
        Model model = processor.getModel();

        if (model == null) {
            return;
        }

        /* Warn about the ports that were removed from the WSDL */
        if (model.getIgnoredPorts() != null && m_genWsdlCapabilityAssertions) {
            Iterator i = model.getIgnoredPorts().iterator();
            while (i.hasNext()) {
                javax.wsdl.Port ignoredPort = (javax.wsdl.Port)i.next();
                AssemblerMessages.warningRemovedPortFromWsdl(ignoredPort);
            }
        }
        Iterator services = model.getServices();

        // Proxies need a concrete service: no service or an abstract WSDL is an error, while a
        // partial WSDL only warns. A service name that names no service is an error in every mode.
        if (m_genProxy || m_modelInfo.getServiceName() != null && !services.hasNext()) {
            if (!services.hasNext()) {
                throw new ValidationException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30126"));
            } else if (model.isAbstractWsdl()) {
                throw new ValidationException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30128"));
            } else if (model.isPartialWsdl()) {
                AssemblerMessages.warningMissingServiceElement();
            }
        }

        // With data binding off, only the first service is checked for RPC/encoded operations.
        if (services.hasNext() && ((WSDLModelInfo)model.getModelInfo()).isNoDataBinding()) {
            checkNoDataBindingSupport((Service)services.next());
        }

        if (m_portTypes == null) {
            return;
        }

        // Fetched again because the earlier hasNext/next calls may already have consumed the first
        // service.
        services = model.getServices();
        if (services.hasNext()) {
            Service service = (Service)services.next();
            Iterator portIterator = service.getPorts();
            // A proxy needs at least one port in the service.
            if (m_genProxy && !portIterator.hasNext()) {
                throw new ValidationException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30147"));
            }

            while (portIterator.hasNext()) {
                oracle.j2ee.ws.common.processor.model.Port port =
                    (oracle.j2ee.ws.common.processor.model.Port)portIterator.next();
                // Ports with WSIF Java or EJB bindings keep their model settings untouched.
                if (port.getWsifJavaBinding() || port.getWsifEjbBinding()) {
                    continue;
                }
                //handle the simple situation
                boolean simple = false;
                // With one configured port type, its implementation and SEI apply to every model
                // port. Its single port config (or the first of a pair with a WSIF alternate, or
                // nothing when ports is null) is applied to every port as well, without name
                // matching.
                if (m_portTypes.length == 1) {
                    populateModelPortTypeWithPortConfig(port, m_portTypes[0]);
                    Port[] ports = m_portTypes[0].getPorts();

                    if (ports == null ||
                        ((ports != null) && (ports.length == 1)) ||
                        hasAlternateWsifPorts(ports)) {
                        populateModelPortWithPortConfig(port, ports == null ? null : ports[0]);
                        simple = true;
                    }
                }

                // Otherwise each model port takes settings from every configured port that matches
                // by name, so a port matched twice is populated twice, and the last match wins.
                if (!simple) {
                    //Need to walk the model and match up the proper portTypes and ports
                    for (int i = 0; i < m_portTypes.length; i++) {
                        PortType portType = m_portTypes[i];
                        Port[] ports = portType.getPorts();
                        if (ports != null) {
                            for (int j = 0; j < ports.length; j++) {
                                Port portConfig = ports[j];

                                if (isMatchingPort(port, portConfig)) {
                                    populateModelPortTypeWithPortConfig(port, portType);
                                    populateModelPortWithPortConfig(port, portConfig);
                                }
                            }
                        }
                    }
                }
            }

            // Run after population so the configuration is checked against the same service whose
            // ports were just filled.
            checkMultiPortTypeConfigErrors(service);
        }

        super.withModelHook();
    }

    /**
     * RPC/encoded operations are rejected with OWS-30125 as soon as one is found; only this
     * combination fails, while RPC/literal and document styles pass.
     */
    private void checkNoDataBindingSupport(Service service) throws ValidationException {
        Iterator portIterator = service.getPorts();
        while (portIterator.hasNext()) {
            oracle.j2ee.ws.common.processor.model.Port port =
                (oracle.j2ee.ws.common.processor.model.Port)portIterator.next();
            Iterator ops = port.getOperations();
            while (ops.hasNext()) {
                Operation op = (Operation)ops.next();
                if (op.getStyle() == SOAPStyle.RPC) {
                    if (op.getUse() == SOAPUse.ENCODED) {
                        throw new ValidationException(BaseMessageBundle.getString(AssemblerMessageBundle.class,
                                                                                  "OWS-30125"));
                    }
                }
            }
        }
    }

    /**
     * Checks the user's port type configuration against the port types the service's ports use.
     * For example, 3 WSDL ports with 1 AntSoapPort configured gives a warning that only 1 is
     * configured, and ports using types A, B, C with 2 configured port types gives the error "Only
     * 2 ... have been configured out of 3".
     */
    private void checkMultiPortTypeConfigErrors(Service service) throws ValidationException {
        if (m_portTypes == null || m_portTypes.length == 0) {
            return;
        }

        List ports = service.getPortsList();

        if (ports.size() < 1) {
            return;
        }

        Iterator portIterator = ports.iterator();

        Set referencedPortType = new HashSet();

        int wsdlPortCount = ports.size();

        //count how many ports were configured
        int configuredPorts = 0;

        // The count covers only AntSoapPort entries, and the warning appears only when at least
        // one, but fewer than the WSDL ports, is configured.
        if (wsdlPortCount > 1) {
            for (int t = 0; t < m_portTypes.length; t++) {
                Port[] confPorts = m_portTypes[t].getPorts();
                if (confPorts == null) {
                    continue;
                }
                for (int x = 0; x < confPorts.length; x++) {
                    if (confPorts[x] instanceof AntSoapPort) {
                        configuredPorts++;
                    }
                }
            }

            String areOrIs = (configuredPorts == 1) ? " is " : " are ";
            if (configuredPorts != 0 && (configuredPorts < wsdlPortCount)) {
                WSACore.getLogger().warning("There are " + wsdlPortCount + " supported port elements in the wsdl, but only " +
                                            configuredPorts + areOrIs +
                                            "configured.  Default values will be used for the unconfigured ports.");
            }
        }

        // Port types are collected by local name only, so names differing only in namespace count
        // once.
        while (portIterator.hasNext()) {
            oracle.j2ee.ws.common.processor.model.Port port =
                (oracle.j2ee.ws.common.processor.model.Port)portIterator.next();
            String portTypeName = port.getPortType().getName().getLocalPart();
            referencedPortType.add(portTypeName);
        }

        // One port type used and one configured needs no name checks, even if the configured name
        // differs.
        if (referencedPortType.size() == 1 && m_portTypes.length == 1) {
            return;
        }

        //a single portType that was not created by the user is accepted as is
        if (m_portTypes.length == 1 && !m_portTypes[0].isUserCreated()) {
            return;
        }

        // Only reached with several configured port types, or a single user-created one alongside
        // several used ones.
        String hasHave = getHasHave(m_portTypes.length);
        if (referencedPortType.size() > m_portTypes.length) {
            //ask the user to provide the missing portTypes
            String errMsg =
                "Only " + m_portTypes.length + " of the portTypes in the WSDL " + hasHave + " been configured out of " +
                referencedPortType.size() +
                ".  Either configure all portTypes or configure none and accept the defaults.";
            throw new ValidationException(errMsg);
        }

        // Each configured port type must carry a name, and that name must be one of the local
        // names collected above.
        for (int i = 0; i < m_portTypes.length; i++) {
            String portTypeName = m_portTypes[i].getName();
            if (m_portTypes[i].getName() == null) {
                String errMsg =
                    "No name specified for the portType " + portTypeName + ".  " +
                    "When multiple portTypes exist, each portType must be configured with a name matching the portType in the WSDL";
                throw new ValidationException(errMsg);
            } else if (!referencedPortType.contains(portTypeName)) {
                String errMsg =
                    "No portType with name " + portTypeName + " was found in the WSDL.  Only existing portTypes can be configured.";
                throw new ValidationException(errMsg);
            }
        }
    }

    /**
     * Picks the verb for the message so that one configured port type reads "has" and any other
     * count reads "have".
     */
    private String getHasHave(int length) {
        if (length == 1) {
            return "has";
        }
        return "have";
    }

    /**
     * Compares only local parts. An unnamed config matches only when it is an EjbPort, and then it
     * matches every model port it is compared with.
     */
    private boolean isMatchingPort(oracle.j2ee.ws.common.processor.model.Port port, Port portConfig) {
        QName configName = portConfig.getName();
        if (configName == null) {
            return portConfig instanceof EjbPort;
        }

        return port.getName().getLocalPart().equals(configName.getLocalPart());
    }

    /**
     * Exactly two configs where either is a WSIF Java or EJB port count as one real port, so the
     * caller can use ports[0]; callers pass a non-null array.
     */
    private boolean hasAlternateWsifPorts(Port[] ports) {
        if (ports.length == 2) {
            if ((Object)ports[0] instanceof WSIFJavaPort || (Object)ports[0] instanceof WSIFEjbPort) {
                return true;
            }
            if ((Object)ports[1] instanceof WSIFJavaPort || (Object)ports[1] instanceof WSIFEjbPort) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the implementation class to the model interface and merges the stateful properties
     * into the port, creating its properties object if missing. It then either renames the
     * interface to a non-blank configured SEI or stores the interface's formal name as the
     * PortType's SEI.
     */
    private void populateModelPortTypeWithPortConfig(oracle.j2ee.ws.common.processor.model.Port port,
                                                     PortType portType) {
        JavaInterface javaInterface = port.getJavaInterface();
        javaInterface.setImpl(portType.getImpl());
        if (m_statefulConfig != null) {
            Properties p = port.getProprietaryProperties();
            if (p == null) {
                p = new Properties();
                port.setProprietaryProperties(p);
            }
            p.putAll(m_statefulConfig.getProperties());
        }

        if (m_writeSeiToModel) {
            String sei = portType.getSei();

            if (sei != null && sei.trim().length() > 0) {
                javaInterface.setFormalName(sei);
                javaInterface.setRealName(sei);
            } else {
                portType.setSei(javaInterface.getFormalName());
            }
        } else {
            portType.setSei(javaInterface.getFormalName());
        }
    }

    /**
     * A null config leaves the port unchanged. A non-empty handler list becomes one chain used on
     * both client and server. An explicit endpoint address is stored and marked as user-specified,
     * so it is told apart from the WSDL's own address.
     */
    private void populateModelPortWithPortConfig(oracle.j2ee.ws.common.processor.model.Port port, Port wsdlPort) {

        if (wsdlPort != null) {
            Handler[] handlers = wsdlPort.getHandlers();
            if (handlers != null && handlers.length > 0) {
                HandlerChainInfo hcInfo = HandlerInfo.getHandlerChainInfo(handlers);
                port.setClientHandlerChainInfo(hcInfo);
                port.setServerHandlerChainInfo(hcInfo);
            }

            URL endpointAddress = wsdlPort.getEndpointAddress();
            if (endpointAddress != null) {
                port.setAddress(endpointAddress.toString());
                port.setAddressUserSpecified(true);
            }

            if (wsdlPort instanceof SoapPort) {
                SoapPort soapPort = (SoapPort)wsdlPort;
                String uri = soapPort.getUri();
                // A blank or missing URI falls back to one derived from the port's local name; a
                // given URI is trimmed.
                if (uri == null || uri.trim().length() == 0) {
                    uri = getDefaultUriFromPort(port);
                    port.setServletUrlPattern(uri);
                } else {
                    port.setServletUrlPattern(uri.trim());
                }

                JmsAddress reply = soapPort.getJmsReplyToAddress();
                if (reply != null) {
                    port.setJmsReplyToAddress(reply);
                    port.setJmsReplyToAddressUserSpecified(true);
                }

                port.setRestSupport(soapPort.isRestSupport());
                port.setMtomSupport(soapPort.isMtomSupport());
                port.setConvertCData(soapPort.isConvertCData());

                // The port's properties object is created if missing, then the SOAP config's
                // properties are merged in, overwriting keys that already exist.
                Properties p = port.getProprietaryProperties();

                if (p == null) {
                    p = new Properties();
                    port.setProprietaryProperties(p);
                }

                Properties proprietaryProperties = soapPort.getProprietaryProperties();
                if (proprietaryProperties != null) {
                    p.putAll(proprietaryProperties);
                }
            }

            if (wsdlPort instanceof EjbPort) {
                EjbPort ejbPort = (EjbPort)wsdlPort;
                port.setEjbRef(ejbPort.getEjbRef());
                port.setEJB(ejbPort.isEjb21());
            }
        }
    }


    /**
     * The default servlet URL pattern comes from the port's local name, ignoring its namespace.
     */
    private String getDefaultUriFromPort(oracle.j2ee.ws.common.processor.model.Port port) {
        String portName = port.getName().getLocalPart();
        return portNameToUri(portName);
    }

    /**
     * Word-breaks the name with Names, then removes the whitespace that breaking introduced.
     */
    public static String portNameToUri(String portName) {
        String uri = Names.wordBreakString(portName, true);
        uri = Names.removeWhiteSpace(uri);
        return uri;
    }

    @Override
    protected void registerProcessorActions(Processor processor) {
        actions.put("junit.func.test.generator", new JUnitFunctionalTestGenerator(m_genTest, destDir.getAbsolutePath()));
        actions.put("endpoint.generator", new EndpointGenerator());

        registerProcessorActions(processor,
                                 m_genProxy,
                                 m_genProxy,
                                 !m_registerNoProcessorActions,
                                 !m_registerNoProcessorActions,
                                 false,
                                 m_genProxy,
                                 m_genProxy,
                                 false,
                                 m_genWsdlCapabilityAssertions);
        // The WSDL generator is added after the assertion generator, so it runs later in the
        // chain.
        if (m_genWsdlCapabilityAssertions) {
            processor.add(new WSDLCapabilityAssertionsGenerator());
            processor.add(new WSDLGenerator());
        }
        // Mode 5, interface generation, also writes java-wsdl-mapping.xml into the output
        // directory.
        if (mode == 5) {
            processor.add(new JavaWsdlMappingWriter(destDir, "java-wsdl-mapping.xml"));
        }
        if (mode == 4 ||
            mode == 6) {
            processor.add(getAction("junit.func.test.generator"));
            processor.add(getAction("endpoint.generator"));
        }
    }

    @Override
    protected void afterHook() {
        Model model = getModel();
        if (model != null) {
            super.afterHook();

            m_generatedFiles = getGeneratedFilesArray();
            collectGeneratedFiles();
        }
    }

    @Override
    protected void compileGeneratedClasses() {
    }

    /**
     * Returns the settings built by the last createModelInfo call; null before any call.
     */
    protected ModelInfo getModelInfo() {
        return m_modelInfo;
    }

    /**
     * Reads the processor's current model each time, so it is only meaningful after run() has set
     * up the processor.
     */
    public Model getModel() {
        Model model = processor.getModel();
        return model;
    }
}
