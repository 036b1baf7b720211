/*
 * Builds the argument list for the database web-service generator Doit from a DBPortType, runs it,
 * checks what it returns, and then writes runtime properties and one data-source resource
 * reference back onto the port. processDBEndpoint drives the flow. First, prepareJPubOptions
 * validates the port, fills missing connection data from a data-source XML file, derives the
 * interface, implementation, base-class and package names, and writes the derived names back onto
 * the port. Then Doit runs, and setPortProperties runs last. The Map overloads derive the same
 * names from command-line options, so callers can predict generated names and files. All name
 * checks share one lazily built static reserved-word table.
 */
package oracle.j2ee.ws.tools.wsa.db;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.db.Doit;
import oracle.j2ee.ws.db.mesg.AbstractMessages;
import oracle.j2ee.ws.db.queue.AQType;
import oracle.j2ee.ws.db.sqlrefl.SqlReflector;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.WSAResourceRef;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** 
 * WSADBPlugin provides proprietary properties for deploying a database web 
 * service, runs JPublisher (oracle.j2ee.ws.db.Doit) to generate a Web Service 
 * and related artifacts, and sets Web Service Endpoint information.
 *
 * <p>
 * See the JPublisher command line arguments in the constants below.
 */
public class WSADBPlugin {
    
    /**
     * Used as the description of the single resource reference that setPortProperties attaches to
     * the port.
     */
    public static final String RESOURCE_DES = 
        "resource for database web service";

    /**
     * Option prefixes that end in "=" are joined directly to their value. For example, JPUB_USER +
     * "u/p" gives "-user=u/p".
     */
    public static final String JPUB_USER = "-user=";    
    public static final String JPUB_URL = "-url=";  
    public static final String JPUB_DIR = "-dir=";
    public static final String JPUB_SQL = "-sql="; 
    /**
     * Unlike the other prefixes, this one ends in "." and is followed by a "name=statement" pair,
     * giving options such as "-sqlstatement.getAll=select ...".
     */
    public static final String JPUB_SQLSTATEMENT = "-sqlstatement."; 
    public static final String JPUB_SQLSTATEMENTCLASS = "-sqlstatement.class=";
    public static final String JPUB_DBJAVA = "-dbjava=";
    public static final String JPUB_PACKAGE = "-package="; 
    public static final String JPUB_PLSQLFILE = "-plsqlfile=";  
    public static final String JPUB_PLSQLPACKAGE = "-plsqlpackage=";
    public static final String JPUB_SQLJ = "-sqlj";
    public static final String JPUB_OUTPUT = "-d=";
    /**
     * Because this prefix contains "-classpath=", the logging loop in prepareJPubOptions leaves
     * the whole classpath option out of the logged command line.
     */
    public static final String JPUB_CLASSPATH = "-C-classpath=";
    public static final String JPUB_C_G = "-C-g";
    /**
     * A slash-separated resource path, not a Java package. It is the base of every -style resource
     * and of the system-resource lookup for the common style.
     */
    public static final String JPUB_PKG = "oracle/j2ee/ws/tools/wsa/db";
    public static final String JPUB_DATASOURCE = "-datasource=";
    /**
     * Sent only when no data source location is known and the port has a WSIF port.
     */
    public static final String JPUB_DATASOURCE_WSIF = "-datasource=wsif";
    public static final String JPUB_NOJNDIPREFIX = "-jndiprefix=no";
    public static final String JPUB_CONNSCOPE = "-connscope=";
    public static final String JPUB_HTTPPROXY = "-httpproxy=";
    public static final String JPUB_AQ_CONN_LOCATION = "-aq-conn-location=";
    public static final String JPUB_AQ_CONN_FACTORY_LOCATION = 
        "-aq-conn-factory-location=";

    /**
     * Key under which setPortProperties stores the data source JNDI name in the runtime
     * properties.
     */
    public static final String PROP_JNDI_NAME = "databaseJndiName"; 
    public static final String RESOURCE_TYPE = "javax.sql.DataSource";

    public static final String SOAP_VERSION = "1.1";
    /**
     * Suffixes for derived class names. With interface "p.Svc" and no class name, getImplBase
     * gives "p.SvcBase" and getImpl gives "p.SvcUser".
     */
    public static final String JPUB_BASECLASS = "Base";
    public static final String JPUB_SUBCLASS = "User";
  
    
    /**
     * Returns false for null, empty and whitespace-only strings. setPortProperties uses it to
     * decide whether a data source name was given.
     */
    private static boolean valid(String str) {
        
        if (str == null) {
            return false;
        }
        if (str.trim().equals("")) {
            return false;
        }
        return true;
        
    }
    
    /**
     * Null and empty input come back unchanged. Otherwise multibyte characters are encoded through
     * Names.encodeMultibyteChars, so a SQL or Java name can serve as a Java interface name.
     */
    private static String unicode2Ascii(String uni) {
        
        if (uni != null && uni.length() != 0) {
            return Names.encodeMultibyteChars(uni);
        }
        return uni;
    }
        
