package oracle.j2ee.ws.tools.wsa;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

/**
 * The _es suffix follows the java.util.ResourceBundle naming pattern for a Spanish locale variant.
 * Its keys must match the keys used by the assembler's other message bundles, or a lookup under
 * the Spanish locale will not find the Spanish text. Implementing AssemblerMessageID is what makes
 * OJDL_MARKER_CONTENTS visible here without a qualifier.
 */
public class AssemblerMessageBundle_es extends BaseMessageBundle implements AssemblerMessageID {
    static final Object[][] CONTENTS = {
        OJDL_MARKER_CONTENTS,

        {"OWS-30001" ,"donde comando puede ser uno de: {0}"},

        {"OWS-30002" ,"java -jar wsa.jar -<comando> -debug -help"},

        {"OWS-30003" ,"Necesita dataSource o dbUser y dbConnection"},

        {"OWS-30004" ,"No se puede especificar el puerto wsif ni los argumentos de enlace espec\u00edficos, como el nombre de puerto {0} y el nombre de enlace {1}"},

        {"OWS-30005" ,"No se pueden especificar varias versiones de soap y argumentos espec\u00edficos de puerto como {0}, {1} y {2}"},

        {"OWS-30006" ,"Excepci\u00f3n de validaci\u00f3n desconocida."},

        {"OWS-30007" ,"S\u00f3lo se permite una incidencia de una etiqueta proxy para un comando.."},

        {"OWS-30008" ,"El valor no es v\u00e1lido para el argumento {0}: \"{1}\""},

        {"OWS-30009" ,"Argumentos Opcionales"},

        {"OWS-30010" ,"Se debe proporcionar dbUser/dbConnection o dataSource para el enlace de base de datos WSIF"},

        {"OWS-30011" ,"Es necesario especificar \"{0}\" o \"{1}\" con el comando WSA \"jmsAssemble\" o con una tarea ant."},

        {"OWS-30012" ,"Se ha proporcionado una direcci\u00f3n URL no v\u00e1lida para {0} : {1}"},

        {"OWS-30013" ,"El nombre del servlet {0} no existe en web.xml."},

        {"OWS-30014" ,"Ignorando {0} en etiqueta de puerto."},

        {"OWS-30015" ,"Prefijo de espacio de nombres no reconocido: {0}"},

        {"OWS-30016" ,"La tarea {0} no soporta <portType> como un elemento secundario."},

        {"OWS-30017" ,"El m\u00e9todo de exposici\u00f3n de la clase interna no est\u00e1 soportado: {0}"},

        {"OWS-30018" ,"Recibido"},

        {"OWS-30019" ,"Error al analizar: {0}"},

        {"OWS-30020" ,"La clase debe estar en el paquete: {0}"},

        {"OWS-30021" ,"El nombre Jndi no debe ser nulo para el puerto WSIF Ejb."},

        {"OWS-30022" ,"Comando no soportado ''{0}''"},

        {"OWS-30023" ,"No se ha encontrado el archivo wsa.jar. Esto puede deberse a que no se ha definido la variable de entorno \"{0}\" o la propiedad ant necesaria."},

        {"OWS-30024" ,"Error al obtener manifiesto de wsa.jar: "},

        {"OWS-30025" ,"El nombre de clase no debe ser nulo para el puerto WSIF Ejb."},

        {"OWS-30026" ,"La tarea {0} no soporta <port> y <portType> como elementos secundarios directos a la vez. Debe convertir la etiqueta <port> en un secundario de la etiqueta <portType>o eliminar la  etiqueta <portType>."},

        {"OWS-30027" ,"Error al compilar las clases de ejb wrapper."},

        {"OWS-30028" ,"No puede tener m\u00e1s de un indicador wsif"},

        {"OWS-30029" ,"El argumento {0} debe tener un valor de verdadero o falso"},

        {"OWS-30030" ,"S\u00f3lo se permite un esquema"},

        {"OWS-30031" ,"La tarea {0} no soporta <port> como un elemento secundario"},

        {"OWS-30032" ,"Se debe proporcionar el nombre Jndi de EJB para el enlace WSIF EJB"},

        {"OWS-30033" ,"Fallo al validar WSDL. {0}"},

        {"OWS-30034" ,"Valores Posibles: "},

        {"OWS-30035" ,"Valor no v\u00e1lido para el argumento \"{0}\"."},

        {"OWS-30036" ,"WSDL no v\u00e1lido: {0}"},

        {"OWS-30037" ,"No se han encontrado m\u00e9todos anotados, todos los m\u00e9todos p\u00fablicos no est\u00e1ticos y no finales se han expuesto como una operaci\u00f3n WSDL."},

        {"OWS-30038" ,"Intentando volver a compilar con una l\u00ednea de comandos m\u00e1s corta."},

        {"OWS-30039" ,"Se ha encontrado una excepci\u00f3n durante la compilaci\u00f3n (aseg\u00farese de que ''javac'' est\u00e1 en la ruta de acceso): {0}."},

        {"OWS-30040" ,"El archivo / directorio especificado {0} no existe."},

        {"OWS-30041" ,"No se puede especificar {0} como una opci\u00f3n para una tarea y tambi\u00e9n tener una etiqueta <portType>."},

        {"OWS-30042" ,"La etiqueta <portType> debe tener una etiqueta <port> secundaria que especifique una URI si existen varios puertos."},

        {"OWS-30043" ,"El formato del mensaje codificado de documento no est\u00e1 soportado."},

        {"OWS-30044" ,"Cadena vac\u00eda inesperada en la posici\u00f3n de argumento {0}"},

        {"OWS-30045" ,"Se debe proporcionar un nombre de clase de implantaci\u00f3n para enlaces WSIF"},

        {"OWS-30046" ,"El classpath de usuario es {0}"},

        {"OWS-30047" ,"Error al crear puerto ejb."},

        {"OWS-30048" ,"Las opciones \"{0}\" y \"{1}\" no pueden apuntar al mismo directorio."},

        {"OWS-30049" ,"No se puede especificar una etiqueta <port> si la versi\u00f3n de soap es  '1.1.1.2'. Utilice una versi\u00f3n de soap \u00fanica o especifique una versi\u00f3n de soap para cada <port>."},

        {"OWS-30050" ,"No se pueden especificar varias versiones de soap en una etiqueta <port>."},

        {"OWS-30051" ,"El comando Compile es {0}"},

        {"OWS-30052" ,"Error interno: No se ha encontrado el nombre del argumento necesario ''{0}''"},

        {"OWS-30053" ,"Se ha especificado un nombre de archivo no v\u00e1lido, \"{0}\", para \"{1}\". Se debe especificar un archivo, no un directorio."},

        {"OWS-30054" ,"Se ha ignorado el argumento \"{0}\" porque s\u00f3lo se utiliza cuando se especifica el argumento \"{1}\""},

        {"OWS-30055" ,"Se ha encontrado el nombre de puerto duplicado \"{0}\". Cambie los nombres de todos los puertos a valores \u00fanicos."},

        {"OWS-30056" ,"No se ha encontrado el archivo Java: {0}"},

        {"OWS-30057" ,"Wsdl contiene una mezcla de documentos y estilos rpc, ser\u00e1 necesario modificar el wsdl generado para que funcione correctamente."},

        {"OWS-30058" ,"Si se especifican varios puertos, cada uno debe tener un nombre."},

        {"OWS-30059" ,"Se debe proporcionar el nombre Jndi de EJB y el nombre de clase para los enlaces WSIF EJB."},

        {"OWS-30060" ,"Se debe definir el timeout para el \u00e1mbito de la sesi\u00f3n solamente."},

        {"OWS-30061" ,"El argumento \"{0}\" debe apuntar a un directorio y el valor \"{1}\" que especifica dicho argumento ya existe como archivo."},

        {"OWS-30062" ,"El archivo especificado [{0}] no es un archivo v\u00e1lido."},

        {"OWS-30063" ,"Error de validaci\u00f3n: {0}"},

        {"OWS-30064" ,"Se debe especificar un valor para {0}"},

        {"OWS-30065" ,"El nombre de clase no debe ser nulo para el puerto Java WSIF."},

        {"OWS-30066" ,"Error: {0}"},

        {"OWS-30067" ,"Se necesitan sendQueueLocation y sendConnectionFactoryLocation para transporte jms."},

        {"OWS-30068" ,"No se puede especificar el argumento {0} varias veces"},

        {"OWS-30069" ,"Argumento desconocido: {0}"},

        {"OWS-30070" ,"Uso:"},

        {"OWS-30071" ,"Excepci\u00f3n durante la compilaci\u00f3n."},

        {"OWS-30072" ,"Argumentos necesarios"},

        {"OWS-30073" ,"No se ha reconocido la etiqueta \"{2}\" declarada en \"{1}\" de la clase \"{3}\" y en la posici\u00f3n \"{0}\", por lo que se ignorar\u00e1."},

        {"OWS-30074" ,"No se puede exponer el m\u00e9todo est\u00e1tico [{0}] como una operaci\u00f3n de servicio Web."},

        {"OWS-30075" ,"Los m\u00e9todos sobrecargados no est\u00e1n soportados. M\u00e9todo incorrecto: {0}"},

        {"OWS-30076" ,"Fallo al copiar el recurso: {0}"},

        {"OWS-30077" ,"Excepci\u00f3n de validaci\u00f3n WSDL obtenida: {0}"},

        {"OWS-30078" ,"No se puede tener una etiqueta proxy y un argumento {0} al mismo tiempo."},

        {"OWS-30079" ,"Se ha encontrado el nombre del enlace \"{0}\" duplicado. Cambie todos los todos los nombres de enlaces a valores \u00fanicos."},

        {"OWS-30080" ,"Se necesita replyToQueueLocation y replyToConnectionFactoryLocation para transporte jms."},

        {"OWS-30081" ,"El comando {0} no soporta la etiqueta proxy."},

        {"OWS-30082" ,"Se debe especificar el argumento ddFileName cuando genQos es igual a verdadero"},

        {"OWS-30083" ,"Si se ha definido el timeout, la sesi\u00f3n no puede ser falsa"},

        {"OWS-30084" ,"Si se ha definido callScope, la sesi\u00f3n no puede ser verdadera"},

        {"OWS-30085" ,"Si se ha definido callScope, no se puede definir el timeout"},

        {"OWS-30086" ,"Se ha ignorado el argumento recuperable porque la sesi\u00f3n es falsa"},

        {"OWS-30087" ,"Error al generar el proxy: {0}"},

        {"OWS-30088" ,"initParam no v\u00e1lido: {0}. El nombre y el valor est\u00e1n delimitados por \"{1}\""},

        {"OWS-30089" ,"Se necesita SOAPMessageHandler.name: {0}"},

        {"OWS-30090" ,"Se necesita SOAPMessageHandler.className: {0}"},

        {"OWS-30091" ,"No se reconoce la etiqueta \"{0}\" del campo \"{1}\". Se ignorar\u00e1 durante el an\u00e1lisis y extracci\u00f3n de anotaciones de metadatos"},

        {"OWS-30092" ,"No se ha podido cargar la clase de implantaci\u00f3n {0}, verifique que la classpath es correcto."},

        {"OWS-30093" ,"El wsdl \"{0}\" contiene varios elementos de servicio y no se ha especificado ning\u00fan valor para serviceName. Se procesar\u00e1 el servicio con el nombre \"{1}\"."},

        {"OWS-30094" ,"Definiendo por defecto el nombre del paquete en {0}"},

        {"OWS-30095" ,"Se ha encontrado el car\u00e1cter no v\u00e1lido \"{0}\" en el valor de opci\u00f3n \"{1}\": {2}"},

        {"OWS-30096" ,"Error al copiar la dependencia \"{0}\" en \"{1}\": {2}"},

        {"OWS-30097" ,"No se puede generar contexto significativo para el archivo war \"{0}\", ignore esta entrada"},

        {"OWS-30098" ,"Se han encontrado varios archivos WAR en el directorio de almacenamiento de zona intermedia de ear: {0}. Generar contexto basado en cada nombre de archivo WAR."},

        {"OWS-30099" ,"No se ha encontrado el elemento de <service> en WSDL."},

        {"OWS-30100" ,"El archivo {0} no existe."},

        {"OWS-30101" ,"No se ha encontrado el servicio con URI de {0} en web.xml u oracle-webservices.xml"},

        {"OWS-30102" ,"Nombre de archivo de origen Java no v\u00e1lido: \"{0}\" especificado para \"{1}\". Un archivo de origen Java debe tener la extensi\u00f3n \".java\"."},

        {"OWS-30103" ,"Copie el archivo tools.jar (del directorio <java_home>/lib) en el directorio webservices/lib y vuelva a intentarlo"},

        {"OWS-30104" ,"Error: El archivo de configuraci\u00f3n xml contiene elementos vac\u00edos o incorrectos."},

        {"OWS-30105" ,"Argumentos insuficientes"},

        {"OWS-30106" ,"No se ha encontrado ning\u00fan archivo con el nombre 'config.xml' en el directorio de ejecuci\u00f3n"},

        {"OWS-30107" ,"{0} no existe."},

        {"OWS-30108" ,"Error interno: No se ha encontrado exactamente una etiqueta modes en el archivo de configuraci\u00f3n {0}"},

        {"OWS-30109" ,"Error interno: No se ha encontrado exactamente una etiqueta options en el archivo de configuraci\u00f3n {0}"},

        {"OWS-30110" ,"Error interno: No se ha podido cargar el archivo de configuraci\u00f3n de la l\u00ednea de comandos {0}"},

        {"OWS-30111" ,"Error interno al analizar el archivo de configuraci\u00f3n de la l\u00ednea de comandos {0}"},

        {"OWS-30112" ,"Error interno: El valor por defecto no est\u00e1 en la enumeraci\u00f3n especificada: {0}"},

        {"OWS-30113" ,"Error interno: La opci\u00f3n \"{0}\" a la que hace referencia el modo \"{1}\" no existe"},

        {"OWS-30114" ,"Advertencia: Configuraci\u00f3n con estado {0} no v\u00e1lida"},

        {"OWS-30115" ,"La opci\u00f3n \"{0}\" es anticuada. En su lugar, utilice la ubicaci\u00f3n de la opci\u00f3n \"{0}\""},

        {"OWS-30116" ,"Ignorando direcci\u00f3n URL de punto final {0} no v\u00e1lida"},

        {"OWS-30117" ,"Abortando comando {0}"},

        {"OWS-30118" ,"Generando envoltorio para la interfaz \"{0}\" ----> {1}"},

        {"OWS-30119" ,"No se ha encontrado la clase de interfaz {0}."},

        {"OWS-30120" ,"Fallo al compilar."},

        {"OWS-30121" ,"Valor por Defecto: "},

        {"OWS-30122" ,"Excepci\u00f3n de E/S al generar clases de wrapper. {0}"},

        {"OWS-30123" ,"Excepci\u00f3n al generar clases wrapper. {0}"},

        {"OWS-30124" ,"No se han especificado los directorios de entrada o de salida. {0}"},

        {"OWS-30125" ,"dataBinding=false no est\u00e1 soportado con servicios Web RPC-Encoded."},

        {"OWS-30126" ,"No se ha encontrado la definici\u00f3n de servicio en WSDL."},

        {"OWS-30127" ,"Error: No se ha podido cargar la clase: {0}"},

        {"OWS-30128" ,"No se puede procesar WSDL de resumen, agregue los elementos <binding> y <service> a WSDL."},

        {"OWS-30129" ,"Se ha especificado un valor de URI relativa no v\u00e1lido, \"{0}\", para la opci\u00f3n \"{1}\"."},

        {"OWS-30130" ,"El valor de la opci\u00f3n [{1}]:\"{0}\" debe ser relativo, no absoluto."},

        {"OWS-30131" ,"El puerto no soportado con el nombre {0} se ha eliminado del wsdl generado."},

        {"OWS-30132" ,"El servicio con el nombre {0} se ha eliminado del wsdl empaquetado."},

        {"OWS-30133" ,"Los serializadores personalizados no est\u00e1n soportados en los enlaces de wsif, s\u00f3lo los enlaces de soap utilizar\u00e1n los serializadores personalizados especificados."},

        {"OWS-30134" ,"Puesto que la clase {0} tiene anotaciones JSR-181, no se pueden especificar varios puertos o tipos de puerto en la tarea ant. S\u00f3lo se procesar\u00e1 la primera instancia."},

        {"OWS-30135" ,"Puesto que la clase {0} tiene anotaciones JSR-181, no se pueden especificar los manejadores en la tarea ant. Los manejadores se pueden especificar en la clase mediante las anotaciones @SOAPMessageHandler o @HandlerChain."},

        {"OWS-30136" ,"Puesto que la clase {0} tiene anotaciones JSR-181, no se puede utilizar la etiqueta proxy embebida. Utilice la etiqueta genProxy para generar un proxy para las clases anotadas."},

        {"OWS-30137" ,"Comprobando capacidades de anotaciones JSR-181 en JVM actual..."},

        {"OWS-30138" ,"No se ha encontrado ninguna capacidad de anotaciones JSR-181 en JVM actual. No se procesar\u00e1n las anotaciones, si las hay."},

        {"OWS-30139" ,"Se han encontrado capacidades de anotaciones JSR-181. Comprobando el procesador de anotaciones JSR-181..."},

        {"OWS-30140" ,"No se ha encontrado ning\u00fan procesador de anotaciones JSR-181. Se ignorar\u00e1 cualquier anotaci\u00f3n JSR-181."},

        {"OWS-30141" ,"Se ha encontrado el procesador de anotaciones JSR-181. Se procesar\u00e1n las anotaciones JSR-181 (si las hay)"},

        {"OWS-30142" ,"No se han encontrado anotaciones JSR-181 en la clase {0} especificada"},

        {"OWS-30143" ,"Se han encontrado anotaciones JSR-181 en {0}. Nota: Puede que se ignoren los datos de los archivos de asignaci\u00f3n (si se han proporcionado)."},

        {"OWS-30144" ,"Verificando la clase de implantaci\u00f3n {0}"},

        {"OWS-30145" ,"Se ha especificado una propiedad wsdlLocation. Se utilizar\u00e1 el archivo WSDL: {0}."},

        {"OWS-30146" ,"Clase de implantaci\u00f3n no v\u00e1lida: {0}"},

        {"OWS-30147" ,"No se han podido generar las clases de proxy sin un puerto soportado."},

        {"OWS-30148" ,"La opci\u00f3n \"{0}\" con un servicio Web RPC-Encoded no est\u00e1 soportada."},

        {"OWS-30149" ,"No se ha especificado ning\u00fan comando."},

        {"OWS-30150" ,"El nombre del directorio EAR no puede terminar en \".ear\": ''{0}''"},

        {"OWS-30151" ,"El archivo EAR no tiene la extensi\u00f3n \".ear\" necesaria: ''{0}''"},

        {"OWS-30152" ,"Comando no v\u00e1lido ''{0}''"},

        {"OWS-30153" ,"Faltan argumentos necesarios: {0}"},

        {"OWS-30154" ,"El comando ''{0}'' no soporta el argumento ''{1}''"},

        {"OWS-30155" ,"Valor no v\u00e1lido ''{0}'' para el argumento {1}. Los valores v\u00e1lidos son {2}"},

        {"OWS-30156" ,"Valor no v\u00e1lido ''{0}'' para el argumento {1}. Se debe especificar un n\u00famero entero del intervalo [{2},{3}]."},

        {"OWS-30157" ,"Valor no v\u00e1lido ''{0}'' para el argumento {1}. Se debe especificar un n\u00famero entero."},

        {"OWS-30158" ,"El comando {0} no soporta etiquetas de manejadores."},

        {"OWS-30159" ,"Faltan una o m\u00e1s de las opciones necesarias para corbaAssenble (appName, ear, war u output)"},

        {"OWS-30160" ,"Error al definir los par\u00e1metros de JMS: {0}"},

        {"OWS-30161" ,"La opci\u00f3n de enlace de datos {0} est\u00e1 anticuada en esta versi\u00f3n de WSA. No se puede utilizar con este modo."},

        {"OWS-30162" ,"No se ha encontrado el elemento asociado a xpath: {0}"},

        {"OWS-30163" ,"En wsdl:part - {0} - falta el atributo de tipo o elemento que se va a utilizar para la personalizaci\u00f3n basada en xpath {1}."},

        {"OWS-30164" ,"La operaci\u00f3n {0} no es v\u00e1lida para su uso en los servicios Web de estilo wrapper. Es posible que la interfaz resultante no sea v\u00e1lida seg\u00fan la especificaci\u00f3n JAX-WS."},

        {"OWS-30165" ,"No se ha encontrado el tipo de esquema {0}"},

        {"OWS-30166" ,"Para el enlace RPC/Literal, la parte del mensaje [{0}] debe tener una atributo de tipo, en lugar de un atributo de elemento."},

        {"OWS-30167" ,"El modo ''{0}'' necesita la opci\u00f3n {1}={2}"},

        {"OWS-30168" ,"Se debe proporcionar schemaLocation al seleccionar el enlace de datos SDO."},

        {"OWS-30169" ,"Se ha ignorado la opci\u00f3n {0} al seleccionar el enlace de datos SDO. Siga el enfoque recomendado por SDO (Service DataObject Specification). "},

        {"OWS-30170" ,"Asumiendo el punto final de JAXWS por la presencia de una anotaci\u00f3n @WebService. Para forzar el uso del estilo de empaquetado JAX-RPC, utilice la opci\u00f3n -jaxRpcWithAnnotations. "},

        {"OWS-30172" ,"No se ha especificado schemaLocation, asumiendo esquemas embebidos de la ubicaci\u00f3n WSDL."},

        {"OWS-30171" ,"La clase de implantaci\u00f3n ''{0}'' debe especificar un valor no vac\u00edo para el atributo wsdlLocation en la anotaci\u00f3n @WebService si se especifica el argumento -wsdl."},

        {"OWS-30173" ,"La opci\u00f3n \"{0}\" no est\u00e1 soportada con el enlace de jaxws y se ignorar\u00e1. Consulte la especificaci\u00f3n JAX-WS para obtener la anotaci\u00f3n que reemplaza esta opci\u00f3n."},

        {"OWS-30174" ,"El fallo {0} no hace referencia a un elemento wsdl:part con el atributo \"element\". Esto es una violaci\u00f3n de R2205 de WS-I Basic Profile."},

        {"OWS-30176" ,"Iniciando Validaci\u00f3n de Punto Final de JAX-WS."},

        {"OWS-30177" ,"Validaci\u00f3n de JAX-WS terminada."},

        {"OWS-30178" ,"Validando {0} ahora."},

        {"OWS-30179" ,"Copiando todas las clases de la ruta de acceso de entrada en WEB-INF/classes."},

        {"OWS-30180" ,"Generando descriptor web.xml en META-INF."},

        {"OWS-30181" ,"Generando descriptores del servicio Web (oracle-webservices.xml y webservices.xml) en META-INF."},

        {"OWS-30182" ,"La classpath que se va a utilizar para la validaci\u00f3n es: {0}."},

        {"OWS-30183" ,"La validaci\u00f3n de {0} ha terminado."},

        {"OWS-30184" ,"Generando {0}."},

        {"OWS-30185" ,"Ensamblaje Terminado."},

        {"OWS-30186" ,"Se Inicia el Ensamblaje."},

        {"OWS-30187" ,"No se ha encontrado el archivo wsdl especificado \"{0}\" con el comando jaxwsAssemble por lo que wsdl se generar\u00e1 y empaquetar\u00e1 en war si la opci\u00f3n metadatacomplete est\u00e1 definida en \"true\"."},

        {"OWS-30188","Fallo al copiar el documento oracle-webservices.xml proporcionado en la aplicaci\u00f3n generada con el error: "},
        {"OWS-30223","Fallos al copiar las opciones de WSA para desplegar descriptores con el error: "},
        {"OWS-30189","Fallo al copiar el archivo con el error: "},
        { "OWS-30190","Uno o m\u00e1s puntos finales no es v\u00e1lido. Fallo de la validaci\u00f3n."},
        { "OWS-30191","Fallo al cargar la clase: {0}" },
        { "OWS-30192", "Se ha producido un error al comprimir un archivo: " },
        { "OWS-30193", "Se ha producido un error de E/S" },
        { "OWS-30194", "No se ha encontrado un archivo necesario: " },
        { "OWS-30220", "Error al generar web.xml: " },
        { "OWS-30196", "Error al generar WSDL: " },
        { "OWS-30197", "Error al validar el punto final de JAXWS: " },
        { "OWS-30221", "Error al serializar los descriptores del servicio Web para el contexto del directorio WAR: " },
        { "OWS-30175", "Deber\u00e1 asegurarse de la existencia de @SDODataBinding.schemaLocation o @SchemaLocation en la clase/origen del punto final para utilizar genWSDL con el enlace de datos sdo. De lo contrario, se ignorar\u00e1 el enlace de datos sdo" },
        {"OWS-30200" ,"Error al crear el modelo de WSDL \"{0}\": "},
        {"OWS-30201" ,"El formato de mensaje \"codificado\" con el enlace de JAXWS no est\u00e1 soportado. Utilice un enlace \"literal\" en su lugar."},
        {"OWS-30202" ,"WSDL contiene la operaci\u00f3n con el nombre \"{0}\" (el primer car\u00e1cter no sensible a may\u00fasculas/min\u00fasculas) que es una palabra reservada de JAVA y se reemplazar\u00e1 por \"{1}\". El usuario puede cambiar el nombre de m\u00e9todo con la personalizaci\u00f3n de JAXWS."},
        {"OWS-30203" ,"La opci\u00f3n \"{0}\" s\u00f3lo est\u00e1 soportada cuando se utiliza el enlace de datos \"jaxb20\" y se ignorar\u00e1 para otros enlaces de datos."},
        {"OWS-30199" ,"No se ha encontrado el archivo de cat\u00e1logo proporcionado \"{0}\" o la direcci\u00f3n URL no es v\u00e1lida."},
        {"OWS-30204" ,"Error al analizar el archivo de enlace externo \"{0}\": {1}"},
        {"OWS-30205" ,"Para la generaci\u00f3n del servicio as\u00edncrono s\u00f3lo se puede especificar un tipo de puerto como la interfaz as\u00edncrona."},
        {"OWS-30206" ,"Para la generaci\u00f3n de servicio as\u00edncrono se debe especificar un enlace de tipo de puerto de devoluci\u00f3n de llamada mediante la opci\u00f3n callbackBinding."},
        {"OWS-30207" ,"En un par de operaciones de solicitud y respuesta, ambas deben ser operaciones unidireccionales en wsdl. La operaci\u00f3n con nombre \"{0}\" en el tipo de puerto \"{1}\" no es unidireccional."},
        {"OWS-30208" ,"Las operaciones \"{0}\" no est\u00e1n presentes en el tipo de puerto \"{1}\". Verifique los nombres de la operaci\u00f3n de solicitud y el tipo de puerto."},
        {"OWS-30210" ,"La operaci\u00f3n de respuesta asignada \"{0}\" s\u00f3lo puede tener un par\u00e1metro."},
        {"OWS-30211" ,"No se ha podido enlazar \"{0}\" en la parte del mensaje \"{1}\" a un tipo Java. Si se utiliza el estilo doc/lit, la parte del mensaje debe hacer referencia al elemento de esquema global."},
        {"OWS-30212" ,"El c\u00f3digo generado asumir\u00e1 que el servicio est\u00e1 ubicado con el cliente como una direcci\u00f3n URL de ubicaci\u00f3n de punto final de servicio en WSDL que apunta a \"localhost\""},
           {"OWS-30213" ,"No se ha encontrado el archivo wsa.jar"},
        { "OWS-30214","La eliminaci\u00f3n ha generado web.xml porque s\u00f3lo contiene informaci\u00f3n ya incluida en las anotaciones. Utilice la opci\u00f3n -metadataComplete para retener este descriptor."},
        {"OWS-30215","La eliminaci\u00f3n ha generado wsdl porque se reproducir\u00e1 de forma din\u00e1mica en tiempo de ejecuci\u00f3n. Utilice la opci\u00f3n -metadataComplete para retener este documento o proporcione su propio wsdl con la opci\u00f3n -wsdl."},
        {"OWS-30216","La eliminaci\u00f3n ha generado oracle-webservices.xml porque s\u00f3lo contiene informaci\u00f3n ya incluida en las anotaciones. Utilice la opci\u00f3n -metadataComplete para retener este descriptor."},
        {"OWS-30217","Fallo al identificar el WSDL de wsdlLocation \"{0}\" especificado en el archivo de enlace externo. Para aplicar la declaraci\u00f3n de enlace externo, corregir el atributo \"wsdlLocation\" en el elemento ra\u00edz \"jaxws:binding\" es obligatorio identificar el WSDL"},
        {"OWS-30218","\"{0}\" en la etiqueta <port> no es una opci\u00f3n v\u00e1lida para el comando \"{1}\""},
        {"OWS-30219","\"{0}\" en la etiqueta <portType> no es una opci\u00f3n v\u00e1lida para el comando \"{1}\""},
       {"OWS-30222","El archivo de asignaci\u00f3n proporcionado tiene varias asignaciones SEI y hay varios puertos asociados al SEI \"{0}\" especificado, que pueden causar problemas en tiempo de ejecuci\u00f3n. Para evitarlo, elimine varias asignaciones SEI del archivo de asignaci\u00f3n."},

       {"OWS-30224","No se han encontrado clases de implantaci\u00f3n de servicios Web en {0}"},

       {"OWS-30225","Falta el wsdl \"{0}\" proporcionado por el usuario copiado en el directorio \"WEB-INF/wsdl\" en el archivo war como elemento wsdlLocation o est\u00e1 vac\u00edo en la anotaci\u00f3n de la clase de punto final de servicio Web"},

     {"OWS-30226","Se ha producido una excepci\u00f3n, por lo que no se ha podido incluir {0} en el classpath."},

     {"OWS-30227","Ubicaci\u00f3n de JAR de WSA: {0}"},
     {"OWS-30228","Fallo al determinar la ruta de acceso de JAR de WSA a partir de una classpath determinada de la definici\u00f3n de tarea de ANT de WSA. Se intentar\u00e1 utilizar la variable de entorno COMMON_COMPONENTS_HOME para obtener la ruta de acceso de JAR de WSA."},


    };  
    /**
     * Returns the static CONTENTS array itself rather than a copy. Every call, and every instance
     * of this bundle, therefore sees the same row objects, so changes made to the returned array
     * would change the table for all of them.
     */
    protected Object[][] getContents() {
        return CONTENTS;
    }
}
