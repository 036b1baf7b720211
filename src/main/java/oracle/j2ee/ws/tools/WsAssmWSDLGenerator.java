/*
 * Reads the wsdl-gen settings from a web-service XML document and, for each configured service,
 * either copies a WSDL already bundled in the assembled EAR's archives into the WSDL directory or
 * writes a new one with WSDLGenerator. Optionally, each generated WSDL is packaged into the
 * web-service WAR and the EAR. The constructor captures the settings through XPath lookups.
 * generate checks them with getFault, makes the WSDL directory and a random work directory, then
 * for each service resolves the published interface name, picks the archive to search, runs
 * extractWsdl and falls back to generation. The work directory is shared state: getWsWebFile,
 * extractWsdl and getPublishedInterfaceName create random subdirectories in it, so they rely on
 * generate having set it. An existing destination WSDL is kept unless the force option is true.
 */
package oracle.j2ee.ws.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import oracle.wsdl.toolkit.WSDLGenerator;
import oracle.xml.parser.v2.XMLDocument;

public class WsAssmWSDLGenerator {
    /**
     * Holds the services list read by getFault and generate; it is assigned only when a wsdl-gen
     * element exists.
     */
    WsAssemblerConfig config;
    /**
     * Read both in the constructor and again in generate, so both see the same trimmed path.
     */
    static final String WSDL_DIR = "web-service/wsdl-gen/wsdl-dir";
    XMLDocument dom;
    /** Directory the wsdl files are extracted to or generated in. */
    String wsdlDir;
    /**
     * Taken from destination-path; it is both searched for WSDLs and updated in place when
     * packaging.
     */
    File generatedEAR;
    /**
     * Parent of the random work directory; an empty value is reported by getFault.
     */
    String tempDir;
    File workDir;
    /**
     * Parsed with new Boolean(String), so only the text "true" in any case enables overwriting; an
     * empty or other value leaves it false.
     */
    boolean force;
    boolean packageIt = true;

    public WsAssmWSDLGenerator(WsAssemblerConfig config, XMLDocument dom)
            throws oracle.xml.parser.v2.XSLException, java.io.IOException,
            org.xml.sax.SAXException {
        this.dom = dom;
        // Without a wsdl-gen element the constructor stops here and leaves config, wsdlDir,
        // tempDir and generatedEAR null, so getFault and the helpers must only run when that
        // element exists, as generate checks.
        if (dom.selectSingleNode("web-service/wsdl-gen") == null) {
            return;
        }
        this.config = config;
        // Values are trimmed so that whitespace-only settings count as empty in getFault.
        this.wsdlDir = dom.valueOf(WSDL_DIR).trim();
        this.generatedEAR =
                new File(dom.valueOf("web-service/destination-path").trim());
        this.tempDir = dom.valueOf("web-service/temporary-directory").trim();
        this.force =
                new Boolean(dom.valueOf("web-service/wsdl-gen/option[@name='force']")).booleanValue();
        String packageThis =
            dom.valueOf("web-service/wsdl-gen/option[@name='packageIt']");
        // Packaging stays on by default; only "false" or "no" in any case turn it off, so "0" or
        // "off" still package.
        if (packageThis.equalsIgnoreCase("false") ||
            packageThis.equalsIgnoreCase("no")) {
            packageIt = false;
        }
    }

    /**
     * Builds one string by appending a localized message for each missing setting; an empty result
     * means all four checks passed, while for example an empty tempDir plus no services yields
     * both messages joined.
     */
    String getFault() {
        //check for errors
        String fault = "";
        if (tempDir.length() == 0) {
            fault = Localizer.getString("no.temp.dir");
        }
        if (wsdlDir.length() == 0) {
            fault = fault + Localizer.getString("no.wsdl.dir");
        }
        if (!generatedEAR.exists()) {
            fault = fault + Localizer.getString("no.ear.file");
        }
        if (config.services.size() == 0) {
            fault = fault + Localizer.getString("no.service.elem");
        }
        return fault;
    }

