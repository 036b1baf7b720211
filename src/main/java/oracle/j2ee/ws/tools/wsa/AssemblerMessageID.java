/*
 * Holds only string constants that serve as message keys. Each key is the shared prefix OWS-30
 * followed by a three-digit number, from 001 on the first key to 228 on the last, rising by one
 * per line. Interface fields are implicitly public, static and final, so any class can name these
 * keys, and a class that implements the interface can use them without qualification. Every value
 * is a compile-time constant that the Java compiler copies into each class using it, so a changed
 * value reaches other classes only after they are recompiled.
 */
package oracle.j2ee.ws.tools.wsa;

// Message keys reported by the web service assembler.
public interface AssemblerMessageID {
    /**
     * Equals the first six characters of every key below, so a key's number can be read as the
     * characters after this prefix. On its own it is not a full key, because it has no three-digit
     * suffix; for example, "OWS-30" plus "001" gives the value of the next constant.
     */
    public static final String MESSAGE_PREFIX = "OWS-30";
    /**
     * USAGE2 holds 30001 and USAGE1 holds 30002, so the digit at the end of a name does not follow
     * the key order. Pick a constant by the key value it holds, not by its suffix.
     */
    public static final String USAGE2 = "OWS-30001";
    public static final String USAGE1 = "OWS-30002";
    public static final String PORT_WSIF_SQL = "OWS-30003";
    public static final String WSIF_BINDING_PORT = "OWS-30004";
    public static final String SOAP_MULTI_PORT = "OWS-30005";
    /**
     * Every constant from here on is 30000 plus its position after the prefix constant. For
     * example, VALIDATION_UNKNOWN is the sixth key, so its value is OWS-30006.
     */
    public static final String VALIDATION_UNKNOWN = "OWS-30006";
    public static final String PROXY_MULTI ="OWS-30007";
    public static final String PACKAGE_NAME ="OWS-30008";
    public static final String OPTIONAL = "OWS-30009";
    public static final String WSIF_SQL = "OWS-30010";
    public static final String SEND_RECEIVE_FACTORY = "OWS-30011";
    /**
     * URL_INVALID (OWS-30012) and INVALID_URL (OWS-30116) are different keys despite the similar
     * names. Swapping one for the other changes which message is reported.
     */
    public static final String URL_INVALID = "OWS-30012";
    public static final String SERVLET_NAME_NOT_FOUND = "OWS-30013";
    public static final String IGNORE_OPTION = "OWS-30014";
    public static final String NS_PREFIX = "OWS-30015";
    public static final String TASK_PORTTYPE2 = "OWS-30016";
    public static final String NO_INNERCS = "OWS-30017";
    public static final String RECEIVE = "OWS-30018";
    public static final String PARSE_ERROR = "OWS-30019";
    public static final String PACKAGE_CLASS = "OWS-30020";
    public static final String PORT_WSIF_EJB_JNDI = "OWS-30021";
    public static final String UNSUPPORT_COMMAND = "OWS-30022";
    public static final String NO_WSAJAR = "OWS-30023";
    public static final String WSAJAR_MANIFEST = "OWS-30024";
    public static final String PORT_WSIF_EJB = "OWS-30025";
    public static final String TASK_PORTTYPE = "OWS-30026";
    public static final String EJB_COMPILE = "OWS-30027";
    public static final String WSIF_FLAGS = "OWS-30028";
    public static final String OPTION_BOOLEAN = "OWS-30029";
    public static final String SCHEMA_ONE = "OWS-30030";
    public static final String TASK_PORT = "OWS-30031";
    public static final String WSIF_EJB2 = "OWS-30032";
    public static final String WSDL_VALIDATION = "OWS-30033";
    public static final String VALUE_POSSIBLE = "OWS-30034";
    /**
     * OPTION_INVALID is OWS-30035 and INVALID_OPTION is OWS-30113. The same applies here:
     * near-identical names hold distinct keys.
     */
    public static final String OPTION_INVALID = "OWS-30035";
    public static final String INVALID_WSDL = "OWS-30036";
    public static final String NO_ANNOMETHOD = "OWS-30037";
    public static final String TRY_SHORT_CMDLINE_COMPILE = "OWS-30038";
    public static final String COMPILE_ERROR = "OWS-30039";
    /**
     * Several keys about missing files hold distinct numbers: FILE_NOT_EXIST is 30040,
     * FILE_NOT_FOUND 30100, CONFIG_FILE_NOT_EXIST 30107, REQUIRED_FILE_NOT_BE_FOUND 30187 and
     * A_REQUIRED_FILE_WAS_NOT_FOUND 30194. Each name leads to its own key.
     */
    public static final String FILE_NOT_EXIST = "OWS-30040";
    public static final String TASK_OPTION = "OWS-30041";
    public static final String PORTTYPE_PORT = "OWS-30042";
    public static final String MESSAGE_FORMAT = "OWS-30043";
    /**
     * Despite its name, the value is the key OWS-30044, not an empty string. Code that needs an
     * actual empty string must not use this constant.
     */
    public static final String EMPTY_STRING = "OWS-30044";
    public static final String WSIF_CLASS_IMPL = "OWS-30045";
    public static final String USER_CLASSPATH = "OWS-30046";
    public static final String EJB_PORT = "OWS-30047";
    public static final String OPTION_DIR_SAME = "OWS-30048";
    public static final String SOAP_MULTI = "OWS-30049";
    public static final String PORT_SOAP = "OWS-30050";
    public static final String COMPILE_COMMAND = "OWS-30051";
    public static final String ARGNAME_NOT_FOUND = "OWS-30052";
    /**
     * FILE_INVALID (30053) and FILE_INVALID2 (30062) are separate keys, nine numbers apart, not
     * aliases of one another.
     */
    public static final String FILE_INVALID = "OWS-30053";
    public static final String JNDIARG_IGNORE = "OWS-30054";
    public static final String PORT_NAME_UNIQUE = "OWS-30055";
    public static final String JAVAFILE_NOT_FOUND = "OWS-30056";
    public static final String WSDL_MIX = "OWS-30057";
    public static final String PORT_NAME_REQUIRED = "OWS-30058";
    public static final String WSIF_EJB = "OWS-30059";
    public static final String TIMEOUT_SCOPE = "OWS-30060";
    public static final String DIR_INVALID = "OWS-30061";
    public static final String FILE_INVALID2 = "OWS-30062";
    public static final String EXCEPTION_VALIDATION = "OWS-30063";
    public static final String OPTION_MISSING = "OWS-30064";
    public static final String PORT_WSIF = "OWS-30065";
    /**
     * ERROR is a single key, OWS-30066, like any other constant here. It does not group or prefix
     * the other error keys.
     */
    public static final String ERROR = "OWS-30066";
    public static final String JNDI_SEND_TUPLE_REQUIRED = "OWS-30067";
    public static final String OPTION_MULTIPLE = "OWS-30068";
    public static final String UNKNOWN_OPTION = "OWS-30069";
    /**
     * USAGE (30070) is a third usage-related key, apart from USAGE2 (30001) and USAGE1 (30002)
     * above.
     */
    public static final String USAGE = "OWS-30070";
    public static final String COMPILE_EXP = "OWS-30071";
    public static final String REQUIRE = "OWS-30072";
    public static final String IGNORE_UNRECOGNIZED_TAG = "OWS-30073";
    public static final String STATIC_METHOD_NOT_EXPOSED = "OWS-30074";
    public static final String OVERLOADED_METHODS_NOT_SUPPORTED = "OWS-30075";
    public static final String FAILED_TO_COPY_RESOURCE = "OWS-30076";
    public static final String WSDL_VALIDATION_EXCEPTION = "OWS-30077";
    public static final String PROXY_OPTION_WITH_PROXY_TAG = "OWS-30078";
    public static final String BINDING_NAME_UNIQUE = "OWS-30079";
    public static final String JNDI_REPLY_TUPLE_REQUIRED = "OWS-30080";
    public static final String PROXY_TAG_NOT_SUPPORTED = "OWS-30081";
    public static final String QOS_AND_PDD_REQUIRED = "OWS-30082";
    public static final String TIMEOUT_WITHOUT_SESSION = "OWS-30083";
    public static final String CALLSCOPE_CONFLICT_SESSION = "OWS-30084";
    public static final String CALLSCOPE_CONFLICT_TIMEOUT = "OWS-30085";
    public static final String IGNORE_RECOVERABLE = "OWS-30086";
    public static final String ERROR_GENERATING_PROXY = "OWS-30087";
    public static final String INVALID_INITPARAM = "OWS-30088";
    public static final String SOAPMESSAGEHANDLER_NAME_REQUIRED = "OWS-30089";
    public static final String SOAPMESSAGEHANDLER_CLASS_REQUIRED = "OWS-30090";
    public static final String UNRECOGNIZED_TAG_FIELD = "OWS-30091";
    public static final String IMPL_CLASS_NOT_LOADED = "OWS-30092";
    public static final String MULTIPLE_SERVICE_ELEMENTS = "OWS-30093";
    public static final String DEFAULTING_PACKAGE_NAME = "OWS-30094";
    public static final String INVALID_NAME = "OWS-30095";
    public static final String ERROR_COPY_DEPENDENCY = "OWS-30096";
    public static final String IGNORE_WARFILE = "OWS-30097";
    public static final String AUTO_GEN_WAR_CONTEXT = "OWS-30098";
    public static final String MISSING_SERVICE_ELEMENT = "OWS-30099";
    /**
     * FILE_NOT_FOUND is 30000 plus 100. It is the first key with a three-digit number that has no
     * leading zero.
     */
    public static final String FILE_NOT_FOUND = "OWS-30100";
    public static final String UNABLE_TO_DELETE_SERVICE = "OWS-30101";
    public static final String INVALID_JAVA_FILENAME = "OWS-30102";
    public static final String COPY_TOOLS_JAR = "OWS-30103";
    public static final String CONFIG_XML_INCORRECT = "OWS-30104";
    public static final String INSUFFICIENT_ARGUMENTS = "OWS-30105";
    public static final String CONFIG_XML_NOT_FOUND = "OWS-30106";
    public static final String CONFIG_FILE_NOT_EXIST = "OWS-30107";
    public static final String MODE_TAG_NOT_FOUND = "OWS-30108";
    public static final String OPTION_TAG_NOT_FOUND = "OWS-30109";
    public static final String CANNOT_LOCAL_CONFIG_FILE = "OWS-30110";
    public static final String CANNOT_PARSE_CONFIG_FILE = "OWS-30111";
    public static final String INVALID_DEFAULT_VALUE = "OWS-30112";
    public static final String INVALID_OPTION = "OWS-30113";
    /**
     * Because these are compile-time constant strings, the JVM interns them, so == holds between
     * two references to the same constant. A key string built or read at run time must still be
     * compared with equals.
     */
    public static final String INVALID_STATEFUL_CONFIG = "OWS-30114";
    public static final String OPTION_DEPRECATED = "OWS-30115";
    public static final String INVALID_URL = "OWS-30116";
    public static final String ABORT_COMMAND = "OWS-30117";
    public static final String GENERATING_WRAPPER = "OWS-30118";
    public static final String CORBA_INTERFACE_NOTFOUND = "OWS-30119";
    public static final String COMPILATION_FAILED = "OWS-30120";
    public static final String VALUE_DEFAULT = "OWS-30121";
    public static final String CORBA_GENWRAPPER_IOEXCEPTION = "OWS-30122";
    public static final String CORBA_GENWRAPPER_EXCEPTION = "OWS-30123";
    public static final String CORBA_GENWRAPPER_NULL_DIRECTORIES = "OWS-30124";
    public static final String NOT_SUPPORT_RPCENCODED_NODATABINDING = "OWS-30125";
    public static final String NO_SERVICE_IN_WSDL = "OWS-30126";
    public static final String ERROR_LOADING_CLASS = "OWS-30127";
    public static final String ABSTRACT_WSDL = "OWS-30128";
    public static final String INVALID_ARG_URI = "OWS-30129";
    /**
     * INVALID_ARG_URI and INVALID_ARG_URI2 are consecutive keys, 30129 and 30130. The same pairing
     * by suffix appears later with INVALID_ARG_VALUE_INT1 and INVALID_ARG_VALUE_INT2.
     */
    public static final String INVALID_ARG_URI2 = "OWS-30130";
    public static final String REMOVED_PORT_FROM_WSDL = "OWS-30131";
    public static final String REMOVED_SERVICE_FROM_WSDL = "OWS-30132";
    public static final String WSIF_CUSTOM_SERIALIZER = "OWS-30133";
    public static final String ANNOTATIONS_MULTIPORTYPES_UNSUPPORTED = "OWS-30134";
    public static final String ANNOTATIONS_HANDLERS_UNSUPPORTED = "OWS-30135";
    public static final String ANNOTATIONS_PROXY_UNSUPPORTED = "OWS-30136";
    public static final String ANNOTATIONS_CAPABILITY_CHECK = "OWS-30137";
    public static final String ANNOTATIONS_NO_CAPABILITY = "OWS-30138";
    public static final String ANNOTATIONS_PROCESSOR_CHECK = "OWS-30139";
    public static final String ANNOTATIONS_NO_PROCESSOR = "OWS-30140";
    public static final String ANNOTATIONS_PROCESSOR_FOUND = "OWS-30141";
    public static final String ANNOTATIONS_CLASS_NONE = "OWS-30142";
    public static final String ANNOTATIONS_CLASS_FOUND = "OWS-30143";
    public static final String ANNOTATIONS_VERIFIYING_IMPL = "OWS-30144";
    public static final String ANNOTATIONS_WSDLLOCATION = "OWS-30145";
    public static final String ANNOTATIONS_INVALID_IMPL = "OWS-30146";
    public static final String GENPROXY_EMPTY_PORT = "OWS-30147";
    public static final String SCHEMA_RPC_ENCODED = "OWS-30148";
    public static final String NO_COMMAND_SPECIFIED = "OWS-30149";
    public static final String EAR_DIR_EXT = "OWS-30150";
    public static final String EAR_FILE_EXT = "OWS-30151";
    public static final String INVALID_COMMAND = "OWS-30152";
    public static final String MISSING_ARGS = "OWS-30153";
    public static final String UNSUPPORT_ARG = "OWS-30154";
    public static final String INVALID_ARG_VALUE = "OWS-30155";
    /**
     * INVALID_ARG_VALUE (30155), INVALID_ARG_VALUE_INT1 (30156) and INVALID_ARG_VALUE_INT2 (30157)
     * are three distinct keys. The suffixed ones are not variants of the same entry.
     */
    public static final String INVALID_ARG_VALUE_INT1 = "OWS-30156";
    public static final String INVALID_ARG_VALUE_INT2 = "OWS-30157";
    public static final String COMMAND_NO_HANDLER = "OWS-30158";
    public static final String CORBA_MISSING_OPTIONS = "OWS-30159";
    public static final String JMS_ERR_PARAM = "OWS-30160";
    public static final String DATABINDING_OPTION_DEPRECATED = "OWS-30161";
    public static final String CUSTOMIZATION_MISSING_ELEMENT = "OWS-30162";
    public static final String CUSTOMIZATION_INVALID_PART = "OWS-30163";
    public static final String INVALID_WRAPPER_STYLE = "OWS-30164";
    public static final String TYPE_NOT_FOUND = "OWS-30165";
    public static final String SOAPBINDING_INVALID_RPC_LIT = "OWS-30166";
    public static final String MODE_INCOMPATIBLE = "OWS-30167";
    public static final String MISSING_SDO_SCHEMA_LOCATION = "OWS-30168";
    public static final String SDO_DATABINDING_IGNORED_OPTION = "OWS-30169";
    public static final String USING_JAXWS_PACKAGING = "OWS-30170";
    public static final String NO_WSDL_LOCATION_ON_IMPL = "OWS-30171";
    public static final String ASSUME_WSDLLOCATION_FOR_SCHEMALOCATION = "OWS-30172";
    public static final String IGNORE_OPTION_WITH_JAXWS_BINDING = "OWS-30173";
    public static final String INVALID_FAULT_NAME = "OWS-30174";
    public static final String SDO_GENWSDL_SCHEMALOCATION = "OWS-30175";
    /**
     * From here to ASSEMBLY_BEGINS the keys carry progress-style names. Their numbers follow
     * position in the file, not the order the names suggest: ASSEMBLY_BEGINS is 30186, one above
     * ASSEMBLY_COMPLETE at 30185.
     */
    public static final String STARTING_JAX_WS_ENDPOINT_VALIDATION = "OWS-30176";
    public static final String JAX_WS_VALIDATION_COMPLETE = "OWS-30177";
    public static final String NOW_VALIDATING = "OWS-30178";
    public static final String COPYING_ALL_CLASSES_ON_THE_INPUT_PATH = "OWS-30179";
    public static final String GENERATING_WEB_XML_DESCRIPTOR_INSIDE_META_INF = "OWS-30180";
    public static final String GENERATING_WEB_SERVICE_DESCRIPTORS = "OWS-30181";
    public static final String CLASSPATH_TO_BE_USED_FOR_VALIDATION_IS = "OWS-30182";
    public static final String VALIDATION_COMPLETE = "OWS-30183";
    public static final String GENERATING_ARCHIVES = "OWS-30184";
    public static final String ASSEMBLY_COMPLETE = "OWS-30185";
    /**
     * ASSEMBLY_BEGINS gets the higher number only because it is listed later. Reordering these
     * lines without keeping their values would change the keys, not merely the layout.
     */
    public static final String ASSEMBLY_BEGINS = "OWS-30186";
    public static final String REQUIRED_FILE_NOT_BE_FOUND = "OWS-30187";
    public static final String FAILED_TO_COPY_OWSXML_TO_APPLICATION = "OWS-30188";
    public static final String FAILED_TO_COPY_FILE_WITH_ERROR = "OWS-30189";
    public static final String VALIDATION_HAS_FAILED = "OWS-30190";
    /**
     * Class-loading keys are spread across the range: ERROR_LOADING_CLASS is 30127,
     * FAILED_TO_LOAD_CLASS 30191 and FAILED_TO_LOAD_ENDPOINT_CLASS 30198. Each stays a separate
     * key.
     */
    public static final String FAILED_TO_LOAD_CLASS = "OWS-30191";
    public static final String AN_ERROR_OCCURED_WHILE_COMPRESSING_AN_ARCHIVE = "OWS-30192";
    public static final String AN_I_O_ERROR_OCCURED = "OWS-30193";
    public static final String A_REQUIRED_FILE_WAS_NOT_FOUND = "OWS-30194";
    public static final String A_CLASS_INSTANTIATION_ERROR_OCCURED = "OWS-30195";
    public static final String A_WSDL_GENERATION_ERROR_OCCURED = "OWS-30196";
    public static final String A_VALIDATION_ERROR_OCCURED = "OWS-30197";
    /**
     * FAILED_TO_LOAD_ENDPOINT_CLASS is 30198, seven above FAILED_TO_LOAD_CLASS, with the
     * A_..._OCCURED keys listed between them.
     */
    public static final String FAILED_TO_LOAD_ENDPOINT_CLASS = "OWS-30198";
    public static final String CATALOG_FILE_MISSING = "OWS-30199";
    public static final String ERROR_CREATING_MODEL_FROM_WSDL = "OWS-30200";
    public static final String ONLY_LITERAL_USE_IS_SUPPORTED_WITH_JAXWS = "OWS-30201";
    public static final String JAVA_KEYWORD_AS_METHOD_NAME = "OWS-30202";
    public static final String UNSUPPORTED_OPTION_WITHOUT_JAXB_BINDING = "OWS-30203";
    public static final String ERROR_WHILE_PARSING_BINDING_FILE = "OWS-30204";
    public static final String ONE_SEI_REQD_FOR_ASYNC_INTERFACE = "OWS-30205";
    public static final String ONE_CALLBACK_REQD_FOR_POJO_ASYNC = "OWS-30206";
    public static final String MAPPED_OPERATION_MUST_BE_ONE_WAY_FOR_POJO_ASYNC = "OWS-30207";
    public static final String INVALID_REQ_IN_MAPPED_RQ_RESP = "OWS-30208";
    public static final String INVALID_MAPPED_RESPONSE_FROM_CALLBACK_PORTTYPE = "OWS-30209";
    public static final String MAPPED_RESP_CAN_HAVE_ONLY_ONE_PARAM = "OWS-30210";
    public static final String COULD_NOT_BIND_SCHEMA_DESCRIPTOR_TO_JAVA_TYPE = "OWS-30211";
    public static final String ENDPOINT_LOCATION_URL_WITH_LOCALHOST = "OWS-30212";
    /**
     * FAILED_TO_LOCATE_WSA_JAR (30213) and FAILED_TO_LOCATE_WSA_JAR_FROM_WSATASK_CLASSPATH (30228)
     * share a leading name but hold different keys, fifteen numbers apart.
     */
    public static final String FAILED_TO_LOCATE_WSA_JAR = "OWS-30213";
    public static final String REMOVING_WEB_XML = "OWS-30214";
    public static final String REMOVING_WSDL = "OWS-30215";
    public static final String REMOVING_PPD = "OWS-30216";
    public static final String FAILED_TO_IDENTIFY_WSDL_FROM_WSDLLOCATION = "OWS-30217";
    /**
     * INVALID_OPTION_ON_PORT_TAG_WITH_JAXWS_COMMAND (30218) and the PORTTYPE form on the next line
     * (30219) differ only in the tag named, and each holds its own key.
     */
    public static final String INVALID_OPTION_ON_PORT_TAG_WITH_JAXWS_COMMAND = "OWS-30218";
    public static final String INVALID_OPTION_ON_PORTTYPE_TAG_WITH_JAXWS_COMMAND = "OWS-30219";
    public static final String ERROR_WHILE_GENERATING_WEB_XML = "OWS-30220";
    public static final String ERROR_WHILE_SERIALIZING_DD = "OWS-30221";
    public static final String MULTIPLE_SEI_MAPPINGS_WITH_MULTIPLE_PORTS = "OWS-30222";
    public static final String FAILED_TO_COPY_WSA_OPTIONS = "OWS-30223";
    public static final String COULD_NOT_DETERMINE_CLASSNAME = "OWS-30224";
    public static final String COPY_USER_SUPPLIED_WSDL_TO_DEFAULT_LOC = "OWS-30225";
    public static final String ERROR_CLASSPATH_SETUP = "OWS-30226";
    /**
     * WSA_JAR_LOCATION is 30227, directly before the last key in the sequence.
     */
    public static final String WSA_JAR_LOCATION = "OWS-30227";
    /**
     * Highest key, OWS-30228. Adding a key at the end as OWS-30229 keeps the one-per-line sequence
     * and leaves existing values untouched. Renumbering or reusing an existing key would leave
     * already compiled classes holding the old inlined string while newly compiled ones use the
     * new one.
     */
    public static final String FAILED_TO_LOCATE_WSA_JAR_FROM_WSATASK_CLASSPATH = "OWS-30228";
}
