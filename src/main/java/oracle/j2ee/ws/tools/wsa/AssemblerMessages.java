/*
 * Each public method names one message ID and its values and hands them to one of two private
 * helpers. log builds a LogRecord carrying the key, the values and the logger's resource bundle,
 * so the text is looked up only when a handler formats the record. logWithCause looks the text up
 * at once through WSACore, joins the exception's detail to it and passes that text on to log as
 * the message. No state is kept here; the logger and its bundle come from WSACore on each call.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.wsdl.Port;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.tools.wsa.cli.Modes;

/**
 * The assembler's log messages. Each method logs the text of its message ID from
 * AssemblerMessageBundle at the level its name begins with: severe and error at SEVERE, warning
 * at WARNING, info at INFO. Where the text ends by announcing an error, the exception's message
 * follows it; otherwise the exception is kept with the record for the stack trace.
 */
public class AssemblerMessages implements AssemblerMessageID {

    /**
     * Read from WSACore on each call, so every method logs to whatever logger and bundle WSACore
     * holds at that moment.
     */
    public static Logger getLogger() {
        return WSACore.getLogger();
    }

    /**
     * Makes the same test that log makes before it builds a record, so false here means any
     * message at that level is dropped.
     */
    public static boolean isLoggable(Level level) {
        return getLogger().isLoggable(level);
    }

    public static void errorWhileSerializingDD(InstantiationException e) {
        logWithCause(Level.SEVERE, ERROR_WHILE_SERIALIZING_DD, e);
    }

    public static void infoAssemblerClasspathIs(String classpath) {
        log(Level.INFO, CLASSPATH_TO_BE_USED_FOR_VALIDATION_IS, classpath);
    }

    public static void infoCorbaGenWrapperNullDirectories(String directories) {
        log(Level.INFO, CORBA_GENWRAPPER_NULL_DIRECTORIES, directories);
    }

    public static void infoGeneratingWrapper(String interfaceName, Object wrapper) {
        // The values go in as one array so that each fills its own placeholder; passed through the
        // one-value log they would be wrapped in a second array and fill only the first.
        log(Level.INFO, GENERATING_WRAPPER, new Object[] { interfaceName, wrapper }, null);
    }

    public static void infoRemovedServiceFromWsdl(QName serviceName) {
        log(Level.INFO, REMOVED_SERVICE_FROM_WSDL, serviceName);
    }

    public static void infoUserClasspath(String classpath) {
        log(Level.INFO, USER_CLASSPATH, classpath);
    }

    public static void infoWSAJarLocation(String location) {
        log(Level.INFO, WSA_JAR_LOCATION, location);
    }

    /**
     * The packaging of an assembly failed and nothing was written.
     */
    public static void severeAbortingAssembly() {
        // The mode name fills the placeholder of the same ABORT_COMMAND text that
        // warningAbortCommand logs at WARNING with the caller's command.
        log(Level.SEVERE, ABORT_COMMAND, Modes.ASSEMBLE);
    }

    public static void severeArchiveFailure(IOException e) {
        logWithCause(Level.SEVERE, AN_ERROR_OCCURED_WHILE_COMPRESSING_AN_ARCHIVE, e);
    }

    public static void severeArgnameNotFound(String argName) {
        log(Level.SEVERE, ARGNAME_NOT_FOUND, argName);
    }

    public static void severeCannotLocalConfigFile(String configFile) {
        log(Level.SEVERE, CANNOT_LOCAL_CONFIG_FILE, configFile);
    }

    public static void severeCannotParseConfigFile(String configFile) {
        log(Level.SEVERE, CANNOT_PARSE_CONFIG_FILE, configFile);
    }

    public static void severeCorbaGenWrapperException(String message) {
        log(Level.SEVERE, CORBA_GENWRAPPER_EXCEPTION, message);
    }

