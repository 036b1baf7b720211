/*
 * Checks JMS web service tooling against an embedded ActiveMQ broker that runs for the whole
 * class. One test has JmsServicePlugin fill in a JMS endpoint's port properties, then feeds those
 * same Properties to JmsDestinationPortImpl and sends and receives SOAP elements through it. The
 * other runs the jmsAssemble command-line mode and inspects the war inside the ear it writes. Both
 * tests share static state set up in startBroker: the running broker named "wsa" and the BOUND
 * map, which a map-backed JNDI factory serves to every new InitialContext.
 */
package oracle.j2ee.ws.tools.wsa.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFactory;

import oracle.j2ee.ws.common.tools.api.JmsEndpointPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import oracle.j2ee.ws.server.jms.JmsDestinationPortImpl;
import oracle.j2ee.ws.server.jms.OracleJmsDestination;
import oracle.j2ee.ws.server.jms.OracleJmsProperties;
import oracle.j2ee.ws.server.jms.holders.OracleJmsPropertiesHolder;
import oracle.j2ee.ws.tools.wsa.cli.CommandLine;
import oracle.j2ee.ws.tools.wsa.cli.Processor;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configures a JMS endpoint with the plug-in, then runs the runtime endpoint with the port
 * properties the plug-in set, against an embedded broker.
 */
public class JmsServicePluginTest {

    /**
     * Objects keyed by their full java:comp/env names, so a lookup finds something only when it
     * passes the full name.
     */
    static final Map BOUND = new HashMap();
    static BrokerService s_broker;