    /**
     * Extracts or generates the wsdl for every configured service.
     */
    public void generate() throws oracle.wsdl.toolkit.WSDLGenerationException,
            oracle.wsdl.internal.WSDLException, java.io.IOException,
            org.xml.sax.SAXException, oracle.xml.parser.v2.XSLException {
        PeekResult result = null;
        // nothing to do if wsdl generation is not configured
        if (dom.selectSingleNode("web-service/wsdl-gen") == null) {
            return;
        }

        if (WsAssembler.DEBUG)
            System.out.println(Localizer.getString("get.ready"));

        // A non-empty fault aborts before any directory is made; getFault runs a second time only
        // to build the exception message.
        if (getFault().length() != 0)
            throw new NullPointerException(getFault());

        File wsdlDirectory =
                new File(dom.valueOf(WSDL_DIR).trim());
        // An existing directory is reused as is; only a failed mkdirs on a missing one is an
        // error.
        if (!wsdlDirectory.exists()) {
            if (!wsdlDirectory.mkdirs()) {
                throw new java.io.IOException("Directory " + wsdlDirectory +
                                              "could not be created");
            }
        }
        // All later temporary extractions go below this random directory, so removing it in the
        // finally block clears them together.
        workDir = FileUtils.getRandomDir(new File(tempDir));
        if (!workDir.exists()) {
            if (!workDir.mkdirs()) {
                throw new java.io.IOException("Directory " + workDir +
                                              "could not be created");
            }
        }
        try {
            // Used only for non-JMS services to find which archive in the EAR holds the service
            // class.
            HelperJavaService forJavaService =
                new HelperJavaService(generatedEAR,
                                      workDir);
            File packageWithWsdl;
            String publishedInterfaceName;
            boolean wsdlInPackage;
            BaseServiceConfig baseConfig;
            int lim = config.services.size();
            // A failure for one service ends the loop, so later services get no WSDL.
            for (int i = 0; i < lim; i++) {
                baseConfig = (BaseServiceConfig)config.services.get(i);
                publishedInterfaceName =
                        getPublishedInterfaceName(baseConfig);
                //JMS and EJB services keep their wsdl in the web service war
                if (baseConfig instanceof JMSDocServiceConfig) {
                    packageWithWsdl = getWsWebFile(generatedEAR);
                } else {
                    // result keeps the loaded class, which generateWSDL needs later if no bundled
                    // WSDL is found.
                    result = forJavaService.peekToLoadClass(publishedInterfaceName);
                    if (!result.getIsClassFound())
                        throw new NullPointerException("class for " +
                                                       publishedInterfaceName +
                                                       "not found in " +
                                                       generatedEAR);
                    packageWithWsdl = result.getPackageName();
                }
                // Stateless session EJB services still need the class lookup above for generation,
                // but their WSDL is searched for and packaged in the web-service WAR instead.
                if ((baseConfig instanceof StatelessSessionEjbServiceConfig))
                    packageWithWsdl = getWsWebFile(generatedEAR);
                //search for an existing wsdl in the package of the service interface.
                wsdlInPackage =
                        extractWsdl(packageWithWsdl, publishedInterfaceName);
                if (!wsdlInPackage) {
                    File wsdlLocation =
                        getWsdlDestn(publishedInterfaceName);
                    if (WsAssembler.DEBUG)
                        System.out.println(Localizer.getString("wsdl.not.found",
                                                               publishedInterfaceName));
                    String serviceURL =
                        getServiceURL(baseConfig.getSoapURL());
                    if (baseConfig instanceof JMSDocServiceConfig)
                        generateJmsWSDL(publishedInterfaceName, serviceURL,
                                        wsdlLocation,
                                        ((JMSDocServiceConfig)baseConfig).operation);
                    else
                        generateWSDL(result.getLoadedClass(), serviceURL,
                                     wsdlLocation,
                                     baseConfig.isRpcService());
                    // Only freshly generated WSDLs are packaged; an extracted one already sits in
                    // an archive.
                    if (packageIt) {
                        packageTheWsdl(wsdlLocation,
                                       publishedInterfaceName,
                                       packageWithWsdl);
                    }
                }
            }

        } finally {
            if (workDir.exists())
                FileUtils.rmDir(workDir);
        }
    }