    /**
     * Preprocess DBPortType. Check sql, user and dbconn.  
     *
     * @param dbPort the database port type
     */
    public static void preProcessDBEndpoint(DBPortType dbPort, 
        String classpath, File srcOutputDir, File classOutputDir, Logger logger) 
        throws ValidationException {

        // A null port is accepted silently. Otherwise sql must be set, user must contain "/"
        // (user/password form), and a connection string must be present.
        if (dbPort == null) return;
        if (dbPort.getSql() == null) {
            throw new ValidationException("No PL/SQL or SQL entity specified");
        }
        if (dbPort.getUser() == null || dbPort.getUser().indexOf("/") < 0 ||
            dbPort.getDbConnection() ==null) 
        {
            throw new ValidationException(
                "Missing database connection info in DBPortType");
        }
    } 
        
    /**
     * Process a database web service endpoint by running JPublisher
     * to generate a Web Service and related artifacts. The db endpoint
     * gave user, connection url and data source.
     *
     * @param dbPort the database port type
     * @param classpath classpath of WSA
     * 
     * @return JPublisher outputs
     *
     * @throws ValidationException
     */
    public static String[] processDBEndpoint(DBPortType dbPort, String classpath,
        File srcOutputDir, File classOutputDir, Logger logger)
        throws ValidationException {
        
        // Besides building the arguments, this call writes the derived SEI and implementation
        // names onto dbPort, and possibly the data source read from the file. setPortProperties
        // reads that data source later, so this call must come first.
        String[] args = prepareJPubOptions(
            dbPort, classpath, logger, srcOutputDir, classOutputDir);
      
        try {
            // Doit keeps static state, so it is reset before every run. Any failure here becomes a
            // ValidationException.
            Doit.initStaticVariables();
        } catch (Exception e) {
            logger.severe("JPublisher error during initialization");
            throw new ValidationException(
                "Error in oracle.j2ee.ws.db initialization");
        }

        // Routes generator messages into the caller's logger for the duration of this run.
        AbstractMessages mesgs = new LoggerMessages(logger);
        String[] jpubOutputs = null;

        // Doit.main may return null. Only a non-null empty array counts as a failed run in the
        // check further down.
        jpubOutputs = Doit.main(args, mesgs);

        // check, if there are no types, when there must be queues
        SqlReflector reflector = Doit.getReflector();

        // In aqAssemble mode the reflected user types are scanned, and at least one must be an
        // AQType. Otherwise the sql option did not name a queue or topic. With no reflector the
        // check is skipped.
        boolean isAq = "aqAssemble".equals(dbPort.getModeName());
        if (isAq && reflector != null) {
            Enumeration types = reflector.getUserTypes();
            boolean aq = false;
            while (types.hasMoreElements()) {
                Object o = types.nextElement();
                if (o instanceof AQType) {
                    aq = true;
                }
            }
            if (!aq) {
                logger.severe(
                    "JPublisher error: the sql option must specify a queue or "
                    + "topic in aqAssemble. Use debug=true for details.");
                throw new ValidationException(
                    "Error in database webservices assembly");
            }
        }
        // An empty result means nothing was generated and assembly stops. A null result passes
        // this check, and the port properties are still set.
        if (jpubOutputs != null && jpubOutputs.length == 0) {
            logger.severe(
                "JPublisher error: please check assembler settings, database"
                + " connection and database schema. Use debug=true for " 
                + "details.");
            throw new ValidationException(
                "Error in database webservices assembly");
        }
                
        // Set Proprietary Properties
        setPortProperties(dbPort, logger);

        return jpubOutputs;

    }
    
    /**
     * Adapter that sends generator errors to the logger at info level and exceptions through
     * Logger.throwing, attributed to Doit.main.
     */
    static class LoggerMessages implements AbstractMessages {
        private Logger m_logger;
        public LoggerMessages(Logger logger) {
            m_logger = logger;
        }
        public void handleException(Exception e) {
            m_logger.throwing("oracle.j2ee.ws.db.Doit", "main", e);
        }
        public void printError(String e) {
            m_logger.info(e);
        }
    }
    
    
    /**
     * Set database web service proprietary properties. 
     *
     */
    static void setPortProperties(DBPortType dbPort, Logger logger) 
        throws ValidationException {
        
        // One Properties instance is built here and the same object is handed to every port of
        // dbPort.
        Properties runtimeProperties = new Properties();

        boolean sessionSpecified = dbPort.getSessionSpecified();
        boolean session = dbPort.getSession();
        
        // factoryType is always "database". scope is written only when session use was explicitly
        // specified: "session" when session is true, "endpoint" otherwise.
        if (sessionSpecified) {
            runtimeProperties.setProperty( 
                "scope", session ? "session" : "endpoint");
            runtimeProperties.setProperty("factoryType", "database");
        } else {
            runtimeProperties.setProperty("factoryType", "database");
        }
        
        String timeout = dbPort.getSessionTimeout();
        if (timeout != null && !timeout.trim().equals("")) {
            // A timeout given together with an explicit non-session scope raises a warning, but
            // the timeout is still stored.
            if (sessionSpecified && !session) {
                AssemblerMessages.warningTimeoutScope();
            }
            runtimeProperties.setProperty("session-timeout", timeout);
        }

        // JNDI name for data source
        // Set default web resource reference
        String databaseJndiName = dbPort.getDatasource();
        
        // A missing or blank data source name is accepted only when the port has a WSIF port, and
        // then no databaseJndiName property is written. Otherwise assembly fails, and the message
        // names the SEI.
        if (!valid(databaseJndiName)) {
            if (dbPort.hasWsifPort()) {
                // no databaseJndiName property for WSIF invocation 
            }
            else {
                String intfName = dbPort.getSei();
                throw new ValidationException(
                    "Missing databaseJndiName, or urlpattern, for: " 
                    + intfName.substring(0, intfName.length()-4));
            }
        }
        else {
            runtimeProperties.setProperty(PROP_JNDI_NAME, databaseJndiName);
        }

        // The list always holds exactly one entry, built from databaseJndiName as it stands,
        // including the WSIF case where it may be null or blank.
        ArrayList resourceRefs = new ArrayList();
        resourceRefs.add(
            new WSAResourceRef(
                RESOURCE_DES,  // description
                databaseJndiName,  // destination name 
                RESOURCE_TYPE   // type
                ));   
         dbPort.setResourceRefs(resourceRefs);

        logger.info(
            "NEW DBWS runtimeProperties set databaseJndiName: " 
            + databaseJndiName);

        // If getPorts returns null, no port receives the properties.
        Port[] ports = dbPort.getPorts();
        if (ports != null) {
            for (int i=0; i<ports.length; i++) { 
                ports[i].setProprietaryProperties(runtimeProperties);
            }
        }
    }
  