    /** JNDI over the map above, standing in for the container's java:comp/env. */
    public static class MapContextFactory implements InitialContextFactory {
        public Context getInitialContext(Hashtable env) {
            // Only lookup does anything: its first argument goes through String.valueOf, so a Name
            // works as well as a String, and an unbound name gives null rather than an exception;
            // every other Context method returns null.
            return (Context) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Context.class}, (p, m, a) ->
                    m.getName().equals("lookup") ? BOUND.get(String.valueOf(a[0])) : null);
        }
    }

    @BeforeClass
    public static void startBroker() throws Exception {
        s_broker = new BrokerService();
        s_broker.setBrokerName("wsa");
        // Messages are kept only in memory, so each run of the class starts with empty queues.
        s_broker.setPersistent(false);
        s_broker.setUseJmx(false);
        s_broker.start();
        // InitialContext reads this system property, so every JNDI context created in this JVM
        // from here on is the map proxy.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, MapContextFactory.class.getName());
        BOUND.put("java:comp/env/jms/CF", new ActiveMQConnectionFactory("vm://wsa?create=false"));
        BOUND.put("java:comp/env/jms/Q", new ActiveMQQueue("wsa.q"));
        // Only the assembly test names jms/R; the runtime test reads back from jms/Q.
        BOUND.put("java:comp/env/jms/R", new ActiveMQQueue("wsa.reply"));
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        // The property is cleared first so that later code in the same JVM no longer gets the map
        // proxy.
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        s_broker.stop();
    }

    @Test
    public void sendsAndReceivesThroughConfiguredEndpoint() throws Exception {
        JmsEndpointPortType jms = new JmsEndpointPortType();
        jms.setSendConnectionFactory("jms/CF");
        jms.setSendQueue("jms/Q");
        jms.setReplyToConnectionFactory("jms/CF");
        // The reply-to queue is the send queue, so the endpoint receives the messages it sends
        // itself.
        jms.setReplyToQueue("jms/Q");
        jms.setLinkReceiveWithReplyTo(Boolean.TRUE);
        jms.setPriority("3");
        jms.setJmsType("order");
        // A receive waits up to 2000 ms for a message.
        jms.setReceiveTimeout("2000");
        jms.setExplicitJmsPropertyHeader(true);
        jms.setPorts(new Port[] {new SoapPort()});
        WsdlConfig wsdl = new WsdlConfig();
        wsdl.setTargetNamespace("urn:jms");
        new JmsServicePlugin().processJmsEndpoint(jms, wsdl);
        // linking makes the endpoint receive from the reply-to queue as well
        assertEquals(OracleJmsDestination.class.getName(), jms.getSei());
        Properties props = jms.getPorts()[0].getProprietaryProperties();
        assertEquals("both", props.getProperty("operation"));

        JmsDestinationPortImpl impl = new JmsDestinationPortImpl();
        // The test expects impl to keep reading this same Properties object: the receive-timeout
        // changed at the end only takes effect if it does.
        impl.init(props);
        SOAPElement order = SOAPFactory.newInstance().createElement("order", "o", "urn:shop");
        order.addChildElement("item", "o", "urn:shop").addTextNode("pen");
        OracleJmsProperties header = new OracleJmsProperties();
        header.setPriority(Integer.valueOf(7));
        header.setCorrelationId("c-1");
        // The first message carries its own priority, 7, and a correlation id; the second has no
        // header and takes the configured priority, 3.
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
        // This reads the second message, which has no header of its own.
        impl.receive(holder);
        assertEquals(Integer.valueOf(3), holder.value.getPriority());

        props.setProperty("receive-timeout", "100");
        // Both messages have been taken, so this receive waits 100 ms and gets null.
        assertNull(impl.receive());
    }

    @Test
    public void jmsAssembleWritesWarForTheEndpoint() throws Exception {
        // The reply-to side is added on the same factory but on its own queue, jms/R.
        Map<String, String> files = jmsAssemble("-replyToConnectionFactoryLocation", "jms/CF",
            "-replyToQueueLocation", "jms/R", "-linkReceiveWithReplyTo", "true");
        // the factory that sends and receives is one resource reference
        assertEquals(3, files.get("WEB-INF/web.xml").split("<res-ref-name>").length - 1);
        String ows = files.get("WEB-INF/oracle-webservices.xml");
        assertTrue(ows.contains("<implementor type=\"jms\">"));
        assertTrue(ows.contains("<param name=\"operation\">both</param>"));
        assertTrue(files.get("WEB-INF/webservices.xml").contains(OracleJmsDestination.class.getName()));
        // a send-only endpoint declares its header element too, beside its wrappers
        assertTrue(jmsAssemble().get("WEB-INF/wsdl/orders.wsdl")
            .contains("name=\"OracleJmsProperties\" type=\"ht:OracleJmsProperties\""));
    }

    /** Runs jmsAssemble for a sender on jms/CF and jms/Q with the given options; returns the war's files. */
    private static Map<String, String> jmsAssemble(String... more) throws Exception {
        File out = Files.createTempDirectory("jmsws").toFile();
        List<String> args = new ArrayList<String>(Arrays.asList("-jmsAssemble", "-appName", "orders",
            "-sendConnectionFactoryLocation", "jms/CF", "-sendQueueLocation", "jms/Q", "-output", out.getPath()));
        args.addAll(Arrays.asList(more));
        CommandLine commandLine = new CommandLine();
        // The mode run is the one the parser recorded last, which here is -jmsAssemble.
        Map options = commandLine.parse(args.toArray(new String[0]));
        Processor.execute(commandLine.getLastModeParsed(), options);
        // The ear and the war inside it are named after -appName ("orders").
        ZipFile ear = new ZipFile(new File(out, "orders.ear"));
        ZipInputStream war = new ZipInputStream(ear.getInputStream(ear.getEntry("orders-web.war")));
        Map<String, String> files = new HashMap<String, String>();
        // The nested war is read as a stream without being extracted: each call to getNextEntry
        // moves to the next entry, and transferTo reads only up to the end of that entry.
        for (ZipEntry e; (e = war.getNextEntry()) != null;) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            war.transferTo(bytes);
            files.put(e.getName(), bytes.toString("UTF-8"));
        }
        // Closing the ear also ends the stream of the war nested inside it.
        ear.close();
        return files;
    }
}
