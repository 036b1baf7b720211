package oracle.j2ee.ws.server.deployment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The platform's own descriptor of the message driven beans of asynchronous endpoints, which
 * binds each bean to its queue and pool size. A subclass gives the platform's file name and
 * entry form.
 */
public abstract class PDDEjbJarXmlForAsyncMDB {

    private List<EjbJarXmlForAsyncMDB.MessageDrivenBean> m_beans;

    /**
     * @param endpoint the endpoint whose beans this descriptor binds, or null for one that
     *                 only merges others
     */
    protected PDDEjbJarXmlForAsyncMDB(WebServiceEndpoint endpoint) {
        // The beans are computed once, here; later changes to the endpoint's async settings are
        // not seen.
        m_beans = endpoint == null ? new ArrayList<EjbJarXmlForAsyncMDB.MessageDrivenBean>()
            : EjbJarXmlForAsyncMDB.getMessageDrivenBeans(endpoint);
    }

    /**
     * One descriptor holding the beans of all the given descriptors.
     */
    public String getMergedDDString(List pdds) {
        // Only the beans of the listed descriptors are written. This instance's own beans appear
        // only if it is in the list.
        try {
            Document doc = XMLUtil.newDocument(null, getRootName());
            Element container = getBeanContainer(doc.getDocumentElement());
            for (Object o : pdds) {
                // Every list element must be a PDDEjbJarXmlForAsyncMDB; any other type fails with
                // ClassCastException.
                for (EjbJarXmlForAsyncMDB.MessageDrivenBean bean : ((PDDEjbJarXmlForAsyncMDB)o).m_beans) {
                    addBean(container, bean);
                }
            }
            return EjbJarXmlForAsyncMDB.toString(doc);
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tells the descriptor under which name in META-INF this platform reads the file.
     */
    public void setFileName(WebServicesDescriptor descriptor) {
        descriptor.setProprietaryAsyncMDBDescriptorFileName(getFileName());
    }

    protected abstract String getFileName();

    protected abstract String getRootName();

    /**
     * The element the bean entries go into.
     */
    protected Element getBeanContainer(Element root) {
        // By default, bean entries go directly under the root.
        return root;
    }

    protected abstract void addBean(Element container, EjbJarXmlForAsyncMDB.MessageDrivenBean bean);
}
