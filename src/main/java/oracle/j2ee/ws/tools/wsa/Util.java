package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGenerationModeler;
import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorContext;
import oracle.j2ee.ws.common.metadata.ServiceEndpointInterfaceGenerator;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.generator.OracleWebServicesXml;
import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.AsyncServiceConfig;
import oracle.j2ee.ws.common.tools.api.AsyncServiceImplConfig;
import oracle.j2ee.ws.common.tools.api.AsyncWsdlToJavaConfig;
import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.ExceptionInfo;
import oracle.j2ee.ws.common.tools.api.GenAsyncMethodOption;
import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.JavaToWSDLConfig;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Method;
import oracle.j2ee.ws.common.tools.api.Parameter;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiInfo;
import oracle.j2ee.ws.common.tools.api.StatefulConfig;
import oracle.j2ee.ws.common.tools.api.SyncToAsyncConfig;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.common.tools.api.WebServiceClientType;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsApi;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsResult;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.util.JavaModelHelper;
import oracle.j2ee.ws.tools.wsa.WSDLImportLocalizer;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratedObject;
import oracle.j2ee.ws.tools.jaxws.generator.GeneratorException;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.j2ee.ws.tools.wsa.corba.CorbaPlugin;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.j2ee.ws.tools.wsa.jaxws.AsyncServiceImplGenTool;
import oracle.j2ee.ws.tools.wsa.jaxws.JaxwsWsdlToJavaTool;
import oracle.j2ee.ws.tools.wsa.jaxws.SyncToAsyncIntfGenTool;
import oracle.j2ee.ws.tools.wsa.jms.JmsServicePlugin;
import oracle.j2ee.ws.wsdl.BindingImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.webservices.ConnectionConfig;
import oracle.xml.parser.v2.XSLException;

import org.xml.sax.SAXException;

/**
 * Facade implementing WebServicesToolsApi: most public methods build a short-lived tool, hand it
 * this instance's file system, run it, then merge the tool's generated-file record back into that
 * file system. Several operations throw UnsupportedOperationException.
 */
public class Util implements WebServicesToolsApi {
  
  public static final String INTERFACE_SUFFIX = "_Interface";

  /**
   * Every tool built here shares this file system, so replacing it through setFileSystem changes
   * where all later operations read and write.
   */
  private WSFileSystem fileSystem = DiskBasedFileSystem.getFileSystem();

  public WebServicesToolsResult processAnnotations(File javaFile,
                                                   File classesDir,
                                                   String classPath,
                                                   StatefulConfig stateConfig,
                                                   CustomTypeMapping[] typeMappings,
                                                   URL[] schemas,
                                                   File outputDir,
                                                   Handler[] handlers,
                                                   File oracleWebServices,
                                                   File mappingFile,
                                                   String[] dependentValueTypes)
    throws ValidationException,
           IOException
  {
    throw new UnsupportedOperationException("Javadoc annotations are not supported");
  }

  public SeiInfo validateSEI(SeiInfo sei,
                             String classPath,
                             File mappingFile,
                             MessageFormat messageFormat,
                             Boolean strictJaxrpcValidation,
                             Boolean wrapParameters)
    throws IllegalArgumentException
  {
    throw new UnsupportedOperationException("not supported yet");
  }


  public SeiInfo validateSEI(String sei,
                             String classPath,
                             File mappingFile,
                             CustomTypeMapping[] typeMappings,
                             URL[] schemas,
                             MessageFormat messageFormat,
                             Boolean strictJaxrpcValidation)
    throws IOException, ValidationException
  {
    // A new tool per call, so no validation state carries over between calls.
    JavaToWsdlTool tool =
      new JavaToWsdlTool(WSACore.getOutputStream(), "validateSEI");
    tool.setFileSystem(this.fileSystem);
    return tool.validateSEI(sei, classPath, mappingFile, typeMappings, schemas, messageFormat, strictJaxrpcValidation);
  }


  /**
   * Check if a wsdl file is valid.
   * Does not build/generate any wrappers, impl, or artifacts.
   * <p>
   * There are 2 types of validation: hard which must be resolved, and soft (warnings)
   * which may be ignored or acted upon.
   * </p>
   * @param wsdl url of a wsdl file
   * @return a list of warnings, if any. An empty list indicates no problems found.
   *
   * @throws WSDLException
   * @throws ValidationException on critical errors
   */
  public List validate(URL wsdl) throws WSDLException, ValidationException {
    // The model built below is thrown away; only the warnings it adds to this list are returned,
    // and a hard error arrives as an exception instead.
    List warnings = new Vector();
    WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
    wtjt.setFileSystem(this.fileSystem);
    // The warnings are returned, not logged as well.
    wtjt.setPrintSeiValidationWarning(false);
    // The argument "dummy" is only a placeholder package for a model that is never used.
    wtjt.createModel("dummy", null, wsdl, null, null, null, null, warnings, null, null, true, null, true);
    return warnings;
  }

  public File[] createValueTypes(URL schema, File outputDir, File typesMappingFile) throws IllegalArgumentException {
    throw new UnsupportedOperationException("not supported yet");
  }

  /**
   * Initializes the Logger that WSA uses
   * @param out the output stream for the logger
   * @param encoding the encoding for the logger
   * @param logLevel the initial level of logging for the logger
   *
   * @return the initialized Loggers that WSA uses
   */
  public Logger[] initializeLogging(OutputStream out, String encoding, Level logLevel) {
    // The logger must be initialized before its level is set, because setLogLevel works on the
    // loggers initLogger creates.
    WSACore.initLogger(out, encoding);
    WSACore.setLogLevel(logLevel);
   return WSACore.getAllLoggers();
  }

  /**
   * Create an interface source file from the implementation class
   *
   * @param implClass fully qualified name of a java class (not java interface!) for which
   * an SEI will be created.
   * @param classPath The class path used to load classes that are part of @param implClass
   * @param outputDir directory to place generated SEI files
   * @return File The SEI source file
   */
  public File createInterface(String implClass, String classPath, File outputDir, boolean writeToPackageDirectory)
  throws IllegalArgumentException, ClassNotFoundException {
    ServiceEndpointInterfaceGenerator generator = new ServiceEndpointInterfaceGenerator(outputDir);
    generator.setFileSystem(this.fileSystem);
    generator.setLogger(WSACore.getLogger());
    // INTERFACE_SUFFIX is appended to the implementation class name, so impl class a.b.Foo yields
    // an interface named Foo_Interface.
    File genFile = generator.generateSEI(implClass, INTERFACE_SUFFIX, classPath, writeToPackageDirectory);
    // The generator writes through this file system, so its file list is merged back here to keep
    // the file system's record current.
    this.fileSystem.mergeChanges(generator.getGeneratedFiles());
    return genFile;
  }

