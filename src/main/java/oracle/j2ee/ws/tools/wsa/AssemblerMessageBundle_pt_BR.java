/*
 * Supplies Brazilian Portuguese text for messages about commands, arguments, WSDL handling,
 * compilation and packaging. The text is held as a table of rows, and each row pairs an
 * "OWS-300xx" key string with a message pattern. The table is a static array built once when the
 * class is initialized. getContents returns that one array to its caller, so every instance and
 * every call share the same rows. Besides the table and that accessor, the class declares nothing
 * of its own, so any lookup of a key or filling-in of a pattern is done by code outside it.
 */
package oracle.j2ee.ws.tools.wsa;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;

public class AssemblerMessageBundle_pt_BR extends BaseMessageBundle implements AssemblerMessageID {

  /**
   * Each inner array after the first holds exactly two strings: the key first, then the text. The
   * array reference is final, but the rows are ordinary arrays, so a change to any element is seen
   * by every reader of this shared table. Keys are not in numeric order. For example, OWS-30172
   * sits before OWS-30171, and OWS-30223 sits between OWS-30188 and OWS-30189. A new key therefore
   * has to be checked against the whole table, not just its neighbours, to keep it unique.
   */
  static final Object[][] CONTENTS = {
      OJDL_MARKER_CONTENTS, {
          "OWS-30001",
          "onde o comando pode ser um dos seguintes: {0}"
      }, {
          "OWS-30002",
          "java -jar wsa.jar -<comando> -debug -help"}, {
          "OWS-30003",
          "Requer Origem de dados, ou dbUser e dbConnection"}, {
          "OWS-30004",
          "N\u00E3o \u00E9 poss\u00EDvel especificar porta wsif e argumentos espec\u00EDficos de bind, como nome de porta {0} e nome de bind {1}"}, {
          "OWS-30005",
          "N\u00E3o \u00E9 poss\u00EDvel especificar v\u00E1rias vers\u00F5es de soap e argumentos de porta espec\u00EDficos como {0}, {1} e {2}"}, {
          "OWS-30006",
          "Exce\u00E7\u00E3o de valida\u00E7\u00E3o desconhecida."}, {
          "OWS-30007",
          "Apenas uma \u00FAnica ocorr\u00EAncia de tag de proxy \u00E9 permitida para um comando."}, {
          "OWS-30008",
          "Valor inv\u00E1lido para o argumento {0}: \"{1}\""}, {
          "OWS-30009",
          "Argumentos(s) Opcionais"}, {
          "OWS-30010",
          "dbUser/dbConnection ou dataSource deve ser fornecido para Binding de Banco de Dados WSIF"}, {
          "OWS-30011",
          "Um de \"{0}\" ou \"{1}\" deve ser especificado com \"jmsAssemble\" comando WSA ou qualquer tarefa."}, {
          "OWS-30012",
          "URL inv\u00E1lido fornecido para {0} : {1}"}, {
          "OWS-30013",
          "O nome do servlet {0} n\u00E3o existe em web.xml."}, {
          "OWS-30014",
          "Ignorando {0} na tag port."}, {
          "OWS-30015",
          "Prefixo de namespace n\u00E3o reconhecido: {0}"}, {
          "OWS-30016",
          "A tarefa {0} n\u00E3o suporta <portType> como um elemento filho."}, {
          "OWS-30017",
          "M\u00E9todo de classe interna para exposi\u00E7\u00E3o n\u00E3o \u00E9 suportado: {0}"}, {
          "OWS-30018",
          "Recebido"}, {
          "OWS-30019",
          "Erro de parse: {0}"}, {
          "OWS-30020",
          "Classe deve estar no pacote: {0}"}, {
          "OWS-30021",
          "Nome Jndi n\u00E3o deve ser nulo para a Porta Ejb WSIF."}, {
          "OWS-30022",
          "Comando n\u00E3o suportado \"{0}\""}, {
          "OWS-30023",
          "Falha ao localizar o arquivo wsa.jar. Isso pode ter ocorrido porque a vari\u00E1vel do ambiente \"{0}\" ou a propriedade ant necess\u00E1ria n\u00E3o foi definida."}, {
          "OWS-30024",
          "Erro ao obter manifest de wsa.jar: "}, {
          "OWS-30025",
          "Nome da classe n\u00E3o deve ser nulo para a Porta Ejb WSIF."}, {
          "OWS-30026",
          "A tarefa {0} n\u00E3o suporta <port> e <portType> como elementos filhos diretos ao mesmo tempo. Voc\u00EA dever\u00E1 tornar a tag <port> filha da tag <portType> ou remover a tag <portType>."}, {
          "OWS-30027",
          "Erro ao compilar classes de encapsulador ejb."}, {
          "OWS-30028",
          "Voc\u00EA n\u00E3o pode ter mais de um flag wsif"}, {
          "OWS-30029",
          "O argumento {0} deve ter um valor de verdadeiro ou falso"}, {
          "OWS-30030",
          "S\u00F3 \u00E9 permitido um esquema"}, {
          "OWS-30031",
          "A tarefa {0} n\u00E3o suporta <port> como um elemento filho"}, {
          "OWS-30032",
          "Nome Jndi EJB deve ser fornecido para Binding EJB WSIF"}, {
          "OWS-30033",
          "Falha na valida\u00E7\u00E3o de WSDL. {0}"}, {
          "OWS-30034",
          "Valores Poss\u00EDveis: "}, {
          "OWS-30035",
          "Valor inv\u00E1lido para o argumento \"{0}\"."}, {
          "OWS-30036",
          "WSDL Inv\u00E1lido: {0}"}, {
          "OWS-30037",
          "N\u00E3o foram encontrados m\u00E9todos anotados; expondo todos os m\u00E9todos p\u00FAblicos, n\u00E3o finais e n\u00E3o est\u00E1ticos como uma opera\u00E7\u00E3o WSDL."}, {
          "OWS-30038",
          "Tentativa de nova compila\u00E7\u00E3o com linha de comandos mais curta."}, {
          "OWS-30039",
          "Exce\u00E7\u00E3o durante compila\u00E7\u00E3o (verifique se ''javac'' est\u00E1 no caminho): {0}."}, {
          "OWS-30040",
          "Arquivo/diret\u00F3rio {0} especificado n\u00E3o existe."}, {
          "OWS-30041",
          "N\u00E3o \u00E9 poss\u00EDvel especificar {0} como op\u00E7\u00E3o para uma tarefa e tamb\u00E9m ter uma tag <portType>."}, {
          "OWS-30042",
          "A tag <portType> deve ter uma tag filha <port> que especifique um uri se houver v\u00E1rias portas."}, {
          "OWS-30043",
          "Formato de mensagem do documento codificado n\u00E3o \u00E9 suportado."}, {
          "OWS-30044",
          "String vazia inesperada na posi\u00E7\u00E3o de argumento {0}"}, {
          "OWS-30045",
          "Nome da Classe de Implementa\u00E7\u00E3o deve ser fornecido para Bindings WSIF"}, {
          "OWS-30046",
          "Classpath do usu\u00E1rio \u00E9 {0}"}, {
          "OWS-30047",
          "Erro ao criar porta ejb."}, {
          "OWS-30048",
          "As op\u00E7\u00F5es \"{0}\" e \"{1}\" n\u00E3o podem apontar para o mesmo diret\u00F3rio."}, {
          "OWS-30049",
          "Uma tag <port> n\u00E3o pode ser especificada quando a vers\u00E3o do soap \u00E9 '1.1,1.2'. Utilize uma \u00FAnica vers\u00E3o do soap ou especifique uma vers\u00E3o do soap para cada tag <port>."}, {
          "OWS-30050",
          "N\u00E3o \u00E9 poss\u00EDvel especificar v\u00E1rias vers\u00F5es de soap em uma tag <port>."}, {
          "OWS-30051",
          "Comando de Compila\u00E7\u00E3o \u00E9/est\u00E1 {0}"}, {
          "OWS-30052",
          "Erro interno: Nome do argumento necess\u00E1rio n\u00E3o encontrado ''{0}''"}, {
          "OWS-30053",
          "Nome de arquivo inv\u00E1lido \"{0}\" foi especificado para a op\u00E7\u00E3o \"{1}\". Um arquivo, e n\u00E3o um diret\u00F3rio, deve ser especificado."}, {
          "OWS-30054",
          "O argumento \"{0}\" \u00E9 ignorado porque \u00E9 usado apenas quando o argumento \"{1}\" \u00E9 especificado"}, {
          "OWS-30055",
          "Nome de porta duplicado \"{0}\" n\u00E3o encontrado. Altere todos os nomes de portas para valores exclusivos."}, {
          "OWS-30056",
          "Arquivo Java n\u00E3o encontrado: {0}"}, {
          "OWS-30057",
          "O wsdl cont\u00E9m uma mistura de estilos de documento e rpc; o wsdl gerado dever\u00E1 ser modificado para funcionar corretamente."}, {
          "OWS-30058",
          "Cada porta deve ter um nome quando v\u00E1rias portas s\u00E3o especificadas."}, {
          "OWS-30059",
          "Nome Jndi EJB e Nome da Classe devem ser fornecidos para Binding EJB WSIF"}, {
          "OWS-30060",
          "Timeout s\u00F3 deve ser definido para o escopo da sess\u00E3o."}, {
          "OWS-30061",
          "O argumento \"{0}\" deve apontar para um diret\u00F3rio e valor \"{1}\" especificado por esse argumento j\u00E1 existe como um arquivo."}, {
          "OWS-30062",
          "O arquivo especificado [{0}] n\u00E3o \u00E9 um arquivo v\u00E1lido."}, {
          "OWS-30063",
          "Erro de valida\u00E7\u00E3o: {0}"}, {
          "OWS-30064",
          "\u00C9 necess\u00E1rio especificar um valor para {0}"}, {
          "OWS-30065",
          "Nome da classe n\u00E3o deve ser nulo para a Porta Java WSIF."}, {
          "OWS-30066",
          "Erro: {0}"}, {
          "OWS-30067",
          "sendQueueLocation e sendConnectionFactoryLocation s\u00E3o necess\u00E1rios para transporte de jms."}, {
          "OWS-30068",
          "O argumento {0} n\u00E3o tem permiss\u00E3o para ser especificado v\u00E1rias vezes"}, {
          "OWS-30069",
          "Argumento desconhecido: {0}"}, {
          "OWS-30070",
          "Uso:"}, {
          "OWS-30071",
          "Exce\u00E7\u00E3o durante compila\u00E7\u00E3o."}, {
          "OWS-30072",
          "Argumento(s) necess\u00E1rio(s)"}, {
          "OWS-30073",
          "N\u00E3o foi poss\u00edvel reconhecer a Tag \"{2}\" declarada em \"{1}\" da classe \"{3}\" na posi\u00E7\u00E3o \"{0}\" e ser\u00E1 ignorada."}, {
          "OWS-30074",
          "m\u00E9todo est\u00E1tico [{0}] n\u00E3o pode ser exposto como uma opera\u00E7\u00E3o de Web service."}, {
          "OWS-30075",
          "M\u00E9todos sobrecarregados n\u00E3o s\u00E3o suportados: M\u00E9todo com problema: {0}"}, {
          "OWS-30076",
          "Falha ao copiar recurso {0}"}, {
          "OWS-30077",
          "Exce\u00E7\u00E3o de valida\u00E7\u00E3o WSDL detectada: {0}"}, {
          "OWS-30078",
          "N\u00E3o \u00E9 poss\u00EDvel ter uma tag proxy e um argumento {0} ao mesmo tempo."}, {
          "OWS-30079",
          "Nome para binding \"{0}\" n\u00E3o encontrado. Altere todos os nomes para binding de modo a utilizar valores exclusivos."}, {
          "OWS-30080",
          "replyToQueueLocation e replyToConnectionFactoryLocation s\u00E3o necess\u00E1rios para transporte de jms."}, {
          "OWS-30081",
          "O comando {0} n\u00E3o suporta a tag proxy."}, {
          "OWS-30082",
          "O argumento ddFileName deve ser especificado quando genQos for verdadeiro"}, {
          "OWS-30083",
          "Quando o timeout est\u00E1 definido, a sess\u00E3o n\u00E3o pode ser falsa"}, {
          "OWS-30084",
          "Quando callScope est\u00E1 definido, a sess\u00E3o n\u00E3o pode ser verdadeira"}, {
          "OWS-30085",
          "Quando callScope est\u00E1 definido, o timeout n\u00E3o pode ser definido"}, {
          "OWS-30086",
          "Argumento recuper\u00E1vel ignorado porque a sess\u00E3o \u00E9 falsa"}, {
          "OWS-30087",
          "Erro ao gerar proxy: {0}"}, {
          "OWS-30088",
          "initParam inv\u00E1lido: {0}. Nome e valor delimitados por \"{1}\""}, {
          "OWS-30089",
          "\u00C9 necess\u00E1rio SOAPMessageHandler.name: {0}"}, {
          "OWS-30090",
          "\u00C9 necess\u00E1rio SOAPMessageHandler.className: {0}"}, {
          "OWS-30091",
          "A tag \"{0}\" do campo \"{1}\" n\u00E3o pode ser reconhecida. Ela ser\u00E1 ignorada ao fazer parse e extrair anota\u00E7\u00F5es de metadados"}, {
          "OWS-30092",
          "N\u00E3o foi poss\u00edvel carregar a classe de implementa\u00E7\u00E3o {0}; verifique se o classpath est\u00E1 correto"}, {
             "OWS-30093",
             "O wsdl \"{0}\" cont\u00E9m v\u00E1rios elementos de servi\u00E7o e o Nome do Servi\u00E7o n\u00E3o foi especificado, processando o servi\u00E7o com o nome \"{1}\"."}, {
             "OWS-30094",
             "Usando {0} como default do nome de pacote"}, {
             "OWS-30095",
        "Caractere inv\u00E1lido \"{0}\" encontrado no valor da op\u00E7\u00E3o \"{1}\": {2}"},
    {
    "OWS-30096",
    "Erro ao copiar depend\u00EAncia \"{0}\" para \"{1}\": {2}"}, {
        "OWS-30097",
        "N\u00E3o \u00E9 poss\u00EDvel gerar um contexto relevante para o arquivo war \"{0}\"; ignore esta entrada"}, {
        "OWS-30098",
        "V\u00E1rios arquivos WAR foram encontrados no diret\u00F3rio de teste ear: {0}. Gere o contexto com base em cada nome de arquivo WAR."}, {
        "OWS-30099",
        "Elemento <servi\u00E7o> n\u00E3o encontrado no WSDL."}, {
        "OWS-30100",
        "O arquivo {0} n\u00E3o existe."}, {
        "OWS-30101",
        "N\u00E3o \u00E9 poss\u00EDvel encontrar o servi\u00E7o com o uri de {0} em web.xml nem em oracle-webservices.xml"}, {
        "OWS-30102",
        "Nome de arquivo de origem Java inv\u00E1lido: \"{0}\" especificado para \"{1}\". Um arquivo de origem Java deve ter a extens\u00E3o \".java\"."}, {
        "OWS-30103",
        "Copie tools.jar (do diret\u00F3rio <java_home>/lib) para o diret\u00F3rio webservices/lib e tente novamente"}, {
        "OWS-30104",
        "Erro: O arquivo xml de configura\u00E7\u00E3o cont\u00E9m um elemento incorreto ou est\u00E1 vazio."}, {
        "OWS-30105",
        "Argumentos insuficientes"}, {
        "OWS-30106",
        "n\u00E3o foi encontrado um arquivo com o nome 'config.xml' no diret\u00F3rio"}, {
        "OWS-30107",
        "{0} n\u00E3o existe!"}, {
        "OWS-30108",
        "Erro interno: n\u00E3o foi poss\u00edvel encontrar exatamente uma tag de modos no arquivo de configura\u00E7\u00E3o {0}"}, {
        "OWS-30109",
        "Erro interno: n\u00E3o foi poss\u00edvel encontrar exatamente uma tag de op\u00E7\u00F5es no arquivo de configura\u00E7\u00E3o {0}"}, {
        "OWS-30110",
        "Erro interno: n\u00E3o foi poss\u00edvel carregar o arquivo de configura\u00E7\u00E3o {0} na linha de comandos"}, {
        "OWS-30111",
        "Erro interno ao fazer parse do arquivo de configura\u00E7\u00E3o {0} na linha de comandos"}, {
        "OWS-30112",
        "Erro interno: valor default n\u00E3o est\u00E1 na enumera\u00E7\u00E3o especificada: {0}"}, {
        "OWS-30113",
        "Erro Interno: A op\u00E7\u00E3o \"{0}\" referenciada pelo modo \"{1}\" n\u00E3o existe"}, {
        "OWS-30114",
        "Advert\u00EAncia: configura\u00E7\u00E3o stateful inv\u00E1lida {0}"}, {
        "OWS-30115",
        "A op\u00E7\u00E3o \"{0}\" est\u00E1 obsoleta. Use a op\u00E7\u00E3o \"{0}Location\""}, {
        "OWS-30116",
        "Ignorando o URL endpointAddress inv\u00E1lido {0}"}, {
        "OWS-30117",
        "Abortando o comando {0}"}, {
        "OWS-30118",
        "Gerando Encapsulador para a interface \"{0}\" ----> {1}"}, {
        "OWS-30119",
        "N\u00E3o foi poss\u00edvel encontrar a classe da interface {0}."}, {
        "OWS-30120",
        "Compila\u00E7\u00E3o falhou!!!"}, {
        "OWS-30121",
        "Valor Default: "}, {
        "OWS-30122",
        "Exce\u00E7\u00E3o de E/S ao gerar classes do compactador. {0}" }, {
        "OWS-30123",
        "Exce\u00E7\u00E3o ao gerar classes de compactador. {0}" }, {
        "OWS-30124",
        "Diret\u00F3rios de entrada ou sa\u00EDda n\u00E3o especificados! {0}" },
        
        {
         "OWS-30125",
         "dataBinding=false n\u00E3o \u00E9 suportado com webservices codificados por RPC."}, {
         "OWS-30126",
         "defini\u00E7\u00E3o de servi\u00E7o n\u00E3o encontrada em WSDL."}, {
         "OWS-30127",
         "Erro: N\u00E3o foi poss\u00EDvel carregar a classe: {0}"
         }, {
        "OWS-30128",
        "N\u00E3o \u00E9 poss\u00EDvel processar WSDL abstrato. Adicione os elementos <binding> e <service> ao WSDL."}, {
         "OWS-30129",
         "Um valor de uri relativo \"{0}\" especificado para a op\u00E7\u00E3o \"{1}\" n\u00E3o \u00E9 v\u00E1lido."}, {
        "OWS-30130",
        "O valor da op\u00E7\u00E3o [{1}]:\"{0}\" deve ser relativo, e n\u00E3o absoluto."}, {
        "OWS-30131",
        "A porta n\u00E3o suportada com o nome {0} foi removida do wsdl gerado."}, {
        "OWS-30132",
        "O servi\u00E7o com o nome {0} foi removido do pacote wsdl."}, {
        "OWS-30133",
        "Serializadores personalizados n\u00E3o s\u00E3o suportados em associa\u00E7\u00F5es de wsif. Somente associa\u00E7\u00F5es de soap usar\u00E3o os serializadores personalizados especificados."}, {
        "OWS-30134",
        "Como a classe {0} cont\u00E9m anota\u00E7\u00F5es de JSR-181, v\u00E1rias portas ou tipos de porta n\u00E3o podem ser especificadas na tarefa ant. Somente a primeira inst\u00E2ncia ser\u00E1 processada."}, {
        "OWS-30135",
        "Como a classe {0} cont\u00E9m anota\u00E7\u00F5es de JSR-18, os handlers n\u00E3o podem ser especificados na tarefa ant. Os handlers podem ser especificados na classe usando as anota\u00E7\u00F5es @SOAPMessageHandler ou @HandlerChain."}, {
        "OWS-30136",
        "Como a classe {0} cont\u00E9m anota\u00E7\u00F5es de JSR-181, a tag do proxy incorporada n\u00E3o pode ser usada. Use a tag genProxy para gerar um proxy para classes anotadas."},
        {
        "OWS-30137",
        "Verificando capacidades de Anota\u00E7\u00F5es de JSR-181 na JVM atual..."
        }, {
        "OWS-30138",
        "Nenhuma capacidade de Anota\u00E7\u00E3o de JSR-181 encontrada na JVM atual. As anota\u00E7\u00F5es, se presentes, n\u00E3o ser\u00E3o apresentadas."
        }, {
        "OWS-30139",
        "Foram encontradas capacidades de Anota\u00E7\u00F5es de JSR-181. Verificando Processador de Anota\u00E7\u00F5es de JSR-181..."
        }, {
        "OWS-30140",
        "Nenhum Processador de Anota\u00E7\u00F5es de JSR-181 encontrado. Qualquer Anota\u00E7\u00E3o de JSR-181 ser\u00E1 ignorada."
        }, {
        "OWS-30141",
        "Foi encontrado um processador de Anota\u00E7\u00F5es de JSR-181. As Anota\u00E7\u00F5es de JSR-181 (se houver) ser\u00E3o processadas."
        }, {
        "OWS-30142",
        "Nenhuma anota\u00E7\u00E3o de JSR-181 encontrada na classe especificada {0}"
        }, {
        "OWS-30143",
        "Foram encontradas anota\u00E7\u00F5es de JSR-181 em {0}. Observa\u00E7\u00E3o: Os dados nos arquivos de mapeamento (se fornecidos) poder\u00E3o ser ignorados."
        }, {
         "OWS-30144",
         "Verificando classe de implementa\u00E7\u00E3o {0}"
        }, {
         "OWS-30145",
         "Uma propriedade wsdlLocation foi especificada. O arquivo wsdl: {0} ser\u00E1 usado."
        }, {
         "OWS-30146",
         "Classe de implementa\u00E7\u00E3o inv\u00E1lida: {0}"
        }, {
         "OWS-30147",
         "N\u00E3o \u00E9 poss\u00EDvel gerar classes de proxy sem nenhuma porta suportada."
        }, {
         "OWS-30148",
         "A op\u00E7\u00E3o \"{0}\" com um web service codificado por rpc n\u00E3o \u00E9 suportada."
        }, {
        "OWS-30149",
        "Nenhum comando especificado."
        },

      {
         "OWS-30150",
        "O nome do diret\u00F3rio EAR n\u00E3o pode terminar com \".ear\": ''{0}''"
        },

      {
         "OWS-30151",
        "O arquivo EAR n\u00E3o tem a extens\u00E3o \".ear\" exigida: ''{0}''"
        },

      {
         "OWS-30152",
        "Comando inv\u00E1lido ''{0}''"
        },

      {
         "OWS-30153",
        "Argumento(s) necess\u00E1rio(s) n\u00E3o encontrado(s): {0}"
          },

      {
         "OWS-30154",
        "O comando ''{0}'' n\u00E3o suporta o argumento ''{1}''"
        },

      {
         "OWS-30155",
        "Valor ''{0}'' inv\u00E1lido para o argumento chamado {1}. Os valores v\u00E1lidos s\u00E3o {2}"
        },

      {
         "OWS-30156",
        "Valor ''{0}'' inv\u00E1lido para o argumento chamado {1}. Um n\u00FAmero inteiro entre [{2},{3}] deve ser especificado."
        },

      {
         "OWS-30157",
        "Valor ''{0}'' inv\u00E1lido para o argumento chamado {1}. Um n\u00FAmero inteiro deve ser especificado."
          },

      {
         "OWS-30158",
        "O comando {0} n\u00E3o suporta tags de handler."
          },

      {
         "OWS-30159",
        "Uma ou mais op\u00E7\u00F5es necess\u00E1rias n\u00E3o encontradas no corbaAssenble (appName,ear,war ou output)"
        },
        
        {
         "OWS-30160",
         "Erro ao definir par\u00E2metros JMS: {0}"
        },
        
        {
        "OWS-30161",
        "A op\u00E7\u00E3o databinding {0} est\u00E1 obsoleta nesta vers\u00E3o do WSA. Ela n\u00E3o pode ser usada com este modo."
        },
        
        {
        "OWS-30162",
        "N\u00E3o \u00E9 poss\u00EDvel localizar o elemento associado ao xpath: {0}"
        },
        
        {
        "OWS-30163",
        "O wsdl:part - {0} - \u00E9 um tipo ou atributo de elemento n\u00E3o encontrado que ser\u00E1 usado para a personaliza\u00E7\u00E3o baseada no xpath {1}."
        },
        
        {
         "OWS-30164",
         "A opera\u00E7\u00E3o {0} \u00E9 inv\u00E1lida para o uso em webservices do estilo encapsulador. A interface resultante pode n\u00E3o ser v\u00E1lida de acordo com a especifica\u00E7\u00E3o JAX-WS."
        },
        
        {
         "OWS-30165",
         "N\u00E3o \u00E9 poss\u00EDvel localizar o tipo do esquema {0}"
        },
        
        {
        "OWS-30166",
        "Na associa\u00E7\u00E3o RPC/Literal, a parte da mensagem [{0}] deve ter um atributo de tipo, em vez de um atributo de elemento."
        },
        
        {
        "OWS-30167",
        "O modo ''{0}'' requer a op\u00E7\u00E3o {1}={2}"
        
        },
        
        {
        "OWS-30168",
        "Voc\u00EA deve fornecer schemaLocation ao selecionar a associa\u00E7\u00E3o de dados SDO."
        },
        
        {
        "OWS-30169",
        "A op\u00E7\u00E3o {0} \u00E9 ignorada ao selecionar a associa\u00E7\u00E3o de dados SDO. Siga o m\u00E9todo recomendado SDO (Service DataObject Specification). "
        },
        
        {
        "OWS-30170",
        "Pressupondo o ponto final de JAXWS com base na presen\u00E7a de uma anota\u00E7\u00E3o @WebService. Para impor o uso do estilo de packaging  JAX-RPC, use a op\u00E7\u00E3o -jaxRpcWithAnnotations. "
        },
        
        {
         "OWS-30172",
         "N\u00E3o foi especificada schemaLocation, assumindo esquemas incorporados da localiza\u00E7\u00E3o do wsdl."
        },
        
        {
         "OWS-30171",
         "A classe de implementa\u00E7\u00E3o ''{0}'' dever\u00E1 especificar um valor n\u00E3o-vazio para o atributo wsdlLocation na anota\u00E7\u00E3o @WebService se o argumento -wsdl estiver especificado."
        },
        
        {
        "OWS-30173",
        "A op\u00E7\u00E3o \"{0}\" n\u00E3o \u00E9 suportada com bind de jaxws e ser\u00E1 ignorada. Consulte a especifica\u00E7\u00E3o JAX-WS para obter a anota\u00E7\u00E3o que substitui esta op\u00E7\u00E3o."
        },
        
        {
         "OWS-30174",
         "A falha: {0} n\u00E3o faz refer\u00EAncia a um elemento wsdl:part com o atributo \"element\". Essa \u00E9 uma viola\u00E7\u00E3o de R2205 do WS-I Basic Profile."
        },
        
        {
        "OWS-30176",
        "Iniciando a Valida\u00E7\u00E3o do Ponto Final de JAX-WS."
        },
        
        {
        "OWS-30177",
        "Valida\u00E7\u00E3o de JAX-WS conclu\u00EDda."
        },
        
        {
        "OWS-30178",
        "Validando agora {0}."
        },
        
        {
        "OWS-30179",
        "Copiando todas as classes no caminho de entrada para WEB-INF/classes."
        },
        
        {
        "OWS-30180",
        "Gerando o descritor web.xml no META-INF."
        },
        
        {
        "OWS-30181",
        "Gerando descritores do web service (oracle-webservices.xml e webservices.xml) no META-INF."
        },
        
        {
        "OWS-30182",
        "O classpath usado para valida\u00E7\u00E3o \u00E9: {0}."
        
        },
        
        {
        "OWS-30183",
        "Valida\u00E7\u00E3o de {0} conclu\u00EDda."
        },
        
        {
        "OWS-30184",
        "Gerando {0}."
        },
        
        {
        "OWS-30185",
        "Conclus\u00E3o da Montagem."
        },
        
        {
        "OWS-30186",
        "In\u00EDcio da Montagem."
        },
        
        {
        "OWS-30187",
        "N\u00E3o foi poss\u00EDvel encontrar o arquivo wsdl especificado \"{0}\" com o comando jaxwsAssemble; portanto, o wsdl ser\u00E1 gerado e empacotado no war se a op\u00E7\u00E3o  metadatacomplete estiver definida como \"true\"."
        },
        
        {
        "OWS-30188",
        "Falha ao copiar o documento do oracle-webservices.xml fornecido para a aplica\u00E7\u00E3o gerada, com o erro: "
        },
        
        {
        "OWS-30223",
        "Falha ao copiar as op\u00E7\u00F5es WSA para os descritores de implanta\u00E7\u00E3o, com o erro: "
        },
        
        {
        "OWS-30189",
        "Falha ao copiar o arquivo, com o erro: "
        },
        
        {
        "OWS-30190",
        "Um ou mias pontos finais inv\u00E1lidos. A valida\u00E7\u00E3o falhou."
        },
        
        {
        "OWS-30191",
        "Falha ao carregar a classe: {0}"
        
        },
        
        {
        "OWS-30192",
        "Ocorreu um erro ao compactar um arquivo: "
        },
        
        {
        "OWS-30193",
        "Ocorreu um erro de e/s"  
        },
        
        {
        "OWS-30194",
        "N\u00E3o foi encontrado um arquivo necess\u00E1rio: "
        
        },
        
        {
        "OWS-30220",
        "Erro ao gerar o web.xml: "
        },
        
        {
        "OWS-30196",
        "Erro ao gerar WSDL: "
        
        },
        
        {
        "OWS-30197",
        "Erro ao validar o ponto final JAXWS: "
        },
        
        {
        "OWS-30221",
        "Erro ao serializar descritores do webservice para o contexto do diret\u00F3rio WAR: "
        },
        
        {
        "OWS-30175",
        "Voc\u00EA deve se certificar da exist\u00EAncia de @SDODataBinding.schemaLocation ou @SchemaLocation na classe/origem do ponto final para usar genWSDL com associa\u00E7\u00E3o de dados sdo. Caso contr\u00E1rio, a associa\u00E7\u00E3o de dados sdo ser\u00E1 ignorada"
        },
        
        {
        "OWS-30200",
        "Erro ao criar modelo do wsdl \"{0}\": "
        },
        
        {
        "OWS-30201",
        "formato de mensagem 'encoded' n\u00E3o suportado com a associa\u00E7\u00E3o JAXWS. Use a associa\u00E7\u00E3o 'literal'."
        },
        
        {
        "OWS-30202"
        ,"O WSDL cont\u00E9m opera\u00E7\u00E3o com o nome \"{0}\" (o primeiro caractere n\u00E3o faz distin\u00E7\u00E3o entre mai\u00FAsculas e min\u00FAsculas) que \u00E9 uma palavra reservada JAVA e ser\u00E1 substitu\u00EDda por  \"{1}\". O usu\u00E1rio pode alterar o nome do m\u00E9todo usando a personaliza\u00E7\u00E3o JAXWS."
        },
        
        {
        "OWS-30203",
        "A op\u00E7\u00E3o \"{0}\" somente \u00E9 suportada quando o binding de dados \"jaxb20\" for usado e ser\u00E1 ignorada para outros bindings de dados."
        },
        
        {
        "OWS-30199",
        "N\u00E3o foi poss\u00EDvel encontrar o arquivo de cat\u00E1logo \"{0}\" fornecido ou seu URL \u00E9 inv\u00E1lido."
        },
        
        {
        "OWS-30204",
        "Erro ao fazer parse do arquivo de binding externo \"{0}\": {1}"
        },
        
        {
        "OWS-30205",
        "Para a gera\u00e7\u00e3o de servi\u00e7o ass\u00edncrona somente um tipo de porta pode ser especificado como a interface ass\u00edncrona."
        },
        
        {
        "OWS-30206",
        "Para a gera\u00e7\u00e3o de servi\u00e7o ass\u00edncrona, deve ser especificada uma vincula\u00e7\u00e3o para o tipo de porta de rechamada usando a op\u00e7\u00e3o  callbackBinding."
        },
        
        {
        "OWS-30207",
        "Em um par de opera\u00e7\u00f5es de solicita\u00e7\u00e3o e resposta, ambas devem ser opera\u00e7\u00f5es unidirecionais no wsdl. A opera\u00e7\u00e3o com o nome \"{0}\" no tipo de porta com o nome \"{1}\" n\u00e3o \u00e9 unidirecional."
        },
        
        {
        "OWS-30208",
        "As opera\u00e7\u00f5es \"{0}\" n\u00e3o est\u00e3o presentes no tipo de porta \"{1}\". Verifique os nomes da opera\u00e7\u00e3o de solicita\u00e7\u00e3o e o tipo de porta."
        },
        
        {
        "OWS-30210",
        "A opera\u00e7\u00e3o de resposta mapeada \"{0}\" s\u00f3 pode ter um par\u00e2metro."
        },
        
        {
        "OWS-30211",
        "N\u00E3o foi poss\u00edvel estabelecer liga\u00e7\u00e3o de \"{0}\" na parte da mensagem \"{1}\" com um tipo Java. Se o estilo doc/lit for usado, a parte da mensagem dever\u00e1 fazer refer\u00eancia ao elemento de esquema global."
        },
        
        {
        "OWS-30212",
        "O c\u00f3digo gerado pressup\u00f5e que o servi\u00e7o est\u00e1 co-localizado com o cliente quando o URL de localiza\u00e7\u00e3o de ponto final do servi\u00e7o no WSDL aponta para \"localhost\""
        },
        
        {
        "OWS-30213",
        "Falha ao localizar o arquivo wsa.jar"
        },
        
        {
        "OWS-30214",
        "Removendo o arquivo web.xml gerado porque ele cont\u00E9m somente informa\u00E7\u00F5es j\u00E1 presentes em anota\u00E7\u00F5es. Use a op\u00E7\u00E3o  -metadataComplete para reter esse descritor."
        },
        
        {
        "OWS-30215",
        "Removendo o wsdl gerado, porque ele ser\u00E1 reproduzido dinamicamente no runtime. Use a op\u00E7\u00E3o -metadataComplete para reter este documento ou forne\u00E7a seu pr\u00F3prio wsdl com a op\u00E7\u00E3o -wsdl."
        },
        
        {
        "OWS-30216",
        "Removendo o arquivo oracle-webservices.xml gerado porque ele cont\u00E9m somente informa\u00E7\u00F5es j\u00E1 presentes em anota\u00E7\u00F5es. Use a op\u00E7\u00E3o -metadataComplete para reter este descritor."
        },
        
        {
        "OWS-30217",
        "Falha ao identificar o WSDL em wsdlLocation \"{0}\" especificado no arquivo de bind externo. Para aplicar a declara\u00E7\u00E3o de bind externa, corrija o atributo \"wsdlLocation\" no elemento-raiz \"jaxws:binding\" \u00E9 obrigat\u00F3rio para identificar o WSDL"
        },
        
        {
        "OWS-30218",
        "\"{0}\" na tag <port> n\u00E3o \u00E9 uma op\u00E7\u00E3o v\u00E1lida para o comando \"{1}\""
        },
        
        {
        "OWS-30219",
        "\"{0}\" na tag <portType> n\u00E3o \u00E9 uma op\u00E7\u00E3o v\u00E1lida para o comando \"{1}\""
        },
        
        {
        "OWS-30222",
        "O arquivo de mapeamento fornecido tem v\u00e1rios mapeamentos SEI e h\u00e1 v\u00e1rias portas associadas ao SEI especificado \"{0}\", o que pode causar problemas no runtime. Para evitar isso, remova os diversos mapeamentos SEI do arquivo de mapeamento."
        },
        
        {
        "OWS-30224",
        "N\u00E3o foi poss\u00EDvel encontrar nenhuma classe de implementa\u00E7\u00E3o de webservices em {0}"
        },
        
        {
        "OWS-30225",
        "Foi copiado o wsdl \"{0}\" fornecido pelo usu\u00e1rio para o diret\u00f3rio \"WEB-INF/wsdl\", sob o archive war, pois o elemento wsdlLocation n\u00e3o foi encontrado ou est\u00e1 vazio na anota\u00e7\u00e3o da classe de ponto final do webservice"
        },
        
        {
        "OWS-30226",
        "Falha ao incluir {0} no classpath devido a uma exce\u00E7\u00E3o."
        },
        
        {
        "OWS-30227"
        ,"Localiza\u00E7\u00E3o JAR de WSA: {0}"
        },
        
        {
         "OWS-30228",
         "Falha ao determinar o caminho jar de WSA de um determinado classpath de defini\u00E7\u00E3o de tarefa de script ANT de WSA. A tentativa ser\u00E1 a de usar a vari\u00E1vel do ambiente COMMON_COMPONENTS_HOME para obter o caminho de um jar de wsa."
        }
  };

    /**
     * The texts use {n} placeholders, where n is an argument index rather than a position.
     * OWS-30073 puts {2} first, so under java.text.MessageFormat the arguments ("12", "campo",
     * "Tag1", "Classe1") give: a Tag "Tag1" declarada em "campo" da classe "Classe1" na posição
     * "12". In that syntax a doubled apostrophe yields one, so ''javac'' in OWS-30039 prints as
     * 'javac'. OWS-30115 uses {0} twice, and both places receive the same argument.
     */
    protected Object[][] getContents() {
      // Returns the static array itself rather than a copy, so every call yields the same object
      // and costs only a field read.
      return CONTENTS;
    }
}
