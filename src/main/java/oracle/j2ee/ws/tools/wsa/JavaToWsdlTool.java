/*
 * Turns Java endpoint descriptions (port types naming a service endpoint interface, an
 * implementation class or source files) into WSDL and, optionally, a JAX-RPC mapping file. It has
 * two paths. On the first, createWSDL, createModel, validateSEI and validateDependentTypes build a
 * model-info object, store it in m_modelInfo, set the generation flags and call run. The inherited
 * run then drives a processor through the hooks below: getModelInfo, registerProcessorActions and
 * afterHook. On the second, genWSDL ignores m_modelInfo and run, and uses the jaxws WSDL generator
 * directly for each port type.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.common.jaxws.ServiceEndpointInfo;
import oracle.j2ee.ws.common.jaxws.wsdl.AsyncServiceWsdlProcessor;
import oracle.j2ee.ws.common.jaxws.wsdl.ServiceEndpointContract;
import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGenerationModeler;
import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGenerator;
import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorContext;
import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.JaxRpcMappingXml1_1;
import oracle.j2ee.ws.common.mapping.ServiceInterfaceMapping;
import oracle.j2ee.ws.common.metadata.BaseEndpointMetadataBuilder;
import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.config.ValueTypeModelInfo;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.modeler.rmi.RmiType;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;
import oracle.j2ee.ws.common.schema.SchemaLocator;
import oracle.j2ee.ws.common.tools.VerifyResult;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.common.util.JavaModelHelper;
import oracle.j2ee.ws.server.jaxws.WebServiceAnnotationParser;
import oracle.j2ee.ws.tools.jaxws.generator.WrapperBeanGenerator;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * Entry methods must fill m_modelInfo and the flags before calling run, because the protected
 * hooks overridden here only read that state and never build it.
 */
public class JavaToWsdlTool extends AssemblerTool {
    /**
     * Set by afterHook from a generated file of type Wsdl, or by processJSR181Annotations when the
     * annotations name an existing WSDL.
     */
    private File m_wsdl;
    /**
     * Read by registerProcessorActions to decide whether the WSDL generator action is added.
     * createWSDL sets it, and processJSR181Annotations clears it again when a user WSDL is found.
     */
    private boolean m_genWsdl;
    /**
     * When true, registerProcessorActions adds the mapping writer and getGenWsdlResult reserves
     * index 1 for the mapping file.
     */
    private boolean m_genMapping;
    /**
     * Set only by createWSDL; it makes registerProcessorActions add the modeler action that reads
     * the web-services config file.
     */
    private boolean m_readAndModelOracleWebServicesXML;
    /**
     * Copied from WsdlConfig in createModelInfo; it adds the capability-assertions generator to
     * the processor.
     */
    private boolean m_generateWSDLCapabilityAssertions;
    /**
     * Either an RmiModelInfo from createModelInfo or a plain ValueTypeModelInfo from
     * validateDependentTypes. Only the RmiModelInfo kind gets annotation, package-name and
     * generics processing in getModelInfo.
     */
    private ValueTypeModelInfo m_modelInfo;
    private File m_jaxRpcMapping;
    /**
     * Imported documents recorded by afterHook, in the order the generator reported them; they
     * follow the WSDL and the optional mapping file in the result array.
     */
    private File[] m_importedDocument;
    /**
     * Output location for SEI classes compiled or generated from annotations. When it was never
     * set, processJSR181Annotations falls back to destDir.
     */
    private File m_tempGenDirectory; //used internally    

    public JavaToWsdlTool(OutputStream out, String program) {
        super(out, program);
    }

    /**
     * @return An array containing the output wsdl as the first element. if gen mapping is true the second element is
     *         the mapping file.
     */
    public File[] createWSDL(WsdlConfig wsdlConfig, DDConfig ddConfig, String classPath, PortType[] ports,
            File mappingFile, CustomTypeMapping[] typeMappings, URL schemas[], File outputDir)
            throws ValidationException {
        // All three flags are raised before setup and run, so the processor gets the config
        // modeler, the WSDL generator and the mapping writer. The WSDL flag can still be cleared
        // during getModelInfo if annotations name an existing WSDL.
        m_genMapping = true;
        m_readAndModelOracleWebServicesXML = true;
        m_genWsdl = true;
        setup(outputDir, classPath);
        // Throws IllegalArgumentException when ports is null or empty, or when the mapping file
        // cannot be loaded. These are unchecked, so they escape the ValidationException signature.
        m_modelInfo = createModelInfo(wsdlConfig, ddConfig.getOracleWebServices(), mappingFile, ports,
                ddConfig.getStateConfig(), schemas, typeMappings);
        run();
        // Only valid after run has passed through afterHook, which fills m_wsdl, m_jaxRpcMapping
        // and m_importedDocument.
        return getGenWsdlResult();
    }

    /**
     * Validates the dependent value types only.
     * The only things needed for the verification were the ClassPath, Mapping, Types, and Schema information.
     * @param wsdlConfig
     * @param classpath
     * @param mappingFile
     * @param typeMappings
     * @param schemas
     * @throws ValidationException
     */
    public void validateDependentTypes(WsdlConfig wsdlConfig, String classpath, File mappingFile,
            CustomTypeMapping[] typeMappings, URL schemas[]) throws ValidationException {
        // A null output directory leaves destDir null, so no wsdlDirectory property is set.
        setup(null, classpath);
        // These setters change the caller's WsdlConfig object, which keeps the values after this
        // call returns.
        wsdlConfig.setServiceName("dummy");
        wsdlConfig.setTargetNamespace("dummyTargetNS");

        // A plain ValueTypeModelInfo carries no port types; getModelInfo returns it unchanged and
        // skips annotation, package and generics processing.
        m_modelInfo = getModelInfo(wsdlConfig, schemas, typeMappings, mappingFile);
        setPrintSeiValidationWarning(false);
        // This method leaves the generation flags untouched. On a newly constructed tool they are
        // all false, so registerProcessorActions adds no actions.
        run();
    }

