package oracle.j2ee.ws.common.tools.wsdeploy;

/**
 * An ejb-ref of web.xml: a reference to the remote view of an enterprise bean.
 */
public class EJBRef {
    /**
     * All values start null and are stored unchecked. The home and remote values name the bean's
     * interfaces.
     */
    private String m_name;
    private String m_type;
    private String m_home;
    private String m_remote;
    private String m_link;
    private String m_version;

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

    public String getHome() {
        return m_home;
    }

    public void setHome(String home) {
        m_home = home;
    }

    public String getRemote() {
        return m_remote;
    }

    public void setRemote(String remote) {
        m_remote = remote;
    }

    /**
     * Null when unset.
     */
    public String getLink() {
        return m_link;
    }

    public void setLink(String link) {
        m_link = link;
    }

    /**
     * The EJB specification level of the referenced bean, such as "2.0"; web.xml has no place
     * for it.
     */
    public void setVersion(String version) {
        m_version = version;
    }
}