    /**
     * Create JPublisher command line arguments.
     *
     * @param dbPort the database port type
     * @param classpath classpath of JPublisher (wsa)
     * @param logger
     *
     * @throws ValidationException
     */
    static String[] prepareJPubOptions(DBPortType dbPort, String classpath, 
        Logger logger, File srcOutputDir, File classOutputDir)
        throws ValidationException {

        // Options are collected in order, and user-supplied jpubProps are appended after every
        // derived option.
        List jpubOptions = new ArrayList();
        // Validation runs before any field is read, so incomplete connection data is rejected
        // before the file lookup or option building starts.
        validateDBPortType(dbPort);
        
        boolean dbws = false;
           
        // Step1: create JPublisher options user, -url, -datasource. 
        String user = dbPort.getUser();
        String sysuser = dbPort.getSysUser();
        String dbConn = dbPort.getDbConnection();
        String dsLocation = dbPort.getDatasource();
        String sqlNameQuoted = dbPort.getSql();
        // The unquoted name is used only to test whether a sql entity was given. The -sql option
        // itself carries the original quoted form.
        String sqlName = unquote(sqlNameQuoted);
        
        // The data source file is read only when at least one of connection, user or data source
        // is missing. All three are then replaced together, even the ones that were given. A null
        // dsLocation takes the first matching entry in the file.
        if (dbPort.getDatasourceFile() != null && !(
            dbConn != null && user != null && dsLocation != null)) 
        {
            String[] connInfo = getDBConnInfo(
                dbPort.getDatasourceFile(), dsLocation, logger);
            user = connInfo[0];
            dbConn =  connInfo[1];
            dsLocation = connInfo[2];           

            // keep the data source taken from datasourceFile in DBPortType
            dbPort.setDatasource(dsLocation);
        }
        
        // user is in user/password form after validation. The password is masked only in the
        // logged command line, not in this argument.
        jpubOptions.add(JPUB_USER + user);
        if (sysuser != null && sysuser.length()>0) { 
            jpubOptions.add("-sysuser=" + sysuser);
        }
        jpubOptions.add(JPUB_URL + dbConn);
        
        // Step2: create JPublisher options directory where java files are 
        // generated
        jpubOptions.add(JPUB_DIR + srcOutputDir.toString());
       
        // Step3: create JPublisher options for style
        MessageFormat messageFormat = dbPort.getMessageFormat();
        // A port without a message format gets a default MessageFormat, and its isLiteral and
        // isDocument values decide the style options below.
        if (messageFormat == null) {
            messageFormat = new MessageFormat();
        }
        
        // style resource either in wsclient, or wsa.jar in classpath
        String jpubStyle = "-style=";

        // If the common style resource is not on the system class path, each classpath entry
        // containing "wsclient.jar" is rewritten to "wsa.jar" in the same directory. The first one
        // that exists becomes a prefix. For example, "/lib/wsclient.jar" yields
        // "-style=/lib/wsa.jar#" followed by the resource path.
        if (ClassLoader.getSystemResource(
            JPUB_PKG + "/webservices-common") == null && classpath != null) {
            StringTokenizer stn =  
                new StringTokenizer(classpath, File.pathSeparator);
            while (stn.hasMoreTokens()) {
                String wsa =  stn.nextToken();
                if (wsa.indexOf("wsclient.jar") > -1) {
                    wsa = wsa.substring(0, wsa.indexOf("wsclient.jar")) + 
                        "wsa.jar";
                    if (new File(wsa).exists()) {
                        jpubStyle += wsa + "#";
                        break;
                    }
                }
            }  
        }
        // Two styles are always sent. A non-literal format adds the encoded style, and a
        // document-literal format adds "-outarguments=return".
        jpubOptions.add(jpubStyle + JPUB_PKG + "/webservices-common");
        jpubOptions.add(jpubStyle + JPUB_PKG + "/webservices10");
 
        if (!messageFormat.isLiteral()) {
            jpubOptions.add(jpubStyle + JPUB_PKG + "/webservices10encoded");
        }
        if (messageFormat.isDocument() && messageFormat.isLiteral()) {
            jpubOptions.add("-outarguments=return");
        }

        // Step4: create JPublisher options jndiprefix      
        if (dbPort.hasWsifPort()) {
            // For WSIF ports the generator is told not to add a JNDI prefix.
            jpubOptions.add(JPUB_NOJNDIPREFIX);
        }
        
         // Step5: create JPublisher options data source location     
        if (dsLocation != null) {
            // An explicit location is always passed. Without one, "-datasource=wsif" is sent only
            // for WSIF ports, and nothing is sent otherwise.
            jpubOptions.add(JPUB_DATASOURCE + dsLocation);
        }
        else {
            if (dbPort.hasWsifPort()) {
                jpubOptions.add(JPUB_DATASOURCE_WSIF);
            }
        }

        // Step6: Those options from dbPortType
        // Step6.1 create JPublisher options javaPackageName        
        String javaPackageName = getJavaPackageName(dbPort);        
        // Each getter recomputes the package and interface name from dbPort, so all four names
        // agree on the same package.
        String javaInterface = getSei(dbPort);
        String javaClassName = getImpl(dbPort);
        String javaBaseClassName = getImplBase(dbPort);
        
        // Every name, the package included, must be non-empty, start with a Java identifier
        // character, contain no space, and not end in a reserved word after its last dot.
        validateJavaName(javaPackageName);
        validateJavaName(javaInterface);
        validateJavaName(javaClassName);
        validateJavaName(javaBaseClassName);
        
        // Step6.2 create JPublisher options for sql
        if (sqlName != null) {
            // Format is "-sql=<sql>:<Base>:<Impl>#<Interface>" with packages stripped. For sql
            // "hr" in package "p" with no interface or class name, this gives
            // "-sql=hr:hrBase:hrUser#hr".
            jpubOptions.add(
                JPUB_SQL + sqlNameQuoted + ":" + rmPackage(javaBaseClassName) 
                + ":" + rmPackage(javaClassName) + "#" 
                + rmPackage(javaInterface));
            dbws = true;
        }
        String[] sqlStmts = dbPort.getSqlStmts();
        // Only one entity kind is used, in the order sql, then SQL statements, then dbJava, and
        // dbws records that one was taken. Statements are dropped with a warning when sql is set,
        // and dbJava is dropped without a message when either is set.
        if (sqlStmts != null && sqlStmts.length>0 && dbws) {
            logger.warning( 
                "More than one database webservice specifed for a port. " 
                + "The sqlstatement is ignored" );
        }
        else if (sqlStmts != null && sqlStmts.length>0) {
            // Each entry must be "method=statement". All statements become methods of one class,
            // named by the interface's short name.
            for (int i=0; sqlStmts != null && i<sqlStmts.length; i++) {
                validateSqlStatement(sqlStmts[i]);
                jpubOptions.add(JPUB_SQLSTATEMENT + sqlStmts[i]);
            }
            // All java methods are generated in one class
            jpubOptions.add(
                JPUB_SQLSTATEMENTCLASS + rmPackage(javaInterface));
            dbws = true;
        }
        String dbJava =  dbPort.getDbJava();    
        if (dbJava != null && !dbws) {
            jpubOptions.add(
                JPUB_DBJAVA + dbJava + ":" + rmPackage(javaBaseClassName) 
                + ":" + rmPackage(javaClassName) + "#" 
                + rmPackage(javaInterface));
            dbws = true;
        }
        
        // getJavaPackageName never returns null, so the package option is always added.
        if (javaPackageName != null) {
            jpubOptions.add(JPUB_PACKAGE + javaPackageName);
        }
 
        // Set Web Service endpoint interface and implementation names
        logger.info( 
            "[WSADBPlugin] endpoint setInterface: " + javaInterface 
            + ", setImplementation: " + javaClassName);
        // The derived names are written back so that later steps and callers of dbPort see the
        // same SEI and implementation names sent to the generator.
        dbPort.setSei(javaInterface);
        dbPort.setImpl(javaClassName);
      
        // Step 7: create JPublisher plsqlfile and plsqlpackage options        
        String javaInterfaceHead = javaInterface;
        // The short interface name is the text after the last dot, unless the dot is the last
        // character. For example, "p.HrService" gives
        // "HrService_plsql_wrapper.sql,HrService_plsql_dropper.sql" and package
        // "HrService_plsql_wrapper".
        if (javaInterface.lastIndexOf(".") > -1 && 
            javaInterface.lastIndexOf(".") < (javaInterface.length()-1)) 
        {
            javaInterfaceHead = javaInterface.substring(
                javaInterface.lastIndexOf(".")+1);
        }       
        
        jpubOptions.add(JPUB_PLSQLFILE + 
            javaInterfaceHead  + "_plsql_wrapper.sql," + 
            javaInterfaceHead  + "_plsql_dropper.sql");
        jpubOptions.add(JPUB_PLSQLPACKAGE + 
            javaInterfaceHead  + "_plsql_wrapper");

        // Connection scope is "stateful" when session is on or any timeout string is set, even a
        // blank one. It is "class" when there is neither a data source nor a WSIF port, and
        // "method" otherwise.
        if (dbPort.getSession() || dbPort.getSessionTimeout() != null) {
            jpubOptions.add(JPUB_CONNSCOPE + "stateful");
        }
        else if (dsLocation == null && !dbPort.hasWsifPort()) {
            jpubOptions.add(JPUB_CONNSCOPE + "class"); 
        }
        else {
            jpubOptions.add(JPUB_CONNSCOPE + "method");
        }
        
        // Step6.3 specific JPublisher properties and override        
        String[] jpubProps = dbPort.getJpubProps();
    
        // Extra properties are passed through in order. A missing leading dash is added, so
        // "foo=bar" becomes "-foo=bar".
        for (int i=0; jpubProps != null && i< jpubProps.length; i++) {
            if (jpubProps[i].startsWith("-")) {
                jpubOptions.add(jpubProps[i]);
            }
            else {
                jpubOptions.add("-" + jpubProps[i]);
            }
        }
        
        // Step6.4 -compiler-executable from wsa.compiler.path       
        if (System.getProperty("wsa.compiler.path") != null) {
            // The directory in wsa.compiler.path gets a trailing separator, then "javac.exe" on
            // Windows or "javac" elsewhere. The option is added only if that file exists;
            // otherwise the setting is just logged as ignored.
            String executable = System.getProperty("wsa.compiler.path");
            if (!executable.endsWith(File.separator)) {
                executable += File.separator;
            }
            
            if (System.getProperty("os.name").startsWith("Windows")) {
                executable += "javac.exe"; 
            }
            else {
                executable += "javac";
            }
            if (new File(executable).exists()) {
                jpubOptions.add("-compiler-executable="+executable);
            }
            else {
                logger.info(
                    "wsa.compiler.path ignored: can not find " + executable);
            }
        }

        // http proxy setting
        if (dbPort.getHttpProxyHost() != null) {
            // The proxy option is sent as "host:port", using whatever getHttpProxyPort returns.
            jpubOptions.add(JPUB_HTTPPROXY + 
                 dbPort.getHttpProxyHost() + ":" + dbPort.getHttpProxyPort());
        }
        
        // aq-conn-location and aq-conn-factory-location
        if ( dbPort.getAqConnectionLocation() != null) {
            // Each AQ location option is sent only when its value is non-null.
            jpubOptions.add(JPUB_AQ_CONN_LOCATION + 
                 dbPort.getAqConnectionLocation());
        }
        if ( dbPort.getAqConnectionFactoryLocation() != null) {
            jpubOptions.add(JPUB_AQ_CONN_FACTORY_LOCATION + 
                 dbPort.getAqConnectionFactoryLocation());
        }
        // Step8: enable sqlj 
        jpubOptions.add(JPUB_SQLJ);
        
        // Step9: set compile settings for the generated classes
        String compClasspath = dbPort.getClasspath() + File.pathSeparator 
            + classOutputDir + File.pathSeparator + classpath; 

        // The compile classpath is the port's classpath, then the class output directory, then the
        // tool classpath, joined by the platform path separator.
        jpubOptions.add(JPUB_OUTPUT + classOutputDir.toString());
        jpubOptions.add(JPUB_CLASSPATH + compClasspath);
        jpubOptions.add(JPUB_C_G);
        
        // step 10: log the JPublisher command line, without class paths
        String cmdString = "java oracle.j2ee.ws.db.Doit ";
        
        String[] args = (String[]) jpubOptions.toArray(new String[0]);
        
        for (int i=0; i<args.length; i++) {
            if (args[i].indexOf("-classpath=") == -1) {
                if (args[i].startsWith(JPUB_USER)) {
                    cmdString += JPUB_USER + maskPassword(
                        args[i].substring(JPUB_USER.length())) + " ";
                }
                else if (args[i].startsWith("-sysuser=")) {
                    cmdString += "-sysuser=" + maskPassword(
                        args[i].substring("-sysuser=".length())) + " ";
                }
                else {
                    cmdString += args[i] + " ";
                }
            }
        }
        logger.info(cmdString);
        return args;
    }

