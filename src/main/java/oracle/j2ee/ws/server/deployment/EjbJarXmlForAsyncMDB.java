package oracle.j2ee.ws.server.deployment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.async.AsyncService;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The ejb-jar.xml entries of the message driven beans that serve an asynchronous endpoint: one
 * bean for each message processor pool the endpoint is the first user of, listening on the
 * pool's queue for the messages its selector picks out.
 */
public class EjbJarXmlForAsyncMDB {

    private static final String JAVAEE_NS = "http://java.sun.com/xml/ns/javaee";

    /** the class of the runtime's message processor, which the server provides */
    static final String MDB_CLASS = "oracle.j2ee.ws.server.async.AsyncMessageProcessor";

    private WebServiceEndpoint m_endpoint;
    private String m_moduleName;

    public EjbJarXmlForAsyncMDB(WebServiceEndpoint endpoint, String moduleName) {
        m_endpoint = endpoint;
        m_moduleName = moduleName;
    }

    public WebServiceEndpoint getEndpoint() {
        return m_endpoint;
    }

    /**
     * One ejb-jar.xml holding the beans of all the given endpoints.
     */
    public static String getMergedDDString(List ejbJars) {
        try {
            Document doc = XMLUtil.newDocument(JAVAEE_NS, "ejb-jar");
            // Version 3.0 goes with the javaee namespace the root element uses.
            doc.getDocumentElement().setAttribute("version", "3.0");
            Element beans = XMLUtil.addChild(doc.getDocumentElement(), "enterprise-beans");
            // Beans are written in list order. Endpoints without an async service add none, so an
            // empty list yields an empty enterprise-beans element.
            for (Object o : ejbJars) {
                EjbJarXmlForAsyncMDB ejbJar = (EjbJarXmlForAsyncMDB)o;
                for (MessageDrivenBean bean : getMessageDrivenBeans(ejbJar.m_endpoint)) {
                    Element mdb = XMLUtil.addChild(beans, "message-driven");
                    // ejb-name is the pool name. A pool shared by several endpoints therefore
                    // appears once, because getMessageDrivenBeans adds a bean only for the pool's
                    // first user.
                    XMLUtil.addChild(mdb, "ejb-name", bean.getName());
                    XMLUtil.addChild(mdb, "ejb-class", MDB_CLASS);
                    XMLUtil.addChild(mdb, "messaging-type", "javax.jms.MessageListener");
                    XMLUtil.addChild(mdb, "transaction-type", "Container");
                    XMLUtil.addChild(mdb, "message-destination-type", "javax.jms.Queue");
                    Element config = XMLUtil.addChild(mdb, "activation-config");
                    addProperty(config, "destinationType", "javax.jms.Queue");
                    // Without a selector, the bean takes every message on its queue.
                    if (bean.getSelector() != null) {
                        addProperty(config, "messageSelector", bean.getSelector());
                    }
                    // The module name reaches the bean as an env-entry; when it is null, the entry
                    // is left out.
                    if (ejbJar.m_moduleName != null) {
                        Element env = XMLUtil.addChild(mdb, "env-entry");
                        XMLUtil.addChild(env, "env-entry-name", "moduleName");
                        XMLUtil.addChild(env, "env-entry-type", "java.lang.String");
                        XMLUtil.addChild(env, "env-entry-value", ejbJar.m_moduleName);
                    }
                }
            }
            return toString(doc);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The beans an endpoint needs: one per pool it is the first user of.
     */
    static List<MessageDrivenBean> getMessageDrivenBeans(WebServiceEndpoint endpoint) {
        List<MessageDrivenBean> beans = new ArrayList<MessageDrivenBean>();
        // A null endpoint, or one without an async service, gives an empty list, never null.
        AsyncService async = endpoint == null ? null : endpoint.getAsyncService();
        if (async == null) {
            return beans;
        }
        // The request pool and the response pool each get a bean only from their first user. The
        // response bean also requires the response queue to be enabled.
        if (async.isFirstUsageOfRequestPool()) {
            beans.add(new MessageDrivenBean(async, true));
        }
        if (async.isResponseQueueEnabled() && async.isFirstUsageOfResponsePool()) {
            beans.add(new MessageDrivenBean(async, false));
        }
        return beans;
    }

    private static void addProperty(Element config, String name, String value) {
        Element property = XMLUtil.addChild(config, "activation-config-property");
        XMLUtil.addChild(property, "activation-config-property-name", name);
        XMLUtil.addChild(property, "activation-config-property-value", value);
    }

    static String toString(Document doc) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            XMLUtil.write(doc, bytes);
            return bytes.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A message driven bean of a pool: named after the pool, listening on the pool's queue.
     */
    static class MessageDrivenBean {
        private String m_name;
        private String m_selector;
        /**
         * Read only by the platform descriptors; the ejb-jar entry does not carry it.
         */
        private int m_poolSize;

        MessageDrivenBean(AsyncService async, boolean request) {
            m_name = async.getMessageProcessorPool(request);
            m_selector = async.getMessageSelector(request);
            m_poolSize = async.getPoolSize(request);
        }

        String getName() {
            return m_name;
        }

        String getSelector() {
            return m_selector;
        }

        int getPoolSize() {
            return m_poolSize;
        }

        /**
         * The JNDI name of the queue of the pool.
         */
        String getDestination() {
            // For a pool named p the queue is jms/p, and the platform descriptors bind the bean to
            // that name.
            return "jms/" + m_name;
        }
    }
}
