package oracle.j2ee.ws.server.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;

import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends and receives documents through the JMS endpoint against an embedded broker.
 */
public class JmsDestinationPortImplTest {

    static final Map BOUND = new HashMap();
    static BrokerService s_broker;

    /** JNDI over the map above, standing in for the container's java:comp/env. */
    public static class MapContextFactory implements InitialContextFactory {
        public Context getInitialContext(Hashtable env) {
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Context.class}, (p, m, a) ->
                    m.getName().equals("lookup") ? BOUND.get(String.valueOf(a[0])) : null);
        }
    }

    @BeforeClass
    public static void bind() throws Exception {
        s_broker = new BrokerService();
        s_broker.setBrokerName("wsa");
        s_broker.setPersistent(false);
        s_broker.setUseJmx(false);
        s_broker.start();
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
        BOUND.put("java:comp/env/jms/CF", new ActiveMQConnectionFactory(
            "vm://wsa?create=false"));
        BOUND.put("java:comp/env/jms/Q", new ActiveMQQueue("wsa.q"));
        BOUND.put("java:comp/env/jms/R", new ActiveMQQueue("wsa.reply"));
    }

    @AfterClass
    public static void unbind() throws Exception {
        s_broker.stop();
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
    }

    @Test
    public void sendsThenReceivesWithHeaderProperties() throws Exception {
        Properties p = new Properties();
        p.setProperty("send-connection-factory-resource-ref", "jms/CF");
        p.setProperty("send-queue-resource-ref", "jms/Q");
        p.setProperty("receive-connection-factory-resource-ref", "jms/CF");
        p.setProperty("receive-queue-resource-ref", "jms/Q");
        p.setProperty("reply-to-queue-resource-ref", "jms/R");
        p.setProperty("jms-priority", "3");
        p.setProperty("jms-message-type", "order");
        p.setProperty("receive-timeout", "2000");
        JmsDestinationPortImpl impl = new JmsDestinationPortImpl();
        impl.init(p);

        SOAPElement order = SOAPFactory.newInstance().createElement("order", "o", "urn:shop");
        order.addChildElement("item", "o", "urn:shop").addTextNode("pen");
        OracleJmsProperties header = new OracleJmsProperties();
        header.setPriority(Integer.valueOf(7));
        header.setCorrelationId("c-1");
        impl.send(order, header);
        impl.send(order);

        OracleJmsPropertiesHolder holder = new OracleJmsPropertiesHolder();
        SOAPElement got = impl.receive(holder);
        assertEquals("urn:shop", got.getNamespaceURI());
        assertEquals("pen", got.getFirstChild().getTextContent());
        // the header overrides the configured priority; the configured type stays
        assertEquals(Integer.valueOf(7), holder.value.getPriority());
        assertEquals("c-1", holder.value.getCorrelationId());
        assertEquals("order", holder.value.getType());
        impl.receive(holder);
        assertEquals(Integer.valueOf(3), holder.value.getPriority());

        p.setProperty("receive-timeout", "100");
        assertNull(impl.receive());
    }
}