    /**
     * Hide the password of a user/password pair for logging.
     */
    private static String maskPassword(String userPassword) {
        if (userPassword == null || userPassword.indexOf("/") == -1) {
            return userPassword;
        }
        return userPassword.substring(0, userPassword.indexOf("/")) + "/****";
    }

    /**
     * Returns the text after the last dot, so "a.b.C" gives "C". Null and dotless names come back
     * as they are.
     */
    private static String rmPackage(String name) {
        if (name != null && name.indexOf(".") > -1) {
            name = name.substring(name.lastIndexOf(".")+1);
        }
        return name;
    } 

    /**
     * Reads packageName, interfaceName and className from the option map without logging, then
     * applies the same precedence as the DBPortType overload.
     */
    public static String getJavaPackageName(Map options) {
        String javaPackageName = 
            Processor.getArgumentNoLog(options, "packageName");
        String javaInterface = 
            Processor.getArgumentNoLog(options, "interfaceName");
        String javaClassName = 
            Processor.getArgumentNoLog(options, "className");
        return getJavaPackageName(javaPackageName, javaInterface, javaClassName);     
    }
    
    public static String getJavaPackageName(DBPortType dbPort) {
        String javaPackageName = dbPort.getJavaPackageName();
        String javaInterface = dbPort.getInterfaceName();
        String javaClassName = dbPort.getClassName(); 
        return getJavaPackageName(javaPackageName, javaInterface, javaClassName); 
    }
    
