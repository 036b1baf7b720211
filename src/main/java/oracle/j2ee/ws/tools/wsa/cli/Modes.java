/*
 * Builds the catalogue of command-line modes from an XML element. Each "mode" element becomes a
 * Mode whose capability flags come from attributes set to "true". Its required and optional option
 * maps are filled by looking up each listed option name in the shared Options. Modes are stored
 * twice: under their exact name in a sorted map, and under a lowercased name, so getMode can fall
 * back to a case-insensitive lookup. The full Options must be supplied to the constructor, because
 * determineOptions resolves names against it while the modes are being read.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

/**
 *  Class containing all legal modes supported for the command-line
 *  <p>
 */
public class Modes {

  /**
   * getMode and getModeNames answer only from the modes read from XML, not from these constants.
   */
  public final static String GEN_PROXY = "genProxy";
  public final static String PRE_DEPLOY = "preDeploy";
  public final static String GEN_WSDL = "genWsdl";
  public final static String ASSEMBLE = "assemble";
  public final static String TOP_DOWN_ASSEMBLE = "topDownAssemble";
  public final static String GEN_INTERFACE = "genInterface";
  public final static String GEN_IMPL = "genImpl";
  public final static String HELP = "help";
  public final static String GEN_DDS = "genDDs";
  public final static String UPDATE_WSDL = "genQosWsdl";
  public final static String GEN_APPLICATION_XML = "genApplicationDescriptor";
  public final static String EJB_ASSEMBLE = "ejbAssemble";
  public final static String VALIDATE = "analyze";
  public final static String FETCH_WSDL = "fetchWsdl";
  public final static String JMS_ASSEMBLE = "jmsAssemble";
  public final static String PLSQL_ASSEMBLE = "plsqlAssemble";
  public final static String SQL_ASSEMBLE = "sqlAssemble";
  public final static String AQ_ASSEMBLE = "aqAssemble";
  public final static String DB_JAVA_ASSEMBLE = "dbJavaAssemble";
  public final static String GEN_VALUE_TYPE = "genValueTypes";
  public final static String CORBA_ASSEMBLE = "corbaAssemble";
  public final static String VERSION = "version";
  public final static String GEN_CONCRETE_WSDL = "genConcreteWsdl";
  public final static String GEN_ASYNC_CLIENT = "genAsyncClient";
  public final static String GEN_ASYNC_INTERFACES = "genAsyncInterfaces";
  public final static String GEN_ASYNC_SERVICE_SKELETON = "genAsyncServiceSkeleton";
  public final static String GEN_POJO_ASYNC_SERVICE = "genAsyncService";
  public final static String GEN_DEPLOYMENT_PLAN = "genDeploymentPlan";
  public final static String GEN_JAXWS_INTERFACE = "jaxwsGenInterface";  
  public final static String GEN_JAXWS_IMPL = "jaxwsGenImpl";
  public final static String GEN_JAXWS_PROXY = "jaxwsGenProxy";  
  public final static String JAXWS_ASSEMBLE = "jaxwsAssemble";
  public final static String GEN_JAXWS_VALUE_TYPE = "jaxwsGenValueTypes";  
  public final static String GEN_JAXWS_WSDL = "jaxwsGenWsdl";    
  public final static String JAXWS_EJB_ASSEMBLE = "jaxwsEjbAssemble";  
  public static final String[] ALL_MODES =
  { GEN_PROXY, GEN_WSDL, ASSEMBLE, TOP_DOWN_ASSEMBLE, GEN_INTERFACE, GEN_IMPL,
      HELP, GEN_DDS, UPDATE_WSDL, GEN_APPLICATION_XML, EJB_ASSEMBLE,
      VALIDATE, FETCH_WSDL, JMS_ASSEMBLE,
      GEN_VALUE_TYPE, CORBA_ASSEMBLE,VERSION, GEN_CONCRETE_WSDL, PLSQL_ASSEMBLE,
      SQL_ASSEMBLE, AQ_ASSEMBLE, DB_JAVA_ASSEMBLE, GEN_ASYNC_CLIENT,
      GEN_ASYNC_INTERFACES, GEN_ASYNC_SERVICE_SKELETON, GEN_POJO_ASYNC_SERVICE,
      GEN_JAXWS_INTERFACE, GEN_JAXWS_IMPL, GEN_JAXWS_PROXY, JAXWS_ASSEMBLE,
      GEN_JAXWS_VALUE_TYPE, GEN_JAXWS_WSDL, GEN_DEPLOYMENT_PLAN, JAXWS_EJB_ASSEMBLE,
      PRE_DEPLOY };

  /**
   * The map is ordered by Options.StringComparator, so getModeNames iterates mode names in that
   * comparator's order.
   */
  private Map<String, Mode> m_modes = new TreeMap<String, Mode>(new Options.StringComparator());
  //  same thing but with lowecased keys to do fast case-insensitive matches
  // when the mode contains exact same name is not found.
  private Map<String, Mode> m_modesLowerKey = new HashMap<String, Mode>();

  /*
   * need to know of all allowable options
   */
  private Options m_allOptions;