    /**
     * Adds the WSDL under WEB-INF/classes at the interface's package path, for example a.b.Foo
     * becomes WEB-INF/classes/a/b/Foo.wsdl, then passes the changed WAR to updateJar on the EAR; a
     * WAR location is updated directly, any other location falls back to the web-service WAR.
     */
    void packageTheWsdl(File wsdlLocation, String interfaceName,
                        File packageName) throws java.io.IOException {
        if (WsAssembler.DEBUG)
            System.out.println(Localizer.getString("wsdl.packaging",
                                                   interfaceName));

        if (packageName.getName().endsWith(".war")) {
            JarUtils.updateJar(packageName,
                               new JarEntry("WEB-INF/classes/" +
                                            interfaceName.replace('.', '/').concat(".wsdl")),
                               wsdlLocation);
            JarUtils.updateJar(generatedEAR, "", packageName);
        } else {
            File wsWarFile =
                getWsWebFile(generatedEAR);
            JarUtils.updateJar(wsWarFile,
                               new JarEntry("WEB-INF/classes/" +
                                            interfaceName.replace('.', '/').concat(".wsdl")),
                               wsdlLocation);
            JarUtils.updateJar(generatedEAR, "", wsWarFile);
        }
    }

    File getWsdlDestn(String publishedInterfaceName) {
        // For a.b.Foo this is wsdlDir/a/b/Foo.wsdl; extractWsdl and the generators all write to
        // this path.
        return new File(wsdlDir,
                        publishedInterfaceName.replace('.', '/').concat(".wsdl"));
    }

    /**
     * Extracts the whole EAR into a fresh directory under workDir on each call and derives the WAR
     * name by replacing the "_web.war" suffix with "web.war", so "svc_web.war" gives "svcweb.war"
     * in the same folder. A name without "_web.war" makes indexOf return -1 and substring throw.
     * The extraction is left for generate's cleanup.
     */
    File getWsWebFile(File generatedEAR) throws java.io.IOException {
        File extractDir = FileUtils.getRandomDir(workDir);
        extractDir.mkdir();
        JarUtils.extract(generatedEAR, extractDir);
        File wsWarExtra = config.getWebAppFile(extractDir);
        int posn = wsWarExtra.getName().indexOf("_web.war");
        String wsWar =
            wsWarExtra.getName().substring(0, posn) + "web.war";
        File wsWarFile =
            new File(wsWarExtra.getParentFile(), wsWar);
        return wsWarFile;
    }

    /**
     * Searches recursively and returns true on the first match: a directory is scanned entry by
     * entry, a WAR is checked at WEB-INF/classes and otherwise extracted and searched so nested
     * jars are covered, a jar is checked at its root path, and any other file is ignored. The
     * suffix checks have no dot, so any name ending in "war" or "jar" counts.
     */
    boolean extractWsdl(File location,
                        String publishedInterfaceName) throws java.io.IOException,
                                java.io.FileNotFoundException {

        boolean wsdlFound = false;
        String wsdlResource = publishedInterfaceName.replace('.', '/').concat(".wsdl");
        //search the jar for a wsdl file under the package
        JarEntry je = null;
        JarFile jf = null;
        File wsdlDestn = getWsdlDestn(publishedInterfaceName);
        try {
            if (location.isDirectory()) {
                File[] fileList = location.listFiles();
                int lim = fileList.length;
                // The loop body is empty; the condition stores each child's result and stops at
                // the first true.
                for (int x = 0;
                     x < lim && !(wsdlFound = extractWsdl(fileList[x], publishedInterfaceName));
                     x++)
                    ;
            } else if (location.getName().endsWith("war")) {
                jf = new JarFile(location);
                if ((je =
                     jf.getJarEntry("WEB-INF/classes/" + wsdlResource)) != null) {
                    wsdlFound = true;
                    doTheExtraction(jf, je, wsdlDestn);
                } else {
                    //extract the war to a temp dir under the work dir and search its contents.
                    File extractDir = FileUtils.getRandomDir(workDir);
                    extractDir.mkdir();
                    JarUtils.extract(location, extractDir);
                    wsdlFound =
                            extractWsdl(extractDir, publishedInterfaceName);
                    // The temporary extraction is removed after the search; if the search throws,
                    // it stays until the work directory is removed.
                    FileUtils.rmDir(extractDir);
                }
            } else if (location.getName().endsWith("jar")) {
                jf = new JarFile(location);
                if ((je = jf.getJarEntry(wsdlResource)) != null) {
                    wsdlFound = true;
                    doTheExtraction(jf, je, wsdlDestn);
                }
            }
        } finally {
            // Each call opens at most one JarFile, and it is closed on both success and failure.
            if (jf != null)
                jf.close();
        }
        return wsdlFound;
    }

