/*
 * Holds the options for generating Java code from a WSDL, read from a configuration element and a
 * generator element. The package-private constructor fills every field from the XML and from the
 * http.proxyHost and http.proxyPort system properties. Subclasses can instead set the fields
 * directly through the protected no-argument constructor. Getters then expose the values, and
 * getWSDLFileName derives a bare file name from the stored location.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TopDownInfo {
  protected String m_wsdlLocation;
  protected String m_packageName;
  protected String m_httpproxy;
  protected String m_classPath;
  protected String m_infix;
  /**
   * These defaults matter only when the XML constructor is not used or returns early, since the
   * XML constructor sets each flag again, with the same defaults, when its element is absent.
   */
  protected boolean m_datahandleronly = false;
  protected boolean m_explicitcontext = true;
  protected boolean m_databinding = true;
  protected boolean m_encodedtypes = true;
  protected boolean m_multirefs = true;
  protected boolean m_validation = true;
  protected boolean m_rpcstructures = true;
  protected boolean m_searchschema = true;
  protected boolean m_serializeinterfaces = false;
  protected boolean m_wsicompliant = true;
  protected boolean m_embedded = false;
  protected IOConfig m_output;
  protected WSDLPortConfig[] m_wsdlPorts;
  protected String  m_testDir;
  protected boolean m_isTestElementPresent;
  
  public void setOutput(IOConfig output){
    m_output = output;
  }
  protected TopDownInfo(){
    
  }
  
  TopDownInfo(XMLNode ws, XMLNode node) throws XSLException{
    // If either node is null, every field keeps its declared default, and the location and ports
    // stay null.
    if (ws == null || node == null) return;
    
    String wsdlLocation = ws.valueOf("wsdl-input/@url");
    m_wsdlLocation = fixWSDLLocation(wsdlLocation);
    m_wsdlPorts = parseWSDLPorts((Element)ws, node);
    m_packageName = node.valueOf("package-name");
    
    XMLNode output = (XMLNode)node.selectSingleNode("output");
    if(output != null)
      m_output = new IOConfig(output);
    
    // The proxy system properties take precedence over the http-proxy element: host proxyhost with
    // port 8080 gives proxyhost:8080. A host without a port only logs a warning and leaves the
    // proxy null, without reading the element.
    String proxyHost = System.getProperty("http.proxyHost");
    String proxyPort = System.getProperty("http.proxyPort");
    
    if (proxyHost != null && proxyHost.length() > 0) {
        if(proxyPort != null && proxyPort.length() > 0) {
            m_httpproxy = proxyHost + ":" + proxyPort;
        } else {
            WSACore.getLogger().logrb( Level.WARNING, null, null, WSACore.RESOURCE_BUNDLE, "no.proxyPort.specified");
        }
    } else {
      m_httpproxy = XMLUtil.getOptionalString(node, "http-proxy");
    }
    
    m_classPath = XMLUtil.getOptionalString(node, "class-path");
    m_infix = XMLUtil.getOptionalString(node, "serializer-infix");
    m_datahandleronly = XMLUtil.getOptionalBoolean(node, "map-attachments-to-data-handler", false);
    m_explicitcontext =  XMLUtil.getOptionalBoolean(node, "map-headers-to-params", true);
    m_databinding =  XMLUtil.getOptionalBoolean(node, "data-binding", true);
    m_encodedtypes = XMLUtil.getOptionalBoolean(node, "encoded-types", true);
    m_multirefs = XMLUtil.getOptionalBoolean(node, "allow-multi-refs", true);
    m_rpcstructures = XMLUtil.getOptionalBoolean(node, "struct-generation", true);
    m_validation = XMLUtil.getOptionalBoolean(node, "wsdl-validation", true);
    m_searchschema =  XMLUtil.getOptionalBoolean(node, "search-schema-for-subtypes", true);
    // Only an embedded attribute equal to true, ignoring case, turns this on.
    m_embedded = node.valueOf("@embedded").equalsIgnoreCase("true");
    
    // An embedded setting without jar output only logs a severe message, and construction
    // continues.
    if(isEmbedded() && 
       !(m_output != null && m_output.isJar())) {
        // warn about m_embedded w/o an output jar specified
        WSACore.getLogger().logrb( Level.SEVERE, null, null, WSACore.RESOURCE_BUNDLE, "no.jar.for.proxy");
    }
    
    // Any wsi-compliant element forces true, whatever its content; otherwise wsi-bp1.0 decides,
    // with a default of true.
    if(XMLUtil.getOptionalString(node, "wsi-compliant") != null) {
        m_wsicompliant = true;
    } else {
       m_wsicompliant = XMLUtil.getOptionalBoolean(node, "wsi-bp1.0", true);
    }

    m_serializeinterfaces =  XMLUtil.getOptionalBoolean(node, "serialize-interfaces", false);    
    m_testDir = node.valueOf("test-gen/@dir");
    // Test generation depends only on the test-gen element being present, not on its dir attribute
    // having a value.
    Node testElement = node.selectSingleNode("test-gen");
    if(testElement != null){
      m_isTestElementPresent = true;
    }else{
      m_isTestElementPresent = false;
    }
  }
  
  public boolean isEmbedded() {
      return m_embedded;
  }
  
  protected String fixWSDLLocation(String loc) {
      String orig = loc;
      if(loc == null || loc.length() == 0)
        return loc;
      try {        
        new URL(loc);
      } catch(MalformedURLException malForm) {
        //loc could be file path
        File f = new File(loc);
        if(f.exists()){
            try {
                boolean windows = File.separatorChar != '/';
                String prefix = "file://";
                if(windows){
                    prefix = prefix + "/";
                }
                loc = prefix + f.getAbsolutePath();
                new URL(loc);
            } catch(MalformedURLException mfuEx) {
                mfuEx.printStackTrace();
                // If even the built file URL does not parse, the original string is restored.
                loc = orig;
            }
        } else {
            WSACore.getLogger().logrb( Level.SEVERE, null, null, WSACore.RESOURCE_BUNDLE, "wsdl.not.exist", loc);
        }
      }
      return loc;
  }
  
  protected WSDLPortConfig[] parseWSDLPorts(Element ws,XMLNode gen) throws XSLException{
    ArrayList wsdlPorts = new ArrayList();
    // getElementsByTagName matches wsdl-port elements at any depth under ws, in document order.
    NodeList list = ws.getElementsByTagName("wsdl-port");
    int length = list.getLength();
    
    boolean srvgen=false;
    if(gen.getLocalName().equals("service-gen")){
      srvgen = true;
    }
    
    for(int i=0;i< length;i++){
      XMLNode node = (XMLNode)list.item(i);
      WSDLPortConfig port = new WSDLPortConfig(node);
      String uri = port.getUri();
      // For a service-gen node, ports with a null or blank uri are dropped, while any other
      // generator keeps every port.
      if(!srvgen || (uri != null && uri.trim().length() != 0)){
          wsdlPorts.add(port);
      }
    }
    
    // An empty array, not null, is returned when nothing matches.
    return (WSDLPortConfig[])wsdlPorts.toArray(new WSDLPortConfig[0]);
  }
  
  public WSDLPortConfig[] getWsdlPorts(){
    return m_wsdlPorts;
  }
  
  public IOConfig getOutput() {
    return m_output;
  }
  
  public String getWsdlLocation() {
    return m_wsdlLocation;
  }
  
  public String getWSDLFileName(){

    String wsdlpath = getWsdlLocation();

    if(wsdlpath==null || wsdlpath.length() == 0){
      return wsdlpath;
    }

    int windowsSlash = wsdlpath.lastIndexOf('\\');
    int unixSlash = wsdlpath.lastIndexOf('/');
    int slash = Math.max(windowsSlash,unixSlash);
    // When neither separator is present both indexes are -1, so the increment gives 0 and the
    // whole string is returned; otherwise the increment skips the last separator of either kind.
    slash++;
    //if no separator is found, slash ends up 0, giving us the entire name.
    String wsdlname = wsdlpath.substring(slash);
    return wsdlname;

  }
  
  public String getPackageName() {
    return m_packageName;
  }
  
  public boolean isExplicitContext(){
    return m_explicitcontext;
  }
  
  public boolean isDataBinding(){
    return m_databinding;
  }
  
  public boolean isEncodedTypes(){
    return m_encodedtypes;
  }
  
  public boolean isMultiRefs(){
    return m_multirefs;
  }
  
  public boolean isValidation(){
    return m_validation;
  }
  
  public boolean isRpcStructures(){
    return m_rpcstructures;
  }
  
  public boolean isSearchSchema(){
    return m_searchschema;
  }
  
  public boolean isSerializeInterfaces(){
    return m_serializeinterfaces;
  }
  
  public boolean isDataHandlerOnly(){
    return m_datahandleronly;
  }
  
  public boolean isWsiCompliant(){
    return m_wsicompliant;
  }
  
  public String getInfix(){
    return m_infix;
  }
  
  public String getHttpProxy() {
    return m_httpproxy;
  }
  
  public String getClassPath(){
    return m_classPath;
  }
  
  public void setClassPath(String classpath){
    m_classPath = classpath;
  }
  
  public String getTestDir(){
    return m_testDir;
  }
  
  public boolean generateTest(){
    return m_isTestElementPresent;
  }
}
