/*
 * Builds jboss.xml entries for the message driven beans of asynchronous endpoints. The base
 * class's merge creates a jboss root, asks getBeanContainer once for the element the entries go
 * into, then calls addBean for each bean of each merged descriptor. Each entry gives the bean's
 * name, its queue and its maximum pool size.
 */
package oracle.j2ee.ws.server.deployment;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;

/**
 * The message driven beans' descriptor of the JBOSS platform (jboss.xml): each bean's queue and
 * its maximum pool size.
 */
public class JBossEjbJarXMLForAsyncMDB extends PDDEjbJarXmlForAsyncMDB {

    public JBossEjbJarXMLForAsyncMDB(EjbJarXmlForAsyncMDB ejbJar) {
        // A null ejbJar leaves the base with no beans, so this instance can only merge others.
        super(ejbJar == null ? null : ejbJar.getEndpoint());
    }

    protected String getFileName() {
        return "jboss.xml";
    }

    protected String getRootName() {
        return "jboss";
    }

    /**
     * Overrides the base, which puts entries straight under the root; here every entry goes into a
     * single enterprise-beans child.
     */
    protected Element getBeanContainer(Element root) {
        return XMLUtil.addChild(root, "enterprise-beans");
    }

    protected void addBean(Element container, EjbJarXmlForAsyncMDB.MessageDrivenBean bean) {
        Element mdb = XMLUtil.addChild(container, "message-driven");
        XMLUtil.addChild(mdb, "ejb-name", bean.getName());
        // For a pool named reqPool, the queue is jms/reqPool.
        XMLUtil.addChild(mdb, "destination-jndi-name", bean.getDestination());
        // A pool size of 5 becomes
        // <container-pool-conf><MaximumSize>5</MaximumSize></container-pool-conf>.
        XMLUtil.addChild(XMLUtil.addChild(mdb, "container-pool-conf"), "MaximumSize",
            String.valueOf(bean.getPoolSize()));
    }
}
