package oracle.j2ee.ws.server.deployment;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Element;

/**
 * The message driven beans' binding file of the WAS platform (ibm-ejb-jar-bnd.xml): each bean
 * bound to its queue through an activation specification of the same name.
 */
public class IBMEjbJarBndForAsyncMDB extends PDDEjbJarXmlForAsyncMDB {

    public IBMEjbJarBndForAsyncMDB(EjbJarXmlForAsyncMDB ejbJar) {
        // Only the endpoint is kept. A null ejbJar gives a descriptor with no beans of its own.
        super(ejbJar == null ? null : ejbJar.getEndpoint());
    }

    protected String getFileName() {
        return "ibm-ejb-jar-bnd.xml";
    }

    protected String getRootName() {
        return "ejb-jar-bnd";
    }

    protected void addBean(Element container, EjbJarXmlForAsyncMDB.MessageDrivenBean bean) {
        Element mdb = XMLUtil.addChild(container, "message-driven");
        mdb.setAttribute("name", bean.getName());
        Element adapter = XMLUtil.addChild(mdb, "jca-adapter");
        // The activation specification and the queue share the name jms/<pool>, so the server must
        // define both under that JNDI name.
        adapter.setAttribute("activation-spec-binding-name", bean.getDestination());
        adapter.setAttribute("destination-binding-name", bean.getDestination());
    }
}
