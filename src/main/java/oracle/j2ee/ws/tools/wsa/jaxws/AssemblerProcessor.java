/*
 * Assembles a web-service war for endpoints implemented as session beans in an EJB jar inside an
 * exploded EAR directory, and updates that EAR's application.xml. processWar checks whether the
 * war is already a web module in application.xml, then either extracts the existing war for reuse
 * or clears its staging directory. processEjb locates the EJB archive, fixes where the war lives,
 * and collects endpoint implementation classes from ejb-jar.xml and from web-service annotations
 * found in bytecode. doCompressArchives packs the war and the async MDB jar and writes
 * application.xml. In zero-copy mode the EJB and war are worked on as directories in the EAR in
 * place, not as packed archive files.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import com.evermind.server.deployment.AnnotationManager;
import com.evermind.server.ejb.ByteCodeAnnotationListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Level;

import javax.naming.Context;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebXMLRuntime;
import oracle.j2ee.ws.common.descriptors.ejb.EjbJarXML;
import oracle.j2ee.ws.common.jaxws.JAXWSMessageBundle;
import oracle.j2ee.ws.common.jaxws.JAXWSMessages;
import oracle.j2ee.ws.common.jndi.ContentArchiveContext;
import oracle.j2ee.ws.common.jndi.ContentFileContext;
import oracle.j2ee.ws.common.metadata.AnnotationHelper;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.server.deployment.OracleWebServicesXML;
import oracle.j2ee.ws.server.deployment.WebServicesDeploymentUtil;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationParser;
import oracle.j2ee.ws.tools.wsa.ApplicationXML;
import oracle.j2ee.ws.tools.wsa.Archive;
import oracle.j2ee.ws.tools.wsa.Archiver;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.DDConfig;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.JarUtils;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.ejb.EJBPlugin;
import oracle.oc4j.deployment.AnnotationInfo;
import oracle.oc4j.deployment.ClassInfo;
import oracle.webservices.portability.WarModuleRuntime;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AssemblerProcessor extends Archiver {
    private JaxwsAssembler.WarMetadataReadOnly warMetadata;
    private EjbMetadata ejbMetadata;
    private JaxwsAssembler.AsyncMDBMetaDataReadOnly asyncMDBMetaData;
    /**
     * Each map goes from EJB name to its first business interface class name. Both stay null until
     * getClassNamesFromEjb runs, and the getters use null as the signal to run it.
     */
    private Map<String, String> ejbLocalIntfMap;
    private Map<String, String> ejbRemoteIntfMap;

    private static final String EJB_LOCAL_ANN = "javax.ejb.Local";
    private static final String EJB_REMOTE_ANN = "javax.ejb.Remote";

    File earDir;
    /**
     * Set to true when processWar finds the war already listed in application.xml;
     * doCompressArchives then skips adding a new web-module entry.
     */
    boolean appendToExistingWar = false;
    /**
     * When true, processWar leaves the staging directory alone, processEjb leaves the war location
     * untouched, and determineContextRoot takes the war's own context.
     */
    private boolean singleWar = false;
    File output;

    public AssemblerProcessor(JaxwsAssembler.WarMetadata warMetadata,
                              JaxwsAssembler.AsyncMDBMetaData asyncMDBMetaData,
                              EjbMetadata ejbMetadata,
                              File earDir, File output) {

        this.warMetadata = warMetadata;
        this.asyncMDBMetaData = asyncMDBMetaData;
        this.earDir = earDir;
        this.output = output;
        this.ejbMetadata = ejbMetadata;
    }

    /**
     * If the war's file name is not yet a web module, it is treated as new and its staging
     * directory is wiped and recreated, except in zero-copy or single-war mode. Otherwise the
     * existing war is extracted from the EAR directory into the staging directory so generated
     * content is added to it; a user-specified war file cannot be combined with that and raises
     * INVALID_OPTION_COMBINATION.
     */
    public void processWar(ApplicationXML applicationXML) throws CommandLineException {
        Element webModule = applicationXML.getWebModule(warMetadata.getWarArchive().getFileName());
        if (webModule == null) {
            JAXWSMessages.log(Level.INFO, BaseMessageBundle.getString(JAXWSMessageBundle.class, "OWS-50130", new Object[]{warMetadata.getWarArchive().getFileName()}));
            appendToExistingWar = false;
            if(!ejbMetadata.isZeroCopyDeployment() && !singleWar) {
                FileUtils.rmDir(warMetadata.getWarArchive().getDir());
                warMetadata.getWarArchive().getDir().mkdirs();
            }
        } else {
            JAXWSMessages.log(Level.INFO,BaseMessageBundle.getString(JAXWSMessageBundle.class, "OWS-50131", new Object[]{warMetadata.getWarArchive().getFileName()}));
            Archive warArchive = warMetadata.getWarArchive();
            if ((warArchive.getUserSpecified() != null) && (warArchive.getUserSpecified().isFile())) {
                throw new CommandLineException(BaseMessageBundle.getString(JAXWSMessageBundle.class, "OWS-50132"), CommandLineException.INVALID_OPTION_COMBINATION);
            } else {
                if (!ejbMetadata.isZeroCopyDeployment()) {
                    File warFile = new File(earDir, warMetadata.getWarArchive().getFileName());

                    try {
                        JarUtils.extract(warFile, warArchive.getDir());
                    }
                    catch (IOException e) {
                        // The extraction error is kept as the cause so the underlying IOException
                        // is not lost.
                        CommandLineException cle = new CommandLineException(BaseMessageBundle.getString(JAXWSMessageBundle.class, "OWS-50133", new Object[]{warMetadata.getWarArchive().getFileName()}), CommandLineException.OTHER_REASON);
                        cle.initCause(e);
                        throw cle;
                    }
                    warArchive.setFile(warFile);
                }
            }
            // Set in both the extracting and the zero-copy paths, because in either case the war
            // already has an application.xml entry.
            appendToExistingWar = true;
        }
    }

    /**
     * The war is named after the EJB's simple name and placed directly in the EAR directory;
     * simple name "Orders" gives earDir/Orders.war. In zero-copy mode that path becomes the war's
     * directory and its file is cleared, so later steps work on the exploded directory. Returns
     * the endpoint implementation class names.
     */
    public List<String> processEjb() {
        File ejbJar = new File(earDir, ejbMetadata.getEjbJarName());
        // The EJB archive must be set before collecting class names, because getEjbContext reads
        // it for the bytecode scan.
        ejbMetadata.setEjbArchive(getEjbArchive(ejbJar));

        if (!singleWar) {
            String warFileName = ejbMetadata.getSimpleName() + ".war";
            if (ejbMetadata.isZeroCopyDeployment()) {
                warMetadata.getWarArchive().setDir(new File(earDir, warFileName));
                warMetadata.getWarArchive().setFile(null);
            }
            else
                warMetadata.getWarArchive().setFile(new File(earDir, warFileName));
        }

        List<String> endpointClassNames;
        endpointClassNames = getClassNamesFromEjb();

        return endpointClassNames;
    }

    /**
     * In zero-copy mode the jar path is wrapped as the archive's directory with nothing copied;
     * otherwise Archiver.getEjbArchive prepares it relative to the output location.
     */
    private Archive getEjbArchive(File ejbJar) {
        if (ejbMetadata.isZeroCopyDeployment())
            return new Archive(null, ejbJar, null);
        else
            return Archiver.getEjbArchive(earDir, ejbJar, output);
    }

    /**
     * Collects class names from two sources. First comes ejb-jar.xml, where each session bean with
     * a business local interface, or failing that a remote one, is recorded and beans with neither
     * are skipped. Then a bytecode scan adds non-interface classes carrying a web-service
     * annotation.
     */
    private List<String> getClassNamesFromEjb() {
        // Both maps are replaced on every call, so each run rebuilds them from scratch.
        ejbLocalIntfMap = new HashMap<String, String>();
        ejbRemoteIntfMap = new HashMap<String, String>();

        List<String> classNameList = new ArrayList<String>();
        EJBPlugin.JarStreams jarStreams = EJBPlugin.getStandardEjbDescriptor(ejbMetadata.getEjbDirOrFile());
        InputStream inputStream = null;
        if(jarStreams != null){
            inputStream = jarStreams.getInputStream();
        }
        if (inputStream != null) {
            try {
                EjbJarXML ejbJarXML = new EjbJarXML(inputStream, null);
                // The stream and jar are closed right after parsing because the parsed EjbJarXML
                // model is all the loop below needs.
                inputStream.close();
                JarFile jarFile = jarStreams.getJarFile();
                if(jarFile != null) jarFile.close();

                List<String> ejbsByEJBName = ejbJarXML.getAllSessionBeansByEJBName();
                for (String ejbName : ejbsByEJBName) {
                    if(ejbJarXML.getBusinessLocal(ejbName)!=null){
                        ejbLocalIntfMap.put(ejbName, ejbJarXML.getBusinessLocal(ejbName));
                        classNameList.add(ejbJarXML.getEjbImplClass(ejbName));
                    } else if(ejbJarXML.getBusinessRemote(ejbName)!=null){
                        ejbRemoteIntfMap.put(ejbName, ejbJarXML.getBusinessRemote(ejbName));
                        classNameList.add(ejbJarXML.getEjbImplClass(ejbName));
                    }
                }
            } catch (Exception e) {
                // A descriptor failure is only reported, and the annotation scan still runs, so
                // annotated endpoints are found even when ejb-jar.xml is unreadable.
                e.printStackTrace();
                JAXWSMessages.log(Level.WARNING, BaseMessageBundle.getString(JAXWSMessageBundle.class,"OWS-50134", new Object[]{ejbMetadata.getEjbDirOrFile().toString()}));
            }
        }

        // annotations

        AnnotationParser ap = new AnnotationParser();
        PortableWSListener listener = new PortableWSListener();
        ap.addAnnotationListener(listener);
        try {
            // The listener is registered before parsing so it receives every class the scan of the
            // EJB context reports.
            ap.parseAnnotationsUsingBytecode(null, new Context[] { getEjbContext(ejbMetadata) });
            List<ClassInfo> endpoints = listener.getEndpoints();
            int numEndpoints = endpoints.size();
            if (numEndpoints > 0) {
                for (ClassInfo classInfo : endpoints) {
                   // For a class without @Stateless the name stays null, and the maps below are
                   // checked and filled under that null key.
                   String ejbName = null;
                    AnnotationInfo statelessAnn = classInfo.getAnnotation("javax.ejb.Stateless");
                    if(statelessAnn != null) {
                        ejbName = statelessAnn.getStringProperty("name");
                        if(ejbName == null || "".equals(ejbName)) {
                            // An empty or missing name attribute falls back to the simple class
                            // name, so com.acme.OrderBean becomes OrderBean.
                            ejbName = AnnotationHelper.getSimpleClassName(classInfo.getName());
                        }
                    }
                    // beans already described in ejb-jar.xml are skipped
                    if(ejbLocalIntfMap.containsKey(ejbName) || ejbRemoteIntfMap.containsKey(ejbName)){
                        // A bean declared both in ejb-jar.xml and by annotation is therefore
                        // listed only once, from the descriptor.
                        continue;
                    }

                     // The @Local value is an array of interface classes of which only the first
                     // is recorded, and the continue means @Remote is not consulted, so local wins
                     // just as in the descriptor branch.
                     AnnotationInfo localAnn  = classInfo.getAnnotation(EJB_LOCAL_ANN);
                     if(localAnn != null) {
                        Object[] localIntfs = (Object[])localAnn.getProperty("value");
                       // An empty @Local still adds the class as an endpoint, only without an
                       // interface mapping.
                       if(localIntfs.length > 0)
                            ejbLocalIntfMap.put(ejbName, localIntfs[0].toString());
                        classNameList.add(classInfo.getName());
                        continue;
                     }

                     AnnotationInfo remoteAnn  = classInfo.getAnnotation(EJB_REMOTE_ANN);
                     if(remoteAnn != null) {
                        Object[] remoteIntfs = (Object[])remoteAnn.getProperty("value");
                        if(remoteIntfs.length > 0)
                            ejbRemoteIntfMap.put(ejbName, remoteIntfs[0].toString());
                     }
                     // The class is added whether or not @Remote is present, so an annotated
                     // endpoint with neither interface annotation is still returned.
                     classNameList.add(classInfo.getName());
                }
            } else {
                // This warning depends only on the bytecode scan, so it is logged even when
                // ejb-jar.xml contributed class names.
                AssemblerMessages.warningCouldNotFindClassNameInArchive(ejbMetadata.getEjbJarName());
            }
        } catch (FileNotFoundException fnfe) {
            // Scan failures are only printed, and the method returns whatever names were collected
            // before them.
            logThrowable(fnfe);
        } catch (IOException ioe) {
            logThrowable(ioe);
        } catch (InstantiationException ie) {
            logThrowable(ie);
        }

        return classNameList;
    }

    /**
     * If the maps were never built, this runs the full collection as a side effect, re-reading the
     * descriptor and rescanning bytecode; an unknown name returns null.
     */
    public String getEjbLocalIntf(String ejbName) {
        if(ejbLocalIntfMap == null)
            //trigger method
            getClassNamesFromEjb();

        return ejbLocalIntfMap.get(ejbName);
    }

    public String getEjbRemoteIntf(String ejbName) {
        if(ejbRemoteIntfMap == null)
            //trigger method
            getClassNamesFromEjb();

        return ejbRemoteIntfMap.get(ejbName);
    }


    /**
     * Zero-copy mode reads classes directly from the EJB directory; otherwise they come from the
     * packed archive file.
     */
    private static Context getEjbContext(EjbMetadata ejbMetadata) {
        if (ejbMetadata.isZeroCopyDeployment())
            return new ContentFileContext(ejbMetadata.getEjbArchive().getDir(), null);
        else
            return new ContentArchiveContext(ejbMetadata.getEjbArchive().getFile(), false);
    }

    public JaxwsAssembler.WarMetadataReadOnly getWarMetadata() {
        return warMetadata;
    }

    /**
     * Packing the war and the async MDB jar comes first; then application.xml is read if present,
     * updated, and written back. Read errors are printed and rethrown as IOException with the
     * original cause.
     */
    protected void doCompressArchives(DDConfig ddConfig) throws IOException {
        File metaInf = new File(earDir, "META-INF");
        File appFile = new File(metaInf, "application.xml");
        metaInf.mkdirs();

        createWar(ddConfig);
        createAsyncMdbJar(ddConfig);
        ApplicationXML applicationXML = new ApplicationXML(new WSEntityResolver());
        try {
            if (appFile.exists()) {
                applicationXML.parseApplicationFromXMLFile(appFile);
            }
        }
        catch (IOException e) {
            logThrowable(e);
            throw e;
        }
        catch (ParserConfigurationException e) {
            logThrowable(e);
            throw new IOException(e.getMessage(), e);
        }
        catch (SAXException e) {
            logThrowable(e);
            throw new IOException(e.getMessage(), e);
        }

        try {
            // Only a newly created war needs a web-module entry, named by its directory in
            // zero-copy mode or its file otherwise, with the war's context root.
            if (!appendToExistingWar) {
                File warDirOrFile = null;
                if(ejbMetadata.isZeroCopyDeployment())
                    warDirOrFile = warMetadata.getWarArchive().getDir();
                else
                    warDirOrFile = warMetadata.getWarArchive().getFile();

                applicationXML.addWebModule(warDirOrFile.getName(), warMetadata.getContext());
            }
            if (asyncMDBMetaData.exists()){
                String warFileName;
                if(warMetadata.getWarArchive().getFile() == null){
                    //processEJB is based on directory
                    warFileName = warMetadata.getWarArchive().getDir().getName();
                } else {
                    warFileName = warMetadata.getWarArchive().getFile().getName();
                }
                String simpleName = warFileName.substring(0, warFileName.length()-4);
                String asyncMDBJarFileName = Archiver.getCommonAsyncMdbJarFileName();
                // The shared async MDB jar is registered as an EJB module only once, so several
                // wars using it add no duplicate entries.
                if (!applicationXML.ejbModuleExists(asyncMDBJarFileName)) {
                    applicationXML.addEjbModule(asyncMDBJarFileName);
                }
            }
            String roleName = ddConfig.getRoleName();
            // The configured role is added only when application.xml does not already declare it,
            // which avoids duplicate security-role entries.
            if (roleName != null && applicationXML.getSecurityRole(roleName) == null) {
                applicationXML.addSecurityRole(roleName, roleName);
            }

            applicationXML.writeToXMLFile(appFile);
        }
        catch (ParserConfigurationException e) {
            // A failure here is printed and swallowed, and application.xml is not written.
            logThrowable(e);
        }
    }

    /**
     * Renames WEB-INF/webservices.xml to standard-webservices.xml by copying and then deleting the
     * original; the war is packed only outside zero-copy mode.
     */
    private void createWar(DDConfig ddConfig) throws IOException {
        File webInf = new File(warMetadata.getWarArchive().getDir(), "WEB-INF");
        File oldName = new File(webInf, "webservices.xml");
        File newName = new File(webInf, "standard-webservices.xml");
        FileUtils.copyFile(oldName, newName);
        oldName.delete();
        if (!ejbMetadata.isZeroCopyDeployment())
            createArchive(warMetadata.getWarArchive(), null, null, ddConfig);
    }
    /**
     * The jar is placed beside the war: the path part before the war's name is kept as the
     * directory, so /ear/Orders.war puts the common async MDB jar in /ear/. Any existing jar is
     * deleted first so it is rebuilt from the MDB archive directory.
     */
    private void createAsyncMdbJar(DDConfig ddConfig) throws IOException {
        if (asyncMDBMetaData.exists()){
            File file = warMetadata.getWarArchive().getFile();
            if (file == null) {
                file = warMetadata.getWarArchive().getDir();
            }
            String path = file.getPath();
            String warFileName = file.getName();
            // lastIndexOf finds the name at the end of the path, which isolates the parent portion
            // even if the same text appears earlier.
            int lastIndex = path.lastIndexOf(warFileName);
            String toDirLocation = path.substring(0, lastIndex);
            File fileToBeCreated = new File(toDirLocation, Archiver.getCommonAsyncMdbJarFileName());
            if(fileToBeCreated.exists()){
                fileToBeCreated.delete();
            }
            JarUtils.createNewJar(asyncMDBMetaData.getMdbArchive().getDir(),
                    "", fileToBeCreated, false);
        }
    }

    protected WarModuleRuntime createWarModuleRuntime(File webXmlFile) throws SAXException, IOException {
        // The EJB context passed here is null when the EJB archive has not been resolved yet.
        return new WebXMLRuntime(getEjbSourceContext(ejbMetadata), webXmlFile, warMetadata.getWarArchive().getDir(), false,
                true, new WSEntityResolver());
    }

    /**
     * Keeps each non-interface class that AnnotationHelper reports as carrying a web-service
     * annotation, in the order the parser delivers them.
     */
    private static class PortableWSListener implements ByteCodeAnnotationListener {
        private List<ClassInfo> endpoints;
        public PortableWSListener() {
            this.endpoints = new Vector<ClassInfo>();
        }

        public void parseAnnotatedClass(ClassInfo classInfo,
                                        AnnotationManager annotationManager) {
            AnnotationInfo webServiceAnnotation = AnnotationHelper.getWebServiceAnnotation(classInfo);
            if (webServiceAnnotation != null && !classInfo.isInterface()) {
                this.endpoints.add(classInfo);
            }
        }

        public List<ClassInfo> getEndpoints() {
            return endpoints;
        }
    }

    private static void logThrowable(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Precedence: in single-war mode the war's context is used, otherwise the context root from
     * oracle-webservices.xml; if that is null, the EJB simple name is used, so a bean jar with
     * simple name "Orders" and no configured root gets "Orders".
     */
    protected String determineContextRoot(OracleWebServicesXML oracleWebServicesXml) {
        String contextRoot = null;
        if (singleWar) contextRoot = warMetadata.getContext();
        else
        if (oracleWebServicesXml != null) contextRoot = oracleWebServicesXml.getContextRoot();
        if (contextRoot == null) contextRoot = ejbMetadata.getSimpleName();
        return contextRoot;
    }

    /**
     * Returns null until the EJB archive has been resolved, so callers never reach getEjbContext
     * with no archive to read.
     */
    private static Context getEjbSourceContext(EjbMetadata ejbMetadata) {
        Context ejbContext = null;
        if (ejbMetadata.getEjbArchive() != null) {
            ejbContext = getEjbContext(ejbMetadata);
        }
        return ejbContext;
    }

    protected void serializeDescriptors(WebServicesDescriptor aResult, ContentFileContext warDirectoryContext, ClassLoader classLoader, boolean createSchemaMappings) throws InstantiationException {
        Context ejbContext = getEjbSourceContext(ejbMetadata);
        // Descriptors are written under the war's WEB-INF, with the EJB context supplying bean
        // classes and descriptors.
        WebServicesDeploymentUtil.serializeDescriptors(aResult, warDirectoryContext, ejbContext, "WEB-INF", false, classLoader, true, createSchemaMappings);
    }
}
