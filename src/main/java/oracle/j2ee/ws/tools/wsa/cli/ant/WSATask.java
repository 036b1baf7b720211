/*
 * Adapts the web services assembler command line to an Ant task. Ant attributes and nested
 * elements become Option objects kept by name in m_options, and nested handler, proxy, port and
 * port type elements are collected in separate lists. Subclasses supply the mode name, which init
 * uses to look up the Mode that every later check consults. Setter problems are recorded in
 * m_errorMessage and reported only when execute runs. execute then builds the classpath, fills in
 * a default output directory, validates everything into a Config, hands it to Processor.execute
 * and finally clears the per-run state in cleanup.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import javax.xml.namespace.QName;

import oracle.j2ee.util.TraceLogger;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.EJBWebserviceValidationException;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SeiValidationException;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.j2ee.ws.common.tools.api.WsdlValidationException;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.PortTypeFactory;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Mode;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.j2ee.ws.tools.wsa.cli.Options;
import oracle.j2ee.ws.tools.wsa.cli.Processor;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;
import oracle.j2ee.ws.tools.wsa.db.WSADBPlugin;
import oracle.xml.parser.v2.XSLException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Property;
import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.Reference;

/**
 * State is filled between init and execute and cleared by cleanup, so each execute needs a prior
 * init on the same instance.
 */
public abstract class WSATask extends Task {

    /**
     * Probed through reflection by canParseAnnotations to find out whether the running JVM can
     * read annotations at all.
     */
    private static final String GET_ANNOTATIONS_METHOD = "getDeclaredAnnotations";

    /**
     * Maps an option name to its Option. init creates it, set and add fill it, and cleanup sets it
     * back to null.
     */
    protected Map m_options;
    /**
     * all options known to the command line
     */
    private Options           m_allOptions;
    /**
     * Task-Wide value that specify the current mode for the task. E.g.
     * assemble, reassemble. Every Task subclass must implemnt
     * getModeName() to have this initialized
     */
    protected Mode                 m_mode;
    /**
     * Built from classpath attributes, classpathref and nested classpath elements; setClasspath
     * appends to it instead of replacing it.
     */
    private Path              m_classpath;
    /**
     * Holds the Handler objects of the top-level handler elements in the order they appear;
     * validate turns them into Config.m_handlers.
     */
    private ArrayList         m_handlers;
    /**
     * Supplies both the option definitions and the modes; created in init only while m_allOptions
     * is null.
     */
    private CommandLine       m_commandLine;
    /**
     * Top-level ports of all four kinds share this list in the order they were added. validate
     * checks them and rejects the list when port types are also given.
     */
    private ArrayList         m_ports;
    /**
     * Set by setters and addConfiguredProxy instead of throwing; each new error overwrites the
     * previous one, so execute reports the last one recorded.
     */
    private String            m_errorMessage;
    /**
     * AntPortType elements in the order they were added; validatePortTypes pairs index i of this
     * list with index i of Config.m_portTypes.
     */
    private ArrayList         m_portTypes;

    /**
     * Specifies the action to take in case of any error, like the failure of a
     * command.
     */
    private boolean           m_failonerror  = true;
    /**
     * The single proxy element; addConfiguredProxy records an error when a second one arrives.
     */
    private ProxyConfig       m_proxyConfig;
    /**
     * Trace level captured before setDebug can raise the default to FINEST, so cleanup can put it
     * back.
     */
    private Level             m_traceLogLevel;
    /**
     * Ant's Property task with this environment prefix exposes each environment variable as a
     * project property, e.g. ORACLE_HOME becomes wsa.env.ORACLE_HOME.
     */
    private static final String      ENV_VAR_PREFIX         = "wsa.env.";
    /**
     * Searched in this order by locateWSAJarRelativePath, so the first entry that names a
     * directory holding the jar wins; the first entry is also the one named in the warning when
     * nothing is found.
     */
    private static final String      HOME_PROPERTY_NAMES[]  = {
            "COMMON_COMPONENTS_HOME", ENV_VAR_PREFIX + "COMMON_COMPONENTS_HOME",
            "common.components.home", "oracle.home",
            ENV_VAR_PREFIX + "ORACLE_HOME"  };
    /**
     * Appended directly to a home directory, so a home of "/h" gives "/h/modules/<module
     * dir>/wsa.jar"; because it starts with a separator, the home value needs no trailing one.
     */
    private static final String      JRF_RELATIVE_JAR_PATH  = File.separator + "modules"
                                                                    + File.separator
                                                                    + "oracle.webservices_11.1.1"
                                                                    + File.separator
                                                                    + "wsa.jar";
    /**
     * Set by setDebug; when true, stack traces are printed in execute and handleError.
     */
    private boolean           m_debug        = false;
    /**
     * Main class run in a child JVM by isAnnotationsAvailable; only its exit code is read.
     */
    private static final String ANNOTATIONS_CHECKER = "oracle.j2ee.ws.common.metadata.annotation.AnnotationsChecker";
    /**
     * Option name shared by setDataSource and the fallback in addConfiguredWsifDbPort.
     */
    public static final String DATA_SOURCE = "dataSource";

    /**
     * The returned name selects the Mode in init. processSoapVersion also compares it with
     * "jmsAssemble".
     */
    public abstract String getModeName();

    /**
     * init captures the level again, so it is right even when Ant reuses the object.
     */
    public WSATask() {
        m_traceLogLevel = TraceLogger.getLogger(getClass()).getLevel();
    }

    /**
     * Repeated classpath settings accumulate: the first Path becomes the base and later ones are
     * appended to it.
     */
    public void setClasspath(Path classpath) {
        if (m_classpath == null) {
            m_classpath = classpath;
        } else {
            m_classpath.append(classpath);
        }
    }

    Map getOptions() {
        return m_options;
    }

    public Path getClasspath() {
        return m_classpath;
    }
    
    
    /**
     * Only "-D" parts are used, and they set system properties in the JVM running Ant itself. For
     * "-Da=b=c", the name is "a" and the value is "b=c", split at the first "=". index > 2 demands
     * a non-empty name, so "-D=x" and a bare "-Dfoo" are skipped.
     */
    public void addConfiguredJvmarg(Commandline.Argument arg) {
        String[] parts = arg.getParts();
        for (int i=0; i < parts.length ; ++i) {
            String value = parts[i];
            if (value.startsWith("-D")) {
                // Parse property such as -Dfoo=bar or -Dfoo="bar bar bar"
                int index = value.indexOf("=");
                if (index > 2) {
                    System.setProperty(value.substring(2, index), value.substring(index +1));
                }
            }
        }
    }

    /**
     * Factories Ant calls for nested elements; each returns a new, unconfigured object.
     */
    public AntPortType createPortType() {
        return new AntPortType();
    }

    public AntSoapPort createPort() {
        return new AntSoapPort();
    }

    public AntWsifJavaPort createWsifJavaPort() {
        return new AntWsifJavaPort();
    }

    public AntWsifEjbPort createWsifEjbPort() {
        return new AntWsifEjbPort();
    }

    public AntWsifDbPort createWsifDbPort() {
        return new AntWsifDbPort();
    }

    public ProxyConfig createProxy() {
        return new ProxyConfig();
    }

    public AntHandler createHandler() {
        return new AntHandler();
    }