    /**
     * Precedence is the explicit package, then the package of the interface name, then the package
     * of the class name, then a fixed default. For example, with no package and interface
     * "a.b.Svc", the result is "a.b".
     */
    private static String getJavaPackageName(
        String javaPackageName, String javaInterface, String javaClassName) 
    {

        if (javaPackageName == null && javaInterface != null 
            && javaInterface.indexOf(".") > -1) 
        {
            // take package name from interface name
            javaPackageName = javaInterface.substring(
                0, javaInterface.lastIndexOf("."));
        }
        if (javaPackageName == null && javaClassName != null 
            && javaClassName.indexOf(".") > -1) 
        {
            // take package name from class name
            javaPackageName = javaClassName.substring(
                0, javaClassName.lastIndexOf("."));
        }
        
        if (javaPackageName == null) {
            javaPackageName = "oracle.generated";
        }
  
        return javaPackageName;
    }
    

    /**
     * Mirrors getSei(DBPortType) for raw options. The sql name is unquoted first, so a quoted or
     * parenthesised name yields a plain interface name.
     */
    public static String getSei(Map options) {
        String packageName = getJavaPackageName(options);
        String sqlName = Processor.getArgumentNoLog(options, "sql");
        sqlName = unquote(sqlName);
        String[] sqlStmts = 
            Processor.getArrayNoLog(options, "sqlStatement");
        String dbJava = 
            Processor.getArgumentNoLog(options, "dbJavaClassName");
        String portName = Processor.getArgumentNoLog(options, "portName");
        String interfaceName = Processor.getArgumentNoLog(options, "interfaceName");
        return getSei(packageName, sqlName, sqlStmts, dbJava, portName, 
            interfaceName);
    }