  /**
   * Get all SeiInfo objects that are defined in a WSDL file.  No source is created.
   *
   * @param wsdl a wsdl file reference
   * @param serviceName service name that resides in wsdl
   * @param mappingFile A non null file is loaded and used. Each entry is of the form
   * <code>fully qualified java value type</code> &lt;whitespace&gt; <code>qualified name as defined in schema</code>
   * @param packageName package prefix to give all created interfaces.
   * @return an array of SeiInfo objects that contain info on all SEIs in a WSDL file
   * @throws WSDLException
   * @throws IOException
   * @throws ValidationException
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
                              Boolean mapHeadersToParameters)
  throws WSDLException, IOException, ValidationException {
    WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
    wtjt.setFileSystem(this.fileSystem);
    return wtjt.getSeiInfo(wsdl, serviceName, mappingFile, typeMappings, packageName, valueTypePackageName, bpCompliant, unwrapParameters, dataBinding, mapHeadersToParameters, null);
  }


  /**
   * Delete an endpoint from the associated deployment descriptors, using the
   * servlet url-pattern.
   *
   * @param uri       either servlet url-pattern or portComponentName uri
   * @param inputDir  base directory containing descriptors (i.e. WEB-INF)
   * @param outputDir directory to place modified descriptors
   * @return boolean  true if successful delete
   * @throws IOException
   */
  public boolean deleteServiceFromDeploymentDescriptors(String uri, File inputDir, File outputDir)
  throws IOException {
    // All later edits are made to the copies in outputDir; inputDir is never modified.
    FileUtils.copyDir(inputDir, outputDir);

    File webXMLFile = new File(outputDir, "web.xml");
    String servletName = null;

    File pddFile = new File(outputDir, "oracle-webservices.xml");
    OracleWebServicesXml pdd = null;
    String portComponentName = null;

    // check in webservices.xml or oracle-webservices.xml
    File webServicesXmlFile = new File(outputDir, "webservices.xml");
    WebServicesXML webservicesXml = null;
    try {
      // Both descriptors are optional at this point; which of them is required depends on which
      // branch below is taken.
      if (webServicesXmlFile.exists()) {
        webservicesXml = new WebServicesXML
                (webServicesXmlFile, WebServicesXML.J2EEMODE.J2EE14);
      }
      if (pddFile.exists()) {
        pdd = new OracleWebServicesXml(pddFile, false);
      }

      // Servlet-based assembly: the uri is taken as a servlet url-pattern, and web.xml is written
      // back before webservices.xml is checked, so web.xml in outputDir may already be changed
      // when a later false is returned.
      if (webXMLFile.exists()) { // web service created with a servlet assembly;
        WSAWarModule webxml = new WSAWarModule(webXMLFile, false);

        servletName = webxml.getServletNameByUrlPattern(uri);

        // if we can't get the servlet name the user probably has got the wrong
        // servlet url-pattern, bail out.
        if (servletName == null) {
          return false;
        }

        if (!webxml.removeServletAndMapping(servletName)) {
          return false;
        }
        // Once the last servlet is removed, the distributable marker is dropped as well.
        if (webxml.getNumServlets() == 0) {
          webxml.removeDistributable();
        }
        webxml.print(webXMLFile);

        // The port component can only be found through webservices.xml from the servlet link, so
        // without that file the service cannot be removed from the other descriptors.
        if (webservicesXml == null) {
          AssemblerMessages.warningFileNotFound("webservices.xml");
          return false;
        }

        portComponentName = webservicesXml.getPortComponentNameByServletLink(servletName);

      } else {
        // Without web.xml the uri is taken as a portComponentName uri, which only
        // oracle-webservices.xml can resolve.
        if (pdd == null) { // no web.xml and no oracle-webservices.xml
          return false;
        }
        portComponentName = pdd.getPortComponentNameByUri(uri);
        if (portComponentName == null) {
          // does not have an entry in oracle-webservices.xml
          AssemblerMessages.warningUnableToDeleteService(uri);
          return false;
        }
      }

      //remove service from each file.
      if (webservicesXml != null) {
        webservicesXml.removeServiceByPortComponentName(portComponentName);
        webservicesXml.print(webServicesXmlFile);
      }
      if (pdd != null) {
        pdd.removeServiceByPortComponentName(portComponentName);
        pdd.print(pddFile);
      }
    } catch (org.xml.sax.SAXException e) {
      e.printStackTrace();
      return false;
    }
    catch (XSLException e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public void updateServiceInDeploymentDescriptors(URL wsdl,
                                                   String serviceName,
                                                   String classpath,
                                                   File inputDir,
                                                   File outputDir,
                                                   String context,
                                                   File oracleWebServices,
                                                   File mappingFile,
                                                   StatefulConfig stateConfig,
                                                   Boolean genTiesAnd904DDs,
                                                   PortType[] portTypes)
  throws IllegalArgumentException {
    throw new UnsupportedOperationException("not supported yet");
  }

  /**
   * get the wsdl fetched in local
   *
   * @param wsdl      the WSDL URL
   * @param outputDir where to put the fetched file
   * @return the File object of the Definition document fetched
   * @throws WSDLException
   */
  public File fetchWSDL(URL wsdl, File outputDir) throws WSDLException {
    // A null ConnectionConfig means the localizer's default connection settings are used.
    return fetchWSDL(wsdl, outputDir, null);
  }

  /**
   * get the wsdl fetched in local
   *
   * @param wsdl             URL of a WSDL file
   * @param outputDir        where to put the fetched file
   * @param connectionConfig connection settings to use to fetch the file
   * @return the File object of the Definition document fetched
   * @throws WSDLException
   */
  public File fetchWSDL(URL wsdl, File outputDir, ConnectionConfig connectionConfig) throws WSDLException {
    // The two true flags are constructor options of WSDLImportLocalizer; passing null as the file
    // name lets the localizer choose the output name.
    WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
    return wil.localize(wsdl, outputDir, null, connectionConfig);
  }

  /**
   * get the wsdl fetched in local
   *
   * @param wsdl      the WSDL URL
   * @param outputDir where to put the fetched files
   * @return the array of File objects of the documents fetched
   * @throws WSDLException
   */
  public File[] fetchWSDLExt(URL wsdl, File outputDir) throws WSDLException {
    WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
    // Same localization as fetchWSDL, but every fetched document (the main wsdl and its imports)
    // is returned, not only the main one.
    return wil.localizeExt(wsdl, outputDir, null);
  }

  /**
   * Adds capabilty assertions to either server or client wsdl, depending on oracle-webservices.xml
   *
   * @param wsdl               original wsdl to modify
   * @param outputDir          where to put modified wsdl
   * @param oracleWebServices  oracle-webservices.xml file that defines capabilities of interest
   *
   * @return File of fetched or copied wsdl
   */
  public File addCapabilityAssersions(URL wsdl, File outputDir, File oracleWebServices)
  throws IOException, ValidationException {
    // The spelling "Assersions" matches the API method name and must stay as written for callers.
    WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
    wtjt.setFileSystem(this.fileSystem);
    return wtjt.addCapabilityAssersions(wsdl, outputDir, oracleWebServices);
  }


  public File genClientOracleWebServicesSkeleton(URL wsdl, File outputDir, File clientConfig) {
    throw new UnsupportedOperationException("not supported yet.");
  }


  public File genServerOracleWebServicesSkeleton(URL wsdl, File outputDir, File serverConfig) {
    throw new UnsupportedOperationException("not supported yet.");
  }

  /**
   * Create SEI interface source for each WSDL <code>portType</code> in the list
   * of ports passed in.
   *
   * @param wsdl
   * @param serviceName service name that resides in wsdl.  Only interfaces
   * associated with this service are generated.
   * @param ports       list of ports associated with service for which an interface is generated
   * @param mappingFile A non null file is loaded and used. Each entry is of the form
   * <code>fully qualified java value type</code> &lt;whitespace&gt; <code>qualified name as defined
   * in schema</code>.
   * @param outputDir   The base directory used to root java generated source
   * @param typeMappings
   * @param classpath
   * @param genImpl     should an implementation be generated in addition to interface
   * @param packageName The package prefix. The base package for all java source to be created.
   * @return an array of all java source files created.
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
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
                                GenInterfaceConfig genInterfaceConfig)
  throws ValidationException {
    WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
    tdt.setFileSystem(this.fileSystem);
    // Only file records tracked by the tool are merged; the returned array is passed through
    // unchanged.
    File[] genFiles =  tdt.createInterface(wsdl, serviceName, ports, mappingFile, outputDir, typeMappings, classpath, genImpl, packageName, valueTypePackageName, genInterfaceConfig);
    this.fileSystem.mergeChanges(tdt.getGeneratedFileInfo());
    return genFiles;
  }

  /**
   * Create interfaces for a service going from WSDL Service Description to Java 
   *
   * @param userConfig WSA driving configuration object. 
   *                        
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   */
  public void createInterface(WSDLToJavaConfig userConfig)
  throws ValidationException, IOException {
    // The returned map is kept only for inspection; nothing below reads it.
    Map<QName, List<GeneratedObject>> genObjsInfo = null;
    try {
      JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(this.fileSystem);
      genObjsInfo = jaxwsWsdlToJavaTool.genInterface(userConfig);
    } catch (GeneratorException e) {
      // GeneratorException is wrapped so callers only need to handle the ValidationException this
      // API declares.
      throw new ValidationException(e.getLocalizedMessage(), e);
    }
    // Null is passed because the JAX-WS tool was built on this file system and writes through it
    // directly, so there is no separate list to merge.
    this.fileSystem.mergeChanges(null);
  }


  /**
   * Generate a proxy - equivalent of JAX-RPC dyanamic client stub
   *
   * @param userConfig
   * @throws ValidationException
   * @throws IOException
   */
  public void createProxy(WSDLToJavaConfig userConfig)
  throws ValidationException, IOException {
    WsdlToJavaTool w2jt = new WsdlToJavaTool(WSACore.getOutputStream());
    w2jt.setFileSystem(this.fileSystem);

    try {
      w2jt.createProxy(userConfig);
    } catch (GeneratorException e) {
      throw new ValidationException(e.getLocalizedMessage(), e);
    }
    fileSystem.mergeChanges(w2jt.getGeneratedFileInfo());
  }


  /**
   * Generates a asynchronous JAX-WS service implementation
   * 
   * @param userConfig {@link AsyncWsdlToJavaConfig}
   * for details on all the fields of the configuration
   *
   * @return  an empty array
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   * @throws IOException
   */
  public File[] genAsyncServiceImpl(AsyncWsdlToJavaConfig userConfig)
  throws ValidationException, IOException {
    // The generated files are recorded in the file system, not returned, so callers must read them
    // from there; the empty array is always returned.
    JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
    try {
      jaxwsWsdlToJavaTool.genAsyncServiceImpl(userConfig);
    } catch (GeneratorException e) {
      throw new ValidationException(e.getLocalizedMessage(), e);
    }
    return new File[0];
  }

  /**
   * Create SEI interface source for each WSDL <code>portType</code> in the list
   * of ports passed in.
   *
   * @param wsdl
   * @param serviceName            service name that resides in wsdl.  Only interfaces associated with this service are generated.
   * @param ports                  list of ports associated with service for which an interface is generated
   * @param mappingFile            A non null file is loaded and used. Each entry is of the form
   *                               <code>fully qualified java value type</code> &lt;whitespace&gt; <code>qualified name as defined in schema</code>
   * @param outputDir              The base directory used to root java generated source
   * @param typeMappings
   * @param packageName            used if no custom type mappings are specified
   * @param overwriteBeans
   * @return an array of all java source files created
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   *          - any wsdl mapping errors, or other critial errors
   */
  public File[] createInterface(URL wsdl, String serviceName, QName[] ports, File mappingFile,
                                File outputDir, CustomTypeMapping[] typeMappings, String classpath, Boolean genImpl,
                                String packageName, String valueTypePackageName, Boolean overwriteBeans,
                                Boolean unwrapParameters, Boolean dataBinding, Boolean mapHeadersToParameters)
  throws ValidationException {
    WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
    tdt.setFileSystem(this.fileSystem);
    File[] genFiles =  tdt.createInterface(wsdl, serviceName, ports, mappingFile, outputDir, typeMappings, classpath, genImpl, packageName, valueTypePackageName, overwriteBeans, unwrapParameters, dataBinding, mapHeadersToParameters);
    this.fileSystem.mergeChanges(tdt.getGeneratedFileInfo());
    return genFiles;        
  }

  /**
   * The warning is logged only when all three conditions hold: mappings given, at least one WSIF
   * port, and at least one mapping with a custom serializer.
   */
  static void printWsifCustomSerializerWarning(PortType[] portTypes,
                                               CustomTypeMapping[] typeMappings)
  {
    if (typeMappings == null) {
      return;
    }
    if (!hasWsifPorts(portTypes)) {
      return;
    }
    if (!hasCustomSerializer(typeMappings)) {
      return;
    }
    AssemblerMessages.warningWsifCustomSerializer();
  }

  /**
   * Null entries in the array are skipped instead of failing.
   */
  private static boolean hasCustomSerializer(CustomTypeMapping[] typeMappings)
  {
    if (typeMappings != null) {
      for (int i = 0; i < typeMappings.length; i++) {
        if (typeMappings[i] != null) {
          if (typeMappings[i].getSerializer() != null) {
            return true;
          }
        }
      }
    }
    return false;
  }


  /**
   * A null or empty array, or port types with null port lists, count as having no WSIF ports.
   */
  static boolean hasWsifPorts(PortType[] portTypes)
  {
    if (portTypes == null) {
      return false;
    }
    if (portTypes.length < 1) {
      return false;
    }
    for  (int i = 0; i < portTypes.length; i++) {
      Port[] ports = portTypes[i].getPorts();
      if (ports != null) {
        for (int j = 0; j < ports.length; j++) {
          if (isWsifPort(ports[j])) {
            return true;
          }
        }
      }
    }
    return false;
  }


  private static boolean isWsifPort(Port port)
  {
    // The casts to Object let instanceof compile against WSIF types that may not be related to
    // Port at compile time.
    return (Object) port instanceof WSIFDbPort ||
            (Object) port instanceof WSIFEjbPort ||
            (Object) port instanceof WSIFJavaPort;
  }


  /**
   * Shared core of descriptor generation: configures a MultiServiceCompileTool from the model and
   * ddConfig and runs it. A null ddConfig is replaced by defaults, and a null fileSystem leaves
   * the tool on its own default file system.
   */
  private static MultiServiceCompileTool createDDs(Model model,
                                                   URL wsdl,
                                                   String classpath,
                                                   File outputDir,
                                                   GenDeploymentDescriptorConfig ddConfig,
                                                   File oracleWebServices,
                                                   File mappingFile,
                                                   PortType[] portTypes,
                                                   boolean appendToExistingDDs, WSFileSystem fileSystem)
  throws ValidationException
  {
    List services = model.getServicesList();
    if (ddConfig == null) {
      ddConfig = new GenDeploymentDescriptorConfig();
    }

    // The WSIF serializer warning only applies to non JAX-WS descriptors.
    if (!ddConfig.isJaxWsDescriptor()) {
      printWsifCustomSerializerWarning(portTypes, ddConfig.getCustomTypeMappings());
    }

    boolean genj2ee13DDs = ddConfig.isJ2ee13();
    boolean isEjb = false;
    if (portTypes != null)
    {
      // Only the first port of each port type is checked, and a later EJB port type overwrites the
      // result from an earlier one, so the last EJB port type found decides isEjb.
      for (int i = 0; i < portTypes.length; i++)
      {
        Port[] ports = portTypes[i].getPorts();
        if (ports != null && ports.length > 0 && ports[0] instanceof EjbPort)
        {
          isEjb = ((EjbPort) ports[0]).isEjb21();
        }
      }
    }

    //get resource-refs from portTypes
    List resourceRefs = getResourceRefs(portTypes);
    WSDLModelInfo wsdlModelInfo = null;
    ModelInfo modelInfo = model.getModelInfo();
    // Models built from anything other than a WSDL yield a null wsdlModelInfo, which is passed on
    // as is.
    if (modelInfo instanceof  WSDLModelInfo) {
      wsdlModelInfo = (WSDLModelInfo) model.getModelInfo();
    }
    if (outputDir != null)
      outputDir.mkdirs();

    // default the tie source directory to a subdirectory of the output directory
    File tieSrcDir = ddConfig.getTieSrcDir();
    // The default ties directory is stored back into ddConfig so the constructor below and later
    // callers that read getTieSrcDir() see the same path, for example outputDir/tieSrc.
    if (tieSrcDir == null)
    {
      tieSrcDir = new File(outputDir, "tieSrc");
      ddConfig.setTieSrcDir(tieSrcDir);
    }
    MultiServiceCompileTool msct = new MultiServiceCompileTool(
      WSACore.getOutputStream(), "WSA Util", services, wsdlModelInfo,
      outputDir, ddConfig.getContext(), genj2ee13DDs, !genj2ee13DDs,
      isEjb, oracleWebServices, appendToExistingDDs, classpath, ddConfig.getTieSrcDir(),
      ddConfig.getSearchSchema() == null ? GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT : ddConfig.getSearchSchema().booleanValue(),
      ddConfig.isJaxWsDescriptor(),
      ddConfig.getOwsXmlVersion());

    if (fileSystem != null) {
      msct.setFileSystem(fileSystem);
      // The Java model is global to JavaModelHelper, so running with a given file system also
      // changes the model for other users of that helper.
      setJavaModel(fileSystem);
    }

    if(resourceRefs!=null) msct.setResourceRefs(resourceRefs);

    // JAX-WS descriptors skip all JAX-RPC SEI validation whatever ddConfig asks for; otherwise
    // strict validation is on unless it is set to false.
    if (ddConfig.isJaxWsDescriptor()) {
      msct.setValidateSeiImpl(false);
      msct.setPrintSeiValidationWarning(false);
      msct.setStrictJaxrpcValidation(false);
    }else {
      msct.setValidateSeiImpl(ddConfig.isValidateSeiImpl());
      msct.setPrintSeiValidationWarning(ddConfig.isPrintSeiValidationWarning());
      msct.setStrictJaxrpcValidation(
          ddConfig.getStrictJaxrpcValidation() == null ? true : ddConfig.getStrictJaxrpcValidation().booleanValue());
    }

    msct.run();
    return msct;
  }

  /**
   * Keeps JavaModelHelper's global model in step with the file system given; a null file system
   * clears it.
   */
  private static void setJavaModel(WSFileSystem fileSystem) {
    if (fileSystem != null) {
      JavaModelHelper.setJavaModel(fileSystem.getJavaModel());
    } else {
      JavaModelHelper.setJavaModel(null);
    }
  }

  /**
   * Create a DD (webservices.xml, web.xml, oracle-webservices.xml) for the
   * passed in model
   *
   * @param model
   * @param wsdl                   service wsdl file
   * @param classpath
   * @param outputDir              location for generated files                                              
   * @param ddConfig               config defining DD stuff
   * @param oracleWebServices      oracle configuration file
   * @param mappingFile
   * @param portTypes              user config bottom up (i.e. full port type specifying operations, interface class)
   * @param appendToExistingDDs    add new service or set of services to existing descriptors
   * @return the generated files
   * @throws ValidationException
   */
  static File[] createDeploymentDescriptors(Model model,
                                            URL wsdl,
                                            String classpath,
                                            File outputDir,
                                            GenDeploymentDescriptorConfig ddConfig,
                                            File oracleWebServices,
                                            File mappingFile,
                                            PortType[] portTypes,
                                            boolean appendToExistingDDs)
  throws ValidationException {
    // A null file system is passed, so this static path does not replace the tool's own file
    // system or change the global Java model.
    MultiServiceCompileTool msct = createDDs(model, wsdl, classpath, outputDir, ddConfig, oracleWebServices, mappingFile, portTypes, appendToExistingDDs, null);
    return msct.getGeneratedFiles();
  }


   /**
    * Only WSAResourceRef entries are collected; other objects are dropped. Null is returned, not
    * an empty list, when none are found, which the caller relies on to skip setResourceRefs.
    */
   private static List getResourceRefs(PortType[] portTypes) {
     if (portTypes == null || portTypes.length == 0) return null;
     ArrayList refs = new ArrayList();
     for (int i = 0; i < portTypes.length; i++) {
       List list = portTypes[i].getResourceRefs();
       if (list != null && list.size() > 0) {
         Iterator itr = list.iterator();
         while(itr.hasNext()) {
           Object obj = itr.next();
           if(obj instanceof WSAResourceRef) refs.add(obj);
         }
       }
     }
     if (refs.size() > 0) {
       return refs;
     }else {
       return null;
     }
   }

  /**
   * create a DD (webservices.xml, web.xml, oracle-webservices.xml) for the
   * passed in WSDL.
   *
   * @param wsdl
   * @param serviceName       service name located inside of wsdl
   * @param classpath
   * @param outputDir         location for generated files
   * @param context           servlet context (i.e. /myapplication/ )
   * @param oracleWebServices global policy config                                     
   * @param mappingFile       wsdl externals
   * @param stateConfig      config specifying the stateful nature of the service
   * @param j2ee13
   * @return an array of Files of the DD's created.
   * @throws IOException
   */
  public File[] createDeploymentDescriptors(URL wsdl,
                                            String serviceName,
                                            String classpath,
                                            File outputDir,
                                            String context,
                                            File oracleWebServices,
                                            File mappingFile,
                                            StatefulConfig stateConfig,
                                            Boolean j2ee13,
                                            PortType[] portTypes,
                                            boolean appendToExistingDDs)
  throws IOException, ValidationException {
    // Null type mappings and null strict validation select the defaults of the fuller overload.
    return createDeploymentDescriptors(wsdl, serviceName, classpath,
                                       outputDir, context, oracleWebServices,
                                       mappingFile, stateConfig, j2ee13, portTypes,
                                       appendToExistingDDs, null, null);
  }

  /**
   * create a DD (webservices.xml, web.xml, oracle-webservices.xml) for the
   * passed in WSDL.
   *
   * @param wsdl
   * @param serviceName            service name located inside of wsdl
   * @param classpath
   * @param outputDir              location for generated files
   * @param context                servlet context (i.e. /myapplication/ )
   * @param oracleWebServices      global policy config
   * @param mappingFile            wsdl externals
   * @param stateConfig            config specifying the stateful nature of the service
   * @param genTiesAnd904DDs
   * @param portTypes              user config bottom up (i.e. full port type specifying operations, interface class)
   * @param appendToExistingDDs    add new service or set of services to existing descriptors
   * @param typeMappings           user provided data
   *
   * @return an array of Files of the DD's created.
   * @throws IOException
   */
  public File[] createDeploymentDescriptors(URL wsdl,
                                            String serviceName,
                                            String classpath,
                                            File outputDir,
                                            String context,
                                            File oracleWebServices,
                                            File mappingFile,
                                            StatefulConfig stateConfig,
                                            Boolean genTiesAnd904DDs,
                                            PortType[] portTypes,
                                            boolean appendToExistingDDs,
                                            CustomTypeMapping[] typeMappings)
  throws IOException, ValidationException {

    // initialize tie source directory
    File tieSrcDir = new File(outputDir, "tieSrc");

    // The tie directory is forced to outputDir/tieSrc here, and genTiesAnd904DDs is not used:
    // j2ee13 is always FALSE in the config built from this overload.
    GenDeploymentDescriptorConfig ddConfig =
      new GenDeploymentDescriptorConfig(context, stateConfig, Boolean.FALSE, typeMappings, null, null, false, false);
    ddConfig.setTieSrcDir(tieSrcDir);

    return createDeploymentDescriptors(wsdl, serviceName, classpath,
                                       outputDir, ddConfig, oracleWebServices,
                                       mappingFile, portTypes, appendToExistingDDs);
  }

  /**
   * create a DD's (webservices.xml, web.xml, oracle-webservices.xml) for the
   * passed in WSDL.
   *
   * @param wsdl
   * @param serviceName            service name located inside of wsdl
   * @param classpath
   * @param outputDir              location for generated files
   * @param context                servlet context (i.e. /myapplication/ )
   * @param oracleWebServices      global policy config
   * @param mappingFile            wsdl externals
   * @param stateConfig            config specifying the stateful nature of the service
   * @param genTiesAnd904DDs
   * @param portTypes              user config bottom up (i.e. full port type specifying operations, interface class)
   * @param appendToExistingDDs    add new service or set of services to existing descriptors
   * @param typeMappings           user provided data
   * @param strictJaxrpcValidation configuration value for strict standard validaiton
   *
   * @return an array of Files of the DD's created.
   * @throws IOException
   */
  public File[] createDeploymentDescriptors(URL wsdl,
                                            String serviceName,
                                            String classpath,
                                            File outputDir,
                                            String context,
                                            File oracleWebServices,
                                            File mappingFile,
                                            StatefulConfig stateConfig,
                                            Boolean genTiesAnd904DDs,
                                            PortType[] portTypes,
                                            boolean appendToExistingDDs,
                                            CustomTypeMapping[] typeMappings,
                                            Boolean strictJaxrpcValidation)
  throws IOException, ValidationException {

    // initialize tie source directory
    File tieSrcDir = new File(outputDir, "tieSrc");

    // Same as the overload above, with strictJaxrpcValidation also passed into the config.
    GenDeploymentDescriptorConfig ddConfig =
      new GenDeploymentDescriptorConfig(context, stateConfig, Boolean.FALSE, typeMappings, strictJaxrpcValidation, null, false, false);
    ddConfig.setTieSrcDir(tieSrcDir);

    return createDeploymentDescriptors(wsdl, serviceName, classpath,
                                       outputDir, ddConfig, oracleWebServices,
                                       mappingFile, portTypes, appendToExistingDDs);
  }

  /**
   * create a DD (webservices.xml, web.xml, oracle-webservices.xml) for all services within the
   * passed in WSDL.
   *
   * @param wsdl                       service descriptor file
   * @param serviceName                 service name located inside of wsdl
   * @param classpath
   * @param outputDir                   location for generated files
   * @param context
   * @param oracleWebServices
   * @param mappingFile                 optional file relating SEI classes and their corresponding wsdl namespaces
   * @param stateConfig                 config specifying the stateful nature of the service
   * @param j2ee13
   * @param tieSrcDir
   * @param appendToExistingDDs         this call is adding a new service to existing deployment descriptors
   * @param customTypeMappings          user provided data
   * @param validateSeiImpl
   * @param printSeiValidationWarning
   * @param strictJaxrpcValidation configuration value for strict standard validaiton
   *
   * @return an array of Files of the DD's created.
   * @throws IOException
   */
  public File[] createDeploymentDescriptors(URL wsdl,
                                            String serviceName,
                                            String classpath,
                                            File outputDir,
                                            String context,
                                            File oracleWebServices,
                                            File mappingFile,
                                            StatefulConfig stateConfig,
                                            Boolean j2ee13,
                                            File tieSrcDir,
                                            PortType[] portTypes,
                                            boolean appendToExistingDDs,
                                            CustomTypeMapping[] customTypeMappings,
                                            boolean validateSeiImpl,
                                            boolean printSeiValidationWarning,
                                            Boolean strictJaxrpcValidation)
  throws IOException, ValidationException {

    // A null tieSrcDir is allowed here; createDDs then defaults it under the descriptor
    // destination directory.
    GenDeploymentDescriptorConfig ddConfig =
      new GenDeploymentDescriptorConfig(context, stateConfig, j2ee13, customTypeMappings, strictJaxrpcValidation, null, validateSeiImpl, printSeiValidationWarning);
    return createDeploymentDescriptors(wsdl, serviceName, classpath,
                                       outputDir, ddConfig, oracleWebServices,
                                       mappingFile, portTypes, appendToExistingDDs);
  }

  public File[] createDeploymentDescriptors(URL wsdl,
                                          String serviceName,
                                          String classpath,
                                          File outputDir,
                                          GenDeploymentDescriptorConfig ddConfig,
                                          File oracleWebServices,
                                          File mappingFile,
                                          PortType[] portTypes,
                                          boolean appendToExistingDDs)
throws IOException, ValidationException {
    // The model is built through the same file system that the descriptors are written into.
    WsdlToJavaTool wtjt = new WsdlToJavaTool(WSACore.getOutputStream());
    wtjt.setFileSystem(this.fileSystem);

    if (ddConfig == null) {
    // DDConfig is used as the default config here, not a plain GenDeploymentDescriptorConfig.
    ddConfig = new DDConfig();
}
    Model model =
      wtjt.createModel("oracle.generated", null, wsdl, serviceName, oracleWebServices,
                       mappingFile, portTypes, null, ddConfig.getStateConfig(),
                       classpath, true, ddConfig.getCustomTypeMappings(),
                       null);

  // for j2ee webapps (ddConfig.isJ2ee13() == true) all DDs are generated into
  // the WEB-INF directory, otherwise into the outputDir directory
  File ddDestinationDir;
  // For J2EE 1.3 web apps, descriptors go to outputDir/WEB-INF while ties and the wsdl are also
  // placed under outputDir below.
  if(ddConfig.isJ2ee13()) {
    ddDestinationDir = new File(outputDir, "WEB-INF");
  } else {
    ddDestinationDir = outputDir;
  }
  MultiServiceCompileTool msct = createDDs(model, wsdl, classpath, ddDestinationDir, ddConfig, oracleWebServices, mappingFile, portTypes, appendToExistingDDs, fileSystem);

  // Merging happens before the J2EE 1.3 steps, so files written by those later steps are not in
  // this merged record.
  this.fileSystem.mergeChanges(msct.getGeneratedFileInfo());

  // for j2ee webapps the wsdl, java tie sources and tie classes
  // are added to the archive
  if(ddConfig.isJ2ee13()) {
    File webInf = new File(outputDir, "WEB-INF");

    // The service name is needed below to name the localized wsdl and mapping file; it is read
    // from the wsdl when the caller gives none.
    if (serviceName == null) {
      try {
      	serviceName =  Assembler.checkForServiceElementProblems(wsdl);
      } catch (WSDLException e) {
        IOException ioe = new IOException("could not determine default service name");
        ioe.initCause(e);
        throw ioe;
      }
    }
    
    // fetch wsdl and static imports into WEB-INF/wsdl
    WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
    try {
      // Localized to WEB-INF/wsdl/<serviceName>.wsdl; the resulting URL is not used.
      wil.localize(wsdl, new File(webInf, "wsdl"), serviceName + ".wsdl").toURL();
    } catch (WSDLException e) {
      IOException ioe = new IOException("Fetch wsdl failed");
      ioe.initCause(e);
      throw ioe;
    }
    
    // copy the mapping file to WEB-INF, renamed to match the new layout
    if ((mappingFile != null) && mappingFile.exists() ) {
        // Renamed to <serviceName>-java-wsdl-mapping.xml; a missing mapping file is skipped
        // without error.
        FileUtils.copyFile(mappingFile, new File(webInf, serviceName + "-" + "java-wsdl-mapping.xml"));
     }

    // generate a set of ties and their associated java source
    try {
      // Any failure, checked or not, is rewrapped as IOException to fit this method's declared
      // exceptions.
      Assembler.generateTies(ddConfig.getTieSrcDir(), outputDir, classpath, serviceName, true);
    } catch (Exception e) {
      IOException ioe = new IOException("Tie generation failed");
      ioe.initCause(e);
      throw ioe;
    }
  }

  // Only the descriptor files are returned; the wsdl, mapping copy and ties are not in the array.
  return msct.getGeneratedFiles();
}
  
  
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
    WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
    tdt.setFileSystem(this.fileSystem);

    File[] genFiles = tdt.createProxy(wsdl, serviceName, ports, outputDirectory, packageName, valueTypePackageName, classpath, typeMappings, mappingFile, oracleWebServices, stateful, overwriteBeans, unwrapParameters, dataBinding, bpCompliant, createSampleClient, useDimeEncoding, mapHeadersToParameters, genTest);
    this.fileSystem.mergeChanges(tdt.getGeneratedFileInfo());

    return genFiles;    
  }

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
                          Boolean genTest)
  throws WSDLException, IOException, ValidationException {
    WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
    tdt.setFileSystem(this.fileSystem);

    File[] genFiles = tdt.createProxy(wsdl, serviceName, ports, outputDirectory, packageName, valueTypePackageName, classpath, typeMappings, mappingFile, oracleWebServices, genInterfaceConfig, stateful, bpCompliant, createSampleClient, useDimeEncoding, genTest);
    this.fileSystem.mergeChanges(tdt.getGeneratedFileInfo());

    return genFiles;
  }
  
