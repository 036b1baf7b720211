package oracle.j2ee.ws.server.deployment;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;

/**
 * The message driven beans' descriptor of the default JAX-WS platform (weblogic-ejb-jar.xml):
 * each bean's queue and the size of its free pool.
 */
public class WLEjbJarXmlForAsyncMDB extends PDDEjbJarXmlForAsyncMDB {

    /**
     * @param endpoint the WebServiceEndpoint whose beans are bound, or null
     */
    public WLEjbJarXmlForAsyncMDB(Object endpoint) {
        // The endpoint must be a WebServiceEndpoint or null.
        super((WebServiceEndpoint)endpoint);
    }

    protected String getFileName() {
        return "weblogic-ejb-jar.xml";
    }

    protected String getRootName() {
        return "weblogic-ejb-jar";
    }

    /**
     * Children are written in call order, so pool precedes destination-jndi-name. The pool size is
     * written as its decimal string.
     */
    protected void addBean(Element container, EjbJarXmlForAsyncMDB.MessageDrivenBean bean) {
        Element entry = XMLUtil.addChild(container, "weblogic-enterprise-bean");
        XMLUtil.addChild(entry, "ejb-name", bean.getName());
        Element mdb = XMLUtil.addChild(entry, "message-driven-descriptor");
        Element pool = XMLUtil.addChild(mdb, "pool");
        XMLUtil.addChild(pool, "max-beans-in-free-pool", String.valueOf(bean.getPoolSize()));
        XMLUtil.addChild(mdb, "destination-jndi-name", bean.getDestination());
    }
}
