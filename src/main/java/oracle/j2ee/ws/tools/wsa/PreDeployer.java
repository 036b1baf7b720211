/*
 * Rewrites an EAR so that its web services can be deployed. The input archive is unpacked under
 * the output directory and its application.xml is parsed. Web modules and then EJB modules are
 * processed, and the updated application.xml is written back before the directory is jarred into
 * the output EAR. For each WAR with a web-services descriptor, ties are optionally generated and
 * web.xml is rewritten so that every port component is served by a JAX-RPC servlet with matching
 * init parameters, mappings and EJB references. For each EJB jar with oracle-webservices.xml, the
 * descriptors move into a new companion WAR, which is registered in application.xml under the
 * descriptor's context root. Work directories under the output directory ("ear", "war", "ejb",
 * "ejb-war", "tie") are reused from module to module, and the rewriteOracleWebServices field
 * carries a flag between the two updateWebXml methods.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.j2ee.ws.common.deployment.ServletImpl;
import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.tools.VerifyResult;
import oracle.j2ee.ws.common.tools.api.EJBWebserviceValidationException;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.j2ee.ws.server.deployment.PortComponent;
import oracle.j2ee.ws.server.deployment.WebService;
import oracle.j2ee.ws.server.deployment.WebServiceEndpoint;
import oracle.j2ee.ws.server.deployment.WebServicesDescriptor;
import oracle.j2ee.ws.tools.wsa.ejb.EJBPlugin;
import oracle.j2ee.ws.tools.wsa.ejb.EJBUpdater;
import oracle.j2ee.ws.tools.wsa.jaxws.ApplicationClasspathUtil;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the locations for one run: inputEar is read, output holds the work directories, outputEar
 * receives the result, and classpath is appended to the classpath built for tie generation.
 */
public class PreDeployer {

  private File inputEar;
  private File output;
  private File outputEar;
  /**
   * Set by each preDeploy call; when false, no ties are generated and EJB jars never get home or
   * remote interfaces added.
   */
  private boolean generateTies;
  private String classpath;
  // set by processWebServices() when an endpoint's implementor parameters are modified
  private boolean rewriteOracleWebServices;

  public PreDeployer(File inputEar, File output, File outputEar,
      String classpath) {
    init(inputEar, output, outputEar, classpath);
  }

  private void init(File inputEar, File output, File outputEar,
      String classpath) {
    // Without an explicit output EAR the result overwrites the input EAR, which is what main
    // relies on.
    if (outputEar == null) {
      outputEar = inputEar;
    }
    this.inputEar = inputEar;
    this.output = output;
    this.outputEar = outputEar;
    this.classpath = classpath;
  }

  public PreDeployer(File inputEar, File output, File outputEar) {
    init(inputEar, output, outputEar, null);
  }

  public PreDeployer(File inputEar, File output) {
    init(inputEar, output, null, null);
  }

  public void preDeploy() throws IOException, ParserConfigurationException,
      SAXException {
    preDeploy(true);
  }

  public void preDeploy(boolean generateTies) throws IOException,
      ParserConfigurationException, SAXException {
    this.generateTies = generateTies;
    // The EAR is unpacked into output/ear, edited there and later repacked from that directory
    // into outputEar.
    Archive outputEarArchive = new Archive(outputEar, new File(output, "ear"),
        outputEar);
    JarUtils.extract(inputEar, outputEarArchive.getDir());
    ApplicationXML applicationXml = new ApplicationXML(new WSEntityResolver());
    File applicationXmlFile = new File(outputEarArchive.getDir(),
        "META-INF/application.xml");
    applicationXml.parseApplicationFromXMLFile(applicationXmlFile);
    // Web modules are handled before EJB modules, so the companion WARs created for EJBs are added
    // to application.xml only after the existing web modules were read and are not processed a
    // second time.
    processWebModules(applicationXml, outputEarArchive);
    try {
      processEjbs(applicationXml, outputEarArchive);
    } catch (EJBWebserviceValidationException e) {
      // EJB validation failures surface as IOException so that the method keeps its declared
      // exceptions.
      throw new IOException("Error processing ejbs ", e);
    }
    // application.xml has to be written before jarring so that the added companion web modules
    // reach the output EAR.
    applicationXml.writeToXMLFile(applicationXmlFile);
    JarUtils.createNewJar(outputEarArchive.getDir(), "",
        outputEarArchive.getFile(), false);
  }

