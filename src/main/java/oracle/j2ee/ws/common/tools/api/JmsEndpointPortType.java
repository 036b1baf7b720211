package oracle.j2ee.ws.common.tools.api;

import java.util.HashMap;
import java.util.Map;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;

/**
 * The port type of a JMS endpoint web service: the JNDI names of the connection factories and
 * destinations it sends to, receives from and replies to, the default JMS header values of the
 * messages it sends, and internal properties that the assembler hands between its steps.
 */
public class JmsEndpointPortType extends PortType {
    /** Value of the JMS delivery mode PERSISTENT (javax.jms.DeliveryMode.PERSISTENT). */
    public static final int PERSISTENT = 2;
    /** Value of the JMS delivery mode NON_PERSISTENT (javax.jms.DeliveryMode.NON_PERSISTENT). */
    public static final int NON_PERSISTENT = 1;

    /**
     * Every class name setNoDatabindingClassName accepts; its error message lists exactly these
     * two.
     */
    private static final String[] PAYLOAD_CLASS_NAMES = {
        "java.lang.String", "javax.xml.soap.SOAPElement" };

    private String m_sendConnectionFactory;
    private String m_sendQueue;
    private String m_sendTopic;
    private String m_receiveConnectionFactory;
    private String m_receiveQueue;
    private String m_receiveTopic;
    private String m_replyToConnectionFactory;
    private String m_replyToQueue;
    private String m_replyToTopic;
    private String m_noDatabindingClassName;
    private String m_topicDurableSubscriptionName;
    private String m_deliveryModeString;
    private String m_jmsType;
    private String m_timeToLive;
    private String m_receiveTimeout;
    private String m_priority;
    /**
     * True by default, unlike the other flag, so the header is published unless turned off.
     */
    private boolean m_explicitJmsPropertyHeader = true;
    private boolean m_linkReceiveWithReplyTo;
    /**
     * Holds values between assembly steps; a HashMap, so null names and values are accepted and a
     * repeated name replaces the earlier value.
     */
    private Map m_properties = new HashMap();

    public JmsEndpointPortType() {
    }