    /**
     * Copies the entry to the destination unless that file exists and force is off; in that case
     * nothing is written, yet the caller has already set wsdlFound, so no generation follows.
     */
    void doTheExtraction(JarFile jf, JarEntry je,
                         File wsdlDestn) throws java.io.IOException {
        FileOutputStream fileOut = null;
        InputStream is = null;
        try {
            if (wsdlDestn.exists() && !force) {
                if (WsAssembler.DEBUG)
                    System.out.println(Localizer.getString("wsdl.found.nopack",
                                                           wsdlDestn));
            } else {
                is = jf.getInputStream(je);
                // The destination mirrors the package path, so its parent folders may not exist
                // yet.
                wsdlDestn.getParentFile().mkdirs();
                fileOut =
                        new FileOutputStream(wsdlDestn);
                FileUtils.pipe(is, fileOut);
                if (WsAssembler.DEBUG)
                    System.out.println(Localizer.getString("wsdl.found",
                                                           wsdlDestn));
            }
        } finally {
            if (fileOut != null) {
                fileOut.flush();
                fileOut.close();
            }
            if (is != null) {
                is.close();
            }
        }

    }


    /**
     * Falls back to a localhost default when the option is empty; a given value is parsed as a URL
     * only so that a malformed one throws MalformedURLException, and the URL object is discarded.
     * An empty context gets a placeholder path.
     */
    String getServiceURL(String soapContext) throws oracle.xml.parser.v2.XSLException,
                                                              java.net.MalformedURLException {
        String httpEndPoint =
            dom.valueOf("web-service/wsdl-gen/option[@name='httpServerURL']");
        if (httpEndPoint.length() == 0)
            httpEndPoint = "http://localhost:8888";
        else
            new java.net.URL(httpEndPoint);
        if (soapContext.length() == 0)
            soapContext = "/soapContext_PlaceHolder";
        return httpEndPoint + soapContext;
    }

