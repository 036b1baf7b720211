/*
 * Sends an XML element as the text of a JMS text message and receives one back, parsing the text
 * into a SOAP element again. init must run first: it replaces the port properties that every later
 * call reads, and before it the properties are empty, so any send or receive fails in lookup for
 * want of a resource reference. Each send or receive opens its own connection from a factory found
 * through JNDI, does one operation and closes that connection in finally, so no JMS state lasts
 * beyond a call. Port properties set the defaults for delivery mode, priority, expiry and type,
 * and a per-call properties object overrides them; receive can fill a holder with the received
 * message's headers.
 */
package oracle.j2ee.ws.server.jms;

import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Implementation of every JMS endpoint interface. The runtime hands it the port's properties
 * (the ones the assembler's JMS plug-in sets: "send-queue-resource-ref", "jms-priority", ...)
 * through {@link #init}; destinations and connection factories are resource references,
 * looked up under java:comp/env. A document is carried as the XML text of a text message.
 */
public class JmsDestinationPortImpl implements JmsDestinationPort, ServiceLifecycle {

    /**
     * lookup appends the configured reference name to this prefix, so a value of jms/q is resolved
     * as java:comp/env/jms/q.
     */
    private static final String ENV = "java:comp/env/";

    /**
     * Starts empty so the getters fall back to their defaults before init; init then points this
     * field at the caller's own Properties object instead of copying it.
     */
    private Properties m_properties = new Properties();

    public JmsDestinationPortImpl() {
    }

    /**
     * Takes the port's runtime properties.
     */
    public void init(Object context) throws ServiceException {
        // null is rejected here too, since a null reference is never an instance of Properties.
        if (!(context instanceof Properties)) {
            throw new ServiceException("JMS endpoint needs its port properties, got " + context);
        }
        m_properties = (Properties) context;
    }

    public void destroy() {
    }

    /**
     * With no per-call properties, only the port's defaults apply.
     */
    public void send(SOAPElement message) throws RemoteException {
        send(message, null);
    }

    public SOAPElement receive() throws RemoteException {
        // A null holder is left unfilled, so the received message's headers are not reported.
        return receive((OracleJmsPropertiesHolder) null);
    }

    public void send(SOAPElement message, OracleJmsProperties properties)
        throws RemoteException {
        // The queue reference wins over the topic one. Both lookups run before the try, so a
        // missing reference fails with lookup's RemoteException and no connection is ever opened.
        Destination destination = (Destination) lookup("send-queue-resource-ref",
            "send-topic-resource-ref");
        ConnectionFactory factory = (ConnectionFactory) lookup(
            "send-connection-factory-resource-ref", null);
        Connection connection = null;
        try {
            connection = factory.createConnection();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // The element is serialized by toText, and that text is the whole message body.
            TextMessage jmsMessage = session.createTextMessage(toText(message));

            // Defaults are persistent delivery, the JMS default priority of 4 and a time-to-live
            // of 0, which JMS treats as never expiring. A value that is not numeric makes the
            // parse throw, and the send ends in a wrapped RemoteException.
            int deliveryMode = intProperty("jms-delivery-mode", DeliveryMode.PERSISTENT);
            int priority = intProperty("jms-priority", Message.DEFAULT_PRIORITY);
            long timeToLive = longProperty("jms-expiration", Message.DEFAULT_TIME_TO_LIVE);
            String type = m_properties.getProperty("jms-message-type");
            // Each non-null field of the call's properties overrides the port value. For example,
            // a port jms-priority of 3 and a call priority of 7 send the message at 7.
            if (properties != null) {
                if (properties.getDeliveryMode() != null) {
                    deliveryMode = properties.getDeliveryMode().intValue();
                }
                if (properties.getPriority() != null) {
                    priority = properties.getPriority().intValue();
                }
                if (properties.getTimeToLive() != null) {
                    timeToLive = properties.getTimeToLive().longValue();
                }
                if (properties.getType() != null) {
                    type = properties.getType();
                }
                // The correlation id is copied even when it is null, which leaves the message
                // without one.
                jmsMessage.setJMSCorrelationID(properties.getCorrelationId());
            }
            // The JMS type stays unset when neither the port nor the call supplies one.
            if (type != null) {
                jmsMessage.setJMSType(type);
            }
            // replies are expected on the reply-to destination, if one is configured
            if (m_properties.getProperty("reply-to-queue-resource-ref") != null
                || m_properties.getProperty("reply-to-topic-resource-ref") != null) {
                jmsMessage.setJMSReplyTo((Destination) lookup("reply-to-queue-resource-ref",
                    "reply-to-topic-resource-ref"));
            }
            // The producer is not closed on its own; closing the connection in finally also closes
            // its sessions and producers.
            MessageProducer producer = session.createProducer(destination);
            producer.send(jmsMessage, deliveryMode, priority, timeToLive);
        } catch (RemoteException e) {
            // A RemoteException, such as one from the reply-to lookup, is rethrown as it is. Any
            // other failure, JMS or transform, is wrapped with its cause.
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        } finally {
            close(connection);
        }
    }

    public SOAPElement receive(OracleJmsPropertiesHolder properties)
        throws RemoteException {
        // The queue reference again wins over the topic one, and the factory has no alternative
        // property.
        Destination destination = (Destination) lookup("receive-queue-resource-ref",
            "receive-topic-resource-ref");
        ConnectionFactory factory = (ConnectionFactory) lookup(
            "receive-connection-factory-resource-ref", null);
        // A subscription name makes a topic receive use a durable subscriber; for a queue it is
        // ignored.
        String subscription = m_properties.getProperty("topic-subscription-name");
        Connection connection = null;
        try {
            connection = factory.createConnection();
            // a durable subscription is known by the client id and its name
            if (subscription != null && destination instanceof Topic
                && connection.getClientID() == null) {
                // The subscription name doubles as the client id, set only if the factory gave
                // none. JMS needs the client id before the connection is used otherwise, hence
                // this comes ahead of createSession.
                connection.setClientID(subscription);
            }
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = (subscription != null && destination instanceof Topic)
                ? session.createDurableSubscriber((Topic) destination, subscription)
                : session.createConsumer(destination);
            // Messages are delivered to the consumer only once the connection is started.
            connection.start();
            // without a timeout only a message already waiting is taken; one the queue holds
            // reaches a new consumer a moment later, so it is waited for, a second at most
            long timeout = longProperty("receive-timeout", -1);
            // Example: with receive-timeout unset the value is -1. If the browser sees a message
            // waiting on a queue, the wait becomes 1000 ms; otherwise receiveNoWait returns at
            // once, with null when nothing is there. A positive configured timeout is used as it
            // is, and topics never get the one-second wait.
            if (timeout <= 0 && destination instanceof Queue
                && session.createBrowser((Queue) destination).getEnumeration().hasMoreElements()) {
                timeout = 1000;
            }
            Message jmsMessage = timeout > 0 ? consumer.receive(timeout)
                : consumer.receiveNoWait();
            // With no message, null is returned and the holder is left untouched.
            if (jmsMessage == null) {
                return null;
            }
            if (!(jmsMessage instanceof TextMessage)) {
                throw new RemoteException("Not a text message: " + jmsMessage.getJMSMessageID());
            }
            // The holder receives a fresh properties object built from the received headers; an
            // expiration of 0 there means the message never expires.
            if (properties != null) {
                OracleJmsProperties p = new OracleJmsProperties();
                p.setMessageId(jmsMessage.getJMSMessageID());
                p.setCorrelationId(jmsMessage.getJMSCorrelationID());
                p.setType(jmsMessage.getJMSType());
                p.setPriority(Integer.valueOf(jmsMessage.getJMSPriority()));
                p.setDeliveryMode(Integer.valueOf(jmsMessage.getJMSDeliveryMode()));
                p.setExpiration(Long.valueOf(jmsMessage.getJMSExpiration()));
                properties.value = p;
            }
            return toElement(((TextMessage) jmsMessage).getText());
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        } finally {
            close(connection);
        }
    }

    /**
     * Looks up the resource reference named by the first property that is set.
     */
    private Object lookup(String property, String otherProperty) throws RemoteException {
        // Example: with send-queue-resource-ref unset and send-topic-resource-ref set to jms/t,
        // java:comp/env/jms/t is looked up. With both unset, the error names both properties, and
        // naming failures are wrapped with their cause.
        String name = m_properties.getProperty(property);
        if (name == null && otherProperty != null) {
            name = m_properties.getProperty(otherProperty);
        }
        if (name == null) {
            throw new RemoteException("JMS endpoint has no " + property
                + (otherProperty == null ? "" : " or " + otherProperty));
        }
        try {
            return new InitialContext().lookup(ENV + name);
        } catch (Exception e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    private int intProperty(String name, int defaultValue) {
        String value = m_properties.getProperty(name);
        // Surrounding spaces are trimmed, but any other non-numeric text throws
        // NumberFormatException; send and receive wrap that in a RemoteException.
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    private long longProperty(String name, long defaultValue) {
        String value = m_properties.getProperty(name);
        return value == null ? defaultValue : Long.parseLong(value.trim());
    }

    private static String toText(SOAPElement element) throws Exception {
        StringWriter out = new StringWriter();
        // An identity transform writes the element's markup as it stands.
        TransformerFactory.newInstance().newTransformer().transform(
            new DOMSource(element), new StreamResult(out));
        return out.toString();
    }

    private static SOAPElement toElement(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps prefixed names bound to their namespaces, and the empty
        // protocol list forbids fetching any external DTD while the received text is parsed.
        factory.setNamespaceAware(true);
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        Document document = factory.newDocumentBuilder().parse(
            new InputSource(new StringReader(text)));
        return SOAPFactory.newInstance().createElement(document.getDocumentElement());
    }

    private static void close(Connection connection) {
        // The connection is still null when createConnection itself failed.
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                // the call's own result or failure stands
            }
        }
    }
}