    public static void severeCorbaGenWrapperIOException(String message) {
        log(Level.SEVERE, CORBA_GENWRAPPER_IOEXCEPTION, message);
    }

    public static void severeCorbaInterfaceNotFound(String interfaceName) {
        log(Level.SEVERE, CORBA_INTERFACE_NOTFOUND, interfaceName);
    }

    public static void severeEjbCompile() {
        // With no values and no exception, the formatter shows the text of the key without filling
        // any placeholders.
        log(Level.SEVERE, EJB_COMPILE, null, null);
    }

    public static void severeEjbPort(Exception e) {
        // The exception goes with the record only, so its message is not part of the text.
        log(Level.SEVERE, EJB_PORT, null, e);
    }

    /**
     * The message is already the text to show.
     */
    public static void severeFailedToLoadEndpointClass(String message, ClassNotFoundException e) {
        // The text is passed where a key is expected; when the bundle has no such key, the logging
        // formatter falls back to the string as given, and with no values it stays unformatted.
        log(Level.SEVERE, message, null, e);
    }

    public static void severeFailedToLocateWSAJAR(Throwable t) {
        logWithCause(Level.SEVERE, FAILED_TO_LOCATE_WSA_JAR, t);
    }

    public static void severeInvalidDefaultValue(String message) {
        log(Level.SEVERE, INVALID_DEFAULT_VALUE, message);
    }

    public static void severeInvalidOption(String optionName, String modeName) {
        log(Level.SEVERE, INVALID_OPTION, new Object[] { optionName, modeName }, null);
    }

    public static void severeInvalidStatefulConfig(String message) {
        log(Level.SEVERE, INVALID_STATEFUL_CONFIG, message);
    }

    public static void severeModeTagNotFound(String configFile) {
        log(Level.SEVERE, MODE_TAG_NOT_FOUND, configFile);
    }

    public static void severeOptionTagNotFound(String configFile) {
        log(Level.SEVERE, OPTION_TAG_NOT_FOUND, configFile);
    }

    public static void severeWsdlGenerationFailure(WSDLException e) {
        // Goes through logWithCause, so the WSDL exception's message is part of the text, and the
        // exception is also kept with the record.
        logWithCause(Level.SEVERE, A_WSDL_GENERATION_ERROR_OCCURED, e);
    }

    public static void warningAbortCommand(String command) {
        log(Level.WARNING, ABORT_COMMAND, command);
    }

    public static void warningAnnotationsMultiPortTypeNotSupported(String className) {
        log(Level.WARNING, ANNOTATIONS_MULTIPORTYPES_UNSUPPORTED, className);
    }

    public static void warningAssumeWSDLLocation() {
        log(Level.WARNING, ASSUME_WSDLLOCATION_FOR_SCHEMALOCATION, null, null);
    }

    public static void warningAutoGenerateWarContext(String warFiles) {
        log(Level.WARNING, AUTO_GEN_WAR_CONTEXT, warFiles);
    }

    public static void warningClasspathSetupFailure(String path, Exception e) {
        // The path fills the placeholder while the exception is only kept with the record, unlike
        // the logWithCause methods, which put the exception's message into the text.
        log(Level.WARNING, ERROR_CLASSPATH_SETUP, new Object[] { path }, e);
    }

    public static void warningCompilationFailed() {
        log(Level.WARNING, COMPILATION_FAILED, null, null);
    }

    public static void warningCouldNotFindClassNameInArchive(String archive) {
        log(Level.WARNING, COULD_NOT_DETERMINE_CLASSNAME, archive);
    }

    public static void warningDdFileNotCopied(IOException e) {
        logWithCause(Level.WARNING, FAILED_TO_COPY_OWSXML_TO_APPLICATION, e);
    }

    public static void warningDefaultingPackageName(String packageName) {
        log(Level.WARNING, DEFAULTING_PACKAGE_NAME, packageName);
    }