    /**
     * Skips writing when the destination exists and force is off; otherwise writes the class's
     * WSDL as UTF-8, with isRpc inverted because the generator takes a document-style flag.
     */
    void generateWSDL(Class inputClass, String soapURL, File wsdlDestn,
                      boolean isRpc) throws java.io.IOException,
                                     oracle.wsdl.toolkit.WSDLGenerationException,
                                     oracle.wsdl.internal.WSDLException {
        boolean isDoc = !isRpc;
        PrintWriter wsdlWriter = null;
        FileOutputStream fos = null;
        if (wsdlDestn.exists() && !force) {
            if (WsAssembler.DEBUG)
                System.out.println(Localizer.getString("wsdl.not.written",
                                                       wsdlDestn));
        } else {
            if (WsAssembler.DEBUG)
                System.out.println(Localizer.getString("new.wsdl.gen",
                                                       inputClass.getName()));

            if (!wsdlDestn.getParentFile().exists() &&
                !wsdlDestn.getParentFile().mkdirs())
                throw new java.io.IOException("WSDL destination directories could not be created");

            // The stream is opened before the try, so if the writer or generator fails, the
            // finally block still closes it.
            fos = new FileOutputStream(wsdlDestn);
            try {
                wsdlWriter =
                        new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));

                WSDLGenerator wsdlGenerator =
                    new WSDLGenerator(inputClass);
                wsdlGenerator.generateWSDL(wsdlWriter, soapURL, isDoc);

                if (WsAssembler.DEBUG)
                    System.out.println(Localizer.getString("wsdl.written",
                                                           wsdlDestn));
            } finally {
                if (wsdlWriter != null) {
                    wsdlWriter.flush();
                    wsdlWriter.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }
        }
    }

    /**
     * Works like generateWSDL but builds the WSDL from a service name instead of a class. operName
     * picks the operations: "send" keeps only send, "receive" keeps only receive, and null or any
     * other value keeps both.
     */
    void generateJmsWSDL(String serviceName, String soapURL, File wsdlDestn,
                      String operName) throws java.io.IOException,
                                     oracle.wsdl.toolkit.WSDLGenerationException,
                                     oracle.wsdl.internal.WSDLException {
        boolean sendOper = true;
        boolean receiveOper = true;
        PrintWriter wsdlWriter = null;
        FileOutputStream fos = null;
        if (wsdlDestn.exists() && !force) {
            if (WsAssembler.DEBUG)
                System.out.println(Localizer.getString("wsdl.not.written",
                                                       wsdlDestn));
        } else {
            if (WsAssembler.DEBUG)
                System.out.println(Localizer.getString("new.wsdl.gen",
                                                       serviceName));

            if (!wsdlDestn.getParentFile().exists() &&
                !wsdlDestn.getParentFile().mkdirs())
                throw new java.io.IOException("WSDL destination directories could not be created");
            if (operName != null) {
                if (operName.equalsIgnoreCase("send"))
                    receiveOper = false;
                else if (operName.equalsIgnoreCase("receive"))
                    sendOper = false;
            }
            fos = new FileOutputStream(wsdlDestn);
            try {
                wsdlWriter =
                        new PrintWriter(new OutputStreamWriter(fos, "UTF-8"));

                WSDLGenerator.generateWSDL(wsdlWriter, serviceName, soapURL,
                                           sendOper, receiveOper);

                if (WsAssembler.DEBUG)
                    System.out.println(Localizer.getString("wsdl.written",
                                                           wsdlDestn));
            } finally {
                if (wsdlWriter != null) {
                    wsdlWriter.flush();
                    wsdlWriter.close();
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }
        }
    }

    /**
     * For JMS services the URI is used with one leading slash removed, so "/q/Svc" becomes
     * "q/Svc", and an empty URI makes the index 0 lookup throw. Other services use interfaceName,
     * then className. A stateless session EJB with neither reads its EJB info from a fresh
     * extraction of the EAR and uses the second entry. A name still null ends in a
     * NullPointerException.
     */
    String getPublishedInterfaceName(BaseServiceConfig baseConfig) throws java.io.IOException,
            org.xml.sax.SAXException, oracle.xml.parser.v2.XSLException {
        String pubInterface = null;
        // look up for service
        if (baseConfig instanceof JMSDocServiceConfig) {
            pubInterface = baseConfig.uri;
            if ((pubInterface.toCharArray())[0] == '/')
                pubInterface = pubInterface.substring(1, pubInterface.length());
        } else {
            if (baseConfig.interfaceName != null)
                pubInterface = baseConfig.interfaceName;
            else if ((baseConfig.className != null) && (pubInterface == null))
                pubInterface = baseConfig.className;

            if ((pubInterface == null) &&
                (baseConfig instanceof StatelessSessionEjbServiceConfig)) {
                StatelessSessionEjbServiceConfig config =
                    (StatelessSessionEjbServiceConfig)baseConfig;
                File extractDir = FileUtils.getRandomDir(workDir);
                extractDir.mkdir();
                JarUtils.extract(generatedEAR, extractDir);
                String[] info =
                    HelperEjbService.getEjbInfo(extractDir, config.ejbName);
                // The extraction is removed right after the lookup; a throwing getEjbInfo leaves
                // it for generate's cleanup.
                FileUtils.rmDir(extractDir);
                if ((info[0] == null) || (info[1] == null))
                    throw new NullPointerException("home and remote interfaces not found for Ejb - " +
                                                   config.ejbName);
                else
                    pubInterface = info[1];
            }
        }
        if (pubInterface == null)
            throw new NullPointerException("Could not generate WSDL ,the published interface name not found ");
        return pubInterface;
    }
}