    /**
     * Both problems are only recorded, and the config is still stored and marked as user supplied;
     * execute raises the error later. m_mode must already be set by init.
     */
    public void addConfiguredProxy(ProxyConfig config) {
        if (m_proxyConfig != null) {
            m_errorMessage = WSACore.getMsgString("OWS-30007");
        }
        if (!m_mode.isSupportsProxy()) {
            m_errorMessage = WSACore.getMsgString("OWS-30081", new Object[] {m_mode.getName()});
        }
        m_proxyConfig = config;
        m_proxyConfig.setUserSuppliedGenProxyTag(true);
        m_proxyConfig.setProject(getProject());
    }

    /**
     * Top-level SOAP port; checked later by validatePorts with uri defaulting to appName.
     */
    public void addConfiguredPort(AntSoapPort port) {
        if (m_ports == null) {
            m_ports = new ArrayList();
        }
        m_ports.add(port);
    }

    /**
     * A Java port without its own class name inherits the top-level className option, which works
     * only when that attribute has already been applied before the nested element.
     */
    public void addConfiguredWsifJavaPort(AntWsifJavaPort port) {
        if (m_ports == null) {
            m_ports = new ArrayList();
        }
        m_ports.add(port);
        if (port.getClassName() == null) {
            port.setClassName(get("className"));
        }
    }

    /**
     * Same class name fallback as the Java port; the required JNDI name is checked later in
     * validateWsifEjbPort.
     */
    public void addConfiguredWsifEjbPort(AntWsifEjbPort port) {
        if (m_ports == null) {
            m_ports = new ArrayList();
        }
        m_ports.add(port);
        if (port.getClassName() == null) {
            port.setClassName(get("className"));
        }
    }

    /**
     * Fills the gaps from top-level options: the class name comes from WSADBPlugin.getImpl over
     * all options, and the data source and connection come from their options. At least one of the
     * last two must end up set, or validateWsifDbPort fails.
     */
    public void addConfiguredWsifDbPort(AntWsifDbPort port) {
        if (m_ports == null) {
            m_ports = new ArrayList();
        }
        m_ports.add(port);
        if (port.getClassName() == null) {
            port.setClassName(WSADBPlugin.getImpl(m_options));
        }
        if (port.getDataSource() == null) {
            port.setDataSource(get(DATA_SOURCE));
        }
        if (port.getDbConnection() == null) {
            port.setDbConnection(get("dbConnection"));
        }
    }

    /**
     * For modes limited to JAX-WS binding, the port type is checked as it is added, so the build
     * fails at once instead of at execute.
     */
    public void addConfiguredPortType(AntPortType portType) {
        if (m_portTypes == null) {
            m_portTypes = new ArrayList();
        }
        if(m_mode.isSupportsOnlyJaxwsBinding()){
            validateAntPortTypeForJAXWSCommands(portType);
        }
        m_portTypes.add(portType);
    }

    /**
     * classFileName and portTypeName cannot be given on a port type under JAX-WS-only modes; the
     * message names the offending attribute and the mode.
     */
    private void validateAntPortTypeForJAXWSCommands(AntPortType portType) {
        if(portType.getClassFileName() != null){
            throw new BuildException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30219", new Object[]{"classFileName", m_mode.getName()}));
        }
        if(portType.getName() != null){
            throw new BuildException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30219", new Object[]{"portTypeName", m_mode.getName()}));
        }
    }

    /**
     * Stores the built Handler, not the Ant element, so validate can copy the list straight into
     * an array.
     */
    public void addConfiguredHandler(AntHandler handler) {
        if (m_handlers == null) {
            m_handlers = new ArrayList();
        }
        m_handlers.add(handler.getHandler());
    }

    public AntFile createLib() {
        return new AntFile();
    }

    public AntFile createInput() {
        return new AntFile();
    }

    public AntName createValueTypeClassName() {
        return new AntName();
    }

    /**
     * Uses add, so each call appends another init parameter value to the same option.
     */
    public void setServletInitParam(String initParam) {
        add("servletInitParam", initParam);
    }

    /**
     * Nested valueTypeClassName elements and the attribute of the same name all add to one
     * multi-valued option.
     */
    public void addConfiguredValueTypeClassName(AntName name) {
        add("valueTypeClassName", name.getName());
    }

    public void setValueTypeClassName(String typeName) {
        add("valueTypeClassName", typeName);
    }

    /**
     * Stores the absolute path and accumulates, like setInput.
     */
    public void addConfiguredInput(AntFile value) {
        add("input", value.getValue().getAbsolutePath());
    }

    /**
     * Schema values are stored as given, not resolved to file paths.
     */
    public void addConfiguredSchema(AntValue value) {
        add("schema", value.getValue());
    }

    public void addConfiguredBindingInfo(AntFile value) {
        add("bindingInfo", value.getValue().getAbsolutePath());
    }

    /**
     * Several catalogInfo elements give a multi-valued catalog option, whereas the catalog
     * attribute setter replaces it.
     */
    public void addConfiguredCatalogInfo(AntFile value) {
        // Each catalog element adds its file to the catalog option.
        add("catalog", value.getValue().getAbsolutePath());
    }

    public void addConfiguredSqlStatement(AntValue value) {
        add("sqlStatement", value.getValue());
    }

    public void addConfiguredJpubProp(AntValue value) {
        add("jpubProp", value.getValue());
    }

    /**
     * Creates the root Path on first use and returns a fresh child Path each time, so every nested
     * classpath element and classpathref adds another segment.
     */
    public Path createClasspath() {
        if (m_classpath == null) {
            m_classpath = new Path(getProject());
        }
        return m_classpath.createPath();
    }

    /*
     * Locates wsa.jar, first from the location of the orawsa.tasks resource,
     * then under one of the home directories given by HOME_PROPERTY_NAMES
     * (project properties or environment variables prefixed with
     * ENV_VAR_PREFIX).
     * 
     * @param project the ant Project ref
     * @return the WSA jar location, or null if it can not be found.
     */
    String locateWSAJarRelativePath(Project project) {
        // Trace: for a resource at "/opt/x/wsa.jar!/orawsa.tasks", the parent is
        // "/opt/x/wsa.jar!"; stripping the "file:" prefix and the trailing "!" gives
        // "/opt/x/wsa.jar". Any Throwable, such as a missing resource or a bad URI, moves the
        // search to the home directories.
        try {
            // The orawsa.tasks resource is expected inside wsa.jar, so its URL path looks like
            // "file:/dir/wsa.jar!/orawsa.tasks"; decoded, its parent is "/dir/wsa.jar!".
            File wsaJar = new File(new java.net.URI(getClass().getClassLoader().getResource("orawsa.tasks").getPath()).getPath()).getParentFile();
            String wsaJarPath = wsaJar.getPath();
            if (wsaJarPath.startsWith("file:")) {
                wsaJarPath = FileUtils.removeFilePrefixFromFileName(wsaJarPath);
            }
            if (wsaJarPath.endsWith("!")) {
                wsaJarPath = wsaJarPath.substring(0, wsaJarPath.length() - 1);
            }

            // A path that does not exist also falls through to the home directory search.
            if (new File(wsaJarPath).exists()) {
                AssemblerMessages.infoWSAJarLocation(wsaJarPath);
                return wsaJarPath;
            }
        } catch (Throwable t) {
            AssemblerMessages.warningFailedToFindWSAJarLocation(t);
        }
        // Loads the environment as prefixed project properties so the wsa.env.* names in
        // HOME_PROPERTY_NAMES can resolve.
        Property envLoader = new Property();
        envLoader.setProject(project);
        envLoader.setEnvironment(ENV_VAR_PREFIX);
        envLoader.execute();
        // The first home property whose directory holds the jar wins; unset properties are
        // skipped.
        for (int i = 0; i < HOME_PROPERTY_NAMES.length; i++) {
            String homeDir = project.getProperty(HOME_PROPERTY_NAMES[i]);
            if (homeDir != null) {
                File jar = new File(homeDir + JRF_RELATIVE_JAR_PATH);
                if (jar.exists()) {
                    return homeDir + JRF_RELATIVE_JAR_PATH;
                }
            }
        }

        // Returning null lets callers leave the manifest classpath out.
        AssemblerMessages.warningNoWSAJar(HOME_PROPERTY_NAMES[0]);
        return null;
    }