    /**
     * Builds the port-less model info used only for dependent-type validation. It carries message
     * format, names, imported schemas, custom type mappings, mapping metadata and the dependent
     * value types.
     */
    private ValueTypeModelInfo getModelInfo(WsdlConfig wsdlConfig, URL[] schemas, CustomTypeMapping[] typeMappings,
            File mappingFile) {
        ValueTypeModelInfo modelInfo = new ValueTypeModelInfo();
        modelInfo.setMessageFormat(wsdlConfig.getMessageFormat());
        modelInfo.setName(wsdlConfig.getServiceName());
        modelInfo.setTargetNamespaceURI(wsdlConfig.getTargetNamespace());
        modelInfo.setImportedSchemas(schemas);
        // Strict validation is stored on the tool itself, not in the model info, so it applies to
        // the next run.
        setStrictJaxrpcValidation(wsdlConfig.isStrictJaxrpcValidation());

        if (typeMappings != null) {
            modelInfo.setCustomTypeMapping(typeMappings);
        }

        if (mappingFile != null) {
            try {
                // A MalformedURLException while reading the mapping file is rethrown as
                // IllegalArgumentException, with the original kept as its cause.
                modelInfo.setMappingMetadata(new JaxRpcMappingXml1_1(mappingFile).getJavaWsdlMappingMetadata());
            } catch (MalformedURLException e) {
                IllegalArgumentException iae = new IllegalArgumentException("unable to load mapping file");
                iae.initCause(e);
                throw iae;
            }
        }

        modelInfo.setDependentValueTypes(wsdlConfig.getDependentValueTypes());

        return modelInfo;
    }

    public File[] createWSDL(WsdlConfig wsdlConfig, String classPath, PortType[] ports,
            StatefulConfig stateConfig, File mappingFile, CustomTypeMapping[] typeMappings, URL schemas[],
            File outputDir, File oracleWebServices) throws ValidationException {
        // The state config and config file are wrapped in a DDConfig so that both overloads share
        // one implementation.
        DDConfig ddConfig = new DDConfig();
        ddConfig.setStateConfig(stateConfig);
        ddConfig.setOracleWebServices(oracleWebServices);
        return createWSDL(wsdlConfig, ddConfig, classPath, ports, mappingFile, typeMappings, schemas, outputDir);

    }

    public void run() throws ValidationException {
        // m_modelInfo is filled only by the entry methods, so a direct call to run on a fresh tool
        // fails here before any processing starts.
        if (m_modelInfo == null) {
            throw new RuntimeException("Do not directly call run to invoke this" + " tool by calling run(). "
                    + "Try createWSDL() instead.");
        }
        // reset the RmiType state after each run
        try {
            // RmiType.reset sits in finally, so it runs whether super.run returns or throws.
            super.run();
        } finally {
            try {
                RmiType.reset();
            } catch (NoClassDefFoundError ignore) {
            } //ignore class loading errors
        }
    }

    /**
     * Builds the result array in the order [WSDL, mapping if generated, imported documents...].
     * Example: with m_genMapping true and three imports, the length is 2+3=5 and the imports fill
     * indexes 2 to 4. With the flag false, the length is 4 and the imports fill indexes 1 to 3.
     */
    private File[] getGenWsdlResult() {
        File[] files;
        // m_importedDocument stays null until afterHook has run, and is then treated as zero
        // imports.
        int impLength = m_importedDocument != null ? m_importedDocument.length : 0;
        //The generated mapping is the second parameter of the wsdl in the array if it needs t be written out,
        //i.e. m_genMapping is true.
        int impOffset = 1;
        if (m_genMapping) {
            files = new File[2 + impLength];
            files[1] = getGeneratedJaxRpcMapping();
            impOffset = 2;
        } else {
            files = new File[1 + impLength];
        }
        files[0] = getGeneratedWSDL();
        if (impLength > 0) {
            System.arraycopy(m_importedDocument, 0, files, impOffset, impLength);
        }
        return files;
    }

