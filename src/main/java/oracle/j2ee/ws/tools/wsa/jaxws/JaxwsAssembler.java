package oracle.j2ee.ws.tools.wsa.jaxws;

import com.evermind.server.deployment.AnnotationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jws.WebService;
import javax.wsdl.WSDLException;
import javax.xml.XMLConstants;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.WebServiceProvider;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.common.async.CallbackClients;
import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.deployment.ServletMappingImpl;
import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebLogicXML;
import oracle.j2ee.ws.common.deployment.WebXML;
import oracle.j2ee.ws.common.deployment.WebXMLRuntime;
import oracle.j2ee.ws.common.jaxb.OracleJrfWebservicesClient;
import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.common.metadata.AnnotationHelper;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.RuntimePlatform;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.WSDLImportLocalizer;
import oracle.j2ee.ws.server.WSForwardServlet;
import oracle.j2ee.ws.server.deployment.EjbJarXmlForAsyncMDB;
import oracle.j2ee.ws.server.deployment.IBMEjbJarBndForAsyncMDB;
import oracle.j2ee.ws.server.deployment.JBossEjbJarXMLForAsyncMDB;
import oracle.j2ee.ws.server.deployment.OracleWebServicesXML;
import oracle.j2ee.ws.server.deployment.PDDEjbJarXmlForAsyncMDB;
import oracle.j2ee.ws.server.deployment.WLEjbJarXmlForAsyncMDB;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServicesDeploymentUtil;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.j2ee.ws.server.portability.adapters.GenericWSWarAnnotationListener;
import oracle.j2ee.ws.tools.wsa.Archive;
import oracle.j2ee.ws.tools.wsa.Archiver;
import oracle.j2ee.ws.tools.wsa.Assembler;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.DDConfig;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.Packager;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.CommonProcessorTools;
import oracle.j2ee.ws.tools.wsa.cli.CommonProcessorTools.TriState;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.oc4j.deployment.ClassInfo;
import oracle.webservices.annotations.async.AsyncWebService;
import oracle.webservices.portability.ServletMapping;
import oracle.webservices.portability.WarModuleRuntime;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class JaxwsAssembler extends Archiver {

  /**
   * Logger for assembler messages
   */
  protected final Logger lOG =
      AssemblerMessages.getLogger();
  private static final String WEBSERVICES_XML = "WEB-INF/webservices.xml";
  private static final String WEB_XML = "WEB-INF/web.xml";
  private static final String ORACLE_WEBSERVICES_XML = "WEB-INF/oracle-webservices.xml";
  private final String default_WSDL_LOC_IN_WAR = "WEB-INF/wsdl/";

  private String roleName = "Admin";
  private String principalName = "users";
  private String basicAuthUrlSuffix = "/secure";
  private String transportGuarantee = null;
  private String authMethod = null;
  private static final String FORWARD_SERVLET_CLASS_NAME = WSForwardServlet.class.getName();
  
  protected boolean webXmlRequired = false;
  protected boolean oracleWebservicesXmlRequired = false;
  protected File output;
  protected File[] input;
   protected String classPath;
   protected Archive earArchive;
   private File classesDir; 
   private WarMetadata warMetadata = new WarMetadata(); 
   private AsyncMDBMetaData asyncMdbMetaData = new AsyncMDBMetaData();
   protected boolean appendToExistingDDs;
   protected boolean cleanPreExistingOutputFiles = true;
   protected boolean userSpecifiedContext = false;
   protected boolean createSchemaMappings = false;
   protected boolean createHttpBasicAuth = false;
   protected String servletFilterClass = null;
   protected String[] servletInitParam = null;
   private File ddFileName;
   protected TriState useDimeEncoding;   
   protected TriState restSupport;
   protected TriState convertCData;
   protected boolean metadataComplete;
   private String wsdl;
   private boolean fetchWsdlImports;
   private String soapVersion;
   private String style;
   private String use;
   private String serviceName;
   private String uri;
   private Map options;
   protected File baseDir;
   private boolean j2ee13 = false;
   private RuntimePlatform platform = RuntimePlatform.WLS;
   private String existingAsyncRequestUUIDString = null;
   private String existingAsyncResponseUUIDString = null;
   private List<EjbJarXmlForAsyncMDB> mdbJarXmls;
   private List<PDDEjbJarXmlForAsyncMDB> propMdbJarXmls;
   private Map<String,AsyncService> reqMsgPoolMap; // key=poolName
   private Map<String,AsyncService> respMsgPoolMap; // key=poolName

   public AsyncMDBMetaData getAsyncMdbMetaData() {
      return asyncMdbMetaData;
   }

   /*
    * Simple holder for war metadata 
    * These info is derived from the command line options or constructed default.
    * Object of this class is passed to setup the war archive dir. 
    */
   
   protected class WarMetadataReadOnly {
       /**
        * The war staging archive; prepareWorkingDirectories derives WEB-INF from its directory.
        */
       protected Archive warArchive; // war archive class instance
       protected String appName; // will be used as modulename and filenames
       protected String context; // cxt root of the webapp
       protected List<String> endpointClassNames; // endpoints to include in this war archive
       protected File webInf;
       
       public Archive getWarArchive() {
           return warArchive;
       }
       public String getAppName() {
           return appName;
       }
       public String getContext() {
           return context;
       }
       public List<String> getEndpointClassNames() {
           return endpointClassNames;
       }
       public File getWebInf() {
           return webInf;
       }            
   }

   /**
    * Mutable view used only by the assembler itself; other code receives the read-only type.
    */
   protected class WarMetadata extends WarMetadataReadOnly {
       protected WarMetadata(){
         super();
       }
       public void setWarArchive(Archive warArchive) {
           this.warArchive = warArchive;
       }
       public void setAppName(String appName) {
           this.appName = appName;
       }
       public void setContext(String context) {
           this.context = context;
       }
       public void setEndpointClassNames(List<String> endpointClassNames) {
           this.endpointClassNames = endpointClassNames;
       }
       public void setWebInf(File webInf) {
           this.webInf = webInf;
       }                
   }
   /*
    * Simple holder for async MDB metadata 
    * These info is derived from the command line options or constructed default.
    * Object of this class is passed to setup the async MDB archive dir. 
    */
   protected class AsyncMDBMetaDataReadOnly {
       /**
        * Set only when an endpoint has an async service; doCompressArchives builds the MDB jar
        * only when it is true.
        */
       protected boolean exists = false;
       protected Archive mdbArchive; // async mdb archive class instance (e.g. myapp.jar in ear dir)
       protected String appName; // will be used as modulename and filenames
       protected File metaInf; // will be set to META-INF
       protected String context; // cxt root of the webapp
       
       public String getContext() {
           return context;
       }
       public Archive getMdbArchive() {
           return mdbArchive;
       }
       public String getAppName() {
           return appName;
       }
       public File getMetaInf() {
           return metaInf;
       }
       public boolean exists() {
           return exists;
       }
   }

   protected class AsyncMDBMetaData extends AsyncMDBMetaDataReadOnly {
       protected AsyncMDBMetaData(){
         super();
       }
       void setContext(String context) {
           this.context = context;
       }
       void setMdbArchive(Archive mdbArchive) {
           this.mdbArchive = mdbArchive;
       }
       void setAppName(String appName) {
           this.appName = appName;
       }
       void setMetaInf(File metaInf) {
           this.metaInf = metaInf;
       }
       void setExists(boolean exists) {
           this.exists = exists;
       }
   }
   
   /**
   * Constructor for subclasses
   */
  protected JaxwsAssembler() {
  }

  /**
   * Constructs a new Assembler for the supplied command line options and walks setup stages.
   *
   * @param options the command line options
   * @throws CommandLineException thrown if the command line options are invalid
   */
  public JaxwsAssembler(Map options) throws CommandLineException {
      // The options are validated before any field is initialized from them, so a missing required
      // option fails before any file-system work, such as removing the old war directory, takes
      // place.
      this.options = options;
      validate(options);
      initalize(options);
  }

  /*
  *@see JaxwsAssembler#assemble()
  **/
  public void ejbAssemble()
  throws CommandLineException, IOException, SAXException, ClassNotFoundException, ValidationException
  {    
     assemble();
  }

  /**
   * Constructs a Java EE project for the supplied Web classes.<p>
   *
   * This method executes the following steps:
   *
   * <ol startnum="1">
   *   <li> Stage the .war archive and WEB-INF subdirectory.
   *   <li> Set up a ClassLoader using <code>classPath</code>
   *        (and <code>additionalClasspath</code> if it is supplied).
   *   <li> Copy the <code>-input</code> files.
   *   <li> Scan the .war archive for annotated Web Service class files
   *        using the supplied ClassLoader.
   *   <li> Call <code>generateWebserviceDescriptors()</code> to create Java EE descriptors.
   *   <li> Compress the staged directories into .war and .ear archives.
   *  </ol>
   *
   * @return a HashMap of className and ParseResult
   * @throws CommandLineException          thrown if the command line options are invalid
   */
  public HashMap<String,WebServicesDescriptor> assemble(
            ) throws CommandLineException, ClassNotFoundException, ValidationException {
      return assemble(null, null, null);
  }
  
  /**
   * Constructs a Java EE project for the supplied Web classes.<p>
   *
   * This method executes the following steps:
   *
   * <ol startnum="1">
   *   <li> Stage the .war archive and WEB-INF subdirectory.
   *   <li> Set up a ClassLoader using <code>classPath</code>
   *        (and <code>additionalClasspath</code> if it is supplied).
   *   <li> Copy the <code>-input</code> files.
   *   <li> Scan the .war archive for annotated Web Service class files
   *        using the supplied ClassLoader.
   *   <li> Call <code>generateWebserviceDescriptors()</code> to create Java EE descriptors.
   *   <li> Compress the staged directories into .war and .ear archives.
   *  </ol>
   * @param moduleName String can be null
   * @param additionalClasspath String can be null and will be used to set up the packaging classloader
   * @return a HashMap of className and ParseResult
   * @throws CommandLineException          thrown if the command line options are invalid
   * @throws ClassNotFoundException        thrown if a required class cannot be found
   */
  protected HashMap<String,WebServicesDescriptor> assemble(String moduleName,
                                String additionalClasspath) throws CommandLineException, ClassNotFoundException, ValidationException
  {
    return assemble(moduleName,additionalClasspath, null);
  }
  
  /**
   * Constructs a Java EE project for the supplied Web classes.<p>
   *
   * This method executes the following steps:
   *
   * <ol startnum="1">
   *   <li> Stage the .war archive and WEB-INF subdirectory.
   *   <li> Set up a ClassLoader using <code>classPath</code>
   *        (and <code>additionalClasspath</code> if it is supplied).
   *   <li> Copy the <code>-input</code> files.
   *   <li> Scan the .war archive for annotated Web Service class files
   *        using the supplied ClassLoader.
   *   <li> Call <code>generateWebserviceDescriptors()</code> to create Java EE descriptors.
   *   <li> Compress the staged directories into .war and .ear archives.
   *  </ol>
   * @param moduleName String can be null
   * @param additionalClasspath String can be null and will be used to set up the packaging classloader
   * @param classpathList a list of URL's added to the packaging classloader, can be null
   * @return a HashMap of className and ParseResult
   * @throws CommandLineException          thrown if the command line options are invalid
   * @throws ClassNotFoundException        thrown if a required class cannot be found
   */
  protected HashMap<String,WebServicesDescriptor> assemble(String moduleName,
      String additionalClasspath, List<URL> classpathList) throws CommandLineException, ClassNotFoundException, ValidationException
  {   
    lOG.log(Level.INFO, "OWS-30186", earLocation() );
    // Enable static localized wsdl import files map so that all import files are localized relative
    // to the web services endpoint WSDL docs even across <wsdl:definitions> <wsdl:import> boundaries
    WSDLImportLocalizer.enableStaticLocalizedFilesMap();
    WSDLImportLocalizer.resetLocalizedFilesMap();
    // initalize working directories
    prepareWorkingDirectories();

    // remove existing deployment descriptors if appendToExistingDDs is false
    // remove oracle-webservices.xml, web.xml, and webservices.xml
    removeExistingDeploymentDescriptors();

    // copy the provided oracle-webservices.xml to the war
    copyProvidedOracleWebServicesXml();

    // create the classloader to be used for packaging
    ClassLoader packagingClassloader = createPackagingClassloader(additionalClasspath, classpathList);

    // Create the modules deployment descriptors
    WarModuleRuntime applicationDescriptor = null;
    List<ServletMapping> servletMappings = new Vector<ServletMapping>();
    HashMap<String,WebServicesDescriptor> parseResultMap = new HashMap<String,WebServicesDescriptor>(); // one to one mapping from ws endpoint to ParseResult
    // The user WSDL is copied before descriptors are built so it is already in WEB-INF/wsdl when
    // descriptors are serialized; loading endpoint classes here needs the packaging classloader.
    if(wsdl != null) {
      copyUserSuppliedWSDL(packagingClassloader);
    }
    try {
        applicationDescriptor =
          createApplicationDescriptor(packagingClassloader, servletMappings, parseResultMap);
    } catch (IOException e) {
        CommandLineException cle = new CommandLineException(
              "Error creating application desriptor", CommandLineException.OTHER_REASON);
        cle.initCause(e);
        throw cle;
    } catch (SAXException e) {
        CommandLineException cle = new CommandLineException(
              "Error creating application desriptor", CommandLineException.OTHER_REASON);
        cle.initCause(e);
        throw cle;
    }

    // on failure, back out and abort
    if (applicationDescriptor == null) {
      AssemblerMessages.severeAbortingAssembly();
      return null;
    }

    // copy all the other classes from the war to the classes directory
    copyInputToClassesDirectory();

    // serialize web.xml
    generateJ2eeWebXml(packagingClassloader, applicationDescriptor, servletMappings);

    // create weblogic.xml for basic auth
    try {
      if (createHttpBasicAuth) {
        try {
          generateWeblogicXml();
        } catch (SAXException e) {
            // A parse error in an existing weblogic.xml is reported through the same path as an
            // I/O error; the CommandLineException below does not keep the cause.
            throw new IOException(e);
        }
      }
    } catch (IOException e) {
      throw new CommandLineException("Could not generate weblogic.xml",CommandLineException.OTHER_REASON);
    }

    // serialize webservices.xml, oracle-webservices.xml, and write WSDLs
    Iterator endpointClassNameIterator = warMetadata.getEndpointClassNames().iterator();
    // This is an if, not a loop, so only the first endpoint class name gets webservices.xml,
    // oracle-webservices.xml and async MDB descriptors generated from its parse result; later
    // endpoints are parsed but not serialized here.
    if (endpointClassNameIterator.hasNext()) {
      String endpointClassName = (String) endpointClassNameIterator.next();
      WebServicesDescriptor aResult = parseResultMap.get(endpointClassName);
      generateWebserviceDescriptors(endpointClassName, aResult, packagingClassloader);
      if (aResult != null) {
        generateAsyncMDBDescriptors(moduleName, endpointClassName, aResult, packagingClassloader); 
      }
    }
    
    // final aggregation step, create the war and ear files
    compressArchives();

    lOG.log(Level.INFO, "OWS-30185", earLocation() );
    return parseResultMap;
  }

  /**
   * Generates weblogic.xml with the security role assignment for basic auth
   *
   * @throws IOException if there are problem writing the weblogic.xml
   * @throws SAXException
   */
  private void generateWeblogicXml() throws IOException, SAXException {
      File f = new File(warMetadata.getWebInf(), "weblogic.xml");
      WebLogicXML wlxml = null;
      if (f.exists()) {
          lOG.info(f.getAbsolutePath() + " already exists");
          wlxml = new WebLogicXML(new FileInputStream(f));

      } else {
          wlxml = new WebLogicXML(new WSEntityResolver());
      }
      // The role assignment is added both to a freshly created weblogic.xml and to one that
      // already exists.
      wlxml.addSecurityRoleAssignment(roleName, principalName);;
      wlxml.print(f);
  }

  /**
   * Copy each of the user-supplied WSDL and it's ancillary files (schema imports, etc) to
   * the appropriate location your in war's WEB-INF directory.
   * <p>
   * In particular, the wsdl is expected to be already generated at the client
   * side. This wsdl, along with its schema import, will be included in the war
   * @param classLoader the classLoader
   */
  private void copyUserSuppliedWSDL(ClassLoader classLoader)
      throws CommandLineException, ClassNotFoundException {

      for (String endpoint : warMetadata.getEndpointClassNames()) {
              
          //Let's determine the name of the WSDL file in war
          //First we need to figure out the web service name either from the impl class or the sei
          // This is necessary to derive the wsdl file name if it has not been explicitly specified.
          String wsdlLocation = null;
          String unqaulifiedClassName = AnnotationHelper.getSimpleClassName(endpoint);
          Class endpointClass = Class.forName(endpoint,true,classLoader);
          WebService ws =
              AnnotationHelper.getWebServiceAnnotation(endpointClass, classLoader);
          String servicename;
          if (ws != null) {
              // lookup the wsdl location on the endpoint interface if it has neen specified
              String endpointInterface=AnnotationHelper.getEndpointInterface(ws);
              
              // A wsdlLocation on the endpoint interface's WebService annotation takes precedence
              // over the one on the implementation class.
              if(endpointInterface!=null) {
                  
                  // load the interface and extract out the wsdl location
                  Class contract = Class.forName(endpointInterface, true,classLoader);
                  WebService wsOnContract =
                      AnnotationHelper.getWebServiceAnnotation(contract, classLoader);
                  if (wsOnContract == null) {
                      throw new CommandLineException("Specified endpoint Interface \""
                              +endpointInterface+ "\" is not a valid webservice endpoint interface.",0);
                  }
                  wsdlLocation = AnnotationHelper.getWsdlLocation(wsOnContract);
              }
              
              // Use the location on the interface if it has been specified
              if(wsdlLocation==null) {
                  wsdlLocation = AnnotationHelper.getWsdlLocation(ws);
              }
              servicename = AnnotationHelper.getServiceName(unqaulifiedClassName, ws);              
          } else {
              WebServiceProvider wsp = AnnotationHelper.getWebServiceProviderAnnotation(endpointClass, classLoader);
              if (wsp == null) {
                  throw new CommandLineException("Specified impl class \""
                          +endpoint+ "\" is not a valid webservice endpoint class.",0);
                  
              }
              wsdlLocation = AnnotationHelper.getWsdlLocation(wsp);
              servicename = AnnotationHelper.getServiceName(unqaulifiedClassName, wsp);
          }

          // With no wsdlLocation in the annotations the WSDL goes to
          // WEB-INF/wsdl/<serviceName>.wsdl, e.g. "WEB-INF/wsdl/HelloService.wsdl"; otherwise the
          // annotation path is used relative to the war directory.
          if (wsdlLocation == null || "".equals(wsdlLocation)) {
              String wsdlFileName = default_WSDL_LOC_IN_WAR + servicename + ".wsdl";
              try {
                  File wsdlLocationFile =
                      new File(warMetadata.getWarArchive().getDir(), wsdlFileName);
                  copyWsdl(wsdlLocationFile);
                  lOG.log(Level.INFO,"OWS-30225", wsdl );                      
              } catch (WSDLException e) {
                  // Copy failures are reported and the loop goes on with the next endpoint rather
                  // than aborting the assembly.
                  AssemblerMessages.severeWsdlGenerationFailure(e);
              } catch (IOException e) {
                  AssemblerMessages.warningRequiredFileNotFound(wsdl, e);
              }
          } else {
              try {
                  File wsdlLocationFile =
                      new File(warMetadata.getWarArchive().getDir(), wsdlLocation);
                  copyWsdl(wsdlLocationFile);
              } catch (WSDLException e) {
                  AssemblerMessages.severeWsdlGenerationFailure(e);
              } catch (IOException e) {
                  AssemblerMessages.warningRequiredFileNotFound(wsdl, e);
              }
          }            
      }        
  }

  private void copyWsdl(File wsdlLocationFile)
      throws WSDLException, IOException{
      String wsdlLocationFileName = wsdlLocationFile.getName();
      copyWsdl(wsdlLocationFile.getParentFile(),wsdlLocationFileName);        
  }

  private void copyWsdl(File wsdlLocationDir, String wsdlLocationFileName)
      throws WSDLException, IOException{
      String wsdlLocationFileDirectory = wsdlLocationDir.getPath();

      // makes sure any required directories are constructed
      File wsdlTargetDirectory = new File(wsdlLocationFileDirectory);
      wsdlTargetDirectory.mkdirs();

      File assemblyWsdlFinalLocation =
          new File(wsdlTargetDirectory, wsdlLocationFileName);
      String fixedWsdlLoc;
      try {
          // The same user WSDL is copied for every endpoint; only the destination name differs.
          fixedWsdlLoc = CommonProcessorTools.fixWSDLLocation(this.baseDir, wsdl);
      } catch (CommandLineException ce) {
          throw new FileNotFoundException(
                  BaseMessageBundle.getString(AssemblerMessageBundle.class,
                          "OWS-30040", new Object[] {wsdl}));
      }
        //if requested then fetch the ancillary files (ex: schema imports) and make
        //sure to revise the wsdl so that it reference the schema imports only
        //relatively.
      if ( fetchWsdlImports ) {
          Util util = new Util();
          // With import fetching, the WSDL and its imports are downloaded into the target
          // directory and then copied to the final name, so relative imports resolve alongside it.
          File wsdlFile = util.fetchWSDL(new java.net.URL(fixedWsdlLoc),wsdlTargetDirectory);
          // The fetched WSDL may already bear the final name; a file copied onto itself is emptied.
          if (!wsdlFile.getCanonicalFile().equals(assemblyWsdlFinalLocation.getCanonicalFile())) {
              FileUtils.copyFile(wsdlFile,assemblyWsdlFinalLocation);
          }
      } else {
          FileOutputStream finalWsdlOs = new FileOutputStream(assemblyWsdlFinalLocation);
          URL wsdlSourceUrl = new URL(fixedWsdlLoc);
          
          InputStream wsdlSourceStream = wsdlSourceUrl.openStream();
          // Without import fetching only the main document is copied; relative imports it refers
          // to must already be present.
          FileUtils.pipe(wsdlSourceStream, finalWsdlOs);
          finalWsdlOs.close();
          wsdlSourceStream.close();
      }
  }

  /**
   * Copies the oracle-webservices.xml supplied on the command line into the war.
   */
  protected void copyProvidedOracleWebServicesXml() {

      // Copy oracle-webservices.xml from commandline option to the war
      if ( ddFileName == null ) {
          //No oracle-webservices.xml provided
          return;
      }

      try{
          FileUtils.copyFile(ddFileName,
                  new File(warMetadata.getWarArchive().getDir(), ORACLE_WEBSERVICES_XML));
      } catch (FileNotFoundException e) {
          AssemblerMessages.warningDdFileNotCopied(e);
      } catch (IOException e) {
          AssemblerMessages.warningDdFileNotCopied(e);
      }
  }

  /**
   * All the relevant deployment descriptors are overwritten by the assembler by default.
   * */
  protected void removeExistingDeploymentDescriptors() {
    // With appendToExistingDDs set, existing descriptors stay and later generation merges into
    // them.
    if (!appendToExistingDDs) {
      //Simply need to delete existing oracle-webservices.xml web.xml and webservices.xml
      File warDirectory = warMetadata.getWarArchive().getDir();
      File oracleWebservicesXmlFile = new File(warDirectory, ORACLE_WEBSERVICES_XML);
      File webXmlFile = new File(warDirectory, WEB_XML);
      File webservicesXmlFile = new File(warDirectory, WEBSERVICES_XML);
      oracleWebservicesXmlFile.delete();
      webXmlFile.delete();
      webservicesXmlFile.delete();
    }
  }

  /**
   * Update oracle-webservices.xml with the settings passed in through the command line options.
   *
   * @param oracleWebServicesXml deployment descriptor
   */
  protected void updateOracleWebServicesXmlFromOptions(OracleWebServicesXML oracleWebServicesXml) {
    WebServicesXML webServicesXml = oracleWebServicesXml.getWebservicesXML();
   List<oracle.j2ee.ws.server.deployment.WebService>webServices = webServicesXml.getWebServices();

   for (oracle.j2ee.ws.server.deployment.WebService webService : webServices) {
     Collection<WebServiceEndpoint> endPoints = webService.getEndpoints();

     for (WebServiceEndpoint endPoint : endPoints) {
       setEndpointOptions(endPoint);
     }
   }
  }

  private void setEndpointOptions(WebServiceEndpoint endPoint) {
    // A TriState that is neither TRUE nor FALSE leaves the endpoint's current setting, whether
    // from annotations or an existing descriptor, untouched.
    if (useDimeEncoding == TriState.TRUE ) {
      endPoint.setDimeEncode(true);
    }
    if (useDimeEncoding == TriState.FALSE ) {
      endPoint.setDimeEncode(false);
    }
    if (restSupport == TriState.TRUE ) {
      endPoint.setRestSupported(true);
    }
    if (restSupport == TriState.FALSE ) {
      endPoint.setRestSupported(false);
    }
    if (convertCData == TriState.TRUE ) {
      endPoint.setConvertCData(true);
    }
    if (convertCData == TriState.FALSE ) {
      endPoint.setConvertCData(false);
    }
    if (soapVersion != null) {
      endPoint.setSoapVersion(soapVersion);
    }
    if (style != null) {
      endPoint.setStyle(style);
    }

  }

  /**
   * The ear file, or the directory of an exploded ear.
   */
  protected String earLocation() {
    File ear = earArchive.getFile();
    return (ear != null ? ear : earArchive.getDir()).toString();
  }

  /**
   * Compresses the staged archives
   *
   */
  private void compressArchives() {
    DDConfig ddConfig = new DDConfig();
    // The J2EE 1.3 packaging flag is driven by the j2ee13 option.
    ddConfig.setJ2ee13(j2ee13);
    if (createHttpBasicAuth) {
      ddConfig.setRoleName(roleName);
    }
    if (warMetadata.getContext() != null) {
      ddConfig.setContext(warMetadata.getContext());
    }
    try{
      lOG.log(Level.INFO, "OWS-30184", earLocation());
      doCompressArchives(ddConfig);
    } catch (IOException e) {
      AssemblerMessages.severeArchiveFailure(e);
    }
  }

  /**
   * Compresses the given archives into archive files.
   *
   * @param ddConfig  the DDConfig specifying how the archives should be constructed
   * @throws IOException if there are problems compressing the archives
   */
  protected void doCompressArchives(DDConfig ddConfig) throws IOException {

    // rename webservices.xml and add the ws_empty.jar
    if (ddConfig.isJ2ee13()) {
      // For this mode webservices.xml is renamed to standard-webservices.xml and a placeholder jar
      // is added; the copy fails if webservices.xml was never generated.
      File webInf = new File(warMetadata.getWarArchive().getDir(), "WEB-INF");
      File oldName = new File(webInf, "webservices.xml");
      File newName = new File(webInf, "standard-webservices.xml");
      FileUtils.copyFile(oldName, newName);
      oldName.delete();
      Assembler.createJarForPortableMbeanClasspath(new File(webInf, "lib/ws_empty.jar"));
    }
    if (asyncMdbMetaData.exists()) {
      // The MDB jar has no enclosing EAR or module name, unlike the war, which is added to
      // earArchive under the app name.
      createArchive(asyncMdbMetaData.getMdbArchive(), null, null, ddConfig);
    }
    createArchive(warMetadata.getWarArchive(), earArchive, warMetadata.getAppName(), ddConfig);
  }


  private boolean generateJ2eeWebXml(ClassLoader packagingClassloader,
                                     WarModuleRuntime appDesc, List<ServletMapping> servletMappings)
            throws CommandLineException {

    // Update the standard J2EE web.xml with the basic auth transport type and
    // security roles

    if (metadataComplete || webXmlRequired) {
      lOG.log(Level.INFO, "OWS-30180");
    try  {
      addHttpBasicAuth((WebXML)appDesc);
      addDefaultServletMappings((WebXMLRuntime)appDesc, servletMappings);
      addRestServletMappings(appDesc);
      addFilterMappings(appDesc);
      serializeWebXml(appDesc);
    } catch (FileNotFoundException e) {
      AssemblerMessages.warningFileNotFound(e);
      return false;
    } catch (IOException e) {
      AssemblerMessages.warningIOError(e);
      return false;
    }
   } 
   return true;
  }

  /*
   * Adds the login config and security role for basic auth
   *
   * @param webXml J2EE deployment descriptor
   */
  private void addHttpBasicAuth(WebXML webXml) {
    if (!createHttpBasicAuth) {
      return;
    }

    // Set the HTTP Basic Authentication role for the basic-auth forward servlets.
    if (!webXml.isLoginConfigPresent()) {
        webXml.addLoginConfig(getAuthMethod());
    }
    if (!webXml.isSecurityRoleElementPresent()) {
        webXml.addSecrityRole(roleName);
    }
  }


  /*
   * Serializes the supplied WebXMLRuntime descriptor (web.xml).
   *
   * @param appDesc the runtime
   * @throws IOException if there is a problem writing the descriptor
   * @throws FileNotFoundException if the descriptor cannot be found
   */
  private void serializeWebXml(WarModuleRuntime appDesc) throws IOException, FileNotFoundException {

          // The whole descriptor is buffered before the file is opened, so a failure in
          // writeConfig does not truncate an existing web.xml.
          ByteArrayOutputStream bao = new ByteArrayOutputStream();
          PrintWriter out = new PrintWriter(bao);
          appDesc.writeConfig(out);
          out.flush();
          OutputStream os =
            new FileOutputStream(new File(warMetadata.getWarArchive().getDir(), WEB_XML));
          bao.writeTo(os);
          os.close();
          bao.close();
  }

  /**
   * Add default servlet mapping for all the servlets
   * @param appDesc
   * @throws CommandLineException
   */
  private void addDefaultServletMappings(WebXMLRuntime appDesc,
                             List<ServletMapping> servletMappings) throws CommandLineException {
    //Iterate over all the servlet mapping : to add one for basic auth.
    for (ServletMapping mapping : servletMappings) {
       //check if there is a uri option
      ServletMapping remappedMapping = remapBasedOnOptions(mapping);
      appDesc.addServletMapping(remappedMapping);
      if (createHttpBasicAuth) {
           // Example: pattern "/Hello" with suffix "/secure" maps "HelloWSForward" to
           // "/Hello/secure", constrained to roleName, and forwarding to "/Hello".
           String basicAuthUrlPattern =
               remappedMapping.getURLPattern()+basicAuthUrlSuffix;
           String forwardServletName = remappedMapping.getServletName()+"WSForward";
           // Each servlet gets a second, secured URL served by a forward servlet that passes the
           // request on to the original pattern.
           appDesc.addServletMapping(new ServletMappingImpl(forwardServletName , basicAuthUrlPattern));
           appDesc.addSecurityConstraint(remappedMapping.getServletName(), 
                                         basicAuthUrlPattern, 
                                         roleName, 
                                         transportGuarantee); 

           // If the forward servlet has not been declared as part of the standard deployment,
           // we need to default it.
           if (appDesc.getServlet( forwardServletName) == null) {
               ServletImpl servlet = new ServletImpl();
               servlet.setDisplayName(forwardServletName);
               servlet.setServletClass(FORWARD_SERVLET_CLASS_NAME);
               servlet.setServletName(forwardServletName);
               servlet.addInitParam("to", remappedMapping.getURLPattern());
               try {
                  servlet.saveChangesToDom();
                  appDesc.addServlet(servlet);                   
               } catch (Exception e) {
                   throw new CommandLineException("Could not add forward servlet",
                                          CommandLineException.OTHER_REASON);
               }                          
            }
       }
    }
  }
  
  protected void addRestServletMappings(WarModuleRuntime appDesc){
      if (restSupport == TriState.TRUE){
          List mappings = appDesc.getServletMappings();
          for (Object mappingObject : mappings) {
              ServletMapping mapping = (ServletMapping)mappingObject;
              String pattern = mapping.getURLPattern();
              if (!pattern.endsWith("/*")) {
                 pattern = pattern + "/*";
                 mapping.setURLPattern(pattern);
                }                
              }
          }
      }

  protected void addFilterMappings(WarModuleRuntime appDesc){
      //Add filter
      if (servletFilterClass != null) {
          // The filter mapping is added only when addFilter reports that it added the filter,
          // which avoids duplicate mappings.
          if(appDesc.addFilter(servletFilterClass)){
              appDesc.addFilterMapping(servletFilterClass);
          }
      }
  }

  /*
   * Returns a servlet options remapped by any applicable options.
   *
   * @param the servlet mapping from the standard deployment description or java metadata
   * @return remapped servlet mapping (reflects the options)
   */
  private ServletMapping remapBasedOnOptions(ServletMapping mapping) {
      
      if (uri != null) {
          // The original mapping is not modified; a copy with the uri pattern is returned. Every
          // servlet receives the same uri pattern.
          ServletMapping remappedMapping = new ServletMappingImpl(mapping.getServletName(),
                  mapping.getURLPattern());
          //uri option provided
          String pattern = uri;
          remappedMapping.setURLPattern(pattern);
          
          return remappedMapping;
   }
    return mapping;
  }

  /**
   * Generates the Java EE webservices.xml descriptors.<p>
   *
   * @param endpointClassName endpointClassName to be passed to webservices.xml
   * @param aResult ParseResult
   * @param classLoader the classLoader to use for packaging
   *
   */
  private void generateWebserviceDescriptors(String endpointClassName,
              WebServicesDescriptor aResult, ClassLoader classLoader) {
                  
      initAsyncMsgSelectors(aResult);

    ContentFileContext warDirectoryContext = createFileContext(warMetadata.getWarArchive().getDir().toString());

    // update the oracle-webservices.xml with the options
    OracleWebServicesXML oracleWebServicesXml = aResult.getProprietaryDescriptor();
    // The context root is fixed from oracle-webservices.xml before the options are applied;
    // compressArchives reads it later.
    warMetadata.setContext(determineContextRoot(oracleWebServicesXml));
    updateOracleWebServicesXmlFromOptions(oracleWebServicesXml);

    try  {
    // generate the deployment descriptors if they have not already been generated.
        if (metadataComplete) {
          lOG.log(Level.INFO, "OWS-30181");
           serializeDescriptors(aResult, warDirectoryContext, classLoader);
        } else {
           // remove the WSDL directory if there was no WSDL provided by the user
           if (wsdl == null ) {
               // With no user WSDL and no full descriptor generation, the WSDL directory is
               // removed entirely, including any WSDL already in the war.
               File wsdlDir = new File(warMetadata.getWarArchive().getDir(), "WEB-INF/wsdl");
               FileUtils.rmDir(wsdlDir);
           }
           // remove oracle-webservices.xml unless it is required
           if (!oracleWebservicesXmlRequired) {
             File owsXml = new File(warMetadata.getWarArchive().getDir(), ORACLE_WEBSERVICES_XML);
             owsXml.delete();
           }
        }
     } catch (InstantiationException e) {
       AssemblerMessages.errorWhileSerializingDD(e);
     }  
  }
  
  void initAsyncMsgSelectors(boolean request, WebServicesDescriptor aResult, 
      AsyncService asyncService,WebServiceEndpoint ep,String asyncMsgSelectorPrefix) {
      
      // Endpoints whose async service names the same message processor pool share one selector:
      // the first endpoint seen for a pool becomes its owner and receives a new selector, and
      // every later one copies the owner's selector and widens the owner's pool size.
      Map<String,AsyncService> msgPoolMap = request?reqMsgPoolMap:respMsgPoolMap;
      String poolName = asyncService.getMessageProcessorPool(request);
      AsyncService asWithCommonPool = msgPoolMap.get(poolName);
      if (asWithCommonPool == null) {
          msgPoolMap.put(poolName,asyncService);
          if (request)  {
              // A selector already recorded in weblogic-application.xml or given as an option wins
              // over the generated prefix, so redeploying into an existing application keeps the
              // same selector.
              String asyncRequestUUIDString = existingAsyncRequestUUIDString;      
              if (asyncRequestUUIDString==null) {
                  // Example: for appName "Hello" the request selector becomes "Hello_Request"; for
                  // the default appName "webservice" it becomes a random UUID plus "_Request".
                  asyncRequestUUIDString = asyncMsgSelectorPrefix+"_Request";
              }
              lOG.log(Level.FINEST,"asyncRequestUUIDString='"+asyncRequestUUIDString+"'");
              asyncService.setFirstUsageOfRequestPool(true,asyncRequestUUIDString);
              asyncService.addEndpointSharingCommonPool(ep);
              
          } else {
              String asyncResponseUUIDString = existingAsyncResponseUUIDString;                            
              if (asyncResponseUUIDString ==null) {
                  asyncResponseUUIDString = asyncMsgSelectorPrefix+"_Response";
              }
              lOG.log(Level.FINEST,"asyncResponseUUIDString='"+asyncResponseUUIDString+"'");
              asyncService.setFirstUsageOfResponsePool(true,asyncResponseUUIDString);
          }
      } else {
          // The selector is taken from the pool owner, so the owner must already have been given
          // its selector in an earlier call for the same pool.
          asyncService.setMessageSelector(request,asWithCommonPool.getMessageSelector(request));
          asWithCommonPool.updateMaxOfPoolSizes(request,asyncService);
          if (request)  {
              asyncService.setFirstUsageOfRequestPool(false,null);                                    
              asWithCommonPool.addEndpointSharingCommonPool(ep);
          } else {
              asyncService.setFirstUsageOfResponsePool(false,null);                                    
          }
      }
      
  }
  
  // a random UUID if the app name is "webservice", otherwise the app name
  private String getAsyncMsgSelectorPrefix() {
      String appName = warMetadata.getAppName();
      lOG.log(Level.FINEST,"appName='"+appName+"'");
      // The name "webservice" gets a random prefix so that separate deployments using that name do
      // not share message selectors; any other name is used as is, so the same app name always
      // produces the same selector.
      if ("webservice".equals(appName))  {
          return UUID.randomUUID().toString();
      }
      return appName;
  }
  
  private void initAsyncMsgSelectors(WebServicesDescriptor aResult) {
      // The pool maps are created once and never cleared, so pool ownership carries across every
      // descriptor handled by this assembler instance.
      if (reqMsgPoolMap == null) {
          reqMsgPoolMap = new HashMap<String,AsyncService>();
          respMsgPoolMap = new HashMap<String,AsyncService>();
      }
      
      for(WebServiceEndpoint ep: aResult.getEndpoints()) {
          AsyncService asyncService = ep.getAsyncService();
          if (asyncService != null) {
              // A fresh prefix is computed for each async endpoint, so with appName "webservice"
              // each endpoint that opens a new pool gets a different UUID.
              String asyncMsgSelectorPrefix = getAsyncMsgSelectorPrefix();
              initAsyncMsgSelectors(true, aResult, asyncService, ep, asyncMsgSelectorPrefix);                                    
              if (asyncService.isResponseQueueEnabled()) {
                  initAsyncMsgSelectors(false, aResult, asyncService, ep, asyncMsgSelectorPrefix);
              }                                                                    
          } 
      }          
  }
  
        /**
         * Generates the async MDB deployment descriptors.<p>
         *
         * @param moduleName the module name set on the async endpoints
         * @param endpointClassName the endpoint class name
         * @param aResult ParseResult
         * @param classLoader the classLoader to use for packaging
         *
         */
        private void generateAsyncMDBDescriptors(String moduleName, String endpointClassName,
        WebServicesDescriptor aResult, ClassLoader classLoader) {
            PDDEjbJarXmlForAsyncMDB pdd = null;
                
            for(WebServiceEndpoint ep: aResult.getEndpoints()) {
               AsyncService asyncService = ep.getAsyncService();
               if (asyncService != null) {
                   asyncMdbMetaData.setExists(true);
                   ep.setModuleName(moduleName);//this moduleName will be used in webresource xml and as async mdb meta data
                   // Only endpoints that are the first user of a request or response pool get an
                   // MDB; endpoints that join an existing pool reuse that MDB.
                   boolean needsMdb = asyncService.isFirstUsageOfRequestPool() ||
                     asyncService.isFirstUsageOfResponsePool();                    
                   if (needsMdb) {
                       if (mdbJarXmls == null) {
                           mdbJarXmls = new ArrayList<EjbJarXmlForAsyncMDB>();
                       }

                       if (propMdbJarXmls == null) {
                           propMdbJarXmls = new ArrayList<PDDEjbJarXmlForAsyncMDB>();
                       }                        
                       EjbJarXmlForAsyncMDB ejbJar =
                           new EjbJarXmlForAsyncMDB(ep,moduleName);

                       mdbJarXmls.add(ejbJar);
                       
                       pdd = getPDDGeneratorForAsyncMDB(ejbJar);
                       propMdbJarXmls.add(pdd);                          
                       pdd.setFileName(aResult);
                   }
               }
                      
            }
            
      // The exists flag may have been set by an endpoint that needed no MDB; in that case there is
      // nothing to merge, so the method stops here.
      if ( !asyncMdbMetaData.exists() || mdbJarXmls==null || mdbJarXmls.isEmpty())  {
          return ;
      }

    String mergedMDBStdDD = EjbJarXmlForAsyncMDB.getMergedDDString(mdbJarXmls);
    aResult.setStdAsyncMDBDescriptor(mergedMDBStdDD);

    // The generator is created with no ejb-jar here and is only used to merge the per-endpoint
    // platform descriptors collected above.
    String mergedMDBPDD = getPDDGeneratorForAsyncMDB(null).getMergedDDString(propMdbJarXmls);
    aResult.setProprietaryAsyncMDBDescriptor(mergedMDBPDD);

    // The first collected descriptor decides the file name used for the merged platform
    // descriptor.
    propMdbJarXmls.get(0).setFileName(aResult);
    

    ContentFileContext jarDirectoryContext = createFileContext(asyncMdbMetaData.getMdbArchive().getDir().toString());

    lOG.log(Level.INFO, "OWS-30181");
    try  {
           serializeAsyncMDBDescriptors(aResult, jarDirectoryContext, classLoader);
    } catch (InstantiationException e) {
       AssemblerMessages.errorWhileSerializingDD(e);
     }
}        

private PDDEjbJarXmlForAsyncMDB getPDDGeneratorForAsyncMDB(EjbJarXmlForAsyncMDB ejbJar) {
    switch ( platform) {
        case JBOSS:
            return new JBossEjbJarXMLForAsyncMDB(ejbJar);
        case WAS:
            return new IBMEjbJarBndForAsyncMDB(ejbJar);
        default:
            // WLS and any other platform value not listed above fall back to the WebLogic
            // generator, which takes only the endpoint and accepts a null ejb-jar.
            return new WLEjbJarXmlForAsyncMDB(ejbJar==null?null:ejbJar.getEndpoint());                                                     
    }
}

  /**
   * The contextRoot is derived from the oracle-webservices.xml unless a
   * specific contextRoot has been supplied on the command line config.
   *
   * @param oracleWebServicesXml
   * @return the derived contextRoot
   */
  protected String determineContextRoot(OracleWebServicesXML oracleWebServicesXml) {
    String contextRoot = warMetadata.getContext();

    // if a context root has not been supplied on the command line, then use what
    // is specified in the oracle-webservices.xml.
    if (!userSpecifiedContext) {
      // Without a user-supplied context, the value from oracle-webservices.xml replaces the
      // default even when it is null; the null check that follows does not change that.
      contextRoot = oracleWebServicesXml.getContextRoot();
      if (oracleWebServicesXml.getContextRoot() != null) {
        contextRoot = oracleWebServicesXml.getContextRoot();
      }
    }
    return contextRoot;
  }

  /**
   * The method encapsulates the serialization method to be called with
   * required arguments.
   *
   * @param aResult The result of annotation metadata parsing
   * @param warDirectoryContext The file context of the war directory
   * @throws InstantiationException if an error occurs while instantiating a Class
   */
  protected void serializeDescriptors(WebServicesDescriptor aResult,
                                      ContentFileContext warDirectoryContext,
                                      ClassLoader classLoader) throws InstantiationException {
    // Serialize the descriptors to the corresponding module
    if (wsdl != null) {
      // The final flag is false when the user supplied a WSDL, which was already copied into the
      // war, and true otherwise.
      WebServicesDeploymentUtil.serializeDescriptors(aResult,
                                                 warDirectoryContext, null, "WEB-INF", false, classLoader, false, false);
    } else {
      WebServicesDeploymentUtil.serializeDescriptors(aResult,
                                                 warDirectoryContext, null, "WEB-INF", false, classLoader, true, false);
    }
  }
  
  protected void serializeAsyncMDBDescriptors(WebServicesDescriptor aResult,
                                      ContentFileContext asyncMdbDirectoryContext,
                                      ClassLoader classLoader) throws InstantiationException {
   WebServicesDeploymentUtil.serializeAsyncMDBDescriptors(aResult,
                                                 asyncMdbDirectoryContext,  classLoader);         
  }  
  

  /**
   * Creates a J2EE application descriptor (web.xml) from the <code>-input</code> classes.
   *
   * @param classLoader the classloader used to locate the "-input" classes
   * @return the WarModuleRuntime instance.
   *
   * @throws IOException if there are problems reading the archives
   * @throws SAXException if there are problems parsing the (re-constructed) XML deployment
   * @throws ValidationException if there are validation issues during annotation processing
   * @throws CommandLineException if there are processing issues reported by the annotation processing code
   */
  private WarModuleRuntime createApplicationDescriptor(ClassLoader classLoader,
                                                       List<ServletMapping> servletMappings,
                                                       final HashMap<String,WebServicesDescriptor> parseResultMap)
      throws IOException, SAXException, ValidationException, CommandLineException {
    WarModuleRuntime appDesc = null;
    // This call's result is unused.
    warMetadata.getWarArchive().getDir().toString();
    // Create a J2EE application descriptor from the deployment descriptor
    File webXmlFile = new File(warMetadata.getWebInf(), "web.xml");

    // remove existing descriptor if appendToExistingDDs is false
    if (!appendToExistingDDs && webXmlFile.exists()) {
      webXmlFile.delete();
    }
    appDesc = createWarModuleRuntime(webXmlFile);

    // Update the J2EE application descriptor with the annotations included with
    // the annotated service and client classes
    try {
        WebServicesDescriptor wsd = null;
        GenericWSWarAnnotationListener annList =
            new GenericWSWarAnnotationListener(appDesc, servletMappings, servletInitParam);
        AnnotationManager annotationManager = new AnnotationManager();
        for (String endpointClassName : warMetadata.getEndpointClassNames()) {

          ClassInfo classInfo = AnnotationHelper.createClassInfo(endpointClassName, annotationManager, classLoader);
          if (classInfo == null) {
            throw new ClassNotFoundException( endpointClassName);
          }
          // The descriptor returned by the previous iteration is passed back in, so each class's
          // annotations accumulate into the same WebServicesDescriptor and every map entry written
          // below refers to that shared, growing object.
          wsd = annList.parseAnnotatedClass(classInfo,
                                            annotationManager,  classLoader,  false, wsd);
          processAsyncClientDD(classInfo);
          parseResultMap.put(endpointClassName, wsd);
        }

    } catch (ValidationException ve) {
      if (lOG.isLoggable(Level.FINEST)) {
        ve.printStackTrace();
      }
      throw ve;
    } catch (RuntimeException re) {
      if (lOG.isLoggable(Level.FINEST)) {
        re.printStackTrace();
      }
      // Runtime failures during annotation parsing are rethrown as a CommandLineException carrying
      // only the message; the original cause is not attached.
      throw new CommandLineException(re.getMessage(),0);
    } catch (Exception e) {
      if (lOG.isLoggable(Level.FINEST)) {
        e.printStackTrace();
      }
      // Any checked exception other than ValidationException ends with a null descriptor, which
      // assemble() treats as an aborted assembly and returns null instead of throwing.
      appDesc = null;
    }

    return appDesc;
  }

  /*
   * Merges the async callback client annotations of the class into
   * WEB-INF/oracle-webservices-client.xml and rewrites that file.
   */
  private OracleJrfWebservicesClient processAsyncClientDD(ClassInfo classInfo) throws JAXBException,
          IOException, InstantiationException, SAXException {
      // Only classes annotated with AsyncWebService touch the client descriptor; the rest return
      // null and leave the file alone.
      if (classInfo.getAnnotation(AsyncWebService.class.getName()) == null) {
          return null;
      }
      File clientDD = new File(warMetadata.getWebInf(), "oracle-webservices-client.xml");
      InputStream is = null;
      OracleJrfWebservicesClient oracleJrfWebservicesClient;
      try {
          if (clientDD.exists()) {
              is = new FileInputStream(clientDD);
          }
          // A null stream is passed when the file does not exist yet, so the merge starts from the
          // annotations alone; the input is closed before the same file is overwritten below.
          oracleJrfWebservicesClient = CallbackClients.mergeAnnotationsWithDD(is, classInfo);
      } finally {
          if (is != null) {
              is.close();
          }
      }
      OutputStream os = null;
      try {
          // The file is truncated and rewritten with the merged result, so annotations from
          // several classes accumulate across calls.
          os = new FileOutputStream(clientDD, false);
          CallbackClients.writePDD(os, oracleJrfWebservicesClient);
      } finally {
          if (os != null) {
              os.close();
          }
      }
      return oracleJrfWebservicesClient;
  }

  /**
   * Factory for creating the application descriptor
   * @param webXmlFile existing J2EE application deployment descriptor
   * @return the WarModuleRuntime instance
   * @throws SAXException if there are problems parsing the (re-constructed) XML deployment
   * @throws IOException if there are problems reading the deployment descriptor file
   */
  protected WarModuleRuntime createWarModuleRuntime(File webXmlFile)
      throws SAXException, IOException {
    WarModuleRuntime appDesc;
    File warDir = warMetadata.getWarArchive().getDir();

    // retrieve or create war DD web.xml
    new File(warDir, "WEB-INF").mkdirs();
    appDesc = new WebXMLRuntime(webXmlFile, warDir, false, true, new WSEntityResolver());
    return appDesc;
  }

  /**
   * Copies the <code>-input</code> files to the
   * <code>classes/</code> directory.
   */
  protected void copyInputToClassesDirectory() {
    lOG.log(Level.INFO, "OWS-30179");
    if (input != null) {
      for (File anInput : input) {
        // A missing input is only warned about; it is still added to classPath and passed on to
        // the copy below.
        if (!anInput.isDirectory() && !anInput.exists()) {
          FileNotFoundException t = new FileNotFoundException(anInput.getAbsolutePath());
          AssemblerMessages.warningFailedToCopyFile(t);
        }

        // add input to classPath
        classPath = classPath + File.pathSeparator + anInput.getAbsolutePath();
      }
      try {
        Packager.copyInputFiles(input, classesDir);
      } catch (IOException e) {
        AssemblerMessages.warningFailedToCopyFile(e);
      }
    }
  }

  /**
   * Setup the required directories.
   */
  protected void prepareWorkingDirectories() {
    // create the required war directories
    warMetadata.setWebInf(new File(warMetadata.getWarArchive().getDir(), "WEB-INF"));
    classesDir = new File(warMetadata.getWebInf(), "classes");
    warMetadata.getWebInf().mkdirs();
    classesDir.mkdirs();
  }

  /**
   * Create the classloader to be used for packaging and add in the additional classpath
   *
   * @return the packaging classloader
   */
  protected ClassLoader createPackagingClassloader(
          String additionalClasspath, List<URL> internalJars
          ) {
    //ClassLoader to load the sei, if generating client side deployment
    StringBuffer classPathAsString = new StringBuffer();
    Thread currentThread = Thread.currentThread();
    ClassLoader callingClassLoader = currentThread.getContextClassLoader();
    ArrayList<URL> paths = new ArrayList<URL>();
    if (additionalClasspath != null) {
      try {
        // Paths that cannot be turned into a URL are silently left out of the classloader.
        paths.add(new File(additionalClasspath).toURL());
        classPathAsString.append(additionalClasspath);
        classPathAsString.append(",");
      } catch (MalformedURLException e1) {
          //Ignore
      }
    }
    // Retrieve and load the -input entries
    if (input != null) {
      for (File inputPath : input) {
        try {
          paths.add(inputPath.toURL());
          classPathAsString.append(inputPath);
          classPathAsString.append(File.pathSeparator);
        } catch (MalformedURLException e1) {
            //Ignore
        }
      }
    }
    // Retrieve and load the classpath entries since the sei class might need them
    if (classPath != null) {
      // classPath is split with the platform separator (":" or ";"), while the log text below
      // joins entries with ",".
      String[] classPathParts = classPath.split(File.pathSeparator);
      for (String classPathPart : classPathParts) {
        try {
          paths.add( new File(classPathPart).toURL());
          classPathAsString.append(classPathPart);
          classPathAsString.append(",");
        } catch (MalformedURLException e) {
          //Ignore
        }
      }
    }

    // avoid adding extra comma to classPathAsString
    if (classPathAsString.length() > 1) {
        classPathAsString.setLength(classPathAsString.length()-1);
    }
    if (null != internalJars) {
        paths.addAll(internalJars);
    }
    // The log text is the joined entries (the final separator trimmed, so "a:b,c" rather than
    // "a:b,c,") followed by the full URL list including internalJars, which therefore shows every
    // path a second time.
    classPathAsString.append(paths.toString());
    AssemblerMessages.infoAssemblerClasspathIs(classPathAsString.toString());
    ClassLoader packagingClassloader =
        new URLClassLoader(paths.toArray(new URL[0]), callingClassLoader);
    return packagingClassloader;
  }

  /**
  * Validates and initalizes the Assembler with the
  * supplied command line options.
  *
  * @param optns supplied command line options
  * @throws CommandLineException thrown if the command line options are invalid
  */
  protected void initalize(Map optns) throws CommandLineException {

    // Suppress the SAX error handler with noop because each tools will
    // supply their own error handling and exception reporting.
    errorHandler = null;

    // Endpoints are collected first, because the default appName below is derived from them.
    warMetadata.setEndpointClassNames(collectEndpoints(optns));
    appendToExistingDDs = CommonProcessorTools.getBooleanArgument(optns, "appendToExistingDDs");
    cleanPreExistingOutputFiles = CommonProcessorTools.getBooleanArgument(optns, "cleanPreExistingOutputFiles");
    createSchemaMappings = CommonProcessorTools.getBooleanArgumentNoLog(optns, "createSchemaMappings");
    Option o = (Option) optns.get("createBasicAuth");
    if (o != null && o.isUserSpecified()) {
         createHttpBasicAuth = CommonProcessorTools.getBooleanArgumentNoLog(optns, "createBasicAuth");
    } else {
        // When basic auth is not explicitly set on the command line, it follows
        // createSchemaMappings.
        createHttpBasicAuth = createSchemaMappings;
    }
    transportGuarantee =
            CommonProcessorTools.getArgumentNoLog(optns, "transportGuarantee");
    authMethod =
            CommonProcessorTools.getArgumentNoLog(optns, "authMethod");
        
    basicAuthUrlSuffix =
            CommonProcessorTools.getArgumentNoLog(optns, "basicAuthUrlSuffix");

    // The suffix is made to start with "/" so that appending it to a URL pattern gives e.g.
    // "/Hello" + "/secure". A null or blank suffix is left as it is.
    if (basicAuthUrlSuffix!=null && basicAuthUrlSuffix.trim().length() > 0 &&
                                                    !basicAuthUrlSuffix.startsWith("/")) {
        basicAuthUrlSuffix = "/"+basicAuthUrlSuffix;
    }


    output = CommonProcessorTools.getDir(optns, "output");

    // The war staging directory under output is removed only when the user is not appending to
    // existing descriptors, because appending needs the files that are already there.
    if (cleanPreExistingOutputFiles) {
    // remove equivalent of maven's directories for the standalone assemblers
      if (output !=null && ! appendToExistingDDs) {
        File warDir = new File(output, "war");
        if (warDir.exists()) FileUtils.rmDir(warDir);
      }
    }


    baseDir = CommonProcessorTools.getDir(optns, "baseDir");
    
    input = CommonProcessorTools.getFileArray(optns, "input");

    warMetadata.setAppName(CommonProcessorTools.getArgumentNoLogWithNameCheck(optns, "appName"));
    if (warMetadata.getAppName() == null) {
        // With no appName given, the simple name of the first endpoint class is used, e.g.
        // "com.acme.HelloImpl" gives "HelloImpl". validate() has already required className or
        // interfaceName, so an entry is expected at index 0.
        String[] classNameParts = warMetadata.getEndpointClassNames().get(0).split("\\.");
        warMetadata.setAppName(classNameParts[classNameParts.length-1]);
    }

    File ear = CommonProcessorTools.getFile(optns, "ear", false);
    earArchive = getEarArchiveForAssembly(ear,warMetadata.getAppName(),output);
    
    File war = CommonProcessorTools.getFile(optns, "war", false);
    // The war archive location depends on the EAR, so the EAR archive must be resolved first.
    warMetadata.setWarArchive(getWarArchive(earArchive, war, warMetadata.getAppName(), output));
    
    classPath = CommonProcessorTools.getArgumentNoLog(optns, "classpath");

    j2ee13 = CommonProcessorTools.getBooleanArgument(optns, "j2ee13");

    useDimeEncoding = CommonProcessorTools.getTriStateArgumentNoLog(optns, "useDimeEncoding");

    restSupport = CommonProcessorTools.getTriStateArgumentNoLog(optns, "restSupport");

    convertCData = CommonProcessorTools.getTriStateArgumentNoLog(optns, "convertCData");

    warMetadata.setContext(CommonProcessorTools.getArgumentNoLog(optns, "context"));

    // The context root defaults to the app name; only an explicit option sets
    // userSpecifiedContext, which stops determineContextRoot from replacing it.
    if (warMetadata.getContext() == null) {
        warMetadata.setContext(warMetadata.getAppName());
    } else {
      userSpecifiedContext = true;
    }
    
    asyncMdbMetaData.setAppName(warMetadata.getAppName());
    asyncMdbMetaData.setMdbArchive(getAsyncMdbArchive(earArchive,"App",output));
    // META-INF is stored as a relative path, not one under the MDB archive directory.
    asyncMdbMetaData.setMetaInf(new File("META-INF"));
    asyncMdbMetaData.setContext(warMetadata.getContext());
    
    serviceName = CommonProcessorTools.getArgumentNoLog(optns, "serviceName");

    ddFileName = CommonProcessorTools.getFile(optns, "ddFileName", true);

    wsdl = CommonProcessorTools.getArgumentNoLog(optns, "wsdl");
    // J2EE 1.3 packaging renames the written webservices.xml, so it needs all descriptors written.
    metadataComplete = CommonProcessorTools.getBooleanArgument(optns, "metadataComplete") || j2ee13;
    fetchWsdlImports = CommonProcessorTools.getBooleanArgument(optns, "fetchWsdlImports");
    soapVersion = CommonProcessorTools.getArgumentNoLog(optns, "soapVersion");
    style = CommonProcessorTools.getArgumentNoLog(optns, "style");
    use = CommonProcessorTools.getArgumentNoLog(optns, "use");
    uri = CommonProcessorTools.getArgumentNoLog(optns, "uri");
    servletFilterClass = CommonProcessorTools.getArgumentNoLog(optns,"servletFilterClass");
    servletInitParam = CommonProcessorTools.getArrayNoLog(optns, "servletInitParam");

    String platformOption = CommonProcessorTools.getArgumentNoLog(optns, "platform");
    if (platformOption == null || platformOption.length() == 0) {
        platform = RuntimePlatform.WLS;
    } else {
        // valueOf throws IllegalArgumentException if the option does not match a RuntimePlatform
        // constant name exactly, including case.
        platform = RuntimePlatform.valueOf(RuntimePlatform.class, platformOption);
    }
    // This must run after earArchive and platform are set, because it reads the EAR directory and
    // only applies to WLS; the command-line options read just below override any selectors it
    // finds.
    checkWeblogicApplicationXML();

    String requestSelectorOption = CommonProcessorTools.getArgumentNoLog(optns, "existingAsyncRequestUUIDString");
    if (requestSelectorOption != null) {
      existingAsyncRequestUUIDString = requestSelectorOption;
    }
    String responseSelectorOption = CommonProcessorTools.getArgumentNoLog(optns, "existingAsyncResponseUUIDString");
    if (responseSelectorOption != null) {
      existingAsyncResponseUUIDString = responseSelectorOption;
    }

    // Both a custom uri and REST support rewrite servlet mappings, so web.xml has to be written
    // even when metadataComplete is false.
    if (uri != null || restSupport.equals(TriState.TRUE)) {
      webXmlRequired = true;
    }

    // These options are only stored in oracle-webservices.xml, so that file must be kept; without
    // them it is deleted in generateWebserviceDescriptors.
    if (restSupport.equals(TriState.TRUE) || useDimeEncoding.equals(TriState.TRUE) ||
            ddFileName != null || convertCData.equals(TriState.FALSE)  ) {
      oracleWebservicesXmlRequired = true;
    }


    setGlobalLogLevel(optns);

  }
  
  protected Archive getEarArchiveForAssembly(File ear, String appName, File outpt)
          throws CommandLineException{
      return getEarArchive(ear, appName, outpt);
  }

  /*
   * Utility for collection the list of endpointClassNames
   */
  protected List<String> collectEndpoints(Map optns){
    ArrayList<String> endpoints = new ArrayList<String>();
    
    // Class names come before interface names, so with no appName the first className, if one was
    // given, names the application.
    String[] classNames = CommonProcessorTools.getArgumentsNoLog(optns, "className");
    if (classNames != null){
      for (String className : classNames) {
        endpoints.add(className);
      }
    }
    //Get the interfaceNames from the command line option
    String[] interfaceNames = CommonProcessorTools.getArgumentsNoLog(optns, "interfaceName");
    if (interfaceNames != null){
      for (String interfaceName : interfaceNames) {
        endpoints.add(interfaceName);
      }
    }
    return endpoints;
  }
  
  /**
   * Validates the command line options passed to the Assembler.
   *
   * @param options a map of option names and value pairs
   * @throws CommandLineException thrown if the specified command line option is required
   */
  void validate(Map options) throws CommandLineException {

      validateOptionRequired(options, "className", "interfaceName");
      validateOptionNotSupported(options, "interfaceFileName");
      validateOptionNotSupported(options, "emptySoapAction");
      validateOptionNotSupported(options, "bindingName");
      validateOptionNotSupported(options, "mappingFileName");
      validateOptionNotSupported(options, "portName");
      validateOptionNotSupported(options, "portTypeName");
      validateOptionNotSupported(options, "schema");
      validateOptionNotSupported(options, "targetNamespace");
      validateOptionNotSupported(options, "typeNamespace");
      validateOptionNotSupported(options, "valueTypeClassName");
      validateOptionNotSupported(options, "wsifJavaBinding");
      validateOptionNotSupported(options, "genQos");
      validateOptionNotSupported(options, "createOneWayOperations");
      validateOptionNotSupported(options, "sendConnectionFactoryLocation");
      validateOptionNotSupported(options, "sendQueueLocation");
      validateOptionNotSupported(options, "sendTopicLocation");
      validateOptionNotSupported(options, "callScope");
      validateOptionNotSupported(options, "session");
      validateOptionNotSupported(options, "timeout");
  }

    protected boolean validateOptionRequiredIfOptionPresent(Map optns, String testOption, String nowRequiredOption) throws CommandLineException {
       Option  optionValue = (Option) optns.get(testOption);
       // Both getValue and getValues are checked because an option may carry a single value or
       // several; testOption must be present in the map or this dereference fails.
       if (optionValue.getValue() != null ||
               optionValue.getValues() != null) {
           validateOptionRequired(optns, nowRequiredOption);
           return true;
       }
       return false;
    }

    /**
     * Signal as unsupported any unnecessary jax-rpc properties which are not used by JAX-WS wsgen.
     *
     * @param options
     * @param optionName
     * @param reason
     */
    private static void validateOptionNotSupported(Map options, String optionName, String... reason) {
        if (options.containsKey(optionName)) {
            Option optionValue = (Option) options.get(optionName);
            if (optionValue == null) return;
            // A value of exactly "false" counts as not using the option, so no warning is logged
            // for it.
            if (optionValue.getValue() != null && optionValue.getValue().equals("false")) return;
            if (optionValue.getValue() != null || optionValue.getValues() != null) {
                AssemblerMessages.warningOptionIgnoreWithJaxWsBinding(optionName);
            }
        }
    }

  /**
   * Validates that the supplied options contain a value for the marked argument.
   *
   * @param options a map of option names and value pairs
   * @param optionNames the mandatory option name
   * @throws CommandLineException thrown if the specified command line option is required
   */
  protected static void validateOptionRequired(Map options, String... optionNames)
          throws CommandLineException {
    boolean valid = false;
    // test for user specified value
    for (String optionName : optionNames) {
      if (options.containsKey(optionName)) {
          Option opt = (Option) options.get(optionName);
          if (opt.isUserSpecified()) {
              valid = true;
              break;
          }
      }
    }
    // if no user specified value was found, throw exception
    if (!valid) {
      String optionNameList = "";
      for (int i = 0; i < optionNames.length; i++) {
          optionNameList = optionNameList + optionNames[i];
          if (i < (optionNames.length-1)) {
              optionNameList = optionNameList + " OR ";
          }
      }
      AssemblerMessages.severeArgnameNotFound(optionNameList);
      // Example message argument: for ("className", "interfaceName") the list reads "className OR
      // interfaceNameRequired".
      throw new CommandLineException("OWS-30066",
              new Object[]{optionNameList +"Required"},
                        CommandLineException.MISSING_REQUIRED_OPTION);
    }
  }

  /*
   *  Creates a file context for the specified path
   */
  protected ContentFileContext createFileContext(String fileName) {
      return new ContentFileContext(new File(fileName), null);
  }
 
  /*
   * Updates log level for whole assembler
   */
  protected void setGlobalLogLevel(Map optns) {
    Level logLevel = Level.WARNING;
    // A debug option raises the level to ALL for the whole assembler; otherwise it stays at
    // WARNING.
    if (optns.containsKey("debug") &&
            CommonProcessorTools.getBooleanArgument(optns, "debug")) {
        logLevel = Level.ALL;
    }
    WSACore.setLogLevel(logLevel);
  }

  /**
   * Get the WarMetadata object
   * @return WarMetadata instance
   */
  protected WarMetadata getWarMetadata() {
      return warMetadata;
  }

    public Logger getLOG() {
        return lOG;
    }
    
    public String getBasicAuthUrlSuffix() {
        return basicAuthUrlSuffix;
    }

    public String getTransportGuarantee() {
        return transportGuarantee;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public boolean isCreateHttpBasicAuth() {
        return createHttpBasicAuth;
    }
    
    protected void checkWeblogicApplicationXML() {
        // Only WLS reads weblogic-application.xml, and a missing file or an error while parsing it
        // leaves the existing selectors unchanged; parse errors are logged rather than thrown.
        if (earArchive == null || !platform.equals(RuntimePlatform.WLS))  return;
                                
        File appFile = new File(earArchive.getDir(),"META-INF/weblogic-application.xml");
        if (!appFile.exists()) return;
        
        try {
            checkWeblogicApplicationXML(appFile);
        } catch (Exception e) {
            lOG.log(Level.SEVERE, "Error parsing weblogic-application.xml",e);
        }
        
    }
    
    public void checkWeblogicApplicationXML(File appFile) throws Exception {
        lOG.log(Level.FINEST,"Searching for existing async message selectors in weblogic-application.xml.");
      DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
      builderFactory.setValidating(false);
      builderFactory.setNamespaceAware(true);
      builderFactory.setIgnoringElementContentWhitespace(true);
      builderFactory.setIgnoringComments(true);
      // do not resolve external entities or DTDs
      builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      builderFactory.setExpandEntityReferences(false);
      DocumentBuilder builder = builderFactory.newDocumentBuilder(); 
      Document doc = builder.parse(appFile);
      String namespace = doc.getDocumentElement().getNamespaceURI();
      lOG.log(Level.FINEST,"weblogic-application namespace is \""+namespace+"\"");
      XPathFactory factory = XPathFactory.newInstance();
      XPath xpath = factory.newXPath();
      xpath.setNamespaceContext(new MyNamespaceContext(namespace));
      XPathExpression exprReq;
      XPathExpression exprRes;
      XPathExpression exprParamValue;
      // A document with no namespace is matched with unprefixed paths; otherwise the "wls" prefix
      // is bound to the document's own namespace through MyNamespaceContext, so any
      // weblogic-application schema version matches.
      if (namespace == null) {            
          exprReq = xpath.compile("/weblogic-application/application-param[param-name='existingAsyncRequestUUIDString']");
          exprRes = xpath.compile("/weblogic-application/application-param[param-name='existingAsyncResponseUUIDString']");
          exprParamValue = xpath.compile("param-value");
      } else {
          exprReq = xpath.compile("/wls:weblogic-application/wls:application-param[wls:param-name='existingAsyncRequestUUIDString']");
          exprRes = xpath.compile("/wls:weblogic-application/wls:application-param[wls:param-name='existingAsyncResponseUUIDString']");
          exprParamValue = xpath.compile("wls:param-value");
      }
      
  
      Node nodeAsyncRequestUUIDString = (Node)exprReq.evaluate(doc, XPathConstants.NODE);
      if (nodeAsyncRequestUUIDString != null) {
          // The value is read relative to the matched application-param node; string evaluation
          // returns an empty string rather than null when param-value is absent.
          existingAsyncRequestUUIDString = (String)exprParamValue.evaluate(nodeAsyncRequestUUIDString, XPathConstants.STRING);
          lOG.log(Level.FINEST,"Found application param existingAsyncRequestUUIDString with value "+existingAsyncRequestUUIDString);                
      }

      Node nodeAsyncResponseUUIDString = (Node)exprRes.evaluate(doc, XPathConstants.NODE);             
      
      if (nodeAsyncResponseUUIDString != null) {
          existingAsyncResponseUUIDString = (String)exprParamValue.evaluate(nodeAsyncResponseUUIDString, XPathConstants.STRING);             
          lOG.log(Level.FINEST,"Found application param existingAsyncResponseUUIDString with value "+existingAsyncResponseUUIDString);                
      }
            
    }   

    public String getExistingAsyncRequestUUIDString() {
        return existingAsyncRequestUUIDString;
    }

    public String getExistingAsyncResponseUUIDString() {
        return existingAsyncResponseUUIDString;
    }
    
     static class MyNamespaceContext implements NamespaceContext
      {
          String namespace;
          public MyNamespaceContext(String namespace) {
              this.namespace = namespace;
          }

          public String getNamespaceURI(String prefix) {
              // A null prefix is rejected here rather than treated as an unknown prefix.
              if (prefix == null) throw new NullPointerException("Null prefix"); 
              else if ("wls".equals(prefix)) return namespace;
              else if ("xml".equals(prefix)) return XMLConstants.XML_NS_URI;
              // Unknown prefixes map to the empty string, which means no namespace.
              return "";
          }

          // Dummy implementation
          public Iterator getPrefixes(String val) {
              throw new UnsupportedOperationException();
          }

          // Dummy implementation
          public String getPrefix(String uri) {
              throw new UnsupportedOperationException();
          }
      }

}