    /**
     * Goes through createClasspath, so the reference becomes one more segment of the task
     * classpath.
     */
    public void setClasspathRef(Reference r) {
        createClasspath().setRefid(r);
    }

    /**
     * Ant resolves a File attribute against the project base directory; the absolute path is
     * stored so later steps do not depend on the working directory.
     */
    public void setOutput(File out) {
        set("output", out.getAbsolutePath());
    }

    public void setCallbackOutput(File callbackOutput) {
        set("callbackOutput", callbackOutput.getAbsolutePath());
    }

    /**
     * When false, execute and handleError print the error and stop the command instead of failing
     * the build.
     */
    public void setFailonerror(boolean failonerror) {
        m_failonerror = failonerror;
    }

    /**
     * Each attribute setter stores one value through set, which replaces any earlier value and is
     * checked against the current mode.
     */
    public void setHttpProxyHost(String value) {
        set("httpProxyHost", value);
    }

    public void setHttpNonProxyHosts(String value) {
        set("httpNonProxyHosts", value);
    }

    public void setHttpProxyUser(String value) {
        set("httpProxyUser", value);
    }

    public void setBasicAuthUser(String value) {
        set("basicAuthUser", value);
    }

    public void setBasicAuthPassword(String value) {
        set("basicAuthPassword", value);
    }
    public void setHttpProxyPassword(String value) {
        set("httpProxyPassword", value);
    }
    public void setHttpProxyAuthType(String value) {
        set("httpProxyAuthType", value);
    }

    public void setHttpProxyRealm(String value) {
        set("httpProxyRealm", value);
    }

    public void setWsdlTimeout(String value) {
        set("wsdlTimeout", value);
    }

    public void setGenJUnitTest(String value) {
        set("genJUnitTest", value);
    }

    public void setSingleService(String value) {
        set("singleService", value);
    }

    public void setStrictJaxrpcValidation(String value) {
        set("strictJaxrpcValidation", value);
    }

    public void setCleanPreExistingOutputFiles(String value) {
        set("cleanPreExistingOutputFiles", value);
    }

    public void setHttpProxyPort(String value) {
        set("httpProxyPort", value);
    }

    public void setWsdl(String wsdl) {
        set("wsdl", wsdl);
    }

    public void setContext(String context) {
        set("context", context);
    }

    public void setJ2ee13(String value) {
        set("j2ee13", value);
    }

    public void setHelp(String value) {
        set("help", value);
    }

    public void setFetchWsdlImports(String value) {
        set("fetchWsdlImports", value);
    }

    public void setDbUser(String value) {
        set("dbUser", value);
    }

    public void setSysUser(String value) {
        set("sysUser", value);
    }

    public void setDbConnection(String value) {
        set("dbConnection", value);
    }

    public void setSql(String value) {
        set("sql", value);
    }

    public void setSqlTimeout(String value) {
        set("sqlTimeout", value);
    }

    public void setSqlStatement(String value) {
        set("sqlStatement", value);
    }

    public void setDbJavaClassName(String value) {
        set("dbJavaClassName", value);
    }

    public void setJpubProp(String value) {
        set("jpubProp", value);
    }

    public void setBaseDir(String value) {
        set("baseDir", value);
    }

    public void setDataSource(String value) {
        set(DATA_SOURCE, value);
    }

    public void setAqConnectionLocation(String value) {
        set("aqConnectionLocation", value);
    }

    public void setAqConnectionFactoryLocation(String value) {
        set("aqConnectionFactoryLocation", value);
    }

    public void setJavaFileName(File value) {
        set("javaFileName", value.getAbsolutePath());
    }

    public void setGenAsyncMethods(String value) {
        set("genAsyncMethods", value);
    }

    public void setRequestResponsePairs(String value) {
        set("requestResponsePairs", value);
    }

    /**
     * The flag is read back from the stored Option, so it follows the value set accepted;
     * Boolean.parseBoolean gives true only for "true" in any case. A false value does not lower
     * the default trace level here; cleanup restores it.
     */
    public void setDebug(String debug) {
        set("debug", debug);

        // enable verbose logging
        m_debug = Boolean.parseBoolean(((Option) m_options.get("debug")).getValue());
        if (m_debug) {
            TraceLogger.setDefaultLevel(Level.FINEST);
        }
        WSACore.setDebug(m_debug);
    }

    public void setWar(File value) {
        set("war", value.getAbsolutePath());
    }

    public void setSession(String value) {
        set("session", value);
    }

    public void setTimeout(String value) {
        set("timeout", value);
    }

    public void setRecoverable(String value) {
        set("recoverable", value);
    }

    public void setCallScope(String value) {
        set("callScope", value);
    }

    public void setEar(File value) {
        set("ear", value.getAbsolutePath());
    }

    public void setEnableAnnotations(String value) {
        set("enableAnnotations", value);
    }

    public void setSchemaLocation(String value) {
        set("schemaLocation", value);
    }

    public void setWsdlLocation(String value) {
        set("wsdlLocation", value);
    }

    public void setDataBinding(String value) {
        set("dataBinding", value);
    }

    public void setSearchSchema(String value) {
        set("searchSchema", value);
    }

    public void setOverwriteBeans(String value) {
        set("overwriteBeans", value);
    }

    public void setEjbName(String value) {
        set("ejbName", value);
    }

    public void setMapHeadersToParameters(String value) {
        set("mapHeadersToParameters", value);
    }

    public void setPackageName(String value) {
        set("packageName", value);
    }

    public void setInterfaceName(String value) {
        set("interfaceName", value);
    }

    public void setInterfaceFileName(File value) {
        set("interfaceFileName", value.getAbsolutePath());
    }

    public void setValueTypePackagePrefix(String value) {
        set("valueTypePackagePrefix", value);
    }

    /**
     * Null after cleanup until init runs again.
     */
    public Mode getMode() {
        return m_mode;
    }

    public void setImportAbstractWsdl(String value) {
        set("importAbstractWsdl", value);
    }

    /**
     * The full path, user classpath plus the wsa.jar manifest entries, is passed on only when the
     * user gave a classpath or the mode lists classpath as optional or required; otherwise it is
     * dropped.
     */
    void setClasspathForProcessor() {
        StringBuffer path = getClasspath(m_classpath, getProject());

        // set the classpath option
        boolean supportsClasspath = m_mode.getOptional().get("classpath") != null || m_mode.getRequired().get("classpath") != null;
        if (m_classpath != null || supportsClasspath) {
            set("classpath", path.toString());
        }
    }

