/*
 * Supplies localized help text for a command-line tool's options and commands as a Java
 * ListResourceBundle whose class name carries the zh_TW locale suffix, so ResourceBundle.getBundle
 * can select it for a Traditional Chinese (Taiwan) locale. One static two-column table pairs each
 * key with its message string. getContents hands that table to the ListResourceBundle machinery,
 * which turns it into a lookup map on first use. Keys fall into two families: option-... entries
 * describe an argument and mode-... entries describe a command, plus the dotted variant
 * option-dataBinding.jaxws. areMessagesFormatted gives one fixed answer for the whole bundle.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * The superclass does all the lookup work: handleGetObject reads from a map built from
 * getContents, and getKeys enumerates those keys together with any parent bundle's keys. When the
 * bundle is obtained through ResourceBundle.getBundle, a key absent here is searched in whatever
 * less specific bundles exist in the parent chain. getString throws MissingResourceException only
 * when no bundle in that chain has the key. Keys match exactly and case-sensitively, so
 * option-ORBInitialHost and option-orbinitialhost would count as different entries.
 */
public class CommandLineMessageBundle_zh_TW extends ListResourceBundle {
    /**
     * Each inner array is one pair: index 0 is the String key and index 1 is the String message.
     * ListResourceBundle copies the pairs into a HashMap when the bundle is first queried. A null
     * key or value would therefore surface as a NullPointerException at that point, and a key
     * repeated further down would replace the earlier value. Changes made to this array after that
     * first query are not seen through the bundle, because lookups use the copied map. Message
     * text keeps escaped quotes such as \"output\" and literal characters such as '|' and braces
     * exactly as written.
     */
    static final Object[][] contents = 
        new Object[][] {
            {"option-valueTypeClassName" ,"用於「集合」或「對應」中之「JAX-RPC 值類型」的完整類別名稱."},
            {"option-schema","「XML 綱要」文件的相對路徑或 URL."},
            {"option-wsdl" ,"WSDL 文件的相對路徑或 URL."},
            {"option-packageName","未在 jax rpc 對應檔 (如果指定) 中宣告套裝程式名稱時, 用於產生之類別的套裝程式名稱. 系統將從 WSDL 之定義的 targetNamespace 衍生套裝程式名稱. 如果指定的綱要未定義 targetNamespace, genValueTypes 命令就需要此引數."}, 
            {"option-dataBinding" ,"若為 true, WebServicesAssembler 將會根據 JAX-RPC 預設類型對應規則, 為綱要中的每個元素產生 Java 值類型. 如果 WebServicesAssembler 發現不支援的類型, 它會使用 javax.xml.soap.SOAPElement 來代表它. 若為 false, WebServicesAssembler 會針對發現的每個綱要類型使用 SOAPElement."},
            {"option-output" ,"寫入產生之檔案的位置. 一般是一個目錄, 但與 genConcreteWsdl 一起使用時, 則為一個檔案. 使用 \"genDDs\" 命令時, 建置描述區將放置於指定輸出目錄下的 \"WEB-INF\" 目錄."},
            {"option-debug" ,"指示是否必須列印所有日誌訊息."}, 
            {"option-createSchemaMappings","指示是否應將綱要對應元素新增到 oracle-webservices.xml 中. 綱要對應可讓程式實際執行從替代位置 (如 MDS) 讀取綱要"},
            {"option-createBasicAuth","指示是否應將基本認證元素新增到 web.xml 中. 將會針對每個服務新增額外的 servlet 和對應, 且需要基本認證來存取 wsdl 和測試頁面"},
            {"option-basicAuthUser","當資源需要基本認證時, 所要使用的使用者名稱"},
            {"option-basicAuthPassword","當資源需要基本認證時, 所要使用的密碼"},
            {"option-basicAuthUrlSuffix","基本認證所使用之 Servlet 對應的 URL 字尾"},
            {"option-transportGuarantee","基本認證所使用的傳輸保證"},
            {"option-authMethod","認證所使用的授權方法"},
            {"option-interfaceName" ,"「服務端點介面 (SEI)」的名稱."},
            {"option-interfaceFileName","「服務端點介面 (SEI)」原始程式碼的路徑名稱."},
            {"option-classpath","包含任一使用者為 WSA 建立之類別的類別路徑. 指定此類別路徑的其中一個原因是, 如果您已經建立某些值類型類別或例外, 而您不要讓 WSA 覆寫這些類別. 對於產生 WAR 檔案的命令 (例如 assemble), 此引數可讓您指向 Web 服務相依的類別, 而不是置於產生的 WAR 中. 請注意, 此引數不會將其他額外的類別複製到產生的 WAR 檔案. 您必須手動將程式實際執行或建置時所需的類別複製到 WAR 或 EAR, 或者使用伺服器組態選項, 讓類別在應用程式伺服器類別路徑中."},
            {"option-mappingFileName","指向  JAX RPC 對應檔的檔案位置."},
            {"option-serviceName" , "指定服務名稱. 在由下而上的 Web 服務組件中, 會使用 serviceName 引數來命名產生的 WSDL 檔案 (serviceName.wsdl) 和對應檔 (serviceName-java-wsdl-mapping.xml). 此引數也提供 service name=\"...\" WSDL 元素的值. 在由上而下的 Web 服務和代理主機組件中使用此引數時, WSDL 將尋找此名稱的服務. 在此情況下, service name=\"...\" WSDL 元素的值將不會變更."},
            {"option-targetNamespace" ,"產生之 WSDL 中所使用的目標命名空間."},
            {"option-typeNamespace" ,"產生之 WSDL 內的綱要類型中所使用的類型命名空間."},
            {"option-use" ,"產生之 WSDL 中所使用的訊息格式的使用部份."},
            {"option-style" ,"產生之 WSDL 中所使用的訊息格式的樣式部份. 會將文件的值視為與文件包裝相同."},
            {"option-className" ,"WSA 在驗證或產生 WSDL 時, 需要讀取之類別或介面的名稱."},
            {"option-ddFileName" ,"包含使用者希望用於 Web 服務之設定值的 oracle-webservices.xml 檔案."},
            {"option-genQos" ,"指示是否必須將 Qos 資訊置於 WSDL 中."},
            {"option-createOneWayOperations" ,"當傳回 void 的指定方法不會有回應訊息時, 或者未指定回應訊息時, 將會是空白的."},
            {"option-context" ,"Web 應用程式的根相關資訊環境. 如果是 EJB, 這個值在 oracle-webservices.xml 中, 如果是 Web 應用程式, 這個值在 application.xml 中. 如果命令支援 appName 引數, 它的預設值是 appName 引數的值, 否則預設值為 WSDL 中第一項服務的名稱. 如果命令不使用 WSDL (例如 genApplicationDescriptor), 則預設值是 war 的名稱, 但不包括 -web.war 或 .war 副檔名."},
            {"option-help" ,"顯示命令和引數."},
            {"option-uri" ,"用於 Web 服務的相對 URI. 如果是 EJB, 這會用於設定 oracle-webservices.xml 的 <endpoint-address-uri>. 至於其他情況, 它會用於設定 web.xml 的 <url-pattern>. 用於連繫 Web 服務的完整 URL 將是 URI 和相關資訊環境引數的組合. 預設值為 appName 引數的值."},
            {"option-war" ,"要產生的 WAR 名稱. 如果指定檔案, 它的結尾必須是 .war. 如果指定目錄, 則會將 WAR 的內容寫入指示的目錄."},
            {"option-ear" ,"要產生之 EAR 的名稱和位置. 如果指定檔案, 它的結尾必須是 .ear. 如果指定目錄, 則會將 EAR 的內容寫入指示的目錄."},
            {"option-useDimeEncoding" ,"指示副件使用 DIME 編碼, 而非 MIME."},
            {"option-mapHeadersToParameters" ,"指示 WSDL 中定義的標頭是否必須對應至產生之 Java 程式碼中的每一個方法的參數."},
            {"option-unwrapParameters" ,"只能在 Document-Literal 作業設定此引數, 其他訊息格式將會忽略此引數. 一般來說, Document-Literal 作業有一個單一輸入綱要類型和一個單一輸出綱要類型. 這些綱要類型有時稱為包裝函式. unwrapParameters 若設成 false, 將會在輸入參數和傳回類型之間, 使用包裝函式產生「服務端點介面」."},
            {"option-appName" ,"應用程式的名稱. 這一般會當成其他參數的基礎值, 例如 ear, war, context 和 uri."},
            {"option-classFileName" ,"className 引數中指定之實行類別的 Java 檔案名稱. 如果需要, 將會在組件中編譯此檔案."},
            {"option-input" ,"除了 ejbAssemble、preDeploy 和 genApplicationDescriptor 之外的所有其他命令, 這是一個目錄或 jar (其中內含必須複製到產生之 war 的 WEB-INF/classes 目錄的類別). 此引數將會加到組合程式所使用的類別路徑. ejbAssemble 命令會假設輸入值為 ejb jar 檔案或是一個內含 ejb jar 內容的目錄. preDeploy 命令會假設值為 ear 檔案. genApplicationDescriptor 命令會假設值是一個內含將置於 ear 中之 war 和 ejb jar 的目錄."},
            {"option-ejbName" ,"要顯示為 Web 服務之 EJB 的名稱."},
            {"option-callScope","指示將根據呼叫來建立僕站, 並且會在每次呼叫之後回收僕站."},
            {"option-session","指示將僕站儲存在 \"http\" 階段作業中. 只支援 http 傳輸. 可以使用逾時引數來調整階段作業逾時."},
            {"option-timeout","階段作業在逾時之前應該持續的時間 (秒).  搭配 -session 或 -callScope 選項使用時才能夠指定此引數."},
            {"option-recoverable","指示是否能夠分配有狀態的應用程式. 預設值為 true. 若為 true, 則將可分配標記加到 web.xml. 否則, 不會新增可分配標記."},
            {"option-appendToExistingDDs","若為 true, 將使用新服務需要的項目更新輸出位置的所有建置描述區. 若為 false, 將會覆寫輸出位置的所有現有建置描述區."},
            {"option-javaFileName" ,"內含註解之 Java 檔案的名稱."},
            {"option-lib" ,"內含必須含括在產生之 war 中之類別的目錄或 Jar 檔案."},
            {"option-fetchWsdlImports","指示使用者是否要建立 WSDL 及其匯入之所有項目的本機複本. 若為 true, 則會將指定的 WSDL 和其匯入的所有項目複製到 war. 若為 false, 則只將指定的 WSDL 複製到 war."},
            {"option-httpProxyHost" ,"HTTP 代理主機的名稱."},
            {"option-httpNonProxyHosts" ,"不能使用 HTTP 代理主機之主機的名稱. 如果有多個主機, 請用 '|' 區隔, 例如 localhost|127.0.0.1."},
            {"option-httpProxyPort" ,"HTTP 代理主機連接埠的值 (號碼)."},
            {"option-httpProxyUser","Http 認證所用的使用者名稱."},
            {"option-httpProxyPassword","Http 認證所用的密碼."},
            {"option-httpProxyAuthType","Http 認證的認證類型 (基本或文摘)."},
            {"option-httpProxyRealm","Http 認證所用的範圍."},
            {"option-wsdlTimeout","此引數的值指定允許不回應遠端 WSDL 資源要求的時間上限. 逾時值以秒表示."},
            {"option-genJUnitTest","指示是否應該建立 JUnit 測試."},
            {"option-payloadBindingClassName","使用無資料連結時, 這是 javax.jms.ObjectMessage 執行處理之內容物件的 JAVA 類別名稱. 內容不是「Java 值類型」, 而是 XML 片段. 有效值只有 java.lang.String 和 javax.xml.soap.SOAPElement."},
            {"option-genJmsPropertyHeader","依照預設,「JMS 端點 Web 服務」一律會在產生的 WSDL 公佈 JMS 特定「SOAP 標頭」定義. 此命令行引數主要用來停用這項功能. 如果停用這項功能, 則會忽略線式 SOAP 訊息的 OracleJmsProperties."},
            {"option-linkReceiveWithReplyTo","將接收作業連結至回覆目的地. 開啟此旗標時, 必須設定接收目的地/連線處理站或回覆目的地/連線處理站."},
            {"option-sendConnectionFactoryLocation","用於傳送作業之 JMS ConnectionFactory 的 JNDI 名稱. ConnectionFactory 的類型必須與傳送目的地一致."},
            {"option-sendQueueLocation","用於傳送作業之「JMS 佇列」的 JNDI 名稱. sendQueue 和 sendTopic 引數互斥, 因此不能同時設定."},
            {"option-sendTopicLocation","用於傳送作業之「JMS 主題」的 JNDI 名稱. sendQueue 和 sendTopic 引數互斥, 因此不能同時設定."},
            {"option-replyToConnectionFactoryLocation","當作所有傳送作業 JMS 訊息之預設回覆的 JMS ConnectionFactory 的 JNDI 名稱. ConnectionFactory 的類型必須與回覆目的地一致."},
            {"option-replyToQueueLocation","當作所有傳送作業 JMS 訊息之預設回覆的「JMS 佇列」的 JNDI 名稱. replyToQueue 和 replyToTopic 引數互斥, 因此不能同時設定."},
            {"option-replyToTopicLocation","當作所有傳送作業 JMS 訊息之預設回覆的「JMS 主題」的 JNDI 名稱. replyToQueue 和 replyToTopic 引數互斥, 因此不能同時設定."},
            {"option-receiveConnectionFactoryLocation","用於接收作業之 JMS ConnectionFactory 的 JNDI 名稱. ConnectionFactory 的類型必須與接收目的地一致."},
            {"option-receiveQueueLocation","用於接收作業之「JMS 佇列」的 JNDI 名稱. receiveQueue 和 receiveTopic 引數互斥, 因此不能同時設定."},
            {"option-receiveTopicLocation","用於接收作業之「JMS 主題」的 JNDI 名稱. receiveQueue 和 receiveTopic 引數互斥, 因此不能同時設定."},
            {"option-topicDurableSubscriptionName","此引數的值是註冊持續「主題」接收作業訂閱的唯一識別. 請參閱 JMS 規格, 瞭解持續訂閱的詳細資訊."},
            {"option-priority","此引數的值指定傳送作業訊息之 JMSPriority 標頭欄位的預設值."},
            {"option-jmsTypeHeader","此引數的值指定傳送作業訊息之 JMSType 標頭欄位的預設值."},
            {"option-timeToLive","此引數的值指定傳送作業之存留時間的預設值. 傳送訊息時, 它的過期時間是傳送方法的存留時間值與目前 GMT 值的總和."},
            {"option-deliveryMode","指定 JMSDeliveryMode 標頭欄位的預設值, 它包含傳送訊息時所指定的傳遞模式. 它的值必須是 PERSISTENT 或 NON_PERSISTENT."},
            {"option-receiveTimeout","此引數的值指定讓接收方法無法取得訊息的預設時間. 此逾時值以秒表示."},
            {"option-overwriteBeans","指示如果類別已在類別路徑中, 是否仍須為綱要類型產生 Bean."},
            {"option-dbUser" , "使用者名稱和密碼格式為 user/password."},
            {"option-sysUser", "具 SYS 權限之使用者名稱和密碼的格式為 sysuser/syspassword."},
            {"option-dbConnection","資料庫連線字串."},
            {"option-sql" , "要發佈之 PL/SQL 套裝程式或佇列的名稱."},
            {"option-sqlTimeout","查詢逾時."},
            {"option-sqlStatement","要發佈的 SQL 敘述句."},
            {"option-dbJavaClassName","要使用 JPulisher 提供之動態呼叫介面發佈的伺服器端 Java 類別名稱."},
            {"option-jpubProp", "jpub 特性格式為 name=value."},
            {"option-dataSource","資料來源的 JNDI 位置."},
            {"option-aqConnectionLocation","佇列連線的 JNDI 位置."},
            {"option-aqConnectionFactoryLocation" ,"佇列連線處理站的 JNDI 位置."},
            {"option-portName" , "連接埠名稱."},
            {"option-idljPath" , "IDL 編譯器路徑."},
            {"option-idlInterfaceName" , "IDL 中將產生 Web 服務的介面名稱."},
            {"option-corbanameURL" , "尋找使用「Corba 命名服務」之 Corba 物件的 URL."},
            {"option-corbaObjectPath" , "Corba 物件路徑."},
            {"option-idlFile" , "IDL 檔案."},
            {"option-ORBInitialHost" , "ORB 的主機名稱."},
            {"option-ORBInitialPort" , "ORB 的連接埠."},
            {"option-ORBInitRef" , "ORB 起始參照."},
            {"option-soapVersion" , "指定要使用的 SOAP 版本."},
            {"option-valueTypePackagePrefix","從 WSDL 建立之所有值類型的套裝程式名稱前置碼. 所有值類型類別將會以指定的套裝程式名稱作為開頭. 值類型的套裝程式名稱會以綱要中之複雜類型的命名空間為基礎. 您可以使用此引數設定從命名空間衍生之套裝程式名稱的前置碼. 請注意, 如果 JAX RPC 對應檔中定義的套裝程式對應有命名空間, 就會忽略此引數."},
            {"option-singleService" ,"如果為 true, 將會產生具多個連接埠 (每一個連接埠類型一個) 的單一服務. 若為 false (預設), 將替每一個連接埠類型建立具單一連接埠的服務."},
            {"option-emptySoapAction","對於產生之 WSDL 的每一個作業 SOAP 連結, 請使用空字串作為 soapAction 屬性的值."},
            {"option-qualifiedElementForm","對於產生之 WSDL 的每一個產生的綱要, 如果開啟 elementFormDefault 旗標, 它的值為 \"qualified\"."},
            {"option-wsifJavaBinding","除了 SOAP 連結之外, 另外產生原始「WSIF Java 連結」."},
            {"option-wsifEjbBinding","除了 SOAP 連結之外, 另外產生原始「WSIF EJB 連結」."},
            {"option-wsifDbBinding","除了 SOAP 連結之外, 另外產生原始「WSIF 資料庫連結」."},
            {"option-jndiName" , "EJB 的 JNDI 名稱."},
            {"option-jndiProviderUrl" , "JNDI 提供者的 URL."},
            {"option-initialContextFactory" , "將提供初始相關資訊環境的處理站名稱."},
            {"option-j2ee13" , "如果指定此旗標, 將會建立 j2ee13 Web 服務."},
            {"option-importAbstractWsdl" , "指示產生的 WSDL 是否會匯入 WSDL 引數中指定的 WSDL. 如果為 true, 產生的 WSDL 將會匯入 WSDL 檔案. 如果為 false, 會將產生的 WSDL 元素和原始 WSDL 中的元素寫入單一輸出檔."},
            {"option-strictJaxrpcValidation","指示如果驗證 SEI, 必須使用所有 jaxrpc 驗證規則來驗證例外和值類型. 如果此引數設成 true, 則會檢查 SEI 來判斷它是否實行 java.rmi.Remote, 所有方法必須發出 java.rmi.RemoteException, 而且所有值類型和例外的特性必須遵守 jaxrpc 規則.  如果此引數為 false, 則 SEI 不需要實行 java.rmi.Remote, 而且方法不需發出 java.rmi.RemoteException.  另外當此引數為 false 時, 將會忽略且不處理包含未遵守 jaxrpc 規則之參數或例外的方法."},
            {"option-bindingName", "產生之 WSDL 中所使用之連結的名稱."},
            {"option-endpointAddress", "產生之代理主機中所要使用的端點位址值. 指定這個值時, 會忽略 WSDL 中指定的端點位址."},
            {"option-portTypeName", "產生之 WSDL 中所要使用的連接埠類型名稱."},
            {"option-restSupport" , "啟用 soap:ports 之 REST 樣式訊息的旗標."},
            {"option-mtomSupport" , "啟用 soap:ports 之 MTOM 樣式訊息的旗標."},            
            {"option-searchSchema" , "此屬性指示是否必須處理 WSDL 內之綱要中的所有類型. 如果此屬性設成 true, 則會處理所有類型, 這在使用 Web 服務實行 (使用在綱要中發現但未由 WSDL 直接參照的類型) 時非常有用.  如果此屬性設成 false, 則不會處理 WSDL 未參照的類型."},
            {"mode-version" , "顯示工具的版本."},
            {"mode-genValueTypes" ,"從指定的「綱要」產生「JAX-RPC 值類型類別 (Bean)」. 此工具的「綱要」處理能力限制與所有其他 WsdlToJava 功能一樣."},
            {"mode-analyze" , "判斷此版本的 WSA 是否可以處理指定的 WSDL."},
            {"mode-genConcreteWsdl" , "從抽象的 WSDL 建立具體的 WSDL. 將會剖析連接埠類型中的部份來判斷連結是為 rpc 字串或文件字串."},
            {"mode-fetchWsdl" , "將 WSDL 和其所有的匯入項目複製到指定的輸出目錄."},
            {"mode-genProxy" , "產生代理主機."},
            {"mode-genAsyncClient" , "透過產生非同步服務的代理主機, 呼叫該服務的範例從屬端以及回呼服務的範例實行, 來產生非同步處理作業的從屬端. 範例從屬端具有可起始必要定址參數的程式碼樣板, 而產生的回呼服務則具有可存取關聯訊息 ID 的樣板程式碼."},
            {"mode-genWsdl", "從 Java 介面由下而上, 產生組成 Web 服務的 WSDL 和 JAX-RPC 對應檔. 此命令需要使用指向已註解之 Java 類別的 interfaceName 引數或 className 引數."},
            {"mode-genDDs", "產生 web.xml, webservices.xml 和 oracle-webservices.xml 等建置描述區"}, 
            {"mode-ejbAssemble", "建立可以將 EJB 顯示為 Web 服務的 EAR 或 EJB JAR. 使用者必須將有效的 EJB 2.1 JAR 指定為輸入, 然後系統會建立 WSDL 和專有的建置描述區. 輸入引數的值是 EJB JAR 檔案或內含 EJB JAR 內容的目錄."},
            {"mode-topDownAssemble", "建立 EAR, WAR 或內含必要類別和建置描述區的目錄. 您必須指定 'input' 或 'classpath' 引數的值, 才能正確載入指定的實行類別."},
            {"mode-assemble", "產生從 Java 類別建立可建置存檔所需的全部檔案."},
            {"mode-genQosWsdl", "將建置描述區中定義的功能宣告置於 WSDL 中."},
            {"mode-genInterface", "產生介面."},
            {"mode-genImpl", "產生 JAX-WS 註解的服務實行."},
            {"mode-help", "列印說明."},
            {"mode-genApplicationDescriptor", "建立可以在產生 EAR 時使用的 application.xml 檔案. 輸入引數必須是內含將置於 EAR 中之 WAR 和 EJB JAR 的目錄. 產生的 application.xml 會包含在指定之輸入目錄中找到的 WAR 和 EJB JAR 的標記."},
            {"mode-annotationAssemble", "僅限內部使用! 不支援此命令! 建立一個包含以指定之 Java 檔案中的註解為基礎的 Web 服務的存檔. 如果未指定輸出, 則將目前的目錄當作輸出目錄."},
            {"mode-plsqlAssemble", "從函數和套裝程式建立資料庫 Web 服務."},
            {"mode-sqlAssemble", "從 SQL 敘述句和 DML 敘述句建立資料庫 Web 服務."},
            {"mode-aqAssemble", "從 AQ 主題和佇列建立資料庫 Web 服務."},
            {"mode-dbJavaAssemble","從 Java 類別建立資料庫 Web 服務資料庫."},
            {"mode-jmsAssemble" , "建立「JMS 端點 Web 服務」 EAR 或 WAR 目錄."},
            {"mode-corbaAssemble" , "建立「CORBA Web 服務端點」."},
            {"option-enableAnnotations" ,"允許將註解新增至產生之程式碼的旗標"},
            {"option-wsdlLocation" ,"WSDL 位置的值, 置放於產生之 SEI 的 @WebService 註解中"},
            {"option-schemaLocation" ,"綱要或 WSDL 位置, 置放於產生之 SEI 的 @SchemaLocation 註解中"},
            {"option-genAsyncMethods" ,"產生非同步方法"},
            {"option-jaxRpcWithAnnotations" ,"產生與 JAX-RPC 相容的存檔 (即使 JSR-181 樣式註解存在)."},
            {"option-bindingInfo" ,"JAXWS 或 JAXB 自訂的外部連結檔案"},
            {"option-callbackBinding" ,"WSDL 中對應回呼 portType 之連結的名稱. 系統會產生此 portType 的範例服務實行類別."},
            {"option-callbackOutput" ,"產生回呼相關結果的位置. 若未指定的話, 會使用 \"output\" 選項指定的位置."},
            {"option-genSampleClient", "指示是否需要產生範例從屬端. 可能的值為是和否. 預設值為是."},
            {"option-filterBy","僅供內部使用. 定義在產生應用 JAX-WS 的代理主機時要篩選什麼種類的元素. 可接受的值包括 SERVICE, PORT, PORTTYPE, BINDING 或 ALL (預設值). 必須搭配 -qualifiedNamesFilter 選項使用以指定篩選值."},
            {"option-qualifiedNamesFilter","僅供內部使用. 可搭配 -filterBy 選項使用, 指定產生應用 JAX-WS 的代理主機時所要篩選的特定 QName 屬性值. 範例值如 {http://someuri}someLocalPart. 此選項可重複使用, 以指定多個值."},
            {"mode-genAsyncInterfaces", "從參照同步介面產生非同步介面和回呼介面. 此命令可用來將同步 Web 服務轉換成非同步 Web 服務."},
            {"option-syncInterfaceFileName" , "必須轉換成非同步 Web 服務介面的同步介面檔案名稱."},
            {"option-asyncInterface" , "要產生之非同步介面的完整名稱. 若未指定的話, 預設套裝程式會與指定之同步介面的套裝程式相同, 而且名稱是同步介面的名稱加上 'SEI' 字尾."},
            {"option-callbackInterface" , "要產生之回呼介面的完整名稱. 若未指定的話, 預設套裝程式會與指定之同步介面的套裝程式相同, 而且名稱是同步介面的名稱加上 'Callback' 字尾."},
            {"option-genServiceSkeleton" , "為非同步 Web 服務產生實行檔案基本架構的旗標. 預設不會產生此基本架構實行檔案."},
            {"option-methodName", "必須在非同步 Web 服務中轉換成非同步之同步介面的方法名稱."},
            {"option-initiateMethodName", "產生的非同步介面中, 將用來起始非同步服務之起始方法的名稱. 預設值為 'initiate'."},
            {"option-onResultMethodName", "產生的非同步介面中, 將用於在回呼接收結果之 onResult 方法的名稱. 預設值為 'onResult'."},
            {"mode-genAsyncServiceSkeleton", "從指定的一組非同步介面及其相關回呼介面, 產生非同步 Web 服務的基本架構."},
            {"mode-genDeploymentPlan", "為指定的存檔產生建置計劃."},
            {"option-catalog", "指定解析外部實體參照的目錄檔案 URL. 支援 TR9401, XCatalog 和 OASIS XML 目錄格式. 不支援 JAX_RPC 連結."},
            {"option-asyncInterfaceFileName" , "將用來產生非同步服務實行類別之基本架構的非同步介面檔案名稱."},
            {"option-implClassName" ,"實行類別的名稱."},
            {"option-injectionTarget","要加入非同步服務之實行類別中的資源類型."},
            {"option-sourcePath","包含所有使用者建立並指定給 WSA 之 Java 來源檔案的路徑."},
            {"option-metadataComplete","與 JAXB20 資料連結一起使用時, 將會擷取所有提供之 Java 註解的全部資訊, 產生一個包含一組完整之建置描述區的 Jar 檔案."},
            {"mode-jaxwsGenInterface", "產生用於 JAX-WS 設定的介面."},
            {"mode-jaxwsGenImpl", "產生建置就緒 JAX-WS 註解的服務實行類別."},
            {"mode-jaxwsGenProxy", "產生用於存取 JAX-WS 式 Web 服務的從屬端類別."},
            {"mode-jaxwsAssemble", "產生建置就緒 JAX-WS 註解的服務實行類別."},
            {"mode-jaxwsGenWsdl", "從提供的服務實行或介面產生 WSDL 文件."},
            {"mode-jaxwsGenValueTypes", "產生 JAX-WS 服務所需的值類型."},
            {"mode-jaxwsEjbAssemble", "根據可建置到支援之 Oracle Web 服務平台的 EJB 產生 EAR."},
            {"option-dataBinding.jaxws", "Jax-ws 命令的預設 dataBinding 設為 JAXB20, 但是可以使用此選項加以覆寫. 若要使用 SDO 資料連結, 可將此選項設為 sdo."},
            {"option-platform", "產生從屬端使用者自建物件的平台."},
            {"mode-genAsyncService", "產生非同步服務的使用者自建物件."},
            {"mode-preDeploy", "將使用舊版工具產生的 ear, 升級為可建置已安裝 JRF 之應用程式伺服器的 ear."},
            {"option-faultOperations", "代表錯誤的作業. 供以後使用."},
            {"option-requestResponsePairs", "作業的要求與回應配對清單 (以逗號區隔)."},
            {"option-cleanPreExistingOutputFiles", "用以指定是否必須刪除輸出目錄中現有檔案的旗標. 值 \"false\" 代表在執行 WSA 命令或 ant 工作之前, 不刪除 \"output\" 選項所指定之目錄中的現有內容. 未指定 \"output\" 選項且 (或) \"appendToExisitingDDs\" 設為 \"true\" 時, 會忽略此選項."},
            {"option-servletFilterClass", "與其他 Web 服務實行類別一起封裝到 ear 檔案中的 Servlet 篩選類別的完整類別名稱. 此篩選類別必須與「Java Servlet 規格」相容."},
            {"option-convertCData", "如有設定, 會將 CDATA 區段轉換為「SAAJ SOAP 訊息」中的文字.  否則, 會保持為 DOM CDATA 物件."}};

    /**
     * Overrides the abstract hook of ListResourceBundle. The framework calls it when it builds its
     * lookup table, not on every getString. For example, getString("option-help") finds that key
     * in the map built from this array and returns the paired help sentence. Asking for a key
     * absent from the array falls through to the parent chain, as described on the class.
     */
    @Override
    protected Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Every instance of this class, and
        // any code in this package that reads contents directly, sees the same table the lookup
        // map was built from.
        return contents;
    }

    /**
     * Not declared by ListResourceBundle, so only code holding this concrete type, or a supertype
     * that declares the method, can call it. It takes no key, so its single answer covers every
     * entry in the table, whether an option- or a mode- message.
     */
    public boolean areMessagesFormatted() {
        // Constant false, independent of locale, key and table contents. Adding or editing
        // entries, including ones with braces or quotes, leaves this answer unchanged. A caller
        // that branches on it takes the same path for every message here.
        return false;
    }
}
