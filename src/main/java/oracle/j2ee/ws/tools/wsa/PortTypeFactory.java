/*
 * Builds the single PortType describing one service interface and its endpoints. Each builder goes
 * through getSimpleSoapAndWsifPort. That method sets the impl, interface file and SEI on a new
 * PortType. It then adds either one SoapPort, or, when several comma-separated SOAP versions or
 * any WSIF binding are requested, the list from getMultiplePorts. The EJB builder afterwards
 * rewrites that list, wrapping each SoapPort in an EjbPort. As a last step, the supplied handlers
 * are set on every port that reports none.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.EjbPort;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.WSIFDbPort;
import oracle.j2ee.ws.common.tools.api.WSIFEjbPort;
import oracle.j2ee.ws.common.tools.api.WSIFJavaPort;
import oracle.webservices.transport.JmsAddress;

/**
 * Holds only static factory methods. Every builder returns an array whose only element is at index
 * 0.
 */
public class PortTypeFactory {

    /**
     * This method does not add a WSIF binding to the port
     */
    public static PortType[] getSimpleEjbPort(String sei,
                                               String interfaceFile,
                                               String ejbName,
                                               File ejbJar,
                                               String uri,
                                               Handler[] handlers,
                                               String soapVersion,
                                               Boolean enableAttachment,
                                               JmsAddress jmsAddress,
                                               JmsAddress jmsReplyToAddr,
                                               Boolean emitCData) {
        // Passes null for the WSIF EJB flag, so several ports arise only from a comma list of SOAP
        // versions. The sei also serves as the implementation name. Binding and port names are
        // null, so a single SoapPort gets no port QName, and REST support is off.
        return getSimpleEjbAndWsifPort(sei,
                                       interfaceFile,
                                       ejbName,
                                       ejbJar,
                                       uri,
                                       handlers,
                                       soapVersion,
                                       enableAttachment,
                                       jmsAddress,
                                       jmsReplyToAddr,
                                       null,
                                       null, //ejbJndiName
                                       null, //initialContextFactory
                                       null, //jndiProviderUrl,
                                       sei, // java impl
                                       null, //bindingName
                                       null, //portName
                                       Boolean.FALSE, // rest support
                                       emitCData
            );
    }

    /**
     * Builds EJB ports from the SOAP ports and optionally adds a wsif-ejb binding
     */
    public static PortType[] getSimpleEjbAndWsifPort(String sei,
                                               String interfaceFile,
                                               String ejbName,
                                               File ejbJar,
                                               String uri,
                                               Handler[] handlers,
                                               String soapVersion,
                                               Boolean enableAttachment,
                                               JmsAddress jmsAddress,
                                               JmsAddress jmsReplyToAddr,
                                               Boolean addWsifEjbBinding,
                                               String ejbJndiName,
                                               String initialContextFactory,
                                               String jndiProviderUrl,
                                               String sibBean, // java impl
                                               String bindingName,
                                               String portName,
                                               Boolean supportRest,
                                               Boolean emitCDATA
            ) {
        // The arguments are positional: uri becomes the target namespace and sibBean the
        // implementation bean. The WSIF Java and JDBC flags are null, so the only WSIF port that
        // can come back is the EJB one.
        PortType[] portTypes =  getSimpleSoapAndWsifPort(sei,
                                       sibBean,
                                       interfaceFile,
                                       uri,
                                       enableAttachment,
                                       handlers,
                                       soapVersion,
                                       jmsAddress,
                                       jmsReplyToAddr,
                                       null,
                                       addWsifEjbBinding,
                                       null, //addWsifJdbcBinding,
                                       supportRest, // rest support
                                       ejbJndiName,
                                       initialContextFactory,
                                       jndiProviderUrl,
                                       bindingName,
                                       portName,
                                       null, // data source
                                       null, //dbUser
                                       null,
                                       emitCDATA);
        //Modify ports of type soap to type SoapEjb
        Port[] ports = portTypes[0].getPorts();
        // The ports are read, the list is cleared, and only some are added back. Each SoapPort is
        // replaced by an EjbPort built from it with ejbName and ejbJar. A WSIFEjbPort is kept
        // unchanged, and any other kind of port is dropped.
        portTypes[0].removeAllPorts();
        for(int i =0; i < ports.length; i++){
            if(ports[i] instanceof SoapPort)
                portTypes[0].addPort(new EjbPort((SoapPort)ports[i], ejbName, ejbJar));
            else if (ports[i] instanceof WSIFEjbPort)
                portTypes[0].addPort(ports[i]);
        }

        return portTypes;
    }

