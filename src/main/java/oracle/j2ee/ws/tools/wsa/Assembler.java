/*
 * Builds deployable web-service archives (a WAR, usually inside an EAR) from several kinds of
 * input: Java service classes, a stateless session EJB, a JMS endpoint, database or CORBA
 * endpoints prepared by plugins, or an existing WSDL. The bottom-up paths first run JavaToWsdlTool
 * to get a WSDL and a mapping file and move them under WEB-INF/wsdl. They then write deployment
 * descriptors through Util, compile tie classes or generate a client proxy when asked, and package
 * the archive. The top-down path instead reads the WSDL, narrows it to one service, generates Java
 * from it, validates it and optionally compiles the results. State is shared through the caller's
 * DDConfig, WsdlConfig and ProxyConfig, which earlier steps fill with defaults (context root,
 * service name, tie source directory, proxy options) that later steps read, and the assembly paths
 * remove their expanded EAR and WAR directories in finally blocks so only archive files remain.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.modeler.wsdl.WSDLValidator;
import oracle.j2ee.ws.common.processor.util.DiskBasedFileSystem;
import oracle.j2ee.ws.common.resources.CommonMessages;
import oracle.j2ee.ws.common.tools.api.CorbaEndpointPortType;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.common.util.JavaModelHelper;
import oracle.j2ee.ws.tools.wsa.WSDLImportLocalizer;
import oracle.j2ee.ws.server.deployment.ClassCompilationI;
import oracle.j2ee.ws.server.deployment.TieGenerator;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;
import oracle.j2ee.ws.tools.wsa.corba.CorbaPlugin;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.j2ee.ws.tools.wsa.ejb.EJBPlugin;
import oracle.j2ee.ws.tools.wsa.ejb.EJBUpdater;
import oracle.j2ee.ws.tools.wsa.jms.JmsServicePlugin;
import oracle.j2ee.ws.wsdl.extensions.oracle.dime.DimeExtension;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaExtension;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;
import oracle.webservices.transport.JmsAddress;
import oracle.wsm.policy.wsdl.extensions.PolicyExtensionSerializer;
import oracle.wsm.policy.wsdl.extensions.PolicyReferenceExtensionSerializer;

import org.xml.sax.SAXException;

/**
 * All members are static; the archive helpers called here without qualification (getEarArchive,
 * getWarArchive, getEarFile, createArchive, cleanupArchiveDirs, cleanupArchiveDir) are inherited
 * from Archiver.
 */
public class Assembler extends Archiver
{
    /**
     * Assembles an ear containing a war for the given Java service.
     *
     * @param appName The application name.
     * @param war The WAR file.
     * @param ear The EAR file.
     * @param wsdlConfig The WSDL configuration.
     * @param ddConfig The deployment descriptors configuration.
     * @param proxyConfig The proxy configuration.
     * @param classPath The target class path.
     * @param portTypes The port type information.
     * @param mappingFile The mapping file.
     * @param typeMappings The type mappings.
     * @param schemas The assembler system schemas.
     * @param input Additional input files copied into WEB-INF/classes.
     * @param outputDir The output directory.
     * @throws IOException
     * @throws ValidationException
     * @throws CommandLineException
     * @throws WSDLException
     */
    public static void assemble(String appName, File war, File ear,
        WsdlConfig wsdlConfig, DDConfig ddConfig, ProxyConfig proxyConfig,
        String classPath, PortType[] portTypes, File mappingFile,
        CustomTypeMapping[] typeMappings, URL[] schemas,
        File[] input, File outputDir, String wsdlToIncludeInAssembly, boolean fetchWsdlImports)        
        throws IOException, ValidationException, CommandLineException,
        WSDLException
    {
        // The EAR archive is resolved first because it is an argument when the WAR archive is
        // obtained; both give expanded working directories under outputDir that simpleAssemble
        // fills, packs and finally removes.
        Archive earArchive = getEarArchive(ear, appName, outputDir);
        Archive warArchive = getWarArchive(earArchive, war, appName, outputDir);
        // Turns on checking of the implementation against its SEI for this Java-class path; the
        // flag stays set on the shared DDConfig for every step inside simpleAssemble.
        ddConfig.setValidateSeiImpl(true);
        simpleAssemble(appName, ddConfig, wsdlConfig, proxyConfig, 
            earArchive, warArchive, input, classPath, 
            portTypes, mappingFile, typeMappings, schemas, outputDir, wsdlToIncludeInAssembly, fetchWsdlImports);
    }
    