    public static void warningEndpointAddressIsLocalAddress() {
        log(Level.WARNING, ENDPOINT_LOCATION_URL_WITH_LOCALHOST, null, null);
    }

    public static void warningErrorGeneratingProxy(IllegalArgumentException e) {
        // The exception's detail both fills the placeholder and is kept with the record as the
        // thrown exception.
        log(Level.WARNING, ERROR_GENERATING_PROXY, new Object[] { detail(e) }, e);
    }

    public static void warningFailedToCopyFile(IOException e) {
        logWithCause(Level.WARNING, FAILED_TO_COPY_FILE_WITH_ERROR, e);
    }

    public static void warningFailedToFindWSAJarLocation(Throwable t) {
        // Unlike severeFailedToLocateWSAJAR, the cause's message stays out of the text and reaches
        // the log only with the thrown exception.
        log(Level.WARNING, FAILED_TO_LOCATE_WSA_JAR_FROM_WSATASK_CLASSPATH, null, t);
    }

    /**
     * A required file could not be read.
     */
    public static void warningFileNotFound(IOException e) {
        // This overload puts the exception's message after the text; the String overload below
        // fills the placeholder of a different key with a file name.
        logWithCause(Level.WARNING, A_REQUIRED_FILE_WAS_NOT_FOUND, e);
    }

    public static void warningFileNotFound(String fileName) {
        log(Level.WARNING, FILE_NOT_FOUND, fileName);
    }

    public static void warningGenWSDLWithSDODataBinding() {
        log(Level.WARNING, SDO_GENWSDL_SCHEMALOCATION, null, null);
    }

    public static void warningIOError(IOException e) {
        logWithCause(Level.WARNING, AN_I_O_ERROR_OCCURED, e);
    }

    public static void warningIgnoreRecoverable() {
        log(Level.WARNING, IGNORE_RECOVERABLE, null, null);
    }

    public static void warningIgnoreWarFile(String warFile) {
        log(Level.WARNING, IGNORE_WARFILE, warFile);
    }

    public static void warningImplClassNotLoaded(String className) {
        log(Level.WARNING, IMPL_CLASS_NOT_LOADED, className);
    }

    public static void warningInvalidFaultName(String faultName) {
        log(Level.WARNING, INVALID_FAULT_NAME, faultName);
    }

    public static void warningInvalidUrl(String url) {
        log(Level.WARNING, INVALID_URL, url);
    }

    public static void warningInvalidWrapperStyle(String operationName) {
        log(Level.WARNING, INVALID_WRAPPER_STYLE, operationName);
    }

    public static void warningJAVAKeywordAsMethodName(String operationName, String methodName) {
        log(Level.WARNING, JAVA_KEYWORD_AS_METHOD_NAME, new Object[] { operationName, methodName },
            null);
    }

    public static void warningJndiArgIgnore(String argName, String requiredArgName) {
        log(Level.WARNING, JNDIARG_IGNORE, new Object[] { argName, requiredArgName }, null);
    }

    public static void warningMissingServiceElement() {
        log(Level.WARNING, MISSING_SERVICE_ELEMENT, null, null);
    }

    public static void warningMultipleSEIMapingsWithMultiplePorts(String sei) {
        log(Level.WARNING, MULTIPLE_SEI_MAPPINGS_WITH_MULTIPLE_PORTS, sei);
    }

    public static void warningMultipleServiceElements(URL wsdl, String serviceName) {
        log(Level.WARNING, MULTIPLE_SERVICE_ELEMENTS, new Object[] { wsdl, serviceName }, null);
    }

    public static void warningNoWSAJar(String variable) {
        log(Level.WARNING, NO_WSAJAR, variable);
    }

    public static void warningOptionDeprecated(String optionName) {
        log(Level.WARNING, OPTION_DEPRECATED, optionName);
    }

    public static void warningOptionIgnoreWithJaxWsBinding(String optionName) {
        log(Level.WARNING, IGNORE_OPTION_WITH_JAXWS_BINDING, optionName);
    }

