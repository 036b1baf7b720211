/*
 * Builds a J2EE EAR from a parsed web-service deployment descriptor. The constructor passes the
 * web-service root to parseDeploymentMainNode. That method reads the top-level settings, options
 * and datasource names, then each kind of service element, turning each service into a config
 * object in services and collecting resource locations into sourcePath. toEAR then builds a
 * temporary directory tree and copies the collected resources into it. It generates web.xml
 * servlet, mapping, resource-ref and ejb-ref fragments for each service, writes index.html, jars
 * the web directory into a war, writes application.xml and jars everything to destPath.
 * warContextMap, datasourceJNDI and resRefsSet are shared between the parsing and assembly steps,
 * so toEAR must follow construction.
 */
package oracle.j2ee.ws.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances keep per-run state: toEAR clears datasourceJNDI and leaves names in resRefsSet, so a
 * second toEAR call on the same instance would emit neither the top-level datasource refs nor any
 * resource-ref already written.
 */
public class WsAssemblerConfig {

  /**
   * Written right after the XML declaration of the generated application.xml in
   * createApplicationXML.
   */
  private static final String APPLICATION_XML_DTD = "<!DOCTYPE application PUBLIC '-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN' 'http://java.sun.com/dtd/application_1_3.dtd'>";
  /**
   * Doctype written after the XML declaration of the web.xml that toEAR generates.
   */
  private static final String WEB_XML_DTD = "<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>";
  
  /**
   * Joined with appName when no display-name is given, so appName "ws.ear" yields "Web Services -
   * ws.ear".
   */
  private static final String DEFAULT_DISPLAY_NAME_PREFIX = "Web Services - ";
  /**
   * Joined with appName when no description is given, so appName "ws.ear" yields "Oracle Web
   * Service ws.ear".
   */
  private static final String DEFAULT_DESCRIPTION = "Oracle Web Service ";
  
  /**
   * getWebAppFile appends this to the stem of appName plus underscores, so "ws.ear" gives
   * "ws_web.war".
   */
  public static final String WS_WEB_SUFFIX = "web.war";
  
  /**
   * Written as res-auth in every resource-ref produced by appendResourceRefs.
   */
  public static final String RES_AUTH = "Container";

  // contains the locations of all the Jars which contain the classes,wars 
  // & resources of services which have been specified by prefixing them with
  // path in the source (web-service.xml)
   public Vector sourcePath;
  /**
   * Its last path component becomes appName, and toEAR creates its parent directories if they are
   * missing.
   */
  private String destPath; // destination location for the .ear file
  /**
   * The default is overwritten by parseDeploymentMainNode with the trimmed temporary-directory
   * value, which is empty when the element is missing; getRootLevelFault reports an empty value.
   */
  private String tempDir = ".";
  private String displayName;
  private String description;
  /**
   * Unlike the other top-level values this is not trimmed; it is the fallback context root and
   * part of servlet names and index links.
   */
  private String context;
  private String appName;
  /**
   * Set during toEAR by the first Java service whose class is serializable and does not live in a
   * war; it then adds distributable to web.xml.
   */
  private boolean distributable = false;
  /**
   * Set by parseJmsNode, and it lifts the requirement in getRootLevelFault that sourcePath be
   * non-empty.
   */
  private boolean isJMS = false ;

  // datasource-JNDI-name values given at the top level of web-service.xml
  private Vector datasourceJNDI; 
  /**
   * Maps a war file name, without directories, to its context root; filled from contextroot
   * options and from an existing application.xml, and read for classes found in wars and for the
   * modules in application.xml.
   */
  private HashMap warContextMap; //war files names/context
  /**
   * Names already written as resource-ref across all services and buffers; each name is emitted
   * once, with the type from the first call that used it.
   */
  private HashSet resRefsSet = new HashSet();

  /**
   * Filled in parse order, which is by element kind rather than document order; toEAR walks it to
   * build the web application.
   */
  protected Vector services = new Vector(5);

  /**
   * Expects the document root to be a web-service element, whose contents drive all later parsing.
   */
  public WsAssemblerConfig(XMLDocument dom)
                throws InstantiationException, XSLException,
                       SAXException, IOException, ClassNotFoundException {
    // The collections must exist before parsing, because the parse methods append to them.
    datasourceJNDI = new Vector(5);
    sourcePath = new Vector(5);
    warContextMap = new HashMap(5);

    XMLNode mainNode = null;
    mainNode = (XMLNode)dom.selectSingleNode("web-service");
    parseDeploymentMainNode(mainNode);
  }