  /**
   * Each EJB module is unpacked in turn into output/ejb. Only modules whose META-INF holds
   * oracle-webservices.xml get a companion WAR built in output/ej-war; their descriptors are moved
   * there, and the WAR is packed into the EAR directory.
   */
  private void processEjbs(ApplicationXML applicationXml, Archive outputEar)
      throws IOException, EJBWebserviceValidationException,
      ParserConfigurationException {
    List<String> ejbModules = applicationXml.getEjbModules();
    for (String ejb : ejbModules) {
      // Every EJB module is extracted into the "ejb" directory, emptied first so that each module
      // is processed from its own contents.
      File ejbDir = new File(output, "ejb");
      FileUtils.rmDir(ejbDir);
      ejbDir.mkdirs();
      File ejbJar = new File(outputEar.getDir(), ejb);
      JarUtils.extract(ejbJar, ejbDir);
      File metaInf = new File(ejbDir, "META-INF");
      File tieSrc = new File(output, "tie");
      Archive ejbArchive = new Archive(null, ejbDir, ejbJar);
      // EJB jars without oracle-webservices.xml are extracted but left unchanged in the EAR.
      if (new File(metaInf, "oracle-webservices.xml").exists()) {
        File warDir = new File(output, "ejb-war");
        FileUtils.rmDir(warDir);
        warDir.mkdirs();
        new File(warDir, "WEB-INF").mkdirs();
        // Only the file name is used, so an EJB module "lib/orders.jar" yields "orders.jar.war" at
        // the root of the unpacked EAR.
        String warUri = ejbJar.getName() + ".war";
        File warFile = new File(outputEar.getDir(), warUri);
        Archive war = new Archive(null, warDir, warFile);
        // This must run before updateWebXml, which reads the copied descriptors from the WAR's
        // META-INF.
        copyDDsAndUpdateEjb(ejbArchive, warDir);
        String classPath = null;
        WebServicesDescriptor webServicesDescriptor;
        try {
          // The companion WAR file does not exist yet, so getWarInternalClasspath returns null and
          // adds nothing to this classpath.
          classPath = getClassPath(outputEar, war, applicationXml).toString();
          webServicesDescriptor = null;
        } catch (URISyntaxException e) {
          throw new IOException("Could not determine classpath", e);
        }
        try {
          // The META-INF/ prefix makes the descriptors be read and written in the WAR's META-INF.
          // Passing the jar lets processWebServices look up session beans in its ejb-jar.xml.
          webServicesDescriptor = updateWebXml(war, "META-INF/", ejbJar);
        } catch (Exception e) {
          throw new IOException("Could not update web.xml", e);
        }
        // The new web module is registered under the context root declared in the proprietary
        // descriptor.
        String contextRoot = webServicesDescriptor
            .getProprietaryDescriptor().getContextRoot();
        applicationXml.addWebModule(warUri, contextRoot);
        try {
        if (generateTies) {
          Assembler
              .generateTies(tieSrc, warDir, classPath, null, ejbDir, false);
          EJBUpdater ejbUpdater = new EJBUpdater(warDir, ejbDir);
          // The EJB jar is repacked only when the updater reports that it added interfaces.
          if (ejbUpdater.addHomeAndRemoteInterfaces()) {
            JarUtils.createNewJar(ejbDir, "", ejbJar, false);
          }
        }
        } catch (Exception e) {
          throw new IOException("Could not generate ties", e);
        }
        // Both descriptors written under META-INF are moved to WEB-INF before the WAR is packed.
        File src = new File(war.getDir(), "META-INF/standard-webservices.xml");
        FileUtils.copyFile(src, new File(war.getDir(),
            "WEB-INF/standard-webservices.xml"));
        src.delete();
        
        src = new File(war.getDir(), "META-INF/oracle-webservices.xml");
        FileUtils.copyFile(src, new File(war.getDir(),
            "WEB-INF/oracle-webservices.xml"));
        src.delete();
        

        JarUtils.createNewJar(war.getDir(), "", war.getFile(), false);
      }
    }
  }