    /**
     * Validates the port types, merges the mapping metadata, settles the service name, copies
     * WsdlConfig settings into a new RmiModelInfo, then prepares and adds each port type in array
     * order.
     */
    private RmiModelInfo createModelInfo(WsdlConfig wsdlConfig, File oracleWebServices, File mappingFile,
            PortType[] portTypes, StatefulConfig state, URL[] schemas, CustomTypeMapping[] typeMappings) {
        RmiModelInfo modelInfo = new RmiModelInfo();
        if (portTypes == null) {
            throw new IllegalArgumentException("portTypes can not be null");
        }
        if (portTypes.length < 1) {
            throw new IllegalArgumentException("At least one port type must be specified");
        }
        JavaWsdlMappingMetadata mappingMetadataFromMappingFile = null;
        if (mappingFile != null) {
            try {
                mappingMetadataFromMappingFile = new JaxRpcMappingXml1_1(mappingFile).getJavaWsdlMappingMetadata();
                List seiMapping = mappingMetadataFromMappingFile.getServiceEndpointInterfaceMapping();
                // Only the first port type is inspected: a warning is logged when it has several
                // ports and the mapping file holds several SEI mappings.
                if (portTypes[0].getPorts().length > 1 && seiMapping.size() > 1) {
                    AssemblerMessages.warningMultipleSEIMapingsWithMultiplePorts(portTypes[0].getSei());
                }
            } catch (MalformedURLException e) {
                IllegalArgumentException iae = new IllegalArgumentException("unable to load mapping file");
                iae.initCause(e);
                throw iae;
            }
        }
        // Metadata given through setMappingMetadata becomes the base and the mapping file's
        // metadata is added to it. If neither exists, no mapping metadata is set.
        if (mappingMetadata != null) {
            modelInfo.setMappingMetadata(mappingMetadata);
            if (mappingMetadataFromMappingFile != null) {
                modelInfo.addMappingMetadata(mappingMetadataFromMappingFile);
            }
        } else if (mappingMetadataFromMappingFile != null) {
            modelInfo.setMappingMetadata(mappingMetadataFromMappingFile);
        }
        // Without a user-given name, the local part of the WSDL service name from the default
        // service-interface mapping wins. Otherwise the config's current name is kept, and only a
        // null name falls back to the first SEI's simple name.
        if (!wsdlConfig.isUserSpecifiedServiceName()) {
            // derive the service name from the mapping or from the simple name of the first SEI
            ServiceInterfaceMapping sim = modelInfo.getDefaultServiceInterfaceMapping();
            String serviceName = wsdlConfig.getServiceName();
            if (sim != null) {
                QName serviceQname = sim.getWsdlServiceName();
                if (serviceQname != null) {
                    serviceName = serviceQname.getLocalPart();
                }
            }
            if (serviceName == null) {
                serviceName = portTypes[0].getSei();
                if (serviceName != null) {
                    // Example: SEI "a.b.Echo" has its last dot at index 3, giving "Echo". A name
                    // with no dot, or whose only dot is at index 0, is kept whole.
                    int index = serviceName.lastIndexOf('.');
                    if (index > 0) {
                        serviceName = serviceName.substring(index + 1);
                    }
                }
            }
            wsdlConfig.setServiceName(serviceName);
        }
        modelInfo.setUserDefinedServiceName(wsdlConfig.isUserSpecifiedServiceName());
        modelInfo.setMessageFormat(wsdlConfig.getMessageFormat());
        // A null one-way setting counts as false.
        modelInfo.setGenerateOneWayOperations(wsdlConfig.getCreateOneWayOperations() == null ? false
                : wsdlConfig.getCreateOneWayOperations().booleanValue());
        modelInfo.setName(wsdlConfig.getServiceName());
        modelInfo.setTargetNamespaceURI(wsdlConfig.getTargetNamespace());
        modelInfo.setTypeNamespaceURI(wsdlConfig.getTypeNamespace());
        modelInfo.setImportedSchemas(schemas);
        modelInfo.setEmptySoapAction(wsdlConfig.isEmptySoapAction());
        modelInfo.setPrettyWsdlGen(wsdlConfig.isPrettyWsdlGen());
        modelInfo.setJaxrpcWithAnnotations(wsdlConfig.isJaxrpcWithAnnotations());
        setStrictJaxrpcValidation(wsdlConfig.isStrictJaxrpcValidation());
        m_generateWSDLCapabilityAssertions = wsdlConfig.isCreateWsdlCapabilityAssertions();
        modelInfo.setWsmConfigFile(oracleWebServices);
        // Explicit typeMappings take precedence. Otherwise mappings are loaded from the config
        // file, and a null result leaves none set.
        if (typeMappings != null) {
            modelInfo.setCustomTypeMapping(typeMappings);
        } else {
            typeMappings = CustomTypeMappingUtil.loadCustomTypeMappings(oracleWebServices);
            if (typeMappings != null) {
                modelInfo.setCustomTypeMapping(typeMappings);
            }
        }
        modelInfo.setQualifiedElement(wsdlConfig.isQualifiedElement());
        modelInfo.setDependentValueTypes(wsdlConfig.getDependentValueTypes());
        // Reset to true on every model build. processPortType may clear it for EJB ports, and
        // createModel clears it afterwards regardless.
        m_printSeiValidationWarning = true;
        if (portTypes != null) {
            for (int j = 0; j < portTypes.length; j++) {
                // JMS-specific metadata is merged before the generic port processing, and each
                // port type is added to the model only after its ports have been prepared.
                if (portTypes[j] instanceof JmsEndpointPortType) {
                    processJmsEndpointPortType((JmsEndpointPortType)portTypes[j], modelInfo);
                }
                processPortType(portTypes[j], wsdlConfig.getTargetNamespace(), state);
                modelInfo.add(portTypes[j]);
            }
        }
        return modelInfo;
    }

    /**
     * Reads two internal properties placed on the JMS port type: extra mapping metadata, which is
     * added to the existing metadata, and the flag for mapping SOAPElement to any. Either is
     * skipped when absent.
     */
    private void processJmsEndpointPortType(JmsEndpointPortType jmsPortType, RmiModelInfo modelInfo) {
        JavaWsdlMappingMetadata mappingMetadata =
            (JavaWsdlMappingMetadata)jmsPortType.getProperty("WSA_INTERNAL_MAPPING_METADATA");
        if (mappingMetadata != null) {
            modelInfo.addMappingMetadata(mappingMetadata);
        }
        Boolean soapToAny = (Boolean)jmsPortType.getProperty("WSA_INTERNAL_SOAPELEMENT_TO_ANY");
        if (soapToAny != null) {
            modelInfo.setMapSOAPElementToAny(soapToAny);
        }
    }

