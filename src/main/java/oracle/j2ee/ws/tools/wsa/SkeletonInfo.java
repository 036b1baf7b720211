/*
 * Holds the settings for generating a service skeleton from a WSDL. The XML constructor reuses the
 * TopDownInfo parsing, then takes the URL pattern and implementation class from the first WSDL
 * port and requires a wsdl-input child. The other constructor builds the same data directly from
 * its arguments, with a single port.
 */
package oracle.j2ee.ws.tools.wsa;

import java.util.logging.Level;

import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.NodeList;

public class SkeletonInfo extends TopDownInfo {
    
    private String m_urlPattern;
    private String m_implementationClassName;
    private String m_interfaceClassName;
    private XMLElement m_wsdlInputElement;    
    private String m_implementationClassJavaFileName;
    
    public SkeletonInfo(XMLNode ws, XMLNode sgen) throws XSLException {
        super(ws, sgen);
        
        // Only the first port supplies these values, and when there are no ports they stay null.
        if (m_wsdlPorts != null && m_wsdlPorts.length > 0){
            m_urlPattern = m_wsdlPorts[0].getUri();
            m_implementationClassName = m_wsdlPorts[0].getImplementationClass();
            m_implementationClassJavaFileName = m_wsdlPorts[0].getImplementationClassJavaFileName();
        }
        
        // Throws XSLException when no wsdl-input child exists, so a configuration without one
        // cannot be built through this constructor.
        getWsdlInput((XMLElement)ws);
        
        if(isEmbedded()){
            WSACore.getLogger().logrb( Level.WARNING, null, null, WSACore.RESOURCE_BUNDLE, "embedded.true");
        }
    }

    public SkeletonInfo(String wsdlLocation, String output, String packageName, 
                        WSDLPortConfig wsdlPortConfig)
    {
        m_wsdlLocation = fixWSDLLocation(wsdlLocation);
        m_output = new IOConfig(output);
        m_packageName = packageName;
        // The port array always has exactly one entry here, and no wsdl-input element is read, so
        // getWsdlInputElement returns null for an instance built this way.
        m_wsdlPorts = new WSDLPortConfig[1];
        m_wsdlPorts[0] = wsdlPortConfig;
    }
    
    private void getWsdlInput(XMLElement ws) throws XSLException{
        NodeList nl = ws.getChildrenByTagName("wsdl-input");
        if(nl.getLength() == 0) {
            throw new XSLException("No wsdl-input tag specified");
        }
        m_wsdlInputElement = (XMLElement) nl.item(0);
    }
    
    public XMLElement getWsdlInputElement() {
        return m_wsdlInputElement;
    }
    
    public String getWsdlLocation() {
        return m_wsdlLocation;
    }
    
    /**
     * Stores the value as given, without the file-to-URL conversion that the constructors apply.
     */
    public void setWsdlLocation(String wsdlLocation) {
        m_wsdlLocation = wsdlLocation;
    }
    
    public void setImplementationClassName(String implementationClassName){
        m_implementationClassName = implementationClassName;
    }
    
    public void setInterfaceClassName(String interfaceClassName){
        this.m_interfaceClassName = interfaceClassName;
    }
    
    public String getImplementationClassJavaFileName() {
        return m_implementationClassJavaFileName;
    }
}