    /**
     * Checks the settings against each other: a queue and a topic are mutually exclusive for the
     * send, receive and reply-to sides, and the delivery mode must be PERSISTENT or
     * NON_PERSISTENT.
     *
     * @throws ValidationException naming the first rule broken
     */
    public void validate() throws ValidationException {
        // Checked in this order and the first rule broken is thrown, so a send error hides any
        // receive or reply-to error.
        checkExclusive(m_sendQueue, m_sendTopic, "Send");
        checkExclusive(m_receiveQueue, m_receiveTopic, "Receive");
        checkExclusive(m_replyToQueue, m_replyToTopic, "ReplyTo");
        // An unset or blank mode passes; 0 marks an unknown name, which neither JMS constant uses.
        if (isDeliveryModeSet() && deliveryMode(m_deliveryModeString) == 0) {
            throw new ValidationException(
                BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30155",
                    new Object[] { m_deliveryModeString, "deliveryMode",
                                   "PERSISTENT, NON_PERSISTENT" }));
        }
    }

    private static void checkExclusive(String queue, String topic, String side)
        throws ValidationException {
        // Blank strings count as unset, so a queue of "q" with a topic of "  " passes.
        if (valid(queue) && valid(topic)) {
            throw new ValidationException(
                BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30230",
                    new Object[] { side }));
        }
    }

    private static boolean valid(String s) {
        // Null, empty and whitespace-only strings all count as not given.
        return s != null && s.trim().length() > 0;
    }

    /**
     * The JMS value of a delivery mode name, case ignored; 0 for an unknown name.
     */
    private static int deliveryMode(String name) {
        // name must not be null; validate checks isDeliveryModeSet before calling.
        String mode = name.trim();
        // Matching ignores case after trimming, so " persistent " gives PERSISTENT; anything else
        // gives 0.
        if (mode.equalsIgnoreCase("PERSISTENT")) {
            return PERSISTENT;
        }
        if (mode.equalsIgnoreCase("NON_PERSISTENT")) {
            return NON_PERSISTENT;
        }
        return 0;
    }

    public String getSendConnectionFactory() {
        return m_sendConnectionFactory;
    }

    public void setSendConnectionFactory(String sendConnectionFactory) {
        m_sendConnectionFactory = sendConnectionFactory;
    }

    public String getSendQueue() {
        return m_sendQueue;
    }

    public void setSendQueue(String sendQueue) {
        m_sendQueue = sendQueue;
    }

    public String getSendTopic() {
        return m_sendTopic;
    }

    public void setSendTopic(String sendTopic) {
        m_sendTopic = sendTopic;
    }

    public String getReceiveConnectionFactory() {
        return m_receiveConnectionFactory;
    }

    public void setReceiveConnectionFactory(String receiveConnectionFactory) {
        m_receiveConnectionFactory = receiveConnectionFactory;
    }

    public String getReceiveQueue() {
        return m_receiveQueue;
    }

    public void setReceiveQueue(String receiveQueue) {
        m_receiveQueue = receiveQueue;
    }

    public String getReceiveTopic() {
        return m_receiveTopic;
    }

    public void setReceiveTopic(String receiveTopic) {
        m_receiveTopic = receiveTopic;
    }

    public String getReplyToConnectionFactory() {
        return m_replyToConnectionFactory;
    }

    public void setReplyToConnectionFactory(String replyToConnectionFactory) {
        m_replyToConnectionFactory = replyToConnectionFactory;
    }

    public String getReplyToQueue() {
        return m_replyToQueue;
    }

    public void setReplyToQueue(String replyToQueue) {
        m_replyToQueue = replyToQueue;
    }

    public String getReplyToTopic() {
        return m_replyToTopic;
    }

    public void setReplyToTopic(String replyToTopic) {
        m_replyToTopic = replyToTopic;
    }

    public String getNoDatabindingClassName() {
        return m_noDatabindingClassName;
    }

    /**
     * The class of the ObjectMessage content when no databinding is used: java.lang.String or
     * javax.xml.soap.SOAPElement; null leaves it unset.
     *
     * @throws IllegalArgumentException for any other class name
     */
    public void setNoDatabindingClassName(String className) {
        // Null skips the check and clears any previous value.
        if (className != null) {
            boolean known = false;
            for (int i = 0; i < PAYLOAD_CLASS_NAMES.length; i++) {
                // The trimmed name must equal an entry exactly; case counts, so "java.lang.string"
                // fails.
                known |= PAYLOAD_CLASS_NAMES[i].equals(className.trim());
            }
            if (!known) {
                // The message shows the name as given, untrimmed.
                throw new IllegalArgumentException(
                    BaseMessageBundle.getString(AssemblerMessageBundle.class, "OWS-30155",
                        new Object[] { className, "payloadBindingClassName",
                                       PAYLOAD_CLASS_NAMES[0] + ", " + PAYLOAD_CLASS_NAMES[1] }));
            }
            // Stored trimmed: " java.lang.String " is kept as "java.lang.String".
            className = className.trim();
        }
        m_noDatabindingClassName = className;
    }

    public String getTopicDurableSubscriptionName() {
        return m_topicDurableSubscriptionName;
    }

    public void setTopicDurableSubscriptionName(String topicDurableSubscriptionName) {
        m_topicDurableSubscriptionName = topicDurableSubscriptionName;
    }

    /**
     * The delivery mode name as given, PERSISTENT or NON_PERSISTENT; checked by validate.
     */
    public void setDeliveryModeString(String deliveryMode) {
        // Not checked here; a bad name is only reported by validate.
        m_deliveryModeString = deliveryMode;
    }

    public boolean isDeliveryModeSet() {
        return valid(m_deliveryModeString);
    }

    /**
     * The JMS value of the delivery mode that was set (PERSISTENT or NON_PERSISTENT).
     */
    public int getDeliveryMode() {
        // Throws NullPointerException when no mode was set and gives 0 for an unknown name, so
        // check isDeliveryModeSet and call validate first.
        return deliveryMode(m_deliveryModeString);
    }

    public String getJmsType() {
        return m_jmsType;
    }

    public void setJmsType(String jmsType) {
        m_jmsType = jmsType;
    }

    public String getTimeToLive() {
        return m_timeToLive;
    }

    public void setTimeToLive(String timeToLive) {
        // Kept as a string and not parsed here; unlike the delivery mode, validate does not check
        // it.
        m_timeToLive = timeToLive;
    }

    /**
     * In milliseconds.
     */
    public String getReceiveTimeout() {
        return m_receiveTimeout;
    }

    public void setReceiveTimeout(String receiveTimeout) {
        m_receiveTimeout = receiveTimeout;
    }

    public String getPriority() {
        return m_priority;
    }

    public void setPriority(String priority) {
        m_priority = priority;
    }

    /**
     * True (the default) when the WSDL publishes the JMS property SOAP header.
     */
    public boolean isExplicitJmsPropertyHeader() {
        return m_explicitJmsPropertyHeader;
    }

    public void setExplicitJmsPropertyHeader(boolean explicitJmsPropertyHeader) {
        m_explicitJmsPropertyHeader = explicitJmsPropertyHeader;
    }

    public boolean isLinkReceiveWithReplyTo() {
        return m_linkReceiveWithReplyTo;
    }

    /**
     * Null counts as false.
     */
    public void setLinkReceiveWithReplyTo(Boolean linkReceiveWithReplyTo) {
        // Stored as a primitive, so an unset value cannot later be told apart from false.
        m_linkReceiveWithReplyTo =
            linkReceiveWithReplyTo != null && linkReceiveWithReplyTo.booleanValue();
    }

    /**
     * An internal value one assembly step leaves for a later one.
     */
    public Object getProperty(String name) {
        return m_properties.get(name);
    }

    public void setProperty(String name, Object value) {
        m_properties.put(name, value);
    }
}