    /**
     * This method does not add a WSIF binding to the port
     */
    public static PortType[] getSimpleSoapPort(String sei,
                                               String implBean,
                                               String interfaceFile,
                                               String uri,
                                               Boolean enableAttachment,
                                               Handler[] handlers,
                                               String soapVersion,
                                               JmsAddress jmsAddress,
                                               JmsAddress jmsReplyToAddr,
                                               String bindingName,
                                               String portName,
                                               Boolean supportRest,
                                               Boolean emitCData
                                               ) {

        // All three WSIF flags are null, so the multi-port path is taken only when soapVersion
        // lists more than one version. uri is used as the target namespace, and no EJB, JNDI or
        // database settings apply.
        return getSimpleSoapAndWsifPort(sei,
                                       implBean,
                                       interfaceFile,
                                       uri,
                                       enableAttachment,
                                       handlers,
                                       soapVersion,
                                       jmsAddress,
                                       jmsReplyToAddr,
                                       null,
                                       null, //ejbWsifBinding,
                                       null, //addWsifJdbcBinding
                                       supportRest, // rest support
                                       null, //ejbJndiName,
                                       null, //initialContextFactory,
                                       null, //jndiProviderUrl,
                                       bindingName,
                                       portName,
                                       null, // data source,
                                       null, //dbUser
                                       null,
                                       emitCData
            );
    }

    /**
     * Fills in handlers only on ports whose getHandlers() returns null. A port that already holds
     * an array, even an empty one, keeps it. Null portTypes, or a null or empty handlers array,
     * leaves every port untouched.
     */
    public static void setHandlersOnPortsWithNoHandlers(PortType[] portTypes, Handler[] handlers) {
        if (portTypes == null || handlers == null)
            return;

        if (handlers.length == 0)
            return;

        for (int i = 0; i < portTypes.length; i++) {
            Port[] ports = portTypes[i].getPorts();
            // A PortType whose port list is null is skipped rather than failing.
            if (ports == null)
                continue;

            for (int j = 0; j < ports.length; j++)
                if (ports[j].getHandlers() == null)
                    ports[j].setHandlers(handlers);
        }
    }



    /**
     * This method allows specifying if WSIF binding is needed
     */
    public static PortType[] getSimpleSoapAndWsifPort(String sei,
                                                      String implBean,
                                                      String interfaceFile,
                                                      String targetNamespace,
                                                      Boolean enableAttachment,
                                                      Handler[] handlers,
                                                      String soapVersion,
                                                      JmsAddress jmsAddress,
                                                      JmsAddress jmsReplyToAdr,
                                                      Boolean addWsifJavaBinding,
                                                      Boolean addWsifEjbBinding,
                                                      Boolean addWsifJdbcBinding,
                                                      Boolean supportRest,
                                                      String ejbJndiName,
                                                      String initialContextFactory,
                                                      String jndiProviderUrl,
                                                      String bindingName,
                                                      String portName,
                                                      String dataSource,
                                                      String dbUser,
                                                      String dbUrl,
                                                      Boolean emitCData
        ) {

        // Exactly one PortType is created here. The EJB builder relies on this when it rewrites
        // portTypes[0].
        PortType[] portTypes = new PortType[1];
        portTypes[0] = new PortType();

        portTypes[0].setImpl(implBean);
        portTypes[0].setInterfaceFile(interfaceFile);
        portTypes[0].setSei(sei);

        // soapVersion is treated as a comma-separated list. "1.1,1.2" has two tokens and needs
        // several ports. Empty tokens are not counted, so "1.1," still yields a single port.
        boolean multiplePorts = false;
        if (soapVersion != null) {
            StringTokenizer st = new StringTokenizer(soapVersion, ",", false);
            if (st.countTokens() > 1) {
                multiplePorts = true;
            }
        }
        // Any WSIF flag set to TRUE also forces the multi-port path, even with one SOAP version,
        // because those bindings are added as extra ports beside the SOAP ones. A null flag counts
        // as false.
        if ((addWsifJavaBinding != null && addWsifJavaBinding.booleanValue()) ||
            (addWsifEjbBinding != null && addWsifEjbBinding.booleanValue()) ||
            (addWsifJdbcBinding != null && addWsifJdbcBinding.booleanValue())) {
            multiplePorts = true;
        }
        if (multiplePorts) {
            ArrayList ports = getMultiplePorts(soapVersion,
                                               handlers,
                                               targetNamespace,
                                               enableAttachment,
                                               jmsAddress,
                                               jmsReplyToAdr,
                                               addWsifJavaBinding,
                                               implBean,
                                               addWsifEjbBinding,
                                               ejbJndiName,
                                               initialContextFactory,
                                               jndiProviderUrl,
                                               addWsifJdbcBinding,
                                               dataSource,
                                               dbUser,
                                               dbUrl,
                                               supportRest,
                                               emitCData
                                            );

            // bindingName and portName are not passed to getMultiplePorts, so they take effect
            // only in the single-port branch.
            portTypes[0].setPorts((Port[])ports.toArray(new Port[0]));
        } else {
            // In the single-port case, null Boolean options get defaults here: attachments off,
            // REST off and CDATA emission on.
            SoapPort[] ports = new SoapPort[1];
            QName portQName = null;
            // The port QName is built with a null namespace URI and just the local name. It stays
            // null when no portName is given.
            if (portName != null) {
              portQName = new QName(null, portName);
            }
            SoapPort port = new SoapPort(handlers,
                                         targetNamespace,
                                         soapVersion,
                                         ( enableAttachment == null)?false:enableAttachment.booleanValue(),
                                         jmsAddress,
                                         jmsReplyToAdr,
                                         portQName,
                                         bindingName,
                                         ( supportRest != null)?supportRest.booleanValue():false,
                                         ( emitCData!=null)?emitCData.booleanValue():true);
            ports[0] = port;
            portTypes[0].setPorts(ports);
        }

        // Runs after every port exists, so each port that reports no handlers, whichever branch
        // built it, receives the supplied array.
        setHandlersOnPortsWithNoHandlers(portTypes, handlers);

        return portTypes;
    }