  /**
   * Copies the whole EJB META-INF into the WAR's META-INF. It then deletes the two web-services
   * descriptors on the EJB side and repacks the EJB directory into the archive's file, so the
   * descriptors remain only in the companion WAR.
   */
  private void copyDDsAndUpdateEjb(Archive ejbArchive, File warDir)
      throws IOException {
    File metaInf = new File(ejbArchive.getDir(), "META-INF");
    File warMetaInf = new File(warDir, "META-INF");
    FileUtils.copyDir(metaInf, warMetaInf);
    File ows = new File(metaInf, "oracle-webservices.xml");
    ows.delete();
    File wsxml = new File(metaInf, "webservices.xml");
    wsxml.delete();
    JarUtils.createNewJar(ejbArchive.getDir(), "", ejbArchive.getFile(), false);
  }

  /**
   * Every module listed in application.xml is unpacked in turn into the shared output/war
   * directory. That directory is removed after each module so that the next one starts empty.
   */
  private void processWebModules(ApplicationXML applicationXml,
      Archive outputEar) throws IOException {
    List<Element> webModules = applicationXml.getWebModules();
    for (Element e : webModules) {
      String webUri = ApplicationXML.getChildElementValue(e, "web-uri");
      File warFile = new File(outputEar.getDir(), webUri);
      // A web module named in application.xml but absent from the EAR stops the whole run.
      if (!warFile.exists()) {
        throw new FileNotFoundException(warFile.getAbsolutePath());
      }
      // The WAR is both the source and the target, so the rebuilt module replaces the original
      // file inside the unpacked EAR.
      Archive war = new Archive(warFile, new File(output, "war"), warFile);
      JarUtils.extract(warFile, war.getDir());
      File webInf = new File(war.getDir(), "WEB-INF");
      if (!new File(webInf, "webservices.xml").exists()
          && !new File(webInf, "standard-webservices.xml").exists()) {
        // A web module with no web-services descriptor has nothing to pre-deploy and is left as is.
        FileUtils.rmDir(war.getDir());
        continue;
      }
      try {
        StringBuffer classpath = getClassPath(outputEar, war, applicationXml);
        if (generateTies) {
          Assembler.generateTies(new File(output, "tie"), war.getDir(),
              classpath.toString(), null, false);
        }
        // The WEB-INF/ prefix and a null EJB jar mean that no ejb-jar.xml is consulted and the
        // inner updateWebXml writes no descriptors.
        updateWebXml(war, "WEB-INF/", null);
      } catch (Exception e1) {
        throw new IOException("Could not update web.xml", e1);
      }
      JarUtils.createNewJar(war.getDir(), "", war.getFile(), false);
      FileUtils.rmDir(war.getDir());
    }
  }

  /**
   * Makes standard-webservices.xml the descriptor, loads it together with the proprietary one,
   * rewrites web.xml and returns the possibly changed descriptor.
   */
  private WebServicesDescriptor updateWebXml(Archive war,
      String metadataPrefix, File ejbJar) throws Exception {
    InputStream webservicesXML = getWebServicesXMLInputStream(war,
        metadataPrefix);
    // The flag is cleared before processing, so a value left from an earlier module cannot trigger
    // a rewrite; oracle-webservices.xml is rewritten only when processWebServices reports a
    // changed endpoint.
    rewriteOracleWebServices = false;
    WebServicesDescriptor desc = getWebServicesDescriptor(war,
        metadataPrefix, webservicesXML);
    desc = updateWebXml(desc, war, ejbJar, metadataPrefix);
    if (rewriteOracleWebServices == true) {
      File oracleWebservicesFile = getOracleWebservicesFile(war,
          metadataPrefix);
      desc.getProprietaryDescriptor().writeToFile(
          oracleWebservicesFile);
    }    
    return desc;
  }

