/*
 * Korean help text for the WebServicesAssembler command line, stored as key/text pairs in a
 * ListResourceBundle. Keys starting with "option-" hold the description of one command-line
 * argument, and keys starting with "mode-" hold the description of one command. The standard
 * ResourceBundle lookup reaches this class through the "_ko" suffix on the class name when the
 * Korean locale is requested. ListResourceBundle calls getContents to fill its lookup table on
 * first use. After that, getString or getObject with a key such as "option-wsdl" returns the
 * matching Korean sentence.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Holds no instance state of its own; every instance serves the same static table, so creating
 * more than one copies no data. A key missing here is looked up in the parent bundle chain that
 * ResourceBundle sets up. If no bundle in that chain has the key, the lookup throws
 * MissingResourceException instead of returning null.
 */
public class CommandLineMessageBundle_ko extends ListResourceBundle {
    static final Object[][] contents = {
    {"option-valueTypeClassName","Collection 또는 Map에서 사용되는 JAX-RPC 값 유형의 전체 클래스 이름입니다."},

    {"option-schema","XML 스키마 문서에 대한 상대 경로 또는 URL입니다."},

    {"option-wsdl","WSDL 문서에 대한 상대 경로 또는 URL입니다."},

    {"option-packageName","패키지 이름이 jax\u0020rpc\u0020매핑\u0020파일(지정된\u0020경우)에서 선언되지\u0020않을\u0020경우\u0020생성된\u0020클래스에\u0020사용할\u0020패키지\u0020이름입니다.\u0020패키지\u0020이름은\u0020WSDL\u0020정의의\u0020targetNamespace에서\u0020파생됩니다.\u0020지정된\u0020스키마가\u0020targetNamespace를\u0020정의하지\u0020않을\u0020경우\u0020genValueTypes\u0020명령에\u0020이\u0020인수가\u0020필요합니다."},

    {"option-dataBinding","True인\u0020경우\u0020WebServicesAssembler는\u0020스키마에\u0020있는\u0020모든\u0020요소에\u0020대해\u0020JAX-RPC\u0020기본\u0020유형\u0020매핑\u0020규칙을\u0020따르는\u0020Java\u0020값\u0020유형을\u0020생성하려고\u0020시도합니다.\u0020지원되지\u0020않는\u0020유형이\u0020발견되면\u0020WebServicesAssembler는\u0020javax.xml.soap.SOAPElement를\u0020사용하여\u0020해당\u0020유형을\u0020표현합니다.\u0020False인\u0020경우\u0020WebServicesAssembler는\u0020발견하는\u0020모든\u0020스키마\u0020유형에\u0020대해\u0020SOAPElement를\u0020사용합니다."},

    {"option-output","생성된\u0020파일을\u0020쓸\u0020위치입니다.\u0020파일이\u0020필요한\u0020genConcreteWsdl에\u0020사용되는\u0020경우를\u0020제외하고,\u0020일반적으로\u0020이\u0020위치는\u0020디렉토리입니다.\u0020\"genDDs\"\u0020명령의\u0020경우\u0020배치\u0020기술자가\u0020지정된\u0020출력\u0020디렉토리의\u0020\"WEB-INF\"\u0020디렉토리에\u0020배치됩니다."},

    {"option-debug","모든\u0020로그\u0020메시지가\u0020출력되어야\u0020하는지\u0020여부를\u0020나타냅니다."},

    {"option-createSchemaMappings","스키마\u0020매핑\u0020요소를\u0020oracle-webservices.xml에\u0020추가해야\u0020하는지\u0020여부를\u0020나타냅니다.\u0020스키마\u0020매핑을\u0020사용하면\u0020런타임에\u0020MDS와\u0020같은\u0020대체\u0020위치에서\u0020스키마를\u0020읽을\u0020수\u0020있습니다."},

    {"option-createBasicAuth","기본\u0020인증\u0020요소를\u0020web.xml에\u0020추가해야\u0020하는지\u0020여부를\u0020나타냅니다.\u0020추가\u0020서블릿\u0020및\u0020매핑이\u0020각\u0020서비스에\u0020대해\u0020추가되며\u0020WSDL\u0020및\u0020테스트\u0020페이지에\u0020액세스할\u0020때\u0020기본\u0020인증을\u0020요구합니다."},

    {"option-basicAuthUser","리소스가\u0020기본\u0020인증을\u0020요구하는\u0020경우\u0020사용할\u0020사용자\u0020이름"},

    {"option-basicAuthPassword","리소스가\u0020기본\u0020인증을\u0020요구하는\u0020경우\u0020사용할\u0020비밀번호"},

    {"option-basicAuthUrlSuffix","기본\u0020인증에\u0020사용되는\u0020서블릿\u0020매핑의\u0020URL\u0020접미어"},

    {"option-transportGuarantee","기본\u0020인증에\u0020사용되는\u0020전송\u0020보증"},

    {"option-authMethod","인증에\u0020사용되는\u0020권한\u0020부여\u0020방식"},

    {"option-interfaceName","SEI(Service\u0020Endpoint\u0020Interface)의\u0020이름입니다."},

    {"option-interfaceFileName","SEI(Service\u0020Endpoint\u0020Interface)\u0020소스\u0020코드의\u0020경로명입니다."},

    {"option-classpath","WSA에\u0020제공된\u0020사용자\u0020생성\u0020클래스를\u0020포함하는\u0020클래스\u0020경로입니다.\u0020이\u0020클래스\u0020경로를\u0020지정하는\u0020한\u0020가지\u0020이유는\u0020이미\u0020일부\u0020값\u0020유형\u0020클래스를\u0020가지고\u0020있거나\u0020예외\u0020사항이\u0020생성되고\u0020WSA가\u0020이러한\u0020클래스를\u0020겹쳐\u0020쓰지\u0020않도록\u0020하기\u0020위함입니다.\u0020assemble과\u0020같이\u0020WAR\u0020파일을\u0020생성하는\u0020명령의\u0020경우\u0020이\u0020인수를\u0020사용하여\u0020웹\u0020서비스가\u0020종속성을\u0020가진\u0020클래스를\u0020가리킴으로써\u0020생성된\u0020WAR\u0020파일에\u0020배치되지\u0020않도록\u0020할\u0020수\u0020있습니다.\u0020런타임\u0020또는\u0020배치\u0020시\u0020필요한\u0020클래스는\u0020WAR\u0020또는\u0020EAR에\u0020수동으로\u0020복사하거나\u0020서버\u0020구성\u0020옵션을\u0020사용하여\u0020애플리케이션\u0020서버\u0020클래스\u0020경로에서\u0020사용할\u0020수\u0020있도록\u0020해야\u0020합니다."},

    {"option-mappingFileName","JAX\u0020RPC\u0020매핑\u0020파일을\u0020가리키는\u0020파일\u0020위치입니다."},

    {"option-serviceName","서비스\u0020이름을\u0020지정합니다.\u0020상향식\u0020웹\u0020서비스\u0020어셈블리에서\u0020serviceName\u0020인수는\u0020생성된\u0020WSDL\u0020파일(serviceName.wsdl)\u0020및\u0020매핑\u0020파일(serviceName-java-wsdl-mapping.xml)의\u0020이름을\u0020지정하는\u0020데\u0020사용됩니다.\u0020또한\u0020이\u0020인수는\u0020서비스\u0020이름=\"...\"\u0020WSDL\u0020요소에\u0020대한\u0020값을\u0020제공합니다.\u0020이\u0020인수가\u0020하향식\u0020웹\u0020서비스\u0020및\u0020프록시\u0020어셈블리에서\u0020사용되는\u0020경우\u0020WSDL이\u0020이\u0020이름을\u0020가진\u0020서비스를\u0020찾게\u0020됩니다.\u0020이\u0020경우\u0020서비스\u0020이름=\"...\"\u0020WSDL\u0020요소에\u0020대한\u0020값은\u0020변경되지\u0020않습니다."},

    {"option-targetNamespace","생성된\u0020WSDL에서\u0020사용된\u0020대상\u0020네임스페이스입니다."},

    {"option-typeNamespace","생성된\u0020WSDL의\u0020스키마\u0020유형에서\u0020사용된\u0020유형\u0020네임스페이스입니다."},

    {"option-use","생성된\u0020WSDL에서\u0020사용된\u0020메시지\u0020형식의\u0020사용\u0020부분입니다."},

    {"option-style","생성된\u0020WSDL에서\u0020사용된\u0020메시지\u0020형식의\u0020스타일\u0020부분입니다.\u0020문서의\u0020값은\u0020document-wrapped와\u0020동일하게\u0020취급됩니다."},

    {"option-className","검증\u0020또는\u0020WSDL\u0020생성을\u0020위해\u0020WSA가\u0020읽어야\u0020하는\u0020클래스\u0020또는\u0020인터페이스의\u0020이름입니다."},

    {"option-ddFileName","사용자가\u0020웹\u0020서비스에\u0020대해\u0020원하는\u0020설정을\u0020포함하는\u0020oracle-webservices.xml\u0020파일입니다."},

    {"option-genQos","Qos\u0020정보가\u0020WSDL에\u0020포함되어야\u0020하는지\u0020여부를\u0020나타냅니다."},

    {"option-createOneWayOperations","void를\u0020반환하는\u0020지정된\u0020메소드에\u0020응답\u0020메시지가\u0020없을\u0020경우\u0020지정되지\u0020않으면\u0020응답\u0020메시지는\u0020비어\u0020있게\u0020됩니다."},

    {"option-context","웹\u0020응용\u0020프로그램에\u0020대한\u0020루트\u0020컨텍스트입니다.\u0020EJB의\u0020경우\u0020oracle-webservices.xml에\u0020있으며,\u0020웹\u0020응용\u0020프로그램의\u0020경우\u0020이\u0020값은\u0020application.xml에\u0020위치합니다.\u0020명령에서\u0020appName\u0020인수를\u0020지원하면\u0020이\u0020컨텍스트의\u0020기본값은\u0020appName\u0020인수의\u0020값이\u0020되고,\u0020그렇지\u0020않으면\u0020기본값은\u0020WSDL의\u0020첫번째\u0020서비스\u0020이름이\u0020됩니다.\u0020명령에서\u0020WSDL을\u0020사용하지\u0020않을\u0020경우(예:\u0020genApplicationDescriptor)\u0020기본값은\u0020-web.war\u0020또는\u0020.war\u0020확장자가\u0020없는\u0020WAR의\u0020이름입니다."},

    {"option-help","명령\u0020및\u0020인수를\u0020표시합니다."},

    {"option-uri","웹\u0020서비스에\u0020사용할\u0020상대\u0020URI입니다.\u0020EJB의\u0020경우\u0020oracle-webservices.xml의\u0020<endpoint-address-uri>\u0020설정에서\u0020사용됩니다.\u0020기타의\u0020경우\u0020web.xml의\u0020<url-pattern>\u0020설정에서\u0020사용됩니다.\u0020웹\u0020서비스에\u0020접속하기\u0020위한\u0020전체\u0020URL은\u0020URI와\u0020컨텍스트\u0020인수의\u0020조합입니다.\u0020기본값은\u0020appName\u0020인수의\u0020값입니다."},

    {"option-war","생성할\u0020WAR의\u0020이름입니다.\u0020파일이\u0020지정된\u0020경우\u0020.war로\u0020끝나야\u0020합니다.\u0020디렉토리가\u0020지정된\u0020경우\u0020WAR의\u0020내용은\u0020지정된\u0020디렉토리에\u0020기록됩니다."},

    {"option-ear","생성할\u0020EAR의\u0020이름과\u0020위치입니다.\u0020파일이\u0020지정된\u0020경우\u0020.ear로\u0020끝나야\u0020합니다.\u0020디렉토리가\u0020지정된\u0020경우\u0020EAR의\u0020내용은\u0020지정된\u0020디렉토리에\u0020기록됩니다."},

    {"option-useDimeEncoding","첨부\u0020파일에\u0020대해\u0020mime\u0020대신\u0020dime\u0020인코딩을\u0020사용하도록\u0020지정합니다."},

    {"option-mapHeadersToParameters","WSDL에서\u0020정의된\u0020헤더가\u0020생성된\u0020JAVA\u0020코드의\u0020각\u0020메소드에\u0020대한\u0020매개변수로\u0020매핑되어야\u0020하는지\u0020여부를\u0020나타냅니다."},

    {"option-unwrapParameters","이\u0020인수는\u0020Document-Literal\u0020작업에\u0020대해서만\u0020설정할\u0020수\u0020있으며\u0020다른\u0020메시지\u0020형식의\u0020경우\u0020무시됩니다.\u0020일반적으로\u0020Document-Literal\u0020작업에는\u0020단일\u0020입력\u0020스키마\u0020유형과\u0020단일\u0020출력\u0020스키마\u0020유형이\u0020있습니다.\u0020스키마\u0020유형을\u0020래퍼라고도\u0020합니다.\u0020unwrapParameters가\u0020false로\u0020설정되면\u0020생성된\u0020SEI(Service\u0020Endpoint\u0020Interface)는\u0020입력\u0020매개변수\u0020및\u0020반환\u0020유형에서\u0020래퍼를\u0020사용하여\u0020생성됩니다."},

    {"option-appName","응용\u0020프로그램의\u0020이름입니다.\u0020일반적으로\u0020ear,\u0020war,\u0020컨텍스트\u0020및\u0020uri와\u0020같이\u0020다른\u0020매개변수에\u0020대한\u0020기본\u0020값으로\u0020사용됩니다."},

    {"option-classFileName","className\u0020인수에\u0020지정된\u0020구현\u0020클래스의\u0020Java\u0020파일\u0020이름입니다.\u0020필요한\u0020경우\u0020이\u0020파일은\u0020어셈블리\u0020중에\u0020컴파일됩니다."},

    {"option-input","ejbAssemble,\u0020preDeploy\u0020및\u0020genApplicationDescriptor를\u0020제외한\u0020모든\u0020명령의\u0020경우,\u0020생성된\u0020WAR의\u0020WEB-INF/클래스\u0020디렉토리에\u0020복사해야\u0020하는\u0020클래스를\u0020포함하는\u0020디렉토리\u0020또는\u0020JAR입니다.\u0020이\u0020인수는\u0020어셈블러에서\u0020사용한\u0020클래스\u0020경로에\u0020추가됩니다.\u0020ejbAssemble\u0020명령에서는\u0020입력\u0020값이\u0020ejb\u0020jar\u0020파일\u0020또는\u0020ejb\u0020jar의\u0020내용을\u0020포함하는\u0020디렉토리라고\u0020간주합니다.\u0020preDeploy\u0020명령에서는\u0020값이\u0020ear\u0020파일이라고\u0020간주합니다.\u0020genApplicationDescriptor\u0020명령에서는\u0020값이\u0020EAR에\u0020포함될\u0020war\u0020및\u0020ejb\u0020jar를\u0020포함하는\u0020디렉토리라고\u0020간주합니다."},

    {"option-ejbName","웹\u0020서비스로\u0020표시될\u0020EJB의\u0020이름입니다."},

    {"option-callScope","servant가\u0020호출\u0020때마다\u0020생성되고\u0020각\u0020호출\u0020이후\u0020불필요한\u0020servant가\u0020수집되도록\u0020지정합니다."},

    {"option-session","servant가\u0020\"http\"\u0020세션에\u0020저장되도록\u0020지정합니다.\u0020servant는\u0020http\u0020전송\u0020동안에만\u0020유효합니다.\u0020세션\u0020시간\u0020초과는\u0020시간\u0020초과\u0020인수로\u0020튜닝할\u0020수\u0020있습니다."},

    {"option-timeout","시간\u0020초과되기\u0020전\u0020세션이\u0020지속되어야\u0020하는\u0020시간(초)입니다.\u0020이\u0020인수는\u0020-session\u0020또는\u0020-callScope\u0020옵션과\u0020함께\u0020사용되지\u0020않으면\u0020지정할\u0020수\u0020없습니다."},

    {"option-recoverable","상태를\u0020저장하는\u0020응용\u0020프로그램을\u0020배포할\u0020수\u0020있는지\u0020여부를\u0020나타냅니다.\u0020기본값은\u0020true입니다.\u0020true인\u0020경우\u0020배포\u0020가능\u0020플래그가\u0020web.xml에\u0020추가되고,\u0020그렇지\u0020않으면\u0020배포\u0020가능\u0020플래그가\u0020추가되지\u0020않습니다."},

    {"option-appendToExistingDDs","true인\u0020경우\u0020출력\u0020위치의\u0020모든\u0020배치\u0020기술자가\u0020새\u0020서비스에\u0020필요한\u0020항목으로\u0020갱신됩니다.\u0020false인\u0020경우\u0020출력\u0020위치의\u0020기존\u0020배치\u0020기술자가\u0020겹쳐\u0020쓰여집니다."},

    {"option-javaFileName","주석을\u0020포함하는\u0020java\u0020파일의\u0020이름입니다."},

    {"option-lib","생성된\u0020war에\u0020포함되어야\u0020하는\u0020클래스를\u0020포함하는\u0020디렉토리\u0020또는\u0020jar\u0020파일입니다."},

    {"option-fetchWsdlImports","사용자가\u0020wsdl\u0020및\u0020임포트하는\u0020모든\u0020항목에\u0020대한\u0020로컬\u0020복사본을\u0020만들고자\u0020하는지\u0020여부를\u0020나타냅니다.\u0020true인\u0020경우\u0020지정된\u0020wsdl\u0020및\u0020임포트하는\u0020모든\u0020항목이\u0020war에\u0020복사됩니다.\u0020false인\u0020경우\u0020지정된\u0020wsdl만\u0020war에\u0020복사됩니다."},

    {"option-httpProxyHost","Http\u0020프록시\u0020호스트의\u0020이름입니다."},

    {"option-httpNonProxyHosts","Http\u0020프록시를\u0020사용하면\u0020안되는\u0020호스트의\u0020이름입니다.\u0020다중\u0020호스트가\u0020있는\u0020경우\u0020'|'를\u0020사용하여\u0020구분해야\u0020합니다(예:\u0020localhost|127.0.0.1)."},

    {"option-httpProxyPort","Http\u0020프록시\u0020포트의\u0020값(번호)입니다."},

    {"option-httpProxyUser","HTTP\u0020인증에\u0020대한\u0020사용자\u0020이름입니다."},

    {"option-httpProxyPassword","HTTP\u0020인증에\u0020대한\u0020비밀번호입니다."},

    {"option-httpProxyAuthType","HTTP\u0020인증에\u0020대한\u0020인증\u0020유형(기본\u0020또는\u0020Digest)입니다."},

    {"option-httpProxyRealm","HTTP\u0020인증에\u0020대한\u0020영역입니다."},

    {"option-wsdlTimeout","이\u0020인수의\u0020값은\u0020원격\u0020WSDL\u0020리소스의\u0020요청에\u0020대한\u0020응답\u0020없이\u0020전달될\u0020수\u0020있는\u0020최대\u0020시간을\u0020지정하는\u0020데\u0020사용됩니다.\u0020시간\u0020초과\u0020값은\u0020초\u0020단위로\u0020표현됩니다."},

    {"option-genJUnitTest","JUnit\u0020테스트를\u0020생성해야\u0020하는지\u0020여부를\u0020나타냅니다."},

    {"option-payloadBindingClassName","no-databinding이\u0020사용된\u0020경우\u0020javax.jms.ObjectMessage\u0020인스턴스의\u0020콘텐츠\u0020객체에\u0020대한\u0020JAVA\u0020클래스\u0020이름입니다.\u0020콘텐츠는\u0020Java\u0020값\u0020유형이\u0020아니라\u0020XML\u0020부분입니다.\u0020적합한\u0020값은\u0020오직\u0020java.lang.String\u0020및\u0020javax.xml.soap.SOAPElement입니다."},

    {"option-genJmsPropertyHeader","기본적으로\u0020JMS\u0020끝점\u0020웹\u0020서비스에서는\u0020언제나\u0020생성된\u0020WSDL에\u0020JMS\u0020특정\u0020SOAP\u0020헤더\u0020정의를\u0020게시합니다.\u0020이\u0020명령행\u0020인수는\u0020이\u0020기능을\u0020사용\u0020안함으로\u0020설정하는\u0020데\u0020사용됩니다.\u0020이\u0020기능이\u0020사용\u0020안함으로\u0020설정되면\u0020전송\u0020중인\u0020SOAP\u0020메시지의\u0020OracleJmsProperties가\u0020무시됩니다."},

    {"option-linkReceiveWithReplyTo","수신\u0020작업을\u0020회신\u0020대상에\u0020링크합니다.\u0020이\u0020플래그가\u0020설정되면\u0020수신\u0020대상/접속\u0020팩토리\u0020또는\u0020회신\u0020대상/접속\u0020팩토리를\u0020설정해야\u0020합니다."},

    {"option-sendConnectionFactoryLocation","전송\u0020작업에\u0020사용된\u0020JMS\u0020ConnectionFactory의\u0020JNDI\u0020이름입니다.\u0020ConnectionFactory의\u0020유형은\u0020전송\u0020대상과\u0020일관성이\u0020있어야\u0020합니다."},

    {"option-sendQueueLocation","전송\u0020작업에\u0020사용된\u0020JMS\u0020대기열의\u0020JNDI\u0020이름입니다.\u0020sendQueue\u0020및\u0020sendTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-sendTopicLocation","전송\u0020작업에\u0020사용된\u0020JMS\u0020항목의\u0020JNDI\u0020이름입니다.\u0020sendQueue\u0020및\u0020sendTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-replyToConnectionFactoryLocation","모든\u0020전송\u0020작업\u0020JMS\u0020메시지의\u0020기본\u0020회신\u0020대상으로\u0020사용된\u0020JMS\u0020ConnectionFactory의\u0020JNDI\u0020이름입니다.\u0020ConnectionFactory의\u0020유형은\u0020회신\u0020대상과\u0020일관성이\u0020있어야\u0020합니다."},

    {"option-replyToQueueLocation","모든\u0020전송\u0020작업\u0020JMS\u0020메시지의\u0020기본\u0020회신\u0020대상으로\u0020사용된\u0020JMS\u0020대기열의\u0020JNDI\u0020이름입니다.\u0020replyToQueue\u0020및\u0020replyToTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-replyToTopicLocation","모든\u0020전송\u0020작업\u0020JMS\u0020메시지의\u0020기본\u0020회신\u0020대상으로\u0020사용된\u0020JMS\u0020항목의\u0020JNDI\u0020이름입니다.\u0020replyToQueue\u0020및\u0020replyToTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-receiveConnectionFactoryLocation","수신\u0020작업에\u0020사용된\u0020JMS\u0020ConnectionFactory의\u0020JNDI\u0020이름입니다.\u0020ConnectionFactory의\u0020유형은\u0020수신\u0020대상과\u0020일관성이\u0020있어야\u0020합니다."},

    {"option-receiveQueueLocation","수신\u0020작업에\u0020사용된\u0020JMS\u0020대기열의\u0020JNDI\u0020이름입니다.\u0020receiveQueue\u0020및\u0020receiveTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-receiveTopicLocation","수신\u0020작업에\u0020사용된\u0020JMS\u0020항목의\u0020JNDI\u0020이름입니다.\u0020receiveQueue\u0020및\u0020receiveTopic\u0020인수는\u0020상호\u0020배타적이며\u0020동시에\u0020설정할\u0020수\u0020없습니다."},

    {"option-topicDurableSubscriptionName","이\u0020인수의\u0020값은\u0020항목\u0020수신\u0020작업에\u0020대해\u0020지속\u0020가입을\u0020등록하기\u0020위한\u0020고유\u0020ID로\u0020사용됩니다.\u0020지속\u0020가입에\u0020대한\u0020자세한\u0020내용은\u0020JMS\u0020사양을\u0020참조하십시오."},

    {"option-priority","이\u0020인수의\u0020값은\u0020전송\u0020작업\u0020메시지에\u0020대한\u0020JMSPriority\u0020헤더\u0020필드의\u0020기본값을\u0020지정하는\u0020데\u0020사용됩니다."},

    {"option-jmsTypeHeader","이\u0020인수의\u0020값은\u0020전송\u0020작업\u0020메시지에\u0020대한\u0020JMSType\u0020헤더\u0020필드의\u0020기본값을\u0020지정하는\u0020데\u0020사용됩니다."},

    {"option-timeToLive","이\u0020인수의\u0020값은\u0020전송\u0020작업의\u0020TTL\u0020값에\u0020대한\u0020기본값을\u0020지정하는\u0020데\u0020사용됩니다.\u0020메시지가\u0020전송될\u0020때\u0020만기\u0020시간은\u0020전송\u0020메소드에\u0020지정된\u0020TTL\u0020값과\u0020현재\u0020GMT\u0020값의\u0020합으로\u0020계산됩니다."},

    {"option-deliveryMode","JMSDeliveryMode\u0020헤더\u0020필드의\u0020기본값이\u0020메시지가\u0020전송되었을\u0020때\u0020지정된\u0020전달\u0020모드를\u0020포함하도록\u0020지정합니다.\u0020값은\u0020PERSISTENT\u0020또는\u0020NON_PERSISTENT여야\u0020합니다."},

    {"option-receiveTimeout","이\u0020인수의\u0020값은\u0020메시지를\u0020가져올\u0020수\u0020있는\u0020수신\u0020메소드가\u0020차단되는\u0020시간의\u0020기본값을\u0020지정하는\u0020데\u0020사용됩니다.\u0020시간\u0020초과\u0020값은\u0020초\u0020단위로\u0020표현됩니다."},

    {"option-overwriteBeans","클래스가\u0020클래스\u0020경로에\u0020존재하더라도\u0020스키마\u0020유형에\u0020대해\u0020Bean이\u0020생성되어야\u0020하는지\u0020여부를\u0020나타냅니다."},

    {"option-dbUser","user/password\u0020형식의\u0020사용자\u0020이름과\u0020비밀번호입니다."},

    {"option-sysUser","sysuser/syspassword\u0020형식의\u0020SYS\u0020권한을\u0020가진\u0020사용자\u0020이름과\u0020비밀번호입니다."},

    {"option-dbConnection","데이터베이스\u0020접속\u0020문자열입니다."},

    {"option-sql","게시될\u0020PL/SQL\u0020패키지\u0020또는\u0020대기열의\u0020이름입니다."},

    {"option-sqlTimeout","질의\u0020시간\u0020초과입니다."},

    {"option-sqlStatement","게시될\u0020SQL\u0020문입니다."},

    {"option-dbJavaClassName","JPublisher에서\u0020제공한\u0020동적\u0020호출\u0020인터페이스를\u0020사용하여\u0020게시될\u0020서버측\u0020Java\u0020클래스의\u0020이름입니다."},

    {"option-jpubProp","name=value\u0020형식의\u0020jpub\u0020속성입니다."},

    {"option-dataSource","데이터\u0020소스의\u0020JNDI\u0020위치입니다."},

    {"option-aqConnectionLocation","대기열\u0020접속의\u0020JNDI\u0020위치입니다."},

    {"option-aqConnectionFactoryLocation","대기열\u0020접속\u0020팩토리의\u0020JNDI\u0020위치입니다."},

    {"option-portName","포트의\u0020이름입니다."},

    {"option-idljPath","idl\u0020컴파일러에\u0020대한\u0020경로입니다."},

    {"option-idlInterfaceName","웹\u0020서비스가\u0020생성될\u0020idl의\u0020인터페이스\u0020이름입니다."},

    {"option-corbanameURL","Corba\u0020이름\u0020지정\u0020서비스를\u0020사용하여\u0020corba\u0020객체를\u0020찾기\u0020위한\u0020URL입니다."},

    {"option-corbaObjectPath","Corba\u0020객체에\u0020대한\u0020경로입니다."},

    {"option-idlFile","idl\u0020파일입니다."},

    {"option-ORBInitialHost","ORB의\u0020호스트\u0020이름입니다."},

    {"option-ORBInitialPort","ORB의\u0020포트입니다."},

    {"option-ORBInitRef","ORB\u0020초기\u0020참조입니다."},

    {"option-soapVersion","사용할\u0020SOAP\u0020버전을\u0020지정합니다."},

    {"option-valueTypePackagePrefix","WSDL에서\u0020생성된\u0020모든\u0020값\u0020유형에\u0020대한\u0020패키지\u0020이름\u0020접두어입니다.\u0020모든\u0020값\u0020유형\u0020클래스는\u0020지정된\u0020패키지\u0020이름으로\u0020시작됩니다.\u0020값\u0020유형에\u0020대한\u0020패키지\u0020이름은\u0020스키마에서\u0020복합\u0020유형의\u0020네임스페이스를\u0020기준으로\u0020합니다.\u0020이\u0020인수는\u0020네임스페이스에서\u0020파생된\u0020패키지\u0020이름의\u0020접두어를\u0020지정하는\u0020데\u0020사용될\u0020수\u0020있습니다.\u0020jax\u0020rpc\u0020매핑\u0020파일에\u0020정의된\u0020패키지\u0020매핑에\u0020대한\u0020네임스페이스가\u0020있을\u0020경우\u0020이\u0020인수는\u0020무시됩니다."},

    {"option-singleService","true일\u0020경우\u0020다중\u0020포트를\u0020가진\u0020단일\u0020서비스(각\u0020포트\u0020유형마다\u0020하나씩)가\u0020생성됩니다.\u0020false(기본값)일\u0020경우\u0020각\u0020포트\u0020유형마다\u0020단일\u0020포트를\u0020가진\u0020서비스가\u0020생성됩니다."},

    {"option-emptySoapAction","생성된\u0020WSDL에서\u0020각\u0020작업\u0020SOAP\u0020바인딩에\u0020대해\u0020빈\u0020문자열을\u0020soapAction\u0020속성의\u0020값으로\u0020사용합니다."},

    {"option-qualifiedElementForm","이\u0020플래그가\u0020설정된\u0020경우\u0020생성된\u0020WSDL에서\u0020생성된\u0020각\u0020스키마에\u0020대해\u0020elementFormDefault의\u0020값은\u0020\"qualified\"로\u0020설정됩니다."},

    {"option-wsifJavaBinding","SOAP\u0020바인딩\u0020이외에\u0020고유\u0020WSIF\u0020Java\u0020바인딩을\u0020생성합니다."},

    {"option-wsifEjbBinding","SOAP\u0020바인딩\u0020이외에\u0020고유\u0020WSIF\u0020EJB\u0020바인딩을\u0020생성합니다."},

    {"option-wsifDbBinding","SOAP\u0020바인딩\u0020이외에\u0020고유\u0020WSIF\u0020데이터베이스\u0020바인딩을\u0020생성합니다."},

    {"option-jndiName","EJB의\u0020JNDI\u0020이름입니다."},

    {"option-jndiProviderUrl","JNDI\u0020제공자에\u0020대한\u0020URL입니다."},

    {"option-initialContextFactory","초기\u0020컨텍스트를\u0020제공할\u0020팩토리의\u0020이름입니다."},

    {"option-j2ee13","이\u0020플래그가\u0020지정되면\u0020j2ee13\u0020웹\u0020서비스가\u0020생성됩니다."},

    {"option-importAbstractWsdl","생성된\u0020WSDL이\u0020WSDL\u0020인수에\u0020지정된\u0020WSDL을\u0020임포트할지\u0020여부를\u0020나타냅니다.\u0020true일\u0020경우\u0020생성된\u0020WSDL이\u0020WSDL\u0020파일을\u0020임포트합니다.\u0020false일\u0020경우\u0020생성된\u0020WSDL\u0020요소\u0020및\u0020원본\u0020WSDL의\u0020요소가\u0020단일\u0020출력\u0020파일에\u0020기록됩니다."},

    {"option-strictJaxrpcValidation","SEI\u0020위반,\u0020예외\u0020사항\u0020및\u0020값\u0020유형이\u0020모든\u0020jaxrpc\u0020검증\u0020규칙을\u0020사용하여\u0020검증되어야\u0020하는지\u0020여부를\u0020나타냅니다.\u0020이\u0020인수가\u0020true로\u0020설정되면\u0020SEI를\u0020확인하여\u0020java.rmi.Remote를\u0020구현하는지\u0020여부,\u0020모든\u0020메소드가\u0020java.rmi.RemoteException을\u0020발생시켜야\u0020하는지\u0020여부\u0020및\u0020예외\u0020사항의\u0020모든\u0020값\u0020유형과\u0020속성이\u0020jaxrpc\u0020규칙을\u0020따라야\u0020하는지\u0020여부를\u0020결정합니다.\u0020이\u0020인수가\u0020false이면\u0020SEI가\u0020java.rmi.Remote를\u0020구현할\u0020필요가\u0020없고,\u0020메소드가\u0020java.rmi.RemoteException을\u0020발생시킬\u0020필요가\u0020없습니다.\u0020또한\u0020false일\u0020경우\u0020jaxrpc\u0020규칙을\u0020따를\u0020필요가\u0020없는\u0020매개변수\u0020또는\u0020예외\u0020사항을\u0020가진\u0020메소드는\u0020무시되고\u0020처리되지\u0020않습니다."},

    {"option-bindingName","생성된\u0020WSDL에서\u0020사용할\u0020바인딩의\u0020이름입니다."},

    {"option-endpointAddress","생성된\u0020Proxy에서\u0020사용할\u0020끝점\u0020주소의\u0020값입니다.\u0020이\u0020값이\u0020지정될\u0020경우\u0020WSDL의\u0020끝점\u0020주소는\u0020무시됩니다."},

    {"option-portTypeName","생성된\u0020WSDL에서\u0020사용할\u0020포트\u0020유형의\u0020이름입니다."},

    {"option-restSupport","soap:ports에\u0020대해\u0020REST\u0020스타일\u0020메시지를\u0020사용으로\u0020설정하기\u0020위한\u0020플래그입니다."},

    {"option-mtomSupport","soap:ports에\u0020대해\u0020MTOM\u0020스타일\u0020메시지를\u0020사용으로\u0020설정하기\u0020위한\u0020플래그입니다."},

    {"option-searchSchema","이\u0020속성은\u0020WSDL에\u0020있는\u0020스키마의\u0020모든\u0020유형을\u0020처리해야\u0020하는지\u0020여부를\u0020나타내는\u0020데\u0020사용됩니다.\u0020true로\u0020설정되면\u0020모든\u0020유형이\u0020처리되며,\u0020스키마에서\u0020발견되었지만\u0020WSDL에서\u0020직접\u0020참조하지\u0020않는\u0020유형을\u0020사용하는\u0020웹\u0020서비스\u0020구현을\u0020사용할\u0020때\u0020유용합니다.\u0020false로\u0020설정되면\u0020WSDL에서\u0020참조하지\u0020않는\u0020유형은\u0020처리되지\u0020않습니다."},

    {"mode-version","툴의\u0020버전을\u0020표시합니다."},

    {"mode-genValueTypes","제공된\u0020스키마에서\u0020JAX-RPC\u0020값\u0020유형\u0020클래스(Bean)를\u0020생성합니다.\u0020이\u0020툴에는\u0020다른\u0020모든\u0020WsdlToJava\u0020기능과\u0020동일한\u0020스키마\u0020처리\u0020기능\u0020제한이\u0020있습니다."},

    {"mode-analyze","지정된\u0020WSDL을\u0020이\u0020버전의\u0020WSA에서\u0020처리할\u0020수\u0020있는지\u0020여부를\u0020결정합니다."},

    {"mode-genConcreteWsdl","추상\u0020WSDL에서\u0020구체화된\u0020WSDL을\u0020생성합니다.\u0020포트\u0020유형의\u0020부분이\u0020구문\u0020분석되어\u0020바인딩이\u0020rpc\u0020literal\u0020또는\u0020document\u0020literal이어야\u0020하는지\u0020여부를\u0020결정합니다."},

    {"mode-fetchWsdl","WSDL\u0020및\u0020모든\u0020임포트\u0020항목을\u0020지정된\u0020출력\u0020디렉토리에\u0020복사합니다."},

    {"mode-genProxy","프록시를\u0020생성합니다."},

    {"mode-genAsyncClient","비동기\u0020서비스에\u0020대한\u0020프록시,\u0020해당\u0020서비스를\u0020호출하기\u0020위한\u0020샘플\u0020클라이언트\u0020및\u0020콜백\u0020서비스의\u0020샘플\u0020구현을\u0020생성하여\u0020비동기\u0020프로세스에\u0020대한\u0020클라이언트를\u0020생성합니다.\u0020샘플\u0020클라이언트에는\u0020필수\u0020주소\u0020지정\u0020매개변수를\u0020초기화하기\u0020위한\u0020코드\u0020템플리트가\u0020있고,\u0020생성된\u0020콜백\u0020서비스에는\u0020상관\u0020메시지\u0020ID에\u0020액세스하기\u0020위한\u0020템플리트\u0020코드가\u0020있습니다."},

    {"mode-genWsdl","Java\u0020인터페이스에서\u0020상향식으로\u0020웹\u0020서비스를\u0020어셈블하기\u0020위한\u0020WSDL\u0020및\u0020JAX-RPC\u0020매핑\u0020파일을\u0020생성합니다.\u0020이\u0020명령을\u0020실행하려면\u0020주석이\u0020달린\u0020Java\u0020클래스를\u0020가리키는\u0020interfaceName\u0020인수\u0020또는\u0020className\u0020인수가\u0020필요합니다."},

    {"mode-genDDs","배치\u0020기술자\u0020web.xml,\u0020webservices.xml\u0020및\u0020oracle-webservices.xml을\u0020생성합니다."},

    {"mode-ejbAssemble","ejb를\u0020웹\u0020서비스로\u0020표시할\u0020수\u0020있는\u0020ear\u0020또는\u0020ejb\u0020jar를\u0020생성합니다.\u0020사용자는\u0020적합한\u0020EJB\u00202.1\u0020jar를\u0020입력으로\u0020지정해야\u0020하고\u0020시스템은\u0020WSDL\u0020및\u0020고유의\u0020배치\u0020기술자를\u0020생성합니다.\u0020입력\u0020인수의\u0020값은\u0020ejb\u0020jar\u0020파일\u0020또는\u0020ejb\u0020jar의\u0020내용을\u0020포함하는\u0020디렉토리입니다."},

    {"mode-topDownAssemble","필요한\u0020클래스\u0020및\u0020배치\u0020기술자를\u0020포함하는\u0020ear,\u0020war\u0020또는\u0020디렉토리를\u0020생성합니다.\u0020지정된\u0020구현\u0020클래스의\u0020올바른\u0020로딩을\u0020위해서는\u0020'input'\u0020또는\u0020'classpath'\u0020인수의\u0020값을\u0020지정해야\u0020합니다."},

    {"mode-assemble","java\u0020클래스에서\u0020배치\u0020가능한\u0020아카이브를\u0020생성하는\u0020데\u0020필요한\u0020모든\u0020파일을\u0020생성합니다."},

    {"mode-genQosWsdl","배치\u0020기술자에서\u0020정의된\u0020기능\u0020증명을\u0020WSDL에\u0020배치시킵니다."},

    {"mode-genInterface","인터페이스를\u0020생성합니다."},

    {"mode-genImpl","JAX-WS\u0020주석\u0020서비스\u0020구현을\u0020생성합니다."},

    {"mode-help","도움말을\u0020출력합니다."},

    {"mode-genApplicationDescriptor","EAR를\u0020생성할\u0020때\u0020사용할\u0020수\u0020있는\u0020application.xml\u0020파일을\u0020생성합니다.\u0020입력\u0020인수는\u0020ear에\u0020위치할\u0020war\u0020및\u0020ejb\u0020jar를\u0020포함하는\u0020디렉토리여야\u0020합니다.\u0020생성된\u0020application.xml은\u0020지정된\u0020입력\u0020디렉토리에서\u0020발견된\u0020각\u0020war\u0020및\u0020ejb\u0020jar에\u0020대한\u0020태그를\u0020포함합니다."},

    {"mode-annotationAssemble","내부\u0020전용!\u0020이\u0020명령은\u0020지원되지\u0020않음!\u0020지정된\u0020Java\u0020파일의\u0020주석을\u0020기반으로\u0020하는\u0020웹\u0020서비스를\u0020포함하는\u0020아카이브를\u0020생성합니다.\u0020출력이\u0020지정되지\u0020않으면\u0020현재\u0020디렉토리가\u0020출력\u0020디렉토리로\u0020사용됩니다."},

    {"mode-plsqlAssemble","함수\u0020및\u0020패키지에서\u0020데이터베이스\u0020웹\u0020서비스를\u0020생성합니다."},

    {"mode-sqlAssemble","SQL\u0020문\u0020및\u0020DML\u0020문에서\u0020데이터베이스\u0020웹\u0020서비스를\u0020생성합니다."},

    {"mode-aqAssemble","AQ\u0020항목\u0020및\u0020대기열에서\u0020데이터베이스\u0020웹\u0020서비스를\u0020생성합니다."},

    {"mode-dbJavaAssemble","Java\u0020클래스에서\u0020데이터베이스\u0020웹\u0020서비스\u0020데이터베이스를\u0020생성합니다."},

    {"mode-jmsAssemble","JMS\u0020끝점\u0020웹\u0020서비스\u0020ear\u0020또는\u0020war\u0020디렉토리를\u0020생성합니다."},

    {"mode-corbaAssemble","CORBA\u0020웹\u0020서비스\u0020끝점을\u0020생성합니다."},

    {"option-enableAnnotations","이\u0020플래그를\u0020사용하면\u0020생성된\u0020코드에\u0020주석을\u0020추가할\u0020수\u0020있습니다."},

    {"option-wsdlLocation","생성된\u0020SEI의\u0020@WebService\u0020주석에\u0020배치할\u0020WSDL\u0020위치\u0020값입니다."},

    {"option-schemaLocation","생성된\u0020SEI의\u0020@SchemaLocation\u0020주석에\u0020배치할\u0020스키마\u0020또는\u0020WSDL의\u0020위치입니다."},

    {"option-genAsyncMethods","비동기\u0020메소드를\u0020생성합니다."},

    {"option-jaxRpcWithAnnotations","JSR-181\u0020스타일\u0020주석이\u0020존재하는\u0020경우에도\u0020JAX-RPC와\u0020호환되는\u0020아카이브를\u0020생성합니다."},

    {"option-bindingInfo","JAXWS\u0020또는\u0020JAXB\u0020사용자\u0020정의를\u0020위한\u0020외부\u0020바인딩\u0020파일입니다."},

    {"option-callbackBinding","콜백\u0020portType에\u0020해당하는\u0020WSDL의\u0020바인딩\u0020이름입니다.\u0020이\u0020portType에\u0020대한\u0020샘플\u0020서비스\u0020구현\u0020클래스가\u0020생성됩니다."},

    {"option-callbackOutput","콜백\u0020관련\u0020아티팩트가\u0020생성되는\u0020위치입니다.\u0020지정하지\u0020않으면\u0020\"output\"\u0020옵션에\u0020의해\u0020지정된\u0020위치가\u0020사용됩니다."},

    {"option-genSampleClient","샘플\u0020클라이언트를\u0020생성해야\u0020하는지\u0020여부를\u0020나타냅니다.\u0020가능한\u0020값은\u0020true\u0020및\u0020false입니다.\u0020기본값은\u0020true입니다."},

    {"option-filterBy","내부\u0020사용\u0020전용.\u0020JAX-WS\u0020기반\u0020프록시를\u0020생성할\u0020때\u0020필터링할\u0020요소의\u0020종류를\u0020정의합니다.\u0020가능한\u0020값은\u0020SERVICE,\u0020PORT,\u0020PORTTYPE,\u0020BINDING\u0020또는\u0020ALL(기본값)입니다.\u0020필터\u0020값을\u0020지정하려면\u0020-qualifiedNamesFilter\u0020옵션과\u0020함께\u0020사용해야\u0020합니다."},

    {"option-qualifiedNamesFilter","내부\u0020사용\u0020전용.\u0020-filterBy\u0020옵션과\u0020함께\u0020사용하면\u0020JAX-WS\u0020기반\u0020프록시\u0020생성\u0020중\u0020필터링할\u0020특정\u0020QName\u0020속성값을\u0020지정할\u0020수\u0020있습니다.\u0020샘플\u0020값은\u0020{http://someuri}someLocalPart입니다.\u0020이\u0020옵션을\u0020반복적으로\u0020사용하여\u0020여러\u0020값을\u0020지정할\u0020수\u0020있습니다."},

    {"mode-genAsyncInterfaces","참조\u0020동기\u0020인터페이스에서\u0020비동기\u0020인터페이스\u0020및\u0020콜백\u0020인터페이스를\u0020생성합니다.\u0020이\u0020명령은\u0020동기\u0020웹\u0020서비스를\u0020비동기\u0020웹\u0020서비스로\u0020변환하는\u0020데\u0020유용합니다."},

    {"option-syncInterfaceFileName","비동기\u0020웹\u0020서비스\u0020인터페이스로\u0020변환해야\u0020하는\u0020동기\u0020인터페이스의\u0020파일\u0020이름입니다."},

    {"option-asyncInterface","생성될\u0020비동기\u0020인터페이스의\u0020전체\u0020이름입니다.\u0020지정하지\u0020않을\u0020경우\u0020기본\u0020패키지는\u0020지정된\u0020동기\u0020인터페이스의\u0020패키지와\u0020동일하고\u0020동기\u0020인터페이스\u0020이름에\u0020접미어\u0020'SEI'가\u0020붙은\u0020이름이\u0020사용됩니다."},

    {"option-callbackInterface","생성될\u0020콜백\u0020인터페이스의\u0020전체\u0020이름입니다.\u0020지정하지\u0020않을\u0020경우\u0020기본\u0020패키지는\u0020지정된\u0020동기\u0020인터페이스의\u0020패키지와\u0020동일하고\u0020동기\u0020인터페이스\u0020이름에\u0020접미어\u0020'Callback'이\u0020붙은\u0020이름이\u0020사용됩니다."},

    {"option-genServiceSkeleton","비동기\u0020웹\u0020서비스에\u0020대한\u0020구현\u0020파일의\u0020skeleton을\u0020생성하기\u0020위한\u0020플래그입니다.\u0020이\u0020skeleton\u0020구현\u0020파일은\u0020기본적으로\u0020생성되지\u0020않습니다."},

    {"option-methodName","비동기\u0020웹\u0020서비스에서\u0020비동기로\u0020변환해야\u0020하는\u0020동기\u0020인터페이스의\u0020메소드\u0020이름입니다."},

    {"option-initiateMethodName","비동기\u0020서비스\u0020시작에\u0020사용될\u0020생성된\u0020비동기\u0020인터페이스의\u0020initiate\u0020메소드\u0020이름입니다.\u0020기본값은\u0020'initiate'입니다."},

    {"option-onResultMethodName","결과를\u0020수신하기\u0020위해\u0020콜백에서\u0020이동될\u0020생성된\u0020비동기\u0020인터페이스의\u0020onResult\u0020메소드\u0020이름입니다.\u0020기본값은\u0020'onResult'입니다."},

    {"mode-genAsyncServiceSkeleton","제공된\u0020일련의\u0020비동기\u0020인터페이스\u0020및\u0020연관된\u0020콜백\u0020인터페이스에서\u0020비동기\u0020웹\u0020서비스의\u0020skeleton을\u0020생성합니다."},

    {"mode-genDeploymentPlan","지정된\u0020아카이브에\u0020대한\u0020배치\u0020계획을\u0020생성합니다."},

    {"option-catalog","외부\u0020엔티티\u0020참조를\u0020분석할\u0020카탈로그\u0020파일\u0020URL을\u0020지정합니다.\u0020TR9401,\u0020XCatalog\u0020및\u0020OASIS\u0020XML\u0020카탈로그\u0020형식을\u0020지원합니다.\u0020JAX_RPC\u0020바인딩의\u0020경우\u0020지원되지\u0020않습니다."},

    {"option-asyncInterfaceFileName","비동기\u0020서비스\u0020구현\u0020클래스의\u0020skeleton을\u0020생성하는\u0020데\u0020사용될\u0020비동기\u0020인터페이스의\u0020파일\u0020이름입니다."},

    {"option-implClassName","구현\u0020클래스의\u0020이름입니다."},

    {"option-injectionTarget","비동기\u0020서비스의\u0020구현\u0020클래스에\u0020주입될\u0020리소스\u0020유형입니다."},

    {"option-sourcePath","wsa에\u0020제공된\u0020사용자\u0020생성\u0020java\u0020소스\u0020파일을\u0020포함하는\u0020경로입니다."},

    {"option-metadataComplete","JAXB20\u0020데이터\u0020바인딩과\u0020조합해서\u0020사용할\u0020경우\u0020제공된\u0020모든\u0020Java\u0020주석에서\u0020모든\u0020정보를\u0020추출하여\u0020전체\u0020배치\u0020기술자\u0020집합이\u0020있는\u0020jar를\u0020생성합니다."},

    {"mode-jaxwsGenInterface","JAX-WS\u0020사양과\u0020함께\u0020사용할\u0020인터페이스를\u0020생성합니다."},

    {"mode-jaxwsGenImpl","배치\u0020준비가\u0020된\u0020JAX-WS\u0020주석\u0020서비스\u0020구현\u0020클래스를\u0020생성합니다."},

    {"mode-jaxwsGenProxy","JAX-WS\u0020기반\u0020웹\u0020서비스에\u0020액세스하기\u0020위한\u0020클라이언트\u0020클래스를\u0020생성합니다."},

    {"mode-jaxwsAssemble","배치\u0020준비가\u0020된\u0020JAX-WS\u0020주석\u0020서비스\u0020구현\u0020클래스를\u0020생성합니다."},

    {"mode-jaxwsGenWsdl","제공된\u0020서비스\u0020구현\u0020또는\u0020인터페이스에서\u0020WSDL\u0020문서를\u0020생성합니다."},

    {"mode-jaxwsGenValueTypes","JAX-WS\u0020서비스에\u0020필요한\u0020값\u0020유형을\u0020생성합니다."},

    {"mode-jaxwsEjbAssemble","지원되는\u0020Oracle\u0020웹\u0020서비스\u0020플랫폼에\u0020배치할\u0020수\u0020있는\u0020EJB를\u0020기반으로\u0020하는\u0020EAR을\u0020생성합니다."},

    {"option-dataBinding.jaxws","기본\u0020데이터\u0020바인딩이\u0020Jax-ws\u0020명령에\u0020대해\u0020JAXB20으로\u0020설정되어\u0020있지만\u0020이\u0020옵션을\u0020사용하여\u0020무효화할\u0020수\u0020있습니다.\u0020SDO\u0020데이터\u0020바인딩을\u0020사용하려면\u0020이\u0020옵션을\u0020sdo로\u0020설정할\u0020수\u0020있습니다."},

    {"option-platform","클라이언트측\u0020아티팩트가\u0020생성될\u0020플랫폼입니다."},

    {"mode-genAsyncService","비동기\u0020서비스에\u0020대한\u0020아티팩트를\u0020생성합니다."},

    {"mode-preDeploy","도구의\u0020이전\u0020버전을\u0020사용하여\u0020생성된\u0020ear을\u0020JRF가\u0020설치된\u0020애플리케이션\u0020서버에\u0020배치할\u0020수\u0020있는\u0020ear로\u0020업그레이드합니다."},

    {"option-faultOperations","오류를\u0020나타내는\u0020작업으로,\u0020나중에\u0020사용하기\u0020위한\u0020용도입니다."},

    {"option-requestResponsePairs","콤마로\u0020구분된\u0020작업\u0020요청\u0020및\u0020응답\u0020쌍\u0020목록입니다."},

    {"option-cleanPreExistingOutputFiles","출력\u0020디렉토리의\u0020기존\u0020파일을\u0020삭제할지\u0020여부를\u0020지정하는\u0020플래그입니다.\u0020\"false\"\u0020값을\u0020지정하면\u0020WSA\u0020명령\u0020또는\u0020ant\u0020작업을\u0020실행하기\u0020전에\u0020\"output\"\u0020옵션으로\u0020지정된\u0020디렉토리의\u0020기존\u0020콘텐츠를\u0020삭제하지\u0020않습니다.\u0020\"output\"\u0020옵션이\u0020지정되지\u0020않거나\u0020\"appendToExisitingDDs\"가\u0020\"true\"로\u0020설정된\u0020경우\u0020이\u0020옵션은\u0020무시됩니다."},

    {"option-servletFilterClass","다른\u0020웹\u0020서비스\u0020구현\u0020클래스와\u0020함께\u0020ear\u0020파일에\u0020패키지된\u0020서블릿\u0020필터\u0020클래스의\u0020전체\u0020클래스\u0020이름입니다.\u0020이\u0020필터\u0020클래스는\u0020Java\u0020서블릿\u0020사양을\u0020준수해야\u0020합니다."},

    {"option-convertCData","설정된\u0020경우\u0020CDATA\u0020섹션을\u0020SAAJ\u0020SOAP\u0020메시지의\u0020텍스트로\u0020변환합니다.\u0020그렇지\u0020않으면\u0020DOM\u0020CDATA\u0020객체로\u0020두십시오."}
    };

    /**
     * Returns the shared static array itself, so each call yields the same object rather than a
     * new array. ListResourceBundle reads the pairs once and keeps its own key-to-value table.
     * Adding a row here therefore makes the text available to every lookup made through this
     * bundle after it loads.
     */
    protected Object[][] getContents() {
          return contents;
    }

    /**
     * Returns false on every call and reads nothing from the table. This method is not one that
     * ListResourceBundle declares, so ResourceBundle lookups never call it. It is reached only by
     * code that calls it on this class or on a type that declares it.
     */
    public boolean areMessagesFormatted() {
        return false;
    }
}