  public File[] genWSDL(String classPath,
                        PortType[] portTypes,
                        URL[] schemas,
                        File outputDir)
    throws ValidationException
  {
    // Convenience wrapper: the individual arguments are packed into a JavaToWSDLConfig and the
    // config-based genWSDL does the work.
    JavaToWSDLConfig javaToWSDLConfig = new JavaToWSDLConfig();
    javaToWSDLConfig.setClassPath(classPath);
    javaToWSDLConfig.setPortTypes(portTypes);
    javaToWSDLConfig.setSchemaURLs(schemas);
    javaToWSDLConfig.setOutputDir(outputDir);
    
    return genWSDL(javaToWSDLConfig);
  }  
  

  /**
   * Create the wsdl for the given service
   *
   * @param wsdlConfig         configuration information for the wsdl
   * @param classPath
   * @param portTypes
   * @param stateConfig
   * @param mappingFile
   * @param typeMappings
   * @param schemas
   * @param outputDir
   * @param oracleWebServices
   * @return an array of Wsdl Files created
   * @throws ValidationException
   */
  public File[] createWSDL(WsdlConfig wsdlConfig,
                           String classPath,
                           PortType[] portTypes,
                           StatefulConfig stateConfig,
                           File mappingFile,
                           CustomTypeMapping[] typeMappings,
                           URL[] schemas,
                           File outputDir,
                           File oracleWebServices)
  throws ValidationException
  {
    JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "genwsdl");
    tool.setFileSystem(this.fileSystem);