    /**
     * Mutates each Port in place. Names are qualified with the target namespace, stateful
     * properties are merged into SOAP ports, and one EJB port with an EJB reference turns off the
     * SEI validation warning for the whole run.
     */
    private void processPortType(PortType portType, String targetNamespace, StatefulConfig state) {
        Port[] ports = portType.getPorts();
        if (ports != null) {
            for (int i = 0; i < ports.length; i++) {
                QName portName = ports[i].getName();
                if (portName != null) {
                    portName = getQname(portName, targetNamespace);
                    ports[i].setName(portName);
                }
                if (state != null && ports[i] instanceof SoapPort) {
                    Properties p = ports[i].getProprietaryProperties();
                    // A Properties object is created and attached when the port has none, so the
                    // merged state settings stay on the port. putAll overwrites keys the port
                    // already had.
                    if (p == null) {
                        p = new Properties();
                        ports[i].setProprietaryProperties(p);
                    }
                    p.putAll(state.getProperties());
                }
                if (ports[i] instanceof EjbPort) {
                    EJBRef ejbRef = ((EjbPort)ports[i]).getEjbRef();
                    if (ejbRef != null) {
                        m_printSeiValidationWarning = false;
                    }
                }
            }
        }
    }

    /**
     * Puts the name into the target namespace when it has no namespace of its own.
     */
    private QName getQname(QName origQName, String targetNamespace) {
        // Example: a port named EchoPort with an empty namespace and target "urn:x" becomes
        // {urn:x}EchoPort. A name that already has a namespace keeps it, but the rebuilt QName has
        // no prefix.
        String localPart = origQName.getLocalPart();
        if (localPart != null) {
            String namespace = origQName.getNamespaceURI();
            // A namespace made only of whitespace counts as missing.
            if (namespace == null || namespace.trim().length() < 1) {
                namespace = targetNamespace;
            }
            origQName = new QName(namespace, localPart);
        }
        return origQName;
    }

    /**
     * Sets the inherited destDir, userClasspath and keepGenerated fields. verbose is turned on
     * only when the logger accepts Level.ALL, which means its level is ALL, and printStackTrace
     * whenever WARNING is loggable.
     */
    private void setup(File outputDir, String classPath) {
        destDir = outputDir;
        if (destDir != null) {
            properties.setProperty("wsdlDirectory", destDir.getAbsolutePath());
        }
        userClasspath = classPath;
        AssemblerMessages.infoUserClasspath(userClasspath);
        keepGenerated = true;
        if (WSACore.getLogger().isLoggable(Level.ALL)) {
            verbose = true;
        }
        if (WSACore.getLogger().isLoggable(Level.WARNING)) {
            printStackTrace = true;
        }
        File wsaJarFile = null;
        try {
            // Locates the jar or directory this class was loaded from through its code source. Any
            // failure, such as a missing code source, is logged and leaves wsaJarFile null.
            wsaJarFile = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Throwable t) {
            AssemblerMessages.severeFailedToLocateWSAJAR(t);
        }
        WSFileSystem fs = getFileSystem();
        // A Java model is created only when no file system or no Java model exists yet. Appending
        // the tool's own location lets the model resolve the tool's classes alongside the user's
        // classes.
        if (fs == null || fs.getJavaModel() == null) {
            //add the jar this tool was loaded from to the classpath of the java model
            if (wsaJarFile != null) {
                classPath = classPath + File.pathSeparator + wsaJarFile.getAbsolutePath();
            }
            JavaModelHelper.createJavaModel(null, classPath);
        }
    }

    /**
     * For JaxRpc this method is used as a convenience. The alternate entry point does the full validation and moves
     * back the configuration from all of the steps
     * 
     * @param serviceName The value of the service element name attribute of the wsdl
     * @param targetNamespace The targetNamespace value of the wsdl
     * @param typeNamespace The namespace of the types element(wsdl)
     * @param wsmConfigFile A file containing the webservice manager information (can be <code>null</code>)
     * @param jaxRpcMapping A jaxRpc mapping xml file (can be <code>null</code>)
     * @param customTypeMapping custom type mapping information uses prior to ws-policy. (can be<code>null</code>)
     * @param importedSchemas Pre-existing schemas which do not need to be regenerated in a jaxRpcType wsdl
     * @param ports A not <code>null</code> list of port descriptors at least one port must exists.
     * @param messageFormat
     * @param strictJaxrpcValidation
     * @return A Model object representing the freshly generated wsdl
     * @throws IOException
     * @throws ValidationException
     */
    public Model createModel(String serviceName, String targetNamespace, String typeNamespace, File wsmConfigFile,
            File jaxRpcMapping, CustomTypeMapping[] customTypeMapping, URL[] importedSchemas, PortType[] ports,
            MessageFormat messageFormat, Boolean strictJaxrpcValidation) throws IOException, ValidationException {
        // A fresh WsdlConfig is built from the arguments, with an explicitly non-empty SOAP action
        // setting.
        WsdlConfig wsdlConfig = new WsdlConfig();
        wsdlConfig.setServiceName(serviceName);
        wsdlConfig.setTargetNamespace(targetNamespace);
        wsdlConfig.setEmptySoapAction(Boolean.FALSE);
        wsdlConfig.setMessageFormat(messageFormat);
        wsdlConfig.setStrictJaxrpcValidation(strictJaxrpcValidation);
        // A null state config means no stateful properties are copied into SOAP ports.
        m_modelInfo = createModelInfo(wsdlConfig, wsmConfigFile, jaxRpcMapping, ports, null, importedSchemas,
                customTypeMapping);
        //signal not to report the sei validation warning, we know its all good.
        setPrintSeiValidationWarning(false);
        // No generation flag is set here, so the actions registered depend on flags left by
        // earlier calls on this tool; on a fresh tool there are none.
        run();
        return getModel();
    }

