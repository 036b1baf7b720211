/*
 * Holds the four values of one ejb-local-ref entry as plain strings with getters and setters.
 * There is only the implicit default constructor, so each value stays null until it is set.
 */
package oracle.j2ee.ws.common.tools.wsdeploy;

/**
 * An ejb-local-ref of web.xml: a reference to the local view of an enterprise bean.
 */
public class EJBLocalRef {
    private String m_name;
    private String m_type;
    /**
     * Unlike EJBRef, this class keeps no home or remote name; this field is the only interface
     * name it holds.
     */
    private String m_local;
    private String m_link;

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getType() {
        return m_type;
    }

    public void setType(String type) {
        m_type = type;
    }

    public String getLocal() {
        return m_local;
    }

    public void setLocal(String local) {
        m_local = local;
    }

    public String getLink() {
        return m_link;
    }

    public void setLink(String link) {
        m_link = link;
    }
}