  /**
   * Reads scalar settings first, so tempDir is known before jar generation, then options, then
   * datasource names, then services grouped by element kind in a fixed order. For example, a
   * stateless-java-service placed before a stateless-stored-procedure-java-service in the file
   * still comes after it in services.
   */
  void parseDeploymentMainNode(XMLNode node)
    throws XSLException, IOException, ClassNotFoundException {

    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("parse.top.elements"));
    }
    String temp = "";

    // A missing element yields an empty XPath string value, so these fields end up empty rather
    // than null.
    displayName = node.valueOf("display-name").trim();
    description = node.valueOf("description").trim();
    destPath = node.valueOf("destination-path").trim();
    // Only the file name is kept; "out/apps/ws.ear" gives appName "ws.ear".
    appName = new File(destPath).getName();
    
    tempDir = node.valueOf("temporary-directory").trim();
    context = node.valueOf("context");

    NodeList nl = null;
    // Options come before services so that source paths and war context mappings are known ahead
    // of service parsing.
    nl = node.selectNodes("option");
    int lim = nl.getLength();

    for (int x = 0; x < lim; x++) {
      parseOptionalNode(nl.item(x));

    }
    // The union matches both spellings; empty entries are skipped, and duplicates are kept here
    // but later removed by appendResourceRefs.
    nl = node.selectNodes("datasource-JNDI-name|datasource-jndi-name");
    int lim1 = nl.getLength();
    for (int x = 0; x < lim1; x++) {
      if (!(temp = ((XMLElement)nl.item(x)).getText()).equals(""))
          datasourceJNDI.add(temp);
    }

    // The three database service kinds and the plain stateless kind all go through
    // parseStatelessJavaNode, which picks the config subtype from the element name.
    nl = node.selectNodes("stateless-stored-procedure-java-service");
    int lim2 = nl.getLength();
    for (int x = 0; x < lim2; x++) {
      parseStatelessJavaNode(nl.item(x));
    }

    nl = node.selectNodes("stateless-sqlstatement-java-service");
    int lim3 = nl.getLength();
    for (int x = 0; x < lim3; x++) {
      parseStatelessJavaNode(nl.item(x));
    }

    nl = node.selectNodes("stateless-callin-java-service");
    int lim4 = nl.getLength();
    for (int x = 0; x < lim4; x++) {
      parseStatelessJavaNode(nl.item(x));
    }

    nl = node.selectNodes("stateless-java-service");
    int lim5 = nl.getLength();
    for (int x = 0; x < lim5; x++) {
      parseStatelessJavaNode(nl.item(x));
    }

    // Both spellings are accepted and handled identically.
    nl = node.selectNodes("stateful-java-service|statefull-java-service");
    int lim6 = nl.getLength();
    for (int x = 0; x < lim6; x++) {
      parseStatefullJavaNode(nl.item(x));
    }

    nl = node.selectNodes("stateless-session-ejb-service");
    int lim7 = nl.getLength();
    for (int x = 0; x < lim7; x++) {
      parseStatelessSessionEjbNode(nl.item(x));
    }

    nl = node.selectNodes("jms-doc-service");
    int lim8= nl.getLength();
    for (int x = 0; x < lim8; x++) {
       parseJmsNode(nl.item(x));
    }

  }

  /**
   * Only options that carry a name attribute are considered. A source-path option adds its trimmed
   * text to sourcePath, and any named option whose text ends in .war also records a context
   * mapping if it has contextroot. For example, text "lib/app.war" with contextroot "/x" maps
   * "app.war" to "/x".
   */
  void parseOptionalNode(Node node) {
    if(WsAssembler.DEBUG)
             System.out.println(Localizer.getString("parse.misc.elements","optional"));
    // isBlank is true for an element with at most one child and empty text, and it has already
    // printed a warning.
    if (isBlank(node))
      return;
    String attribName = "";
    String textValue = "";
    if (((Element)node).hasAttribute("name")) {
      textValue = ((XMLNode)node).getText().trim();
      attribName = ((Element)node).getAttribute("name");
      if (attribName.equals("source-path")) {
        sourcePath.add(textValue);
      }

      // check if the resource is a war and store service to context mapping
      if (textValue.endsWith(".war")) {
        if (((Element)node).hasAttribute("contextroot")) {
          String contextRoot = ((Element)node).getAttribute("contextroot");
          // The separator is '/' when the text contains one and a backslash otherwise; the first
          // token ending in .war becomes the map key.
          int idx = textValue.indexOf("/");
          String lookFor = "\\";
          if (idx > -1)
              lookFor = "/";
          for (StringTokenizer st = new StringTokenizer(textValue,lookFor);
                       st.hasMoreElements(); ) {
              String warFileName = (String) st.nextElement();
              if (warFileName.endsWith(".war")) {
                  warContextMap.put(warFileName,contextRoot);
                  break;
              }
          }
        }
        else {
          // Without contextroot the war gets only a warning and later falls back to context.
          System.out.println(Localizer.getWarnString("war.no.context",textValue));
        }
      }

    }
  }


  /**
   * The config subtype is chosen first. The three database element names give a DB config; a
   * message-style of doc or document, ignoring case, gives a doc config; anything else gives the
   * plain config. Children are then matched by name, and unknown names or text nodes are ignored.
   * A repeated child overwrites the earlier value, while resource children append to the shared
   * sourcePath. The config is validated before it is added to services.
   */
  void parseStatelessJavaNode(Node node) throws XSLException, IOException, ClassNotFoundException {
    if (WsAssembler.DEBUG) {
      System.out.print(Localizer.getString("parse.misc.elements",node.getNodeName()));
    }
    StatelessJavaServiceConfig config;
    if(node.getNodeName().equals("stateless-stored-procedure-java-service") || node.getNodeName().equals("stateless-sqlstatement-java-service") || node.getNodeName().equals("stateless-callin-java-service")) {
       config = new StatelessJavaDBServiceConfig();
    }else if(((XMLNode)node).valueOf("message-style").equalsIgnoreCase("doc") || ((XMLNode)node).valueOf("message-style").equalsIgnoreCase("document"))
    {
       config = new StatelessJavaDocServiceConfig();
    }else{
       config = new StatelessJavaServiceConfig();
    }
    NodeList nodes = node.getChildNodes();
    String nodeName = null;
    // Stays null unless a jar-generation child is present; a later one replaces an earlier one.
    DBJarGenParams jargenPars = null;
    boolean isJavaResource = false; // Indicates java resource is used
    for (int i = 0; i < nodes.getLength(); i++) {
      if (!isBlank(nodes.item(i))) {
        nodeName = nodes.item(i).getNodeName();
        XMLNode childNode = (XMLNode) nodes.item(i);
        if (nodeName.equals("interface-name")) {
          config.interfaceName = childNode.getText();
        }
        else if (nodeName.equals("class-name")) {
          config.className = childNode.getText();
        }
        else if (nodeName.equals("uri")) {
          config.uri = childNode.getText();
        }
        else if (nodeName.equals("accept-untyped-request")) {
          config.untypedRequests = childNode.getText();
        }
        else if ((nodeName.equalsIgnoreCase("database-JNDI-name")) &&
                 (config instanceof StatelessJavaDBServiceConfig)) {
          ((StatelessJavaDBServiceConfig)config).databaseJndiName =
              childNode.getText();
        }
        else if (nodeName.equals("java-resource")) {
          isJavaResource = true;
          // Resource locations go to the shared sourcePath, which toEAR copies once for all
          // services, not to the config itself.
          sourcePath.addElement(childNode.getText());
        }
        else if (nodeName.equals("ejb-resource")) {
          sourcePath.addElement(childNode.getText());
        }
        else if (nodeName.equals("jar-generation")) {
          jargenPars = parseJargenNode(nodes.item(i));
        }

      }
    }

    // A generated jar is incompatible with an explicit interface name, class name or
    // java-resource, and each of these raises a RuntimeException with a localized message.
    if (jargenPars != null) {
      if (config.interfaceName != null)
        throw new RuntimeException(Localizer.getString("spws.interface.conflict",config.interfaceName));
      if (config.className != null)
        throw new RuntimeException(Localizer.getString("spws.class.conflict",config.className));
      if (isJavaResource)
        throw new RuntimeException(Localizer.getString("spws.javares.jar.conflct"));

      // Generation runs immediately during parsing, before validation, and receives the config and
      // the shared sourcePath.
      new DBJarGenerator(jargenPars,
                              (StatelessJavaDBServiceConfig)config,
                              sourcePath).doIt();
    }

    // Validation happens only after all children are read; a non-empty fault aborts the
    // constructor through throwFault.
    throwFault(config.getFault());

    services.add(config);
    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("for.element",
          "class " + config.className));
    }
  }

  /**
   * Copies each known child into a DBJarGenParams, with method-name values accumulating. Inside
   * sql-statement every child element contributes its name and statement children, and the two
   * lists are paired by position, so the i-th name goes with the i-th statement. A later
   * sql-statement element replaces the arrays set by an earlier one.
   */
  DBJarGenParams parseJargenNode(Node node) {
    DBJarGenParams jargenPars = new DBJarGenParams();
    NodeList nodes = node.getChildNodes();
    String nodeName = null;
    for (int i = 0; i < nodes.getLength(); i++) {
      if (!isBlank(nodes.item(i))) {
        nodeName = nodes.item(i).getNodeName();
        XMLNode childNode = (XMLNode) nodes.item(i);

        if (nodeName.equals("schema")) {
          jargenPars.setSchema(childNode.getText());
        } else if (nodeName.equals("db-url")) {
          jargenPars.setDbUrl(childNode.getText());
        } else if (nodeName.equals("prefix")) {
          jargenPars.setPrefix(childNode.getText());
        } else if (nodeName.equals("method-name")) {
          jargenPars.addMethod(childNode.getText());
        } else if (nodeName.equalsIgnoreCase("db-pkg-name")) {
          jargenPars.setDbPkgName(childNode.getText());
        } else if (nodeName.equalsIgnoreCase("db-java-name")) {
          jargenPars.setJavaCallinName(childNode.getText());
        } else if ((nodeName.equalsIgnoreCase("sql-statement"))) {
            Vector names = new Vector();
            Vector stmts = new Vector();
            NodeList ops = childNode.getChildNodes();
            for (int ii = 0; ii < ops.getLength() ; ii++) {
              XMLNode op = (XMLNode) ops.item(ii);
              NodeList opNodes = op.getChildNodes();
              for (int iii = 0 ; iii < opNodes.getLength() ; iii++) {
                XMLNode opNode = (XMLNode) opNodes.item(iii);
                String opNodeName = opNode.getNodeName();
                if (opNodeName.equals("name"))
                   names.addElement(opNode.getText());
                if (opNodeName.equals("statement"))
                   stmts.addElement(opNode.getText());
              }
            }
           if (WsAssembler.DEBUG)
              if (names.size() > 0)
                 for (int ii=0 ; ii < names.size() ; ii++)
                     System.out.println("sql-statement." + names.elementAt(ii) +
                         ": " + stmts.elementAt(ii));
           // Both arrays are filled by the index of names, which relies on each name having a
           // matching statement.
           String[] nameArr = new String[names.size()];
           String[] stmtArr = new String[stmts.size()];
           for (int ii = 0 ;ii < names.size() ; ii++ ) {
             nameArr[ii] = (String)names.elementAt(ii);
             stmtArr[ii] = (String)stmts.elementAt(ii);
           }
           jargenPars.setSqlStmtNames(nameArr);
           jargenPars.setSqlStmts(stmtArr);
        }
      }
    }
    // tempDir is already final here because parseDeploymentMainNode reads temporary-directory
    // before any service element.
    jargenPars.setTempDir(tempDir);
    return jargenPars;
  }

  /**
   * Chooses the doc subtype when message-style is doc or document, ignoring case, and otherwise
   * the plain stateful config. It then reads the children the same way as the stateless parser,
   * adding scope and session-timeout through setters, and has no jar generation or database field.
   * Resource children again append to the shared sourcePath.
   */
  void parseStatefullJavaNode(Node node) throws XSLException{
    if (WsAssembler.DEBUG) {
      System.out.print(Localizer.getString("parse.misc.elements",node.getNodeName()));
    }
    StatefullJavaServiceConfig config;
    if(((XMLNode)node).valueOf("message-style").equalsIgnoreCase("doc") || ((XMLNode)node).valueOf("message-style").equalsIgnoreCase("document")){
       config = new StatefullJavaDocServiceConfig();
    }else{
       config = new StatefullJavaServiceConfig();
    }
    NodeList nodes = node.getChildNodes();
    String nodeName = null;
    for (int i = 0; i < nodes.getLength(); i++) {
      if (!isBlank(nodes.item(i))) {
        nodeName = nodes.item(i).getNodeName();
        XMLNode childNode = (XMLNode) nodes.item(i);
        if (nodeName.equals("interface-name")) {
          config.interfaceName = childNode.getText();
        }
        else if (nodeName.equals("class-name")) {
          config.className = childNode.getText();
        }
        else if (nodeName.equals("scope")) {
          config.setScope(childNode.getText());
        }
        else if (nodeName.equals("uri")) {
          config.uri = childNode.getText();
        }
        else if (nodeName.equals("session-timeout")) {
          config.setSessionTimeout(childNode.getText());
        }
        else if (nodeName.equals("java-resource")) {
            sourcePath.addElement(childNode.getText());
        }
        else if (nodeName.equals("ejb-resource")) {
            sourcePath.addElement(childNode.getText());
        }
        else if(nodeName.equals("accept-untyped-request")) {
          config.untypedRequests = childNode.getText();
        }
      }
    }

    // Invalid configs stop parsing with the config's fault text before the service is recorded.
    throwFault(config.getFault());

    services.add(config);
    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("for.element",
                                             "class " + config.className));
    }
  }

  /**
   * Both path and ejb-resource children go into the shared sourcePath rather than onto the config.
   * Only uri, ejb-name and accept-untyped-request are stored on the config, which is then
   * validated and added.
   */
  void parseStatelessSessionEjbNode(Node node) {
    if (WsAssembler.DEBUG) {
      System.out.print(Localizer.getString("parse.misc.elements",node.getNodeName()));
    }
    StatelessSessionEjbServiceConfig config =
            new StatelessSessionEjbServiceConfig();
    NodeList nodes = node.getChildNodes();
    String nodeName = null;
    for (int i = 0; i < nodes.getLength(); i++) {
       if (!isBlank(nodes.item(i))) {
           nodeName = nodes.item(i).getNodeName();
           XMLNode childNode = (XMLNode) nodes.item(i);
           if (nodeName.equals("path")) {
              sourcePath.addElement(childNode.getText());
           }
           else if (nodeName.equals("uri")) {
               config.uri = childNode.getText();
           }
           else if (nodeName.equals("ejb-name")) {
               config.ejbName = childNode.getText();
           }
           else if (nodeName.equals("ejb-resource")) {
               sourcePath.addElement(childNode.getText());
           }
           else if (nodeName.equals("accept-untyped-request")) {
              config.untypedRequests = childNode.getText();
           }

       }
    }

    // Validation happens before the service is added, so an invalid EJB service never reaches
    // toEAR.
    throwFault(config.getFault());

    services.add(config);
    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("for.element",
                                             "ejb " + config.ejbName));
    }
    if (WsAssembler.DEBUG) {
      System.out.println("for ejb " + config.ejbName);
    }
  }

  /**
   * Marks the document as containing JMS before reading children, then copies each recognized
   * child's text into the matching string field. Only the reply-to connection factory name is
   * matched ignoring case, and java-resource children go into sourcePath.
   */
  void parseJmsNode(Node node) {
    if (WsAssembler.DEBUG) {
      System.out.print(Localizer.getString("parse.misc.elements",node.getNodeName()));
    }
    JMSDocServiceConfig config =
            new JMSDocServiceConfig();
    isJMS = true ;
    NodeList nodes = node.getChildNodes();
    String nodeName = null;
    for (int i = 0; i < nodes.getLength(); i++) {
       if (!isBlank(nodes.item(i))) {
           nodeName = nodes.item(i).getNodeName();
           XMLNode childNode = (XMLNode) nodes.item(i);
           if (nodeName.equals("uri")) {
               config.uri = childNode.getText();
           }
           else if (nodeName.equals("connection-factory-resource-ref")) {
               config.connection_factory = childNode.getText();
           }
           else if (nodeName.equals("topic-resource-ref")) {
               config.topic = childNode.getText();
           }
           else if (nodeName.equals("queue-resource-ref")) {
               config.queue = childNode.getText();
           }
           else if (nodeName.equalsIgnoreCase("reply-to-connection-factory-resource-ref")) {
               config.reply_to_connection_factory = childNode.getText();
           }
           else if (nodeName.equals("reply-to-topic-resource-ref")) {
               config.reply_to_topic = childNode.getText();
           }
           else if (nodeName.equals("reply-to-queue-resource-ref")) {
               config.reply_to_queue = childNode.getText();
           }
           else if (nodeName.equals("jms-priority")) {
               config.jms_priority = childNode.getText();
           }
           else if (nodeName.equals("jms-delivery-mode")) {
               config.jms_delivery_mode = childNode.getText();
           }
           else if (nodeName.equals("jms-expiration")) {
               config.jms_expiration = childNode.getText();
           }
           else if (nodeName.equals("jms-message-type")) {
               config.jms_message_type = childNode.getText();
           }
           else if (nodeName.equals("operation")) {
               config.operation = childNode.getText();
           }
           else if (nodeName.equals("receive-timeout")) {
               config.receive_timeout = childNode.getText();
           }
           else if (nodeName.equals("topic-subscription-name")) {
               config.topic_subscription_name = childNode.getText();
           }
           else if (nodeName.equals("java-resource")) {
               sourcePath.addElement(childNode.getText());
           }
       }
    }

    // Invalid configs stop parsing with the config's fault text before the service is recorded.
    throwFault(config.getFault());

    services.add(config);
    if (WsAssembler.DEBUG) {
      System.out.println("for jms ");
    }
  }

  /**
   * Fills in and caches the default on first use, so later calls return the same value even if
   * appName would change.
   */
  String getDisplayName() {
    if (displayName == null || displayName.equals(""))
        displayName = DEFAULT_DISPLAY_NAME_PREFIX + appName;
    return displayName;
  }

  /**
   * Like getDisplayName, stores the default in the field. Because parsing always leaves
   * description non-null, createApplicationXML always writes a description element.
   */
  String getDescription() {
    if (description == null || description.equals(""))
        description = DEFAULT_DESCRIPTION + appName;
    return description;
  }

  /**
   * Does nothing when no services were parsed, and stops on root-level faults before touching the
   * disk. The work tree is a random directory under tempDir holding META-INF and a random web
   * directory with WEB-INF/lib and WEB-INF/classes. Resources are copied in first, then contexts
   * are read, then web.xml and index.html are generated per service, the war is built,
   * application.xml is rewritten, and the tree is jarred to destPath.
   */
  void toEAR() throws IOException, InstantiationException, XSLException, SAXException {
    if (services.isEmpty()) {
        return;
    }

    if (WsAssembler.DEBUG) {
      System.out.print(Localizer.getString("commense.ear"));
    }
    throwFault(getRootLevelFault());

    File workDir = null;
    try {
        // Each mkdir result is checked, so an already existing directory or a permission failure
        // aborts with an IOException.
        workDir = FileUtils.getRandomDir(new File(tempDir));
        if (!workDir.mkdirs()) throw new IOException("Unable to create directory: " + workDir.getPath());
        File metaInfDir = new File(workDir, "META-INF");
        if (!metaInfDir.mkdir()) throw new IOException("Unable to create directory: " + metaInfDir.getPath());

        File webDir = FileUtils.getRandomDir(workDir);
        if (!webDir.mkdir()) throw new IOException("Unable to create directory: " + webDir.getPath());

        File webInfDir = new File(webDir, "WEB-INF");
        if (!webInfDir.mkdir()) throw new IOException("Unable to create directory: " + webInfDir.getPath());

        File libDir = new File(webInfDir, "lib");
        if (!libDir.mkdir()) throw new IOException("Unable to create directory: " + libDir.getPath());

        File classesDir = new File(webInfDir, "classes");
        if (!classesDir.mkdir()) throw new IOException("Unable to create directory: " + classesDir.getPath());

        if (WsAssembler.DEBUG) {
          System.out.println(Localizer.getString("temp.created"));
        }
        // Copying comes before updateContexts, so an application.xml brought in with the sources
        // is what gets read.
        if (!sourcePath.isEmpty()) {
          FileUtils.copySourcePathElement(sourcePath, classesDir, workDir,
                  libDir);
        }
        updateContexts(new File(metaInfDir, "application.xml"));
        // these are required for the web.xml
        StringBuffer servletElems = new StringBuffer();
        StringBuffer servletMappingElems = new StringBuffer();
        StringBuffer ejbRefElems = new StringBuffer();
        StringBuffer indexHtml = new StringBuffer();
        StringBuffer resRefElems = new StringBuffer();

        // begin the buffer for the input page
        indexHtml.append
                ("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head><body>" +
                    "<h2>" + getDisplayName() + "</h2><UL>\n\n");
        // Created lazily, only when at least one Java service is present, and shared by all of
        // them.
        HelperJavaService forJavaService = null;
        for (int i = 0; i < services.size(); i++) {
          if (services. elementAt(i) instanceof StatefullJavaServiceConfig) {
            if (forJavaService == null)
                forJavaService = new HelperJavaService(workDir, new File(tempDir));

            StatefullJavaServiceConfig config = (StatefullJavaServiceConfig)
                                             services.elementAt(i);
            copyLocalResources(config,classesDir,libDir,workDir);

            // Becomes 1 only for the service that first switches distributable on; every other
            // service gets no load-on-startup.
            int loadOnStartup = 0;
            PeekResult result;
              // Configs that are also StatelessJavaServiceConfig are inspected with false and the
              // rest with true.
              if (config instanceof StatelessJavaServiceConfig) {
                  result = forJavaService.peekIntoClass(config.className,
                            false);
              }else {
                  result = forJavaService.peekIntoClass(config.className,true);
              }
            // A class that cannot be found aborts assembly with a NullPointerException naming the
            // class.
            if (!result.getIsClassFound()) {
              throw new NullPointerException("class " + config.className +
                                             " not found");
            }
            else if (!distributable &&
                     !result.getPackageName().getName().
                     endsWith(".war") && result.getIsClassSerializable()) {
                distributable = true;
                loadOnStartup = 1 ;
            }

            // check the existence of the interface class
            if (config.interfaceName != null) {
              PeekResult resultInterface = forJavaService.peekIntoClass(config.
                  interfaceName,
                  false);
              if (!resultInterface.getIsClassFound())
                  System.out.println(Localizer.getWarnString("interface.not.found",config.interfaceName));
            }

            StringBuffer servletElemsLocal = new StringBuffer();
            StringBuffer servletMappingElemsLocal = new StringBuffer();
            StringBuffer ejbRefElemsLocal = new StringBuffer();
            StringBuffer resRefElemsLocal = new StringBuffer();
            // if the class is inside a war then write the edited web.xml
            if (result.getPackageName().getName().endsWith(".war")) {
              String warCtx = (String)warContextMap.
                  get(result.getPackageName().getName());
              if (warCtx == null)
                  warCtx = context;
              getWebXMLForJavaClass(config, servletElemsLocal,
                                    servletMappingElemsLocal, ejbRefElemsLocal,
                                     resRefElemsLocal,warCtx,loadOnStartup);
              String elems = servletElemsLocal.toString() +
                  servletMappingElemsLocal.toString() + ejbRefElemsLocal.toString()
                  + resRefElemsLocal.toString();
              File webXml = forJavaService.getEditedWebXml(result.getPackageName(),
                  elems);
              JarUtils.updateJar(result.getPackageName(),"WEB-INF",webXml);
              if (webXml == null) {
                throw new NullPointerException();
              }
              // The edited web.xml is a temporary file that is no longer needed once it has been
              // put into the war.
              webXml.delete();
              appendIndexHTML(indexHtml,warCtx,config);
            }
            else { // if the class does not reside in a war inside the ear
              // Services outside a war accumulate their fragments in the shared buffers that form
              // the generated web.xml.
              getWebXMLForJavaClass(config, servletElemsLocal,
                                    servletMappingElemsLocal, ejbRefElemsLocal,
                                     resRefElemsLocal, context,loadOnStartup);
              servletElems.append(servletElemsLocal.toString());
              servletMappingElems.append(servletMappingElemsLocal.toString());
              ejbRefElems.append(ejbRefElemsLocal.toString());
              resRefElems.append(resRefElemsLocal.toString());
              appendIndexHTML(indexHtml,context,config);
            }
          }
          else if (services.
                   elementAt(i) instanceof StatelessSessionEjbServiceConfig) {
            StatelessSessionEjbServiceConfig config =
                    (StatelessSessionEjbServiceConfig)
                    services.elementAt(i);
            // EJB fragments always go to the generated web.xml, and the EJB jar is looked up in
            // the work tree.
            copyLocalResources(config, classesDir, libDir, workDir);
            getWebXMLForEJB(config, servletElems, servletMappingElems,
                            ejbRefElems, resRefElems, workDir);
            appendIndexHTML(indexHtml,context,config);
          }
          else if (services.
                   elementAt(i) instanceof JMSDocServiceConfig) {
            JMSDocServiceConfig config =
                    (JMSDocServiceConfig)
                    services.elementAt(i);
            // JMS fragments always go to the generated web.xml under the top-level context.
            copyLocalResources(config, classesDir, libDir, workDir);
            getWebXMLForJMS(config, servletElems, servletMappingElems,
                            resRefElems);
            appendIndexHTML(indexHtml,context,config);
          }
        }

        // Create the web.xml
        StringBuffer webXml = new StringBuffer();
        webXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        webXml.append(WEB_XML_DTD + "\n\n<web-app>\n");
        if (distributable)
            webXml.append("<distributable/>\n");
        webXml.append(servletElems.toString());
        webXml.append(servletMappingElems.toString());
        webXml.append(
            "<welcome-file-list>\n  <welcome-file>index.html</welcome-file>\n</welcome-file-list>\n\n");
        webXml.append(resRefElems.toString());
        webXml.append(ejbRefElems.toString());
        webXml.append("</web-app>\n");
        FileUtils.writeToFile(new File(webInfDir, "web.xml"),webXml.toString());

        indexHtml.append("\n</UL></body></html>");
        FileUtils.writeToFile(new File(webDir,"index.html"),indexHtml.toString());

        // The war is named from appName with underscores added until the name is free in workDir,
        // so it does not overwrite a war copied from the sources.
        File wsWar = getWebAppFile(workDir);
        JarUtils.createNewJar(webDir, "", wsWar ,true);

        // always overwrite the application.xml
        File appFile = new File(metaInfDir,"application.xml");
        String appXml = createApplicationXML(workDir);
        FileUtils.writeToFile(appFile,appXml);

        // A destination without a parent directory is written relative to the working directory.
        File dest = new File(destPath).getParentFile();
        if (dest != null && !dest.exists()) {
          // Create the necessary directories
          if (!dest.mkdirs()) {
            throw new IOException("Unable to create directory: " + dest.getPath());
          }
        }
        JarUtils.createNewJar(workDir, "", new File(destPath), true);
        if (!workDir.delete()) throw new IOException("Unable to delete directory: " + workDir.getPath());
        if (WsAssembler.DEBUG)
          System.out.println(Localizer.getString("temp.deleted"));
    } finally {
      // In debug mode the temporary tree is kept for inspection; otherwise it is removed even when
      // assembly fails.
      if (!WsAssembler.DEBUG) {
        if (workDir != null && workDir.exists())
          FileUtils.rmDir(workDir);
      }
    }
  }

  /**
   * Only an element with at most one child and empty text counts as blank, and it gets a warning.
   * Text and comment nodes never count as blank, so whitespace between elements reaches the
   * callers, whose name checks simply skip it.
   */
  boolean isBlank(Node node) {
    if (node.getChildNodes().getLength() <= 1) {
      if ((((XMLNode) node).getText()).equals("")) {
        if (node.getNodeName().equals("#comment") ||
            node.getNodeName().equals("#text"))
          return false;
        System.out.println(Localizer.getString("element.left.blank",
                                               node.getNodeName()));
        return true;
      }
    }
    return false;
  }

  /**
   * The servlet name is prefix, locContext and uri joined; for example prefix "P", context "/ctx"
   * and uri "/calc" give "P/ctx/calc". The same name links the mapping, whose url-pattern is the
   * uri alone. Null init-param values are skipped. Top-level datasource refs are cleared after
   * first use, so only the first service that reaches any of the three web.xml builders carries
   * them. If that service's class lives in a war, they land in that war's web.xml.
   */
  void getWebXMLForJavaClass(StatefullJavaServiceConfig config,
                             StringBuffer servletElems,
                             StringBuffer servletMappingElems,
                             StringBuffer ejbRefElems,  StringBuffer resRefElems,
                             String locContext, int loadOnStartup) {

    //servlet elements
    servletElems.append("<servlet>\n");
    servletElems.append("  <servlet-name>" + config.getPrefixName() + locContext + config.uri + "</servlet-name>\n");
    servletElems.append("  <servlet-class>" + config.getServletClass() +
                        "</servlet-class>\n");
    appendInitParams(servletElems, "class-name", config.className);
    appendInitParams(servletElems, "interface-name", config.interfaceName);
    appendInitParams(servletElems, "scope", config.getScope());
    appendInitParams(servletElems, "accept-untyped-request",
                     config.untypedRequests);
    if (config instanceof StatelessJavaDBServiceConfig)
        appendInitParams(servletElems, "datasource-JNDI-name",
                     ((StatelessJavaDBServiceConfig)config).databaseJndiName);
    appendInitParams(servletElems, "session-timeout",
                     config.getSessionTimeout());
    // Any non-zero argument is written as 1.
    if (loadOnStartup != 0)
        servletElems.append("  <load-on-startup>1</load-on-startup> \n");
    servletElems.append("</servlet>\n\n");

    // A database service declares its own datasource as a resource-ref, deduplicated against every
    // other reference.
    if (config instanceof StatelessJavaDBServiceConfig) {
        appendResourceRefs(resRefElems, null,
                           ((StatelessJavaDBServiceConfig)config).databaseJndiName,
                           "javax.sql.DataSource");
    }
    if (datasourceJNDI.size() > 0) {
        int limit = datasourceJNDI.size();
        for (int ini = 0; ini < limit ;ini++) {
            appendResourceRefs(resRefElems,null,(String)datasourceJNDI.elementAt(ini),
                               "javax.sql.DataSource");
        }
        datasourceJNDI.clear();
    }

// servlet mapping elements
    servletMappingElems.append("<servlet-mapping>\n");
    servletMappingElems.append("  <servlet-name>" + config.getPrefixName() + locContext + config.uri +
                               "</servlet-name>\n");
    servletMappingElems.append("  <url-pattern>" + config.uri +
                               "</url-pattern>\n");
    servletMappingElems.append("</servlet-mapping>\n\n");
  }

  /**
   * The servlet name is prefix, EJB name and uri joined, and the EJB name is passed as the
   * jndi-name init param. Home and remote interface names come from HelperEjbService, looking in
   * config.path when set and otherwise in the work tree where EJB jars were copied. Both names
   * must be found, or assembly stops with the EJB name and, for a .jar location, its absolute
   * path.
   */
  private void getWebXMLForEJB(StatelessSessionEjbServiceConfig config,
                               StringBuffer servletElems,
                               StringBuffer servletMappingElems,
                               StringBuffer ejbRefElems, StringBuffer resRefElems, File workDir) throws
      XSLException, SAXException, IOException {
    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("looking.into.ejb",config.ejbName));
    }
    String[] info;

    // servlet elements
    servletElems.append("<servlet>\n");
    servletElems.append("  <servlet-name>" + config.getPrefixName() + config.ejbName + config.uri + "</servlet-name>\n");
    servletElems.append("  <servlet-class>" + config.getServletClass() +
                        "</servlet-class>\n");
    appendInitParams(servletElems, "jndi-name", config.ejbName);
    appendInitParams(servletElems, "accept-untyped-request",
                     config.untypedRequests);
    servletElems.append("</servlet>\n\n");

