/*
 * Supplies the Spanish help text for a command-line tool's commands and arguments as a resource
 * bundle. Each key names either an argument ("option-" prefix) or a command ("mode-" prefix), and
 * each value is the text shown for it. The "_es" suffix is the naming that
 * ResourceBundle.getBundle uses to pick this class for the Spanish language. Lookups go through
 * the ResourceBundle API, which reads the table returned by getContents. A separate flag reports
 * that the strings are plain text rather than format patterns.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.ListResourceBundle;

/**
 * Gets its whole lookup behaviour from ListResourceBundle and only supplies the key/value table.
 * Callers find an entry by calling getString with a key such as "option-wsdl". A key not found
 * here is looked up in the parent bundle, if a parent bundle has been set. If no bundle in the
 * chain has the key, MissingResourceException is thrown.
 */
public class CommandLineMessageBundle_es extends ListResourceBundle {

    /**
     * Each row is a pair: a String key first, then its message. ListResourceBundle requires every
     * key and value to be non-null and throws NullPointerException otherwise. Keys are
     * case-sensitive, so "option-ORBInitialHost" and "option-orbinitialhost" would be different
     * entries. Two keys contain a dot, such as "option-dataBinding.jaxws", which sits beside
     * "option-dataBinding" as a separate entry; the dot is only part of the string. Messages quote
     * embedded words with escaped double quotes, as in \"genDDs\", so the Java literal stays
     * intact. The layout mixes keys of both prefixes, grouped with blank lines; order does not
     * affect lookup.
     */
    final static Object[][] contents = {
            {"option-valueTypeClassName", "Nombre de clase totalmente cualificado del tipo de valor JAX-RPC que se utiliza en la recopilación o en la asignación."},
            {"option-schema", "Ruta de acceso relativa o dirección URL de un documento de esquema XML."},
            {"option-wsdl", "Ruta de acceso relativa o dirección URL de un documento wsdl"},
            {"option-packageName", "Nombre del paquete que se va a utilizar para las clases generadas si no se declara ningún nombre de paquete en el archivo de asignación jax rpc (si se especifica). El nombre del paquete se derivará del espacio de nombres de destino de la definición de wsdl. El comando genValueTypes necesita este argumento si el esquema especificado no define ningún espacio de nombres de destino."},
            {"option-dataBinding", "Si es verdadero, WebServicesAssembler intentará generar los tipos de valores Java que siguen las reglas de asignación de tipo por defecto JAX-RPC para todos los elementos del esquema. Si WebServicesAssembler encuentra un tipo no soportado, utilizará javax.xml.soap.SOAPElement para representarlo. Si es falso, WebServicesAssembler utiliza SOAPElement para todos los tipos de esquemas que encuentre."},
            {"option-output", "Ubicación en la que escribir los archivos generados. Normalmente es un directorio excepto cuando se utiliza con genConcreteWsdl, en el  que se necesita un archivo. En el caso del comando \"genDDs\", los descriptores de despliegue se ubicarán en el directorio \"WEB-INF\", debajo del directorio de salida especificado."},
            {"option-debug", "Indica si se deben imprimir todos los mensajes de log."},
            {"option-createSchemaMappings", "Indica si deberían agregarse elementos de asignación de esquemas a oracle-webservices.xml. Las asignaciones de esquema permiten al tiempo de ejecución leer esquemas desde una ubicación alternativa, como MDS"},
            {"option-createBasicAuth", "Indica si se deben agregar elementos de autenticación básicos a web.xml. Se agregará una asignación y un servlet adicional para cada uno de los servicios; y se precisará una autenticación básica para acceder a la página de prueba y WSDL"},
            {"option-basicAuthUser", "Nombre de usuario que se va a utilizar si el recurso necesita una autenticación básica"},
            {"option-basicAuthPassword", "Contraseña que se va a utilizar si el recurso necesita una autenticación básica"},
            {"option-basicAuthUrlSuffix", "Sufijo de URL para la asignación de servlet utilizada para la autenticación básica"},
            {"option-transportGuarantee", "Garantía de transporte utilizada para la autenticación básica"},
            {"option-authMethod", "Método de autorización utilizado para la autenticación"},
            {"option-interfaceName", "Nombre de la Service Endpoint Interface (SEI)."},
            {"option-interfaceFileName", "Nombre de la ruta de acceso del código fuente de la Service Endpoint Interface (SEI)."},
            {"option-classpath", "Classpath que contiene las clases creadas por el usuario proporcionadas a WSA. Un motivo para especificarla es si ya tiene clases o excepciones de tipo de valor creadas y no desea que WSA sobrescriba dichas clases. Para los comandos que generan un archivo war, como assemble, este argumento permite apuntar a clases de las que depende el servicio Web y que no se van a colocar en el archivo war generado. Tenga en cuenta que este argumento no copia ninguna clase adicional en un archivo war generado. Las clases necesarias en tiempo de ejecución o durante el despliegue se deben copiar en el archivo war o ear manualmente o deben estar disponibles en la classpath de Application Server mediante las opciones de configuración del servidor."},
            {"option-mappingFileName", "Ubicación de archivo que apunta a un archivo de asignación JAX RPC."},
            {"option-serviceName", "Especifica el nombre del servicio. En el ensamblaje de servicios Web de abajo a arriba, el argumento serviceName se utiliza para asignar un nombre al archivo WSDL generado (serviceName.wsdl) y al archivo de asignación (serviceName-java-wsdl-mapping.xml). Este argumento también proporciona un valor para el elemento WSDL service name=\"...\". Cuando este argumento se utiliza en un ensamblaje de servicios Web y proxies de arriba a abajo, WSDL esperará encontrar un servicio con este nombre. En este caso, el valor del elemento WSDL service name=\"...\" no se cambiará."},
            {"option-targetNamespace", "Espacio de nombres de destino utilizado en el wsdl generado."},
            {"option-typeNamespace", "Espacio de nombres de tipo utilizado en los tipos de esquema del wsdl generado."},
            {"option-use", "Parte de uso del formato del mensaje utilizada en el wsdl generado."},
            {"option-style", "Parte de estilo del formato del mensaje utilizado en el wsdl generado. Un valor de document se trata igual que document-wrapped."},
            {"option-className", "Nombre de una clase o interfaz que WSA debe leer para la validación o la generación de wsdl."},
            {"option-ddFileName", "Archivo oracle-webservices.xml que contiene los valores que el usuario desea para el servicio Web."},
            {"option-genQos", "Indica si la información de calidad de servicio se debe incluir en wsdl."},
            {"option-createOneWayOperations", "Indica los casos en que los métodos especificados que devuelven valores nulos no tendrán ningún mensaje de respuesta; si no se especifica, el mensaje de respuesta estará vacío."},
            {"option-context", "Contexto raíz de la aplicación Web. Para EJB se incluirá en oracle-webservices.xml, para aplicaciones Web este valor se incluirá en application.xml. Si el comando soporta el argumento appName, el valor por defecto es el valor de dicho argumento; de lo contrario, el valor por defecto es el nombre del primer servicio de wsdl. Si el comando no utiliza wsdl, como, por ejemplo, genApplicationDescriptor, el valor por defecto es el nombre del archivo war sin la extensión -web.war o .war."},
            {"option-help", "Muestra comandos y argumentos."},
            {"option-uri", "URI relativa que se va a utilizar para el servicio Web. Para EJB, se utilizará en la definición de <endpoint-address-uri> de oracle-webservices.xml. Para otros casos, se utilizará en la definición de <url-pattern> de web.xml. La dirección URL completa para ponerse en contacto con el servicio Web será una combinación de los argumentos de contexto y la URI. El valor por defecto es el del argumento appName."},
            {"option-war", "Nombre del archivo war que se va a generar. Si se especifica un archivo, debe terminar en .war. Si se especifica un directorio, el contenido del archivo war se escribirá en el directorio indicado."},
            {"option-ear", "Nombre y ubicación del archivo ear que se va a generar. Si se especifica un archivo, debe terminar en .ear. Si se especifica un directorio, el contenido del archivo ear se escribirá en el directorio indicado."},
            {"option-useDimeEncoding", "Indica que se debe utilizar la codificación DIME para los anexos en lugar de MIME."},
            {"option-mapHeadersToParameters", "Indica si se deben asignar a parámetros las cabeceras definidas en el archivo wsdl para cada uno de los métodos del código java generado."},
            {"option-unwrapParameters", "Este argumento sólo se puede definir para las operaciones Document-Literal y se ignorará para otros formatos de mensaje. Normalmente una operación Document-Literal tiene un único tipo de esquema de entrada y un único tipo de esquema de salida. Los tipos de esquemas a veces se denominan wrappers. Cuando se define unwrapParameters en false, Service Endpoint Interface se generará con wrappers en el parámetro de entrada y el tipo de retorno."},
            {"option-appName", "Nombre de una aplicación. Normalmente se utiliza como valor base para otros parámetros como ear, war, context y uri."},
            {"option-classFileName", "Nombre del archivo java de la clase de implantación especificado en el argumento className. Cuando sea necesario, este archivo se compilará durante un ensamblaje."},
            {"option-input", "Para todos los comandos excepto ejbAssemble, preDeploy y genApplicationDescriptor, se trata de un directorio o archivo jar que contiene las clases que se deben copiar en el directorio generado WEB-INF/classes de war. Este argumento se agregará a la classpath utilizada por el ensamblador. El comando ejbAssemble supone que el valor de la entrada es un archivo jar de EJB o un directorio que incluye el contenido de un archivo jar de EJB. El comando preDeploy supone que el valor es un archivo ear. El comando genApplicationDescriptor supone que el valor es un directorio que contiene los archivos war y jar de EJB que se incluirán en el archivo ear."},
            {"option-ejbName", "Nombre del EJB que se mostrará como un servicio Web."},
            {"option-callScope", "Indica que se va a crear un servidor por cada llamada y que el servidor se recopila para desecho después de cada llamada."},
            {"option-session", "Indica que el servidor se va a almacenar en una sesión \"http\". Ésta se mantiene sólo para el transporte http. El timeout de sesión se puede ajustar con el argumento timeout."},
            {"option-timeout", "Número de segundos que debe durar una sesión antes de sufrir un timeout. No se puede especificar este argumento a menos que se utilice con las opciones -session o -callScope."},
            {"option-recoverable", "Indica si se pueden distribuir las aplicaciones con estado. El valor por defecto es true. Si se define en true, se agrega una etiqueta distribuible a web.xml. De lo contrario, no se agregará ninguna etiqueta distribuible."},
            {"option-appendToExistingDDs", "Cuando es true, los descriptores de despliegue de la ubicación de salida se actualizarán con las entradas necesarias para un nuevo servicio. Cuando es false, se sobrescribirán los descriptores de despliegue existentes en la ubicación de salida."},
            {"option-javaFileName", "Nombre del archivo java que contiene anotaciones."},
            {"option-lib", "Directorio o archivo jar que contiene clases que se deben incluir en el war generado."},
            {"option-fetchWsdlImports", "Indica si el usuario desea realizar una copia local de wsdl y de todo lo que éste importe. Cuando es true, el wsdl especificado y todo lo que éste importe se copia en el archivo war. Cuando es false, sólo se copia el wsdl especificado en el archivo war."},
            {"option-httpProxyHost", "Nombre del host de proxy http."},
            {"option-httpNonProxyHosts", "Nombre de los hosts que no deben utilizar un proxy http. Si hay varios hosts, se deben separar por '|', por ejemplo, localhost|127.0.0.1."},
            {"option-httpProxyPort", "Valor (número) del puerto de proxy http."},
            {"option-httpProxyUser", "Nombre de usuario para autenticación HTTP."},
            {"option-httpProxyPassword", "Contraseña para autenticación HTTP."},
            {"option-httpProxyAuthType", "Tipo de autenticación, básica o resumen, para autenticación HTTP."},
            {"option-httpProxyRealm", "Dominio para autenticación HTTP."},
            {"option-wsdlTimeout", "El valor de este argumento se utiliza para especificar el período máximo de tiempo de transferencia permitido sin respuesta a una solicitud de un recurso de WSDL remoto. El valor de timeout se expresa en segundos."},
            {"option-genJUnitTest", "Indica si se debe crear una prueba JUnit."},
            {"option-payloadBindingClassName", "Nombre de la clase JAVA del objeto de contenido de la instancia javax.jms.ObjectMessage si se utiliza no-databinding; el contenido no es un tipo de valor Java sino un fragmento de XML. Los únicos valores válidos son java.lang.String y javax.xml.soap.SOAPElement."},
            {"option-genJmsPropertyHeader", "Por defecto, los servicios Web de punto final de JMS siempre publican la definición de cabecera de SOAP específica de JMS en el WSDL generado. Este argumento de la línea de comandos se utiliza para desactivar esta función. Si está función está desactivada, se ignora OracleJmsProperties del mensaje de SOAP transmitido."},
            {"option-linkReceiveWithReplyTo", "Enlaza la operación de recepción al destino de respuesta. Cuando este indicador está activado, se debe definir receive destination/connection-factory o reply-to destination/connection-factory."},
            {"option-sendConnectionFactoryLocation", "Nombre JNDI de la fábrica de conexiones de JMS utilizado para operaciones de envío. El tipo de fábrica de conexiones debe ser consistente con el destino de envío."},
            {"option-sendQueueLocation", "Nombre JNDI de la cola JMS utilizado para operaciones de envío. Los argumentos sendQueue y sendTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-sendTopicLocation", "Nombre JNDI del tema de JMS utilizado para operaciones de envío. Los argumentos sendQueue y sendTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-replyToConnectionFactoryLocation", "Nombre JNDI de la fábrica de conexiones de JMS utilizado como respuesta por defecto de todos los mensajes de operación de envío de JMS. El tipo de fábrica de conexiones debe ser consistente con el destino de respuesta."},
            {"option-replyToQueueLocation", "Nombre JNDI de la cola JMS utilizado como respuesta por defecto de todos los mensajes de operación de envío de JMS. Los argumentos replyToQueue y replyToTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-replyToTopicLocation", "Nombre JNDI del tema de JMS utilizado como respuesta por defecto de todos los mensajes de operación de envío de JMS. Los argumentos replyToQueue y replyToTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-receiveConnectionFactoryLocation", "Nombre JNDI de la fábrica de conexiones de JMS utilizado para operaciones de recepción. El tipo de fábrica de conexiones debe ser consistente con el destino de recepción."},
            {"option-receiveQueueLocation", "Nombre JNDI de la cola JMS utilizado para operaciones de recepción. Los argumentos receiveQueue y receiveTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-receiveTopicLocation", "Nombre JNDI del tema de JMS utilizado para operaciones de recepción. Los argumentos receiveQueue y receiveTopic se excluyen mutuamente y no se pueden definir a la vez."},
            {"option-topicDurableSubscriptionName", "El valor de este argumento se utiliza como identidad única para registrar una suscripción duradera para operaciones de recepción de temas. Consulte la especificación de JMS para obtener más información sobre la suscripción duradera."},
            {"option-priority", "El valor de este argumento se utiliza para especificar el valor por defecto del campo de cabecera JMSPriority para los mensajes de operación de envío."},
            {"option-jmsTypeHeader", "El valor de este argumento se utiliza para especificar el valor por defecto del campo de cabecera JMSType para los mensajes de operación de envío."},
            {"option-timeToLive", "El valor de este argumento se utiliza para especificar el valor por defecto de la duración de la operación de envío. Cuando se envía un mensaje, su fecha de vencimiento se calcula como la suma del valor de duración especificado en el método de envío y el valor GMT actual."},
            {"option-deliveryMode", "Especifica el valor por defecto del campo de cabecera JMSDeliveryMode que contiene el modo de entrega especificado al enviar el mensaje. El valor debe ser PERSISTENT o NON_PERSISTENT."},
            {"option-receiveTimeout", "El valor de este argumento se utiliza para especificar el valor por defecto del período de tiempo durante el que el método de recepción está bloqueado para obtener un mensaje. El valor de timeout se expresa en segundos."},
            {"option-overwriteBeans", "Indica si se deben generar beans para tipos de esquemas incluso si ya existe la clase en la classpath."},

            {"option-dbUser", "Nombre de usuario y contraseña con el formato usuario/contraseña."},
            {"option-sysUser", "Nombre de usuario y contraseña con privilegios SYS con el formato sysuser/syspassword."},
            {"option-dbConnection", "Cadena de conexión de la base de datos."},
            {"option-sql", "nombre del paquete PL/SQL o cola que se va a publicar."},
            {"option-sqlTimeout", "timeout de consulta."},
            {"option-sqlStatement", "sentencia SQL que se va a publicar."},
            {"option-dbJavaClassName", "nombre de la clase Java del servidor que se va a publicar mediante la interfaz de llamada dinámica proporcionada por JPublisher."},
            {"option-jpubProp", "propiedad jpub con el formato nombre=valor."},
            {"option-dataSource", "Ubicación de JNDI del origen de datos."},
            {"option-aqConnectionLocation", "Ubicación de JNDI de la conexión de cola."},
            {"option-aqConnectionFactoryLocation", "Ubicación del JNDI de la fábrica de conexiones de cola."},

            {"option-portName", "Nombre de un puerto."},
            {"option-idljPath", "Ruta de acceso al compilador IDL."},
            {"option-idlInterfaceName", "Nombre de la interfaz de IDL a partir de la cual se generará el servicio Web."},
            {"option-corbanameURL", "Dirección URL para buscar el objeto CORBA mediante un servicio de nomenclatura de CORBA."},
            {"option-corbaObjectPath", "Ruta de acceso al objeto CORBA."},
            {"option-idlFile", "Archivo IDL."},
            {"option-ORBInitialHost", "Nombre de host de ORB."},
            {"option-ORBInitialPort", "Puerto de ORB."},
            {"option-ORBInitRef", "Referencia inicial de ORB."},

            {"option-soapVersion", "Especifica la versión de soap que se debe utilizar."},
            {"option-valueTypePackagePrefix", "Nombre de prefijo de paquete para todos los tipos de valores creados a partir de WSDL. Todas las clases de tipos de valores empezarán por el nombre de paquete especificado. El nombre de paquete para los tipos de valores se basa en el espacio de nombres del tipo complejo del esquema. Este argumento se puede utilizar como prefijo del nombre de paquete derivado del espacio de nombres. Tenga en cuenta que este argumento se ignora si existe una asignación de espacio de nombres a paquete definida en el archivo de asignación jax rpc."},
            {"option-singleService", "Si es true, se generará un único servicio con varios puertos (uno por cada tipo de puerto). Si es false (valor por defecto), se creará un servicio con un único puerto para cada tipo de puerto."},
            {"option-emptySoapAction", "Para cada enlace de SOAP de operación en el WSDL generado, utiliza una cadena vacía como valor del atributo soapAction."},
            {"option-qualifiedElementForm", "Para cada esquema generado en el WSDL generado, el valor de elementFormDefault se define en \"qualified\" si este indicador está activado."},
            {"option-wsifJavaBinding", "Generar enlace Java WSIF nativo además de enlaces de SOAP."},
            {"option-wsifEjbBinding", "Generar enlace EJB WSIF nativo además de enlaces de SOAP."},
            {"option-wsifDbBinding", "Generar enlace de base de datos WSIF además de enlaces de SOAP."},
            {"option-jndiName", "nombre JNDI para EJB."},
            {"option-jndiProviderUrl", "Dirección URL para el proveedor de JNDI."},
            {"option-initialContextFactory", "Nombre de la fábrica que proporcionará el contexto inicial."},
            {"option-j2ee13", "Si se especifica este indicador, se crearán los servicios Web j2ee13."},
            {"option-importAbstractWsdl", "Indica si el wsdl generado importará el WSDL especificado en el argumento WSDL. Si es true, el wsdl generado importará el archivo wsdl. Si es false, los elementos del WSDL generado y los del WSDL original se escribirán en un único archivo de salida."},
            {"option-strictJaxrpcValidation", "Indica si la validación de SEI, las excepciones y los tipos de valores se deben validar con todas las reglas de validación de jaxrpc. Cuando este argumento está definido en true, se comprueba SEI para determinar si implementa java.rmi.Remote, si todos los métodos deben devolver java.rmi.RemoteException y si todos los tipos de valores y propiedades de las excepciones deben seguir las reglas de jaxrpc. Cuando este argumento es false, SEI no tiene que implantar java.rmi.Remote y los métodos no tienen que devolver java.rmi.RemoteException. Además, cuando es false, se ignoran y no se procesan los métodos que tienen parámetros o excepciones que no siguen las reglas de jaxrpc."},
            {"option-bindingName", "Nombre del enlace que se utilizará en el wsdl generado."},
            {"option-endpointAddress", "Valor de la dirección de punto final que se va a utilizar en el proxy generado. Cuando se especifica, se ignora la dirección de punto final de wsdl."},
            {"option-portTypeName", "Nombre del tipo de puerto que se va a utilizar en el wsdl generado."},
            {"option-restSupport", "Indicador para activar los mensajes de estilo REST para soap:ports."},
            {"option-mtomSupport", "Indicador para activar los mensajes de estilo MTOM para soap:ports."},
            {"option-searchSchema", "Este atributo se utiliza para indicar si se deben procesar todos los tipos de esquemas del wsdl. Si está definido en true, se procesan todos los tipos. Esto resulta útil al utilizar una implantación de servicios Web que usa los tipos encontrados en los esquemas pero a los que no hace directamente referencia wsdl. Si está definido en false, no se procesan los tipos a los que no hace referencia wsdl."},

            {"mode-version", "Muestra la versión de la herramienta."},
            {"mode-genValueTypes", "Genera clases (beans) de tipos de valores JAX-RPC a partir del esquema proporcionado. Esta herramienta tiene el mismo límite de capacidad de procesamiento de esquemas que el resto de funciones de WsdlToJava."},
            {"mode-analyze", "Determina si esta versión de WSA puede procesar el wsdl especificado."},
            {"mode-genConcreteWsdl", "Crea un wsdl concreto a partir de un wsdl abstracto. Se analizarán las partes de los tipos de puerto para determinar si los enlaces deben ser rpc literal o document literal."},
            {"mode-fetchWsdl", "Copia el wsdl y todas sus importaciones en el directorio de salida especificado."},
            {"mode-genProxy", "Genera un proxy."},
            {"mode-genAsyncClient", "Genera un cliente para un proceso asíncrono generando un proxy para el servicio asíncrono, un cliente de ejemplo para llamar a ese servicio y una implantación de ejemplo para el servicio de devolución de llamada. El cliente de ejemplo tiene una plantilla de código para inicializar los parámetros de direccionamiento necesarios; el servicio de devolución de llamada generado tiene el código de plantilla para acceder al identificador del mensaje de correlación."},
            {"mode-genWsdl", "Genere un archivo de asignación WSDL y JAX-RPC para ensamblar los servicios Web de forma ascendente desde una interfaz Java. Este comando necesita el argumento interfaceName o className que apunta a una clase java anotada."},
            {"mode-genDDs", "Genera descriptores de despliegue web.xml, webservices.xml y oracle-webservices.xml"},
            {"mode-ejbAssemble", "Crea un archivo ear o jar de EJB que puede mostrar EJB como servicio Web. El usuario debe especificar un archivo jar de EJB 2.1 válido como entrada y el sistema creará un wsdl y un descriptor de despliegue de propiedad. El valor del argumento de entrada es un archivo jar de EJB o un directorio que incluye el contenido de un archivo jar de EJB."},
            {"mode-topDownAssemble", "Crea un archivo ear, un archivo war o un directorio que contiene las clases y descriptores de despliegue necesarios. Debe especificar un valor para los argumentos 'input' o 'classpath' para permitir la carga correcta de la clase de implantación especificada."},
            {"mode-assemble", "Genera todos los archivos necesarios para crear un archivo desplegable a partir de una clase java."},
            {"mode-genQosWsdl", "Coloca en un wsdl las afirmaciones de capacidad definidas en el descriptor de despliegue."},
            {"mode-genInterface", "Genera una interfaz."},
            {"mode-genImpl", "Genera una implantación de servicio anotado de JAX-WS."},
            {"mode-help", "Imprime ayuda."},
            {"mode-genApplicationDescriptor", "Crea un archivo application.xml que se puede utilizar al generar un archivo EAR. El argumento de entrada debe ser un directorio que contenga los archivos war y jar de EJB que se incluirán en el archivo ear. El archivo application.xml generado contendrá etiquetas para cada uno de los archivos war y jar de EJB que haya en el directorio de entrada especificado."},
            {"mode-annotationAssemble", "SÓLO PARA USO INTERNO. ESTE COMANDO NO ESTÁ SOPORTADO. Crea un archivo que contiene un servicio Web basado en las anotaciones del archivo java especificado. Si no se especifica la salida, se utilizará el directorio actual como directorio de salida."},
            {"mode-plsqlAssemble", "Crea un servicio Web de base de datos a partir de funciones y paquetes."},
            {"mode-sqlAssemble", "Crea un servicio Web de base de datos a partir de sentencias SQL y DML."},
            {"mode-aqAssemble", "Crea un servicio Web de base de datos a partir de temas y colas de AQ."},
            {"mode-dbJavaAssemble", "Crea una base de datos de servicios Web de base de datos a partir de clases java."},
            {"mode-jmsAssemble", "Crear un directorio ear o war de servicios Web de punto final de JMS."},
            {"mode-corbaAssemble", "Crea un punto final de servicio Web de CORBA."},

            {"option-enableAnnotations", "El indicador permite agregar anotaciones al código generado"},
            {"option-wsdlLocation", "Valor de la ubicación WSDL para colocar la anotación @WebService en el SEI generado"},
            {"option-schemaLocation", "Ubicación del esquema o WSDL para colocar la anotación @SchemaLocation en el SEI generado"},
            {"option-genAsyncMethods", "Genera métodos asíncronos"},
            {"option-jaxRpcWithAnnotations", "Genera un archivado compatible con JAX-RPC, aunque estén presentes las anotaciones de estilo JSR-181."},
            {"option-bindingInfo", "Archivos de enlace externo para personalización de JAXWS o JAXB"},

            {"option-callbackBinding", "Nombre del enlace en WSDL que se corresponde con el tipo de puerto de devolución de llamada. Se genera una clase de implantación de servicio de ejemplo para este tipo de puerto."},
            {"option-callbackOutput", "Ubicación donde se deben generar los artefactos relacionados con la devolución de llamada. Si no se especifica, se utiliza la ubicación especificada por la opción \"output\" ."},
            {"option-genSampleClient", "Indica si es necesario generar un cliente de ejemplo. Los valores posibles son true y false. El valor por defecto es true."},

            {"option-filterBy", "FOR INTERNAL USE ONLY. Defines what kind of elements to filter for when generating a JAX-WS based proxy. Acceptable values are SERVICE, PORT, PORTTYPE, BINDING or ALL which is the default. Must be used with option -qualifiedNamesFilter to specify filter values."},
            {"option-qualifiedNamesFilter", "FOR INTERNAL USE ONLY. Can be used with option-filterBy to specify a specific QName attribute value to filter for during JAX-WS based proxy generation. A sample value would be {http://someuri}someLocalPart. This option can be used repeatedly to specify multiple values"},

            {"mode-genAsyncInterfaces", "Genera una interfaz asíncrona y la interfaz de devolución de llamada a partir de una interfaz síncrona de referencia. Este comando es útil para convertir un servicio Web síncrono en un servicio Web asíncrono."},
            {"option-syncInterfaceFileName", "Nombre del archivo de la interfaz síncrona que debe convertirse a una interfaz de servicio Web asíncrona."},
            {"option-asyncInterface", "Nombre totalmente cualificado de la interfaz asíncrona que se debe generar. Si no se especifica, el paquete por defecto es igual que el paquete de la interfaz síncrona especificada y el nombre es el de la interfaz síncrona con el sufijo \"SEI\"."},
            {"option-callbackInterface", "Nombre totalmente cualificado de la interfaz de devolución de llamada que se debe generar. Si no se especifica, el paquete por defecto es igual que el paquete de la interfaz síncrona especificada y el nombre es el de la interfaz síncrona con el sufijo \"Callback\"."},
            {"option-genServiceSkeleton", "Indicador para generar el esqueleto del archivo de implantación para el servicio Web asíncrono. Este archivo de implantación del esqueleto no se genera por defecto."},
            {"option-methodName", "Nombre del método de la interfaz síncrona que debe convertirse a asíncrona en el servicio Web asíncrono."},
            {"option-initiateMethodName", "Nombre del método de inicio en la interfaz asíncrona generada que será utilizado para iniciar el servicio asíncrono. El valor por defecto es \"initiate\"."},
            {"option-onResultMethodName", "Nombre del método onResult de la interfaz asíncrona generada que se incluirá en la devolución de llamada para recibir el resultado. El valor por defecto es \"onResult\"."},
            {"mode-genAsyncServiceSkeleton", "Genera el esqueleto de un servicio Web asíncrono a partir de un juego de la interfaz asíncrona y de su interfaz de devolución de llamada asociada."},
            {"mode-genDeploymentPlan", "Genera un plan de despliegue para el archivado especificado."},
            {"option-catalog", "Especifique las direcciones URL del archivo de catálogo para resolver las referencias de entidad externas. Soporta TR9401, XCatalog y el formato de catálogo OASIS XML. No está soportada para el enlace JAX_RPC."},
            {"option-asyncInterfaceFileName", "Nombre del archivo de la interfaz asíncrona que será utilizado para generar el esqueleto de la clase de implantación del servicio asíncrono."},
            {"option-implClassName", "Nombre de la clase de implantación."},
            {"option-injectionTarget", "Tipo de recurso que se introducirá en la clase de implantación de un servicio asíncrono."},
            {"option-sourcePath", "Ruta de acceso que contiene los archivos de origen java creados por el usuario y proporcionados a wsa."},
            {"option-metadataComplete", "Cuando se utiliza junto con el enlace de datos JAXB20, generará un jar con un juego completo de descriptores de despliegue extrayendo toda la información de las anotaciones de java proporcionadas."},

            {"mode-jaxwsGenInterface", "Genera una interfaz que se utilizará con la especificación JAX-WS."},
            {"mode-jaxwsGenImpl", "Genera una clase de implantación de servicio anotado de JAX-WS de despliegue preparado."},
            {"mode-jaxwsGenProxy", "Genera una clase de cliente para acceder a un servicio Web basado en JAX-WS."},
            {"mode-jaxwsAssemble", "Genera una clase de implantación de servicio anotado de JAX-WS de despliegue preparado."},
            {"mode-jaxwsGenWsdl", "Genera un documento WSDL de una interfaz o implantación de servicio proporcionada."},
            {"mode-jaxwsGenValueTypes", "Genera los tipos de valores necesarios para un servicio de JAX-WS."},
            {"mode-jaxwsEjbAssemble", "Genera un archivo EAR basado en un archivo EJB que se puede desplegar en una plataforma de servicios Web de Oracle."},
            {"option-dataBinding.jaxws", "El enlace de datos por defecto se define en JAXB20 para los comandos Jax-ws, pero se pueden sustituir mediante esta opción. Para utilizar el enlace de datos SDO esta opción se debe definir en sdo."},
            {"option-platform", "Plataforma para la que se generan los artefactos del cliente."},

            {"mode-genAsyncService", "Genera los artefactos de un servicio asíncrono."},
            {"mode-preDeploy", "Actualiza un archivo ear generado con una versión antigua de la herramienta de modo que se pueda desplegar en un servidor de aplicación en el que se haya instalado JRF."},

            {"option-faultOperations", "Operaciones que han producido errores. Para uso futuro."},
            {"option-requestResponsePairs", "Lista dividida por comas de pares de operaciones de consultas y respuestas."},
            {"option-cleanPreExistingOutputFiles", "Indicador para especificar si es necesario suprimir los archivos existentes del directorio de salida. El valor \"false\" indica que no se elimine contenido existente del directorio especificado mediante la opción \"output\" antes de ejecutar el comando WSA o la tarea ant. Esta opción se omite si no se especifica la opción \"output\" y/o \"appendToExisitingDDs\" se define en \"true\"."},
            {"option-servletFilterClass", "Nombre de clase totalmente cualificado de la clase de filtros servlet empaquetada en un archivo ear junto con otras clases de implantación de servicios web. Esta clase de filtro debe cumplir la especificación Java Servlet."},
            {"option-convertCData", "Si se han definido, convierta las secciones CDATA en texto en los mensajes SAAJ SOAP. De lo contrario, déjelos como objetos DOM CDATA."},
    };

    /**
     * ListResourceBundle calls this method to build its key-to-value lookup, so it must return the
     * full table of pairs. Entries that are absent from the returned table can only be resolved
     * through a parent bundle. A well-formed table has exactly two elements per row, a key
     * followed by its value.
     */
    @Override
    protected Object[][] getContents() {
        // Hands back the shared static array itself, so every call returns the same instance. A
        // change made through the returned array would therefore be visible to any later reader of
        // contents.
        return contents;
    }

    public boolean areMessagesFormatted() {
        // Read as a constant, the flag means these strings carry no argument placeholders. For
        // example, the text for "option-sqlTimeout" is returned exactly as stored, "timeout de
        // consulta.", and is not passed through a formatter first.
        return false;
    }

}