    public void setFilterBy(String filterBy) {
        set("filterBy", filterBy);
    }

    public void setQualifiedNamesFilter(String qualifiedNamesFilter) {
        set("qualifiedNamesFilter", qualifiedNamesFilter);
    }

    public void setCallbackBinding(String callbackBinding) {
        set("callbackBinding", callbackBinding);
    }

    public void setExistingAsyncRequestUUIDString(String existingAsyncRequestUUIDString) {
        set("existingAsyncRequestUUIDString", existingAsyncRequestUUIDString);
    }

    public void setExistingAsyncResponseUUIDString(String existingAsyncResponseUUIDString) {
        set("existingAsyncResponseUUIDString", existingAsyncResponseUUIDString);
    }

    /**
     * User entries come first and the manifest entries of wsa.jar follow, e.g.
     * "a.jar:b.jar:/opt/lib/x.jar" on a system whose path separator is ":".
     */
    public StringBuffer getClasspath(Path classpath, Project project) {
        StringBuffer path = new StringBuffer();
        if (classpath != null) {
            addPathToStringBuffer(path, classpath);
        }

        addManifestClasspath(path, project);
        return path;
    }

    /**
     * Entries are joined with the platform path separator and no trailing one; an empty Path
     * appends nothing.
     */
    public static void addPathToStringBuffer(StringBuffer buffer, Path classpath) {
        String[] paths = classpath.list();
        for (int i = 0; i < paths.length; i++) {
            buffer.append(paths[i]);
            if (i < paths.length - 1) {
                buffer.append(File.pathSeparatorChar);
            }
        }
    }

    /**
     * A separator is added only when the buffer already holds entries, so an empty user classpath
     * does not start with ":".
     */
    public void addManifestClasspath(StringBuffer path, org.apache.tools.ant.Project project) {
        String wsaJar = locateWSAJarRelativePath(project);
        if (wsaJar != null) {
            if (path.length() > 0) {
                path.append(File.pathSeparator);
            }
            File wsaJarFile = new File(wsaJar);

            if (wsaJarFile.exists()) {
                try {
                    addManifestClasspathComponents(wsaJarFile, path);
                } catch (IOException e) {
                    if (project != null) {
                        project.log(WSACore.getMsgString("OWS-30024") + e.getMessage());
                    }
                    // ignore error and go on without the manifest
                    // classpath components
                }
            }
        }
    }

    /**
     * Appends the Class-Path entries of the wsa.jar manifest, resolved against
     * the directory of wsa.jar, to path.
     * 
     * @param wsaJarFile the reference to wsa.jar file
     * @param path the classpath being built
     * @throws IOException if the jar can not be read
     */
    private static void addManifestClasspathComponents(File wsaJarFile, StringBuffer path) throws IOException {
        // The Class-Path attribute is a space-separated list of relative entries; each is resolved
        // against the jar's directory and canonicalized, so "../lib/x.jar" next to /opt/m/wsa.jar
        // becomes "/opt/lib/x.jar". The finally block closes the jar, and a close failure is only
        // logged at FINE.
        JarFile jf = null;
        try {
            jf = new JarFile(wsaJarFile);
            Manifest mfs = jf.getManifest();
            Attributes attrs = mfs.getMainAttributes();
            String rawClasspath = attrs.getValue("Class-Path");
            StringTokenizer stk = new StringTokenizer(rawClasspath);
            while (stk.hasMoreTokens()) {
                String pathComp = stk.nextToken();
                File componentAbsolutePath = new File(wsaJarFile.getParentFile(), pathComp);
                path.append(componentAbsolutePath.getCanonicalPath());
                if (stk.hasMoreTokens()) {
                    path.append(File.pathSeparator);
                }
            }
        } finally {
            if (jf != null) {
                try {
                    jf.close();
                } catch (IOException ioe) {
                    if (AssemblerMessages.isLoggable(Level.FINE)) {
                        AssemblerMessages.getLogger().log(Level.FINE, ioe.getMessage(), ioe);
                    }
                }
            }
        }
    }

    public void setMappingFileName(File value) {
        set("mappingFileName", value.getAbsolutePath());
    }

    /**
     * Unlike most File setters, this one uses add, so the attribute and nested input elements
     * collect into one multi-valued option.
     */
    public void setInput(File value) {
        add("input", value.getAbsolutePath());
    }

    public void setClassFileName(File value) {
        set("classFileName", value.getAbsolutePath());
    }

    public void setServiceName(String value) {
        set("serviceName", value);
    }

    public void setPortName(String value) {
        set("portName", value);
    }

    public void setPortTypeName(String value) {
        set("portTypeName", value);
    }

    public void setTargetNamespace(String value) {
        set("targetNamespace", value);
    }

    public void setTypeNamespace(String value) {
        set("typeNamespace", value);
    }

    public void setStyle(String value) {
        set("style", value);
    }

    public void setUse(String value) {
        set("use", value);
    }

    public void setDdFileName(File value) {
        set("ddFileName", value.getAbsolutePath());
    }

    public void setUri(String value) {
        set("uri", value);
    }

    public void setAppName(String value) {
        set("appName", value);
    }

    public void setGenQos(String value) {
        set("genQos", value);
    }

    public void setCreateOneWayOperations(String value) {
        set("createOneWayOperations", value);
    }

    public void setCreateSchemaMappings(String value) {
        set("createSchemaMappings", value);
    }

    public void setCreateBasicAuth(String value) {
        set("createBasicAuth", value);
    }

    public void setTransportGuarantee(String value) {
        set("transportGuarantee", value);
    }

    public void setAuthMethod(String value) {
        set("authMethod", value);
    }

    public void setBasicAuthUrlSuffix(String value) {
        set("basicAuthUrlSuffix", value);
    }

    public void setWsifJavaBinding(String value) {
        set("wsifJavaBinding", value);
    }

    public void setWsifEjbBinding(String value) {
        set("wsifEjbBinding", value);
    }

    public void setWsifDbBinding(String value) {
        set("wsifDbBinding", value);
    }

    public void setJndiName(String value) {
        set("jndiName", value);
    }

    public void setInitialContextFactory(String value) {
        set("initialContextFactory", value);
    }

    public void setJndiProviderUrl(String value) {
        set("jndiProviderUrl", value);
    }

    public void setClassName(String value) {
        set("className", value);
    }

    public void setBindingName(String value) {
        set("bindingName", value);
    }

    public void setEndpointAddress(String value) {
        set("endpointAddress", value);
    }

    public void setAppendToExistingDDs(String value) {
        set("appendToExistingDDs", value);
    }

    public void setUnwrapParameters(String value) {
        set("unwrapParameters", value);
    }

    public void setUseDimeEncoding(String value) {
        set("useDimeEncoding", value);
    }

    public void setEmptySoapAction(String value) {
        set("emptySoapAction", value);
    }

    public void setQualifiedElementForm(String value) {
        set("qualifiedElementForm", value);
    }

    public void setConvertCData(String value) {
        set("convertCData", value);
    }

