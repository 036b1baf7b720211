/*
 * Holds the settings of one port read from a configuration element: its port name, URI,
 * implementation class with an optional source file name, and its handler chain, which
 * HandlerConfig parses from the same element. A second constructor builds a bare entry from class
 * and URI alone.
 */
package oracle.j2ee.ws.tools.wsa;

import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

public class WSDLPortConfig {
  private String m_portName;
  private String m_uri;
  private String m_implementationClass;
  private HandlerChainInfo m_handlerChainInfo;
  private String m_implementationClassJavaFileName;

  WSDLPortConfig(XMLNode node) throws XSLException {
    m_portName = node.valueOf("port-name").trim();
    m_implementationClass =
      node.valueOf("implementation-class-name");

    m_implementationClassJavaFileName =
      node.valueOf("implementation-class-name/@file-name");
    m_uri = node.valueOf("uri");
    m_handlerChainInfo = HandlerConfig.parseHandlerChain((XMLElement)node);
    // A handler chain with no port name only prints a warning. The object is still built, with an
    // empty port name.
    if( (m_handlerChainInfo != null) &&
        (m_handlerChainInfo.getHandlersCount() > 0) &&
        (m_portName.length() == 0)) {
      System.out.println("Warning : A port name must be specified in the wsdl-port element when handlers are also specified.");
    }
  }

  /**
   * Port name, handler chain and file name stay null here, so callers of those getters must handle
   * null.
   */
  WSDLPortConfig(String implementationClass, String uri) {
    m_implementationClass = implementationClass;
    m_uri = uri;
  }

  public HandlerChainInfo getHandlerChainInfo() {
    return m_handlerChainInfo;
  }

  public String getPortName() {
    return m_portName;
  }

  public String getImplementationClass() {
    return m_implementationClass;
  }

  public String getUri() {
    return m_uri;
  }

  public String getImplementationClassJavaFileName(){
    return m_implementationClassJavaFileName;
  }

}
