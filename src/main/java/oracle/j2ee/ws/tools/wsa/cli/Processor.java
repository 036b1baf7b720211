/*
 * Turns a map of parsed command-line options into calls on the assembler, utility and
 * code-generation tools, with one operation per mode name. The three-argument execute records the
 * base directory in a system property. The seven-argument execute swaps the thread's context class
 * loader, pushes proxy and timeout options into system properties, validates option combinations
 * and dispatches on the mode name; its finally block restores the loader and blanks the property.
 * Most modes pick a JAX-WS or JAX-RPC path from the dataBinding value. Several helpers write back
 * into the shared option map, and the static previousClassLoader links each push to its pop.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import HTTPClient.AuthorizationInfo;
import HTTPClient.AuthorizationPrompter;
import HTTPClient.NVPair;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.wsdl.WSDLException;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.processor.modeler.OracleWebServicesClientModeler;
import oracle.j2ee.ws.common.processor.util.JavaSourceCharsetEncoder;
import oracle.j2ee.ws.common.processor.util.WsaDiskBasedFileSystem;
import oracle.j2ee.ws.common.tools.api.AsyncServiceImplConfig;
import oracle.j2ee.ws.common.tools.api.AsyncWsdlToJavaConfig;
import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.GenAsyncMethodOption;
import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.RuntimePlatform;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.SyncToAsyncConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.api.WebServiceClientType;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.common.util.VersionUtil;
import oracle.j2ee.ws.common.wsdl.framework.ParseException;
import oracle.j2ee.ws.server.portability.PlatformAdapterManager;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorException;
import oracle.j2ee.ws.tools.jaxws.wsdl.ModelBuilderException;
import oracle.j2ee.ws.tools.wsa.Assembler;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.DDConfig;
import oracle.j2ee.ws.tools.wsa.Packager;
import oracle.j2ee.ws.tools.wsa.PortTypeFactory;
import oracle.j2ee.ws.tools.wsa.PreDeployer;
import oracle.j2ee.ws.tools.wsa.SchemaTool;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.WsdlCompleter;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsAssembler;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsEjbAssembler;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsWsdlToJavaTool;
import oracle.j2ee.ws.tools.wsa.protocols.classpath.ClasspathUrlConnection;
import oracle.webservices.ConnectionConfig;
import oracle.webservices.ConnectionConfigBean;
import oracle.webservices.transport.JmsAddress;

import org.xml.sax.SAXException;

/*
 * Static helper class for processing the command line arguments and
 * invoking the appropriate operations on the WS-Assembler plug-ins that exist
 * under the package <code>oracle.j2ee.ws.tools.wsa</code>.
 */
public class Processor extends CommonProcessorTools {
    // no instances of this class are allowed
    private Processor() {
    }
    
    static  {
        // Runs once at class load: the generic platform adapters are reset while this class's own
        // loader is the context loader. The pop sits in finally so the caller's loader comes back
        // even if the reset throws. Null is passed because no option map exists yet.
        pushContextClassLoader(null);
        try {
            PlatformAdapterManager.resetToGenericAdapters();
        } finally {
            popContextClassLoader();
        }
    }
    
    public static final String DEFAULT_PACKAGE_NAME = "oracle.generated";
    
    /**
     * Computed once when the class loads: the product name, then version and build number in
     * parentheses separated by a comma. The version mode prints it.
     */
    private static final String PLATFORM_VERSION =
        VersionUtil.getJAXRPCProductName() +
        " (" + VersionUtil.getJAXRPCVersion() + ", " + VersionUtil.getJAXRPCBuildNumber() + ")";
    
    /**
     * Multiplier that turns second values into milliseconds; wsdlTimeout and receiveTimeout both
     * go through it, so 30 becomes 30000.
     */
    public static final int MILLI_UNIT = 1000;
    /**
     * Value written into a dataBinding option that the user left unset, and the value that
     * checkForOptionConflicts and validateJaxWsDataBindingGenWSDLOptions compare against without
     * regard to case.
     */
    public static final String JAXB20_BINDING = "jaxb20";
    
    
    /*
     * Switches on the mode selected and calls the Assembler and Util
     * methods, converting from a Map of options to the appropriate objects
     * required by the call.
     */
    public static void execute(Mode mode, Map options) throws ValidationException, IOException,
    WSDLException, CommandLineException, ClassNotFoundException, WsdlValidationException,
    StatefulConfig.InvalidStatefulConfigException, ModelBuilderException {
        
        // Stays null unless a baseDir option is given, and that null reaches every helper that
        // resolves WSDL or schema locations against a base directory.
        File baseDir = null;
        String baseDirPath = getArgumentNoLog(options, "baseDir");
        if (baseDirPath != null) {
            // The property is set before delegating so that code reading oracle.wsa.basedir during
            // the run sees the chosen directory. The delegate blanks it again in its finally
            // block.
            System.setProperty("oracle.wsa.basedir", baseDirPath);
            baseDir = new File(baseDirPath);
        }
        
        // Clears any charset left over from an earlier run in the same JVM. The overload below
        // clears it again, so callers that skip this entry point get the same reset.
        JavaSourceCharsetEncoder.setEncoding(null);
        //Pass null for extraHandler,extraProxyConfig and extraPorts
        execute(mode, options, baseDir, null, null, null, null);
        // reset the basedir property at end of execution
        System.setProperty("oracle.wsa.basedir", "");
    }
    