  /**
   * Turns the port components into servlets in web.xml, then collapses duplicate ejb-refs and
   * prints web.xml back to its file.
   */
  private WebServicesDescriptor updateWebXml(WebServicesDescriptor desc, Archive war, File ejbJar, String metadataPrefix)
      throws Exception {
    Collection<WebService> webServices = desc.getWebServices();
    File webXmlFile = new File(war.getDir(), "WEB-INF/web.xml");
    WSAWarModule webxml = new WSAWarModule(webXmlFile, true);
    rewriteOracleWebServices = processWebServices(webServices, webxml, getEjbDocument(ejbJar));
    if (ejbJar != null) {
      // For an EJB companion WAR both descriptors are rewritten, because links and endpoints were
      // changed in memory.
      desc.getStandardDescriptor().writeToFile(
          new File(war.getDir(), metadataPrefix + "standard-webservices.xml"));
      desc.getProprietaryDescriptor().writeToFile(
          new File(war.getDir(), metadataPrefix + "oracle-webservices.xml"));
    }
    List<EJBRef> ejbRefs = webxml.getEjbRefs();
    List<String> names  = new Vector<String>();
    List<String> duplicateNames  = new Vector<String>();
    Map<String, EJBRef> uniqueRefs = new HashMap<String, EJBRef>();
    // The map keeps one reference per name and the last one read wins; refs named A, B, A leave
    // the second A and B.
    for (EJBRef ejbRef: ejbRefs) {
      String name = ejbRef.getName();
      if (names.contains(name)) {
        if (!duplicateNames.contains(name)) {
          duplicateNames.add(name);
        }
        continue;
      }
      uniqueRefs.put(name,ejbRef);
    }
    // The surviving refs are re-added in the map's iteration order, which need not match their
    // order in web.xml.
    webxml.removeAllEjbRefs();
    Collection<EJBRef> values = uniqueRefs.values();
    for (EJBRef ejbRef : values) {
      webxml.addEJBRef(ejbRef);
    }
    webxml.print(webXmlFile);
    return desc;
  }

  /**
   * The proprietary descriptor is optional and is passed as null when absent. Both streams are
   * closed here, including the standard one opened by the caller.
   */
  private WebServicesDescriptor getWebServicesDescriptor(Archive war,
      String metadataPrefix, InputStream webservicesXML) throws Exception {
    File oracleWebservicesFile = getOracleWebservicesFile(war, metadataPrefix);
    InputStream oracleWebServicesXML = null;
    if (oracleWebservicesFile.exists()) {
      oracleWebServicesXML = new FileInputStream(oracleWebservicesFile);
    }
    WebServicesDescriptor desc = new WebServicesDescriptor(webservicesXML,
        oracleWebServicesXML);
    webservicesXML.close();
    if (oracleWebServicesXML != null) {
      oracleWebServicesXML.close();
    }
    return desc;
  }

  private File getOracleWebservicesFile(Archive war, String metadataPrefix) {
    File oracleWebservicesFile = new File(war.getDir(), metadataPrefix
        + "oracle-webservices.xml");
    return oracleWebservicesFile;
  }
  
  /**
   * Builds the tie-generation classpath in this order: each EJB module jar in the unpacked EAR,
   * the EAR's internal classpath, the WAR's internal classpath, the constructor's classpath and
   * the JVM's own class path. With earDir /out/ear and EJB modules a.jar and b.jar on Unix, it
   * begins "/out/ear/a.jar:/out/ear/b.jar:".
   */
  private StringBuffer getClassPath(Archive outputEar, Archive war, ApplicationXML applicationXml) throws URISyntaxException {
    List<URL> list = ApplicationClasspathUtil.getEarInternalClasspath(outputEar.getDir());
    StringBuffer classpath = new StringBuffer();
    List<String> ejbModules = applicationXml.getEjbModules();
    String earDir = outputEar.getDir().getAbsolutePath();
    for (String ejbModule : ejbModules) {
      classpath.append(earDir);
      classpath.append(File.separator);
      classpath.append(ejbModule);
      classpath.append(File.pathSeparator);
    }
    addUrlListToClasspath(list, classpath);
    list = getWarInternalClasspath(war);
    addUrlListToClasspath(list, classpath);
    classpath.append(this.classpath);
    classpath.append(File.pathSeparator);
    classpath.append(System.getProperty("java.class.path"));
    return classpath;
  }

  /**
   * An existing standard-webservices.xml is kept; otherwise webservices.xml is copied to that
   * name. In both cases webservices.xml is deleted, and the returned stream is closed by
   * getWebServicesDescriptor.
   */
  private InputStream getWebServicesXMLInputStream(Archive war,
      String suffix) throws IOException {
    File altWsXmlFile = new File(war.getDir(), suffix + "standard-webservices.xml");
    File wsXmlFile = new File(war.getDir(), suffix + "webservices.xml");
    if (!altWsXmlFile.exists()) {
      FileUtils.copyFile(wsXmlFile, altWsXmlFile);
    }
    wsXmlFile.delete();
    InputStream webservicesXML = new FileInputStream(altWsXmlFile);
    return webservicesXML;
  }

