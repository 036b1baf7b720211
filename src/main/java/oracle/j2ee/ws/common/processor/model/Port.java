/*
 * Wraps an engine port and exposes its WSDL name, port type, Java interface, operations and
 * deployment settings. Each setting is stored as a property of the engine port under one common
 * key prefix, so a new wrapper of the same engine port sees what an earlier one set. Boolean
 * settings are stored as Boolean and read as false when unset. Accessors such as getOperations and
 * getJavaInterface build new wrappers on every call.
 */
package oracle.j2ee.ws.common.processor.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.xml.namespace.QName;

import com.sun.xml.rpc.processor.model.ModelProperties;

import oracle.j2ee.ws.common.processor.config.HandlerChainInfo;
import oracle.j2ee.ws.common.processor.model.java.JavaInterface;
import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;
import oracle.webservices.transport.JmsAddress;

/**
 * A port of a service: its WSDL name and port type, its Java interface, operations and address,
 * and the deployment settings the tools put on it (handlers, servlet URL pattern, EJB reference,
 * JMS reply-to address, proprietary properties). The settings are kept as properties of the JAX-RPC
 * engine's port, so every view of the port sees them.
 */
public class Port {
    /**
     * Prefix of every property key this class stores, which keeps its keys apart from the engine's
     * ModelProperties keys.
     */
    private static final String PREFIX = "oracle.j2ee.ws.port.";

    private com.sun.xml.rpc.processor.model.Port m_port;

    public Port(com.sun.xml.rpc.processor.model.Port port) {
        m_port = port;
    }

    /**
     * @return the WSDL name of the port
     */
    public QName getName() {
        // Prefers the WSDL port name property and falls back to the engine port's own name when it
        // is unset.
        QName name = (QName)m_port.getProperty(ModelProperties.PROPERTY_WSDL_PORT_NAME);
        return name != null ? name : m_port.getName();
    }

    public PortType getPortType() {
        // Wraps the port type property as it stands, so the returned PortType may hold a null
        // name.
        return new PortType((QName)m_port.getProperty(ModelProperties.PROPERTY_WSDL_PORT_TYPE_NAME));
    }

    public JavaInterface getJavaInterface() {
        return m_port.getJavaInterface() == null ? null : new JavaInterface(m_port.getJavaInterface());
    }

    public Iterator getOperations() {
        // A new list of new wrappers on each call; the iterator walks this list, not the engine's
        // collection.
        List operations = new ArrayList();
        for (Iterator i = m_port.getOperations(); i.hasNext(); ) {
            operations.add(new Operation((com.sun.xml.rpc.processor.model.Operation)i.next()));
        }
        return operations.iterator();
    }

    public String getAddress() {
        return m_port.getAddress();
    }

    public void setAddress(String address) {
        m_port.setAddress(address);
    }

    public Object getProperty(String name) {
        return m_port.getProperty(name);
    }

    public HandlerChainInfo getServerHandlerChainInfo() {
        // Reads only the prefixed property, which setServerHandlerChainInfo keeps equal to the
        // engine's setting.
        return (HandlerChainInfo)m_port.getProperty(PREFIX + "serverHandlerChainInfo");
    }

    /**
     * Sets the server handlers, on the engine's port as well.
     */
    public void setServerHandlerChainInfo(HandlerChainInfo info) {
        m_port.setProperty(PREFIX + "serverHandlerChainInfo", info);
        // Written in both places so that the property getter above and code reading the engine
        // port see the same chain.
        m_port.setServerHandlerChainInfo(info);
    }

    /**
     * Sets the client handlers, on the engine's port.
     */
    public void setClientHandlerChainInfo(HandlerChainInfo info) {
        // Stored only on the engine port, with no property, so no getter of this class returns it.
        m_port.setClientHandlerChainInfo(info);
    }

    public Properties getProprietaryProperties() {
        return (Properties)m_port.getProperty(PREFIX + "proprietaryProperties");
    }

    public void setProprietaryProperties(Properties properties) {
        m_port.setProperty(PREFIX + "proprietaryProperties", properties);
    }

    public boolean getWsifEjbBinding() {
        return flag("wsifEjbBinding");
    }

    public boolean getWsifJavaBinding() {
        return flag("wsifJavaBinding");
    }

    public boolean isEJB() {
        return flag("ejb");
    }

    public void setEJB(boolean ejb) {
        setFlag("ejb", ejb);
    }

    public EJBRef getEjbRef() {
        return (EJBRef)m_port.getProperty(PREFIX + "ejbRef");
    }

    public void setEjbRef(EJBRef ejbRef) {
        m_port.setProperty(PREFIX + "ejbRef", ejbRef);
    }

    public void setAddressUserSpecified(boolean userSpecified) {
        setFlag("addressUserSpecified", userSpecified);
    }

    public boolean isConvertCData() {
        return flag("convertCData");
    }

    public void setConvertCData(boolean convertCData) {
        setFlag("convertCData", convertCData);
    }

    public JmsAddress getJmsReplyToAddress() {
        return (JmsAddress)m_port.getProperty(PREFIX + "jmsReplyToAddress");
    }

    public void setJmsReplyToAddress(JmsAddress address) {
        m_port.setProperty(PREFIX + "jmsReplyToAddress", address);
    }

    public void setJmsReplyToAddressUserSpecified(boolean userSpecified) {
        setFlag("jmsReplyToAddressUserSpecified", userSpecified);
    }

    public boolean isMtomSupport() {
        return flag("mtomSupport");
    }

    public void setMtomSupport(boolean mtomSupport) {
        setFlag("mtomSupport", mtomSupport);
    }

    public boolean isRestSupport() {
        return flag("restSupport");
    }

    public void setRestSupport(boolean restSupport) {
        setFlag("restSupport", restSupport);
    }

    public String getServletUrlPattern() {
        return (String)m_port.getProperty(PREFIX + "servletUrlPattern");
    }

    public void setServletUrlPattern(String urlPattern) {
        m_port.setProperty(PREFIX + "servletUrlPattern", urlPattern);
    }

    public com.sun.xml.rpc.processor.model.Port getEnginePort() {
        return m_port;
    }

    private boolean flag(String name) {
        // Boolean.TRUE.equals makes a missing property, or one holding anything but TRUE, read as
        // false.
        return Boolean.TRUE.equals(m_port.getProperty(PREFIX + name));
    }

    private void setFlag(String name, boolean value) {
        // Every flag is stored as a Boolean so that flag() reads back exactly what was set.
        m_port.setProperty(PREFIX + name, Boolean.valueOf(value));
    }
}
