/*
 * Configures a JMS web service endpoint from its port-type settings: processJmsEndpoint fixes the
 * WSDL message format to document/literal, picks the service endpoint interface and an operation
 * mode of send, receive or both, then hands each port the runtime properties built here.
 * setJMSProperties turns the send, receive and reply-to destinations and connection factories into
 * named properties and resource references, rejecting a queue and a topic set together for any one
 * direction. When explicit JMS property headers are requested, generateMetadata adds a
 * Java-to-WSDL mapping that binds the header part of the send and receive operations; those
 * mappings accumulate in one instance field across calls.
 */
package oracle.j2ee.ws.tools.wsa.jms;

import java.util.ArrayList;
import java.util.Properties;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.MethodOperationMapping;
import oracle.j2ee.ws.common.mapping.PackageMapping;
import oracle.j2ee.ws.common.mapping.ParamPartMapping;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.MessageFormat;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.server.jms.JmsDestination;
import oracle.j2ee.ws.server.jms.JmsDestinationPort;
import oracle.j2ee.ws.server.jms.JmsDestinationPortImpl;
import oracle.j2ee.ws.server.jms.JmsReceiver;
import oracle.j2ee.ws.server.jms.JmsSender;
import oracle.j2ee.ws.server.jms.OracleJmsDestination;
import oracle.j2ee.ws.server.jms.OracleJmsProperties;
import oracle.j2ee.ws.server.jms.OracleJmsReceiver;
import oracle.j2ee.ws.server.jms.OracleJmsSender;
import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;
import oracle.j2ee.ws.tools.wsa.AssemblerException;
import oracle.j2ee.ws.tools.wsa.Util;
import oracle.j2ee.ws.tools.wsa.WSAResourceRef;

/**
 * Post-Processing for Jms service.
 */
public class JmsServicePlugin {

	/**
	 * Description attached to every resource reference this class creates.
	 */
	public static final String RESOURCE_DES = "resource for jms-doc web service";
	public static final String INTF_NAME = JmsDestinationPort.class.getName();
	public static final String IMPL_NAME = JmsDestinationPortImpl.class
			.getName();
	/**
	 * Local names of the port type and binding; generateMetadata qualifies them with the target
	 * namespace.
	 */
	public static final String PORTTYPE_NAME = "JmsDestination";
	public static final String PORT_NAME = "JmsDestinationPort";
	public static final String BINDING_NAME = "JmsDestinationSoapHttp";

    /**
     * Namespace that generateMetadata maps the JMS properties package to.
     */
    public static final String OJMS_NS = "http://oracle.j2ee.ws/ns/OJMSProperties";
    /**
     * Send and receive share one part name; each serves as the WSDL message part of its
     * operation's header parameter.
     */
    public static final String SEND_HEADER_NAME =
            "OracleJmsProperties";
    public static final String RECEIVE_HEADER_NAME =
            "OracleJmsProperties";

    /**
     * Keys under which processJmsEndpoint stores values on the port type: the mapping metadata and
     * a flag marking SOAPElement as mapped to any.
     */
    public static final String WSA_INTERNAL_MAPPING_METADATA = "WSA_INTERNAL_MAPPING_METADATA";
    public static final String WSA_INTERNAL_SOAPELEMENT_TO_ANY =  "WSA_INTERNAL_SOAPELEMENT_TO_ANY";


    /**
     * One instance per plugin: each header-mode call of processJmsEndpoint adds further SEI and
     * package mappings to it, and that same object is set on the port type.
     */
    private JavaWsdlMappingMetadata mappingMetadata = new JavaWsdlMappingMetadata();

