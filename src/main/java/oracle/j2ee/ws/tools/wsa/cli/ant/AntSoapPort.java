/*
 * Adapts SoapPort to Ant attributes and nested elements. Strings become the types the base class
 * wants: port names become namespace-less QNames, endpoint addresses become URLs, and JMS send and
 * reply-to locations fill two JmsAddress objects created on first use. Older attribute names still
 * work but log a deprecation warning and forward to the Location setters. Nested handlers are
 * converted and pushed to the base class after each addition.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.webservices.transport.JmsAddress;

public class AntSoapPort extends SoapPort {
    private ArrayList m_handlers;

    public AntSoapPort() {
    }

    private void printDeprecated(String oldOptionName) {
        AssemblerMessages.warningOptionDeprecated(oldOptionName);
    }

    public void setSendConnectionFactory(String value) {
        // Logs the warning first, then acts exactly like setSendConnectionFactoryLocation.
        this.printDeprecated("sendConnectionFactory");
        this.setSendConnectionFactoryLocation(value);
    }

    public void setSendConnectionFactoryLocation(String value) {
        JmsAddress jmsAddress = this.getNotNullJmsAddress();
        jmsAddress.setJndiConnectionFactoryName(value);
    }

    /**
     * Creates the send address on first use and returns the one the base class now holds, so
     * factory and queue settings land on the same object whichever is set first.
     */
    private JmsAddress getNotNullJmsAddress() {
        JmsAddress jmsAddress = this.getJmsAddress();
        if (jmsAddress == null) {
            this.setJmsAddress(new JmsAddress());
        }

        return this.getJmsAddress();
    }

    /**
     * Same lazy creation for the separate reply-to address, which never shares an object with the
     * send address.
     */
    private JmsAddress getNotNullReplyToJmsAddress() {
        JmsAddress jmsAddress = this.getJmsReplyToAddress();
        if (jmsAddress == null) {
            this.setJmsReplyToAddress(new JmsAddress());
        }

        return this.getJmsReplyToAddress();
    }

    public void setSendQueue(String value) {
        this.printDeprecated("sendQueue");
        this.setSendQueueLocation(value);
    }

    public void setSendQueueLocation(String value) {
        JmsAddress jmsAddress = this.getNotNullJmsAddress();
        jmsAddress.setJndiDestinationName(value);
    }

    public void setReplyToConnectionFactory(String value) {
        this.printDeprecated("replyToConnectionFactory");
        this.setReplyToConnectionFactoryLocation(value);
    }

    public void setReplyToConnectionFactoryLocation(String value) {
        JmsAddress jmsAddress = this.getNotNullReplyToJmsAddress();
        jmsAddress.setJndiConnectionFactoryName(value);
    }

    public void setReplyToQueue(String value) {
        this.printDeprecated("replyToQueue");
        this.setReplyToQueueLocation(value);
    }

    public void setReplyToQueueLocation(String value) {
        JmsAddress jmsAddress = this.getNotNullReplyToJmsAddress();
        jmsAddress.setJndiDestinationName(value);
    }

    public void setName(String name) {
        // A null namespace means no namespace, so the name Echo becomes a QName whose local part
        // is Echo.
        this.setName(new QName((String)null, name));
    }

    public void setPortName(String name) {
        // Alias attribute that ends in the same QName as setName.
        this.setName(name);
    }

    public AntHandler createHandler() {
        return new AntHandler();
    }

    public void addConfiguredHandler(AntHandler handler) {
        if (this.m_handlers == null) {
            this.m_handlers = new ArrayList();
        }

        this.m_handlers.add(handler.getHandler());
        // The whole list is copied into a new array after every addition, so the base class always
        // sees all handlers so far in the order added.
        this.setHandlers((Handler[])this.m_handlers.toArray(new Handler[0]));
    }

    public void setEndpointAddress(String endpointAddress) {
        try {
            // An address that URL cannot parse only logs a warning; the endpoint keeps its earlier
            // value and no exception reaches Ant.
            this.setEndpointAddress(new URL(endpointAddress));
        } catch (MalformedURLException e) {
            AssemblerMessages.warningInvalidUrl(endpointAddress);
        }

    }

    @Override
    public void setUri(String uri) {
        super.setUri(uri);
        // Only a non-null uri clears the default flag; null leaves it as it was.
        if (uri != null) {
            this.setUriDefault(false);
        }

    }
}