  /**
   * Each port component ends up served by JAXRPCServlet. Its SEI and implementation are passed as
   * init parameters, and the web.xml model and the descriptor's links and endpoints are edited in
   * place.
   */
  private boolean processWebServices(Collection<WebService> webServices,
      WSAWarModule webxml, Document ejbDocument) throws IOException, SAXException, XSLException, EJBWebserviceValidationException {
    // Returned as true only when a servlet-linked endpoint has the EJB factory implementor type.
    boolean endpointModified = false;
    for (WebService ws : webServices) {
      List<PortComponent> portComponents = ws.getPortComponents();
      for (PortComponent pc : portComponents) {
        PortComponent.Link link = pc.getLink();
        if (link.isServletLink()) {
          // already linked to a servlet
          String servletName = link.getValue();
          WebServiceEndpoint endpoint = ws.getEndpointAssumingPCNIsServletName(servletName);
          if (EJBPlugin.EJB_FACTORY_TYPE.equals(endpoint.getImplementorType())) {
            // need to set the ejbVersion to 2.0
            endpoint.getImplementorParamMap().put("ejbVersion", "2.0");
            endpointModified = true;
          }

          // The servlet is looked up by name in web.xml. Its original class becomes the
          // ServiceImpl init parameter, and JAXRPCServlet takes its place.
          ServletImpl servlet = (ServletImpl) webxml.getServlet(servletName);
          String impl = servlet.getServletClass();
          servlet.setServletClass("oracle.j2ee.ws.server.JAXRPCServlet");
          servlet.addInitParam("oracle.webservices.jaxrpc.ServiceInterface", pc.getSei());
          servlet.addInitParam("oracle.webservices.jaxrpc.ServiceImpl", impl);
          webxml.updateServlet(servlet);
          continue;
        }
        // A link that is not a servlet link holds an EJB name. A servlet named after the port
        // component is created, the link is turned into a servlet link to it, and the endpoint is
        // switched to the EJB factory with that name as its JNDI name.
        String servletName = pc.getName();
        ServletImpl servlet = new ServletImpl();
        servlet.setLoadOnStartup("1");
        servlet.setServletName(servletName);
        String impl = link.getValue();
        link.setServletLink();
        link.setValue(pc.getName());
        servlet.setServletClass("oracle.j2ee.ws.server.JAXRPCServlet");
        servlet.addInitParam("oracle.webservices.jaxrpc.ServiceInterface", pc.getSei());
        servlet.addInitParam("oracle.webservices.jaxrpc.ServiceImpl", impl);
        webxml.addServlet(servlet);
        // The lookup by port component name works because that name was just given to the servlet.
        WebServiceEndpoint endpoint = ws.getEndpointAssumingPCNIsServletName(servletName);
        endpoint.setImplementorType(EJBPlugin.EJB_FACTORY_TYPE);
        Map<String, String> implementorParamMap = endpoint.getImplementorParamMap();
        implementorParamMap.put(EJBPlugin.EJB_JNDI_NAME, impl);
        webxml.addServletMapping(servletName, endpoint
            .getEndpointAddressSubContextUri());
        // An ejb-ref is added only when web.xml has none with this name and an ejb-jar.xml was
        // given. Each session bean whose ejb-name matches adds one reference.
        if (webxml.getEjbRef(impl) == null) {
          // ejbRef isn't present - add one
          if (ejbDocument != null) {
            NodeList nodes = EJBPlugin.getSessionNodes(ejbDocument);
            for (int j = 0; j < nodes.getLength(); j++) {
              XMLNode node = (XMLNode) nodes.item(j);
              if (XMLUtil.valueOf(node, "ejb-name").equals(impl)) {
                EJBRef ejbRef = getEjbRef(node, impl);
                webxml.addEJBRef(ejbRef);
              }
            }
          }
        }
      }
    }
    return endpointModified;
  }

  /**
   * Parses the ejb-jar.xml of the given ejb jar.
   * @param ejbJar
   * @return null if ejbJar is null
   * @throws IOException
   * @throws EJBWebserviceValidationException
   */
  public Document getEjbDocument(File ejbJar) throws IOException, EJBWebserviceValidationException {
    Document document = null;
    InputStream in = null;
    JarFile jarFile = null;
    if (ejbJar == null) {
      return null; // not a ejb jar project
    }
    try {
      EJBPlugin.Streams streams = EJBPlugin.getEjbJarXmlInputStream(ejbJar);
      in = streams.getEjbJarXml();
      jarFile = streams.getJarFile();
      document = EJBPlugin.getDocument(in);
    } catch (SAXException e) {
      VerifyResult result = new VerifyResult(false);
      result.setKey("OWS-00422");
      result.setArgs(new Object[] { ejbJar.getAbsolutePath() });
      throw new EJBWebserviceValidationException(result);
    } finally {
      // The stream and the jar file are closed whether parsing succeeded or not.
      if (in != null) {
        in.close();
      }
      if (jarFile != null) {
        jarFile.close();
      }
    }
    return document;
  }


