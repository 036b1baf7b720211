/*
 * Parses a command-line argument array against a table of option definitions read from XML
 * `option` elements, then checks the parsed values against each other. The constructor turns each
 * element into an Option through parseOptionNode and stores it in two maps: one keyed by the exact
 * name and one keyed by the lowercase name. parse and parseJaxwsOptions walk the arguments, and
 * processOption resolves each token, consumes its value, and records a new Option built from the
 * matched definition in a fresh result map keyed by the option's defined name. processOption
 * returns the index of the last argument it used, which keeps the caller's loop in step. The
 * static validate method then runs a fixed sequence of combination checks over that result map and
 * throws CommandLineException at the first failure.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

public class Options {
    /**
     * Definitions keyed by the exact name from the XML. StringComparator orders keys with
     * String.compareTo, so lookups in this map are case-sensitive: "output" and "Output" are
     * different keys.
     */
    private TreeMap m_options = new TreeMap(new StringComparator());

    /**
     * The same Option definitions keyed by lowercase name, used by processOption only as the last,
     * case-insensitive fallback. If two defined names differ only by case, the one read later
     * replaces the earlier one here.
     */
    private HashMap m_optionsLowerKey = new HashMap();

    /**
     * Option names as written on the command line without the leading dash. These strings are the
     * keys of both definition maps and of the map returned by parse.
     */
    public static final String WSDL = "wsdl";

    public static final String SERVLET_INIT_PARAM = "servletInitParam";

    public static final String OUTPUT = "output";

    public static final String PACKAGE_NAME = "packageName";

    public static final String DATA_BINDING = "dataBinding";

    public static final String INTERFACE_NAME = "interfaceName";

    public static final String INTERFACE_FILE = "interfaceFileName";

    public static final String CLASSPATH = "classpath";

    public static final String MAPPING_FILE = "mappingFileName";

    public static final String SERVICE_NAME = "serviceName";

    public static final String TARGET_NAME_SPACE = "targetNamespace";

    public static final String TYPE_NAME_SPACE = "typeNamespace";

    public static final String STYLE = "style";

    public static final String USE = "use";

    public static final String ORACLE_WEBSERVICES_PDD = "ddFileName";

    public static final String GEN_CAPABILITY_ASSERTIONS = "genQos";

    public static final String GEN_ONE_WAY = "createOneWayOperations";

    public static final String CLASS_NAME = "className";

    public static final String DEBUG = "debug";

    public static final String CONTEXT = "context";

    public static final String HELP = "help";

    public static final String URI = "uri";

    public static final String WAR_NAME = "warName";

    public static final String DIME_ENCODING = "useDimeEncoding";

    public static final String MAP_HEADERS_TO_PARAMETERS = "mapHeadersToParameters";

    public static final String UNWRAP_PARAMETERS = "unwrapParameters";

    public static final String APP_NAME = "appName";

    public static final String CLASS_FILE_NAME = "classFileName";

    public static final String INPUT = "input";

    public static final String EJB_NAME = "ejbName";

    public static final String EAR = "ear";

    public static final String WAR = "war";

    public static final String SESSION = "session";

    public static final String SESSION_TIME_OUT = "timeout";

    public static final String RECOVERABLE = "recoverable";

    public static final String CALL_SCOPE = "callScope";

    public static final String APPEND_TO_EXISTING_DDS = "appendToExistingDDs";

    public static final String JAVA_FILE_NAME = "javaFileName";

    public static final String LOCALIZE_WSDL = "fetchWsdlImports";

    public static final String HTTP_PROXY_HOST = "httpProxyHost";

    public static final String HTTP_PROXY_PORT = "httpProxyPort";

    public static final String HTTP_NON_PROXY_HOSTS = "httpNonProxyHosts";

    public static final String HTTP_PROXY_USER = "httpProxyUser";

    public static final String HTTP_PROXY_PASSWORD = "httpProxyPassword";

    public static final String BASIC_AUTH_USER = "basicAuthUser";

    public static final String BASIC_AUTH_PASSWORD = "basicAuthPassword";

    public static final String HTTP_PROXY_AUTH_TYPE = "httpProxyAuthType";

    public static final String HTTP_PROXY_REALM = "httpProxyRealm";

    public static final String WSDL_TIMEOUT = "wsdlTimeout";

    public static final String GEN_TEST =  "genJUnitTest";

    public static final String SCHEMA =  "schema";

    public static final String NO_DATA_BINDING_CLASS_NAME = "payloadBindingClassName";

    public static final String JMS_PROPERTY_HEADER = "genJmsPropertyHeader";

    public static final String LINK_RECEIVE_WITH_REPLY_TO = "linkReceiveWithReplyTo";

    public static final String SEND_CONNECTION_FACTORY = "sendConnectionFactoryLocation";

    public static final String SEND_QUEUE = "sendQueueLocation";

    public static final String SEND_TOPIC = "sendTopicLocation";

    public static final String REPLY_TO_CONNECTION_FACTORY = "replyToConnectionFactoryLocation";

    public static final String REPLY_TO_QUEUE = "replyToQueueLocation";

    public static final String REPLY_TO_TOPIC = "replyToTopicLocation";

    public static final String RECEIVE_CONNECTION_FACTORY = "receiveConnectionFactoryLocation";

    public static final String RECEIVE_QUEUE = "receiveQueueLocation";

    public static final String RECEIVE_TOPIC = "receiveTopicLocation";

    public static final String TOPIC_DURABLE_SUBSCRIPTION_NAME = "topicDurableSubscriptionName";

    public static final String PRIORITY = "priority";

    public static final String JMS_TYPE = "jmsTypeHeader";

    public static final String TIME_TO_LIVE = "timeToLive";

    public static final String DELIVERY_MODE = "deliveryMode";

    public static final String RECEIVE_TIMEOUT = "receiveTimeout";

    public static final String OVERWRITE_BEANS = "overwriteBeans";

    public static final String DB_USER = "dbUser";

    public static final String SYS_USER = "sysUser";

    public static final String DB_CONNECTION = "dbConnection";

    public static final String SQL = "sql";

    public static final String SQL_STATEMENT = "sqlStatement";

    public static final String SQL_TIMEOUT = "sqlTimeout";

    public static final String DB_JAVA = "dbJavaClassName";

    public static final String JPUB_PROP = "jpubProp";

    public static final String DATA_SOURCE = "dataSource";

    public static final String AQ_CONNECTION_LOCATION = "aqConnectionLocation";

    public static final String AQ_CONNECTION_FACTORY_LOCATION = "aqConnectionFactoryLocation";

    public static final String SOAP_VERISON = "soapVersion";

    public static final String IDLJ_PATH =  "idljPath";

    public static final String IDL_FILE =  "idlFile";

    public static final String CORBA_NAME_URL = "corbanameURL";

    public static final String ORB_INITIAL_HOST = "ORBInitialHost";

    public static final String ORB_INITIAL_PORT = "ORBInitialPort";

    public static final String ORB_INIT_REF = "ORBInitRef";

    public static final String CORBA_OBJECT_PATH = "corbaObjectPath";

    public static final String IDL_INTERFACE_NAME = "idlInterfaceName";

    public static final String PORT_NAME = "portName";

    public static final String PORT_TYPE_NAME = "portTypeName";

    public static final String BINDING_NAME = "bindingName";

    public static final String ENDPOINT_ADDRESS = "endpointAddress";

    public static final String VALUE_TYPE_PACKAGE_PREFIX = "valueTypePackagePrefix";

    public static final String SINGLE_SERVICE = "singleService";

    public static final String IMPORT_ABSTRACT_WSDL = "importAbstractWsdl";

    public static final String REST_SUPPORT = "restSupport";

    public static final String JAXRPC_WITH_ANNOTATIONS = "jaxRpcWithAnnotations";

    public static final String MTOM_SUPPORT = "mtomSupport";

    public static final String VALUE_TYPE = "valueTypeClassName";

    public static final String EMPTY_SOAPACTION = "emptySoapAction";

    public static final String QUALIFIED_ELEMENT_FORM = "qualifiedElementForm";

    public static final String J2EE_13 = "j2ee13";

    public static final String STRICT_JAXRPC_VALIDATION = "strictJaxrpcValidation";

    public static final String SEARCH_SCHEMA = "searchSchema";

    public static final String WSIF_JAVA_BINDING = "wsifJavaBinding";

    public static final String WSIF_EJB_BINDING = "wsifEjbBinding";

    public static final String WSIF_DB_BINDING = "wsifDbBinding";

    public static final String EJB_JNDI_NAME = "jndiName";

    public static final String EJB_INIT_CONTEXT_FACTORY = "initialContextFactory";

    public static final String EJB_JNDI_PROVIDER_URL = "jndiProviderUrl";

    public static final String BASE_DIR = "baseDir";

    public static final String ENABLE_ANNOTATIONS = "enableAnnotations";

    public static final String SCHEMA_LOCATION = "schemaLocation";

    public static final String WSDL_LOCATION = "wsdlLocation";

    public static final String XML_CATALOGS = "catalog";

    public static final String GEN_CLIENT_SIDE_ASYNC_METHODS = "genAsyncMethods";

    public static final String BINDING_INFO = "bindingInfo";

    public static final String FILTER_BY = "filterBy";

    public static final String QNAMES_TO_FILTER = "qualifiedNamesFilter";

    public static final String CALLBACK_BINDING = "callbackBinding";

    public static final String CALLBACK_OUTPUT = "callbackOutput";

    public static final String REQUEST_RESPONSE_PAIRS = "requestResponsePairs";

    public static final String GEN_SAMPLE_CLIENT = "genSampleClient";

    public static final String SOURCE_PATH = "sourcePath";

    public static final String SYNC_INTERFACE_FILE_NAME = "syncInterfaceFileName";

    public static final String ASYNC_INTERFACE = "asyncInterface";

    public static final String CALLBACK_INTERFACE = "callbackInterface";

    public static final String GEN_SERVICE_SKELETON = "genServiceSkeleton";

    public static final String METHOD_NAME = "methodName";

    public static final String INITIATE_METHOD_NAME = "initiateMethodName";

    public static final String ON_RESULT_METHOD_NAME = "onResultMethodName";

    public static final String ASYNC_INTERFACE_FILE_NAME = "asyncInterfaceFileName";

   public static final String IMPL_CLASS_NAME = "implClassName";

   public static final String INJECTION_TARGET = "injectionTarget";

   public static final String METADATA_COMPLETE = "metadataComplete";

    public static final String PLATFORM = "platform";

    public static final String CLEAN_PRE_EXISTING_OUTPUT_FILES = "cleanPreExistingOutputFiles";

    public static final String CREATE_SCHEMA_MAPPINGS = "createSchemaMappings";

    public static final String CREATE_BASIC_AUTH = "createBasicAuth";

    public static final String TRANSPORT_GUARANTEE = "transportGuarantee";

    public static final String AUTH_METHOD = "authMethod";

    public static final String BASIC_AUTH_URL_SUFFIX = "basicAuthUrlSuffix";

    public static final String CONVERT_CDATA = "convertCData";

    public static final String SERVLET_FILTER_CLASS = "servletFilterClass";

    public static final String EXISTING_ASYNC_REQ_UUID = "existingAsyncRequestUUIDString";

    public static final String EXISTING_ASYNC_RES_UUID = "existingAsyncResponseUUIDString";

    public static final String[] ALL_OPTION_NAMES = {WSDL, OUTPUT, PACKAGE_NAME, DATA_BINDING,
                                               INTERFACE_NAME, INTERFACE_FILE, CLASSPATH,
                                               MAPPING_FILE, SERVICE_NAME, TARGET_NAME_SPACE,
                                               TYPE_NAME_SPACE, STYLE, USE, ORACLE_WEBSERVICES_PDD,
                                               GEN_CAPABILITY_ASSERTIONS, GEN_ONE_WAY, CLASS_NAME,
                                               DEBUG, CONTEXT, HELP, URI,
                                               DIME_ENCODING, MAP_HEADERS_TO_PARAMETERS,UNWRAP_PARAMETERS,
                                               APP_NAME, CLASS_FILE_NAME, INPUT,
                                               EJB_NAME, EAR, WAR,
                                               SESSION, SESSION_TIME_OUT,RECOVERABLE,CALL_SCOPE,
                                               APPEND_TO_EXISTING_DDS, JAVA_FILE_NAME,LOCALIZE_WSDL,
                                               HTTP_PROXY_HOST,HTTP_PROXY_PORT,
                                               HTTP_PROXY_USER,HTTP_PROXY_PASSWORD,
                                               HTTP_PROXY_AUTH_TYPE, HTTP_PROXY_REALM,
                                               NO_DATA_BINDING_CLASS_NAME,JMS_PROPERTY_HEADER,
                                               LINK_RECEIVE_WITH_REPLY_TO,
                                               SEND_CONNECTION_FACTORY, SEND_QUEUE, SEND_TOPIC,
                                               REPLY_TO_CONNECTION_FACTORY, REPLY_TO_QUEUE, REPLY_TO_TOPIC,
                                               RECEIVE_CONNECTION_FACTORY, RECEIVE_QUEUE, RECEIVE_TOPIC,
                                               TOPIC_DURABLE_SUBSCRIPTION_NAME,
                                               PRIORITY, JMS_TYPE, TIME_TO_LIVE, DELIVERY_MODE, RECEIVE_TIMEOUT,
                                               SCHEMA, OVERWRITE_BEANS,
                                               DB_USER, SYS_USER, DB_CONNECTION, SQL, SQL_STATEMENT, SQL_TIMEOUT,
                                               DB_JAVA, JPUB_PROP, DATA_SOURCE,AQ_CONNECTION_LOCATION,AQ_CONNECTION_FACTORY_LOCATION,
                                               IDLJ_PATH,IDL_FILE,CORBA_NAME_URL,CORBA_OBJECT_PATH,ORB_INITIAL_HOST,ORB_INITIAL_PORT,
                                               ORB_INIT_REF,IDL_INTERFACE_NAME,SOAP_VERISON,
                                               HTTP_NON_PROXY_HOSTS,VALUE_TYPE_PACKAGE_PREFIX,SINGLE_SERVICE,VALUE_TYPE,
                                               EMPTY_SOAPACTION,QUALIFIED_ELEMENT_FORM, J2EE_13,
                                               WSIF_JAVA_BINDING, WSIF_EJB_BINDING, WSIF_DB_BINDING, EJB_JNDI_NAME,
                                               IMPORT_ABSTRACT_WSDL, WSDL_TIMEOUT, SERVLET_INIT_PARAM, BINDING_NAME,
                                               ENDPOINT_ADDRESS, PORT_TYPE_NAME, REST_SUPPORT,JAXRPC_WITH_ANNOTATIONS,MTOM_SUPPORT,
                                               STRICT_JAXRPC_VALIDATION, SEARCH_SCHEMA, EJB_INIT_CONTEXT_FACTORY, EJB_JNDI_PROVIDER_URL,
                                               BASE_DIR, ENABLE_ANNOTATIONS, WSDL_LOCATION, SCHEMA_LOCATION,
                                               GEN_CLIENT_SIDE_ASYNC_METHODS, BINDING_INFO, FILTER_BY, QNAMES_TO_FILTER,
                                               CALLBACK_BINDING,CALLBACK_OUTPUT, REQUEST_RESPONSE_PAIRS,
                                               GEN_SAMPLE_CLIENT,SOURCE_PATH,SYNC_INTERFACE_FILE_NAME,
                                               ASYNC_INTERFACE, CALLBACK_INTERFACE,
                                               GEN_SERVICE_SKELETON, METHOD_NAME,
                                               INITIATE_METHOD_NAME, ON_RESULT_METHOD_NAME, ASYNC_INTERFACE_FILE_NAME,
                                               IMPL_CLASS_NAME, INJECTION_TARGET, METADATA_COMPLETE,
                                               PLATFORM, CLEAN_PRE_EXISTING_OUTPUT_FILES, CREATE_SCHEMA_MAPPINGS,CREATE_SCHEMA_MAPPINGS,
                                               CONVERT_CDATA, CREATE_BASIC_AUTH, BASIC_AUTH_URL_SUFFIX, BASIC_AUTH_PASSWORD,BASIC_AUTH_USER,
                                               TRANSPORT_GUARANTEE, AUTH_METHOD, SERVLET_FILTER_CLASS, EXISTING_ASYNC_REQ_UUID, EXISTING_ASYNC_RES_UUID
                                              };

    /**
     * The dash that may precede an option name. processOption strips it only when the raw argument
     * is not itself a defined key.
     */
    private static final char OPTION_NAME_PREFIX = '-';

    private static final String OPTION_NAME_PREFIX_STRING = "-";

    /**
     * Reads every descendant `option` element of the given element in document order, because
     * getElementsByTagName searches the whole subtree rather than only direct children. A later
     * element with the same name replaces the earlier definition in both maps.
     */
    Options(XMLElement element) throws XSLException {
        NodeList nl = element.getElementsByTagName("option");

        for (int i = 0; i < nl.getLength(); i++) {
            XMLNode optionNode = (XMLNode)nl.item(i);
            Option option = parseOptionNode(optionNode);

            // Both maps get the same Option instance, so exact and case-insensitive lookups
            // resolve to one definition.
            m_options.put(option.getName(), option);
            m_optionsLowerKey.put(option.getName().toLowerCase(), option);
        }
    }

    /**
     * Builds one Option definition from an XML node. The name attribute supplies the name and the
     * description key ("option-" + name, so name="output" gives "option-output"). Nested
     * enumeration elements supply the allowed values. The type, property and
     * allowMultipleOccurrences attributes and the default child refine the definition. A type or
     * property value that matches no branch is ignored, so the Option keeps whatever its
     * constructor set.
     */
    public static Option parseOptionNode(XMLNode optionNode) throws XSLException {
        // Extract the name of the option and create a description key for it.

        String name = optionNode.valueOf("@name");
        String descriptionKey = "option-" + name;
        List enumerations  = getEnumerations(optionNode);
        Option option = new Option(name, descriptionKey, enumerations);

        // Extract the type of the option if it is specified and update the
        // option that is being created.

        String type = optionNode.valueOf("@type");

        // An empty or unrecognised type matches none of the branches, and the option stays a plain
        // valued option.
        if (type != null) {
            if (type.equals("flag")) {
                // A flag starts with the default "false". processOption substitutes "true" when
                // the flag is given without a value. A non-blank default child read further down
                // replaces this default.
                option.setDefault("false");
                option.setFlag(true);
            } else if (type.equals("int")) {
                option.setInteger(true);

                String min = optionNode.valueOf("@min");
                if (min != null && min.length() > 0) {
                    // Integer.parseInt raises NumberFormatException for a non-numeric min or max.
                    // The bounds are only stored on the Option; nothing in this class compares
                    // parsed values with them.
                    option.setMinInteger(Integer.parseInt(min));
                }

                String max = optionNode.valueOf("@max");
                if (max != null && max.length() > 0) {
                    option.setMaxInteger(Integer.parseInt(max));
                }
            } else if (type.equals("file")) {
                // File type codes: 1 means file, 2 means directory, 0 means either.
                // validateFileMustExist tests for code 1 to reject a directory given where a file
                // is required.
                option.setFileType(1);
            } else if (type.equals("dir")) {
                option.setFileType(2);
            } else if (type.equals("dirOrFile")) {
                option.setFileType(0);
            }
        }

        // Extract the properties of the option that is being created.

        String property = optionNode.valueOf("@property");

        if (property != null) {
            // Only one property value is read per option, so this attribute cannot mark an option
            // as both internalUseOnly and mustExist.
            if (property.equals("internalUseOnly")) {
                option.setInternalUseOnly(true);
            } else if (property.equals("mustExist")) {
                option.setFileMustExist(true);
            }
        }

        //Extract multiple occurrence property of the option and update the option defn

        String allowMultiString = optionNode.valueOf("@allowMultipleOccurrences");
        // The value is trimmed and compared case-insensitively, so " TRUE " enables multiple
        // occurrences. Any other value leaves the setting unchanged.
        if (allowMultiString != null && allowMultiString.trim().equalsIgnoreCase("true")) {
            option.setAllowMultipleOccurrences(true);
        }

        // Extract the default value and set it into the option being created.

        String defaultValue = optionNode.valueOf("default");

        // "default" without an @ selects the text of a default child element, not an attribute.
        // Whitespace-only text is skipped so that it does not replace the flag default "false" set
        // above.
        if ((defaultValue != null) && (defaultValue.trim().length() > 0)) {
            // The text is stored untrimmed. Only the emptiness test uses the trimmed form.
            option.setDefault(defaultValue);
        }

        return option;
    }

    /**
     * Extracts the values of all of the enumeration elements for the option in
     * the DOM as Strings and stores them in a list.
     *
     * @param optionNode DOM node representing the option.
     *
     * @return The list of Strings representing all the valid enumeration values
     * for the option or <code>null</code> if it does not have any such
     * enumeration values.
     *
     * @throws XSLException If the XSL transformations applied to extract the
     * information from the DOM fail.
     */
    private static List getEnumerations(XMLNode optionNode) throws XSLException {
            NodeList nl = optionNode.selectNodes("enumeration");

        // Null rather than an empty list is returned when there are no enumeration children, so
        // the Option constructor receives null in that case.
        if (nl.getLength() < 1) {
                return null;
        }

        // The Vector keeps the enumeration values in document order.
        List list       = new Vector();

        for (int i = 0; i < nl.getLength(); i++) {
            XMLNode node = (XMLNode)nl.item(i);

                    list.add(node.getText());
            }

        return list;
        }

    /**
     * Exact, case-sensitive lookup of a definition by name. There is no dash stripping or
     * lowercase fallback as in processOption. Returns null for an unknown name and returns the
     * definition, not a parsed value.
     */
    public Option get(String name) {
        return (Option)m_options.get(name);
    }

    /**
     * With no Mode, processOption skips the mode check, so every defined option is accepted.
     */
    public Map parse(String[] args) throws CommandLineException {
        return parse(args, null);
    }

    /**
     * Parses the arguments and builds a <code>Map</code> containing
     * all the options that were specified.
     *
     * @param args Array of arguments to be parsed. These arguments include
     * both the options and their values.
     *
     * @return The <code>Map</code> containing the options that were parsed.
     *
     * @throws CommandLineException If multiple occurrence of an option was
     * detected or if an option that does not occur in the defined list of
     * options is encountered.
     */
    public Map parse(String[] args, Mode mode) throws CommandLineException {
        // The result map is keyed by each option's defined name, so "-Output" and "output" both
        // land under the same key.
        HashMap options = new HashMap();
        Option option = null;


        for (int i = 0; i < args.length; i++) {
            // First tries the raw argument as an exact key. When this is null, processOption tries
            // the dash-stripped and lowercase forms.
            option = (Option)m_options.get(args[i]);
            // processOption returns the index of the last argument it consumed, and the loop's i++
            // moves on to the next option token. For {"-output","dir","-debug"}, the call at 0
            // returns 1, so the loop resumes at 2. There "-debug" is a flag with nothing after it,
            // so the call returns 3 and the loop ends.
            i = processOption(option, args, i, options, mode);
        }

        // Validation runs only after every argument is collected, because several checks compare
        // one option with another.
        validate(options);

        return options;
    }


    /**
     * Works like parse with one difference. A dataBinding argument, with or without the dash and
     * in any case, is resolved to the definition stored under "dataBinding.jaxws", and
     * processOption then stores the result under that definition's name.
     */
    public Map parseJaxwsOptions(String[] args, Mode mode) throws CommandLineException {
        HashMap options = new HashMap();
        Option option = null;


        for (int i = 0; i < args.length; i++) {
            // Cleared on each pass so that a definition found for the previous argument is never
            // reused.
            option = null;

	    // check for dataBinding with ns
	    if("dataBinding".equalsIgnoreCase(args[i]) || "-dataBinding".equalsIgnoreCase(args[i])){
		// If no definition named "dataBinding.jaxws" was loaded, option stays null, and
		// processOption falls back to the ordinary lookups, which find the plain dataBinding
		// definition.
		option = (Option) m_options.get(Options.DATA_BINDING+".jaxws");
	    } else {
            option = (Option)m_options.get(args[i]);
	    }
            i = processOption(option, args, i, options, mode);
        }

        validate(options);

        return options;
    }

    /**
     * Runs the checks in a fixed order, and the first failing check's exception is the one
     * reported. Besides throwing, validateScope may set the value of the recoverable Option in the
     * map to "false", so callers see that change in the map they passed in.
     */
    public static void validate(Map options) throws CommandLineException {
        // validate that -schema is no given when style=rpc and use=encoded
        validateRpcEncodedSchemaNotPresent(options);
        // Validate any files or directories that have been specified.

        validateFileMustExist(options);

        // Validate the message format option.

        validateMessageFormat(options);

        // Validate that any java file names given end with .java.

        validateJavaFileName(options);

        // Validate the package name if it was specified.

        validatePackageName(options);

        // Validate the real name of any interface, class etc specified.

        validateClassNames(options);

        // Validate the output directory specified.

        validateOutputDir(options);

        // Make sure that if the genQos option was specified, ddFileName was also specified.

        validateQoS(options);

        // Validate the scope specified with the web-service session handling options. Can
        // result in warning only if necessary too.

        validateScope(options);

        // Validate the uri option.

        validateUri(options);
    }

    /**
     * Rejects the schema option when style is rpc and use is encoded. The values are compared
     * case-sensitively, so style "RPC" does not trigger this check. The presence of the schema key
     * alone is enough to fail.
     */
    private static void validateRpcEncodedSchemaNotPresent(Map options) throws CommandLineException {
        Option style  = (Option) options.get(Options.STYLE);
        Option use  = (Option) options.get(Options.USE);

        if((style != null) && (use != null) && "rpc".equals(style.getValue()) && "encoded".equals(use.getValue())) {
            //if -schema is also present throw exception since schema is not used for rpc/encoded
            if(options.containsKey(Options.SCHEMA)){
                // The message argument is the option name "schema", not its value.
                CommandLineException e = new CommandLineException ("OWS-30148",
                                                                   new Object[]{Options.SCHEMA},
                                                                   CommandLineException.INVALID_OPTION_COMBINATION);

                throw e;
            }
        }
    }

    private static void validateUri(Map options) throws CommandLineException {
        Option o = (Option)options.get(URI);

        if (o != null) {
            String uri = o.getValue();

            if ((uri != null) || (uri.trim().length() != 0)) {
                try {
                    // A complete URL is rejected; the uri must be a path that
                    // forms a valid URL once appended to a base address.
                    URL url = new URL(uri);

                    // Thrown from inside the try block. The CommandLineException catch below
                    // passes it on unchanged, so it is not reported as OWS-30129.
                    throw new CommandLineException("OWS-30130", new Object[]{uri, o.getName()},
                        CommandLineException.INVALID_OPTION_VALUE);
                } catch (MalformedURLException me) {
                    String urltmp = "http://localhost:8888/" + uri.trim().replace('*', 'x');

                    try {
                        URL url = new URL(urltmp);
                    } catch (MalformedURLException me1) {
                        throw new CommandLineException("OWS-30129", new Object[]{uri, o.getName()},
                            CommandLineException.INVALID_OPTION_VALUE);
                    }
                } catch (CommandLineException e) {
                     throw e;
                }
            }
        }
    }

    /**
     * Each of the three file-name options gets the same .java rule, and an option that is absent
     * is skipped.
     */
    private static void validateJavaFileName(Map options) throws CommandLineException {
        Option o = (Option)options.get(INTERFACE_FILE);
        if (o != null) {
            validateJavaFileName(o);
        }

        o = (Option)options.get(CLASS_FILE_NAME);
        if (o != null) {
            validateJavaFileName(o);
        }

        o = (Option)options.get(JAVA_FILE_NAME);
        if (o!= null) {
            validateJavaFileName(o);
        }
    }

    /**
     * Rejects a null or blank value, or one that does not end exactly with ".java". The test is
     * case-sensitive and uses the untrimmed value, so "Foo.JAVA" and "Foo.java " with a trailing
     * space both fail.
     */
    private static void validateJavaFileName(Option o) throws CommandLineException {
        String fname = o.getValue();
        if ( fname==null || fname.trim().length()==0 || !fname.endsWith(".java") ){
            throw new CommandLineException("OWS-30102", new Object[]{fname, o.getName()},
                CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    /**
     * Enforces three rules. A non-zero timeout combined with session explicitly "false" gives
     * OWS-30083. Setting callScope to "true" while any session setting is active gives OWS-30085
     * if a timeout option is present, otherwise OWS-30084. Setting recoverable to "true" with no
     * active session only warns and resets recoverable to "false".
     */
    private static void validateScope(Map options) throws CommandLineException {
        Option callScope = (Option)options.get(CALL_SCOPE);
        Option session = (Option)options.get(SESSION);
        Option timeout = (Option)options.get(SESSION_TIME_OUT);

        // The timeout value is parsed as an int, and "0" counts as no timeout, so "-timeout 0
        // -session false" passes this rule.
        if(timeout != null && Integer.parseInt(timeout.getValue())!= 0){
            if(session != null && "false".equals(session.getValue())){
                throw new CommandLineException("OWS-30083",null, CommandLineException.INVALID_OPTION_VALUE);
            }
        }

        if(callScope != null && "true".equals(callScope.getValue())){
            // Whether the session is active comes from the same isSessionSet test the recoverable
            // rule uses.
            if(isSessionSet(session, timeout)){
                if(timeout != null){
                    throw new CommandLineException("OWS-30085",null, CommandLineException.INVALID_OPTION_VALUE);
                } else {
                    throw new CommandLineException("OWS-30084",null, CommandLineException.INVALID_OPTION_VALUE);
                }
            }
        }

        //check -recoverable and -session and -timeout combination
        Option recoverable = (Option)options.get(RECOVERABLE);
        if(recoverable != null){
            String value = recoverable.getValue();
            // Unlike the session and callScope comparisons, this test is trimmed and
            // case-insensitive, so " TRUE " counts.
            if(value != null && "true".equalsIgnoreCase(value.trim())){
                if(!isSessionSet(session, timeout)){
                    AssemblerMessages.warningIgnoreRecoverable();
                    // The Option in the caller's map is changed in place, so the parsed result
                    // holds recoverable=false after the warning.
                    recoverable.setValue("false");
                }
            }
        }


    }


   /**
    * A session counts as active when the timeout parses to a non-zero int or the session value is
    * exactly "true". For example, timeout "30" returns true, while timeout "0" with no session
    * option returns false.
    */
   private static boolean isSessionSet(Option session, Option timeout){
       if(timeout != null && Integer.parseInt(timeout.getValue())!= 0){
           return true;
       }

       if(session != null && "true".equals(session.getValue())){
           return true;
       }

       return false;
   }

    /**
     * Checks every option that is marked mustExist and was supplied by the user. Each of its
     * values is checked, which means several values for a multiple-occurrence option. Paths are
     * resolved by java.io.File, so relative names depend on the working directory.
     */
    private static void validateFileMustExist(Map options) throws CommandLineException {
        Iterator itr = options.entrySet().iterator();

        while (itr.hasNext()) {
            Option option = (Option)((Map.Entry)itr.next()).getValue();

            // Entries not marked as user-specified are skipped, so a map that holds default-only
            // Options passed to validate triggers no file checks.
            if (option.isFileMustExist() && option.isUserSpecified()) {
                String [] fnames = option.getValues();
                for (int i = 0; i < fnames.length; i++){
                    String fname = fnames[i];
                    File file = new File(fname);

                    //check dirOrFile option combination
                    if (option.getFileType() == 1 && file.isDirectory()) {
                        // Runs before the existence test. For example, a file-only option (type 1)
                        // given an existing directory fails here with OWS-30053. Directory-only
                        // options (type 2) are not checked against regular files.
                        throw new CommandLineException("OWS-30053", new Object[]{fname,option.getName()},
                            CommandLineException.INVALID_OPTION_VALUE);
                    }

                    //check mandetory file
                    if (!file.exists()) {
                        // The absolute path is reported, so a relative name shows where the lookup
                        // actually happened.
                        throw new CommandLineException("OWS-30040",
                            new Object[] {file.getAbsolutePath()},
                            CommandLineException.INVALID_OPTION_VALUE);
                    }
                }
            }
        }
    }

    /**
     * className and interfaceName must be qualified. They need at least one dot, and the whole
     * value must also pass the package-name check. For example, "Foo" fails with OWS-30020, while
     * "pkg.Foo" passes the dot test and then goes through Names.isValidPackageName.
     */
    private static void validateClassNames(Map options) throws CommandLineException {
        Option o = (Option)options.get(CLASS_NAME);
        if (o != null) {
            validateClassInPackage(o.getValue());
            checkPackageName(o);
        }

        o = (Option)options.get(INTERFACE_NAME);
        if (o != null) {
            validateClassInPackage(o.getValue());
            checkPackageName(o);
        }
    }

    /**
     * A null value passes, and the only test is for at least one '.'.
     */
    private static void validateClassInPackage(String value) throws CommandLineException {
        if (value != null) {
            if (value.indexOf('.') == -1) {
                throw new CommandLineException("OWS-30020", new Object[] {value}, CommandLineException.INVALID_OPTION_VALUE);
            }
        }
    }

    /**
     * checkPackageName returns quietly for a null Option, so an absent packageName or
     * valueTypePackagePrefix passes.
     */
    private static void validatePackageName(Map options) throws CommandLineException {
        Option o = (Option)options.get(PACKAGE_NAME);
        checkPackageName(o);
        o = (Option)options.get(VALUE_TYPE_PACKAGE_PREFIX);
        checkPackageName(o);
    }

    private static void checkPackageName(Option o) throws CommandLineException {
        // The value is trimmed before the check, but the message reports the original, untrimmed
        // value.
        if ((o != null) && (!Names.isValidPackageName(o.getValue().trim()))) {
            throw new CommandLineException("OWS-30008",
                    new Object[] {o.getName(), o.getValue()},
                    CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    /**
     * Validates the following combinations:
     * <ul>
     *   <li>If <code>encoded</code> was specified for <code>use</code>, then
     *   </code>document</code> was not specified for <code>style</code>.</li>
     * </ul>
     *
     * @param options Options which have been gathered from the command line.
     *
     * @throws CommandLineException If validation fails.
     */
    private static void validateMessageFormat(Map options) throws  CommandLineException {
        Option use = (Option)options.get(USE);
        Option style = (Option)options.get(STYLE);

        // The comparisons are exact and case-sensitive. Only "encoded" use combined with
        // "document", "document-wrapped" or "document-bare" style fails; rpc style with encoded
        // use is allowed here.
        if ((use != null) && (style != null) && use.getValue().equals("encoded") &&
            ((style.getValue().equals("document") || style.getValue().equals("document-wrapped") ||
              style.getValue().equals("document-bare")))) {
            throw new CommandLineException("OWS-30043", null, CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    /**
     * Validates the following combinations:
     * <ul>
     *   <li>If <code>true</code> was specified for <code>genQos</code> and
     *       <code>-ddFileName</code> was not specified.</li>
     * </ul>
     *
     * @param options Options which have been gathered from the command line.
     *
     * @throws CommandLineException If validation fails.
     */
    private static void validateQoS(Map options) throws CommandLineException {
        Option genQos = (Option)options.get(GEN_CAPABILITY_ASSERTIONS);

        // Only the exact value "true" triggers the check, and only the presence of ddFileName is
        // required, not its value.
        if ((genQos != null) && genQos.getValue().equals("true")) {
            Option ddFileName = (Option)options.get(ORACLE_WEBSERVICES_PDD);

            if (ddFileName == null) {
                throw new CommandLineException("OWS-30082", null, CommandLineException.INVALID_OPTION_VALUE);
            }
        }
    }

    /**
     * The output directory must not be the same path as the ear or war value. The paths are
     * compared in canonical form, so "out" and "./out" count as the same. An IOException from
     * resolving a path becomes a CommandLineException that carries the IOException's message.
     */
    private static void validateOutputDir(Map options) throws CommandLineException {
        Option output = (Option)options.get(OUTPUT);
        if(output == null) {
            return;
        }

        Option ear = (Option)options.get(EAR);
        try {
            if((ear != null) && isSameDir(output.getValue(), ear.getValue())) {
                throw new CommandLineException("OWS-30048", new Object[]{EAR, OUTPUT},
                    CommandLineException.INVALID_OPTION_VALUE);
            }
        }
        catch (IOException ie) {
          // Uses the two-argument constructor, with the IOException message in place of a message
          // key and its arguments.
          throw new CommandLineException(ie.getMessage(),
                CommandLineException.INVALID_OPTION_VALUE);
        }

        // The same variable is reused for the war option, and the same-directory rule applies to
        // it.
        ear = (Option)options.get(WAR);
        try {
        if((ear != null) && isSameDir(output.getValue(), ear.getValue())) {
                 throw new CommandLineException("OWS-30048", new Object[]{WAR, OUTPUT},
            CommandLineException.INVALID_OPTION_VALUE);
        }
        }
        catch (IOException ie) {
            throw new CommandLineException(ie.getMessage(),
                     CommandLineException.INVALID_OPTION_VALUE);
        }
    }

    /**
     * Returns false when either path is null. Otherwise both paths are compared by
     * getCanonicalPath, which resolves "." and ".." and needs no existing file, and may throw
     * IOException.
     */
    private static boolean isSameDir(String dir1, String dir2) throws IOException {
        boolean same = false;
        File fdir1 = null;
        File fdir2 = null;

        // Sanity checking.
        if( dir1 == null || dir2 == null)
          return(same);

        fdir1 = new File(dir1);
        fdir2 = new File(dir2);


        if (fdir1.getCanonicalPath() != null &&
            fdir1.getCanonicalPath().equals(fdir2.getCanonicalPath()))
          same = true;

        return(same);
    }

    /**
     * Resolves one argument to a definition and records its value. Resolution tries, in order: the
     * exact match the caller already made, the name with a leading dash stripped, then the
     * lowercase name with or without the dash, and otherwise fails with OWS-30069. The method then
     * applies the Mode filter, reads the value, and stores a new Option built from the definition
     * in options. It returns the index of the last argument it consumed.
     */
    private int processOption(Option option, String args[], int i, HashMap options, Mode mode)
        throws CommandLineException {
        // We could not locate an option corresponding to the current argument. If
        // the first character of the current argument is a '-' then ignore it
        // and try looking up the argument again.

        if (option == null) {
            // An empty argument is reported with its 1-based position. Checking this first also
            // keeps the charAt(0) calls below from failing on an empty string.
            if (args[i].length() == 0) {
                throw new CommandLineException("OWS-30044", new Object[] {new Integer(i+1)},
                                                      CommandLineException.OTHER_REASON);
            }

            if (args[i].charAt(0) == OPTION_NAME_PREFIX) {
                // For example, "-output" is looked up again as "output".
                option = (Option)m_options.get(args[i].substring(1));
            }
        }

        // Once again, we could not locate the option. This time, try looking it
        // up without case-sensitivity.

        if (option == null) {
            // If there is a prefix and we were previously unable to locate the option,
            // then make sure to strip off the prefix.

            if (args[i].charAt(0) == OPTION_NAME_PREFIX) {
                // For example, "-OUTPUT" becomes "output" in the lowercase map, and "OUTPUT"
                // without the dash becomes "output" as well.
                option = (Option)m_optionsLowerKey.get(args[i].substring(1).toLowerCase());
            } else {
                option = (Option)m_optionsLowerKey.get(args[i].toLowerCase());
            }

            // If it still could not be found, we have to give up.

            if (option == null) {
                throw new CommandLineException("OWS-30069", new Object[] {args[i]},
                                               CommandLineException.UNKNOWN_OPTION_NAME);
            }
        }

        // The Mode check uses the resolved, defined name, so every spelling of an option is
        // checked the same way.
        if((mode != null) && (!mode.isSupportedOption(option.getName()))) {
            throw new CommandLineException("OWS-30154", new Object[] {mode.getName(), option.getName()},
                                               CommandLineException.MODE_DOES_NOT_SUPPORT_OPTION);
        }

        String value = null;
        // i now points at the candidate value. Callers rely on the returned index rather than on
        // this local change.
        i++;

        // If the option was a flag, then it is okay if there is no value specified
        // for it.

        if (option.isFlag()) {
            // A bare flag means true.
            value = "true";

            if (i < args.length) {
                // A following token that starts with "-" is taken as the next option, so i is
                // stepped back and the caller's loop picks it up. Any other token becomes the
                // flag's value without a true/false check here. For example, "-debug false" gives
                // the value "false".
                if (args[i].startsWith("-")) {
                    i--;
                } else {
                    value = args[i];
                }
            }
        } else {
            // A non-flag option at the end of the arguments has no value and fails with OWS-30064.
            // Otherwise the next token is taken as the value even if it starts with "-".
            if (i >= args.length) {
                throw new CommandLineException("OWS-30064", new Object[] {option.getName()},
                                               CommandLineException.MISSING_OPTION_VALUE);
            } else {
                value = args[i];
            }

        }

        //If option need to be appended it is allowed to hav multiple value
        if(option.isAllowMultipleOccurrences()){
            // For a multiple-occurrence option, values accumulate on the Option already stored in
            // the result map under its defined name. The first occurrence creates a new Option
            // from the definition.
            Option oldOption = (Option)options.get(option.getName());
            //get the old option and add values to it

            if(oldOption != null){
                option = oldOption;
                option.addValue(value);
            } else {
                option = new Option(option);
                option.addValue(value);
            }
        } else {
            // A single-occurrence option gets a new Option built from the definition on each
            // occurrence, so a repeat can be detected against the entry already in options.
            option = new Option(option);
        }

        // Make sure the option's value has some non-whitespace content.

        if ((value != null) && (value.trim().length() == 0)) {
            // Rejects a value made only of whitespace, including a flag value such as " ". Because
            // the exception ends the parse, any value already added above is never returned.
            throw new CommandLineException("OWS-30035",
                                           new Object[] {option.getName()},
                                           CommandLineException.INVALID_OPTION_VALUE);
        }

        option.setValue(value);

        // At this point, the option was specified by the user and has also gone
        // through several preliminary validations. Mark the option so that we
        // know it was specified by the user at some later point in processing.

        option.setUserSpecified(true);

        //check the multiple occurrence of an  option.
        if(options.get(option.getName()) != null && !option.isAllowMultipleOccurrences()){
            throw new CommandLineException("OWS-30068",
                                           new Object[] {option.getName()},
                                           CommandLineException.INVALID_MULTIPLE_OCCURANCE_OF_OPTION);
        }

        // Cleared all the test, now insert the option into the resulting list.

        options.put(option.getName(), option);

        return i;
    }

     /**
      * Normalises a flag value case-insensitively: "TRUE" and "True" give "true", and "FALSE"
      * gives "false". Any other text, such as "yes", fails with OWS-30029, naming opname in the
      * message.
      */
     public static String getFlagValue(String opval, String opname)
         throws CommandLineException{
         String value = "true";

         if (opval.equalsIgnoreCase("false")) {
             value = "false";
         }
         else if (!opval.equalsIgnoreCase("true")) {
             throw new CommandLineException("OWS-30029", new Object[] {opname}, CommandLineException.INVALID_FLAG_VALUE);
         }
         return value;
     }

    /**
     * Gives the definition TreeMap its case-sensitive natural String ordering. TreeMap also uses
     * compare to test keys for equality, so two names match only when they are identical strings.
     */
    public static class StringComparator implements Comparator {
        public StringComparator() {
        }

        public int compare(Object o1, Object o2) {
            String s1 = (String)o1;
            String s2 = (String)o2;

            // String.compareTo orders by UTF-16 code unit, so an uppercase name such as
            // "ORBInitRef" sorts before lowercase names such as "appName".
            return s1.compareTo(s2);
        }
    }
}