// servlet mapping elements
    servletMappingElems.append("<servlet-mapping>\n");
    servletMappingElems.append("  <servlet-name>" + config.getPrefixName() + config.ejbName +config.uri +
                               "</servlet-name>\n");
    servletMappingElems.append("  <url-pattern>" + config.uri +
                               "</url-pattern>\n");
    servletMappingElems.append("</servlet-mapping>\n\n");

    // Same one-time emission of top-level datasource refs as in the Java builder, cleared
    // afterwards.
    if (datasourceJNDI.size() > 0) {
        int limit = datasourceJNDI.size();
        for (int ini = 0; ini < limit ;ini++) {
            appendResourceRefs(resRefElems,null,(String)datasourceJNDI.elementAt(ini),
                               "javax.sql.DataSource");
        }
        datasourceJNDI.clear();
    }

    File ejbJarLoc;
    if (config.path != null)
      ejbJarLoc = new File(config.path);
    else
      ejbJarLoc = workDir;

    info = HelperEjbService.getEjbInfo(ejbJarLoc,
                                  config.ejbName);
    if (info[0] != null && info[1] != null) {
      ejbRefElems.append("<ejb-ref>\n");
      ejbRefElems.append("  <ejb-ref-name>"+config.ejbName+"</ejb-ref-name>\n");
      ejbRefElems.append("  <ejb-ref-type>Session</ejb-ref-type>\n");
      ejbRefElems.append("  <home>" + info[0] + "</home>\n");
      ejbRefElems.append("  <remote>" + info[1] + "</remote>\n");
      ejbRefElems.append("  <ejb-link>" + config.ejbName + "</ejb-link>\n");
      ejbRefElems.append("</ejb-ref>\n\n");
    }
    else {
      throw new NullPointerException(
          "home and remote interfaces not found for Ejb - " + config.ejbName +
          (ejbJarLoc.getName().endsWith(".jar") ?
            " - at  " + ejbJarLoc.getAbsolutePath(): ""));
    }
  }

  /**
   * The servlet name is the uri with one leading slash removed, so "/orders" becomes "orders",
   * while the url-pattern keeps the full uri. Each non-null JMS setting becomes an init param.
   * Each non-null reference becomes a resource-ref: connection factories use the types the config
   * supplies, and topics and queues get the fixed JMS types.
   */
  void getWebXMLForJMS(JMSDocServiceConfig config,
                             StringBuffer servletElems,
                             StringBuffer servletMappingElems,
                             StringBuffer resRefElems) {

    if (WsAssembler.DEBUG) {
      System.out.println(Localizer.getString("looking.into.jms",config.connection_factory));
    }
    String sName = config.uri ;
    char[] temp = sName.toCharArray();
    if (temp[0] == '/'){
        sName = sName.substring(1, sName.length());
    }

    //servlet elements
    servletElems.append("<servlet>\n");
    servletElems.append("  <servlet-name>" + sName + "</servlet-name>\n");
    servletElems.append("  <servlet-class>" + config.getServletClass() +
                        "</servlet-class>\n");
    appendInitParams(servletElems, "connection-factory-resource-ref",
		     config.connection_factory);
    appendInitParams(servletElems, "topic-resource-ref",
		     config.topic);
    appendInitParams(servletElems, "queue-resource-ref",
		     config.queue);
    appendInitParams(servletElems, "reply-to-connection-factory-resource-ref",
		     config.reply_to_connection_factory);
    appendInitParams(servletElems, "reply-to-topic-resource-ref",
		     config.reply_to_topic);
    appendInitParams(servletElems, "reply-to-queue-resource-ref",
		     config.reply_to_queue);
    appendInitParams(servletElems, "jms-priority",
		     config.jms_priority);
    appendInitParams(servletElems, "jms-delivery-mode",
		     config.jms_delivery_mode);
    appendInitParams(servletElems, "jms-expiration",
		     config.jms_expiration);
    appendInitParams(servletElems, "jms-message-type",
		     config.jms_message_type);
    appendInitParams(servletElems, "receive-timeout",
		     config.receive_timeout);
    appendInitParams(servletElems, "topic-subscription-name",
		     config.topic_subscription_name);
    appendInitParams(servletElems, "operation",
		     config.operation);
    servletElems.append("</servlet>\n\n");

// servlet mapping elements
    servletMappingElems.append("<servlet-mapping>\n");
    servletMappingElems.append("  <servlet-name>" + sName + "</servlet-name>\n");
    servletMappingElems.append("  <url-pattern>" + config.uri +
                               "</url-pattern>\n");
    servletMappingElems.append("</servlet-mapping>\n\n");

    // Because names are deduplicated, a name reused for both a topic and a queue is declared only
    // once, with the type of the first use.
    appendResourceRefs(resRefElems,null,
		       config.connection_factory,
		       config.connection_factory_res_type);

    appendResourceRefs(resRefElems,null,
		       config.topic,
		       "javax.jms.Topic");

    appendResourceRefs(resRefElems,null,
		       config.queue,
		       "javax.jms.Queue");

    appendResourceRefs(resRefElems,null,
		       config.reply_to_connection_factory,
		       config.reply_to_connection_factory_res_type);

    appendResourceRefs(resRefElems,null,
		       config.reply_to_topic,
		       "javax.jms.Topic");

    appendResourceRefs(resRefElems,null,
		       config.reply_to_queue,
		       "javax.jms.Queue");

    // Same one-time emission of top-level datasource refs as in the other builders, cleared
    // afterwards.
    if (datasourceJNDI.size() > 0) {
        int limit = datasourceJNDI.size();
        for (int ini = 0; ini < limit ;ini++) {
            appendResourceRefs(resRefElems,null,(String)datasourceJNDI.elementAt(ini),
                               "javax.sql.DataSource");
        }
        datasourceJNDI.clear();
    }
  }
  
  /**
   * Dedupes by name across the whole run using resRefsSet, so the first caller decides the
   * res-type. Every caller in this class passes a null desc, so no description element is written.
   */
  private void appendResourceRefs(StringBuffer resRefElems,String desc,
                                  String resRefName,String resType) {
      // unset or already added references are skipped
      if (resRefName == null) return;

      if (resRefsSet.contains(resRefName)) return;
      else resRefsSet.add(resRefName);

      resRefElems.append("<resource-ref>\n");
      if (desc != null)
         resRefElems.append("  <description>" + desc + "</description> \n");
      resRefElems.append("  <res-ref-name>" + resRefName + "</res-ref-name>\n");
      resRefElems.append("  <res-type>" + resType + "</res-type>\n");
      resRefElems.append("  <res-auth>" + RES_AUTH + "</res-auth>\n");
      resRefElems.append("</resource-ref>\n\n");
  }

  /**
   * Leaves out null values entirely, so optional settings that were never set produce no
   * init-param.
   */
  private void appendInitParams(StringBuffer servletElems, String name,
                                String value) {
    if (value == null)
      return;
    servletElems.append("  <init-param>\n");
    servletElems.append("    <param-name>" + name + "</param-name>\n");
    servletElems.append("    <param-value>" + value + "</param-value>\n");
    servletElems.append("  </init-param>\n");
  }

  /**
   * Adds a leading slash to the context when missing, then appends the uri; context "ws" and uri
   * "/calc" give "/ws/calc". The same URL is stored on the config as its SOAP URL. In debug mode
   * an extra link with "?source" is added before the normal entry.
   */
  private void appendIndexHTML(StringBuffer htmlText,String context,BaseServiceConfig config) {
      context = (context.startsWith("/") ? "" : "/") + context;
      String url = context + config.uri;
      if (WsAssembler.DEBUG) {
        htmlText.append("<p><i><li><a href='" +  url + "?source"+ "'>" + "skeleton" +
                       "</a></li></i></p>\n");
      }
      htmlText.append("<p><li><a href='" + url + "'>" +
                      config.getPrefixName() + url + "</a></li></p>");
      config.setSoapURL(url);
  }

  /**
   * Only acts when a copied application.xml exists. Each web module whose web-uri ends in .war is
   * mapped to its context-root, replacing any mapping from the options. WsAssembler serves as the
   * entity resolver, and the stream is closed even if parsing fails.
   */
  private void updateContexts(File appFile)
              throws SAXException, IOException, XSLException {
    if (appFile.exists()) {
        FileInputStream fin = null;
      DOMParser dp = new DOMParser();
      dp.setEntityResolver(new WsAssembler());
        try {
          fin = new FileInputStream(appFile);
          dp.parse(fin);
        } finally {
          if (fin != null) fin.close();
        }
      XMLDocument ApplXmlDom = dp.getDocument();
      NodeList modules = ApplXmlDom.selectNodes("application/module");
      XMLNode tempNode;
      String webAppName;
      int lim = modules.getLength();
      for (int i = 0; i < lim; i++) {
        tempNode = (XMLNode)modules.item(i);
        webAppName = tempNode.valueOf("web/web-uri");

        if (webAppName.endsWith(".war"))
            warContextMap.put(webAppName,tempNode.valueOf("web/context-root"));
      }

    }

  }

  /**
   * Lists every war found in workDir as a web module, with the context from warContextMap or else
   * context. Each jar is opened and added as an ejb module if it holds META-INF/ejb-jar.xml and as
   * a java module if it holds META-INF/application-client.xml, so one jar can appear twice. Jars
   * with neither descriptor are left out.
   */
  String createApplicationXML(File workDir) throws IOException {

    StringBuffer applXML  = new StringBuffer();

    applXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
    applXML.append(APPLICATION_XML_DTD + "\n\n");
    applXML.append("<application>\n\t" + "<display-name>" +
                   getDisplayName() + "</display-name>\n");
    if (description != null)
        applXML.append("\t<description>" + getDescription() + "</description>\n");

    File[] warJars = FileUtils.getFiles(workDir,"war");
    String tempCtx;
    if (warJars != null) {
        for (int i = 0; i < warJars.length; i++) {

          tempCtx = (String) warContextMap.get(warJars[i].getName());
          applXML.append("\t<module>\n\t\t<web>\n");
          applXML.append("\t\t\t<web-uri>" + warJars[i].getName() +
                         "</web-uri>\n");
          applXML.append("\t\t\t<context-root>" +
                         (tempCtx != null ? tempCtx : context) +
                         "</context-root>\n");
          applXML.append("\t\t</web>\n\t</module>\n");
        }
    }
    File[] beanJars = FileUtils.getFiles(workDir,"jar");
    if (beanJars != null) {
        for (int i = 0; i < beanJars.length; i++) {
          JarFile jf = new JarFile(beanJars[i]);
          if (jf.getEntry("META-INF/ejb-jar.xml") != null) {
            applXML.append("\t<module>\n\t\t<ejb>" + beanJars[i].getName() +
                           "</ejb>\n\t</module>\n");
          }
          if (jf.getEntry("META-INF/application-client.xml") != null) {
            applXML.append("\t<module>\n\t\t<java>" + beanJars[i].getName() +
                           "</java>\n\t</module>\n");
          }
          jf.close();
        }
    }

    applXML.append("</application>\n");
    return applXML.toString();
  }

  /**
   * Collects every problem into one string instead of stopping at the first; an empty result means
   * the settings are usable. Resource children from service elements also fill sourcePath, so they
   * satisfy the source check.
   */
  String getRootLevelFault() {
    String fault = "";
    if (destPath.length() == 0 || appName.length() == 0) {
        fault = Localizer.getString("no.destn");
    }
    if (context.length() == 0)
        fault += Localizer.getString("no.ctxt");
    if (tempDir.length() == 0)
      fault += Localizer.getString("no.temp.dir");
    if (!isJMS &&
        sourcePath.isEmpty())
      fault += Localizer.getString("no.input.src");
    return fault;
  }

  // returns the File for the ws .war
  File getWebAppFile(File workDir) {
      int idx = appName.indexOf('.');
      File wsWar = null;
      if (idx != -1) {
          String webAppName = appName.substring(0,idx) + "_";
          wsWar = new File(workDir,webAppName+WS_WEB_SUFFIX);
          while (wsWar.exists()) {
            webAppName  = webAppName.concat("_");
            wsWar = new File(workDir,webAppName+WS_WEB_SUFFIX);
          }
      }
      return wsWar;
  }

  /**
   * A config's java resources are copied toward the classes and lib directories, while its EJB
   * resources are copied into the root of the work tree, where getWebXMLForEJB and
   * createApplicationXML look for jars.
   */
  void copyLocalResources(BaseServiceConfig config,File classesDir,File libDir, File workDir) throws IOException {

      File javaResourcePath;
      for (int j = 0 ; j < config.javaResources.size();j++) {
        javaResourcePath = new File((String)config.javaResources.elementAt(j));
        FileUtils.copyResource(javaResourcePath,
                            null,classesDir,libDir, workDir);
      }
      for (int j = 0 ; j < config.ejbResources.size();j++) {
        javaResourcePath = new File((String)config.ejbResources.elementAt(j));
        FileUtils.copyResource(javaResourcePath,
                            null,workDir, workDir, workDir);
      }
  }

  /**
   * An empty string means no fault; any other text is raised as a NullPointerException carrying
   * that message, which callers use to abort parsing or assembly.
   */
  private void throwFault(String fault) {
      if (fault.length() != 0)
          throw new NullPointerException(fault);
  }
}