    public void setPayloadBindingClassName(String value) {
        set("payloadBindingClassName", value);
    }

    public void setGenJmsPropertyHeader(String value) {
        set("genJmsPropertyHeader", value);
    }

    public void setLinkReceiveWithReplyTo(String value) {
        set("linkReceiveWithReplyTo", value);
    }

    public void setSendConnectionFactoryLocation(String value) {
        set("sendConnectionFactoryLocation", value);
    }

    public void setSendQueueLocation(String value) {
        set("sendQueueLocation", value);
    }

    public void setSendTopicLocation(String value) {
        set("sendTopicLocation", value);
    }

    public void setReplyToConnectionFactoryLocation(String value) {
        set("replyToConnectionFactoryLocation", value);
    }

    public void setReplyToQueueLocation(String value) {
        set("replyToQueueLocation", value);
    }

    public void setReplyToTopicLocation(String value) {
        set("replyToTopicLocation", value);
    }

    public void setReceiveConnectionFactoryLocation(String value) {
        set("receiveConnectionFactoryLocation", value);
    }

    public void setReceiveQueueLocation(String value) {
        set("receiveQueueLocation", value);
    }

    public void setReceiveTopicLocation(String value) {
        set("receiveTopicLocation", value);
    }

    public void setTopicDurableSubscriptionName(String value) {
        set("topicDurableSubscriptionName", value);
    }

    public void setPriority(String value) {
        set("priority", value);
    }

    public void setJmsTypeHeader(String value) {
        set("jmsTypeHeader", value);
    }

    public void setTimeToLive(String value) {
        set("timeToLive", value);
    }

    /**
     * Uses add, so the attribute and nested schema elements collect together.
     */
    public void setSchema(String value) {
        add("schema", value);
    }

    public void setDeliveryMode(String value) {
        set("deliveryMode", value);
    }

    public void setReceiveTimeout(String value) {
        set("receiveTimeout", value);
    }

    public void setIdljPath(String value) {
        set("idljPath", value);
    }

    public void setIdlInterfaceName(String value) {
        set("idlInterfaceName", value);
    }

    public void setCorbanameURL(String value) {
        set("corbanameURL", value);
    }

    public void setCorbaObjectPath(String value) {
        set("corbaObjectPath", value);
    }

    public void setIdlFile(File value) {
        set("idlFile", value.getAbsolutePath());
    }

    public void setORBInitialHost(String value) {
        set("ORBInitialHost", value);
    }

    public void setORBInitialPort(String value) {
        set("ORBInitialPort", value);
    }

    public void setORBInitRef(String value) {
        set("ORBInitRef", value);
    }

    public void setSoapVersion(String value) {
        set("soapVersion", value);
    }

    public void setRestSupport(String value) {
        set("restSupport", value);
    }
    
    public void setMetadataComplete(String value) {
        set("metadataComplete", value);
    }

    public void setMtomSupport(String value) {
        set("mtomSupport", value);
    }

    public void setBindingInfo(String value) {
        set("bindingInfo", value);
    }

    public void setCatalog(String value) {
        set("catalog", value);
    }

    public void setGenSampleClient(String value) {
        set("genSampleClient", value);
    }

    public void setSourcePath(String value) {
        set("sourcePath", value);
    }

    public void setSyncInterfaceFileName(String value) {
        set("syncInterfaceFileName", value);
    }

    public void setAsyncInterface(String value) {
        set("asyncInterface", value);
    }

    public void setCallbackInterface(String value) {
        set("callbackInterface", value);
    }

    public void setGenServiceSkeleton(String value) {
        set("genServiceSkeleton", value);
    }

    public void setMethodName(String value) {
        set("methodName", value);
    }

    public void setInitiateMethodName(String value) {
        set("initiateMethodName", value);
    }

    public void setOnResultMethodName(String value) {
        set("onResultMethodName", value);
    }

    public void setInjectionTarget(String value) {
        set("injectionTarget", value);
    }

    public void setAsyncInterfaceFileName(String value) {
        set("asyncInterfaceFileName", value);
    }

    public void setImplClassName(String value) {
        set("implClassName", value);
    }

    public void setPlatform(String value) {
        set("platform", value);
    }

    public void setJaxRpcWithAnnotations(String value) {
        set("jaxRpcWithAnnotations", value);
    }

    public void setServletFilterClass(String value) {
        set("servletFilterClass", value);
    }

    /**
     * Returns the value of the option with the given name
     * 
     * @param name the option name
     * @return the option value, or null if the option is not set
     */
    String get(String name) {
        // Returns whatever Option.getValue gives; the multi-valued options filled by add pass
        // through the same call.
        Option option = (Option) m_options.get(name);
        if (option != null) {
            return option.getValue();
        } else {
            return null;
        }
    }