    public static String getSei(DBPortType dbPort) 
    {
        return getSei(getJavaPackageName(dbPort), 
            unquote(dbPort.getSql()), dbPort.getSqlStmts(), dbPort.getDbJava(), 
            dbPort.getPortName(), dbPort.getInterfaceName());
    }
   
    /**
     * Java interface name: 
     * oracle.generated.HrService if set HrService and package oracle.generated
     */
    public static String getSei(
        String javaPackageName, String sqlName, String[] sqlStmts, 
        String dbJava, String portName, String javaInterface) {
        
        // An explicit interface name wins. Otherwise the name comes from the encoded sql name,
        // then "SqlStmts" when statements exist, then the encoded dbJava name, and finally the
        // port name. Its own package is then replaced, so "x.y.Svc" with package "p" becomes
        // "p.Svc".
        if (javaInterface == null) {
            if (sqlName != null) {
                javaInterface = unicode2Ascii(sqlName);
            }
            else if (sqlStmts != null && sqlStmts.length>0) {      
                javaInterface = "SqlStmts";
            }
            else if (dbJava != null) {
                javaInterface = unicode2Ascii(dbJava);
            }
        }
        
        if (javaInterface == null) {
            javaInterface = portName;
        }
        
        javaInterface = rmPackage(javaInterface);
        javaInterface = (javaPackageName == null) ? javaInterface :
            (javaPackageName + "." + javaInterface) ;
 
        return javaInterface;
    }
    
    private static String getImplBase(DBPortType dbPort) 
    {
        String javaInterfaceName = getSei(dbPort);
        String className = dbPort.getClassName();
        return getImplBase(javaInterfaceName, className);
    }
    
    /**
     * The base name is the class name, or the interface name when no class name is given, plus
     * "Base". For example, class "p.Impl" gives "p.ImplBase".
     */
    private static String getImplBase(
        String javaInterfaceName, String className) 
    {
        String javaBaseClassName = null;
        if (className == null) {
            javaBaseClassName = javaInterfaceName + JPUB_BASECLASS;
        } else {
            javaBaseClassName = className + JPUB_BASECLASS; 
        } 
        return javaBaseClassName;
    } 
    
    /**
     * Derives the SEI from the same options first, so the default implementation name follows the
     * same package and naming rules.
     */
    public static String getImpl(Map options) 
    {
        String javaInterfaceName = getSei(options);
        String className = 
            Processor.getArgumentNoLog(options, "className");
        return getImpl(javaInterfaceName, className);
    } 
    
    private static String getImpl(DBPortType dbPort) 
    {
        String javaInterfaceName = getSei(dbPort);
        String className = dbPort.getClassName();
        return getImpl(javaInterfaceName, className);
    } 
    
    /**
     * A given class name is returned unchanged, even without a package. Otherwise the interface
     * name plus "User" is used.
     */
    private static String getImpl(
        String javaInterfaceName, String className) 
    {
        if (className == null) {
            className = javaInterfaceName + JPUB_SUBCLASS;
        }
        return className;
    } 
    
    /**
     *  generated java SEI file, in the dist/src/server directory
     */
    public static String getSeiFile(Map options) {
        // Builds a relative path from the SEI. For example, "p.Svc" gives
        // dist/src/server/p/Svc.java with the platform separator.
        String res = "";
        res += "dist" + File.separator;
        res += "src" + File.separator;
        res += "server" + File.separator;
        res += getSei(options).replace('.', File.separatorChar) + ".java";
        return res;
    }
    
