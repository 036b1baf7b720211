/*
 * Supplies the assembler's message catalogue as a table of rows, each pairing an OWS-prefixed
 * message ID with its text. The table is a single static array that getContents hands back whole,
 * so the data lives entirely in the CONTENTS initialiser. Message texts carry numbered
 * placeholders such as {0} and {1}, filled in by the argument index rather than by their order in
 * the sentence. The rows mix errors, warnings, usage fragments and progress notes for commands,
 * ant tasks, WSDL handling, compilation and packaging.
 */
package oracle.j2ee.ws.tools.wsa;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * Adds no state or logic beyond the table; getContents is the only method, and it overrides the
 * parent's protected hook to supply this catalogue.
 */
public class AssemblerMessageBundle extends BaseMessageBundle implements AssemblerMessageID {
    /**
     * Each inner array is one row: the ID string first, then the pattern text. The first row is
     * the inherited OJDL_MARKER_CONTENTS constant, which is itself used as a row. IDs are not in
     * numeric order (30172 sits before 30171, 30223 follows 30188, 30228 is last), so find a
     * message by its ID rather than by position. Placeholder order is free: OWS-30073 uses {2},
     * {1}, {3}, {0}, and OWS-30115 uses {0} twice, so the argument "foo" yields "use option
     * "fooLocation" instead".
     */
    static final Object[][] CONTENTS = {
            // OJDL marker entries
            AssemblerMessageBundle.OJDL_MARKER_CONTENTS,

            {"OWS-30001", "where command can be one of: {0}"},

            {"OWS-30002", "java -jar wsa.jar -<command> -debug -help"},

            {"OWS-30003", "Requires either dataSource, or both dbUser and dbConnection"},

            {"OWS-30004",
                    "Cannot specify wsif port and binding specific arguments like port name {0} and binding name {1}"},

            {"OWS-30005",
                    "Can not specify multiple soap versions and port specific arguments like {0}, {1} and {2}"},

            {"OWS-30006",
                    "Unknown validation exception."},

            {"OWS-30007",
                    "Only one occurrence of a proxy tag is allowed for a command."},

            {"OWS-30008",
                    "Invalid value for argument {0}: \"{1}\""},

            {"OWS-30009", "Optional argument(s)"},

            {"OWS-30010",
                    "Either dbUser/dbConnection or dataSource should be provided for WSIF DB Binding"},

            {"OWS-30011",
                    "One of either \"{0}\" or \"{1}\" must be specified with \"jmsAssemble\" WSA command or ant task."},

            {"OWS-30012",
                    "Invalid URL supplied for {0} : {1}"},

            {"OWS-30013",
                    "Servlet name {0} does not exist in web.xml."},

            {"OWS-30014",
                    "Ignoring {0} in port tag."},

            {"OWS-30015",
                    "Unrecognized namespace prefix: {0}"},

            {"OWS-30016",
                    "Task {0} does not support <portType> as a child element."},

            {"OWS-30017",
                    "Exposing inner class method is not supported: {0}"},

            {"OWS-30018", "Received"},

            {"OWS-30019", "Error parsing: {0}"},

            {"OWS-30020", "Class must be in package: {0}"},

            {"OWS-30021",
                    "Jndi name should not be null for WSIF Ejb Port."},

            {"OWS-30022", "Unsupported command ''{0}''"},

            {"OWS-30023",
                    "Failed to locate wsa.jar file. This may be caused because required \"{0}\" environment variable or ant property has not been set."},

            {"OWS-30024",
                    "Error getting manifest from wsa.jar: "},

            {"OWS-30025",
                    "Class name should not be null for WSIF Ejb Port."},

            {"OWS-30026",
                    "Task {0} does not support both <port> and <portType> as direct child elements at the same time.  You must make the <port> tag as a child of the <portType> tag or remove the <portType> tag."},

            {"OWS-30027", "Error compiling ejb wrapper classes."},

            {"OWS-30028",
                    "You cannot have more than one wsif flag"},

            {"OWS-30029",
                    "Argument {0} must have a value of true or false"},

            {"OWS-30030", "Only one schema allowed"},

            {"OWS-30031",
                    "Task {0} does not support <port> as a child element"},

            {"OWS-30032",
                    "EJB Jndi Name should be provided for WSIF EJB Binding"},

            {"OWS-30033",
                    "WSDL validation failed. {0}"},

            {"OWS-30034", "Possible Values: "},

            {"OWS-30035", "Invalid value for the \"{0}\" argument."},

            {"OWS-30036", "Invalid WSDL: {0}"},

            {"OWS-30037",
                    "No annotated methods found, exposing every non static, non final, public method as a WSDL operation."},

            {"OWS-30038",
                    "Trying compile again with shorter command line."},

            {"OWS-30039",
                    "Exception encountered during compile (make sure 'javac' is in the path): {0}."
            },
            {"OWS-30040",
                    "Specified file/directory {0} does not exist."},

            {"OWS-30041", "Can not specify {0} " +
                    "as an option for a task and also have a <portType> tag."},

            {"OWS-30042", "<portType> tag must have a child <port> " +
                    "tag that specifies a uri if there are multiple ports."},

            {"OWS-30043",
                    "Document encoded message format is not supported."},

            {"OWS-30044", "Unexpected empty string at argument position {0}"},

            {"OWS-30045",
                    "Implementation Class name should be provided for WSIF Bindings"},

            {"OWS-30046", "User classpath is {0}"},

            {"OWS-30047", "Error creating ejb port."},

            {"OWS-30048", "Option \"{0}\" and \"{1}\" cannot point to the same directory."},

            {"OWS-30049",
                    "A <port> tag can not be specifed if soap version is '1.1,1.2'. " +
                            "Either use a single soap version or specify a soap version for each <port>."
            },

            {"OWS-30050",
                    "Can not specify multiple soap versions in a <port> tag."},

            {"OWS-30051", "Compile command is {0}"},

            {"OWS-30052",
                    "Internal error: Required argument name not found ''{0}''"},

            {"OWS-30053",
                    "Invalid file name \"{0}\" has been specified for option \"{1}\". A file, not a directory, must be specified."
            },
            {"OWS-30054",
                    "Argument \"{0}\" is ignored because it is only used when the " +
                            "\"{1}\" argument is specified"
            },
            {"OWS-30055",
                    "Duplicate port name \"{0}\" found. Please change all port names to unique values."},

            {"OWS-30056", "Java file not found: {0}"},
            {"OWS-30057",
                    "The wsdl contains a mixture of document and rpc styles, the " +
                            "generated wsdl will need to be modified to work correctly."
            },
            {"OWS-30058",
                    "Each port must have a name if multiple ports are specified."
            },
            {"OWS-30059",
                    "EJB Jndi Name and Class Name should be provided for WSIF " +
                            "EJB Binding"
            },
            {"OWS-30060",
                    "Timeout should be set only for session scope."},

            {"OWS-30061",
                    "Argument \"{0}\" must be pointing to a directory and value \"{1}\" " +
                            "specified by that argument is already exists as a file."
            },
            {"OWS-30062",
                    "The specified file [{0}] is not a valid file."},

            {"OWS-30063",
                    "Validation error: {0}"},

            {"OWS-30064",
                    "Must specify a value for {0}"},

            {"OWS-30065",
                    "Class name should not be null for WSIF Java Port."},

            {"OWS-30066",
                    "Error: {0}"},

            {"OWS-30067",
                    "Both sendQueueLocation and sendConnectionFactoryLocation are required for jms transport."},

            {"OWS-30068",
                    "Argument {0} is not allowed to be specified multiple times"
            },
            {"OWS-30069", "Unknown argument: {0}"},

            {"OWS-30070", "Usage:"},

            {"OWS-30071",
                    "Exception during compile."},

            {"OWS-30072", "Required argument(s)"},

            {"OWS-30073",
                    "Could not recognized Tag \"{2}\" declared in \"{1}\" of class \"{3}\" " +
                            "at position \"{0}\" and it will be ignored."
            },

            {"OWS-30074", "static method [{0}] cannot be exposed as web service operation."},
            {"OWS-30075", "Overloaded methods are not supported. Offending method: {0}"},
            {"OWS-30076", "Failed to copy resource: {0}"},
            {"OWS-30077",
                    "Caught WSDL validation exception: {0}"
            },

            {"OWS-30078",
                    "Can not have a proxy tag and {0} argument at the same time."},

            {"OWS-30079",
                    "Duplicate binding name \"{0}\" found. Please change all binding names to unique values."
            },
            {"OWS-30080",
                    "Both replyToQueueLocation and replyToConnectionFactoryLocation are required for jms transport."
            },
            {"OWS-30081",
                    "Command {0} does not support the proxy tag."},

            {"OWS-30082",
                    "Argument ddFileName must be specified when genQos equals true"
            },
            {"OWS-30083",
                    "When timeout is set, session cannot be false"},

            {"OWS-30084",
                    "When callScope is set, session cannot be true"},

            {"OWS-30085",
                    "When callScope is set, timeout cannot be set"},

            {"OWS-30086",
                    "Argument recoverable is ignored because session is false"
            },
            {"OWS-30087",
                    "Error generating proxy: {0}"},

            {"OWS-30088",
                    "Invalid initParam: {0}. Name and value are delimited by \"{1}\""
            },
            {"OWS-30089",
                    "SOAPMessageHandler.name is required: {0}"},

            {"OWS-30090",
                    "SOAPMessageHandler.className is requried: {0}"},

            {"OWS-30091",
                    "Tag \"{0}\" of field \"{1}\" can not be recognized. It will be " +
                            "ingored while parsing and extracting metadata annotations"
            },
            {"OWS-30092",
                    "Implementation class {0} could not be loaded, please verify classpath is correct"
            },
            {"OWS-30093",
                    "The wsdl \"{0}\" contains multiple service elements and serviceName " +
                            "is not specified, processing the service with the name of \"{1}\"."
            },
            {"OWS-30094", "Defaulting package name to {0}"},

            {"OWS-30095",
                    "Invalid character \"{0}\" found in the value of option \"{1}\": {2}"
            },
            {"OWS-30096",
                    "Error in copying dependency \"{0}\" into \"{1}\": {2}"},

            {"OWS-30097",
                    "Cannot generate meaningful context for war file \"{0}\", ignore this entry"
            },
            {"OWS-30098",
                    "Multiple WAR files found in the ear staging directory: {0}. Generate " +
                            "context based on each WAR file name."
            },
            {"OWS-30099", "<service> element not found in WSDL."},

            {"OWS-30100", "The file {0} does not exist."},

            {"OWS-30101", "Can not find service with the uri of {0} in web.xml or oracle-webservices.xml"},

            {"OWS-30102",
                    "Invalid Java source file name: \"{0}\" specified for \"{1}\". A " +
                            "Java source file must have extension \".java\"."
            },

            {"OWS-30103",
                    "Please copy tools.jar (from <java_home>/lib directory) to webservices/lib directory and try again"
            },
            {"OWS-30104", "Error: The configuration xml file contains incorrect or empty element."},

            {"OWS-30105", "Insufficient arguments"},

            {"OWS-30106", "a file by name 'config.xml' not found in run directory"},

            {"OWS-30107", "{0} does not exist !"},

            {"OWS-30108", "Internal error did not find exactly one modes tag in configuration file {0}"},

            {"OWS-30109", "Internal error did not find exactly one options tag in configuration file {0}"},

            {"OWS-30110", "Internal error could not load command line configuration file {0}"},

            {"OWS-30111", "Internal error parsing command line configuration file {0}"},

            {"OWS-30112",
                    "Internal error default value not in specified enumeration: {0}"},

            {"OWS-30113",
                    "Internal Error: Option \"{0}\" referenced by mode \"{1}\" does not exist"},

            {"OWS-30114", "Warning invalid stateful configuration {0}"},

            {"OWS-30115", "Option \"{0}\" has been deprecated please use option \"{0}Location\" instead"},

            {"OWS-30116",
                    "Ignoring invalid endpointAddress URL {0}"},

            {"OWS-30117", "Aborting command {0}"},

            {"OWS-30118", "Generating Wrapper for interface \"{0}\" ----> {1}"},

            {"OWS-30119", "Interface class {0} could not be found."},

            {"OWS-30120", "Compilation failed!!!"},

            {"OWS-30121", "Default Value: "},

            {"OWS-30122", "IOException while generating wrapper classes. {0}"},

            {"OWS-30123", "Exception while generating wrapper classes. {0}"},

            {"OWS-30124", "Input or output directories are not specified! {0}"},
            {"OWS-30125", "dataBinding=false is not supported with RPC-Encoded webservices."},

            {"OWS-30126", "service definition not found in WSDL."},
            {"OWS-30127",
                    "Error: Could not load class: {0}"
            },

            {"OWS-30128", "Cannot process abstract WSDL, please add <binding> and " +
                    "<service> elements to the WSDL."},
            {"OWS-30129", "A relative uri value \"{0}\" specified for option \"{1}\" is not valid."},

            {"OWS-30130", "The value of option [{1}]:\"{0}\" should be relative, not absolute."},

            {"OWS-30131", "The unsupported port with the name {0} has been removed from the generated wsdl."},

            {"OWS-30132", "The service with the name {0} has been removed from the packaged wsdl."},

            {"OWS-30133",
                    "Custom serializers are not supported in wsif bindings, only soap " +
                            "bindings will use the specified custom serializers."
            },
            {"OWS-30134",
                    "Since the class {0} has JSR-181 annotations, multiple ports or " +
                            "port types cannot be specified in the ant task.  Only the first instance will be processed."
            },
            {"OWS-30135",
                    "Since the class {0} has JSR-181 annotations, handlers cannot be " +
                            "specified in the ant task.  Handlers can be specified in the class using the @SOAPMessageHandler " +
                            "or @HandlerChain annotations."
            },
            {"OWS-30136",
                    "Since the class {0} has JSR-181 annotations, the embedded proxy tag cannot" +
                            " be used.  Please use the genProxy tag to generate a proxy for annotated classes."
            },

            {"OWS-30137", "Checking for JSR-181 Annotations capabilities in current JVM..."},
            {"OWS-30138",
                    "No JSR-181 Annotations capabilities found in current JVM.  Annotations, if " +
                            "present, will not be processed."
            },
            {"OWS-30139",
                    "Found JSR-181 Annotations capabilities. Checking for JSR-181 " +
                            "Annotations Processor..."
            },
            {"OWS-30140",
                    "No JSR-181 Annotation Processor found.  Any JSR-181 " +
                            "Annotations will be ignored."
            },
            {"OWS-30141",
                    "Found JSR-181 Annotations processor.  JSR-181 Annotations " +
                            "(if any) will be processed"
            },
            {"OWS-30142",
                    "No JSR-181 annotations found in specified class{0}"
            },
            {"OWS-30143",
                    "Found JSR-181 annotations in {0}.  Note: Data in mapping files " +
                            "(if provided) might be ignored."
            },
            {"OWS-30144", "Verifiying impl class {0}"},

            {"OWS-30145",
                    "A wsdlLocation property was specified.  The wsdl file: {0} will be used."
            },

            {"OWS-30146", "Invalid impl class: {0}"},
            {"OWS-30147", "Unable to generate proxy classes without any supported port."},
            {"OWS-30148",
                    "\"{0}\" option with an rpc-encoded web service is not supported."
            },
            {"OWS-30149", "No command specified."},

            {"OWS-30150",
                    "The EAR directory name cannot end with \".ear\": ''{0}''"},

            {"OWS-30151",
                    "The EAR file does not have the required \".ear\" extension: ''{0}''"},

            {"OWS-30152", "Invalid command ''{0}''"},

            {"OWS-30153", "Missing required argument(s): {0}"},

            {"OWS-30154", "Command ''{0}'' does not support argument ''{1}''"},

            {"OWS-30155", "Invalid value ''{0}'' for argument named {1}. Valid values are {2}"},

            {"OWS-30156",
                    "Invalid value ''{0}'' for argument named {1}. An integer number within [{2},{3}] must be specified."
            },

            {"OWS-30157", "Invalid value ''{0}'' for argument named {1}. An integer number must be specified."},

            {"OWS-30158", "Command {0} does not support handler tags."},

            {"OWS-30159",
                    "Missing one or more of the required options for corbaAssenble (appName,ear,war or output)"
            },
            {"OWS-30160", "Error in setting JMS parameters: {0}"},

            {"OWS-30161",
                    "The databinding option {0} are deprecated in this version of WSA.  It cannot be used with this mode."
            },
            {"OWS-30162",
                    "Unable to find element associated with xpath: {0}"},

            {"OWS-30163",
                    "The wsdl:part - {0} - is missing a type or element attribute that is to be used for customization based on the xpath {1}."
            },
            {"OWS-30164", "The operation {0} is invalid for use in wrapper style webservices.  The resulting interface may not be valid according to the JAX-WS spec."
            },
            {"OWS-30165", "Unable to find schema type {0}"},
            {"OWS-30166", "For RPC/Literal binding, message part [{0}] should have a type attribute, instead of an element attribute."
            },
            {"OWS-30167", "The mode ''{0}'' requires option {1}={2}"},

            {"OWS-30168", "You must supply schemaLocation when you select SDO databinding."},

            {"OWS-30169",
                    "Option {0} is ignored when you select SDO databinding.  Please follow SDO (Service DataObject Specification) recommended approach. "
            },
            {"OWS-30170", "Assuming JAXWS endpoint from presence of a @WebService annotation. To force use of JAX-RPC packaging style use -jaxRpcWithAnnotations option. "
            },
            {"OWS-30172", "schemaLocation not specified, assuming embedded schemas from the wsdl location."
            },
            {"OWS-30171", "The implementation class ''{0}'' must specify a non empty value for the wsdlLocation attribute on the @WebService annotation if the -wsdl argument is specified."
            },
            {"OWS-30173",
                    "Option \"{0}\" is not supported with jaxws binding and will be ignored." +
                            "Consult the JAX-WS specification for an annotation which replaces this option."
            },
            {"OWS-30174", "The fault: {0} does not reference a wsdl:part element with the attribute \"element\".  This is a violation of R2205 from the WS-I Basic Profile."
            },

            {"OWS-30176", "Starting JAX-WS Endpoint Validation."},
            {"OWS-30177", "JAX-WS Validation complete."},
            {"OWS-30178", "Now validating {0}."},

            {"OWS-30179", "Copying all classes on the input path to WEB-INF/classes."},

            {"OWS-30180", "Generating web.xml descriptor inside META-INF."},
            {"OWS-30181", "Generating web service descriptors (oracle-webservices.xml and webservices.xml) inside META-INF."
            },
            {"OWS-30182", "Classpath to be used for validation is: {0}."},

            {"OWS-30183", "Validation of {0} is complete."},

            {"OWS-30184", "Generating {0}."},
            {"OWS-30185", "Assembly Complete."},
            {"OWS-30186", "Assembly Starts."},

            {"OWS-30187",
                    "The specified wsdl file \"{0}\" with jaxwsAssemble comamnd could not found" +
                            " so wsdl will be generated and packaged in war if metadatacomplete option is set to \"true\"."
            },
            {"OWS-30188", "Failed to copy the provided oracle-webservices.xml document into the generated application with error: "
            },
            {"OWS-30223", "Failed to copy WSA options to deployment descriptors with error: "},
            {"OWS-30189", "Failed to copy file with error: "},
            {"OWS-30190", "One or more endpoint are invalid. Validation has failed."
            },
            {"OWS-30191", "Failed to load class: {0}"},
            {"OWS-30192", "An error occured while compressing an archive: "
            },
            {"OWS-30193", "An i/o error occured"},
            {"OWS-30194", "A required file was not found: "},
            {"OWS-30220", "Error while generating web.xml: "},
            {"OWS-30195", "An error occurred while instantiating a class: "},
            {"OWS-30196", "Error while generating WSDL: "},
            {"OWS-30197", "Error while validating JAXWS endpoint: "},
            {"OWS-30221",
                    "Error while serializing webservice descriptors to WAR directory context: "
            },

            {"OWS-30175",
                    "You must ensure the existance of either @SDODataBinding.schemaLocation or @SchemaLocation" +
                            " in the endpoint class/source to use genWSDL with sdo databinding. Otherwise, sdo databinding will be ignored"
            },
            {"OWS-30200", "Error creating model from wsdl \"{0}\": "},

            {"OWS-30201", "'encoded' message format is not supported with JAXWS binding. Use 'literal' binding instead."
            },
            {"OWS-30202", "WSDL contains operation with name \"{0}\"(first character case-insensitive) which is a JAVA reserved word " +
                    "and will be replaced by \"{1}\". User can change the method name using the JAXWS customization."
            },
            {"OWS-30203", "Option \"{0}\" is only supported when \"jaxb20\" data binding is used and will be ignored for other data bindings."
            },
            {"OWS-30198", "Failed to load the endpoint class: "},
            {"OWS-30199", "The supplied catalog file \"{0}\" could not be found or it's URL is invalid."
            },
            {"OWS-30204", "Error while parsing the external binding file \"{0}\": {1}"
            },
            {"OWS-30205",
                    "For async service generation only one portType can be specified as the asynchronous interface."
            },
            {"OWS-30206",
                    "For async service generation a binding for callback portType must be specified using" +
                            " callbackBinding option."
            },
            {"OWS-30207",
                    "In a request and response operations pair, both must be one way operations in the" +
                            " wsdl. The operation by name \"{0}\" in portType by name \"{1}\" is not one way."
            },
            {"OWS-30208",
                    "Operations \"{0}\" are not present in the portType \"{1}\". Verify " +
                            "the request operation names and the portType."
            },

            {"OWS-30209",
                    "Mapped response operation \"{0}\" is not present in the callback portType \"{1}\"."
            },
            {"OWS-30210",
                    "Mapped response operation \"{0}\" can have only one parameter."
            },
            {"OWS-30211",
                    "Could not bind \"{0}\" in message part \"{1}\" to a Java type. If " +
                            "doc/lit style is used then message part should reference to global schema element."
            },
            {"OWS-30212",
                    "Generated code assumes service is co-located with the client as service endpoint location URL in WSDL points to \"localhost\""
            },

            {"OWS-30213", "Failed to locate the wsa.jar file"},
            {"OWS-30214",
                    "Removing generated web.xml because it contains only information " +
                            "already present in annotations. Use -metadataComplete option to retain this descriptor."
            },
            {"OWS-30215",
                    "Removing generated wsdl because it will be reproduced dynamically " +
                            "at runtime. Use -metadataComplete option to retain this document or provide your own wsdl with the -wsdl option."
            },
            {"OWS-30216",
                    "Removing generated oracle-webservices.xml because it contains only " +
                            "information already present in annotations. Use -metadataComplete option to retain this descriptor."
            },
            {"OWS-30217",
                    "Failed to identify the WSDL from wsdlLocation \"{0}\" specified in " +
                            "external binding file. To apply the external binding declaration, correct \"wsdlLocation\" " +
                            "attribute on the root element \"jaxws:binding\" is mendatory to identify the WSDL"
            },
            {"OWS-30218",
                    "\"{0}\" on <port> tag is not a valid option for command \"{1}\""},

            {"OWS-30219",
                    "\"{0}\" on <portType> tag is not a valid option for command \"{1}\""},

            {"OWS-30222",
                    "The given mapping file has multiple SEI mappings and there are multiple ports associated " +
                            "with specified SEI \"{0}\" which may causes problems at runtime. To avoid this " +
                            "remove multiple SEI mappings from mapping file."
            },
            {"OWS-30224", "Could not find any webservices implementation classes in {0}"},
            {"OWS-30225",
                    "Copied user supplied wsdl \"{0}\" to \"WEB-INF/wsdl\" directory under war archive as either wsdlLocation element is missing or empty on annotation in webservice endpodint class"
            },
            {"OWS-30226", "Failed to include {0} in the classpath due to exception."},
            {"OWS-30227", "WSA JAR Location : {0}"},
            {"OWS-30229", "No Java compiler is available: run the assembler on a JDK."},
            {"OWS-30230", "Duplicate {0} Destination."},
            {"OWS-30231", "Databinding \"{0}\" is not available; the supported databinding is {1}."},
            {"OWS-30228",
                    "Failed to determine WSA jar path from a given classpath of WSA ant taskdef." +
                            " Will try using env variable COMMON_COMPONENTS_HOME to get path of a wsa jar."
            }
    };

    /**
     * Builds nothing per call; it returns the same static CONTENTS array every time, so every
     * instance of this class and of any subclass that does not override it shares one set of rows.
     * For example, OWS-30156 with the arguments "x", "port", 1 and 10 produces "Invalid value 'x'
     * for argument named port. An integer number within [1,10] must be specified." The doubled
     * quotes around {0} become single literal quotes. Entries such as OWS-30024 end in a colon and
     * have no placeholder, so any detail must be added outside the pattern.
     */
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