    public SeiInfo validateSEI(String sei, String classPath, File mappingFile, CustomTypeMapping[] typeMappings,
            URL[] schemas, MessageFormat messageFormat, Boolean strictJaxrpcValidation) throws IllegalArgumentException,
            IOException, ValidationException {
        setup(null, classPath);
        // Wraps the single SEI name into a one-element SOAP port-type array so that it can go
        // through the ordinary model-building path.
        PortType[] portTypes = PortTypeFactory.getSimpleSoapPort(sei, sei, null, "uri", null, null, "1.1", null, null,
                null, null, Boolean.FALSE, Boolean.TRUE);
        Model model =
            createModel("dummy", "dummyTargetNS", null, null, mappingFile, typeMappings, schemas, portTypes,
                messageFormat, strictJaxrpcValidation);
        SeiInfo infos[] = WsdlToJavaTool.getSeiInfo(model);
        // A result is returned only when the model yields exactly one SeiInfo. Null, zero or
        // several entries give null.
        if (null != infos && 1 == infos.length) {
            return infos[0];
        } else {
            return null;
        }

    }

    File getGeneratedWSDL() {
        if (m_wsdl == null) {
            //TBD: what to throw
        }
        return m_wsdl;
    }

    File getGeneratedJaxRpcMapping() {
        return m_jaxRpcMapping;
    }

    public Model getModel() {
        // Returns the model held by the processor used in the last run.
        return processor.getModel();
    }

    /**
     * Left empty so that runs compile nothing; the SEI compilation in compileGeneratedSei is a
     * separate step.
     */
    protected void compileGeneratedClasses() {
        //do not compile any classes
    }

    /**
     * register actions for processor, implement by subclass to register the needed actions
     *
     * @param processor the processor the actions are added to
     */
    protected void registerProcessorActions(Processor processor) {
        // Actions are added in a fixed order: config modeler, capability assertions, WSDL
        // generator, mapping writer. Each is included only when its flag is set.
        if (m_readAndModelOracleWebServicesXML) {
            processor.add(getAction("oracle.webservices.modeler"));
        }
        if (m_generateWSDLCapabilityAssertions) {
            processor.add(new WSDLCapabilityAssertionsGenerator());
        }
        if (m_genWsdl) {
            processor.add(getAction("wsdl.generator"));
        }
        if (m_genMapping) {
            // The mapping is written as java-wsdl-mapping.xml in destDir.
            processor.add(new JavaWsdlMappingWriter(destDir, "java-wsdl-mapping.xml"));
        }
    }

    /**
     * @param genDir -
     *            The temp directory to be used for generation of (SEI interface and supporting classes and beans)
     */
    public void setTempGenerationDirectory(File genDir) {
        m_tempGenDirectory = genDir;
    }

    /**
     * @return The directory in which the SEI interfaces and supporting classes and beans are generated. This is the
     *         same directory as the WSDL destination directory
     */
    public File getTempGenerationDirectory() {
        return m_tempGenDirectory;
    }

    void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /**
     * Collects the generated wsdl, mapping and imported documents.
     */
    @Override
    public void afterHook() {
        // The superclass hook runs first; then the environment's generated-file records are
        // scanned by exact, case-sensitive type name. A later Wsdl or JaxRpcMapping record
        // replaces an earlier one, and imported documents are kept in record order.
        super.afterHook();
        Iterator genFiles = configuration.getEnvironment().getGeneratedFiles();
        ArrayList importedList = new ArrayList();
        while (genFiles.hasNext()) {
            GeneratedFileInfo info = (GeneratedFileInfo)genFiles.next();
            if (info.getType().equals("Wsdl")) {
                // This overwrites a WSDL location set from annotations only when a Wsdl record
                // exists.
                m_wsdl = info.getFile();
            }
            if (info.getType().equals("JaxRpcMapping")) {
                m_jaxRpcMapping = info.getFile();
            }
            if (info.getType().equals("importedDocument")) {
                importedList.add(info.getFile());
            }

        }
        // An empty array, not null, is stored when nothing was imported.
        m_importedDocument = (File[])importedList.toArray(new File[] {});
        collectGeneratedFiles();
    }

    /**
     * Processor hook that prepares the RmiModelInfo before use. Annotations are processed, the
     * Java package is chosen from the first port type's SEI and generic value types are resolved.
     * Other model-info kinds are returned untouched.
     */
    protected ModelInfo getModelInfo() throws ValidationException {
        if (m_modelInfo != null && m_modelInfo instanceof RmiModelInfo) {
            Iterator portTypes = ((RmiModelInfo)m_modelInfo).getPortTypes();
            String packageName = null;
            if (portTypes != null) {
                // Annotation processing runs before the SEI is read below, and the error message
                // there treats a missing SEI as a case where no annotation processor was found.
                if (((RmiModelInfo)m_modelInfo).isJaxrpcWithAnnotations()) {
                    processJSR181Annotations(environment, (RmiModelInfo)m_modelInfo);
                }
                // Only the first port type from the iterator decides the package name.
                if (portTypes != null && portTypes.hasNext()) {
                    PortType info = (PortType)portTypes.next();
                    String sei = info.getSei();
                    if (sei == null) {
                        throw new ValidationException("No SEI found (it may not "
                                + "have been specified or no annotation processor "
                                + "was found).  For non JSR-181 webservices a service interface must be specified"
                                + " using the interfaceName argument.");
                    }
                    packageName = Util.getPackageName(sei);
                }
                // Fallback example: service "Echo Service" gives "jaxrpc.generated." plus the name
                // made into a valid package name by the environment, with a logged warning.
                if (packageName == null) {
                    packageName =
                        "jaxrpc.generated." + environment.getNames().validJavaPackageName(m_modelInfo.getName());
                    AssemblerMessages.warningDefaultingPackageName(packageName);
                }
                m_modelInfo.setJavaPackageName(packageName);

                //check for generics
                processGenericTypes(environment, (RmiModelInfo)m_modelInfo);
            }
        }
        return m_modelInfo;
    }