    private static void validateDBPortType(DBPortType dbPort) 
        throws ValidationException {        
        
        // Without a data source file and without a WSIF port, connection, data source and user are
        // all required. Any user given must contain "/", and a named data source file must exist.
        if (dbPort.getDatasourceFile() == null && !dbPort.hasWsifPort()) {
            if (dbPort.getDbConnection() == null || dbPort.getDatasource() == null 
                || dbPort.getUser() == null)  { 
                throw new ValidationException(
                    "Must specify dbUser, dbConnection, and dataSource");
            }
        }
        if (dbPort.getUser() != null && dbPort.getUser().indexOf("/") == -1) { 
             throw new ValidationException(
                 "Please specify dbUser in form of <user>/<password>");
        }
        if (dbPort.getDatasourceFile() != null && 
            !new File(dbPort.getDatasourceFile()).exists()) 
        {
            throw new ValidationException(
                "File " + dbPort.getDatasourceFile() + " does not exist");
        }
        // At least one of sql, SQL statements or dbJava is required. The message names the option
        // that fits the mode, and an unrecognised mode gets a message with no option name.
        if (dbPort.getSql() == null && dbPort.getSqlStmts() == null && 
            dbPort.getDbJava() == null) 
        {
            String validationException =  dbPort.getModeName() 
                + " requires one of the option ";
            if ("plsqlAssemble".equals(dbPort.getModeName())) {
                validationException += "sql";
            }
            else if ("aqAssemble".equals(dbPort.getModeName())) {
                validationException += "sql";
            }
            else if ("sqlAssemble".equals(dbPort.getModeName())) {
                validationException += "sqlStatement";
            }            
            else if ("dbJavaAssemble".equals(dbPort.getModeName())) {
                validationException += "dbJavaClassName";
            }
            throw new ValidationException(validationException);
        }
    }
    
    /**
     * Built on the first validateJavaName call from m_javaReservedWords. Only whether a key is
     * present matters.
     */
    private static Map m_javaReserved;
    private static void validateJavaName(String name) 
        throws ValidationException
    {
        if (m_javaReserved == null) {
            m_javaReserved = new Hashtable();
            for (int i=0; i<m_javaReservedWords.length; i++) {
                m_javaReserved.put(
                    m_javaReservedWords[i], Boolean.TRUE);  
            }
        }
 
        // Only the first character is checked as an identifier start, and only the segment after
        // the last dot is checked against the reserved list. So "my.class" and "9abc" fail, while
        // "a-b" passes.
        if (name.length() == 0 
            || !Character.isJavaIdentifierStart(name.charAt(0)) 
            || name.indexOf(" ") > -1
            || m_javaReserved.get(rmPackage(name)) != null) 
        {
            throw new ValidationException("Invalidate Java name " + name);
        }        
    }
    
    /**
     * The entry is split at the first "=", and at least one character must follow it.
     * "getEmp=select * from emp" passes. "getEmp=" fails here, and "=select 1" fails because the
     * empty method name is rejected.
     */
    static void validateSqlStatement(String nameEqStmt) 
        throws ValidationException
    {
        boolean valid = false;
        String name = null;
        String stmt = null;
        int idx =  nameEqStmt.indexOf("=");
        if (idx > -1 && idx < (nameEqStmt.length()-1)) 
        {
            valid = true;
            name = nameEqStmt.substring(0, idx);
            stmt = nameEqStmt.substring(idx+1);
           
        }
        if (valid) {
            validateJavaName(name);
        }
        if (!valid) {
            throw new ValidationException(
                "Invalid sqlstatement setting " + nameEqStmt
                + ". Expected syntax: <method name>=<sql statement>.");
        }
    }    
    