	/**
	 * Fills runtimeProperties and resourceRefs from the port type; a null argument is replaced by
	 * a fresh local object, so the caller then sees none of those results.
	 */
	private void setJMSProperties(JmsEndpointPortType jms,
			Properties runtimeProperties, ArrayList resourceRefs) {
		if (resourceRefs == null) {
			resourceRefs = new ArrayList();
		}
		if (runtimeProperties == null) {
			runtimeProperties = new Properties();
		}
		// The factory type is always set to jms.
		runtimeProperties
				.setProperty("factoryType", "jms");

		String sndConnFactoryType = null;

		// A send destination must be a queue or a topic, not both; both set throws
		// AssemblerException.
		if (valid(jms.getSendTopic()) && valid(jms.getSendQueue())) {
			throw new AssemblerException("Duplicate Send Destination.");
		}

		if (valid(jms.getSendTopic())) {
			runtimeProperties.setProperty("send-topic-resource-ref",
					jms.getSendTopic());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms.getSendTopic(),
					"javax.jms.Topic"));
			sndConnFactoryType = "javax.jms.TopicConnectionFactory";
		}

		if (valid(jms.getSendQueue())) {
			runtimeProperties.setProperty("send-queue-resource-ref",
					jms.getSendQueue());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms.getSendQueue(),
					"javax.jms.Queue"));
			sndConnFactoryType = "javax.jms.QueueConnectionFactory";
		}

		// The send factory is registered only when a send destination exists, typed to match it: a
		// send queue gives QueueConnectionFactory, a send topic TopicConnectionFactory.
		if (valid(sndConnFactoryType)) {
			runtimeProperties.setProperty(
					"send-connection-factory-resource-ref", jms
							.getSendConnectionFactory());
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, jms
					.getSendConnectionFactory(), sndConnFactoryType));
		}

		// assign receive properties
		String rcvConnFactoryType = null;

		String rcvConnFactory = jms.getReceiveConnectionFactory();
		String rcvQueue = jms.getReceiveQueue();
		String rcvTopic = jms.getReceiveTopic();

		String rptConnFactoryType = null;

		String rptConnFactory = jms.getReplyToConnectionFactory();
		String rptQueue = jms.getReplyToQueue();
		String rptTopic = jms.getReplyToTopic();

		// Linking makes receive and reply-to share settings: for each of queue, topic and factory,
		// a null receive value takes the reply-to value, otherwise the reply-to value is
		// overwritten. Example: receive queue null and reply-to queue Q gives both Q; receive
		// queue R and reply-to queue Q gives both R.
		if (jms.isLinkReceiveWithReplyTo()) {
			if (rcvQueue == null) {
				rcvQueue = rptQueue;
			} else {
				rptQueue = rcvQueue;
			}

			if (rcvTopic == null) {
				rcvTopic = rptTopic;
			} else {
				rptTopic = rcvTopic;
			}

			if (rcvConnFactory == null) {
				rcvConnFactory = rptConnFactory;
			} else {
				rptConnFactory = rcvConnFactory;
			}
		}

		// Checked after linking, so a conflict can come from the reply-to side.
		if (valid(rcvQueue) && valid(rcvTopic)) {
			throw new AssemblerException("Duplicate Receive Destination.");
		}

		if (valid(rcvTopic)) {
			runtimeProperties.setProperty("receive-topic-resource-ref", rcvTopic);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvTopic,
					"javax.jms.Topic"));
			rcvConnFactoryType = "javax.jms.TopicConnectionFactory";
		}

		if (valid(rcvQueue)) {
			runtimeProperties.setProperty("receive-queue-resource-ref", rcvQueue);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvQueue,
					"javax.jms.Queue"));
			rcvConnFactoryType = "javax.jms.QueueConnectionFactory";
		}

		// The receive factory's reference type comes from whichever receive destination was set;
		// with none set, the type is null.
		if (valid(rcvConnFactory)) {
			runtimeProperties.setProperty(
					"receive-connection-factory-resource-ref", rcvConnFactory);
			resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rcvConnFactory,
					rcvConnFactoryType));
		}

		if (valid(rptQueue) && valid(rptTopic)) {
			throw new AssemblerException("Duplicate ReplyTo Destination.");
		}

		if (valid(rptTopic)) {
			runtimeProperties.setProperty("reply-to-topic-resource-ref", rptTopic);
			// In linked mode the reply-to values equal the receive ones, so only the property is
			// set and no second resource reference is added.
			if (!jms.isLinkReceiveWithReplyTo()) {
				resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rptTopic,
						"javax.jms.Topic"));
			}
			rptConnFactoryType = "javax.jms.TopicConnectionFactory";
		}

		if (valid(rptQueue)) {
			runtimeProperties.setProperty("reply-to-queue-resource-ref", rptQueue);
			if (!jms.isLinkReceiveWithReplyTo()) {
				resourceRefs.add(new WSAResourceRef(RESOURCE_DES, rptQueue,
						"javax.jms.Queue"));
			}
			rptConnFactoryType = "javax.jms.QueueConnectionFactory";
		}

		if (valid(rptConnFactory)) {
			runtimeProperties.setProperty(
					"reply-to-connection-factory-resource-ref", rptConnFactory);
			if (!jms.isLinkReceiveWithReplyTo()) {
				resourceRefs.add(new WSAResourceRef(RESOURCE_DES,
						rptConnFactory, rptConnFactoryType));
			}
		}

		// Optional settings are copied only when non-blank; delivery mode is an int and relies on
		// its own set flag instead.
		if (valid(jms.getPriority())) {
			runtimeProperties.setProperty("jms-priority", jms
					.getPriority());
		}

		if (valid(jms.getJmsType())) {
			runtimeProperties.setProperty("jms-message-type", jms
					.getJmsType());
		}

		if (jms.isDeliveryModeSet()) {
			runtimeProperties.setProperty("jms-delivery-mode", Integer
					.toString(jms.getDeliveryMode()));
		}

		if (valid(jms.getTimeToLive())) {
			runtimeProperties.setProperty("jms-expiration", jms
					.getTimeToLive());
		}

		if (valid(jms.getReceiveTimeout())) {
			runtimeProperties.setProperty("receive-timeout", jms
					.getReceiveTimeout());
		}

		if (valid(jms.getTopicDurableSubscriptionName())) {
			runtimeProperties.setProperty(
					"topic-subscription-name", jms
							.getTopicDurableSubscriptionName());
		}
	}

	/**
	 * True for a non-null string with at least one non-whitespace character; null, empty and blank
	 * strings are all invalid.
	 */
	private boolean valid(String s) {
		if (s == null)
			return false;
		return !s.trim().equals("");
	}

	/**
	 * Overwrites the message format on wsdlConfig and sets the impl, SEI, properties and resource
	 * references on the port type.
	 */
	public void processJmsEndpoint(JmsEndpointPortType jmsPortType, WsdlConfig wsdlConfig) {

        MessageFormat msgFormat = new MessageFormat();
        msgFormat.setStyle("document");
        msgFormat.setUse("literal");
		wsdlConfig.setMessageFormat(msgFormat);

        //mark that SOAPElement is mapped to any for this endpoint.
        jmsPortType.setProperty(WSA_INTERNAL_SOAPELEMENT_TO_ANY,Boolean.TRUE);

		// Set the sei of the Endpoint according to the configuration
		// chosen.
		boolean header = jmsPortType.isExplicitJmsPropertyHeader();
		// Starts as send; with no send factory and no receive side, no SEI is set here and the
		// mode stays send.
		String operationMode = "send";
		// Normal case - send to a queue or topic (no response)
		jmsPortType.setImpl(JmsDestinationPortImpl.class.getName());
		if (valid(jmsPortType.getSendConnectionFactory())) {
			if (header) {
				jmsPortType.setSei(OracleJmsSender.class.getName());
			} else {
				jmsPortType.setSei(JmsSender.class.getName());
			}
			operationMode = "send";
		}

		String rcvConnFactory = jmsPortType.getReceiveConnectionFactory();
		String rptConnFactory = jmsPortType.getReplyToConnectionFactory();
		boolean linkedRpt = jmsPortType.isLinkReceiveWithReplyTo();
		// A receive side exists when a receive factory is given, or when a reply-to factory is
		// given with linking on, since linking copies it to the receive side in setJMSProperties.
		if (valid(rcvConnFactory) || (valid(rptConnFactory) && linkedRpt)) {
			if (valid(jmsPortType.getSendConnectionFactory())) {
				// A send endpoint is defined as well, so use the interface
				// that both sends and receives
				if (header) {
					jmsPortType.setSei(OracleJmsDestination.class.getName());
				} else {
					jmsPortType.setSei(JmsDestination.class.getName());
				}
				// Example: send and receive factories both set with headers off gives
				// JmsDestination and mode both.
				operationMode = "both";
			} else {
				if (header) {
					jmsPortType.setSei(OracleJmsReceiver.class.getName());
				} else {
					jmsPortType.setSei(JmsReceiver.class.getName());
				}
				operationMode = "receive";
			}
		}


        // Runs after the SEI choice because generateMetadata picks its operation mappings by the
        // SEI name.
        if (header) {
            generateMetadata(wsdlConfig, jmsPortType);
            jmsPortType.setProperty(WSA_INTERNAL_MAPPING_METADATA,mappingMetadata);
        }

        Properties runtimeProperties = new Properties();
		ArrayList resourceRefs = new ArrayList();
		// Duplicate-destination errors surface here, after the SEI and metadata have already been
		// set on the port type.
		setJMSProperties(jmsPortType, runtimeProperties, resourceRefs);
		if (valid(operationMode)) {
			runtimeProperties.setProperty("operation",
					operationMode);
		}

		// Each port is handed the same Properties instance built above; with no ports, the
		// resource references are never set on the port type.
		Port[] ports = jmsPortType.getPorts();
		if (ports != null) {
			for (int i = 0; i < ports.length; i++) {
				ports[i].setProprietaryProperties(runtimeProperties);
				jmsPortType.setResourceRefs(resourceRefs);
			}
		}

	}

    /**
     * Builds one SEI mapping with fixed port type and binding names; only the header-capable SEIs
     * get operation mappings, and OracleJmsDestination gets both send and receive.
     */
    private void generateMetadata(WsdlConfig wsdlConfig, JmsEndpointPortType jmsPortType){
            String seiName = jmsPortType.getSei();

            //1. service endpoint interface mapping
            ServiceEndpointInterfaceMapping seiMapping = new ServiceEndpointInterfaceMapping();
            seiMapping.setServiceEndpointInterface(seiName);
            // without -targetNamespace, the one the WSDL gets: the namespace the SEI's package maps to
            String tns = wsdlConfig.getTargetNamespace() != null ? wsdlConfig.getTargetNamespace()
                : new Util().getDefaultTargetNamespace(seiName);
            seiMapping.setWsdlPortType(new QName(tns, PORTTYPE_NAME));
            seiMapping.setWsdlBinding(new QName(tns, BINDING_NAME));

            //2.1 send operation mapping
            if (seiName.equals(OracleJmsSender.class.getName()) || seiName.equals(OracleJmsDestination.class.getName())){
                MethodOperationMapping operationMapping = new MethodOperationMapping();
                operationMapping.setWrappedElement(true);
                operationMapping.setJavaMethodName("send");
                operationMapping.setWsdlOperation("send");

                ParamPartMapping msgPart= new ParamPartMapping();
                msgPart.setWsdlMessagePartName(SEND_HEADER_NAME);
                msgPart.setSoapHeader(true); // indicate soap header
                msgPart.setParameterMode("IN");
                msgPart.setParamPosition(1);
                msgPart.setParamType(OracleJmsProperties.class.getName());
                operationMapping.addParamPartMapping(msgPart);

                seiMapping.addMethodOperationMapping(operationMapping);
            } 

            //2.2 receive operation mapping
            if (seiName.equals(OracleJmsReceiver.class.getName()) || seiName.equals(OracleJmsDestination.class.getName())){
                MethodOperationMapping operationMapping = new MethodOperationMapping();
                operationMapping.setWrappedElement(true);
                operationMapping.setJavaMethodName("receive");
                operationMapping.setWsdlOperation("receive");

                ParamPartMapping msgPart= new ParamPartMapping();
                msgPart.setWsdlMessagePartName(RECEIVE_HEADER_NAME);
                msgPart.setSoapHeader(true); // indicate soap header
                msgPart.setParameterMode("OUT");
                msgPart.setParamPosition(0);
                msgPart.setParamType(OracleJmsPropertiesHolder.class.getName());
                operationMapping.addParamPartMapping(msgPart);

                seiMapping.addMethodOperationMapping(operationMapping);
            }

            //2.3 adding mapping
            mappingMetadata.addServiceEndpointInterfaceMapping(seiMapping);

            //3. package/namespace mapping
            PackageMapping pkgMapping = new PackageMapping();
            pkgMapping.setNamespaceURI(OJMS_NS);
            pkgMapping.setPackageType(OracleJmsProperties.class.getPackage().getName());
            mappingMetadata.addPackageMapping(pkgMapping);
    }
}