    public static void warningRemovedPortFromWsdl(Port port) {
        // Only the port's name goes into the message, not the port itself.
        log(Level.WARNING, REMOVED_PORT_FROM_WSDL, port.getName());
    }

    public static void warningRequiredFileNotFound(String fileName, IOException e) {
        log(Level.WARNING, REQUIRED_FILE_NOT_BE_FOUND, new Object[] { fileName }, e);
    }

    public static void warningSDODataBindingIgnoredOption(String optionName) {
        log(Level.WARNING, SDO_DATABINDING_IGNORED_OPTION, optionName);
    }

    public static void warningSchemaTypeNotFound(String typeName) {
        log(Level.WARNING, TYPE_NOT_FOUND, typeName);
    }

    public static void warningSoapBindingRpcLit(String partName) {
        log(Level.WARNING, SOAPBINDING_INVALID_RPC_LIT, partName);
    }

    public static void warningTimeoutScope() {
        log(Level.WARNING, TIMEOUT_SCOPE, null, null);
    }

    public static void warningUnableToDeleteService(String uri) {
        log(Level.WARNING, UNABLE_TO_DELETE_SERVICE, uri);
    }

    public static void warningUnsupportedOptionWithoutJAXB(String optionName) {
        log(Level.WARNING, UNSUPPORTED_OPTION_WITHOUT_JAXB_BINDING, optionName);
    }

    public static void warningWsifCustomSerializer() {
        log(Level.WARNING, WSIF_CUSTOM_SERIALIZER, null, null);
    }

    public static void warningXmlCatalogFileMissing(String catalog) {
        log(Level.WARNING, CATALOG_FILE_MISSING, catalog);
    }

    /**
     * The single value is wrapped in a one-element array; a null value still fills the
     * placeholder, which then shows as "null".
     */
    private static void log(Level level, String key, Object arg) {
        log(level, key, new Object[] { arg }, null);
    }

    /**
     * Logs the message key (or a text that is no key) with its arguments; the logger's bundle
     * turns the key into its text.
     */
    private static void log(Level level, String key, Object[] args, Throwable thrown) {
        Logger logger = getLogger();
        // Returning here skips building the record at all when the level is off.
        if (!logger.isLoggable(level)) {
            return;
        }
        // The key, not its text, becomes the message; the formatter resolves it through the bundle
        // set below.
        LogRecord record = new LogRecord(level, key);
        // A record made by hand has no logger name, so it is set here for the handlers and filters
        // that read it.
        record.setLoggerName(logger.getName());
        // Without the bundle the formatter would print the bare key instead of its text.
        record.setResourceBundle(logger.getResourceBundle());
        record.setResourceBundleName(logger.getResourceBundleName());
        // Null values leave the text as it is, so braces in it are not read as placeholders.
        record.setParameters(args);
        record.setThrown(thrown);
        // The logger checks the level again, applies its filter and passes the record to its
        // handlers and those of its parents.
        logger.log(record);
    }

    /**
     * Logs the text of the key followed by the exception's message.
     */
    private static void logWithCause(Level level, String key, Throwable cause) {
        // The text is looked up here because the exception's detail must be joined to it; the
        // joined string is then passed to log as if it were a key, and when the bundle has no such
        // key the formatter shows it as written.
        String text = WSACore.getMsgString(key);
        // The check trims, but the text itself is kept as is: "Copy failed" becomes "Copy failed:
        // " and then "Copy failed: disk full", while a text ending in ": " is left as it is.
        if (!text.trim().endsWith(":")) {
            text = text + ": ";
        }
        log(level, text + detail(cause), null, cause);
    }

    private static String detail(Throwable t) {
        // When there is no message, toString gives the class name instead, so a
        // NullPointerException without a message shows as "java.lang.NullPointerException" rather
        // than "null".
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}