  /**
   * @param element
   * @param allOptions
   * @throws XSLException
   */
  public Modes(XMLElement element, Options allOptions) throws XSLException {
    m_allOptions = allOptions;
    // getElementsByTagName searches all descendants, so nested "mode" elements are picked up as
    // well as direct children.
    NodeList nl = element.getElementsByTagName("mode");

    for (int i = 0; i < nl.getLength(); i++) {
      XMLElement modeNode = (XMLElement) nl.item(i);
      String name = modeNode.valueOf("@name");
      // Description keys follow the pattern "mode-" plus the name, so mode "assemble" gets
      // "mode-assemble".
      String descriptionKey = "mode-" + name;
      Mode mode = new Mode(name, descriptionKey);

      String supportsHandlers = modeNode.valueOf("@supportsHandlers");

      // Each capability is set only when its attribute reads "true" in any letter case. An absent
      // or different value leaves the Mode's default of false.
      if ((supportsHandlers != null) &&
          supportsHandlers.equalsIgnoreCase("true")) {
        mode.setSupportsHandlers(true);
      }


      String supportsProxy = modeNode.valueOf("@supportsProxy");

      if ((supportsProxy != null) && supportsProxy.equalsIgnoreCase("true")) {
        mode.setSupportsProxy(true);
      }


      String internalUseOnly = modeNode.valueOf("@internalUseOnly");

      if ((internalUseOnly != null) &&
          internalUseOnly.equalsIgnoreCase("true")) {
        mode.setInternalUseOnly(true);
      }


      String supportsPortConfig =
          modeNode.valueOf("@supportsPortConfig");

      if ((supportsPortConfig != null) &&
          supportsPortConfig.equalsIgnoreCase("true")) {
        mode.setSupportsPortConfig(true);
      }

      String supportsPortTypeConfig =
          modeNode.valueOf("@supportsPortTypeConfig");

      if ((supportsPortTypeConfig != null) &&
          supportsPortTypeConfig.equalsIgnoreCase("true")) {
        mode.setSupportsPortTypeConfig(true);
      }

      String supportsOnlyJaxwsBinding =
          modeNode.valueOf("@supportsOnlyJaxwsBinding");

      if ((supportsOnlyJaxwsBinding != null) &&
          supportsOnlyJaxwsBinding.equalsIgnoreCase("true")) {
        mode.setSupportsOnlyJaxwsBinding(true);
      }

      // A later mode with the same name replaces the earlier one in both maps. Names that differ
      // only by case keep separate exact entries but share one lowercased entry, which holds the
      // last one read.
      m_modes.put(name, mode);
      m_modesLowerKey.put(name.toLowerCase(), mode);
      // determineOptions runs after the Mode is stored. Both maps hold that same object, so the
      // option maps it sets are visible through getMode.
      determineOptions(modeNode, mode);

    }
  }


  public Iterator getModeNames() {
    return m_modes.keySet().iterator();
  }


  private void determineOptions(XMLElement modeElement,
                                        Mode mode) throws XSLException {
    Map requiredMap = new TreeMap(new Options.StringComparator());
    Map optional = new TreeMap(new Options.StringComparator());
    // The relative XPath reads only the option elements under this mode's own mode-options child.
    NodeList nl = modeElement.selectNodes("mode-options/option");

    for (int i = 0; i < nl.getLength(); i++) {
      XMLNode optionNode = (XMLNode) nl.item(i);
      String optionName = optionNode.valueOf("@name");
      // The required attribute defaults to false, so an option is optional unless it is marked
      // required="true".
      boolean required =
          getBoolean(optionNode, "@required", false);
      Option option = null;
      // In a JAX-WS-only mode, dataBinding is served by the option defined as "dataBinding.jaxws".
      // That option is renamed to the name given in the XML, so users still type dataBinding.
      if (mode.isSupportsOnlyJaxwsBinding() &&
          "dataBinding".equalsIgnoreCase(optionName)) {
        option = m_allOptions.get("dataBinding.jaxws");
        option.setName(optionName);
      } else {
        option = m_allOptions.get(optionName);
      }
      // An unknown option name is reported through AssemblerMessages and left out of both maps;
      // loading carries on.
      if (option == null) {
        AssemblerMessages.severeInvalidOption(optionName, mode.getName());
      } else if (required) {
        // Both maps are keyed by option.getName(), which in the JAX-WS case is the renamed
        // dataBinding, so Mode.validate and isSupportedOption match on it.
        requiredMap.put(option.getName(), option);
      } else {
        optional.put(option.getName(), option);
      }
    }

    mode.setRequired(requiredMap);
    mode.setOptional(optional);


  }


  /**
   * The exact name is tried first, and the lowercased map is consulted only on a miss, so
   * "GENPROXY" still finds genProxy.
   */
  public Mode getMode(String modeName) {
    Mode mode = m_modes.get(modeName);
    if (mode == null && modeName != null) {
      mode = m_modesLowerKey.get(modeName.toLowerCase());
    }
    return mode;
  }


  /**
   * A missing or blank attribute gives defaultValue. Any other text counts as true only if it
   * equals "true" ignoring case, so "yes" gives false.
   */
  private boolean getBoolean(XMLNode tag,
                                     String xpath,
                                     boolean defaultValue) throws XSLException {
    String val = tag.valueOf(xpath);
    boolean ret;

    if ((val == null) || (val.trim().length() == 0)) {
      ret = defaultValue;
    } else {
      ret = val.equalsIgnoreCase("true");
    }

    return ret;

  }


}