    // The stateful config and the oracle-webservices.xml file reach the tool only through this
    // DDConfig.
    DDConfig ddConfig = new DDConfig();
    ddConfig.setStateConfig(stateConfig);
    ddConfig.setOracleWebServices(oracleWebServices);

    File[] genFiles =  tool.createWSDL(wsdlConfig, ddConfig, classPath, portTypes, mappingFile, typeMappings, schemas, outputDir);
    this.fileSystem.mergeChanges(tool.getGeneratedFileInfo());

    return genFiles;
  }

  /**
   * Process the corba interface adding a tie class, a new port type, and ties
   *
   * @param cept contains information about ties source information for the
   * corba idl and the new port type and port to be created
   * @param tempDir for temp files, scratch space
   * @param srcDir root directory for src files
   * @param classesDir root directory for classes
   * @throws ValidationException invalid stuff in user config data
   */
  public void processCorbaEndpoint(CorbaEndpointPortType cept,
                                   File tempDir,
                                   File srcDir,
                                   File classesDir)
  throws ValidationException
  {
    // A null classpath is passed on to CorbaPlugin.
    processCorbaEndpoint(cept, tempDir, srcDir, classesDir, null);
    
  }


  /**
   * Process the corba interface adding a tie class, a new port type, and ties
   *
   * @param cept contains information about ties source information for the
   * corba idl and the new port type and port to be created
   * @param tempDir for temp files, scratch space
   * @param srcDir root directory for src files
   * @param classesDir root directory for classes
   * @param classpath
   * @throws ValidationException invalid stuff in user config data
   */
  public void processCorbaEndpoint(CorbaEndpointPortType cept,
                                   File tempDir,
                                   File srcDir,
                                   File classesDir,
                                   String classpath)
  throws ValidationException
  {
    CorbaPlugin cp = new CorbaPlugin();
    cp.processCorbaEndpoint(cept, tempDir, srcDir, classesDir, classpath);
  }

  /**
   * Prepare for database sei.
   *
   * @param dbPortType
   * @param classPath
   * @param srcOutputDir      output directory for java source
   * @param classOutputDir    output directory for generated classes
   * @throws ValidationException
   */
  public void preProcessDBEndpoint(DBPortType dbPortType,
                                   String classPath,
                                   File srcOutputDir,
                                   File classOutputDir)
    throws ValidationException
  {
    WSADBPlugin.preProcessDBEndpoint(dbPortType, classPath, srcOutputDir, classOutputDir, WSACore.getLogger());
  }

  /**
   * Process the database interface
   *
   * @param dbPortType
   * @param classPath
   * @param srcOutputDir      output directory for java source
   * @param classOutputDir    output directory for generated classes
   * @throws ValidationException
   */
  public void processDBEndpoint(DBPortType dbPortType,
                                String classPath,
                                File srcOutputDir,
                                File classOutputDir)
  throws ValidationException
  {
    WSADBPlugin.processDBEndpoint(dbPortType, classPath, srcOutputDir, classOutputDir, WSACore.getLogger());
  }

  /**
   * Create a WSDL file with concrete port and service elements
   *
   * @param wsdl
   * @param output
   * @param singleService
   * @param importWsdl
   * @throws WSDLException
   * @throws IOException
   */
  public void createConcreteWsdl(URL wsdl, File output, boolean singleService, boolean importWsdl) throws WSDLException, IOException {
    WsdlCompleter c = new WsdlCompleter();
    c.complete(wsdl, output, singleService, importWsdl);
  }

  /**
   * Process the jms endpoint
   * @param jmsPortType
   * @param targetNameSpace
   */
  public void processJmsEndpoint(JmsEndpointPortType jmsPortType, String targetNameSpace) {
    JmsServicePlugin jms = new JmsServicePlugin();
    // A fresh WsdlConfig that only has the target namespace set is given to the plugin.
    WsdlConfig config = new WsdlConfig();
    config.setTargetNamespace(targetNameSpace);
    jms.processJmsEndpoint(jmsPortType, config);
  }
    
  /**
   * Based on wsdl information, derive the package name that will contain
   * any/all required java interface source.
   *
   * @param wsdl
   * @return  package that wsa would generate for an SEI for this wsdl. Provided
   * we can get a default target namespace from the wsdl
   *
   */
  public String getDefaultPackageName(URL wsdl) {
    // A wsdl that cannot be read gives a null namespace, which is passed to Names unchanged.
    String tns = getTargetNamespace(wsdl);
    return Names.getEndpointPackageName(tns, null);
  }


  /**
   * Generate the target name space from the package of the sei name.
   *
   * @param sei  FQN sei name
   * @return default target namespace for this interface
   */
  public String getDefaultTargetNamespace(String sei) {
     String packageName = getPackageName(sei);
     return Names.getDefaultNamespaceFromPackage(packageName);
  }

  /**
   * Validate a given set of value types for the given service
   * @param wsdlConfig
   * @param classpath
   * @param mappingFile
   * @param typeMappings
   * @param schemas
   * @throws ValidationException
   */
  public void validateDependentTypes(WsdlConfig wsdlConfig,
                     String classpath,
                     File mappingFile,
                     CustomTypeMapping[] typeMappings,
                     URL[] schemas)
  throws ValidationException
  {
      JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "validateSEI");
    tool.setFileSystem(this.fileSystem);
    tool.validateDependentTypes(wsdlConfig, classpath, mappingFile, typeMappings, schemas);
  }

  /**
   * Determine the package portion of a given interface name
   * @param sei
   * @return possible package name
   */
  public static String getPackageName(String sei) {
    // A name without a dot, for example "Foo", gives "unknown"; "a.b.Foo" gives "a.b". A null sei
    // throws NullPointerException.
    int index = sei.lastIndexOf('.');
    String packageName;
    if (index == -1) {
      packageName = "unknown";
    } else {
      packageName = sei.substring(0, index);
    }
    return packageName;
  }


  /**
   * Read the <code>targetNamespace</code> attribute of the wsdl.
   *
   * @param wsdl
   * @return extracted target namespace from the definition, or null if the wsdl cannot be read
   */
  static String getTargetNamespace(URL wsdl) {
      WSDLReader reader = new WSDLReaderImpl();
      // Imports are not followed, since only the root definition's targetNamespace is needed.
      reader.setFeature("javax.wsdl.verbose", false);
      reader.setFeature("javax.wsdl.importDocuments", false);
      Definition def = null;
      try {
       def = reader.readWSDL(wsdl.toExternalForm());
      } catch (WSDLException e) {
          // A read failure is reported as null, not thrown, so callers must handle a missing
          // namespace.
          return null;
      }
      return def.getTargetNamespace();
  }


  public String portNameToUri(String portName) {
      return WsdlToJavaTool.portNameToUri(portName);
  }


  public void validate(String xsdUrlString, CustomTypeMapping[] customTypeMappings) throws IOException, ValidationException {
    SchemaTool schemaTool = new SchemaTool(WSACore.getOutputStream());
    schemaTool.validate(xsdUrlString, customTypeMappings);
  }


  /**
   * This api will create a wsdl that contains one and only one service element from the orginal wsdl that may
   * contain multiple service elements.
   * @param wsdl the original wsdl that may contain multiple service elements
   * @param serviceName the servicename that you want your output wsdl to only contain
   * @param outputWsdl  name the file to which you wish the wsdl be spit out to.
   * @return boolean describing whether or not the method completed without errors
   * @throws ValidationException
   * @throws javax.wsdl.WSDLException
   * @throws IOException
   */
  public boolean makeWsdlSingleService(URL wsdl, String serviceName, File outputWsdl) throws ValidationException, javax.wsdl.WSDLException, IOException {
    return Assembler.makeWsdlSingleService(wsdl, serviceName, outputWsdl);
  }

  public void setFileSystem(WSFileSystem fileSystem) {
    this.fileSystem = fileSystem;
    setJavaModel(fileSystem); 
  }
  
  public WSFileSystem getFileSystem() {
    return fileSystem;
  }

  /**
   * Create a set of SeiInfo's from the WSDL.  The SeiInfo object is filled with
   * <ol>
   * <li>name</li>
   * <li>package name</li>
   * <li>portName</li>
   * <li>portTypeName</li>
   * <li>methods that correspond to wsdl operations</li>
   * </ol>
   * @param userConfig
   * @return SEI information from WSDL.
   * @throws WSDLException
   * @throws IOException
   * @throws ValidationException
   */
  public SeiInfo[] getJaxWsSeiInfo(WSDLToJavaConfig userConfig)
          throws WSDLException, IOException, ValidationException {
    // A null output stream is given to the tool on purpose; the JAX-WS model is built without
    // stream output.
    OutputStream os = null;
    WsdlToJavaTool w2jTool = new WsdlToJavaTool(os);
    w2jTool.setFileSystem(this.fileSystem);
    WSDLToJavaModel jwsModel = w2jTool.createJAXWSModel(userConfig);
    ArrayList<SeiInfo> seiInfos = new ArrayList<SeiInfo> ();
    List<ServiceMapping> services = jwsModel.getServiceMappings();
    // Port-based info is preferred; a wsdl with no services falls back to one SeiInfo per
    // interface mapping, with a guessed port name.
    if( services != null && services.size() > 0) {
      generateInfosFromServices(seiInfos, services, jwsModel);
    }else  {
      generateInfosFromInterfaceMappings(seiInfos, jwsModel.getSeiMappings(), jwsModel);
    }
    return seiInfos.toArray(new SeiInfo[0]);
  }

  /**
   * API to provide a list of SEIs that you want in your jaxws compliant assembly
   *
   * @param wsdl original wsdl that you want to assemble
   * @param serviceName
   * @param bindingFiles
   * @return SEI information from WSDL.
   * @throws javax.wsdl.WSDLException
   * @throws java.io.IOException
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   */
  public SeiInfo[] getJaxWsSeiInfo(URL wsdl, String serviceName, URL[] bindingFiles,
    String packageName,
    String valueTypePackageName,
    GenAsyncMethodOption asyncOpts,
          Boolean unwrapParameters)
    throws WSDLException, IOException,  ValidationException {
    // Fixed choices for this convenience overload: jaxb20 binding, MIME and annotations on, no
    // base directory; asyncOpts, serviceName and bindingFiles are not used.
    boolean enableAnnotations = true;
    boolean useMime = true;
    String  baseDir = null;
    WSDLToJavaConfig userConfig = new WSDLToJavaConfig(packageName, valueTypePackageName,  "jaxb20",
                                                       baseDir, wsdl,
                                                       unwrapParameters,
                                                       Boolean.valueOf(useMime), enableAnnotations);
    return getJaxWsSeiInfo(userConfig);
  }

  /**
   * Generates seiInfo objects from InterfaceMappings.
   * Used when there is no service definition in the wsdl.
   * @param seiInfos
   * @param interfaceMappings
   * @param jwsModel
   */
  private void generateInfosFromInterfaceMappings(ArrayList<SeiInfo> seiInfos, List<InterfaceMapping> interfaceMappings, WSDLToJavaModel jwsModel) {
    for (InterfaceMapping seiMap : interfaceMappings) {
     SeiInfo seiInfo = createJaxwsSEIInfo(jwsModel, seiMap);
     // With no service element, the QName of the first binding whose portType matches is used as
     // the port name; it is null if no binding matches.
     QName portName = getDefaultPortName(seiMap.getAssociatedPortType().getQName(), jwsModel.getWsdlDefinition());
     seiInfo.setPortName(portName);
      seiInfo.setPortTypeName(seiMap.getAssociatedPortType().getQName());
      List<OperationMapping> operationMappings = seiMap.getOperationMappings();
      for (OperationMapping opMapping : operationMappings) {
        Method seiMethod = createMethodFromMapping(opMapping);
        seiInfo.addMethod(seiMethod);
      }
      seiInfos.add(seiInfo);
    }

  }

  private SeiInfo createJaxwsSEIInfo(WSDLToJavaModel jwsModel, InterfaceMapping seiMap) {
    boolean seiEnableWrapperStyle = true;
    // Missing per-SEI settings default to true for wrapper style and MIME content; the async flag
    // is unboxed directly, so it must not be null.
    if ( seiMap.getEnableWrapperStyle() != null) seiEnableWrapperStyle = seiMap.getEnableWrapperStyle().booleanValue();
    boolean seiEnableMineContent = true;
    if (seiMap.getEnableMimeContent() != null) seiEnableMineContent = seiMap.getEnableMimeContent().booleanValue();
    SeiInfo seiInfo = new SeiInfo(jwsModel.getJavaPackageName(), seiMap.getServiceEndpointInterface(), seiEnableWrapperStyle, seiMap.isEnableAsyncMapping().booleanValue(),
                                  seiEnableMineContent);
    SeiInfo.GlobalBindingInfo globalInfo = seiInfo.getGlobalBindingInfo();
    globalInfo.setEnableAsyncMapping(jwsModel.isGlobalEnableAsyncMapping());
    globalInfo.setEnableMineContent(jwsModel.isGlobalEnableMIMEContent());
    globalInfo.setEnableWrapperStyle(jwsModel.isGlobalEnableWrapperStyle());
    seiInfo.setName(seiMap.getServiceEndpointInterface());
    return seiInfo;
  }

  private QName getDefaultPortName(QName name, Definition definition) {
    Map bindings = definition.getAllBindings();
    Set bindingQNames = bindings.keySet();
    // Bindings are searched in the map's iteration order, so with several bindings for one
    // portType which one is chosen depends on that order.
    for (Object object : bindingQNames) {
      QName bindingQName = (QName) object;
      BindingImpl binding = (BindingImpl) bindings.get(bindingQName);
      if (binding.getPortType().getQName().equals(name)) {
        return bindingQName;
      }
    }
    return null;
  }

  /**
   * Generate SeiInfo from services / ports elements.
   * @param seiInfos
   * @param services
   * @param jwsModel
   */

  private void generateInfosFromServices(ArrayList<SeiInfo> seiInfos, List<ServiceMapping> services, WSDLToJavaModel jwsModel) {
    for(ServiceMapping serviceMaping: services) {
      List<JAXWSPortMapping> ports = serviceMaping.getPortMappings();
      for(JAXWSPortMapping portMapping : ports ){
        InterfaceMapping seiMap = portMapping.getSeiMapping();
        SeiInfo seiInfo = createJaxwsSEIInfo(jwsModel, seiMap);
        seiInfo.setName(seiMap.getServiceEndpointInterface());
        // The port name takes the namespace of its service and the local name of the wsdl port.
        seiInfo.setPortName( new QName(serviceMaping.getAssociatedService().getQName().getNamespaceURI(), portMapping.getAssociatedPort().getName()));
        seiInfo.setPortTypeName(seiMap.getAssociatedPortType().getQName());
        List<OperationMapping> operationMappings = seiMap.getOperationMappings();
        for (OperationMapping opMapping : operationMappings) {
          Method seiMethod = createMethodFromMapping(opMapping);
          seiInfo.addMethod(seiMethod);
        }
        seiInfos.add(seiInfo);
      }
    }


  }
 /**
   * Private utility to generate seiInfo methods.
   * @param opMapping
   * @return the method built from the operation mapping
   */

  private Method createMethodFromMapping(OperationMapping opMapping) {
      Method seiMethod = new Method();
      seiMethod.setName(opMapping.getJavaMethodName());
      Parameter retParameter = new Parameter();
      // A missing return value is written as the type name "void".
      if (opMapping.getReturnValue() == null) {
          retParameter.setName("void");
      } else {
          retParameter.setName(opMapping.getReturnValue().getParameterType());
      }
      seiMethod.setReturnType(retParameter);
      List<ParameterMapping> parameterMappings = opMapping.getParameterMappings();
      for (ParameterMapping paramMapping : parameterMappings) {
          Parameter aParameter = new Parameter();
          aParameter.setName(paramMapping.getParameterType());
          aParameter.setParameterName(paramMapping.getParameterName());
          seiMethod.addParameter(aParameter);
      }
      List<FaultMapping> faultMappings = opMapping.getFaultMappings();
      for (FaultMapping faultMapping : faultMappings) {
          ExceptionInfo ei = new ExceptionInfo();
          ei.setName(faultMapping.getExceptionName());
          seiMethod.addException(ei);
      }
      return seiMethod;
  }

  /**
   * Generates a asynchronous JAX-WS client side 
   * classes given the asynchronous WSDL
   * 
   * 
   * @param configForProxy GeneratedProxy configuration object that has all the relavent  user config, used internally by the generated proxy
   * @param configForCallback CallbackImpl configuration object that has all the relavent  user config, used by the callback implementation
   *
   * @return  an empty array
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   * @throws IOException
   */
  public File[] genClientForAsyncProcess(WSDLToJavaConfig configForProxy, WSDLToJavaConfig configForCallback)
         throws ValidationException, IOException {
    JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
    // The proxy is forced to the JSE_ASYNC sample client type, overriding the caller's setting,
    // before generation.
    configForProxy.setSampleClientType(WebServiceClientType.JSE_ASYNC);
    jaxwsWsdlToJavaTool.genProxy(configForProxy);
    jaxwsWsdlToJavaTool.createAsyncCallbackImplementation(configForCallback);
    // Generated files are recorded in the file system, not returned.
    return new File[0];
  }

  /**
   * Generates asynchronous SEIs from a synchronous SEI based on the given SyncToAsyncConfig
   *
   * @param syncToAsyncConfig
   *                       {@link SyncToAsyncConfig}
   * @return  File[] - SEIs created.
   * @throws ValidationException
   * @throws IOException
   */
  public File[] genAsyncInterfaces(SyncToAsyncConfig syncToAsyncConfig)
         throws ValidationException, IOException {
    SyncToAsyncIntfGenTool tool = new SyncToAsyncIntfGenTool(getFileSystem());
    return tool.genAsyncInterfaces(syncToAsyncConfig);
  }

  /**
   * Convert Java to WSDL from the given config object. 
   * 
   * @param javaToWSDLConfig
   * @return the generated files
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   */
public File[] genWSDL(JavaToWSDLConfig javaToWSDLConfig)
      throws ValidationException
{
    JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "genwsdl");
    tool.setFileSystem(fileSystem);
    File[] genFiles =
        tool.genWSDL(javaToWSDLConfig.getClassPath(), javaToWSDLConfig.getPortTypes(),
                            javaToWSDLConfig.getSchemaURLs(), javaToWSDLConfig.getOutputDir());
    // Uses the field directly, unlike the async methods that call getFileSystem(); both give the
    // same object.
    fileSystem.mergeChanges(tool.getGeneratedFileInfo());
    return genFiles;
}

  /**
   * Generates asynchronous SEIs from synchronous SEIs based on the given
   * AsyncServiceConfig
   *
   * @param asyncServiceConfig
   * @return  an empty array
   * @throws ValidationException
   * @throws IOException
   */
  public File[] genAsyncInterfaces(AsyncServiceConfig asyncServiceConfig)
          throws ValidationException, IOException {
    JaxwsWsdlToJavaTool jaxwsWsdlToJavaTool = new JaxwsWsdlToJavaTool(getFileSystem());
    Map<QName, List<GeneratedObject>> genCallbackObjsMap = jaxwsWsdlToJavaTool.genInterface(asyncServiceConfig.getCallbackInterfaceConfig());
    // Only the first generated object of the first map entry is used; if nothing was generated the
    // single array slot stays null and is still passed on.
    String[] callbackIntfNames = new String[1];
    if (genCallbackObjsMap.size() != 0){
      List<GeneratedObject>  genObjs = genCallbackObjsMap.entrySet().iterator().next().getValue();
      if ( genObjs.size() > 0){
        SourceClass callbackClass =  genObjs.get(0).getObjectSource().getSourcePrimaryClass();
        callbackIntfNames[0] = callbackClass.getRawName();
      }
    }
    // The callback interface name from above is handed to the async interface generation, so the
    // callback must be generated first.
    jaxwsWsdlToJavaTool.genInterface(asyncServiceConfig.getAsyncInterfaceConfig(), callbackIntfNames);
    return new File[0];
  }

  /**
   * Generates asynchronous service impls from synchronous SEI impls and asynchronous SEIs based on the given
   * AsyncServiceImplConfig
   * 
   * @param asyncServiceImplConfig
   * @return file objects
   * @throws ValidationException
   * @throws IOException
   */
  public File[] genAsyncServiceImpl(AsyncServiceImplConfig asyncServiceImplConfig)
          throws ValidationException, IOException {
    AsyncServiceImplGenTool tool = new AsyncServiceImplGenTool(getFileSystem());
    return (tool.generate(asyncServiceImplConfig));
  }

  /**
   * Validates the user-input JAXWS SEI
   *
   * @param endpointIntf SEI
   * @param endpointImpl implementation
   * @throws oracle.j2ee.ws.common.tools.api.ValidationException
   */
  public void validateJaxwsSEI(String endpointIntf, String endpointImpl)
        throws ValidationException {
    // The log level is raised to FINEST for the whole process and is not restored after
    // validation.
    WSACore.setLogLevel(Level.FINEST);
    try {
      WSDLGenerationModeler modeler = new WSDLGenerationModeler(endpointIntf, endpointImpl, null);
      modeler.buildModel();
      WSDLGeneratorContext wsdlContext = modeler.getWSDLGeneratorContext();
      // Generating XML types makes the type mapping of the SEI actually run, so mapping errors
      // show up here and not only later.
      wsdlContext.generateXMLTypes(null);
    }catch(ClassNotFoundException e) {
      // A missing class is logged with message OWS-30191 naming the implementation class, even if
      // it was the interface that failed to load.
      String errorMsg =
        BaseMessageBundle.getString(AssemblerMessageBundle.class,
                                    "OWS-30191",
                                    new Object[]{endpointImpl});
      AssemblerMessages.severeFailedToLoadEndpointClass(errorMsg, e);
      throw new ValidationException(errorMsg, e);

    }catch(Exception e) {
      // Every other failure is rewrapped with its own message, which may be null.
      throw new ValidationException( e.getMessage(), e);
    }

  }
}
