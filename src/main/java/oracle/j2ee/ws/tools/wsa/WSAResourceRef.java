package oracle.j2ee.ws.tools.wsa;

/**
 * A resource reference (resource-ref) that an assembled endpoint declares in its deployment
 * descriptor, e.g. the data source of a database web service or the queues of a JMS endpoint.
 */
public class WSAResourceRef {
    /**
     * Fixed at construction with no null checks, so any of the three may be null.
     */
    private String m_description;
    private String m_name;
    private String m_type;

    /**
     * @param description the description of the reference
     * @param name the JNDI name the endpoint looks the resource up by
     * @param type the resource's Java type, e.g. javax.sql.DataSource
     */
    public WSAResourceRef(String description, String name, String type) {
        m_description = description;
        m_name = name;
        m_type = type;
    }

    public String getDescription() {
        return m_description;
    }

    public String getName() {
        return m_name;
    }

    public String getType() {
        return m_type;
    }
}