    /**
     * Creates an option and sets its value. If the current mode does not
     * support the option, the error is recorded and reported on execute.
     * 
     * @param name the option name
     * @param value the option value
     */
    private void set(String name, String value) {
        // Each call builds a new Option from its definition, replacing any earlier one of that
        // name. If the mode does not support the option, or setValue throws, the message is
        // recorded and the value stays unset. The Option is still stored and marked user
        // specified, so later top-tag conflict checks see it.
        Option option = new Option(m_allOptions.get(name));
        try {
            if (m_mode != null && !m_mode.isSupportedOption(option.getName())) {
                throw new CommandLineException("OWS-30154", new Object[] { m_mode.getName(), option.getName() },
                        CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
            }
            option.setValue(value);
        } catch (CommandLineException e) {
            m_errorMessage = e.getMessage();
        }
        option.setUserSpecified(true);
        m_options.put(option.getName(), option);
    }

    /**
     * Adds a value to an option, creating the option if it is not set yet.
     * 
     * @param name the option name
     * @param value the option value
     */
    protected void add(String name, String value) {
        // Reuses an existing Option so values accumulate; unlike set, it makes no mode support
        // check.
        Option option = (Option) m_options.get(name);
        if (option == null) {
            option = new Option(m_allOptions.get(name));
        }
        option.addValue(value);
        option.setUserSpecified(true);
        m_options.put(option.getName(), option);
    }

    /**
     * Loads the known options and the mode of this task and resets its state.
     * 
     * @throws BuildException if there any issues setting up task
     */
    @Override
    public void init() throws BuildException {
        // Option definitions are loaded once and kept until cleanup nulls them; a parse failure in
        // CommandLine is rethrown as BuildException. The mode is looked up on every init because
        // set, add and addConfiguredProxy read m_mode while Ant applies attributes and nested
        // elements.
        if (m_allOptions == null) {
            try {
                m_commandLine = new CommandLine();
                m_allOptions = m_commandLine.getOptions();
            } catch (XSLException e) {
                throw new BuildException(e);
            }
        }
        m_mode = m_commandLine.getModes().getMode(getModeName());
        super.init();
        m_options = new HashMap();
        m_handlers = null;
        m_classpath = null;
        m_proxyConfig = null;
        m_traceLogLevel = TraceLogger.getLogger(getClass()).getLevel();
    }

    /**
     * Will call <sl> <li>setClassPathForProcessor</li> <li>validate</li> </sl>
     * All the exception handling will be done in this layer of this method
     */
    @Override
    public void execute() throws BuildException {
        // Errors recorded by setters are raised here before any work starts; with failonerror off
        // they are printed and the command is skipped.
        if (m_errorMessage != null) {
            if (m_failonerror) {
                throw new BuildException(m_errorMessage);
            } else {
                System.out.println(m_errorMessage);
                AssemblerMessages.warningAbortCommand(m_mode.getName());
                return;
            }
        }
        // The order matters: the classpath and default output become options before validate, so
        // mode validation sees them, and Processor receives only validated arrays.
        try {
            super.execute();
            setClasspathForProcessor();
            setupDefaultOutput();
            Config config = validate();
            Processor.execute(m_mode, m_options, getProject().getBaseDir(), config.m_handlers, config.m_proxyConfig, config.m_ports, config.m_portTypes);
        } catch (ValidationException ve) {
            if (ve instanceof SeiValidationException) {
                System.out.println(ve.getMessage());
            } else if (ve instanceof WsdlValidationException) {
                System.out.println(((WsdlValidationException) ve).getMessage());
            } else if (ve instanceof EJBWebserviceValidationException) {
                if (m_debug) {
                    EJBWebserviceValidationException ejbwsve = (EJBWebserviceValidationException) ve;
                    if (ejbwsve.getDescription().getThrowable() != null) {
                        ejbwsve.getDescription().getThrowable().printStackTrace();
                    }
                }
            } else {
                if (ve.getMessage() != null) {
                    System.out.println(WSACore.getMsgString("OWS-30063", new Object[] {ve.getMessage()}));
                } else {
                    System.out.println(WSACore.getMsgString("OWS-30006"));
                }
            }
            handleError(ve);
        } catch (Throwable t) {
            handleError(t);
        } finally {
            // cleanup runs after success and failure alike, so another execute on this object
            // needs init first.
            cleanup();
        }

    }

    /**
     * When the mode accepts output and none was given, the project base directory becomes the
     * output.
     */
    public void setupDefaultOutput() {
        String output = getArgument("output");
        if (output == null && m_mode.isSupportedOption("output")) {
            set("output", getProject().getBaseDir().getAbsolutePath());
        }
    } // setupDefaultOutput

    /**
     * With failonerror, every throwable is wrapped in a BuildException. Otherwise the message and
     * an abort warning are printed only when a message exists, and the stack trace only in debug
     * mode.
     */
    private void handleError(Throwable t) {
        if (m_failonerror) {
            if (m_debug) {
                t.printStackTrace();
            }
            throw new BuildException(t);
        } else {
            String message = t.getMessage();
            if (message != null) {
                System.out.println(message);
                AssemblerMessages.warningAbortCommand(m_mode.getName());
            }
            if (m_debug) {
                t.printStackTrace();
            }
        }
    }

    /**
     * Processing after all the subclasses ( ie set* calls) are called. Note
     * that this does <i>not</i> call setClasspathForProcessor.
     * 
     * @throws BuildException if the configuration is invalid
     * @throws CommandLineException For syntax errors
     */
    Config validate() throws CommandLineException, BuildException {
        // Port types go first because initPortTypes may set interfaceName and className, which the
        // syntax and mode checks must see. Defaults are added before the port type ports are
        // checked, since those checks read options such as appName.
        Config config = new Config();
        initPortTypes(config);
        // Validate general syntax
        Options.validate(m_options);
        // Mutex and other syntax related checks
        m_mode.validate(m_options);
        // make sure all default values are set
        m_mode.addDefaultOptions(m_options);
        validatePortTypes(config);
        // Convert handlers to array
        config.m_handlers = null;
        // Null instead of an empty array when no handler element was given.
        if (m_handlers != null) {
            config.m_handlers = (Handler[]) m_handlers.toArray(new Handler[0]);
        }

        // Validates ports and convert to array
        config.m_ports = null;
        // Top-level ports are checked with uri optional and a name needed only when there are
        // several, using fresh name sets.
        if (m_ports != null) {
            if (!m_mode.isSupportsPortConfig()) {
                throw new BuildException(WSACore.getMsgString("OWS-30031", new Object[] {m_mode.getName()}));
            } else {
                config.m_ports = (Port[]) m_ports.toArray(new Port[0]);
                validatePorts(config.m_ports, false, false, null, null);
            }
        }

        // Check for ports and portTypes in the same command
        if (m_ports != null && m_portTypes != null) {
            throw new BuildException(WSACore.getMsgString("OWS-30026", new Object[] {m_mode.getName()}));
        } // if(m_ports != null && m_portTypes != null)

        // Besides the soapVersion checks, this also copies the proxy config into the Config.
        processSoapVersion(config);
        return config;
    } // validate

    private void processSoapVersion(Config config) {
        String soapVersion = getArgument("soapVersion");
        // Only the exact string "1.1,1.2" triggers these checks; that value is refused with
        // top-level ports or with any port type that has ports.
        if (soapVersion != null && soapVersion.equals("1.1,1.2")) {
            if (m_ports != null) {
                throw new BuildException(WSACore.getMsgString("OWS-30049"));
            }
            
            if(config.m_portTypes != null) {
                for(int i=0; i < config.m_portTypes.length; ++i ) {
                    if(config.m_portTypes[i].getPorts() != null) {
                        throw new BuildException(WSACore.getMsgString("OWS-30049"));
                    }
                }
            }
        }
        
        config.m_proxyConfig = m_proxyConfig;
        if(config.m_proxyConfig != null) {
            //With a proxy tag, reply-to options can not be given at top level except for jmsAssemble
            if (!this.getModeName().equals("jmsAssemble")) {
                checkForProxyTagConflicts("replyToQueueLocation");
                checkForProxyTagConflicts("replyToConnectionFactoryLocation");
            }
        }
    } // processSoapVersion


    private void checkForProxyTagConflicts(String optionName) {
        if (getArgument(optionName) != null) {
            throw new BuildException(WSACore.getMsgString("OWS-30078", new Object[] {optionName}));
        }
    }


    /**
     * The name sets are shared across calls when port types are checked, so names must be unique
     * over all port types. Port names are compared by local part only, binding names as full
     * QNames. A name is required when portNameAlwaysRequired is set or the list has more than one
     * port; e.g. two ports with one unnamed fail.
     */
    private void validatePorts(Port[] ports, boolean uriMustBeDefined, boolean portNameAlwaysRequired, HashSet portNames, HashSet bindingNames) 
        throws CommandLineException {

        if (ports != null) {
            if(portNames == null) {
                portNames = new HashSet();
            }
            if(bindingNames == null) {
                bindingNames = new HashSet();
            }
            
            // Once any port exists, options that belong on ports may not appear on the task
            // itself.
            if (ports.length > 0) {
                checkForPortSpecificArgumentsInTopTag();
            }

            for (int i = 0; i < ports.length; i++) {
                Port port = ports[i];
                QName portName = port.getName();
                QName bindingName = port.getBindingName();
                if((portNameAlwaysRequired || (ports.length > 1)) && portName == null){
                    throw new BuildException(WSACore.getMsgString("OWS-30058"));
                }
                
                if(portName != null){
                    String localPart = portName.getLocalPart();
                    if (portNames.contains(localPart)) {
                        throw new BuildException(WSACore.getMsgString("OWS-30055", new Object[] {localPart}));
                    }
                    portNames.add(localPart);
                }

                if(bindingName != null){
                    if (bindingNames.contains(bindingName)) {
                        throw new BuildException(WSACore.getMsgString("OWS-30079", new Object[] {bindingName}));
                    }
                    bindingNames.add(bindingName);
                }

                if (port.getHandlers() != null && !m_mode.isSupportsHandlers()) {
                    throw new BuildException("Command " + m_mode.getName() + " does not support handler tags.");
                }

                // A SOAP port without a uri takes appName only when names are not always required.
                // The three other port types are refused in JAX-WS-only modes and otherwise get
                // their own required field checks.
                if (port instanceof SoapPort) {
                    SoapPort soapPort = (SoapPort) port;
                    if (soapPort.getUri() == null && !portNameAlwaysRequired) {
                        soapPort.setUri(getArgument("appName"));
                    }
                    validateSoapPort(soapPort, uriMustBeDefined);
                } else if (port instanceof WSIFJavaPort) {
                    if(m_mode.isSupportsOnlyJaxwsBinding()) {
                        throw new BuildException("Only 'SoapPort' is supported with command \"" + m_mode.getName() + "\"");
                    }
                    validateWsifJavaPort((WSIFJavaPort) port);
                } else if (port instanceof WSIFEjbPort) {
                    if(m_mode.isSupportsOnlyJaxwsBinding()) {
                        throw new BuildException("Only 'SoapPort' is supported with command \"" + m_mode.getName() + "\"");
                    }
                    validateWsifEjbPort((WSIFEjbPort) port);
                } else if (port instanceof WSIFDbPort) {
                    if(m_mode.isSupportsOnlyJaxwsBinding()) {
                        throw new BuildException("Only 'SoapPort' is supported with command \"" + m_mode.getName() + "\"");
                    }                    
                    validateWsifDbPort((WSIFDbPort) port);
                }
            } // for
        } //if(ports != null)
    }

    /**
     * jmsAssemble keeps its top-level send and reply-to locations even when ports are given.
     */
    private void checkForPortSpecificArgumentsInTopTag() {
        throwErrorIfOptionDefined("bindingName");
        throwErrorIfOptionDefined("soapVersion");
        throwErrorIfOptionDefined("uri");
        throwErrorIfOptionDefined("portName");
        throwErrorIfOptionDefined("endpointAddress");
        throwErrorIfOptionDefined("wsifDbBinding");
        throwErrorIfOptionDefined("wsifEjbBinding");
        throwErrorIfOptionDefined("wsifJavaBinding");
        if(!m_mode.getName().equals("jmsAssemble")){
            throwErrorIfOptionDefined("replyToConnectionFactoryLocation");
            throwErrorIfOptionDefined("replyToQueueLocation");
            throwErrorIfOptionDefined("sendConnectionFactoryLocation");
            throwErrorIfOptionDefined("sendQueueLocation");
        }
    }

    void throwErrorIfOptionDefined(String optionName) {
        if (isUserSuppliedOptionInTopTag(optionName)) {
            throw new BuildException("Argument " + optionName + " can not be specified in the command " + m_mode.getName() + " when port sub tags are also specified");
        }
    }    
    
    /**
     * Only options marked user specified count, which set and add always do, so values the user
     * did not set are ignored.
     */
    private boolean isUserSuppliedOptionInTopTag(String optionName) {
        Option argument = (Option) m_options.get(optionName);
        if (argument != null && argument.isUserSpecified()) {
            return true;
        }
        return false;
    }



    /**
     * JAX-WS restrictions are checked first, then the per-port "1.1,1.2" ban and the uri
     * requirement. The remaining checks only warn when the port sets a value whose option the mode
     * does not support. The JMS send and reply-to addresses are validated with different message
     * codes.
     */
    private void validateSoapPort(SoapPort port, boolean uriMustBeDefined) throws CommandLineException {
        if(m_mode.isSupportsOnlyJaxwsBinding()) {
            validateSoapPortForJAXWSCommands(port);
        }
        if (port.getSoapVersion() != null && port.getSoapVersion().equals("1.1,1.2")) {
            throw new BuildException(WSACore.getMsgString("OWS-30050"));
        }

        if (uriMustBeDefined && (port.getUri() == null || port.getUri().trim().length() == 0)) {
            throw new BuildException(WSACore.getMsgString("OWS-30042"));
        }
        checkIgnoringPortArgument(port.getSoapVersion(), "soapVersion");
        checkIgnoringPortArgument(port.getUri(), "uri");        
        checkIgnoringPortArgument(port.getEndpointAddress(), "endpointAddress");
        if (port.getJmsAddress() != null) {
            Processor.validateJmsAddress(port.getJmsAddress(), "OWS-30067");
            checkIgnoringPortArgument(port.getJmsAddress().getJndiConnectionFactoryName(), "sendConnectionFactoryLocation");
            checkIgnoringPortArgument(port.getJmsAddress().getJndiDestinationName(), "sendQueueLocation");
        }

        if (port.getJmsReplyToAddress() != null) {
            Processor.validateJmsAddress(port.getJmsReplyToAddress(), "OWS-30080");
            checkIgnoringPortArgument(port.getJmsReplyToAddress().getJndiConnectionFactoryName(), "replyToConnectionFactoryLocation");
            checkIgnoringPortArgument(port.getJmsReplyToAddress().getJndiDestinationName(), "replyToQueueLocation");
        }
        checkIgnoringPortArgument(port.getBindingName(),"bindingName");
    }

    /**
     * Each port attribute not allowed under JAX-WS-only modes throws with the attribute and mode
     * names; any JMS address is refused.
     */
    private void validateSoapPortForJAXWSCommands(SoapPort port) {
        if(port.getSoapVersion() != null) {
            throw new BuildException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30218", new Object[]{"soapVersion", m_mode.getName()}));
        }
        if(port.getUseDimeEncoding() != null) {
            throw new BuildException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30218", new Object[]{"useDimeEncoding", m_mode.getName()}));
        }
        if(port.isUserSpecifiedMtomSupport()) {
            throw new BuildException(BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30218", new Object[]{"mtomSupport", m_mode.getName()}));
        }
        if(port.getJmsAddress() != null) {
            throw new BuildException("Unimplemented Feature: JMS support is not available for JAXWS");
        }
        if(port.getJmsReplyToAddress() != null) {
            throw new BuildException("Unimplemented Feature: JMS support is not available for JAXWS");
        }
        
    }


    /**
     * Only logs a warning, so the build continues with the port value ignored by the mode.
     */
    private void checkIgnoringPortArgument(Object portArgumentValue, String optionName) {
        if (portArgumentValue != null && !m_mode.isSupportedOption(optionName)) {
            String msg = WSACore.getMsgString("OWS-30014", new Object[] {optionName});
            getProject().log(this, msg, Project.MSG_WARN);
        }
    }
    
    /**
     * Fails when neither the element nor the top-level className supplied a class name.
     */
    private void validateWsifJavaPort(WSIFJavaPort port) {
        if (port.getClassName() == null) {
            throw new BuildException(WSACore.getMsgString("OWS-30065"));
        }
    }

    /**
     * Both a class name and a JNDI name are required; the class name is checked first.
     */
    private void validateWsifEjbPort(WSIFEjbPort port) {
        if (port.getClassName() == null) {
            throw new BuildException(WSACore.getMsgString("OWS-30025"));
        }
        if (port.getJndiName() == null) {
            throw new BuildException(WSACore.getMsgString("OWS-30021"));
        }
    }

    /**
     * Either a data source or a database connection is enough.
     */
    private void validateWsifDbPort(WSIFDbPort port) {
        if (port.getDataSource() == null && port.getDbConnection() == null) {
            throw new BuildException(WSACore.getMsgString("OWS-30003"));
        }
    }

    /**
     * A lone port type without ports gets a default SOAP port whose uri is appName; with several
     * port types, each must declare its own ports. Port type handlers go to ports without
     * handlers, pairing Config entry i with AntPortType i. Names are required when there are
     * several port types or several ports, e.g. one port type with two ports.
     */
    private void validatePortTypes(Config config) throws CommandLineException {
        if (config.m_portTypes != null) {
            HashSet portNames = new HashSet();
            HashSet bindingNames = new HashSet();
            for (int i = 0; i < config.m_portTypes.length; i++) {
                //Validate Ports under each PortType
                Port[] ports = config.m_portTypes[i].getPorts();
                //Add default ports if necessary
                if (ports == null || ports.length < 1) {
                    if (config.m_portTypes.length > 1) {
                        throw new BuildException(WSACore.getMsgString("OWS-30042"));
                    } else {
                        /**
                         * if user didn't specify ports and WSA can create a
                         * port, e.g. there's only one port type, then add the
                         * default port
                         */
                        config.m_portTypes[i].addPort(new SoapPort(getArgument("appName"), null, false));
                        ports = config.m_portTypes[i].getPorts();
                    }
                }
                PortTypeFactory.setHandlersOnPortsWithNoHandlers(new PortType[] {config.m_portTypes[i]},
                    ((AntPortType)m_portTypes.get(i)).getHandlers());
                boolean portNameRequired = (config.m_portTypes.length > 1) || (ports.length > 1);
                validatePorts(ports, true, portNameRequired, portNames, bindingNames);
            }
        }
    }

    /**
     * Port types are refused when the mode does not support them, and the listed options may not
     * also be set on the task. When the mode requires interfaceName or className, the value is
     * taken from the first port type only.
     */
    private void initPortTypes(Config config) {
        config.m_portTypes = null;
        if (m_portTypes != null) {
            if (!m_mode.isSupportsPortTypeConfig()) {
                throw new BuildException(WSACore.getMsgString("OWS-30016", new Object[] {m_mode.getName()}));
            } else {
                config.m_portTypes = AntPortType.getPortTypes(m_portTypes);
                checkPortTypeConflict("interfaceName");
                checkPortTypeConflict("uri");
                checkPortTypeConflict("className");
                checkPortTypeConflict("classFileName");
                checkPortTypeConflict("portTypeName");

                // if we require the interface, take the interface name
                // from the first portType.
                if (m_mode.isRequiredOption("interfaceName")) {
                    String sei = config.m_portTypes[0].getSei();
                    if (sei != null)
                        set("interfaceName", sei);
                }

                if (m_mode.isRequiredOption("className")) {
                    String impl = config.m_portTypes[0].getImpl();
                    if (impl != null)
                        set("className", impl);
                }

            } // if(!m_mode.isSupportsPortTypeConfig())
        } // if(m_portTypes != null)
    } // initPortTypes

    /**
     * Thrown for the first conflicting option, in the order initPortTypes checks them.
     */
    private void checkPortTypeConflict(String optionName) {
        if (isUserSuppliedOptionInTopTag(optionName)) {
            throw new BuildException(WSACore.getMsgString("OWS-30041", new Object[] {optionName}));
        }
    }

    /**
     * Simple accessor for the value of an argument.
     * 
     * @param optionName The option name
     * @return The option value, or null if not defined.
     */
    private String getArgument(String optionName) {
        Option argument = (Option) m_options.get(optionName);
        if (argument == null) {
            return null;
        }
        return argument.getValue();
    }

    /**
     * Set everything to null and restore the trace log level
     */
    void cleanup() {
        // Nulling m_allOptions makes the next init rebuild the CommandLine; the trace level set by
        // setDebug is restored.
        m_allOptions = null;
        m_commandLine = null;
        m_classpath = null;
        m_proxyConfig = null;
        m_errorMessage = null;
        m_handlers = null;
        m_mode = null;
        m_options = null;
        m_ports = null;
        m_portTypes = null;
        TraceLogger.setDefaultLevel(m_traceLogLevel);
    }

    /**
     * @return true if Class.getDeclaredAnnotations is available
     */
    private boolean canParseAnnotations() {
        // getMethod throws NoSuchMethodException when the method is absent, which the catch turns
        // into false.
        try {
            Method method = Class.class.getMethod(GET_ANNOTATIONS_METHOD, (Class[]) null);
            return method != null;
        } catch (Exception e) {
            // Ignore
            return false;
        }
    }

    /**
     * Runs the annotations checker on the implementation class in a separate
     * JVM.
     * 
     * @return true if the checker reports annotations, else false.
     */
    protected boolean isAnnotationsAvailable() {
        // The class name comes from the top-level className option, or else from the first port
        // type; with neither, the answer is false without starting a JVM.
        if (!canParseAnnotations()) {
            return false;
        }

        String className = null;
        Option classNameOption = (Option) m_options.get("className");
        if (classNameOption != null) {
            className = classNameOption.getValue();
        }

        if (className == null && m_portTypes != null && m_portTypes.size() > 0) {
            className = ((AntPortType) m_portTypes.get(0)).getClassName();
        }

        if (className == null) {
            return false;
        }

        // need to build the new classpath
        Path classpath = getClasspath();
        if (m_options.get("input") != null) {
            Path inputPath = new Path(getProject(), get("input"));
            if (classpath != null) {
                // Cloning keeps the task's own classpath unchanged while the input path is
                // appended for the check.
                classpath = (Path) classpath.clone();
                classpath.append(inputPath);
            } else {
                classpath = inputPath;
            }
        }
        // The checker class is in the tool jar itself, which its own manifest class path leaves out.
        String classPath = getClasspath(classpath, getProject()) + File.pathSeparator
            + locateWSAJarRelativePath(getProject());

        // The checker runs in a child JVM and speaks only through its exit code: 0 means
        // annotations were found. Each argument is passed separately, so the classpath stays
        // whole even when it contains spaces.
        String[] command = new String[] {"java", "-cp", classPath, ANNOTATIONS_CHECKER, className};
        Runtime rt = Runtime.getRuntime();
        try {
            // Both output streams are drained on their own threads so the child cannot block on a
            // full pipe before waitFor returns. Any failure, including an interrupt, prints a
            // stack trace and gives false.
            Process proc = rt.exec(command);
            // process any errorStream and input messages
            StreamHandler errorStream = new StreamHandler(proc.getErrorStream(), "ERROR");
            StreamHandler outStream = new StreamHandler(proc.getInputStream(), "INFO");
            errorStream.start();
            outStream.start();
            // get the result
            int exitCode = proc.waitFor();
            return exitCode == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Holds what validate produced for one run and is passed field by field to Processor.execute;
     * a null field means that kind of element was absent.
     */
    class Config {
        Handler[] m_handlers;
        Port[] m_ports;
        PortType[] m_portTypes;
        ProxyConfig m_proxyConfig;
    }

}