    /**
     * Entry point for programmatic callers that supply extra handlers, proxy settings, ports or
     * port types. Any of these may be null. Non-null handlers fail in validateHandlerSupport for
     * modes that do not support handlers.
     */
    public static void execute(Mode mode, Map options, File baseDir, Handler[] extraHandler,
    ProxyConfig extraProxyConfig, Port[] extraPorts, PortType[] extraPortType)
    throws ValidationException, IOException,
    WSDLException, CommandLineException, StatefulConfig.InvalidStatefulConfigException,
    WsdlValidationException, ModelBuilderException, ClassNotFoundException {
        
        
        try {
            // Reset here as well as in the three-argument execute, so callers that enter through
            // this overload also start with no charset.
            JavaSourceCharsetEncoder.setEncoding(null);
            
            // Pushed first so every later step, including the mode itself, runs with this class's
            // loader as the context loader. The matching pop is in the finally block, so an
            // exception from any step below still restores the caller's loader.
            pushContextClassLoader(options);
            // Only the first classpath entry is handed to the classpath URL handler, and nothing
            // happens when no classpath is given.
            initClasspathUrlConnection(options);
            // Copied before any mode runs, so WSDL fetches in any mode see the proxy and
            // wsdlTimeout settings as system properties.
            copyGlobalOptionsToSystemProperties(options);
            // Option conflicts and handler support are checked before any file is touched, so an
            // invalid combination stops the run before output is written.
            checkForOptionConflicts(options);
            validateHandlerSupport(mode, extraHandler);
            setGlobalLogLevel(options);
            printOptions(options);
            
            // Dispatch uses exact, case-sensitive string equality. A name matching no branch
            // reaches the final else and throws OWS-30022 with INVALID_MODE. The version branch
            // prints the cached product string and does no other work.
            String modeName = mode.getName();
            
            if (modeName.equals("version")) {
                System.out.println(PLATFORM_VERSION);
            } else if (modeName.equals("genWsdl")) {
                // Both genWsdl and jaxwsGenWsdl end up here; the jaxws variant only differs by
                // first making jaxb20 the default dataBinding.
                genWsdl(options, extraHandler, extraPorts, extraPortType, baseDir);
            } else if (modeName.equals("analyze")) {
                analyzeWsdl(options, baseDir);
            } else if (modeName.equals("genValueTypes")) {
                genValueTypes(options, baseDir);
            } else if (modeName.equals("fetchWsdl")) {
                fetchWsdl(options, baseDir);
            } else if (modeName.equals("genInterface")) {
                // The genInterface mode goes to a method named getInterface; it generates code and
                // returns nothing.
                getInterface(options, baseDir);
            } else if (modeName.equals("genImpl")) {
                genImpl(options, baseDir);
            } else if (modeName.equals("genQosWsdl")) {
                updateWsdl(options, baseDir);
            } else if (modeName.equals("topDownAssemble")) {
                topDownAssemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts, extraPortType);
            } else if (modeName.equals("assemble")) {
                assemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts, extraPortType);
            } else if (modeName.equals("genProxy")) {
                genProxy(options, baseDir, extraHandler, extraPorts);
            } else if (modeName.equals("preDeploy")) {
                preDeploy(options, baseDir);
            } else if (modeName.equals("genAsyncClient")) {
                // Making jaxb20 the default before delegating means isNotJaxRpcDatabinding later
                // returns true unless the user explicitly passed true or false, so this mode takes
                // the JAX-WS path by default.
                useJaxb20DatabindingAsDefault(options);
                genAsyncClient(options, baseDir, extraHandler, extraPorts);
            } else if (modeName.equals("genAsyncInterfaces")) {
                genAsyncInterfaces(options, baseDir);
            } else if (modeName.equals("genAsyncServiceSkeleton")) {
                genAsyncServiceSkeleton(options, baseDir);
            }else if (modeName.equals("genAsyncService")) {
                useJaxb20DatabindingAsDefault(options);
                // The argument order here is baseDir then options, the reverse of its sibling
                // methods.
                genPOJOAsyncService(baseDir, options);
            } else if (modeName.equals("genDDs")) {
                genDDs(options, extraHandler, extraPorts, extraPortType, baseDir);
            } else if (modeName.equals("genDeploymentPlan")) {
                genDeploymentPlan(options, baseDir);
            } else if (modeName.equals("genApplicationDescriptor")) {
                genApplicationXml(options);
            } else if (modeName.equals("genConcreteWsdl")) {
                genConcreteWsdl(options, baseDir);
            } else if (modeName.equals("ejbAssemble")) {
                ejbAssemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts);
            } else if (modeName.equals("jmsAssemble")) {
                // jmsAssemble receives neither the base directory nor the extra proxy
                // configuration, and ignores extra port types.
                jmsAssemble(options, extraHandler, extraPorts);
            } else if (modeName.equals("plsqlAssemble") ||
            modeName.equals("sqlAssemble") ||
            modeName.equals("aqAssemble") ||
            modeName.equals("dbJavaAssemble")) {
                // The four database modes share one method and pass the mode name on, so
                // dbAssemble and the DBPortType can tell them apart; only plsqlAssemble gets a
                // derived serviceName.
                dbAssemble(options, baseDir, extraHandler,
                extraProxyConfig, extraPorts,
                modeName);
            }else if (modeName.equals("corbaAssemble")) {
                corbaAssemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts);
            } else if (modeName.equals("jaxwsGenInterface")) {
                useJaxb20DatabindingAsDefault(options);
                // The jaxws-prefixed modes from here down reuse the ordinary handlers. Each
                // differs from its plain counterpart only in forcing jaxb20 as the default
                // dataBinding before the call.
                getInterface(options, baseDir);
            } else if (modeName.equals("jaxwsGenImpl")) {
                useJaxb20DatabindingAsDefault(options);
                genImpl(options, baseDir);
            } else if (modeName.equals("jaxwsAssemble")) {
                useJaxb20DatabindingAsDefault(options);
                assemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts, extraPortType);
            } else if (modeName.equals("jaxwsEjbAssemble")) {
                // Unlike the other jaxws modes, this one has no plain counterpart and always uses
                // the JAX-WS EJB assembler, whatever the dataBinding value is.
                useJaxb20DatabindingAsDefault(options);
                jaxwsEjbAssemble(options, baseDir, extraHandler, extraProxyConfig,
                extraPorts, extraPortType);
            } else if (modeName.equals("jaxwsGenProxy")) {
                useJaxb20DatabindingAsDefault(options);
                genProxy(options, baseDir, extraHandler, extraPorts);
            } else if (modeName.equals("jaxwsGenValueTypes")) {
                useJaxb20DatabindingAsDefault(options);
                genValueTypes(options, baseDir);
            } else if (modeName.equals("jaxwsGenWsdl")) {
                useJaxb20DatabindingAsDefault(options);
                genWsdl(options, extraHandler, extraPorts, extraPortType, baseDir);
            }else {
                throw new CommandLineException("OWS-30022", new Object[] {modeName},
                CommandLineException.INVALID_MODE);
            }
        } finally {
            // Runs on success and on failure, so the next run in the same JVM starts with the
            // caller's loader and an empty base-directory property.
            popContextClassLoader();
            // reset the basedir property at end of execution
            System.setProperty("oracle.wsa.basedir", "");
        }
    }
    
	private static void preDeploy(Map options, File baseDir)
	    throws CommandLineException, IOException {
		
		// The input and ear files are read with the required flag set to true, while the output
		// directory and classpath may come back as given or null.
		PreDeployer pd = new PreDeployer(getFile(options, "input", true),
		    getDir(options, "output"),
		    getFile(options, "ear", true),
		    getArgumentNoLog(options, "classpath"));
		try {
			pd.preDeploy();
		} catch (ParserConfigurationException e) {
			// Both parser failures are turned into CommandLineException with OTHER_REASON; the
			// stack trace is printed only in debug mode.
			if (WSACore.isDebug()) {
				e.printStackTrace();
			}
			throw new CommandLineException("Internal Error " + e.getMessage(),
			    CommandLineException.OTHER_REASON);
		} catch (SAXException e) {
			if (WSACore.isDebug()) {
				e.printStackTrace();
			}
			throw new CommandLineException("Internal Error" + e.getException(),
			    CommandLineException.OTHER_REASON);
		}
	}
    
    /**
     * Prints nothing unless debug is on. User-specified options go on one line, each preceded by a
     * space. Classpath is excluded from that line and printed separately whenever the map has an
     * entry for it, user-specified or not.
     */
    private static void printOptions(Map<String,Option> options) {
		
        if(WSACore.isDebug()) {
			System.out.println("User specified Options are");
            
			for (String key : options.keySet()) {
				Option option = options.get(key);
				if(option.isUserSpecified() && !key.equals("classpath")) {
					// keep password values out of the debug output
					String value = key.toLowerCase().contains("password") ? "****" : option.getValue();
					System.out.print(" " + key + " " + value);
				}
            }
            
			System.out.println();
			Option option = options.get("classpath");
			if(option != null)
				System.out.println("Classpath is " + option.getValue());
		}
	}
    
    /**
     * Makes jaxb20 the dataBinding unless the user specified one.
     *
     */
    public static void useJaxb20DatabindingAsDefault(Map options) throws CommandLineException {
        // Only an existing entry that the user did not set is changed. If the map has no
        // dataBinding entry, or the user gave any value, the map stays as it was.
        Option dataBindingOption = (Option)options.get("dataBinding");
        if(dataBindingOption != null && ! dataBindingOption.isUserSpecified())
            dataBindingOption.setValue(JAXB20_BINDING);
    }
    
    /**
     * Handles genQosWsdl: the resolved WSDL URL, the output directory and the required ddFileName
     * file go to Util.addCapabilityAssersions.
     */
    private static void updateWsdl(Map options, File baseDir)
    throws IOException, ValidationException, MalformedURLException, CommandLineException {
        Util util = new Util();
        
        util.addCapabilityAssersions(
        getWSDLLocation(baseDir, options),
        getDir(options, "output"),
        getFile(options, "ddFileName", true));
    }
    
    
    private static void corbaAssemble(Map options, File baseDir, Handler[] extraHandler,
    ProxyConfig extraProxyConfig, Port[] extraPorts)
    throws CommandLineException, IOException, ValidationException, WSDLException, MalformedURLException {
        // Needs an application name, a war or an ear, and also an output directory. For example, a
        // war with no output still throws OWS-30159, and so does output with none of the three.
        if (!((getArgumentNoLogWithNameCheck(options, "appName") != null) ||
        (getFile(options, "war", false) != null) ||
        (getFile(options, "ear", false) != null)) ||
        (getDir(options, "output") == null)) {
            throw new CommandLineException("OWS-30159", null,
            CommandLineException.MISSING_REQUIRED_OPTION);
        }
        
        // The port type's ports come from getPortTypes with the uri from getUri, which is the uri
        // option or else the application name, with a leading slash added.
        Assembler.corbaAssemble(
        getCorbaEndpointPortType(options,
        getUri(options),
        extraHandler,
        extraPorts),
        getArgumentNoLogWithNameCheck(options, "appName"),
        getFile(options, "ear", false),
        getFile(options, "war", false),
        getWsdlConfig(options),
        getDDConfig(options),
        getFile(options, "mappingFileName", true),
        getCustomTypeMappings(options),
        getSchemaLocation(baseDir, options),
        getDir(options, "output"),
        extraProxyConfig,
        getArgument(options, "classpath"));
    }
    
    
    private static void dbAssemble(Map options, File baseDir, Handler[] extraHandler,
    ProxyConfig extraProxyConfig, Port[] extraPorts, String modeName)
    throws IOException, ValidationException, CommandLineException, WSDLException, MalformedURLException {
           
           // For plsqlAssemble with no serviceName, the name is built from the application name;
           // appName hr gives hr_Service. If the appName lookup throws, the value stays as it was
           // but is still flagged as user-specified. The serviceName entry is expected to exist in
           // the map.
           if (modeName.equals("plsqlAssemble")) {
               String serviceName = getArgumentNoLog(options, "serviceName");
               if (serviceName == null) {
                   Option option = (Option)options.get("serviceName");
                   try {
                       option.setValue(getArgumentNoLogWithNameCheck(options, "appName") + "_Service");
                   } catch (CommandLineException ignore) {}
                   option.setUserSpecified(true);
                   // The changed Option is put back under its own name, so later getArgument calls
                   // in this run see the derived service name.
                   options.put(option.getName(), option);
               }
           }
           
           // getDbPortType receives the mode name, so the same call serves PL/SQL, SQL, AQ and
           // database Java assembly.
           Assembler.dbAssemble(
           getDbPortType(options, getUri(options), extraHandler, extraPorts, modeName),
           getArgumentNoLog(options, "classpath"),
           getArgumentNoLogWithNameCheck(options, "appName"),
           getFile(options, "ear", false),
           getFile(options, "war", false),
           getWsdlConfig(options),
           getDDConfig(options),
           extraProxyConfig,
           getFile(options, "mappingFileName", true),
           getCustomTypeMappings(options),
           getSchemaLocation(baseDir, options),
           getDir(options, "output"),
           WSACore.getLogger());
       }
    
       private static void jmsAssemble(Map options, Handler[] extraHandler, Port[] extraPorts)
       throws CommandLineException, IOException, ValidationException {
           // Rejects more than one input before any port type is built; a single input, or none,
           // goes on as the JMS endpoint's input file.
           checkForSingleInput(options);
           Assembler.jmsEndpoint(
           getJmsEndpointPortType(options, getUri(options), extraHandler, extraPorts),
           getArgumentNoLogWithNameCheck(options, "appName"),
           getFile(options, "ear", false),
           getFile(options, "war", false),
           getWsdlConfig(options),
           getDDConfig(options),
           getFile(options, "input", false),
           getArgument(options, "classpath"),
           getDir(options, "output"));
       }
    
       private static void ejbAssemble(Map options, File baseDir, Handler[] extraHandler,
       ProxyConfig extraProxyConfig, Port[] extraPorts)
       throws CommandLineException, ValidationException, IOException, WSDLException, MalformedURLException {
           checkForSingleInput(options);
           // The single input file is passed as the EJB jar, both to the port-type builder and to
           // the assembler itself.
           PortType[] portTypes = getEjbPortTypes(options, extraHandler, extraPorts,
           getFile(options, "input", false));
           Assembler.ejbAssemble(portTypes, getFile(options, "input", false), getDir(options, "output"),
           getFile(options, "ear", false), getArgument(options, "ejbName"),
           getArgumentNoLogWithNameCheck(options, "appName"),
           getArgument(options, "classpath"),
           getFile(options, "mappingFileName", true),
           getCustomTypeMappings(options),
           getSchemaLocation(baseDir, options),
           getWsdlConfig(options),
           extraProxyConfig,
           getDDConfig(options),
           true);
       }
    
       private static void genConcreteWsdl(Map options, File baseDir)
       throws WSDLException, IOException, MalformedURLException, CommandLineException {
           WsdlCompleter completetor = new WsdlCompleter();
           // The output option is read as a file, not a directory. The singleService and
           // importAbstractWsdl booleans are unboxed, so both options need values.
           completetor.complete(getWSDLLocation(baseDir, options),
           getFile(options, "output", false),
           getBooleanArgument(options, "singleService").booleanValue(),
           getBooleanArgument(options, "importAbstractWsdl").booleanValue());
       }
    
       private static void genApplicationXml(Map options) throws CommandLineException, IOException {
           String context = getArgumentWithNameCheck(options, "context");
           // j2ee13 defaults to false when the option has no value, because the getter returns
           // null in that case.
           boolean j2ee13 = false;
           if (getBooleanArgument(options, "j2ee13") != null) {
               j2ee13 = getBooleanArgument(options, "j2ee13");
           }
           
           // The single-input check runs after the context lookup, so a bad context name is
           // reported before a duplicate input.
           checkForSingleInput(options);
           Packager.createApplicationXml(getDir(options, "input"), getDir(options, "output"), context, j2ee13);
       }
    
       /**
        * Chooses the generator by dataBinding. The JAX-WS generator's GeneratorException is
        * wrapped in ValidationException. The else branch calls a different genProxy overload whose
        * parameters are ordered options, handlers, baseDir, ports.
        */
       private static void genProxy(Map options, File baseDir,
       Handler[] extraHandler, Port[] extraPorts)
       throws CommandLineException, ValidationException, IOException, WsdlValidationException,
       WSDLException {
           if (isNotJaxRpcDatabinding(options)) {
               try {
                   generateJaxWsProxy(baseDir, options);
               } catch(GeneratorException e) {
                   throw new ValidationException(e);
               }
           } else {
               genProxy(options, extraHandler, baseDir, extraPorts);
           }
       }
    
       /**
        * The JAX-WS path checks the SDO settings first, since that check may fill in
        * schemaLocation. A JAX-RPC dataBinding falls back to ordinary JAX-RPC proxy generation.
        */
       private static void genAsyncClient(Map options, File baseDir,
       Handler[] extraHandler, Port[] extraPorts)
       throws CommandLineException, ValidationException, IOException, WsdlValidationException,
       WSDLException {
           if(isNotJaxRpcDatabinding(options)) {
               sdoDataBindingValidation(options, baseDir);
               try {
                   generateJaxWsAsyncClient(baseDir, options);
               } catch(GeneratorException e) {
                    throw new ValidationException(e);
               }
           } else {
               genProxy(options, extraHandler, baseDir, extraPorts);
           }
       }
    
    
    /**
     * Implementation generation exists only for the JAX-WS path. A true or false dataBinding
     * throws OWS-30167, naming the mode, the option and the value it needs.
     */
    private static void genImpl(Map options, File baseDir)
    throws ValidationException, IOException, CommandLineException {
        if(isNotJaxRpcDatabinding(options)) {
            try {
                generateJaxWsImplementation(baseDir, options);
            } catch(GeneratorException e) {
                 throw new ValidationException(e);
            }
        } else {
            throw new CommandLineException("OWS-30167",
            new Object[] {"genImpl", "-dataBinding", "JAXB20"}, 0);
        }
    }
    
    private static void fetchWsdl(Map options, File baseDir) throws WSDLException,
    MalformedURLException, CommandLineException {
        // Stays null unless both the user and the password are given, so a user without a password
        // means no credentials are sent.
        ConnectionConfig connectionConfig = null;
        final String user = getArgumentNoLog(options, "basicAuthUser");
        final String pwd = getArgumentNoLog(options, "basicAuthPassword");
        
        if (user != null && pwd != null) {
            connectionConfig = new ConnectionConfigBean();
            connectionConfig.setAuthorizationPrompter(
            new AuthorizationPrompter() {
                // Returns the same fixed pair for every challenge, whatever the realm and whether
                // or not it comes from a proxy.
                public NVPair getUsernamePassword(
                AuthorizationInfo challenge,
                boolean forProxy) {
                    return new NVPair(user, pwd);
                }
            }
            );
        }
        
        try {
            (new Util()).fetchWSDL(getWSDLLocation(baseDir, options),
            getDir(options, "output"),
            connectionConfig);
        } catch (IllegalArgumentException e) {
        }
    } 
    
    private static void assemble(Map options, File baseDir, Handler[] extraHandler,
    ProxyConfig extraProxyConfig, Port[] extraPorts, PortType[] extraPortType)
    throws CommandLineException, IOException, ValidationException,
    WSDLException, MalformedURLException, ClassNotFoundException {
        // The JAX-WS assembler is built from the raw option map alone; the extra handlers, proxy
        // configuration, ports and port types reach only the JAX-RPC path.
        if(isNotJaxRpcDatabinding(options)) {
            JaxwsAssembler assembler = new JaxwsAssembler(options);
            assembler.assemble();
        } else {
            jaxRpcAssemble(options, baseDir, extraHandler, extraProxyConfig, extraPorts, extraPortType);
        }
    }
    
    private static void jaxwsEjbAssemble(Map options, File baseDir, Handler[] extraHandler,
            ProxyConfig extraProxyConfig, Port[] extraPorts, PortType[] extraPortType)
            throws CommandLineException, IOException, MalformedURLException,
            ClassNotFoundException, ValidationException {
        // Only the option map is passed; the extra handlers, proxy configuration and ports handed
        // to this method are not given to the JAX-WS EJB assembler.
        JaxwsEjbAssembler assembler = new JaxwsEjbAssembler(options);
        try {
            assembler.ejbAssemble();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }
    
    private static void jaxRpcAssemble(Map options, File baseDir, Handler[] extraHandler,
    ProxyConfig extraProxyConfig, Port[] extraPorts, PortType[] extraPortType)
    throws CommandLineException, IOException, ValidationException,
    WSDLException, MalformedURLException {
        // The raw uri is read before getUri adds the application-name fallback, because the loop
        // below needs to know whether the user supplied a uri.
        String uri = getArgument(options, "uri");
        boolean isUriSetByUser = ((uri != null) ? true : false);
        
        uri = getUri(options);
        
        PortType[] pt =
        getPortTypes(options, uri, extraHandler, extraPorts, extraPortType);
        
        /*
         * Marks the SoapPorts that carry the default uri, so that
         * later processing knows the uri was not set by the user.
         */
        
        if (!isUriSetByUser) {
            // With no uri given and appName shop, uri is /shop, and every SoapPort whose uri
            // equals /shop is flagged as a default. Ports with other uris, such as caller-supplied
            // ones, keep their flag.
            for (int i = 0; i < pt.length; i++) {
                Port[] p = pt[i].getPorts();
                
                for (int j = 0; j < p.length; j++) {
                    if (p[j] instanceof SoapPort) {
                        SoapPort sp = (SoapPort)p[j];
                        if (uri != null && uri.equals(sp.getUri())) {
                            sp.setUriDefault(true);
                        }
                    }
                }
            }
        }
        
        // fetchWsdlImports is read without logging; the wsdl option goes through as the raw
        // string, not as a resolved URL.
        Assembler.assemble(
        getArgumentNoLogWithNameCheck(options, "appName"),
        getFile(options, "war", false),
        getFile(options, "ear", false),
        getWsdlConfig(options),
        getDDConfig(options),
        extraProxyConfig,
        getArgument(options, "classpath"),
        pt,
        getFile(options, "mappingFileName", true),
        getCustomTypeMappings(options),
        getSchemaLocation(baseDir, options),
        getFileArray(options, "input"),
        getDir(options, "output"),
        getArgumentNoLog(options, "wsdl"),
        getBooleanArgumentNoLog(options, "fetchWsdlImports"));
    }
    
    private static void topDownAssemble(Map options, File baseDir, Handler extraHandler[],
    ProxyConfig extraProxyConfig, Port[] extraPorts, PortType[] extraPortType)
    throws CommandLineException, MalformedURLException, ValidationException,
    WSDLException, IOException, ClassNotFoundException {
        // The JAX-WS branch does the same as assemble's JAX-WS branch; only the JAX-RPC branch
        // takes the top-down route from an existing WSDL.
        if (isNotJaxRpcDatabinding(options)) {
            JaxwsAssembler assembler = new JaxwsAssembler(options);
            assembler.assemble();
        } else {
        // The uri is computed once and used to build the port types; the WSDL location is resolved
        // against the base directory before the call.
        String uri = getUri(options);
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        Assembler.topDownAssemble(
        getArgumentNoLogWithNameCheck(options, "appName"),
        true,  //always create the wsdl
        getFileArray(options, "input"),
        getDir(options, "output"),
        getFile(options, "war", false),
        getFile(options, "ear", false),
        getArgument(options, "classpath"),
        getFile(options, "mappingFileName", true),
        extraProxyConfig,
        getDDConfig(options),
        wsdlLocation,
        getArgumentWithNameCheck(options, "serviceName"),
        getPackageName(options),
        getArgument(options, "valueTypePackagePrefix"),
        getGenInterfaceConfig(options),
        getPortTypes(options, uri, extraHandler, extraPorts, extraPortType),
        getBooleanArgument(options, "useDimeEncoding"),
        getBooleanArgument(options, "fetchWsdlImports"));
        }
    }
    
    private static void getInterface(Map options, File baseDir)
    throws CommandLineException, ValidationException, IOException, MalformedURLException {
        // The JAX-WS path checks the SDO settings before any config is built. The JAX-RPC path
        // hands the work to Util.createInterface with two slots passed as null.
        if(isNotJaxRpcDatabinding(options)) {
            sdoDataBindingValidation(options, baseDir);
            try {
                generateJaxWsInterface(baseDir, options);
            } catch(GeneratorException e) {
                 throw new ValidationException(e);
            }
        } else {
            Util util = new Util();
            util.createInterface(
                getWSDLLocation(baseDir, options),
                getArgumentWithNameCheck(options, "serviceName"),
                null,
                getFile(options, "mappingFileName", true),
                getDir(options, "output"),
                getCustomTypeMappings(options),
                getArgument(options, "classpath"),
                null,
                getPackageName(options),
                getArgument(options, "valueTypePackagePrefix"),
                getGenInterfaceConfig(options));
        }
    }
    
    
    private static void genValueTypes(Map options, File baseDir) throws IOException,
    CommandLineException, ValidationException, MalformedURLException,
    ModelBuilderException {
        
        // The baseDir option takes precedence. Without it, the path of the baseDir parameter is
        // used, and with neither the current directory is used.
        String m_baseDir = getArgumentNoLog(options, "baseDir");
        
        if (m_baseDir == null) {
            m_baseDir = (baseDir!= null) ? baseDir.getPath(): ".";
        }
        
        String databinding = getArgumentNoLog(options, "dataBinding");
        
        // The same test as isNotJaxRpcDatabinding: any non-null value other than true or false
        // picks the JAX-WS value-type generator.
        if (databinding != null && !(databinding.equals("true") || databinding.equals("false"))) {
            JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(
            fileSystemFromOptions(options));
            jaxwsWsdlToJavaTool.genValueTypes(options, m_baseDir);
        } else {
            SchemaTool tool = new SchemaTool(WSACore.getOutputStream());
            URL[] schemas = getSchemaLocation(new File(m_baseDir), options);
            
            // The schema tool handles one schema only. Zero schemas or several schemas both throw
            // OWS-30030.
            if (schemas.length != 1) {
                throw new CommandLineException("OWS-30030", null,
                CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
            }
            
            try {
                tool.genValueTypes(schemas[0].toString(),
                getDir(options, "output").getAbsolutePath(),
                getArgument(options, "packageName"));
            } catch(ValidationException e) {
                throw e;
            } catch (IOException e) {
                throw e;
            } catch (ParseException e) {
                // A schema parse error becomes OWS-30036 carrying the parser message.
                throw new CommandLineException("OWS-30036", new Object[] {e.getMessage()},
                CommandLineException.MISSING_OPTION_VALUE);
            } catch (CommandLineException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private static void analyzeWsdl(Map options, File baseDir)
    throws WSDLException, ValidationException, MalformedURLException, CommandLineException {
        // Each validation warning returned for the resolved WSDL is printed on its own line; an
        // empty list prints nothing.
        List warnings = (new Util()).validate(getWSDLLocation(baseDir, options));
        
        for (Iterator i = warnings.iterator(); i.hasNext();) {
            System.out.println(i.next());
        }
    }
    
    private static void validateHandlerSupport(Mode mode, Handler[] handlers)
    throws CommandLineException {
        String modeName = mode.getName();
        
        // Only runs when handlers were actually supplied. A null handler array passes for every
        // mode, even modes that do not support handlers.
        if (handlers != null && !mode.isSupportsHandlers()) {
            throw new CommandLineException("OWS-30158", new Object[] {modeName},
            CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
        }
    }
    
    private static void setGlobalLogLevel(Map options) {
        Level logLevel = Level.WARNING;
        
        // The containsKey guard keeps a missing debug entry from reaching the boolean getter;
        // debug true gives Level.ALL, and anything else leaves WARNING.
        if (options.containsKey("debug") &&
        getBooleanArgument(options, "debug")) {
            logLevel = Level.ALL;
        }
        
        WSACore.setLogLevel(logLevel);
    }
    
    private static void copyGlobalOptionsToSystemProperties(Map options) {
        // Each setting is copied only when it has non-blank text, so an empty option never
        // overwrites an existing system property.
        String httpProxyHost = getArgumentNoLog(options, "httpProxyHost");
        String httpProxyPort = getArgumentNoLog(options, "httpProxyPort");
        String httpNonProxyHosts = getArgumentNoLog(options, "httpNonProxyHosts");
        String httpProxyUser = getArgumentNoLog(options, "httpProxyUser");
        String httpProxyPassword = getArgumentNoLog(options, "httpProxyPassword");
        String httpProxyAuthType = getArgumentNoLog(options, "httpProxyAuthType");
        String httpProxyRealm = getArgumentNoLog(options, "httpProxyRealm");
        
        // Set and Propagate 'nonProxyHosts' setting to system properties.
        if (httpNonProxyHosts != null && httpNonProxyHosts.trim().length() > 0) {
            // Host, port and non-proxy list are each written under two names, the http-prefixed
            // standard property and a bare one.
            System.setProperty("http.nonProxyHosts", httpNonProxyHosts);
            System.setProperty("nonProxyHosts", httpNonProxyHosts);
        }
        
        // Set and Propagate 'proxyHost' setting to system properties.
        if (httpProxyHost != null && httpProxyHost.trim().length() > 0) {
            System.setProperty("http.proxyHost", httpProxyHost);
            System.setProperty("proxyHost", httpProxyHost);
            // proxySet is set to true only together with a proxy host; a port alone does not set
            // it.
            System.setProperty("proxySet", "true");
        }
        
        // Set and Propagate 'proxyPort' setting to system properties.
        if (httpProxyPort != null && httpProxyPort.trim().length() > 0) {
            System.setProperty("http.proxyPort", httpProxyPort);
            System.setProperty("proxyPort", httpProxyPort);
        }
        
        if (httpProxyUser != null && httpProxyUser.trim().length() > 0) {
            System.setProperty("httpProxyUser", httpProxyUser);
        }
        
        if (httpProxyPassword != null && httpProxyPassword.trim().length() > 0) {
            System.setProperty("httpProxyPassword", httpProxyPassword);
        }
        
        if (httpProxyAuthType != null && httpProxyAuthType.trim().length() > 0) {
            System.setProperty("httpProxyAuthType", httpProxyAuthType);
        }
        if (httpProxyRealm != null && httpProxyRealm.trim().length() > 0) {
            System.setProperty("httpProxyRealm", httpProxyRealm);
        }
        
        // Propagate 'wsdlTimeout' (seconds) as a system property in milliseconds.
        String wsdlTimeout = getArgumentNoLog(options, "wsdlTimeout");
        
        if (wsdlTimeout != null && wsdlTimeout.trim().length() > 0) {
            // Parsed as an int, so a non-numeric value throws NumberFormatException out of
            // execute, after the finally block has run. The product is computed as a long: 45
            // becomes 45000 milliseconds.
            long timeout = Integer.parseInt(wsdlTimeout.trim());
            
            timeout = timeout * MILLI_UNIT;
            
            String wsdlTimeoutStr = String.valueOf(timeout);
            
            System.setProperty("oracle.webservices.wsdl.reader.timeout", wsdlTimeoutStr);
        }
    }
    
    private static void generateJaxWsInterface(File baseDir, Map options)
    throws ValidationException, IOException, GeneratorException, CommandLineException {
        // The WSDL location is resolved against the base directory; the file system combines the
        // sourcePath, classpath and input entries.
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(
        fileSystemFromOptions(options));
        
        WSDLToJavaConfig userConfig = createWSDLToJavaConfig(wsdlLocation, options);
        jaxwsWsdlToJavaTool.genInterface(userConfig);
    }
    
    private static void generateJaxWsImplementation(File baseDir, Map options)
    throws ValidationException, IOException, GeneratorException, CommandLineException {
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        // Building the config before the tool, in the reverse order of the interface case, changes
        // nothing; neither depends on the other.
        WSDLToJavaConfig userConfig = createWSDLToJavaConfig(wsdlLocation, options);
        JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(
            fileSystemFromOptions(options));
        jaxwsWsdlToJavaTool.genImpl(userConfig);
    }
    
    /**
     *
     * generate Client proxy for JAX-WS spec
     */
    private static void generateJaxWsProxy(File baseDir, Map options)
    throws ValidationException, IOException, GeneratorException, CommandLineException {
        // Must run before the config is built, because for SDO binding it may write a
        // schemaLocation into the option map and createWSDLToJavaConfig reads it from there.
        sdoDataBindingValidation(options, baseDir);
        try {
            // The try only rewraps GeneratorException as ValidationException, the same way every
            // caller of this method does.
            URL wsdlLocation = getWSDLLocation(baseDir, options);
            WSDLToJavaConfig userConfig =
                createWSDLToJavaConfig(wsdlLocation, options);
            setupClientPdd(options, userConfig);
            JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool =
                new JaxwsWsdlToJavaTool(fileSystemFromOptions(options));
            jaxwsWsdlToJavaTool.genProxy(userConfig);
        } catch(GeneratorException e) {
            throw new ValidationException(e);
        }
    }
    
    private static void setupClientPdd(Map options, WSDLToJavaConfig userConfig)
        throws CommandLineException, ValidationException {
        // Looked up with the required flag set. When present, the file's contents are read as a
        // WSM configuration and stored on the config; otherwise the config is left as it was.
        File pdd = getFile(options, "ddFileName", true);
        if (pdd != null) {
            userConfig.setDdFileName(
                OracleWebServicesClientModeler.readWsmConfigFile(pdd));
        }
    }
    
    private static void generateJaxWsAsyncClient(File baseDir, Map options)
    throws ValidationException, IOException, GeneratorException, CommandLineException {
        // Two configs are built from the same WSDL URL: one for the proxy, marked with the
        // JSE_ASYNC sample client type, and one for the callback side.
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        
        Util util = new Util();
        util.setFileSystem(fileSystemFromOptions(options));
        
        WSDLToJavaConfig userConfigForProxy = createWSDLToJavaConfig(wsdlLocation, options);
        userConfigForProxy.setSampleClientType(WebServiceClientType.JSE_ASYNC);
        
        WSDLToJavaConfig userConfigForCallback = createWSDLToJavaConfig(wsdlLocation, options);
        // An optional callbackOutput directory sends the callback code elsewhere; without it both
        // configs share the output directory.
        File callbackOutputDir = getDir(options, "callbackOutput");
        if(callbackOutputDir != null) {
            userConfigForCallback.setBaseDir(callbackOutputDir.getAbsolutePath());
        }
        userConfigForCallback.setScope(WSDLToJavaConfig.FilterScope.BINDING);
        // The callback side is limited to the bindings named in callbackBinding, and that option
        // entry has to exist in the map.
        userConfigForCallback.setFilters(((Option)options.get("callbackBinding")).getValue());
        
        util.genClientForAsyncProcess(userConfigForProxy, userConfigForCallback);
    }
    
    private static void genDeploymentPlan(Map options, File baseDir)
    throws IOException, CommandLineException {
        // Every call fails with INVALID_MODE, whatever the options hold.
        throw new CommandLineException("genDeploymentPlan no longer supported",
        CommandLineException.INVALID_MODE);
    }
    
    private static void genAsyncInterfaces(Map options, File baseDir)
    throws ValidationException, IOException, CommandLineException {
        
        // The SDO check runs only on the JAX-WS path; the sync-to-async config is built either
        // way.
        if(isNotJaxRpcDatabinding(options)) {
            sdoDataBindingValidation(options, baseDir);
        }
        
        SyncToAsyncConfig createSyncToAsyncConfig = createSyncToAsyncConfig(options,baseDir);
        Util util = new Util();
        util.setFileSystem(fileSystemFromOptions(options));
        util.genAsyncInterfaces(createSyncToAsyncConfig);
    }

	private static void genAsyncServiceSkeleton(Map options, File baseDir)
	    throws ValidationException, IOException, CommandLineException {
		
		if(isNotJaxRpcDatabinding(options)) {
			sdoDataBindingValidation(options, baseDir);
		}
		
		// The implementation config is built from the async interface file and output options; the
		// file system lets the utility find sources on sourcePath, classpath and input.
		AsyncServiceImplConfig config = createAsyncServiceImplConfig(options);
		Util util = new Util();
		util.setFileSystem(fileSystemFromOptions(options));
		util.genAsyncServiceImpl(config);
	}
    
    private static void genPOJOAsyncService(File baseDir, Map options)
    throws ValidationException, IOException, CommandLineException {
        // Mirrors genAsyncServiceSkeleton, but the config also carries two WSDL-to-Java configs
        // and the request/response pairs. The same Util.genAsyncServiceImpl name is called with a
        // different config type.
        if(isNotJaxRpcDatabinding(options)) {
            sdoDataBindingValidation(options, baseDir);
        }
        AsyncWsdlToJavaConfig config = createAsyncWsdlToJavaConfig(baseDir,options);
        Util util = new Util();
        util.setFileSystem(fileSystemFromOptions(options));
        util.genAsyncServiceImpl(config);

	}

	private static AsyncServiceImplConfig createAsyncServiceImplConfig(
	    Map options) throws CommandLineException {
		
		AsyncServiceImplConfig config = new AsyncServiceImplConfig();
		config.setAsyncInterfaceFileName(getArgumentNoLog(options, "asyncInterfaceFileName"));
		config.setImplClassName(getArgumentNoLog(options, "implClassName"));
		// The output directory is dereferenced directly, so this mode needs an output option.
		// sourcePath is optional and left unset when absent.
		config.setOutputDir(getDir(options, "output").getAbsolutePath());
		config.setPackageName(getArgumentNoLog(options, "packageName"));
		File sourcePath = getDir(options, "sourcePath");
		if(sourcePath != null) {
			config.setSourcePath(sourcePath.getAbsolutePath());
		}
		String injection = getArgumentNoLog(options, "injectionTarget");
		// The injectionTarget text is turned into the enum by AsyncServiceImplConfig, which
		// therefore decides what happens for a missing value.
		config.setInjectionTarget(AsyncServiceImplConfig.InjectionTarget.fromCommandLineOption(injection));
		
		return config;
	}

	private static AsyncWsdlToJavaConfig createAsyncWsdlToJavaConfig(File baseDir, Map options) throws CommandLineException, MalformedURLException {
        AsyncWsdlToJavaConfig config = new AsyncWsdlToJavaConfig();
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        WSDLToJavaConfig userConfigForAsync = createWSDLToJavaConfig(wsdlLocation, options);
        
        // The callback config has BINDING scope and is limited to the bindings in callbackBinding,
        // while the async config keeps the scope and filters from the options.
        WSDLToJavaConfig userConfigForCallback = createWSDLToJavaConfig(wsdlLocation, options);
        userConfigForCallback.setScope(WSDLToJavaConfig.FilterScope.BINDING);
        userConfigForCallback.setFilters(
            ((Option)options.get("callbackBinding")).getValue());
        
        config.setConfigForAsyncIntf(userConfigForAsync);
        config.setConfigForCallbackIntf(userConfigForCallback);
        
        // Pairs are separated by commas and each pair's two operation names by one space. For
        // example, submit onSubmit, cancel onCancel gives submit to onSubmit and cancel to
        // onCancel. A repeated request name keeps the last response.
        String reqRespStr = ((Option)options.get("requestResponsePairs")).getValue();
        String[] pairs = reqRespStr.split(",");
        if(pairs.length > 0) {
            Map<String, String> reqRespMap = new HashMap<String, String>();
            for (String pair : pairs) {
                String[] operations = pair.trim().split(" ");
                reqRespMap.put(operations[0].trim(),operations[1].trim());
            }
            config.setRequestResponsePairs(reqRespMap);
        }
        return config;
    }

	private static WSDLToJavaConfig createWSDLToJavaConfig(URL wsdlUrl, Map options)
	    throws CommandLineException {
		// unwrapParameters and enableAnnotations both default to true when unset. The output
		// directory is dereferenced, so this builder needs an output option.
		WSDLToJavaConfig userConfig = new WSDLToJavaConfig(
		    getArgumentNoLog(options, "packageName"),
		    getArgumentNoLog(options, "valueTypePackagePrefix"),
		    getArgumentNoLog(options, "dataBinding"),
		    getDir(options, "output").getAbsolutePath(), wsdlUrl,
		    getBooleanArgumentNoLog(options, "unwrapParameters", true),
		    Boolean.valueOf(true), getBooleanArgumentNoLog(options,
		        "enableAnnotations", true).booleanValue());

		// The genAsyncMethods text is turned into the option by GenAsyncMethodOption.fromString.
		userConfig.setGenAsyncMethodOption(GenAsyncMethodOption
		    .fromString(getArgumentNoLog(options, "genAsyncMethods")));

		userConfig.setWsdlLocation(getArgumentNoLog(options, "wsdlLocation"));

		userConfig.setBasicAuthUser(getArgumentNoLog(options, "basicAuthUser"));

		userConfig.setBasicAuthPassword(getArgumentNoLog(options,
		    "basicAuthPassword"));

		userConfig.setSchemaLocation(getArgumentNoLog(options,
		    "schemaLocation"));

		userConfig.setXmlCatalogFiles(getCatalogFiles(options));

		URL[] bindingFiles = getBindingFiles(options);
		userConfig.setBindingFiles(bindingFiles);

		String filterBy = getArgumentNoLog(options, "filterBy");
		String filters = getArgumentNoLog(options, "qualifiedNamesFilter");
		if (filterBy != null && filterBy.length() > 0) {
			// The text is uppercased before the enum lookup, so binding becomes BINDING. An
			// unknown name makes valueOf throw IllegalArgumentException.
			userConfig.setScope(WSDLToJavaConfig.FilterScope.valueOf(filterBy.toUpperCase()));
		}
		// Filters are set only after the scope, because under ALL scope they are logged as ignored
		// and not stored.
		if (filters != null && filters.length() > 0) {
			// for ALL scope, filters are ignored
			if (userConfig.getScope() == WSDLToJavaConfig.FilterScope.ALL) {
				WSACore.getLogger().log(Level.INFO,
				    "Ignoring 'qualifiedNamesFilter' as the value for option 'filterBy' is not a specific category");
			} else {
				userConfig.setFilters(filters);
			}
		}

		String platform = getArgumentNoLog(options, "platform");
		if (platform != null && platform.length() > 0) {
			// Unlike filterBy, the platform name is not uppercased, so it has to match the
			// RuntimePlatform constant's spelling exactly.
			userConfig.setPlatform(RuntimePlatform.valueOf(platform));
		}
		return userConfig;
	}
    
	private static SyncToAsyncConfig createSyncToAsyncConfig(Map options, File baseDir) {
		SyncToAsyncConfig syncToAsyncConfig = new SyncToAsyncConfig();
		
		syncToAsyncConfig.setSyncInterfaceFileName(getArgumentNoLog(options, "syncInterfaceFileName"));
		syncToAsyncConfig.setAsyncInterfaceName(getArgumentNoLog(options, "asyncInterface"));
		syncToAsyncConfig.setCallbackInterfaceName(getArgumentNoLog(options, "callbackInterface"));
		syncToAsyncConfig.setGenServiceSkeleton(getBooleanArgumentNoLog(options, "genServiceSkeleton", false));
		// The output option is wrapped in a File as is, so this mode needs an output value.
		syncToAsyncConfig.setOutputDir(new File(getArgumentNoLog(options, "output")));
        
		String methodToConvert = getArgumentNoLog(options, "methodName");
		// Only one method can be renamed per run. The map holds a single entry, keyed by
		// methodName, with the initiate and on-result names, and it is left unset when methodName
		// is empty.
		if(methodToConvert != null && methodToConvert.length() != 0) {
			SyncToAsyncConfig.MethodName methodName = new SyncToAsyncConfig.MethodName();
			methodName.setInitiateMethodName(getArgumentNoLog(options, "initiateMethodName"));
			methodName.setOnResultMethodName(getArgumentNoLog(options, "onResultMethodName"));
			HashMap<String, SyncToAsyncConfig.MethodName> methods = new HashMap<String, SyncToAsyncConfig.MethodName>();
			methods.put(methodToConvert, methodName);
			syncToAsyncConfig.setAsyncMethodNames(methods);
		}
        
		return syncToAsyncConfig;
	}
    
    private static URL[] getBindingFiles(Map options) throws CommandLineException {
        // Returns null, not an empty array, when bindingInfo has no entries, so the config sees no
        // binding files at all.
        String[] bindingFiles = getArrayNoLog(options, "bindingInfo");
        if(bindingFiles == null) {
            return null;
        }
        List<URL> bindingFileURLs = new ArrayList<URL>();
        for(String bf : bindingFiles) {
            // Each entry goes through the same location resolution used for WSDL paths before it
            // becomes a URL; a malformed result is reported with INVALID_OPTION_VALUE and the URL
            // error message.
            bf = CommonProcessorTools.fixWSDLLocation(bf);
            try {
                bindingFileURLs.add(new URL(bf));
            } catch(MalformedURLException e) {
                throw new CommandLineException(e.getMessage(),
                CommandLineException.INVALID_OPTION_VALUE);
            }
        }
        return bindingFileURLs.toArray(new URL[0]);
    }
    
    private static String[] getCatalogFiles(Map options) throws CommandLineException {
        String[] catalogFiles = getArrayNoLog(options, "catalog");
        return catalogFiles;
    }
    
    private static boolean isNotJaxRpcDatabinding(Map options) {
        String databinding = getArgumentNoLog(options, "dataBinding");
        // jaxb20 or sdo gives true; true, false or a missing value gives false. The comparison is
        // case-sensitive, so TRUE counts as a non-JAX-RPC value.
        if(databinding != null && !(databinding.equals("true") || databinding.equals("false"))) {
            return true;
        }
        return false;
    }
    
    private static void checkForSingleInput(Map options) throws CommandLineException {
        File[] files = getFileArray(options, "input");
        
        // A null array or a single input is accepted; two or more throw OWS-30068 naming the input
        // option.
        if ((files != null) && (files.length > 1)) {
            throw new CommandLineException("OWS-30068", new Object[] {"input"},
            CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
        }
    }
    
    private static void genWsdl(Map options, Handler[] extraHandler, Port[] extraPorts,
    PortType[] extraPortType, File baseDir)
    throws CommandLineException, ValidationException, IOException {
        // Port types are built with a null uri before the path is chosen, so neither generator
        // gets a uri from the options here.
        PortType[] portTypes = getPortTypes(options, null, extraHandler, extraPorts, extraPortType);
        
        if(isNotJaxRpcDatabinding(options)) {
            // Only logs warnings; it never stops the JAX-WS WSDL generation.
            validateJaxWsDataBindingGenWSDLOptions(options);
            JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(
            fileSystemFromOptions(options));
            String classPath = getArgument(options, "classpath");
            URL[] schemas = getSchemaLocation(baseDir, options);
            File outputDir = getDir(options, "output");
            jaxwsWsdlToJavaTool.genWsdl(classPath, portTypes, schemas, outputDir);
        } else {
            Util util = new Util();
            util.createWSDL(getWsdlConfig(options),
            getArgument(options, "classpath"),
            portTypes,
            null,
            getFile(options, "mappingFileName", true),
            getCustomTypeMappings(options),
            getSchemaLocation(baseDir, options),
            getDir(options, "output"),
            getFile(options, "ddFileName", true));
        }
    }
    
    private static void checkForOptionConflicts(Map options) throws CommandLineException {
        String soapVersion = getArgumentNoLog(options, "soapVersion");
        String portName = getArgumentNoLog(options, "portName");
        String bindingName = getArgumentNoLog(options, "bindingName");
        
        // A comma after the first character means more than one SOAP version, as in 1.1,1.2. A
        // single portName, bindingName or uri cannot cover several bindings, so any of them throws
        // OWS-30005.
        if ((soapVersion != null) && (soapVersion.indexOf(',') > 0)) {
            if ((portName != null) || (getArgumentNoLog(options, "uri") != null) || (bindingName != null)) {
                throw new CommandLineException("OWS-30005",
                new Object[] {"portName", "bindingName", "uri"},
                CommandLineException.INVALID_OPTION_COMBINATION);
            }
        }
        
        // Any native WSIF binding rules out a user-chosen binding or port name and throws
        // OWS-30004.
        if (getBooleanArgumentNoLog(options, "wsifEjbBinding") ||
        getBooleanArgumentNoLog(options, "wsifJavaBinding") ||
        getBooleanArgumentNoLog(options, "wsifDbBinding")) {
            if ((bindingName != null) || (portName != null)) {
                throw new CommandLineException("OWS-30004",
                new Object[] {"portName", "bindingName"},
                CommandLineException.INVALID_OPTION_COMBINATION);
            }
        }
        
        String dataBinding = getArgumentNoLog(options, "dataBinding");
        // bindingInfo has effect only with jaxb20; with any other dataBinding, including none, a
        // user-specified bindingInfo only causes a warning.
        if(!JAXB20_BINDING.equalsIgnoreCase(dataBinding) && options.containsKey("bindingInfo")) {
            Option bindingInfo = (Option) options.get("bindingInfo");
            if(bindingInfo.isUserSpecified()) {
                AssemblerMessages.warningUnsupportedOptionWithoutJAXB(bindingInfo.getName());
            }
        }
    }
    
    private static void genDDs(Map options, Handler[] extraHandler, Port[] extraPorts,
    PortType[] extraPortType, File baseDir)
    throws CommandLineException, IOException, ValidationException {
        String ejbName = getArgument(options, "ejbName");
        PortType[] portTypes;
        
        // Without ejbName the ordinary port types are built with the raw uri option; with it, EJB
        // port types are built and no jar file is passed.
        if (ejbName == null) {
            portTypes = getPortTypes(options, getArgument(options, "uri"),
            extraHandler, extraPorts, extraPortType);
        } else {
            portTypes = getEjbPortTypes(options, extraHandler, extraPorts, null);
        }
        
        DDConfig ddConfig = getDDConfig(options);
        // The service endpoint interface warning is printed only for non-EJB port types.
        ddConfig.setPrintSeiValidationWarning((ejbName == null));
        
        (new Util()).createDeploymentDescriptors(
        getWSDLLocation(baseDir, options),
        getArgumentWithNameCheck(options, "serviceName"),
        getArgument(options, "classpath"),
        getDir(options, "output"),
        ddConfig,
        getFile(options, "ddFileName", true),
        getFile(options, "mappingFileName", true),
        portTypes,
        getBooleanArgument(options, "appendToExistingDDs").booleanValue());
    }
    
    private static void genProxy(Map options, Handler[] extraHandler, File baseDir,
    Port[] extraPorts)
    throws CommandLineException, IOException, ValidationException,
    WsdlValidationException, WSDLException {
        // The reply-to queue and factory must be given together; neither gives a null address, and
        // only one throws OWS-30080.
        JmsAddress replyToJmsAddress =
        getJmsAddress(getArgument(options, "replyToQueueLocation"),
        getArgument(options, "replyToConnectionFactoryLocation"),
        "OWS-30080");
        
        // Replaces the extra ports with either one new SoapPort built from the options or the
        // caller's ports with default handlers filled in.
        extraPorts = getProxyPort(extraHandler, replyToJmsAddress,
        getArgument(options, "endpointAddress"), extraPorts);
        
        URL wsdlLocation = getWSDLLocation(baseDir, options);
        
        (new Util()).createProxy(wsdlLocation,
        getArgumentWithNameCheck(options, "serviceName"),
        extraPorts,
        getDir(options, "output"),
        getPackageName(options),
        getArgument(options, "valueTypePackagePrefix"),
        getArgument(options, "classpath"),
        getCustomTypeMappings(options),
        getFile(options, "mappingFileName", true),
        getFile(options, "ddFileName", true),
        getGenInterfaceConfig(options),
        null,
        null,
        null,
        getBooleanArgument(options, "useDimeEncoding"),
        getBooleanArgument(options, "genJUnitTest"));
    }
    
    private static PortType[] getEjbPortTypes(Map options, Handler[] handlers,
    Port[] ports, File ejbJar)
    throws CommandLineException {
        PortType[] portTypes;
        
        if (ports == null) {
            String optionString = getArgumentNoLog(options, "wsifEjbBinding");
            // Only the text true, in any case, turns native EJB binding on; a missing option
            // leaves it off.
            Boolean nativeEjbBinding = (optionString != null) &&
            optionString.equalsIgnoreCase("true") ?
            Boolean.TRUE : Boolean.FALSE;
            
            String ejbJndiName = getArgumentNoLog(options, "jndiName");
            if(nativeEjbBinding.booleanValue()) {
                // Native EJB binding needs both jndiName and className and throws OWS-30059
                // otherwise; without native binding, any JNDI options given only cause warnings.
                if((ejbJndiName == null) || (getArgumentNoLog(options, "className") == null)) {
                    throw new CommandLineException("OWS-30059", null,
                    CommandLineException.MISSING_REQUIRED_OPTION);
                }
            } else {
                processIgnoredWsifEjbArgs(options);
            }
            
            // The factory gets the uri from getUri, so the application name acts as a fallback URI
            // here as well.
            portTypes = PortTypeFactory.getSimpleEjbAndWsifPort(
            getArgumentNoLog(options, "interfaceName"),
            getArgumentNoLog(options, "interfaceFileName"),
            getArgument(options, "ejbName"),
            ejbJar,
            getUri(options),
            handlers,
            getArgumentNoLog(options, "soapVersion"),
            getBooleanArgument(options, "useDimeEncoding"),
            null,
            null,
            nativeEjbBinding.booleanValue(),
            getArgumentNoLog(options, "jndiName"),
            getArgumentNoLog(options, "initialContextFactory"),
            getArgumentNoLog(options, "jndiProviderUrl"),
            getArgumentNoLog(options, "className"),
            getArgumentNoLog(options, "bindingName"),
            getArgumentNoLog(options, "portName"),
            getBooleanArgumentNoLog(options, "restSupport"),
            getBooleanArgumentNoLog(options, "convertCData", true));
            
            // Only the first port type is renamed, and JMS send and reply-to addresses are added
            // to its SOAP ports.
            portTypes[0].setName(getArgumentNoLog(options, "portTypeName"));
            putJmsInfoInPortType(portTypes, options);
        } else {
            PortType portType = new PortType(getArgumentNoLog(options, "interfaceName"),
            getArgumentNoLog(options, "className"), ports,
            getArgumentNoLog(options, "portTypeName"),
            getArgumentNoLog(options, "interfaceFileName"));
            
            // Clears the ports so the loop below can add each one back, with SOAP ports wrapped as
            // EjbPort and all others unchanged.
            portType.removeAllPorts();
            boolean useDimeEncoding = false;
            // DIME encoding defaults to false and CDATA conversion to true when the options have
            // no value.
            if(getBooleanArgumentNoLog(options, "useDimeEncoding") != null) {
                useDimeEncoding = getBooleanArgumentNoLog(options, "useDimeEncoding");
            }
            boolean convertCData = true;
            if(getBooleanArgumentNoLog(options, "convertCData",true) != null) {
                convertCData = getBooleanArgumentNoLog(options, "convertCData",true);
            }
            for (int i = 0; i < ports.length; i++) {
                if (ports[i] instanceof SoapPort) {
                    EjbPort ejbPort = new EjbPort((SoapPort)ports[i], getArgument(options, "ejbName"), ejbJar);
                    ejbPort.setUseDimeEncoding(useDimeEncoding);
                    ejbPort.setConvertCData(convertCData);
                    portType.addPort(ejbPort);
                } else {
                    portType.addPort(ports[i]);
                }
            }
            
            portTypes = new PortType[] {portType};
        }
        
        return portTypes;
    }
    
    private static String getUri(Map options) throws CommandLineException {
        // With no uri and appName orders, the result is /orders; /orders is returned as is. A
        // blank value is returned unchanged, and null comes back when both options are missing.
        String uri = getArgument(options, "uri");
        
        if (uri == null) {
            uri = getArgumentNoLogWithNameCheck(options, "appName");
        }
        
        if ((uri != null) && (uri.trim().length() > 0)) {
            if (!uri.startsWith("/")) {
                uri = "/" + uri;
            }
        }
        
        return uri;
    }
    
    /**
     * Validate options for gen wsdl and show warning
     * @param options
     */
    private static void validateJaxWsDataBindingGenWSDLOptions(Map options) {
        String databinding = getArgumentNoLog(options, "dataBinding");
        // Only warns. With jaxb20, a user-set emptySoapAction is reported as ignored; with sdo, a
        // general warning about WSDL generation is printed.
        if(JAXB20_BINDING.equalsIgnoreCase(databinding)) {
            if(options.containsKey("emptySoapAction")) {
                Option soapAction = (Option) options.get("emptySoapAction");
                if(soapAction.isUserSpecified()) {
                    AssemblerMessages.warningOptionIgnoreWithJaxWsBinding(soapAction.getName());
                }
            }
        }
        if("sdo".equals(databinding)) {
            AssemblerMessages.warningGenWSDLWithSDODataBinding();
        }
    }
    
    private static void putJmsInfoInPort(Map options, SoapPort port) throws
    CommandLineException {
        JmsAddress jmsAddress = null;
        JmsAddress replyToJmsAddress = null;
        
        // Each address is checked on its own: both parts given yields an address, neither yields
        // null, and one part alone throws that address's resource id.
        jmsAddress = getJmsAddress(getArgumentNoLog(options, "sendQueueLocation"),
        getArgumentNoLog(options, "sendConnectionFactoryLocation"),
        "OWS-30067");
        
        replyToJmsAddress =
        getJmsAddress(getArgumentNoLog(options, "replyToQueueLocation"),
        getArgumentNoLog(options, "replyToConnectionFactoryLocation"),
        "OWS-30080");
        
        port.setJmsAddress(jmsAddress);
        port.setJmsReplyToAddress(replyToJmsAddress);
    }

	public static JmsAddress getJmsAddress(String destination, String factory,
	    String resourceId) throws CommandLineException {
		// Builds the address from destination and connection factory, then applies the
		// both-or-neither rule, so callers get a usable address or null.
		JmsAddress jmsAddress = new JmsAddress(destination, factory);
        jmsAddress = validateJmsAddress(jmsAddress, resourceId);
        return jmsAddress;
    }

	public static JmsAddress validateJmsAddress(JmsAddress jmsAddress,
	    String resourceId) throws CommandLineException {
		// Neither name set gives null, meaning no JMS address. A destination without a factory, or
		// a factory without a destination, throws with the given resource id and
		// MISSING_REQUIRED_OPTION.
		if (jmsAddress.getJndiConnectionFactoryName() == null) {
			if (jmsAddress.getJndiDestinationName() != null)
				throw new CommandLineException(resourceId, null,
				        CommandLineException.MISSING_REQUIRED_OPTION);
            
			// both cf and destination not specified
			jmsAddress = null;
		} else if (jmsAddress.getJndiDestinationName() == null) {
			throw new CommandLineException(resourceId, null,
			        CommandLineException.MISSING_REQUIRED_OPTION);
		}
        return jmsAddress;
    }
    
    /**
     * One static slot for the loader being replaced: a second push before a pop overwrites it, so
     * pushes and pops must alternate and must not nest.
     */
    private static ClassLoader previousClassLoader;
    
    private static void pushContextClassLoader(Map options) {
        previousClassLoader = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(Processor.class.getClassLoader());
        
    }
    
    private static void popContextClassLoader() {
        Thread.currentThread().setContextClassLoader(previousClassLoader);
    }
    
    public static PortType[] getPortTypes(Map options, String uri, Handler[] handlers,
    Port[] ports, PortType[] portTypes)
    throws CommandLineException {
        // The public form always applies the simple JMS send and reply-to options to the built
        // SOAP ports.
        return getPortTypes(options, uri, handlers, ports, portTypes, false);
    }
    
    private static PortType[] getPortTypes(Map options, String uri, Handler[] handlers,
    Port[] ports, PortType[] portTypes,
    boolean ignoreSimpleJmsTransportArguments)
    throws CommandLineException {
        // Three cases. Caller port types are kept and only given handlers. Caller ports are
        // wrapped in one new port type. With neither, port types are built from the options.
        if (portTypes == null) {
            if (ports == null) {
                Boolean nativeJavaBinding;
                Boolean nativeEjbBinding;
                Boolean nativeDbBinding;
                String optionString = getArgumentNoLog(options, "wsifJavaBinding");
                nativeJavaBinding = (optionString != null) &&
                optionString.equalsIgnoreCase("true") ?
                Boolean.TRUE : Boolean.FALSE;
                
                optionString = getArgumentNoLog(options, "wsifEjbBinding");
                nativeEjbBinding = (optionString != null) &&
                optionString.equalsIgnoreCase("true") ?
                Boolean.TRUE : Boolean.FALSE;
                
                optionString = getArgumentNoLog(options, "wsifDbBinding");
                nativeDbBinding = (optionString != null) && optionString.equalsIgnoreCase("true") ?
                Boolean.TRUE : Boolean.FALSE;
                
                // At most one native WSIF binding may be on; for example, Java and EJB binding
                // together count two and throw OWS-30028.
                int noOfWsifFlags = 0;
                
                if (nativeJavaBinding.booleanValue()) {
                    noOfWsifFlags++;
                }
                
                if (nativeEjbBinding.booleanValue()) {
                    noOfWsifFlags++;
                }
                
                if (nativeDbBinding.booleanValue()) {
                    noOfWsifFlags++;
                }
                
                if (noOfWsifFlags > 1) {
                    throw new CommandLineException("OWS-30028", null,
                    CommandLineException.INVALID_OPTION_COMBINATION);
                }
                String ejbJndiName = getArgumentNoLog(options, "jndiName");
                if(nativeEjbBinding.booleanValue()) {
                    // Native EJB binding needs a jndiName, which throws OWS-30032 when it is
                    // missing; without it, any JNDI options only trigger warnings.
                    if (ejbJndiName == null) {
                        throw new CommandLineException("OWS-30032", null,
                        CommandLineException.MISSING_REQUIRED_OPTION);
                    }
                } else {
                    processIgnoredWsifEjbArgs(options);
                }
                // Native database binding needs a data source, or both a database user and a
                // connection; otherwise it throws OWS-30010.
                if ((nativeDbBinding.booleanValue()) &&
                !((getArgumentNoLog(options, "dataSource") != null) ||
                ((getArgumentNoLog(options, "dbUser") != null) && (getArgumentNoLog(options, "dbConnection") != null)))
                ) {
                    throw new CommandLineException("OWS-30010", null,
                    CommandLineException.MISSING_REQUIRED_OPTION);
                }
                
                // Any WSIF flag selects the combined SOAP and WSIF factory; with none set, one
                // plain SOAP port type is built from the options.
                if (noOfWsifFlags > 0) {
                    portTypes = createWsifPortType(options, uri, handlers, nativeJavaBinding, nativeEjbBinding, nativeDbBinding);
                } else {
                    portTypes = PortTypeFactory.getSimpleSoapPort(
                    getArgumentNoLog(options, "interfaceName"),
                    getArgumentNoLog(options, "className"),
                    getArgumentNoLog(options, "interfaceFileName"),
                    uri,
                    getBooleanArgumentNoLog(options, "useDimeEncoding"),
                    handlers,
                    getArgumentNoLog(options, "soapVersion"),
                    null,
                    null,
                    getArgumentNoLog(options, "bindingName"),
                    getArgumentNoLog(options, "portName"),
                    getBooleanArgumentNoLog(options, "restSupport"),
                    getBooleanArgumentNoLog(options, "convertCData", true));
                }
                
                // The port factories take no MTOM setting; it is put on their SOAP ports here.
                Boolean mtomSupport = getBooleanArgumentNoLog(options, "mtomSupport");
                // When mtomSupport has no value the loop never runs, and the ports keep whatever
                // the factory set.
                for (int i = 0; mtomSupport != null && i < portTypes.length; i++) {
                    Port[] simplePorts = portTypes[i].getPorts();
                    for (int j = 0; simplePorts != null && j < simplePorts.length; j++) {
                        if (simplePorts[j] instanceof SoapPort) {
                            ((SoapPort)simplePorts[j]).setMtomSupport(mtomSupport);
                        }
                    }
                }

                // jmsAssemble asks to skip this, since its JMS endpoint options are read
                // separately into a JmsEndpointPortType.
                if (!ignoreSimpleJmsTransportArguments) {
                    putJmsInfoInPortType(portTypes, options);
                }
                
                // Only the first port type receives the implementation file name and the user's
                // port type name.
                portTypes[0].setImplFileName(getArgumentNoLog(options, "classFileName"));
                portTypes[0].setName(getArgumentNoLog(options, "portTypeName"));
            } else {
                PortType portType = new PortType(getArgumentNoLog(options, "interfaceName"),
                getArgumentNoLog(options, "className"), ports,
                getArgumentNoLog(options, "portTypeName"),
                getArgumentNoLog(options, "interfaceFileName"));
                portType.setImplFileName(getArgumentNoLog(options, "classFileName"));
                portTypes = new PortType[] {portType};

                // Defaults are false for DIME and MTOM and true for CDATA conversion. These values
                // are written onto the caller's own port objects, changing them in place.
                boolean useDimeEncoding = false;
                if(getBooleanArgumentNoLog(options, "useDimeEncoding") != null) {
                    useDimeEncoding = getBooleanArgumentNoLog(options, "useDimeEncoding");
                }
                boolean mtomSupport = false;
                if(getBooleanArgumentNoLog(options, "mtomSupport") != null) {
                    mtomSupport = getBooleanArgumentNoLog(options, "mtomSupport");
                }

				boolean convertCData = true;
				if (getBooleanArgumentNoLog(options, "convertCData", true) != null) {
					convertCData = getBooleanArgumentNoLog(options, "convertCData",
					        true);
                }

                for (int i = 0; i < ports.length; i++) {
                    // Handlers are filled in only on ports that have none, so a caller's own
                    // handlers are never replaced.
                    if (ports[i].getHandlers() == null) {
                        ports[i].setHandlers(handlers);
                    }
                    if (ports[i] instanceof SoapPort) {
                        ((SoapPort)ports[i]).setUseDimeEncoding(useDimeEncoding);
                        ((SoapPort)ports[i]).setMtomSupport(mtomSupport);
                        ((SoapPort)ports[i]).setConvertCData(convertCData);
                    }
                }
            }
        } else {
            // Caller-supplied port types are used as given, apart from default handlers on ports
            // that have none.
            PortTypeFactory.setHandlersOnPortsWithNoHandlers(portTypes, handlers);
        }
        
        return portTypes;
    }
    
    private static void processIgnoredWsifEjbArgs(Map options) {
        // Each JNDI option given without native EJB binding gets its own warning; none of them
        // causes an error.
        String ejbJndiName = getArgumentNoLog(options, "jndiName");
        if(ejbJndiName != null) {
            AssemblerMessages.warningJndiArgIgnore("jndiName", "wsifEjbBinding");
        }
        String initContextFactory = getArgumentNoLog(options, "initialContextFactory");
        if(initContextFactory != null) {
            AssemblerMessages.warningJndiArgIgnore("initialContextFactory", "wsifEjbBinding");
        }
        String jndiProviderUrl = getArgumentNoLog(options, "jndiProviderUrl");
        if(jndiProviderUrl != null) {
            AssemblerMessages.warningJndiArgIgnore("jndiProviderUrl", "wsifEjbBinding");
        }
    }
    
    private static PortType[] createWsifPortType(Map options, String uri,
    Handler[] handlers,
    Boolean nativeJavaBinding,
    Boolean nativeEjbBinding,
    Boolean nativeDbBinding
    ) throws CommandLineException {
        
        String optionsClassName = getArgumentNoLog(options, "className");
        String optionsIntfName = getArgumentNoLog(options, "interfaceName");
        String optionsIntfFileName = getArgumentNoLog(options, "interfaceFileName");
        
        // For database ports the implementation class and interface name come from the database
        // plug-in and override the options; an interface file name is taken from it only when none
        // was given.
        if (isDBPort(options)) {
            optionsClassName = WSADBPlugin.getImpl(options);
        }
        
        if (isDBPort(options)) {
            optionsIntfName = WSADBPlugin.getSei(options);
        }
        
        if ((optionsIntfFileName == null) && isDBPort(options)) {
            optionsIntfFileName = WSADBPlugin.getSeiFile(options);
        }
        
        // The implementation class is required after that substitution, and its absence throws
        // OWS-30045.
        if (optionsClassName == null) {
            throw new CommandLineException("OWS-30045", null,
            CommandLineException.MISSING_REQUIRED_OPTION);
        }
        
        PortType[] portTypes = PortTypeFactory.getSimpleSoapAndWsifPort(
        optionsIntfName,
        optionsClassName,
        optionsIntfFileName,
        uri,
        getBooleanArgumentNoLog(options, "useDimeEncoding"),
        handlers,
        getArgumentNoLog(options, "soapVersion"),
        null,
        null,
        nativeJavaBinding.booleanValue(),
        nativeEjbBinding.booleanValue(),
        nativeDbBinding.booleanValue(),
        getBooleanArgumentNoLog(options, "restSupport"),
        getArgumentNoLog(options, "jndiName"),
        getArgumentNoLog(options, "initialContextFactory"),
        getArgumentNoLog(options, "jndiProviderUrl"),
        getArgumentNoLog(options, "bindingName"),
        getArgumentNoLog(options, "portName"),
        getArgumentNoLog(options, "dataSource"),
        getArgumentNoLog(options, "dbUser"),
        getArgumentNoLog(options, "dbConnection"),
        getBooleanArgumentNoLog(options, "convertCData",true));
        
        return portTypes;
    }
    
    private static void putJmsInfoInPortType(PortType[] portTypes, Map options)
    throws CommandLineException {
        // Only the SOAP ports of the first port type receive JMS addresses; each one is validated
        // again for every port.
        for (int i = 0; i < portTypes[0].getPorts().length; i++) {
            if (portTypes[0].getPorts()[i] instanceof SoapPort) {
                putJmsInfoInPort(options, (SoapPort)portTypes[0].getPorts()[i]);
            }
        }
    }
    
    private static DDConfig getDDConfig(Map options) throws CommandLineException {
        // dataBinding is read as a boolean that defaults to true; when it is false, schema
        // searching is turned off whatever searchSchema says.
        Boolean dataBinding = getBooleanArgumentNoLog(options, "dataBinding", true);
        DDConfig config = new DDConfig();
        config.setAppendToExistingDDs(getBooleanArgument(options, "appendToExistingDDs"));
        config.setContext(getArgumentWithNameCheck(options, "context"));
        config.setJ2ee13(getBooleanArgumentNoLog(options, "j2ee13"));
        config.setOracleWebServices(getFile(options, "ddFileName", true));
        config.setStateConfig(getStatefulConfig(options));
        if(dataBinding) {
            config.setSearchSchema(getBooleanArgumentNoLog(options, "searchSchema", GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT));
        } else {
            config.setSearchSchema(Boolean.FALSE);
        }
        config.setStrictJaxrpcValidation(getBooleanArgumentNoLog(options,"strictJaxrpcValidation"));
        config.setCustomTypeMappings(getCustomTypeMappings(options));
        config.setDataSource(getArgumentNoLog(options, "dataSource"));
        config.setDBUser(getArgumentNoLog(options, "dbUser"));
        config.setDBConnection(getArgumentNoLog(options, "dbConnection"));
        return config;
    }
    
    private static GenInterfaceConfig getGenInterfaceConfig(Map options) {
        GenInterfaceConfig genInterfaceConfig = new GenInterfaceConfig();
        // Same searchSchema rule as the deployment descriptor config, but dataBinding is read
        // through the logging getter and stored on the config before the check.
        genInterfaceConfig.setOverwriteBeans(getBooleanArgument(options, "overwriteBeans"));
        genInterfaceConfig.setUnwrapParameters(getBooleanArgument(options, "unwrapParameters"));
        
        genInterfaceConfig.setDataBinding(getBooleanArgument(options, "dataBinding"));
        genInterfaceConfig.setMapHeadersToParameters(getBooleanArgument(options, "mapHeadersToParameters"));
        if(genInterfaceConfig.getDataBinding()) {
            genInterfaceConfig.setSearchSchema(getBooleanArgumentNoLog(options, "searchSchema", GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT));
        } else {
            genInterfaceConfig.setSearchSchema(Boolean.FALSE);
        }
        
        return genInterfaceConfig;
    }
    
    private static WsdlConfig getWsdlConfig(Map options) throws CommandLineException {
        WsdlConfig config = new WsdlConfig();
        config.setCreateOneWayOperations(getBooleanArgument(options, "createOneWayOperations"));
        config.setCreateWsdlCapabilityAssertions(getBooleanArgument(options, "genQos"));
        config.setMessageFormat(getMessageFormat(options));
        config.setServiceName(getArgumentWithNameCheck(options, "serviceName"));
        // Whether serviceName and emptySoapAction came from the user is recorded next to their
        // values, so defaults can be told apart from explicit settings.
        config.setUserSpecifiedServiceName(userSpecified(options, "serviceName"));
        config.setTargetNamespace(getArgument(options, "targetNamespace"));
        config.setTypeNamespace(getArgument(options, "typeNamespace"));
        config.setDependentValueTypes(getArgumentsNoLog(options, "valueTypeClassName"));
        config.setEmptySoapAction(getBooleanArgument(options, "emptySoapAction"));
        config.setUserSpecifiedEmptySoapAction(userSpecified(options, "emptySoapAction"));
        config.setQualifiedElement(getBooleanArgument(options, "qualifiedElementForm"));
        config.setStrictJaxrpcValidation(getBooleanArgumentNoLog(options,"strictJaxrpcValidation"));
        config.setJaxrpcWithAnnotations(getBooleanArgument(options,"jaxRpcWithAnnotations"));
        
        return config;
    }
    
    public static Port[] getProxyPort(Handler[] handlers,
    JmsAddress replyToJmsAddress, String endpointAddress, Port[] ports)
    throws CommandLineException {
        // Without caller ports, one SoapPort is built with the handlers, the reply-to address and
        // an optional endpoint address; caller ports only get the handlers where they have none.
        if (ports == null) {
            SoapPort p = new SoapPort();
            p.setHandlers(handlers);
            p.setJmsReplyToAddress(replyToJmsAddress);
            
            try {
                if (endpointAddress != null) {
                    p.setEndpointAddress(new URL(endpointAddress));
                }
            } catch (MalformedURLException e) {
                // An endpoint address that is not a valid URL throws OWS-30012, naming the option
                // and the rejected value.
                throw new CommandLineException("OWS-30012", new Object[] {"endpointAddress", endpointAddress},
                CommandLineException.INVALID_OPTION_VALUE);
            }
            
            ports = new Port[1];
            ports[0] = p;
        } else {
            for (int i = 0; i < ports.length; i++) {
                if (ports[i].getHandlers() == null) {
                    ports[i].setHandlers(handlers);
                }
            }
        }
        
        return ports;
    }
    
    private static URL getWSDLLocation(File baseDir, Map options) throws MalformedURLException, CommandLineException {
        // The wsdl option is resolved against the base directory before becoming a URL, and a
        // malformed result propagates as MalformedURLException.
        String wsdl = getArgument(options, "wsdl");
        wsdl = fixWSDLLocation(baseDir, wsdl);
        return new URL(wsdl);
    }
    
    private static DBPortType getDbPortType(Map options, String uri, Handler[] handlers,
    Port[] ports, String modeName)
    throws CommandLineException {
        // Generic port types are built first so the database port type can take the first one's
        // ports, JMS details included.
        PortType[] pts = getPortTypes(options, uri, handlers, ports, null);
        
        DBPortType db = new DBPortType();
        db.setPorts(pts[0].getPorts());
        
        db.setDatasource(getArgumentNoLog(options, "dataSource"));
        db.setDbJava(getArgumentNoLog(options, "dbJavaClassName"));
        
        db.setImpl(WSADBPlugin.getImpl(options));
        
        String packageName = getArgument(options, "packageName");
        
        db.setJavaPackageName(packageName);
        
        db.setInterfaceName(getArgumentNoLog(options, "interfaceName"));
        db.setClassName(getArgumentNoLog(options, "className"));
        
        //Populate JPublisher Params
        db.setJpubProps(getArrayNoLog(options, "jpubProp"));
        
        db.setPortName(getArgument(options, "portName"));
        
        db.setAqConnectionLocation(getArgumentNoLog(options, "aqConnectionLocation"));
        db.setAqConnectionFactoryLocation(getArgumentNoLog(options, "aqConnectionFactoryLocation"));
        db.setSchema(getArgument(options, "schema"));
        db.setSql(getArgumentNoLog(options, "sql"));
        db.setSqlStmts(getArrayNoLog(options, "sqlStatement"));
        
        // sqlTimeout is parsed as a long with no default, so this path needs a numeric value;
        // non-numeric text throws NumberFormatException.
        db.setTimeout(Long.parseLong((getArgument(options, "sqlTimeout"))));
        db.setUser(getArgumentNoLog(options, "dbUser"));
        db.setSysUser(getArgumentNoLog(options, "sysUser"));
        db.setDbConnection(getArgumentNoLog(options, "dbConnection"));
        db.setMessageFormat(getMessageFormat(options));
        db.setClasspath(getArgumentNoLog(options, "classpath"));
        db.setHttpProxyHost(getArgumentNoLog(options, "httpProxyHost"));
        db.setHttpProxyPort(getArgumentNoLog(options, "httpProxyPort"));
        
        // For callScope and session, both the value and whether the user set it are stored, so the
        // database plug-in can tell defaults from explicit settings.
        db.setCallScopeSpecified(userSpecified(options, "callScope"));
        db.setCallScope(getBooleanArgumentNoLog(options, "callScope"));
        db.setSessionSpecified(userSpecified(options, "session"));
        db.setSession(getBooleanArgumentNoLog(options, "session"));
        db.setSessionTimeout(getArgumentNoLog(options, "timeout"));
        db.setModeName(modeName);
        return db;
    }
    
    private static JmsEndpointPortType getJmsEndpointPortType(Map options,
    String uri,
    Handler[] handlers, Port[] ports)
    throws CommandLineException {
        // simple JMS transport arguments are not applied to the ports here
        PortType[] pts = getPortTypes(options, uri, handlers, ports, null, true);
        
        JmsEndpointPortType jms = new JmsEndpointPortType();
        jms.setPorts(pts[0].getPorts());
        
        jms.setSendConnectionFactory(getArgument(options, "sendConnectionFactoryLocation"));
        jms.setSendQueue(getArgument(options, "sendQueueLocation"));
        jms.setSendTopic(getArgument(options, "sendTopicLocation"));
        jms.setReceiveConnectionFactory(getArgument(options, "receiveConnectionFactoryLocation"));
        jms.setReceiveQueue(getArgument(options, "receiveQueueLocation"));
        jms.setReceiveTopic(getArgument(options, "receiveTopicLocation"));
        
        // At least one of the send or receive connection factories is required; with neither,
        // OWS-30011 names both options.
        if(null == jms.getSendConnectionFactory() && null == jms.getReceiveConnectionFactory()){
            throw new CommandLineException("OWS-30011", new Object[] {"sendConnectionFactoryLocation", "receiveConnectionFactoryLocation"},
            CommandLineException.MISSING_REQUIRED_OPTION);                        
        }
        
        jms.setReplyToConnectionFactory(getArgument(options, "replyToConnectionFactoryLocation"));
        jms.setReplyToQueue(getArgument(options, "replyToQueueLocation"));
        jms.setReplyToTopic(getArgument(options, "replyToTopicLocation"));
        
        try {
            jms.setNoDatabindingClassName(getArgument(options, "payloadBindingClassName"));
        } catch (IllegalArgumentException e) {
            // A rejected payload binding class name is reported as an invalid option value, with
            // the option name in front of the message.
            throw new CommandLineException("payloadBindingClassName : " + e.getMessage(),
            CommandLineException.INVALID_OPTION_VALUE);
        }
        
        jms.setTopicDurableSubscriptionName(getArgument(options, "topicDurableSubscriptionName"));
        jms.setDeliveryModeString(getArgument(options, "deliveryMode"));
        jms.setJmsType(getArgument(options, "jmsTypeHeader"));
        jms.setTimeToLive(getArgument(options, "timeToLive"));
        
        /*Convert seconds to milliseconds*/
        String timeoutStr = getArgument(options, "receiveTimeout");
        // A receive timeout of 5 becomes 5000 milliseconds; text that does not parse as an int is
        // passed on as given.
        if ((timeoutStr != null) && (timeoutStr.trim().length() > 0)) {
            try {
                int timeout = Integer.parseInt(timeoutStr);
                timeout = timeout * MILLI_UNIT;
                timeoutStr = String.valueOf(timeout);
            } catch (NumberFormatException ne) { /*Ignore*/ }
        }
        
        jms.setReceiveTimeout(timeoutStr);
        jms.setPriority(getArgument(options, "priority"));
        
        String explicitHeader = getArgument(options, "genJmsPropertyHeader");
        // Only the text false, in any case and trimmed, turns the explicit property header off;
        // any other value leaves the endpoint's own setting.
        if ((explicitHeader != null) && (explicitHeader.trim().equalsIgnoreCase("false"))) {
            jms.setExplicitJmsPropertyHeader(false);
        }
        
        jms.setLinkReceiveWithReplyTo(getBooleanArgument(options, "linkReceiveWithReplyTo"));
        try {
            // The endpoint checks its own settings last, and a failure is reported as OWS-30160
            // carrying the validation message.
            jms.validate();
        } catch(ValidationException ve) {
            throw new CommandLineException("OWS-30160",new Object[]{ve.getMessage()},
            CommandLineException.INVALID_OPTION_VALUE);
        }
        return jms;
    }
    
    private static CorbaEndpointPortType getCorbaEndpointPortType(Map options,
    String uri,
    Handler[] handlers, Port[] ports)
    throws CommandLineException {
        CorbaEndpointPortType cept = new CorbaEndpointPortType();
        // The CORBA port type takes the first generic port type's ports and adds the naming, ORB
        // and IDL options as given.
        PortType[] pts = getPortTypes(options, uri, handlers, ports, null);
        
        cept.setPorts(pts[0].getPorts());
        cept.setCorbanameURL(getArgument(options, "corbanameURL"));
        cept.setCorbaObjectPath(getArgument(options, "corbaObjectPath"));
        cept.setORBInitialHost(getArgument(options, "ORBInitialHost"));
        cept.setORBInitialPort(getArgument(options, "ORBInitialPort"));
        cept.setORBInitRef(getArgument(options, "ORBInitRef"));
        cept.setIdljPath(getArgument(options, "idljPath"));
        cept.setIdlFileName(getArgument(options, "idlFile"));
        cept.setIdlInterfaceName(getArgument(options, "idlInterfaceName"));
        
        return cept;
    }
    
    private static void sdoDataBindingValidation(Map options, File baseDir)
    throws CommandLineException {
        String schemaLocation = getArgumentNoLog(options, "schemaLocation");
        String valueTypePackagePrefix = getArgumentNoLog(options, "valueTypePackagePrefix");
        String databinding = getArgumentNoLog(options, "dataBinding");
        // Assumes dataBinding is non-null; every caller reaches this only after
        // isNotJaxRpcDatabinding returned true.
        if(databinding.equals("sdo")) {
            // Without a schema location, the wsdlLocation option is used, or else the resolved
            // wsdl option. The chosen value is written into the schemaLocation option, so later
            // config builders read it from there.
            if(schemaLocation == null) {
                String wsdlLocation = getArgumentNoLog(options, "wsdlLocation");
                String wsdl = getArgumentNoLog(options, "wsdl");
                wsdl = fixWSDLLocation(baseDir, wsdl);
                if(wsdlLocation == null) wsdlLocation = wsdl;
                if(wsdlLocation == null) {
                    throw new CommandLineException("OWS-30168", new Object[0],
                    CommandLineException.MISSING_REQUIRED_OPTION);
                }
                Option option = (Option) options.get("schemaLocation");
                option.setValue(wsdlLocation);
                AssemblerMessages.warningAssumeWSDLLocation();
            }
            // valueTypePackagePrefix has no effect with SDO binding, so giving it only causes a
            // warning.
            if(valueTypePackagePrefix != null) {
                AssemblerMessages.warningSDODataBindingIgnoredOption("valueTypePackagePrefix");
            }
        }
    }
    
    private static WSFileSystem fileSystemFromOptions(Map options) {
        String[] classPath = CommonProcessorTools.getArgumentsNoLog(options, "classpath");
        String[] input = CommonProcessorTools.getArgumentsNoLog(options, "input");
        String[] sourcePath = CommonProcessorTools.getArgumentsNoLog(options, "sourcePath");
        
        // sourcePath, classpath and input are passed as string arrays; each may be null when the
        // option is absent.
        WSFileSystem fileSystem = WsaDiskBasedFileSystem.getFileSystem(
        sourcePath, classPath, input);
        
        return fileSystem;
    }

	/**
	 * This method initializes the ClasspathUrlConnection with the first entry of
	 * the Classpath Config Element from the command line.
	 * 
	 * @param options
	 */
	private static void initClasspathUrlConnection(Map options) {
		String[] classPaths = CommonProcessorTools.getArgumentsNoLog(options,
		    "classpath");
		// Only the first classpath entry is used; nothing happens when there is no classpath or it
		// is empty.
		if (classPaths != null && classPaths.length > 0) {
			ClasspathUrlConnection.init(classPaths[0]);
		}
	}
}