    /**
     * Detects whether Class offers getTypeParameters. getMethod either returns a Method or throws,
     * and any exception counts as no generics support.
     */
    private boolean hasGenericTypesEnabled() {
        try {
            Method method = Class.class.getMethod("getTypeParameters", (Class[])null);
            return (method != null) ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the parameterized-type processor by reflection with constructor argument true. For
     * each port type it processes the SEI's JavaClass and then stores the processor's current
     * value-type list as the model's dependent value types, replacing the earlier array.
     */
    private void processGenericTypes(ProcessorEnvironment env, RmiModelInfo modelInfo) throws ValidationException {
        //check if generic types
        //return immediately if  not JDK5 type runtime.
        try {
            if (!hasGenericTypesEnabled()) {
                return;
            }
            //resolve the needed classes
            Class paramTypeProcessor = null;
            try {
                // When the processor class is not on the tool's class path, an info message is
                // logged and generics processing is skipped without error.
                paramTypeProcessor = Class.forName(PARAMETERIZED_TYPE_PROCESSOR);
            } catch (ClassNotFoundException e) {
                WSACore.getLogger().info(WSACore.getMsgString("OWS-30140"));
                return;
            }
            Class[] paramTypes = new Class[] { JavaType.class };
            Method methodProcessBean = paramTypeProcessor.getMethod("processBean", paramTypes);
            Method methodGetValueTypes = paramTypeProcessor.getMethod("getValueTypes", null);
            Class[] constructorTypes = new Class[] { boolean.class };
            Constructor constructor = paramTypeProcessor.getConstructor(constructorTypes);
            Object[] args = new Object[] { Boolean.TRUE };
            Object procesorInstance = constructor.newInstance(args);
            Iterator it = modelInfo.getPortTypes();
            while (it.hasNext()) {
                PortType portType = (PortType)it.next();
                try {
                    // A port type whose SEI class cannot be found in the Java model is skipped
                    // silently, and the remaining port types are still processed.
                    JavaClass javaClass = JavaModelHelper.getJavaClass(portType.getSei());
                    //assume valid java class
                    args = new Object[] { javaClass };
                    methodProcessBean.invoke(procesorInstance, args);
                    String[] result = (String[])methodGetValueTypes.invoke(procesorInstance, null);
                    modelInfo.setDependentValueTypes(result);
                } catch (ClassNotFoundException ex) {
                }
            }
        } // catch block for invoke
        catch (NoSuchMethodException ex) {
            throw new ValidationException(ex);
        } catch (IllegalAccessException e) {
            throw new ValidationException(e);
        } catch (InvocationTargetException e) {
            throw new ValidationException(e);
        } catch (InstantiationException e) {
            throw new ValidationException(e);
        }
    }

    //checks that the runtime can read annotations
    private boolean canParse181Annotations() {
        try {
            Method method = Class.class.getMethod(GET_ANNOTATIONS_METHOD, (Class[])null);
            return (method != null) ? true : false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Loads the annotation processor and verifier by name, then works only on the first port type.
     * If it is annotated, the implementation class is verified, the model info is processed, the
     * SEI may be compiled and a user-specified WSDL may replace generation.
     */
    private void processJSR181Annotations(ProcessorEnvironment env, RmiModelInfo modelInfo) throws ValidationException {
        WSACore.getLogger().info(WSACore.getMsgString("OWS-30137"));
        if (!canParse181Annotations()) {
            WSACore.getLogger().info(WSACore.getMsgString("OWS-30138"));
            return;
        }
        WSACore.getLogger().info(WSACore.getMsgString("OWS-30139"));
        // The environment's class loader is used only to check whether the generated SEI already
        // loads.
        ClassLoader cl = env.getClassLoader();
        Class annotationsProcessor = null;
        Class annotationsVerifier = null;
        try {
            // Both classes must load. If either is missing, an info message is logged and the run
            // continues without annotation processing.
            annotationsProcessor = Class.forName(ANNOTATION_PROCESSOR);
            annotationsVerifier = Class.forName(ANNOTATION_VERIFIER);
        } catch (ClassNotFoundException e) {
            WSACore.getLogger().info(WSACore.getMsgString("OWS-30140"));
            return;
        }
        WSACore.getLogger().info(WSACore.getMsgString("OWS-30141"));

        Class[] constructorTypes =
            new Class[] { String.class, File.class, File.class, WSFileSystem.class };
        try {
            // createModelInfo guarantees at least one added port type, so this call normally finds
            // an element.
            PortType pt = (PortType)modelInfo.getPortTypes().next();
            if (pt == null) {
                return;
            }
            Constructor constructor = annotationsProcessor.getConstructor(constructorTypes);
            // With no temp directory set, destDir is used, and the same directory is passed in
            // both File positions of the processor's constructor.
            if (m_tempGenDirectory == null) {
                m_tempGenDirectory = destDir;
            }
            Object[] args =
                new Object[] { env.getClassPath(), m_tempGenDirectory, m_tempGenDirectory, env.getFileSystem() };
            Object procesorInstance = constructor.newInstance(args);

            Class paramTypes[] = new Class[] { PortType.class };
            Method method = annotationsProcessor.getMethod("isAnnotated", paramTypes);
            args = new Object[] { pt };
            Boolean annotated = (Boolean)method.invoke(procesorInstance, args);
            if (!annotated) {
                // The message argument is " " plus the implementation name, or "." when none is
                // set; for example, impl a.EchoImpl gives " a.EchoImpl".
                WSACore.getLogger().info(WSACore.getMsgString("OWS-30142",
                                                              new Object[] {
                                                                  pt.getImpl() != null ? " " + pt.getImpl() : "." }));
                return;
            }
            WSACore.getLogger().info(WSACore.getMsgString("OWS-30143", new Object[] { pt.getImpl() }));
            //verify
            WSACore.getLogger().info(WSACore.getMsgString("OWS-30144", new Object[] { pt.getImpl() }));
            paramTypes = new Class[] { String.class };
            method = annotationsVerifier.getMethod("verifyAnnotatedImplementationClass", paramTypes);
            args = new Object[] { pt.getImpl() };
            // The verifier method is called with a null target, so it is static. It receives the
            // implementation class name, and an invalid result stops the run with the verifier's
            // message.
            VerifyResult result = (VerifyResult)method.invoke(null, args);
            if (!result.isValid()) {
                throw new ValidationException(WSACore.getMsgString("OWS-30146",
                                                                   new Object[] { result.getMessage() }));
            }
            //passed verification
            //process
            paramTypes = new Class[] { oracle.j2ee.ws.common.processor.config.RmiModelInfo.class };
            method = annotationsProcessor.getMethod("process", paramTypes);
            args = new Object[] { m_modelInfo };
            method.invoke(procesorInstance, args);
            WSFileSystem fileSystem = env.getFileSystem();
            // The SEI is compiled only when there is no file system or the file system does not
            // generate from source.
            if (fileSystem == null || !fileSystem.performsSourceBasedGeneration()) { //case when we need to compile
                                                                                     // the SEI interface

                compileGeneratedSei(pt, cl, env.getClassPath());
            }
            //  now get wsdl if there
            method = annotationsProcessor.getMethod("getUserSpecifiedWsdl", (Class[])null);
            // A non-null string means the annotations point at an existing WSDL instead of asking
            // for one to be generated.
            String wsdlFileStr = (String)(method.invoke(procesorInstance, (Object[])null));
            if (wsdlFileStr != null) {
                //fix the resourcePath
                String baseDir = System.getProperty("oracle.wsa.basedir");
                // A relative WSDL path is resolved against the base directory from the system
                // property, but only when that property is set and not blank.
                if (baseDir != null && !baseDir.trim().equals("")) {
                    try {
                        wsdlFileStr = fixWsdlLocation(new File(baseDir), wsdlFileStr);
                    } catch (Exception e) {
                        throw new ValidationException(e);
                    }
                }
                File wsdlFile = new File(wsdlFileStr);
                WSACore.getLogger().info(WSACore.getMsgString("OWS-30145",
                                                              new Object[] { wsdlFile.getAbsolutePath() }));
                // Clears the flag that registerProcessorActions reads to add the WSDL generator,
                // and records the user WSDL as the result.
                m_genWsdl = false;
                m_wsdl = wsdlFile;
                // Port information in the model is updated from the WSDL's file URI.
                BaseEndpointMetadataBuilder.updatePortInfo(wsdlFile.toURI().toString(), modelInfo, null);
            }

        } catch (NoSuchMethodException e) {
            throw new ValidationException(e);
        } catch (IllegalAccessException e) {
            throw new ValidationException(e);
        } catch (InvocationTargetException e) {
            throw new ValidationException(e);
        } catch (InstantiationException e) {
            throw new ValidationException(e);
        }

    }

    /**
     * if the file is not absolute it will will be relative to base dir, cs case were relative paths starts with "/"
     * @param baseDir
     * @param loc
     * @return the absolute path of the location
     */
    private String fixWsdlLocation(File baseDir, String loc) {
        // Returns null or an empty location unchanged. Example: baseDir /work and loc
        // wsdl/Echo.wsdl give /work/wsdl/Echo.wsdl, while an absolute loc is kept. The result is
        // always absolute, resolved against the working directory if baseDir itself is relative.
        File f;
        if (loc == null || loc.length() == 0) {
            return loc;
        }
        if (baseDir != null) {
            f = new File(loc);

            if (!f.isAbsolute()) {
                f = new File(baseDir, loc);
            }
        } else {
            loc.replace('/', File.separatorChar);
            loc.replace('\\', File.separatorChar);
            f = new File(loc);
        }

        return f.getAbsolutePath();

    }

    /**
     * Loads and initializes the SEI through the given class loader. Only when that fails is the
     * port type's interface source compiled into the temp generation directory.
     */
    private void compileGeneratedSei(PortType pt, ClassLoader cl, String classPath) throws CompilerException {
        String seiClass = pt.getSei();
        try {
            Class.forName(seiClass, true, cl);
        } catch (ClassNotFoundException ex) {
            Compiler.compile(pt.getInterfaceFile(),
                             classPath, m_tempGenDirectory.getAbsolutePath());
        }
    }
    
    public void setMappingMetadata(JavaWsdlMappingMetadata mapping) {
        // Must be set before createModelInfo runs, where this metadata becomes the base that
        // mapping-file metadata is added to.
        this.mappingMetadata = mapping;
    }            

    /**
     * These class names are loaded reflectively with Class.forName, so they resolve through this
     * class's own loader.
     */
    private static final String ANNOTATION_PROCESSOR = "oracle.j2ee.ws.common.metadata.annotation.EndpointAnnotationProcessor";
    private static final String ANNOTATION_VERIFIER = "oracle.j2ee.ws.common.metadata.annotation.AnnotationsVerifierEx";
    private static final String GET_ANNOTATIONS_METHOD = "getDeclaredAnnotations";
    private static final String PARAMETERIZED_TYPE_PROCESSOR =
        "oracle.j2ee.ws.common.metadata.annotation.ParameterizedTypeProcessor";
    private static final String GET_TYPE_PARAMETERS_METHOD = "getTypeParameters";    
    
    private JavaWsdlMappingMetadata mappingMetadata;
    
    /**
     * Runs per port type independently of m_modelInfo and run. Classes are loaded, a class-based
     * or source-based modeler is chosen, the WSDL is generated, partner links are added, and the
     * files are saved and optionally followed by wrapper beans. The returned array is the one
     * saved for the last port type, or null when ports is empty.
     */
    public File[] genWSDL(String classPath, PortType[] ports, URL[] schemas, File outputDir) throws ValidationException {
        File[] wsdlFiles = null;
        // A null classpath is treated as empty, so classes then come only from the parent loader:
        // the tool's own, so that user classes share its javax.jws annotations (under Ant too).
        ClassLoader classLoader = new URLClassLoader(ProcessorEnvironment.pathToURLs(classPath == null ? "" : classPath),
            JavaToWsdlTool.class.getClassLoader());
        for (PortType port : ports) {
            Class seiClass = null;
            Class sebClass = null;
            // needs to load the classes from classPath
            try {
                if (port.getSei() != null) {
                    // Only names that are present are loaded. Either name failing to load stops
                    // everything with a ValidationException.
                    seiClass = classLoader.loadClass(port.getSei());
                }
                if (port.getImpl() != null) {
                    sebClass = classLoader.loadClass(port.getImpl());
                }
            } catch (ClassNotFoundException e) {
                throw new ValidationException(e);
            }
            // when seiClass and sebClass are not provided from RmiModelInfo,
            // then use the interfaceFile and implFile for source-based WSDL generation
            WSDLGenerationModeler modeler = null;
            // Source files are used only when neither class name was given; if just one is given,
            // the class-based modeler receives null for the other.
            boolean sourceBased = (seiClass == null && sebClass == null);
            if (sourceBased) {
                modeler = getModelerBySource(port.getInterfaceFile(), port.getImplFileName(), null);
            } else {
                modeler = getModelerByClass(seiClass, sebClass, classLoader);
            }
            WSDLGeneratorContext wsdlContext = buildModel(modeler, outputDir, classLoader, sourceBased);
            WSDLGenerator generator = new WSDLGenerator(wsdlContext);
            // The WSDL generator uses the tool's file system when it works from source.
            generator.setFileSystem(getFileSystem()); // needed for source-based WSDL generation
            ServiceEndpointContract wsdlContract = null;
            try {
                wsdlContract = generator.generate();

                // Partner links are added only when the mapping model reports an async service,
                // and must be added before saveToFile writes the contract.
                WebServiceAnnotationParser.addPartnerLinks(
                        modeler.getMappingModel().getAsyncService() != null, 
                        wsdlContext, 
                        wsdlContract);
                        
                wsdlFiles = generator.saveToFile(wsdlContract);
            } catch (Exception e) {
                throw new ValidationException(e);
            }

            // When the WSDL is from URL, do not generate wrapper beans
            if (wsdlContext.getSchemaLocation() != null) {
                continue;
            }
            try {
                // Wrapper beans are written under the canonical path of the output directory, for
                // the SEI held in the WSDL context.
                WrapperBeanGenerator wrapperGen = new WrapperBeanGenerator(getFileSystem(), outputDir.getCanonicalPath());
                wrapperGen.generate(wsdlContext.getServiceEndpointInterface());
            } catch (Exception e) {
                throw new ValidationException(e);
            }

        }
        return wsdlFiles;
 
    }

    private WSDLGenerationModeler getModelerByClass(Class seiClass, Class sebClass, ClassLoader classLoader) {
        // The implementation class and class loader go into the endpoint info, and both classes
        // are also set explicitly before the modeler is built.
        ServiceEndpointInfo info = new ServiceEndpointInfo(sebClass, classLoader);
        info.setEndpointInterfaceClass(seiClass);
        info.setEndpointBeanClass(sebClass);
        return new WSDLGenerationModeler(info, classLoader);
    }

    private WSDLGenerationModeler getModelerBySource(String interfaceFile, String implFileName, String contractName) 
            throws ValidationException {
        try {
            // A ClassNotFoundException raised while modeling the source files is rethrown as
            // ValidationException; the only caller passes a null contract name.
            return new WSDLGenerationModeler(interfaceFile, implFileName, contractName);
        } catch (ClassNotFoundException e) {
            throw new ValidationException(e);
        }
    }

    private WSDLGeneratorContext buildModel(WSDLGenerationModeler modeler, File outputDir, ClassLoader classLoader, boolean sourceBased) throws ValidationException {
        // buildModel must run before the context is read, since the context comes from the built
        // model. The context is then given the output directory, inline schemas and a schema
        // locator bound to the same class loader.
        modeler.buildModel();
        WSDLGeneratorContext wsdlContext = modeler.getWSDLGeneratorContext();
        wsdlContext.setWsdlDir(outputDir);
        wsdlContext.setInlineSchema(true);
        wsdlContext.setSchemaLocator(new SchemaLocator(classLoader));
        
        AsyncService asyncService = modeler.getMappingModel().getAsyncService();
        boolean isAsyncService = (asyncService != null);
        // For async services, the context is converted in place before being returned, using the
        // same class loader and the source-based flag.
        if (isAsyncService) {
            AsyncServiceWsdlProcessor processor = new AsyncServiceWsdlProcessor();
            processor.convert(wsdlContext, asyncService, classLoader, sourceBased);
        }
        
        return wsdlContext;
    }

    
}
