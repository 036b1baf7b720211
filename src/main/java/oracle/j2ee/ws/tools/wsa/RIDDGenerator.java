/*
 * Writes a runtime endpoint descriptor, jaxrpc-ri-runtime.xml, while the model is visited.
 * preVisitModel opens the output and writes the XML declaration and the opening endpoints element,
 * each visited port adds one or more endpoint elements, and postVisitModel writes the closing tag
 * and closes the file. The data for each port comes from the skeleton-info map passed in at
 * construction, keyed by the string form of the service QName. The public instance acts as a
 * factory: getGenerator creates instances bound to a model, and they all share that same map.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;

public class RIDDGenerator extends WSAGenerator {
    
    /**
     * Each value is either one SkeletonInfo or a List of them, and visit tells the two apart with
     * instanceof.
     */
    private Map m_skeletonInfos;

    public RIDDGenerator(File destDir, Map skeletonInfos) {
        m_skeletonInfos = skeletonInfos;
     
    }
    
    private RIDDGenerator(File destDir, Map skeletonInfos, 
                            Model model, Configuration config, Properties properties) 
    {
        super(model, config, properties);
        m_skeletonInfos = skeletonInfos;
    }
    
    /**
     * The destination directory is not carried over, and the new instance gets the model,
     * configuration and properties through the superclass constructor.
     */
    public GeneratorBase getGenerator(Model model, Configuration config, Properties properties) {
        return new RIDDGenerator(null, m_skeletonInfos, model, config, properties);
    }
    
    protected void preVisitModel(Model model) throws Exception {
        try { 
            createOut();
            m_out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            m_out.println("<endpoints xmlns='http://java.sun.com/xml/ns/jax-rpc/ri/runtime' "+
                          "xmlns:orcl='http://www.oracle.com/xml/ns/jax-rpc/ri/runtime' version='1.0'>");
        } catch (IOException ioe) {
            fail("cant.write", m_file.toString());
        }
    }
    
    protected void postVisitModel(Model model) throws Exception {
      try { 
        m_out.println("</endpoints>");
        m_out.println("");
        m_out.println("");
        closeFile();
      } catch (IOException ioe) {
        fail("cant.write", m_file.toString());
      }
    }

    /**
     * visit reads m_currentService, so it has to be set here before the ports of that service are
     * visited.
     */
    protected void preVisitService(Service service) throws Exception {
      m_currentService = service;
    }
    
    protected String getFileName() {
        return "jaxrpc-ri-runtime.xml";
    }
    
    public void visit(Port port) throws Exception {
      String servant = null;
      servant = port.getJavaInterface().getImpl();
    
      if (servant == null) {
        servant = "Please specify the servant class for port:" + port.getName().getLocalPart();
      }
      
      // The lookup key is QName.toString(), so map keys must use that same form,
      // {namespace}localName, or the bare local name when the namespace is empty.
      String wsdlName= m_currentService.getName().toString();
      Object o= m_skeletonInfos.get(wsdlName);

      if(o instanceof List){
        writeEndpoints(port,(List)o);
      }
      else{
        writeEndpoint(port,(SkeletonInfo)o,port.getName().getLocalPart());
      }
    }

    private void writeEndpoints(Port port,List list){
      // Index suffixes keep the endpoint names distinct: port Echo with two list entries yields
      // Echo0 and Echo1.
      for(int i=0;i<list.size();i++){
        writeEndpoint(port,(SkeletonInfo)list.get(i),port.getName().getLocalPart() + i);
      }
    }

    private void writeEndpoint(Port port,SkeletonInfo skeletonInfo,String endpointName){
      m_out.println("<endpoint");
      m_out.println("name='"+endpointName+"'");
      m_out.println("interface='" + port.getJavaInterface().getName() + "'");
      m_out.println("tie='" + env.getNames().tieFor(port) + "'");
      // The wsdl path is the bare WSDL file name, with directories stripped by getWSDLFileName,
      // placed under /WEB-INF/.
      m_out.println("wsdl='/WEB-INF/"+skeletonInfo.getWSDLFileName()+"'");
      m_out.println("port='" + port.getName().toString() + "'");
      QName serviceName = m_currentService.getName();
      m_out.println("service='" + serviceName.toString() + "'");
      m_out.println("/>");
    }
    
}