    /**
     * Starts from the SOAP ports made for the version list, then appends at most one WSIF port for
     * each enabled flag, in the order Java, EJB, JDBC. Each WSIF port is built around implBean.
     * Example: "1.1,1.2" with only the EJB flag TRUE gives the SOAP ports followed by one
     * WSIFEjbPort.
     */
    private static ArrayList getMultiplePorts(String soapVersion,
                                            Handler[] handlers,
                                            String targetNamespace,
                                            Boolean enableAttachment,
                                            JmsAddress jmsAddress,
                                            JmsAddress jmsReplyToAddr,
                                            Boolean addWsifJavaBinding,
                                            String implBean,
                                            Boolean addWsifEjbBinding,
                                            String ejbJndiName,
                                            String initialContextFactory,
                                            String jndiProviderUrl,
                                            Boolean addWsifJdbcBinding,
                                            String dataSource,
                                            String dbUser,
                                            String dbUrl,
                                            Boolean supportRest,
                                            Boolean emitCData
                                            ) {
        // The list returned by createSoapPorts is extended in place and handed back, so it must
        // accept add.
        ArrayList ports = SoapPort.createSoapPorts(soapVersion,
                      handlers,  targetNamespace,  enableAttachment,
                      jmsAddress,  jmsReplyToAddr, supportRest, emitCData);
        if (addWsifJavaBinding != null && addWsifJavaBinding.booleanValue()) {
            // The Java WSIF port needs only the implementation class; its other two arguments are
            // null.
            WSIFJavaPort port = new WSIFJavaPort(implBean, null, null);

            ports.add(port);
        }
        if (addWsifEjbBinding != null && addWsifEjbBinding.booleanValue()) {
            // The JNDI provider URL, context factory and EJB JNDI name are passed as given and may
            // all be null when the caller supplied none.
            WSIFEjbPort port = new WSIFEjbPort(jndiProviderUrl,
                                               initialContextFactory,
                                               ejbJndiName,
                                               implBean);

            ports.add(port);
        }

        if (addWsifJdbcBinding != null && addWsifJdbcBinding.booleanValue()) {
            // The data source, user and URL are passed straight through. The SOAP-only and EJB
            // builders pass null for the JDBC flag, so this port appears only through direct calls
            // to getSimpleSoapAndWsifPort.
            WSIFDbPort port = new WSIFDbPort(implBean, dataSource, dbUser, dbUrl);

            ports.add(port);
        }

        return ports;
    }

}