    /**
     * Get user / password, dbConnection, and datasource from datasourceFile 
     *
     * @param dsFile data source file
     * @param dsLocation data source jndi name, or null for any
     * @return String[] user, url and data source
     */
    private static String[] getDBConnInfo(String dsFile, String dsLocation, 
        Logger logger) throws ValidationException {

        // Searches the XML in three passes: managed-data-source with its connection-pool, then
        // data-source, then native-data-source. A later pass runs only while some slot is still
        // null.
        logger.info("dbws.get.db.conn.info: " + dsFile + ", " + dsLocation);

        // Slot order is fixed: user/password, URL, data source name. This matches how
        // prepareJPubOptions reads the result.
        String[] connInfo = new String[3];
        int iUser = 0;
        int iDBConn = 1;
        int iDataSource = 2;
  
        try {
            // load data source resource file
            File datasourcesXml = new File(dsFile);
            DOMParser domParser = new DOMParser();
            domParser.parse(datasourcesXml.toURL());
            Document dsDom = domParser.getDocument();
            
            String connPoolName = null;
            Element managedDS = null;
            // Takes the first managed data source whose jndi-name matches (or the first one when
            // dsLocation is null). It then finds the connection-pool of that name, and the pool's
            // first connection-factory supplies user, password and URL.
            NodeList managedList = 
                dsDom.getElementsByTagName("managed-data-source");
            logger.info(
                "dbws.managed.data.sources.num: " + managedList.getLength());
            for (int i=0; i<managedList.getLength(); i++)
            {
                Element tmpNode = (Element) managedList.item(i);
                String jndiName = tmpNode.getAttribute("jndi-name");
                logger.info("dbws.managed.data.source." + i + 
                    ".jndi.name: " + jndiName);
                if (dsLocation == null || dsLocation.equals(jndiName))
                {
                    managedDS = tmpNode;
                    connPoolName = managedDS.getAttribute("connection-pool-name");
                    connInfo[iDataSource] = jndiName;
                    break; 
                }
            }
            if (connPoolName != null)
            {    
                NodeList connPoolList = dsDom.getElementsByTagName("connection-pool");
                logger.info("dbws.conn.pool.num: " + connPoolList.getLength());
                for (int i=0; i<connPoolList.getLength(); i++)
                {
                    Element connPoolNode = (Element) connPoolList.item(i);
                    if (connPoolName.equals(connPoolNode.getAttribute("name")))
                    {
                        Element connFactoryNode = 
                            (Element) connPoolNode.getElementsByTagName(
                                "connection-factory").item(0);
                        connInfo[iUser] = connFactoryNode.getAttribute("user") + "/" + 
                            connFactoryNode.getAttribute("password");
                        connInfo[iDBConn] = connFactoryNode.getAttribute("url");
                    }  
                }       
            } 
            logger.info("dbws.get.db.conn.info.managed.data.source: " + 
                maskPassword(connInfo[iUser]) + ", " + connInfo[iDBConn] + ", " + 
                connInfo[iDataSource]);
            // DOM getAttribute returns an empty string, not null, for an absent attribute. So a
            // slot is still null only when its element was never matched. In this pass the last
            // matching data-source element wins, because the loop does not stop.
            if (connInfo[iUser] == null || connInfo[iDBConn] == null || 
                connInfo[iDataSource] == null) 
            {
                NodeList dsList = dsDom.getElementsByTagName("data-source");
                logger.info("dbws.data.source.num: " + dsList.getLength());
                for (int i=0; i<dsList.getLength(); i++)
                {
                    Element dsNode = (Element) dsList.item(i);
                    if (dsLocation == null || 
                        dsLocation.equals(dsNode.getAttribute("location")))
                    {
                        connInfo[iUser] = dsNode.getAttribute("username") + "/" + 
                            dsNode.getAttribute("password");
                        connInfo[iDBConn] = dsNode.getAttribute("url");
                        connInfo[iDataSource] = dsNode.getAttribute("location");
                    }  
                }       
            }
            logger.info("dbws.get.db.conn.info.data.source: " + 
                maskPassword(connInfo[iUser]) + ", " + connInfo[iDBConn] + ", " + 
                connInfo[iDataSource]);
            
            // Same fallback for native-data-source elements, matched on jndi-name, where again the
            // last match wins.
            if (connInfo[iUser] == null || connInfo[iDBConn] == null || 
                connInfo[iDataSource] == null) 
            {
                NodeList dsList = dsDom.getElementsByTagName("native-data-source");
                logger.info("dbws.data.source.num: " + dsList.getLength());
                for (int i=0; i<dsList.getLength(); i++)
                {
                    Element dsNode = (Element) dsList.item(i);
                    if (dsLocation == null || 
                        dsLocation.equals(dsNode.getAttribute("jndi-name")))
                    {
                        connInfo[iUser] = dsNode.getAttribute("user") + "/" + 
                            dsNode.getAttribute("password");
                        connInfo[iDBConn] = dsNode.getAttribute("url");
                        connInfo[iDataSource] = dsNode.getAttribute("jndi-name");
                    }  
                }       
            }
            logger.info("dbws.get.db.conn.info.native.data.source: " + 
                maskPassword(connInfo[iUser]) + ", " + connInfo[iDBConn] + ", " + 
                connInfo[iDataSource]);
        }
        catch (Exception e) {
                ValidationException ve = new ValidationException(
                    "Error getting database connection information from " 
                    + dsFile);
                ve.initCause(e);
        }
        
        // The lookup succeeds only if all three slots were filled by some pass.
        if (connInfo[iUser] == null || connInfo[iDBConn] == null || 
            connInfo[iDataSource] == null) 
        {
            throw new ValidationException(
                "Error getting database connection information from " 
                + dsFile);
        }
        
        return connInfo;
    }
   
    /**
     * When the name has two or more quotes, it keeps the text before the first quote plus the text
     * between the first and last quote. It then cuts at the first "(". For example, 'HR."Get_Emp"'
     * gives "HR.Get_Emp", and "pkg(x)" gives "pkg". Null stays null.
     */
    private static String unquote(String name) {
        String unquoted = "";
        if (isQuoted(name)) {
            int i1 = name.indexOf("\"");
            int i2 = name.lastIndexOf("\"");
            if (i1 > 0) {
                unquoted = name.substring(0, i1);
            }
            unquoted += name.substring(i1+1, i2);
        }
        else {
            unquoted = name;
        }
        if (unquoted != null && unquoted.indexOf("(") > -1) {
            unquoted = unquoted.substring(0, unquoted.indexOf("("));
        }
        return unquoted;
    }
    /**
     * True only when the name contains at least two double quotes at different positions.
     */
    private static boolean isQuoted(String name) {
        return name != null && name.length()>1 && name.indexOf("\"") > -1 
            && name.indexOf("\"") != name.lastIndexOf("\"");
    }
    
    /**
     * Matched case-sensitively against the last name segment, so common type names such as String
     * and Integer are rejected along with keywords.
     */
    private static String[] m_javaReservedWords = {
        "class", "package", "java", "private", "public", "protected", 
        "static", "final", "if", "else", "for", "while", "implements", 
        "extends", "void", "new", "throws", "throw", "instanceof", 
        "null", "String", "int", "Integer", "float", "Float", "long", 
        "Long", "boolean", "Boolean", "byte", "Bytes",  "System", "Class",
        "char", "Character", "Exception"};    
}
