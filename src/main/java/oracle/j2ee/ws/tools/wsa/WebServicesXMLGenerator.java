/*
 * Writes webservices.xml as plain text to the inherited m_out, one webservice-description per
 * service with one port-component per port. Data comes either from a model walk or from
 * addWebServicesInfos. In the walk, preVisitModel opens the file and writes the root, and
 * preVisitService opens a description and records m_currentService. visit(Port) then writes each
 * port, postVisitService closes the description, and postVisitModel closes the root and the file.
 * Both paths share writeStartWebServiceDescription, writePortComponent and the m_prefixIterator
 * counter. That counter hands out namespace prefixes and is never reset within one generator.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.tools.wsdeploy.WebServicesInfo;

public class WebServicesXMLGenerator extends WSAGenerator {

    /**
     * Counter behind getPrefix. Each call yields wsa0, wsa1 and so on, so every wsdl-port and
     * soap-header declares its own prefix.
     */
    private int m_prefixIterator = 0;

    private static final String WEB_INF_PREFIX = "WEB-INF/";

    private static final String META_INF_PREFIX = "META-INF/";

    /**
     * The map is keyed by the service QName string, and its values are a SkeletonInfo or a List of
     * them. It may be null.
     */
    public WebServicesXMLGenerator(Map skeletonInfos) {
        super();
        m_skeletonInfos = skeletonInfos;
    }

    /**
     * Constructor for WebServicesXMLGenerator.
     */
    public WebServicesXMLGenerator() {
        // With a null map, preVisitService always falls back to the service's local name plus
        // ".wsdl".
        this(null);
    }

    /**
     * Writes a webservice description with one port component per endpoint
     * of the given WebServicesInfo.
     */
    public void addWebServicesInfos(WebServicesInfo webServicesInfo)
        throws Exception {
        Map endpoints = webServicesInfo.getEndpoints();
        // A second iterator takes the first endpoint to supply the description-level values. The
        // iterator i still starts at that endpoint, so it also gets a port component. An empty map
        // makes next() throw NoSuchElementException.
        Iterator i = endpoints.values().iterator();
        WSAEndPointInfo epInfo =
            (WSAEndPointInfo)endpoints.values().iterator().next();
        String wsdlFile = epInfo.getRuntimeWSDL();
        String prefix;
        // Keeps only the text after the last slash, e.g. "wsdl/Hello.wsdl" gives "Hello.wsdl".
        // With no slash, lastIndexOf is -1 and the whole string is kept.
        wsdlFile =
            wsdlFile.substring(wsdlFile.lastIndexOf("/") + 1, wsdlFile.length());
        // Only the first endpoint decides between META-INF/ and WEB-INF/ for the whole
        // description.
        if (epInfo.isEjb()) {
            prefix = META_INF_PREFIX;
        } else {
            prefix = WEB_INF_PREFIX;
        }
        writeStartWebServiceDescription(epInfo.getRuntimeServiceName(), 
                                        wsdlFile, prefix);
        while (i.hasNext()) {
            epInfo = (WSAEndPointInfo)i.next();
            // The endpoint name is used both as the port component name and as the servlet link.
            writePortComponent(epInfo.getName(), epInfo.getRuntimePortName(), 
                               epInfo.getInterface(), 
                               epInfo.getImplementation(), 
                               epInfo.getServerHandlerChainInfo(), 
                               epInfo.isEjb(), epInfo.getName());
        }
        writeEndWebServiceDescription();
    }

    /**
     * Constructor for WebServicesXMLGenerator.
     */
    private WebServicesXMLGenerator(Map skeletonInfos, Model model,
                                    Configuration config, Properties props) {
        // Reached only through getGenerator, which passes on the same skeleton map.
        super(model, config, props);
        m_skeletonInfos = skeletonInfos;
    }

    /**
     * Writes the closing root tag and closes the stream only when output was opened.
     */
    public void close() {
        if (m_out != null) {
            writeEndOfFile();

            m_out.close();
        }
    }

    /**
     * @see oracle.j2ee.ws.common.processor.generator.GeneratorBase#getGenerator(Model, Configuration, Properties)
     */
    public GeneratorBase getGenerator(Model model, Configuration config,
                                      Properties props) {
        // Each model gets a fresh generator, so its prefix counter starts again at wsa0 while the
        // skeleton map is shared.
        return new WebServicesXMLGenerator(m_skeletonInfos, model, config, 
                                           props);
    }

    /**
     * @see oracle.j2ee.ws.common.processor.generator.GeneratorBase#getFileName()
     */
    @Override
    protected String getFileName() {
        return "webservices.xml";
    }

    protected void preVisitModel(Model model) throws Exception {
        try {
            // Output must exist before the root tag is written. An IOException is reported through
            // fail with the "cant.write" key and the file name.
            createOut();
            writeStartOfFile();
        } catch (IOException e) {
            fail("cant.write", m_file.toString());
        }

    }

    private void writeStartOfFile() {
        m_out.println("<webservices>");
        m_out.println();
    }

    @Override
    protected void postVisitModel(Model model) throws Exception {
        try {
            // The root must be closed before the file, or the closing tag would be lost.
            writeEndOfFile();
            closeFile();
        } catch (IOException e) {
            fail("cant.write", m_file.toString());
        }
    }

    private void writeEndOfFile() {
        m_out.println("</webservices>");
        m_out.println();
    }

    private String getPrefix() {
        String ret = "wsa" + m_prefixIterator;
        m_prefixIterator++;
        return (ret);
    }

    /**
     * Skeleton infos keyed by the service name
     */
    private Map m_skeletonInfos;

    protected void preVisitService(Service service) throws Exception {

        m_currentService = service;

        String wsdlName = null;
        if (m_skeletonInfos != null) {
            // QName.toString() gives the "{namespace}local" form, so map keys must use that form.
            Object o = m_skeletonInfos.get(m_currentService.getName().toString());
            SkeletonInfo skeletonInfo;
            if (o instanceof List) {
                // When several skeleton infos share a service, only the first supplies the WSDL
                // file name.
                skeletonInfo = (SkeletonInfo)((List)o).get(0);
            } else {
                skeletonInfo = (SkeletonInfo)o;
            }

            wsdlName = skeletonInfo.getWSDLFileName();
        } 
            
        // Applies when there is no map or the skeleton info has no WSDL name, e.g. service
        // {urn:x}Hello gives "Hello.wsdl".
        if (wsdlName == null) {
            wsdlName = service.getName().getLocalPart() + ".wsdl";
        }
        String prefix = WEB_INF_PREFIX;
        if (hasEJBs(m_currentService)) {
            prefix = META_INF_PREFIX;
        }

        writeStartWebServiceDescription(m_currentService.getName(), wsdlName, 
                                        prefix);
    }

    /**
     * Only the first port decides, and a service without ports counts as not EJB.
     */
    private boolean hasEJBs(Service service) {
        boolean hasAnEJB = false;
        Iterator i = service.getPorts();
        if (i.hasNext()) {
            Port port = (Port)i.next();
            hasAnEJB = port.isEJB();
        }

        return (hasAnEJB);
    }

    /**
     * Writes the opening tag and three children but not the closing tag, so port components must
     * follow and then writeEndWebServiceDescription. For example, service Hello with prefix
     * WEB-INF/ and "Hello.wsdl" gives WEB-INF/wsdl/Hello.wsdl and
     * WEB-INF/Hello-java-wsdl-mapping.xml.
     */
    private void writeStartWebServiceDescription(QName serviceName, 
                                                 String wsdlname, 
                                                 String prefix) {
        m_out.println("<webservice-description>");

        m_out.print("<webservice-description-name>");
        m_out.print(serviceName.getLocalPart());
        m_out.println("</webservice-description-name>");

        m_out.print("<wsdl-file>");
        m_out.print(prefix + "wsdl/" + wsdlname);
        m_out.println("</wsdl-file>");

        m_out.print("<jaxrpc-mapping-file>");
        m_out.print(prefix + serviceName.getLocalPart() + 
                    "-" + "java-wsdl-mapping.xml");
        m_out.println("</jaxrpc-mapping-file>");

    }


    protected void postVisitService(Service service) throws Exception {
        writeEndWebServiceDescription();
        // Cleared so that visit(Port) is only meaningful between preVisitService and
        // postVisitService.
        m_currentService = null;
    }

    private void writeEndWebServiceDescription() {
        m_out.println("</webservice-description>");
        m_out.println();
    }

    public void visit(Port port) throws Exception {
        String servant = null;
        servant = port.getJavaInterface().getImpl();
        if (servant == null) {
            servant =
                    "Please specify the servant class for port:" + port.getName().getLocalPart();
        }
        String portComponentName = null;
        // The port component name comes from this model property. Without it, only a console
        // message is printed and the name stays null.
        QName wsdlPort = 
            (QName)port.getProperty("oracle.j2ee.ws.common.processor.model.WSDLPortName");
        if (wsdlPort != null) {
            portComponentName = wsdlPort.getLocalPart();
        } else {
            System.out.println("WSDL PORT NAME NOT DEFINED IN MODEL FOR PORT" + 
                               port.getName());
        }
        String interfaceName = port.getJavaInterface().getName();
        // The service's local name is what becomes the ejb-link for EJB ports.
        String implName = m_currentService.getName().getLocalPart();

        // The port component name doubles as the servlet link.
        writePortComponent(portComponentName, wsdlPort, interfaceName, implName, 
                           port.getServerHandlerChainInfo(), port.isEJB(), 
                           portComponentName);
    }
    
    /**
     * Writes one port-component, and wsdlPort must be non-null because its namespace and local
     * part are written. With the counter at 0, {urn:hello}HelloPort gives <wsdl-port
     * xmlns:wsa0="urn:hello" >wsa0:HelloPort</wsdl-port>.
     */
    private void writePortComponent(String portComponentName, QName wsdlPort, String interfaceName,
        String implName, HandlerChainInfo handlers, boolean isEJB,
        String servletLink) {
        //port component
        m_out.println("<port-component>");

        m_out.println("<port-component-name>" + portComponentName +
            "</port-component-name>");

        String prefix = getPrefix();

        m_out.print("<wsdl-port xmlns:" + prefix + "=\"" +
                    wsdlPort.getNamespaceURI() + "\" >");
        m_out.println(prefix + ":" + wsdlPort.getLocalPart() + 
                      "</wsdl-port>");

        m_out.println("<service-endpoint-interface>" + interfaceName +
                      "</service-endpoint-interface>");

        //service impl bean
        m_out.print("<service-impl-bean>");

        // Only one link is written: ejb-link uses implName, servlet-link uses servletLink, and the
        // other argument is ignored.
        if (isEJB) {
            m_out.println("<ejb-link>" + implName + "</ejb-link>");
        } else {
            m_out.println("<servlet-link>" + servletLink +
                "</servlet-link>");
        }
        m_out.println("</service-impl-bean>");

        // Handlers come last inside port-component, and a null chain writes none.
        writeHandlers(handlers);

        m_out.println("</port-component>");
    }

    /**
     * Each handler writes its name, class and init params. Its soap-header and soap-role entries
     * sit inside the initParams != null branch, so a handler with null init params gets neither.
     */
    private void writeHandlers(HandlerChainInfo handlers) {
        if (handlers == null) {
            return;
        }

        Iterator i = handlers.getHandlers();
        while (i.hasNext()) {
            m_out.println("<handler>");

            HandlerInfo info = (HandlerInfo)i.next();
            m_out.println(" <handler-name>" + info.getHandlerName() +
                          "</handler-name>");
            m_out.println(" <handler-class>" + info.getHandlerClassName() +
                          "</handler-class>");

            Map initParams = info.getInitParams();
            if (initParams != null) {

                // Init params appear in the map's key-set iteration order.
                for (Iterator keys = initParams.keySet().iterator();
                     keys.hasNext(); ) {

                    m_out.println(" <init-param>");
                    String name = (String)keys.next();
                    HandlerInfo.ParamValueType param =
                        (HandlerInfo.ParamValueType)initParams.get(name);
                    List descriptions = param.getDescriptions();
                    for (int j = 0; j < descriptions.size(); j++) {
                        String description = (String)descriptions.get(j);
                        m_out.println("  <description>" + description +
                                      "</description>");
                    }
                    // The name written comes from the param object, not from the map key.
                    m_out.println("  <param-name>" + param.getName() +
                                  "</param-name>");
                    m_out.println("  <param-value>" + param.getValue() +
                                  "</param-value>");
                    m_out.println(" </init-param>");
                }

                //soap:header related stuff
                Set headerNames = info.getHeaderNames();
                for (Iterator headerIterator = headerNames.iterator();
                     headerIterator.hasNext(); ) {

                    QName name = (QName)headerIterator.next();
                    // Each header takes a fresh prefix from the shared counter, continuing the
                    // numbering used by wsdl-port.
                    String prefix = getPrefix();
                    m_out.print("<soap-header xmlns:" + prefix + "=\"" +
                                name.getNamespaceURI() + "\">");
                    m_out.print(prefix + ":" + name.getLocalPart());
                    m_out.println("</soap-header>");

                }

                //   <soap-role>AnActor</soap-role>?
                List roles = info.getSoapRoles();
                // Roles are written through string concatenation, so each element's toString()
                // appears.
                for (int roleI = 0; roleI < roles.size(); roleI++) {
                    m_out.println("<soap-role>" + roles.get(roleI) +
                                  "</soap-role>");
                }
            }


            // Closes each handler whether or not init params were present.
            m_out.println("</handler>");
        }
    }



}