    /**
     * The purpose of this method is to relieve the Assemble method and encapsulate
     * assembly logic for 'normal' assembly (i.e. simple archive creation from a war file)
     */
    private static void simpleAssemble(String appName, DDConfig ddConfig,
        WsdlConfig wsdlConfig, ProxyConfig proxyConfig,
        Archive earArchive, Archive warArchive, File[] input, String classPath, 
        PortType[] portTypes, File mappingFile, CustomTypeMapping[] typeMappings,
        URL[] schemas, File outputDir, String wsdlToIncludeInAssembly, boolean fetchWsdlImports)
        throws IOException, ValidationException, CommandLineException,
        WSDLException
    {
        try
        {
            //set the context to appName if user does not supply
            //user can set empty string for context root here
            boolean contextSetByUser = ddConfig.getContext() != null;
            // The null test must come before this call, because setupDefaultsFromAppName fills a
            // missing context root with appName and the two cases could no longer be told apart;
            // assembleJaxRpc needs the flag to decide whether it may replace the context with the
            // model's default. An empty string from the user counts as set.
            setupDefaultsFromAppName(ddConfig, appName, wsdlConfig);

            // A null class path becomes empty so that the concatenations below never insert the
            // text "null".
            if(classPath == null)
            {
                classPath = "";
            }

            JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "genwsdl");
            tool.setFileSystem(DiskBasedFileSystem.getFileSystem());
            // WEB-INF and WEB-INF/classes are resolved inside the expanded WAR directory; they are
            // only File handles until created below.
            File webInf = new File(warArchive.getDir(), "WEB-INF");
            File classesDir = new File(webInf, "classes");
            // A SEI generated from an annotated class goes to WEB-INF/classes and is loaded from there.
            tool.setTempGenerationDirectory(classesDir);

            // WEB-INF must exist before createWSDL writes its output there; WEB-INF/classes is
            // created here only when input files are copied into it.
            webInf.mkdirs();
            
            // Captured before the input paths and WEB-INF/classes are appended, so proxy
            // generation gets only the caller's class path, not the assembled WAR contents.
            String proxyClassPath = classPath;
            if (input != null)
            {
                for (int i = 0; i < input.length; i++)
                {
                    // Any input path that does not exist stops assembly with a
                    // FileNotFoundException naming its absolute path, before anything is copied;
                    // the finally block still cleans up.
                    if (!input[i].isDirectory() && !input[i].exists())
                    {
                        FileNotFoundException fnfe = new FileNotFoundException(input[i].getAbsolutePath());
                        throw fnfe;
                    }
                    // Example on a Unix-like system: classPath "lib/a.jar" and input {x.jar} in
                    // /work give "lib/a.jar:/work/x.jar"; inputs are appended in order, so earlier
                    // entries take precedence.
                    classPath = classPath + File.pathSeparator +
                        input[i].getAbsolutePath();
                }
                classesDir.mkdirs();
                // Inputs are copied into WEB-INF/classes so they ship inside the WAR, while their
                // original locations stay on the class path used for WSDL generation.
                Packager.copyInputFiles(input, classesDir);
            }
            // WEB-INF/classes goes last so classes generated there can be loaded after the
            // caller's and input entries; the example above becomes
            // "lib/a.jar:/work/x.jar:<war>/WEB-INF/classes".
            classPath = classPath + File.pathSeparator + classesDir.getAbsolutePath();

            // Only JAX-RPC descriptors are produced on this path; the flag is cleared on the
            // shared DDConfig before the JAX-RPC steps run.
            ddConfig.setJaxWsDescriptor(false);
            assembleJaxRpc(
                ddConfig, wsdlConfig, proxyConfig, classPath, portTypes, 
                mappingFile, typeMappings, schemas, outputDir, contextSetByUser, 
                tool, webInf, classesDir, proxyClassPath);

            // Packing happens only after WSDL, descriptors, ties and proxy are in place; if an
            // earlier step throws, no archive is made but the finally block still deletes the
            // working directories.
            createArchive(warArchive, earArchive, appName, ddConfig);
        }
        //cleanup in all cases
        finally
        {
          //remove directories (end users only want archive)      
            cleanupArchiveDirs(earArchive, warArchive);
        }
    }

    /**
     * Runs the bottom-up JAX-RPC steps in order: generate WSDL and mapping, choose the context
     * root, copy the WSDL under WEB-INF/wsdl, write descriptors, compile ties for J2EE 1.3 and
     * generate a proxy; each step uses files written by the step before it.
     */
    private static void assembleJaxRpc(DDConfig ddConfig,
        WsdlConfig wsdlConfig, ProxyConfig proxyConfig, String classPath,
        PortType[] portTypes, File mappingFile,
        CustomTypeMapping[] typeMappings, URL[] schemas,
        File outputDir, boolean contextSetByUser,
        JavaToWsdlTool tool, File webInf, File classesDir,
        String proxyClassPath) 
        throws ValidationException,
        IOException, MalformedURLException, CompilerException,
        CommandLineException, WSDLException
    {
        Util util = new Util();

        // files[0] is the generated WSDL and files[1] the mapping file, with any imported files
        // after them; copyToWsdlDir and the descriptor call below depend on this layout.
        File[] files = tool.createWSDL(
            wsdlConfig, ddConfig, classPath, portTypes, 
            mappingFile, typeMappings, schemas, webInf);
        Model model = tool.getModel();
        RmiModelInfo modelInfo = (RmiModelInfo)model.getModelInfo();
        // The model's default context root replaces the context only when the user gave none,
        // overriding the appName default set earlier; for example appName "orders" with no user
        // context first yields "orders", then the model's value.
        String context = modelInfo.getDefaultContextRoot();
        if (!contextSetByUser)
        {
            ddConfig.setContext(context);
        }
        File wsdlDir = new File(webInf, "wsdl"); 
        wsdlDir.mkdirs();

        // The WSDL is stored under the model's name whatever name the tool chose: a model named
        // "Hello" gives WEB-INF/wsdl/Hello.wsdl.
        File wsdlFile = copyToWsdlDir(wsdlDir, files, model.getModelInfo().getName());

        File srcDir = new File(outputDir, "src");
        File tieSrcDir = new File(srcDir, "ties");

        // Tie sources go to outputDir/src/ties; the directory is stored on DDConfig and the J2EE
        // 1.3 branch below reads it back through getTieSrcDir.
        ddConfig.setTieSrcDir(tieSrcDir);

        // Descriptors refer to the copied WSDL in WEB-INF/wsdl and to the generated mapping file
        // files[1]; DDConfig decides whether existing descriptors are appended to.
        Util.createDeploymentDescriptors(
            model, wsdlFile.toURL(), classPath, webInf, 
            ddConfig, ddConfig.getOracleWebServices(), files[1], 
            portTypes, ddConfig.isAppendToExistingDDs());

        // Ties are generated only for J2EE 1.3 output; they read the descriptors just written and
        // compile into WEB-INF/classes of the WAR root, which is webInf's parent, and an exception
        // here is printed while assembly continues.
        if (ddConfig.isJ2ee13())
        {
            try {
                generateTies(ddConfig.getTieSrcDir(), webInf.getParentFile(), 
                    classPath, wsdlConfig.getServiceName(),
                    wsdlConfig.isUserSpecifiedServiceName());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The proxy is generated from the copied WSDL into outputDir/src/proxy with the class path
        // captured before inputs were added; genProxy decides whether anything is produced.
        if (proxyConfig != null)
        {
            File proxySource = new File(srcDir, "proxy");
            genProxy(proxyConfig, proxySource,
                proxyClassPath, util, wsdlFile.toURL());
        }
    }

    /**
     * API to generate tie files, and generate deployment descriptore
     * @param tieSrcDir     dest dir for compiled ties
     * @param warDir        dest dir for deployment descriptors
     * @param classPath     the CLASSPATH
     * @param isUserSpecifiedServiceName
     * @throws Exception
     */
    public static void generateTies(File tieSrcDir, File warDir,
        String classPath, String serviceName, boolean isUserSpecifiedServiceName)
        throws Exception
    {
        // A null ejbDir means the metadata prefix resolves to WEB-INF/ and EJB-destined sources
        // are not compiled.
        generateTies(tieSrcDir, warDir, classPath, serviceName, null, isUserSpecifiedServiceName);
    }

    public static void generateTies(File tieSrcDir, File warDir,
        String classPath, String serviceName, File ejbDir, boolean isUserSpecifiedServiceName)
        throws Exception
    {
        // A null metadata prefix lets the full overload derive it from ejbDir.
        generateTies(tieSrcDir, warDir, classPath, serviceName, ejbDir, null, isUserSpecifiedServiceName);
    }
    
    /**
     * Generate customization files for ties, and generate deployment descriptors. If ejbDir is non-null, the
     * corresponding EJB-tied class artifacts will be generated there.
     *
     * @param tieSrcDir File, the output location for the source files of customization
     *                  files for ties (aka "skel") that were generated.
     * @param warDir    File, the location in which to generate deployment descriptors.
     * @param classPath final String, the CLASSPATH
     * @param serviceName
     * @param ejbDir
     * @param metadataPrefix the location of webservices.xml and oracle-webservices.xml
     * @param isUserSpecifiedServiceName
     * @throws Exception
     */
    public static void generateTies(File tieSrcDir, File warDir,
        String classPath, String serviceName, File ejbDir, String metadataPrefix, boolean isUserSpecifiedServiceName)
        throws Exception
    {

        // Generated deployment content goes under warDir/deployment, next to the descriptors read
        // from warDir.
        File deploymentDir = new File(warDir, "deployment");

        tieSrcDir.mkdirs();
        // A caller may force the prefix; ejb21Assemble passes WEB-INF/ although it also gives an
        // EJB directory, which would otherwise select META-INF/.
        if (metadataPrefix == null)
        {
            metadataPrefix = getMetadataPrefix(ejbDir);
        }
        Context sourceContext = new ContentFileContext(warDir, null);
        Context deploymentContext = new ContentFileContext(deploymentDir, null);

        InputStream webservicesXML = null;
        // A file named standard-webservices.xml takes precedence; only when it is missing is
        // webservices.xml read, and if neither exists the FileNotFoundException from the fallback
        // leaves the method before any generation.
        try {
            webservicesXML = new FileInputStream(new File(warDir, metadataPrefix + "standard-webservices.xml"));
        }
        catch (FileNotFoundException fnfe) {
            webservicesXML = new FileInputStream(new File(warDir, metadataPrefix + "webservices.xml"));
        }
        // The proprietary descriptor must exist as well; it is read now and written back to the
        // same file after tie generation.
        File oracleWebservicesFile = new File(warDir, metadataPrefix + "oracle-webservices.xml");
        InputStream oracleWebServicesXML = new FileInputStream(oracleWebservicesFile);

        // Both streams are closed right after the descriptor is built, so the descriptor must not
        // read from them later.
        WebServicesDescriptor desc = new WebServicesDescriptor(webservicesXML, oracleWebServicesXML);
        webservicesXML.close();
        oracleWebServicesXML.close();

        // The class loader is built from the supplied class path so tie generation can inspect the
        // service classes.
        ClassLoader classLoader = TieGenerator.getClassLoader(classPath, null);

        Collection<ClassCompilationI> compilations = new ArrayList<ClassCompilationI>(0);
        // generateCompilables fills the empty collection with the sources to compile; the service
        // name is handed on only when the user chose it, otherwise null.
        TieGenerator.generateCompilables(null, desc, sourceContext, deploymentContext, classLoader, compilations, tieSrcDir, false, true, isUserSpecifiedServiceName ? serviceName : null);
        
        List<WebService> l = desc.getStandardDescriptor().getWebServices();
        for (WebService ws : l)
        {
            // clear the WSDL file reference of every web service
            ws.setWSDLFile(null);
        }
        // Only the proprietary descriptor is written, overwriting the file read above; the
        // standard descriptor object is not saved here.
        desc.getProprietaryDescriptor().writeToFile(oracleWebservicesFile);
        
        List<File> files = new ArrayList<File>();
        List<File> ejbFiles = new ArrayList<File>();

        // Sources are split by destination: EJB-destined ones into ejbFiles, all others into files
        // for the WAR. A compilation with no source file, or whose file is missing on disk, is
        // reported on standard output and skipped rather than failing.
        for (ClassCompilationI c : compilations)
        {
            File f = c.getSourceFile();
            if (f == null)
            {
                System.out.println("No file found for " + c.getName());
                continue;
            }
            if (f.exists())
            {
                if(c.getDestination() == ClassCompilationI.Destination.EJB)
                {
                    ejbFiles.add(f);
                }
                else
                {
                    files.add(f);
                }    
            }
            else
            {
                System.out.println("File does not exist " + f.getAbsolutePath());
            }
        }

        // WAR-bound classes compile into warDir/WEB-INF/classes, which is created first in case no
        // earlier step made it.
        File classesDir = new File(warDir, "WEB-INF/classes");
        classesDir.mkdirs();
        Compiler.compile(files, classPath, classesDir
            .getAbsolutePath());
        // EJB-bound sources are compiled into ejbDir only when one was given.
        if (ejbDir != null)
        {
            Compiler.compile(ejbFiles, classPath, ejbDir.getAbsolutePath());
        }

        // Each run adds WEB-INF/lib/ws_empty.jar to the WAR, whose manifest class path points back
        // to the WAR root.
        createJarForPortableMbeanClasspath(new File(warDir, "WEB-INF/lib/ws_empty.jar"));
    }

    /**
     * Returns "META-INF/" when an EJB directory is given and "WEB-INF/" otherwise; the trailing
     * slash lets callers put it straight in front of a descriptor file name.
     */
    private static String getMetadataPrefix(File ejbDir)
    {
        String metadataPrefix = null;
        if (ejbDir != null)
        {
            metadataPrefix = "META-INF/";
        }
        if (metadataPrefix == null)
        {
            metadataPrefix = "WEB-INF/";
        }
        return metadataPrefix;
    }

    /**
     * Creates an otherwise empty jar file whose manifest Class-Path is "../..".
     */
    public static void createJarForPortableMbeanClasspath(File jarFile) throws IOException {
        // createTempFile reserves a unique name as a file; deleting it and creating a directory at
        // the same path gives a private scratch directory.
        File tempFile = File.createTempFile("wsdummyjar", "dir");
        tempFile.delete();
        tempFile.mkdirs();
        String path = "../..";  // manifest Class-Path relative to the jar's location
        // Example: for WEB-INF/lib/ws_empty.jar, ".." resolves to WEB-INF and "../.." to the WAR
        // root, so the jar puts the WAR root on the class path of whatever loads it.
        createJarWithManifestClassPath(tempFile, jarFile, path);
        // The scratch directory held only the manifest and is removed once the jar exists.
        FileUtils.rmDir(tempFile);
    }
    
    /**
     * Writes a one-line manifest into contentsDir/META-INF and jars the whole directory, so
     * contentsDir should hold nothing that is meant to stay out of the jar.
     */
    private static void createJarWithManifestClassPath(File contentsDir, File jarFile, String classpath) throws IOException
    {
        File metainf = new File(contentsDir, "META-INF");
        metainf.mkdirs();
        File manifestFile = new File(metainf, "MANIFEST.MF");
        // A PrintWriter on a File truncates any existing manifest; println ends the header line,
        // which the jar manifest format needs before a header is read.
        PrintWriter pw = new PrintWriter(manifestFile);
        pw.println("Class-Path: " + classpath);
        pw.close();
        JarUtils.createNewJar(contentsDir, "", jarFile, false);
    }
    
    /**
     * Puts the generated WSDL under the given base name in wsdlDir and returns that file.
     */
    private static File copyToWsdlDir(File wsdlDir, File[] files, String name) throws IOException
    {
        // If the tool already used name.wsdl, the two-argument overload moves the files instead.
        // Example: name "Hello" with files[0] "Hello.wsdl" moves it; files[0] "HelloService.wsdl"
        // is copied to Hello.wsdl and the original is kept.
        if (files[0].getName().equals(name + ".wsdl"))
        {
            return copyToWsdlDir(wsdlDir, files);
        }
        
        File wsdlFile = new File(wsdlDir, name + ".wsdl");
        FileUtils.copyFile(files[0], wsdlFile);
        
        // files[1] is the mapping file; imported files follow it
        if (files.length > 2)
        {
            // Files from index 2 on keep their own names in wsdlDir and are copied, not moved.
            for (int i = 2; i < files.length; i++)
            {
                File importedFile = new File(wsdlDir, files[i].getName());
                FileUtils.copyFile(files[i], importedFile);
            }
        }
        return wsdlFile;
    }
    
    /**
     * Generates client proxy sources from the given WSDL; settings from a user-supplied genProxy
     * element override the output directory and class path passed in.
     */
    public static void genProxy(ProxyConfig proxyConfig, File proxySource,
        String proxyClassPath, Util util, URL wsdl) 
        throws ValidationException, CommandLineException, IOException, WSDLException
    {
        // With no proxy configuration nothing is generated.
        if (proxyConfig == null)
        {
            return;
        }
        if (proxyConfig.isUserSuppliedGenProxyTag())
        {
            if (proxyConfig.getOutput() != null)
            {
                proxySource = proxyConfig.getOutput();
            }
            // A null or blank class path in the configuration keeps the caller's class path; only
            // non-blank text replaces it.
            String tempClasspath = proxyConfig.getClasspath();
            if (tempClasspath != null && tempClasspath.trim().length() != 0)
            {
                proxyClassPath = tempClasspath;
            }
        }
        
        // Generation runs only when the user asked for a proxy or gave a package name; otherwise
        // the method returns without creating proxySource.
        if (proxyConfig.isUserSuppliedGenProxyTag() || proxyConfig.getPackageName() != null)
        {
            proxySource.mkdirs();
            try
            {
                CustomTypeMapping[] mappings = null;
                // Custom type mappings are loaded from the configured descriptor file only when
                // one is named; otherwise null is passed on.
                if (proxyConfig.getDdFileName() != null)
                {
                    mappings =
                        CustomTypeMappingUtil.loadCustomTypeMappings
                        (proxyConfig.getDdFileName());
                }
                Port[] proxyPorts = proxyConfig.getPortArray();
                // The reply-to address is built from the configured queue and connection factory
                // locations and merged, with the handlers, into the configured ports before
                // generation.
                JmsAddress replyTo = Processor.getJmsAddress
                (proxyConfig.getReplyToQueueLocation(), 
                    proxyConfig.getReplyToConnectionFactoryLocation(), "OWS-30080");
                proxyPorts = Processor.getProxyPort(proxyConfig.getHandlerArray(), replyTo, null, proxyPorts);
                String pkgName = proxyConfig.getPackageName();
            
                // A null or blank package name falls back to one Util derives from the WSDL.
                if (pkgName == null || pkgName.trim().length() == 0)
                {
                    pkgName = util.getDefaultPackageName(wsdl);
                }
                
                util.createProxy(
                    wsdl, null, proxyPorts,
                    proxySource, pkgName, proxyConfig.getValueTypePackagePrefix(),
                    proxyClassPath, mappings,
                    proxyConfig.getMappingFileName(), proxyConfig.getDdFileName(), proxyConfig,
                    null, null, null, proxyConfig.getUseDimeEncoding(), proxyConfig.getGenJUnitTest());
            }
            catch (IllegalArgumentException e)
            {
                // An IllegalArgumentException from loading mappings or generating the proxy
                // becomes a warning and does not stop assembly; other exceptions propagate.
                AssemblerMessages.warningErrorGeneratingProxy(e);
            }
        }
    }

    /**
     * Moves the generated WSDL and any imported files into wsdlDir under their own names, deleting
     * each source after copying; files[1], the mapping file, stays in place because callers still
     * pass it to the descriptor step.
     */
    private static File copyToWsdlDir(File wsdlDir, File[] files)
        throws IOException, FileNotFoundException
    {
        File wsdlFile = new File(wsdlDir, files[0].getName());
        FileUtils.copyFile(files[0], wsdlFile);
        files[0].delete();
        if (files.length > 2)
        {
            for (int i = 2; i < files.length; i++)
            {
                File importedFile = new File(wsdlDir, files[i].getName());
                FileUtils.copyFile(files[i], importedFile);
                files[i].delete();
            }
        }
        return wsdlFile;
    }

    /**
     * Builds a new URLClassLoader with the system class loader as parent, over WEB-INF/classes,
     * each file in the lib directory and the user class path, in that order.
     */
    private static ClassLoader getClassLoader(String userClassPath,
        File classesDir, File libDir) throws IOException
    {
        URL[] urls = getURLs(classesDir, libDir, userClassPath);
        return new URLClassLoader(urls);
    }

    /**
     * Joins classesDir, each entry of libDir and the user class path into one path string, then
     * splits it back into URLs. Example on Unix: /w/classes, a lib directory holding a.jar and
     * user path "x.jar" give URLs for /w/classes, /w/lib/a.jar and x.jar resolved against the
     * working directory.
     */
    static URL[] getURLs(File classesDir, File libDir, String userClassPath)
        throws IOException
    {
        StringBuffer b = new StringBuffer();
        if (classesDir != null)
        {
            b.append(classesDir.getCanonicalPath());
        }
        if (libDir != null)
        {
            // listFiles returns null when libDir is not a readable directory, and then no library
            // entries are added; entries come in listFiles order, which is not sorted.
            File[] libs = libDir.listFiles();
            if (libs != null)
            {
                for (int i = 0; i < libs.length; i++)
                {
                    b.append(File.pathSeparator).append(
                        libs[i].getCanonicalPath());
                }
            }
        }
        if (userClassPath != null)
        {
            b.append(File.pathSeparator).append(userClassPath);
        }
        String classPath = b.toString();
        // split takes a regular expression, in which the platform path separator characters are
        // literal; trailing empty strings are dropped.
        String[] result = classPath.split(File.pathSeparator);
        URL[] urls = new URL[result.length];
        for (int x = 0; x < result.length; x++) 
        {
            // Each entry becomes a file URL; a directory's URL ends with a slash only when it
            // exists as a directory, and URLClassLoader treats only such URLs as directories.
            urls[x] = new File(result[x]).toURL();
        }
        return urls;
    }

    /**
     * Given a URL array and a classname, use a URLClassLoader to try to load the class.
     * @return false if we can't load the class, true if we can
     */
    static boolean validateImplClass(String implementationClass, File classesDir, 
        File libDir, String userClassPath)
    {
        // Returns false when the loader cannot be built or the class is not found; a null or empty
        // class name counts as valid once the loader exists.
        boolean valid = false;
        URLClassLoader cl = null;
        try
        {
            cl = (URLClassLoader) getClassLoader(userClassPath, classesDir, libDir);
        }
        catch (IOException e)
        {
            return false;
        }
        try
        {
            // loadClass only checks that the class can be found by name through this loader; the
            // class itself is not instantiated.
            if (implementationClass != null && implementationClass.length() > 0)
            {
                cl.loadClass(implementationClass);
            }
            valid = true;
        }
        catch (ClassNotFoundException cnfe)
        {
            // A missing class is reported as a warning here, so callers only need the boolean.
            AssemblerMessages.warningImplClassNotLoaded(implementationClass);
        }

        return valid;
    }

    /**
     * Fills defaults in place on the shared configurations.
     */
    private static void setupDefaultsFromAppName(DDConfig ddConfig,
        String appName, WsdlConfig wsdlConfig)
        throws IllegalArgumentException
    {


        //set the default context root here, user can set context root empty from command line
        if (ddConfig.getContext() == null)
        {
            ddConfig.setContext(appName);
        }
        //check to see if we were able to set the web module name
        //fail here, this indicate an error in the code
        if (ddConfig.getContext() == null)
        {
            // Reached only when both the context and appName were null; an empty appName passes,
            // since only null is rejected.
            throw new IllegalArgumentException("Must supply context or appName");
        }

        //if they did not supply the serviceName set the default service name here
        if (wsdlConfig != null)
        {
            // wsdlConfig may be null, as on the top-down path, where only the context is
            // defaulted.
            if (wsdlConfig.getServiceName() == null)
            {
                wsdlConfig.setServiceName(appName);
            }
        }
    }

    /**
     * Assembles a stateless session EJB into an EAR with a nested WAR. The EJB's
     * ejb-jar.xml is updated by {@link EJBUpdater} with home and remote interfaces.
     *
     * @param portTypes
     * @param input
     * @param output
     * @param ear
     * @param ejbName the simple ejb name specified in the EJB descriptor
     * @param appName
     * @param classpath
     * @param mapping
     * @param typeMappings
     * @param schemas
     * @param wsdlConfig
     * @param proxyConfig
     * @param ddConfig
     * @param archive if not true, no archive is created
     * @throws ValidationException
     * @throws IOException
     * @throws CommandLineException
     * @throws WSDLException
     */
    public static void ejbAssemble (PortType[] portTypes, File input, File output, File ear, String ejbName,
        String appName, String classpath, File mapping, CustomTypeMapping[] typeMappings,
        URL[] schemas, WsdlConfig wsdlConfig, ProxyConfig proxyConfig, DDConfig ddConfig, boolean archive)
        throws ValidationException, IOException,
            CommandLineException, WSDLException
    {
        // A null ejbName fails before any directory is created.
        if (ejbName == null)
        {
            throw new IllegalArgumentException("ejbName must not be null");
        }
          
        //if they did not supply the serviceName, use the ejbName
        if (wsdlConfig.getServiceName() == null)
        {
            // The service name, then the application name, default to the EJB name; for example
            // ejbName "Orders" with neither given yields service "Orders" and appName "Orders".
            wsdlConfig.setServiceName(ejbName);
        }
        if (appName == null)
        {
            appName=ejbName;
        }
        // Only the EAR working directory comes from the helper here; ejb21Assemble builds the WAR
        // tree under output/war itself.
        Archive earArchive = getEarArchive(ear, appName, output);
        
        //cleanup at the end
        try
        {        
            File srcDir = new File(output, "src");
            File proxySrcDir = new File(srcDir, "proxy");
           
            File wrapperClassesDir = new File(output, "wrapper");
            
            // The EJB input, a jar or an exploded directory, must exist; its absolute path is then
            // appended last to the class path.
            if (!input.exists())
            {
                FileNotFoundException fileNotFoundException = new FileNotFoundException(input.getAbsolutePath());
                
                throw fileNotFoundException;
            }

            Util util = new Util();

            if(classpath == null)
            {
                classpath = "";
            }
            classpath = classpath + File.pathSeparator + input.getAbsolutePath();
            
            // The EJB plugin completes the port types, given output/wrapper as its output
            // directory and the class path that now includes the EJB.
            EJBPlugin.populatePortTypes(portTypes, wrapperClassesDir, classpath);
            EjbPort ejbPort = (EjbPort)portTypes[0].getPorts()[0];
                      
            // ejb21Assemble does the remaining work; with archive false it still packs the WAR but
            // skips the EJB jar and EAR.
            ejb21Assemble(output, input, util, proxySrcDir, wsdlConfig, proxyConfig,
                          ddConfig, typeMappings, schemas, classpath, portTypes, mapping, appName, earArchive, archive);
        }
        finally
        {
          //remove archive directories (only the actual archive should remain)      
            cleanupArchiveDir(earArchive);        
        }
    }
        
    /**
     * Builds the WAR through assemble with the wrapper directory as extra input, then adds the EJB
     * to the EAR directory and packs the EAR.
     */
    private static void ejb20Assemble (Archive earArchive, String appName,
        WsdlConfig wsdlConfig, DDConfig ddConfig, ProxyConfig proxyConfig, 
        String classPath, PortType[] portTypes, File mappingFile, File wrapperClassesDir, File output,
        CustomTypeMapping[] typeMappings, URL[] schemas, File input)
        throws IOException, ValidationException,
        CommandLineException, WSDLException
    {
        // The WAR file is placed inside the EAR directory as appName-web.war, and assemble
        // receives the EAR directory in the EAR position.
        File warFile = new File(earArchive.getDir(), appName + "-web.war");

        assemble(appName, warFile, earArchive.getDir(), 
            wsdlConfig, ddConfig, proxyConfig, classPath, 
            portTypes, mappingFile, 
            typeMappings, schemas, new File[] 
            {wrapperClassesDir}, 
            output, null, false);

        // An exploded EJB directory becomes appName_ejb.jar; a jar file is copied under its own
        // name.
        if (input.isDirectory())
        {
            File jarName = new File(earArchive.getDir(), appName + "_ejb.jar");

            JarUtils.createNewJar(input, "", jarName, false);
        }
        else
        {
            FileUtils.copyFile(input, new File(earArchive.getDir(), input
                .getName()));
        }

        File earDir = earArchive.getDir();
        if (earDir != null)
        {
            // A null context falls back to appName; an empty context is kept as given.
            String context = ddConfig.getContext();
            if (context == null)
            {
                context = appName;
            }

            Packager.createEarFile(earDir, appName, appName, null, context,
                getEarFile(earArchive), ddConfig.isJ2ee13());
            // The EAR directory is removed only when nothing is left in it.
            if (earDir.listFiles() == null || earDir.listFiles().length == 0)
            {
                earDir.delete();
            }
        }
    }

    /**
     * Builds the WAR from the EJB through WSDL generation, descriptors, proxy and ties, then
     * updates the EJB descriptor and packs WAR, EJB jar and EAR. Working directories are
     * output/jar for the EJB copy, output/war for the WAR tree and output/tie for tie sources.
     */
    private static void ejb21Assemble(File output, File input, Util util,
        File proxySrcDir, WsdlConfig wsdlConfig, ProxyConfig proxyConfig, 
        DDConfig ddConfig, CustomTypeMapping[] typeMappings, URL[] schemas,
        String classpath, PortType[] portTypes, File mapping, String appName,
        Archive earArchive, boolean archive)
        throws ValidationException, IOException,
        CommandLineException, WSDLException
    {

        File jarDir = new File(output, "jar");
        String jarName;
        // A directory input gets appName_ejb.jar as its jar name and a jar input keeps its file
        // name; the WAR name is derived from it, so appName "Orders" with a directory input gives
        // Orders_ejb.jar and Orders_ejb.jar.war.
        if (input.isDirectory())
        {
            jarName = appName + "_ejb.jar";
        }
        else
        {
            jarName = input.getName();
        }

        Archive war = new Archive(null, new File(output, "war"), new File(
            earArchive.getDir(), jarName + ".war"));
        File webInfDir = new File(war.getDir(), "WEB-INF");
        File wsdlDir = new File(webInfDir, "wsdl"); 
        wsdlDir.mkdirs();

        // The EJB contents are copied into output/jar; the tie compilation and the EJB updater
        // below work on this copy, not on the input.
        Packager.copyInputFiles(new File[] {input}, jarDir);
        JavaToWsdlTool tdt = new JavaToWsdlTool(WSACore.getOutputStream(), "assembler");

        File[] files = tdt.createWSDL(
                wsdlConfig, ddConfig,
                classpath, portTypes, mapping, typeMappings,
                schemas, webInfDir);
        Model model = tdt.getModel();
        URL wsdl = null;
        try
        {
            // The two-argument copy moves the WSDL, so files[0] no longer exists afterwards, while
            // files[1] is left untouched.
            File wsdlFile = copyToWsdlDir(wsdlDir, files);
            wsdl = wsdlFile.toURL();
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
        }

        try
        {
            //set the default context root here, user can set context root empty from command line
            setupDefaultsFromAppName(ddConfig, appName, wsdlConfig);
            // Context and service name are defaulted just before the descriptors are written under
            // WEB-INF; an exception from either is printed and assembly continues.
            Util.createDeploymentDescriptors(
                    model, wsdl,
                    classpath, webInfDir, ddConfig,
                    ddConfig.getOracleWebServices(), mapping, portTypes, ddConfig.isAppendToExistingDDs());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // A null class path here means only a class path given in the proxy configuration is used.
        genProxy(proxyConfig, proxySrcDir, null, util, wsdl);

        // Falls back to the output directory when the EAR archive has no working directory, so the
        // EJB jar still has a target.
        if (earArchive.getDir() == null)
        {
            earArchive.setDir(output);
        }
        File outJar = new File(earArchive.getDir(), jarName);

        try
        {
            // Ties read descriptors from the WAR tree under WEB-INF/ although jarDir is given,
            // EJB-destined classes compile into jarDir, and the service name is passed as null;
            // any failure becomes a ValidationException that stops assembly.
            generateTies(new File(output, "tie"), war.getDir(),
                classpath, null, jarDir, "WEB-INF/", wsdlConfig.isUserSpecifiedServiceName());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new ValidationException("error generating ties", e);
        }

        // Works on the WAR tree and the EJB copy after tie generation; parser and SAX errors
        // become ValidationException.
        EJBUpdater ejbUpdater = new EJBUpdater(war.getDir(), jarDir);
        
        try
        {
            ejbUpdater.addHomeAndRemoteInterfaces();
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
            throw new ValidationException("Error updating ejb-jar.xml", e);
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            throw new ValidationException("Error updating ejb-jar.xml", e);
        }

        // The WAR is packed into the EAR directory even when archive is false.
        JarUtils.createNewJar(war.getDir(), "", war.getFile(), false);
        if (archive)
        {
            JarUtils.createNewJar(jarDir, "", outJar, true);
            // output/jar is removed only when it ends up empty.
            if (jarDir.listFiles() == null || jarDir.listFiles().length == 0)
            {
                jarDir.delete();
            }
        
            File earDir = earArchive.getDir();
            File earFile = getEarFile(earArchive);
            // The EAR is built from the EAR directory, which now holds the WAR and the EJB jar,
            // with appName passed for its names and context root.
            Packager.createEarFile(earDir, null, appName, appName, null, appName, 
                earFile, null, ddConfig.isJ2ee13());
        }
    }

    /**
     * Converts a Vector of File objects to canonical path strings in the same order, the form in
     * which topDownAssemble passes sources to Compiler.compile.
     */
    private static Vector getStringsFromFiles(Vector v)
        throws IOException
    {
        Vector ret = new Vector();
        int len = v.size();
        for (int i = 0; i < len; i++)
        {
            File f = (File) v.get(i);
            ret.add(f.getCanonicalPath());
        }
        return ret;
    }

    /**
     * Collects the paths of entries whose name ends in ".java" ignoring case, so "A.JAVA" is
     * included too.
     */
    private static List getFileList(File[] files)
    {
        Vector v = new Vector();
        for (int i = 0; i < files.length; i++)
        {
            if (files[i].getPath().toLowerCase().endsWith(".java"))
            {
                v.add(files[i].getPath());
            }
        }

        return v;
    }

    /**
     * Top-down assembly: starts from an existing WSDL, generates interfaces and skeletons from it,
     * and builds the WAR and EAR around the implementation files named by the port types.
     */
    public static void topDownAssemble(
        String appName,
        boolean compile,
        File[] input,
        File output,
        File war,
        File ear,
        String classPath,
        File mapping,
        ProxyConfig proxyConfig,
        DDConfig ddConfig,
        URL wsdl,
        String serviceName,
        String packageName,
        String valueTypePackagePrefix,
        GenInterfaceConfig genInterfaceConfig,
        PortType[] portTypes,
        Boolean useDimeEncoding,
        boolean localizeWsdl) throws ValidationException,
        WSDLException, IOException, CommandLineException
    {
        File srcDir = new File(output, "src");
        File proxySrcDir = new File(srcDir, "proxy");
        File skeletonSrcDir = new File(srcDir, "skeleton");
        CustomTypeMapping[] customTypeMapping = null;
        // Custom type mappings come from the proprietary descriptor when DDConfig names one; they
        // feed interface generation.
        if (ddConfig.getOracleWebServices() != null)
        {
            customTypeMapping =
                CustomTypeMappingUtil.loadCustomTypeMappings(ddConfig.getOracleWebServices());
        }
        // Reads the WSDL once to fail early when it has no service element and to warn when it has
        // several; the first service found is the default.
        String firstServiceName = checkForServiceElementProblems(wsdl);      
        if(serviceName == null)
        {
            serviceName = firstServiceName;
        }
        // appName defaults to the service name, which may itself come from the WSDL; a WSDL whose
        // first service is "Hello", with neither name given, yields serviceName and appName
        // "Hello".
        if(appName == null)
        {
            appName = serviceName;
        }
        Archive earArchive = getEarArchive(ear, appName, output);
        Archive warArchive = getWarArchive(earArchive, war, appName, output);
    
        //cleanup at the end
        try
        {        
            File webInfDir = new File(warArchive.getDir(), "WEB-INF");

            File warClassesDir = new File(webInfDir, "classes");
            File wsdlDir = new File(webInfDir, "wsdl");
            
            String warClasses = warClassesDir.getCanonicalPath();
            // WEB-INF/classes is appended so classes copied or compiled there are visible to the
            // Java model and to the compile step.
            classPath = classPath + File.pathSeparator + warClasses;
            
            // The Java model is built on the full class path before any generation runs.
            JavaModelHelper.createJavaModel(null, classPath);
      
            // Failure to create WEB-INF/wsdl is reported as an IOException naming the directory,
            // before any file is written.
            if (!wsdlDir.exists())
            {
                if (!wsdlDir.mkdirs())
                {
                    throw new IOException("could not create directory " + wsdlDir.getAbsolutePath());
                }
            }

            Util util = new Util();
            
            // Both branches leave wsdl pointing at a local file in WEB-INF/wsdl; the localizer is
            // given serviceName.wsdl as the main file name, while copyWsdl keeps the remote file
            // name.
            if (localizeWsdl)
            {
                WSDLImportLocalizer wil = new WSDLImportLocalizer(true, true);
                wsdl = wil.localize(wsdl, wsdlDir, serviceName + ".wsdl").toURL();
            }
            else
            {
                wsdl = copyWsdl(wsdl, wsdlDir);
            }
            
            String path = wsdl.getPath();
            // The file name is the text after the last slash or backslash of the URL path:
            // "/svc/Hello.wsdl" gives "Hello.wsdl", while "/svc/" gives "" and the default name
            // below.
            int slash = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
            String originalName = path.substring(slash + 1);
            if(originalName == null || "".equals(originalName))
            {
                //supply a default wsdl file name, if the last path element is null
                originalName = "temp_wsdl";
            }
            // In the copy branch originalWsdl is the same file wsdl now points to, since copyWsdl
            // uses the same naming rule.
            File originalWsdl = new File(wsdlDir, originalName);
            
            // The file is rewritten with only the chosen service when the WSDL declares several;
            // with one service it is left as it is.
            makeWsdlSingleService(wsdl, serviceName, originalWsdl);
      
            //user can specify additional src files
            if(input != null)
            {
               // Extra user inputs go into WEB-INF/classes, which is already on the class path.
               Packager.copyInputFiles(input, warClassesDir);
            }
            
            Model model = null;
            
            //generate java artifacts from WSDL
            WsdlToJavaTool tdt = new WsdlToJavaTool(WSACore.getOutputStream());
            
            // SEI validation warnings are not printed during interface generation.
            tdt.setPrintSeiValidationWarning(false);
           
            // Interfaces, skeletons and the mapping file for the chosen service are generated into
            // src/skeleton.
            tdt.createInterfaces(
                wsdl, serviceName,
                portTypes, mapping, 
                skeletonSrcDir,
                customTypeMapping,
                classPath, 
                null, 
                packageName, 
                valueTypePackagePrefix,
                genInterfaceConfig);

            // A null model could not supply the service name used below, so assembly stops here.
            model = tdt.getModel();
            if (model == null)
            {
                throw new ValidationException("Internal error: null model");
            }
            //warn if an endpoint address points to localhost (127.0.0.1)
            checkEndpointAddressInWSDL(model);
                        
            /*
             * Rename the WSDL file to match the service name derived from 
             * the generated model
             */
            String generatedServiceName = ((Service) model.getServices().next()).getName().getLocalPart();
            // The WSDL is named after the model's first service, not the original file name;
            // Hello.wsdl whose service is "HelloService" becomes HelloService.wsdl.
            String wsdlName = generatedServiceName + ".wsdl";     
            
            File copiedWsdl = new File(wsdlDir, wsdlName);
            
            // Differing paths mean a copy, with the original deleted near the end. File.equals
            // ignores case on Windows, so equal paths with different names differ only in case,
            // and the file is then renamed to correct it.
            boolean copyWsdl = !originalWsdl.equals(copiedWsdl);
            if (copyWsdl)
            {
                FileUtils.copyFile(originalWsdl, copiedWsdl);
            }
            else if (!(originalWsdl.getName().equals(copiedWsdl.getName())))
            {
                if(!originalWsdl.renameTo(copiedWsdl))
                {
                    throw new IOException("Failed to rename WSDL from " + originalWsdl + " to " + copiedWsdl);
                }
            }
            
            /*
             * Validate the copied wsdl
             */
            Definition definition = readWsdl(copiedWsdl, false);
            
            // Validation runs on the renamed copy, so an invalid WSDL throws before any compile or
            // descriptor step.
            WSDLValidator validator = new WSDLValidator(definition);
            
            //set fail on error to true
            validator.validate(true);
            
            // The mapping file name follows the generated service, e.g.
            // "HelloService-java-wsdl-mapping.xml", and is copied from src/skeleton into WEB-INF,
            // where the descriptors refer to it.
            String mappingName = generatedServiceName + "-" + 
                "java-wsdl-mapping.xml";
            File from = new File(skeletonSrcDir, mappingName);                    
            File copiedMappingFile =
                new File(webInfDir, mappingName);                
            FileUtils.copyFile(from, copiedMappingFile);

            if (compile)
            {
                // we need to compile the skeletons and impl classes and
                // then copy to the war
                warClassesDir.mkdirs();                    
                // Skeleton sources under src/skeleton become canonical path strings, and each port
                // type's implementation file, when set, is added so both compile together into
                // WEB-INF/classes.
                Vector skeletonSourceFiles = 
                    FileUtils.getFileList(skeletonSrcDir, ".java");
                skeletonSourceFiles = getStringsFromFiles(skeletonSourceFiles);             
           
                // portTypes must not be null when compile is true.
                for(int i=0 ; i < portTypes.length ; i++)
                {
                    String classFileName = portTypes[i].getImplFileName();
                    if(classFileName != null)
                    {
                        skeletonSourceFiles.add(classFileName);
                    }
                }

                Compiler.compile(skeletonSourceFiles, 
                    classPath, warClasses);
            }
            // Only the context root is defaulted; the null WsdlConfig skips the service-name
            // default.
            setupDefaultsFromAppName(ddConfig, appName, null);         
            File tieSrcDir = new File(srcDir, "ties");

            // Implementation checks against the SEI are enabled and tie sources set to src/ties on
            // the shared DDConfig before descriptors are written.
            ddConfig.setValidateSeiImpl(true);

            ddConfig.setTieSrcDir(tieSrcDir);
            
            File dirToWriteDDs;
            // J2EE 1.3 descriptors go to the WAR root, all others to WEB-INF.
            if (ddConfig.isJ2ee13())
            {
                dirToWriteDDs = webInfDir.getParentFile();
            }
            else
            {
                dirToWriteDDs = webInfDir;
            }

            // Descriptors are written from the local WSDL URL and the chosen serviceName, with the
            // mapping copy in WEB-INF.
            util.createDeploymentDescriptors(
                wsdl, serviceName,
                classPath, dirToWriteDDs,
                ddConfig, ddConfig.getOracleWebServices(), copiedMappingFile,
                portTypes, ddConfig.isAppendToExistingDDs());
            
            
                        
            if (proxyConfig != null)
            {
                // Proxy settings the user left null are taken from the top-down options, so the
                // client matches the generated server interfaces; set values are kept, and
                // genInterfaceConfig must not be null whenever one of its values is needed here.
                if (proxyConfig.getValueTypePackagePrefix() == null)
                {
                    proxyConfig.setValueTypePackagePrefix(valueTypePackagePrefix);
                }

                if(proxyConfig.getUnwrapParameters() == null)
                {
                    proxyConfig.setUnwrapParameters(genInterfaceConfig.getUnwrapParameters());
                }

                if(proxyConfig.getDataBinding() == null)
                {
                    proxyConfig.setDataBinding(genInterfaceConfig.getDataBinding());
                }
                if(proxyConfig.getUseDimeEncoding() == null)
                {
                    proxyConfig.setUseDimeEncoding(useDimeEncoding);
                }
                if(proxyConfig.getMapHeadersToParameters() == null)
                {
                    proxyConfig.setMapHeadersToParameters(
                        genInterfaceConfig.getMapHeadersToParameters());
                }
                // The null class path means only a class path from the proxy configuration is
                // used.
                genProxy(proxyConfig, proxySrcDir, null, util, wsdl);
            }
            
            // The pre-rename WSDL is deleted only in the copy case; after a rename no old file
            // remains.
            if (copyWsdl)
            {
                originalWsdl.delete();
            }
            
            // Packing comes last; the finally block below removes the working directories whether
            // or not it succeeds.
            createArchive(warArchive, earArchive, appName, ddConfig);
        }
        //cleanup in all cases
        finally
        {
          //remove directories (end users only want archive)      
            cleanupArchiveDirs(earArchive, warArchive);
        }
    }

    /**
     * Returns the local name of the first service in the map's iteration order, or null when there
     * are no services or that service has no QName; which service is first depends on the map the
     * WSDL library returns.
     */
    public static String getFirstServiceName(Definition def)
    {
        Map services = def.getServices();
        String firstServiceName = null;
        if (services != null)
        {
            int numServices = services.size();
            if (numServices > 0)
            {
                // The first key from the key set's iterator is used to fetch its service.
                javax.wsdl.Service service  = (javax.wsdl.Service) services.get(services.keySet().iterator().next());
                QName serviceQName = service.getQName();
                if (serviceQName != null)
                {

                    //the default service name is 
                    //the first service element found
                    //in the WSDL
                    firstServiceName = serviceQName.getLocalPart();
                }
            }
        }
        return firstServiceName;
    }

    /**
     * Parses the WSDL at the URL and applies the service checks to the definition.
     */
    public static String checkForServiceElementProblems(URL wsdl) throws ValidationException, WSDLException
    {
        Definition def = readWsdl(wsdl);
        return checkForServiceNameProblems(def, wsdl);
    }
    
    /**
     * No services is an error and several produce a warning naming the default; the first service
     * name is returned.
     */
    static String checkForServiceNameProblems(Definition def, URL wsdl) throws ValidationException
    { 
        Map services = def.getServices();
        int numServices = 0;        
        String firstServiceName = null;
        if (services != null)
        {
            numServices = services.size();
            //the default service is the first service element found in the WSDL
            //for diagnostic purposes
            firstServiceName = getFirstServiceName(def);
        }
        
        // numServices stays zero when the map is null, so a definition without services fails
        // here.
        if (numServices == 0)
        {
            throw new ValidationException("The wsdl " + wsdl + 
                " contains no service elements.  Please add a service element to the wsdl and try again");
        }
        // Several services only warn; the later single-service step decides which one is kept.
        if (numServices > 1)
        {
            AssemblerMessages.warningMultipleServiceElements(wsdl, firstServiceName);
        }
        return firstServiceName;
    }
    
    /**
     * Returns false without writing when the WSDL has at most one service; otherwise writes the
     * reduced definition to outputWsdl and returns true, and outputWsdl may be the very file the
     * URL points to, which is then overwritten.
     */
    public static boolean makeWsdlSingleService(URL wsdl, String serviceName,
        File outputWsdl) throws ValidationException, WSDLException, IOException
    {
        Definition def = readWsdl(wsdl);
        
        //if there are multiple wsdls we need to write out a 
        //new wsdl with only one service element
        if (getNumServices(def) <= 1)
        {
            //there is only one service element in this wsdl
            return false;
        }
        
        //if there are multiple service elements in this wsdl we need to save it to a new 
        //file and remove the multiple service elements
        def = makeWsdlSingleService(def, wsdl, serviceName);
          
        // The stream is closed in finally so a write failure does not leave the file open.
        WSDLWriter writer = new WSDLWriterImpl();
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(outputWsdl);
            writer.writeWSDL(def, fos);
        }
        finally
        {
            if (fos != null)
            {
                fos.close();
            }
        }
        return true;
    }

    /**
     * Counts service elements, treating a null map as zero.
     */
    static int getNumServices(Definition def)
    {
        Map services = def.getServices();
        int numServices = 0;
        if (services != null)
        {
            numServices = services.size();
        }
        return numServices;
    }
    
    /**
     * Removes every service whose local name differs from the chosen one, taken from the user or
     * else the first service. Example: services A, B and C with "B" leave only B; with "D" all are
     * removed and the ValidationException below follows.
     */
    static Definition makeWsdlSingleService(Definition def, URL wsdl, String userSpecifiedServiceName) throws ValidationException
    {
        String serviceName = null;
        Map services = def.getServices();
        int numServices = 0;
        if (services != null)
        {
            numServices = services.size();            
        }
        if (userSpecifiedServiceName == null)
        {
            //if the user did not explicity set the service name on the command line, then
            //resort to the default, which is the first service element
            serviceName = getFirstServiceName(def);
        }
        else
        {                
            serviceName = userSpecifiedServiceName;                
        }
        
        if (numServices > 1)
        {
            // Names are collected first and removed afterwards, so the service map is not changed
            // while its key set is being iterated.
            List serviceQNamesToRemove = new Vector();
            Iterator i = services.keySet().iterator();
            while(i.hasNext())
            {
                javax.wsdl.Service service  = (javax.wsdl.Service) services.get(i.next());
                QName serviceQName = service.getQName();
                // Services without a QName are never removed and count as remaining.
                if (serviceQName != null)
                {
                    String localPart = serviceQName.getLocalPart();
                    // Only local parts are compared, so services sharing the chosen local name in
                    // different namespaces all survive.
                    if (!localPart.equals(serviceName))
                    {
                        //the service name does not match the localpart, remove it
                        serviceQNamesToRemove.add(serviceQName);
                    }                   
                }
            }
            for (int j = 0; j < serviceQNamesToRemove.size(); j++)
            {
                QName name = (QName) serviceQNamesToRemove.get(j);                
                def.removeService(name);               
                // Each removed service is reported as information.
                AssemblerMessages.infoRemovedServiceFromWsdl(name);
            }
            // The definition is left empty only when the chosen name matched no service.
            if (getNumServices(def) == 0)
            {
                throw new ValidationException("The service name " + serviceName + " could not be found in the wsdl " + wsdl.toString());
            }
        }
        return def;
    }

    /**
     * Reads with the default reader and without verbose output; unlike the file reader below, no
     * extra extension serializers are registered.
     */
    static Definition readWsdl(URL wsdl) throws WSDLException
    {
        WSDLReader reader = new WSDLReaderImpl();
        // The verbose feature is set to false before reading.
        reader.setFeature("javax.wsdl.verbose", false);
        Definition def = reader.readWSDL(wsdl.toExternalForm());
        return def;
    }

    /**
     * Downloads the WSDL at the URL into destinationDir under the last path segment of the URL, or
     * temp_wsdl when that segment is empty, and returns the local file's URL; an existing file of
     * that name is overwritten.
     */
    public static URL copyWsdl(URL url, File destinationDir) throws IOException 
    {
        URLConnection connection = url.openConnection();
        Object content = connection.getContent();
        // The cast requires getContent to return an InputStream; content of another type throws
        // ClassCastException.
        InputStream is = (InputStream) content;
        
        String path = url.getPath();
        int slash = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
        String wsdlName = path.substring(slash + 1);
        if(wsdlName == null || "".equals(wsdlName))
        {
            //supply a default wsdl file name, if the last path element is null
            wsdlName = "temp_wsdl";
        }

        // The directory is created when needed before the file is opened.
        destinationDir.mkdirs();
        File destinationWSDL = new File(destinationDir, wsdlName);
        FileOutputStream os = new FileOutputStream(destinationWSDL);
        // The whole stream is piped into the file, and both streams are closed afterwards.
        FileUtils.pipe(is, os);
        is.close();
        os.close();
        return destinationWSDL.toURL();
    }
    
    /**
     * Assembles an ear containing a war for a JMS endpoint. An optional EJB jar
     * (file or directory) is added to the ear.
     */
    public static void jmsEndpoint(
        JmsEndpointPortType jmsPortType, String appName,
        File ear, File war, WsdlConfig wsdlConfig,
        DDConfig ddConfig, File ejbJar, 
        String classPath, File outputDir)
        throws IOException, ValidationException,
        CommandLineException
    {
        // The JMS plugin completes the port type and WSDL configuration before any defaults are
        // applied.
        JmsServicePlugin jmsTool = new JmsServicePlugin();
        jmsTool.processJmsEndpoint(jmsPortType, wsdlConfig);

        PortType[] portTypes = {jmsPortType};
        
        //set the context to appName if user does not supply
        //user can set empty string for context root here
        setupDefaultsFromAppName(ddConfig, appName, wsdlConfig);
        // Defaults are set before the working directories are obtained, so a missing appName with
        // no context fails before anything is created.
        Archive earArchive = getEarArchive(ear, appName, outputDir);
        Archive warArchive = getWarArchive(earArchive, war, appName, outputDir);
        //try/finally to cleanup archives in all cases
        try
        {
            File webInf = new File(warArchive.getDir(), "WEB-INF");
            webInf.mkdirs();

            /**
             * Add ejb jar file to the archive
             */
            if(ejbJar != null)
            {
                // A missing EJB jar fails with FileNotFoundException; the finally block still
                // cleans up.
                if (!ejbJar.exists())
                {
                    FileNotFoundException fnfe = new FileNotFoundException(ejbJar.getAbsolutePath());
                    throw fnfe;
                }
                // A directory is packed as appName_ejb.jar in the EAR directory, and a failure is
                // rethrown as an IOException naming both paths; a jar file is copied under its own
                // name.
                if (ejbJar.isDirectory())
                {
                    File jarName = new File(earArchive.getDir(), appName + "_ejb.jar");
                    try {
                        JarUtils.createNewJar(ejbJar, "", jarName, false);
                    } catch (IOException ex) {
                        throw new IOException("Cannot create JAR file '" + jarName.getAbsolutePath() 
                                + "' of directory '" + ejbJar.getAbsolutePath() + "':" + ex.getMessage() + 
                                ". Please check input argument value.");
                    }
                }
                else
                {
                    FileUtils.copyFile(ejbJar, new File(earArchive.getDir(), ejbJar.getName()));
                }
            }
            
            JavaToWsdlTool tool = new JavaToWsdlTool(WSACore.getOutputStream(), "genwsdl");

            // No mapping file, type mappings or schemas are passed for JMS; the tool writes its
            // output into WEB-INF.
            File[] files = tool.createWSDL(
                wsdlConfig, ddConfig, classPath, portTypes, 
                null, null, null, webInf);
            
            Model model = tool.getModel();
            
            File wsdlDir = new File(webInf, "wsdl"); 
            wsdlDir.mkdirs();

            // copyToWsdlDir deletes files[0] after copying, so the copied WSDL is used below as
            // the WSDL URL for the descriptors.
            File wsdlFile = copyToWsdlDir(wsdlDir, files);
            // The descriptors use files[1], the generated mapping file, which copyToWsdlDir leaves
            // in place.
            Util.createDeploymentDescriptors(
                model, wsdlFile.toURL(), classPath, webInf, 
                ddConfig, ddConfig.getOracleWebServices(), files[1], 
                portTypes, ddConfig.isAppendToExistingDDs());
            
            // No ties or proxy are generated on the JMS path before packing.
            createArchive(warArchive, earArchive, appName, ddConfig);
        }
        //cleanup archive directories in all cases 
        finally
        {
            cleanupArchiveDirs(earArchive, warArchive);
        }
    }

    /**
     * Lets the database plugin write server sources to src/server and classes to WEB-INF/classes,
     * points the port type at the generated SEI source, then continues with the Java-class
     * assembly.
     */
    public static void dbAssemble(
        DBPortType dbPortType, String classPath, String appName, File ear, File war, 
        WsdlConfig wsdlConfig,
        DDConfig ddConfig, 
        ProxyConfig proxyConfig,
        File mappingFile, CustomTypeMapping[] typeMappings,
        URL[] schemas, File outputDir, Logger logger)
        throws IOException, ValidationException, CommandLineException,
        WSDLException
    {    
        File srcDir = new File(outputDir, "src");
        File serverSrcDir = new File(srcDir, "server");        
        serverSrcDir.mkdirs();
 
        Archive earArchive = getEarArchive(ear, appName, outputDir);
        Archive warArchive = getWarArchive(earArchive, war, appName, outputDir);
        File webInf = new File(warArchive.getDir(), "WEB-INF");
        File classesDir = new File(webInf, "classes");
        classesDir.mkdirs();
        
        // The plugin receives the class path as given, before the null check below.
        WSADBPlugin.processDBEndpoint(
            dbPortType, classPath, serverSrcDir, classesDir, logger);
       
        PortType[] portTypes = {dbPortType};
        
        if(classPath == null)
        {
            classPath = "";
        }
        // The SEI source path is built from its class name: SEI "a.b.Foo" gives the absolute path
        // of outputDir/src/server/a/b/Foo.java.
        String interfaceFile = new File(serverSrcDir, 
            WSADBPlugin.getSei(dbPortType).replace('.', File.separatorChar) + 
                ".java").getAbsolutePath();
        dbPortType.setInterfaceFile(interfaceFile);
        // WEB-INF/classes is appended so the plugin's classes are found; simpleAssemble appends it
        // again at the end.
        classPath = classPath + File.pathSeparator + 
            classesDir.getAbsolutePath();
        // A null input means no files are copied; simpleAssemble cleans up both working
        // directories.
        simpleAssemble(appName, ddConfig, wsdlConfig, proxyConfig, earArchive, warArchive, 
            null, classPath, portTypes, mappingFile, typeMappings, schemas, 
            outputDir, null, false);           
    }

    public static void corbaAssemble(
        CorbaEndpointPortType portType,
        String appName, File ear, File war, 
        WsdlConfig wsdlConfig, DDConfig ddConfig,  
        File mappingFile, CustomTypeMapping[] typeMappings,
        URL[] schemas, File outputDir, ProxyConfig proxyConfig, 
        String classpath) throws IOException, ValidationException, CommandLineException,
            WSDLException
    {
        File srcDir = new File(outputDir, "src");
        File serverSrcDir = new File(srcDir, "server");        
        serverSrcDir.mkdirs();
 
        Archive earArchive = getEarArchive(ear, appName, outputDir);
        Archive warArchive = getWarArchive(earArchive, war, appName, outputDir);
        File webInf = new File(warArchive.getDir(), "WEB-INF");
        File classesDir = new File(webInf, "classes");
        classesDir.mkdirs();
        CorbaPlugin cp = new CorbaPlugin();
        // The CORBA plugin writes sources to src/server and classes to WEB-INF/classes before WSDL
        // generation.
        cp.processCorbaEndpoint(portType, outputDir, serverSrcDir, 
            classesDir, classpath);
        PortType[] portTypes = {portType};
        // WEB-INF/classes is prepended, so the plugin's classes take precedence over same-named
        // classes on the caller's path.
        classpath = classesDir.getAbsolutePath() + File.pathSeparator +
            classpath;
           
        simpleAssemble(appName, ddConfig, wsdlConfig, proxyConfig, 
            earArchive, warArchive, 
            null, classpath, portTypes, mappingFile, typeMappings, 
            schemas, outputDir, null, false);   
    }  
    
    /**
     * Reads a WSDL file with an extension registry that knows schema, DIME and, when available,
     * policy extensions, so those elements are parsed as extension objects.
     */
    private static Definition readWsdl(File wsdl, boolean verbose) throws WSDLException
    {
        // The factory implementation is chosen by class name rather than by the default lookup.
        WSDLFactory wsdlFactory = WSDLFactory.newInstance("oracle.webservices.wsdl.WSDLFactoryImpl");
        
        ExtensionRegistry extensionRegistry = wsdlFactory.newPopulatedExtensionRegistry();        
        SchemaExtension.registerSerializersAndTypes(extensionRegistry);
        DimeExtension.registerSerializersAndTypes(extensionRegistry);
        
        /*
         * The policy extension classes may be missing at runtime; probe for them
         * through the context class loader and skip registration if they are absent.
         */
        try
        {                  
            String policyExtensionSerializerClass = "oracle.wsm.policy.wsdl.extensions.PolicyExtensionSerializer";
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            // Loading the class by name first lets a missing policy library show up as
            // ClassNotFoundException or NoClassDefFoundError; both are logged at FINE and the WSDL
            // is then read without policy serializers.
            cl.loadClass(policyExtensionSerializerClass);
            new PolicyExtensionSerializer().registerSerializer(extensionRegistry);
            new PolicyReferenceExtensionSerializer().registerSerializer(extensionRegistry);
        }
        catch (ClassNotFoundException cnfe)
        {
            CommonMessages.getLogger().log(Level.FINE, "Skipping PolicyExtensionSerializer registration; Class not found: " + cnfe.getLocalizedMessage());
        }
        catch (NoClassDefFoundError ncdf)
        {
            CommonMessages.getLogger().log(Level.FINE, "Skipping PolicyExtensionSerializer registration; Classloading error: " + ncdf.getLocalizedMessage());
        }

        // The verbose flag is passed through; topDownAssemble passes false.
        WSDLReader wsdlReader = wsdlFactory.newWSDLReader();
        wsdlReader.setFeature("javax.wsdl.verbose", verbose);
        wsdlReader.setExtensionRegistry(extensionRegistry);
        
        // The reader is given the file's absolute path.
        return wsdlReader.readWSDL(wsdl.getAbsolutePath());
    }
    
    /**
     * Scans the Model for 'localhost' or '127.0.0.1' in the endpoint addresses and
     * issues a warning if this is found.
     * @param model
     */
    private static void checkEndpointAddressInWSDL(final Model model)
    {
        // Only model Service entries and their model Port entries are examined; other objects are
        // skipped.
        for (final Iterator services = model.getServices(); services.hasNext();)
        {
            final Object obj = services.next();
            if (obj instanceof Service)
            {
                final Service service = (Service) obj;
                //now walk through the ports
                for (final Iterator ports = service.getPorts(); ports.hasNext();)
                {
                    final Object temp = ports.next();
                    if (temp instanceof oracle.j2ee.ws.common.processor.model.Port)
                    {
                        final oracle.j2ee.ws.common.processor.model.Port port =
                            (oracle.j2ee.ws.common.processor.model.Port) temp;
                        String address = port.getAddress();
                        if (address != null)
                        {             
                            if (address.indexOf("localhost") > -1 || address.indexOf("127.0.0.1") > -1)
                            {
                                AssemblerMessages.warningEndpointAddressIsLocalAddress();
                                // Returns after the first match, so at most one warning is issued
                                // per model.
                                return; 
                            }
                        }
                    }
                }
            }
        }
    }
}