  /**
   * Builds an EJB 2.0 Session reference whose name and link are the EJB name, taking the remote
   * and home interfaces from the session node.
   */
  private EJBRef getEjbRef(XMLNode node, String ejbName) throws EJBWebserviceValidationException {
    EJBRef ref = new EJBRef();
    // Stateful session beans cannot back an endpoint here and are rejected with OWS-00427.
    if (XMLUtil.valueOf(node, "session-type").equalsIgnoreCase("Stateful")) {
      VerifyResult result = new VerifyResult(false);
      result.setKey("OWS-00427");
      throw new EJBWebserviceValidationException(result);
    }
    ref.setType("Session");
    String ei = XMLUtil.valueOf(node, "service-endpoint");
    ref.setVersion("2.0");
    ref.setName(ejbName); //what happens when different WSs provide access to the same ejb? 
    String remote = XMLUtil.valueOf(node, "remote");
    if (ei == null || ei.length() == 0) {
      ei = remote;
    }
    ref.setRemote(remote);
    String home = XMLUtil.valueOf(node, "home");
    ref.setHome(home);
    ref.setLink(ref.getName());
    return ref;
  }  
 
  /**
   * Appends each URL as an absolute file path followed by the path separator. A null list adds
   * nothing, and a URL that is not a valid URI raises URISyntaxException.
   */
  private static void addUrlListToClasspath(List<URL> list, StringBuffer classpath)
      throws URISyntaxException {
    if (list != null) {
      for (URL url : list) {
        new File(url.toURI()).getAbsolutePath();
        classpath.append(new File(url.toURI()).getAbsolutePath());
        classpath.append(File.pathSeparator);
      }
    }
  }

  /**
   * Expects the input EAR and the output work directory. No output EAR is given, so the input EAR
   * is rewritten in place with ties generated, and any failure is rethrown unchecked.
   */
  public static void main(String args[]) {
    // input.ear output
    File input = new File(args[0]);
    File output = new File(args[1]);
    output.mkdirs();
    PreDeployer pd = new PreDeployer(input, output);
    try {
      pd.preDeploy();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Collects the Class-Path entries from the manifest, resolved against the unpacked directory,
   * then every library in the lib directory and then the classes directory. The manifest is read
   * from the packed file, while libraries and classes come from the unpacked directory; null is
   * returned when the archive is null or its file does not exist.
   */
  public static List<URL> getWarInternalClasspath(Archive war) {
    List<URL> list = new Vector<URL>();
    if (war == null) {
      return null;
    }
    if (!war.getFile().exists()) {
      return null;
    }
    JarFile warFile2 = null;
    try {
      warFile2 = new JarFile(war.getFile());
      Manifest manifest = warFile2.getManifest();
      if (manifest != null) {
        List<URL> warList = ApplicationClasspathUtil.getManifestClasspath(manifest, war.getDir().getAbsolutePath());
        if (warList != null) {
          list.addAll(warList);
        }
      }
      File libDir = new File(war.getDir(), ApplicationClasspathUtil.WAR_LIB);
      if (libDir.exists()) {
        File[] jars = ApplicationClasspathUtil.getLibClasspath(libDir);
        if ((jars != null) && (jars.length > 0)) {
          for (File f : jars) {
            list.add(f.toURL());
          }
        }
      }
      File warClasses = new File(war.getDir(), ApplicationClasspathUtil.WAR_CLASSES);
      if (warClasses.exists()) {
        list.add(warClasses.toURL());
      }
    } catch (Exception e) {
      AssemblerMessages.warningClasspathSetupFailure(war.getDir()
          .getAbsolutePath(), e);
    } finally {
      if (warFile2 != null) {
        try {
          warFile2.close();
        } catch (IOException ioe) {
          // A failure to close the jar is logged only at FINE and does not change the result.
          if (AssemblerMessages.isLoggable(Level.FINE)) {
            AssemblerMessages.getLogger().log(Level.FINE, ioe.getMessage(),
                ioe);
          }
        }
      }
    }
    return list;
  }

}
