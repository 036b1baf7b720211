package oracle.webservices.transport;

/**
 * A JMS destination as the assembler configures it: the JNDI names of a destination (queue or
 * topic) and of the connection factory used to reach it.
 */
public class JmsAddress {
    /**
     * JNDI name of the queue or topic; null until set.
     */
    private String m_jndiDestinationName;
    private String m_jndiConnectionFactoryName;

    /**
     * Both names stay null until set.
     */
    public JmsAddress() {
    }

    /**
     * @param jndiDestinationName JNDI name of the queue or topic
     * @param jndiConnectionFactoryName JNDI name of the connection factory
     */
    public JmsAddress(String jndiDestinationName, String jndiConnectionFactoryName) {
        // Names are stored as given. Null or blank names are not rejected here.
        m_jndiDestinationName = jndiDestinationName;
        m_jndiConnectionFactoryName = jndiConnectionFactoryName;
    }

    public String getJndiDestinationName() {
        return m_jndiDestinationName;
    }

    public void setJndiDestinationName(String jndiDestinationName) {
        m_jndiDestinationName = jndiDestinationName;
    }

    public String getJndiConnectionFactoryName() {
        return m_jndiConnectionFactoryName;
    }

    public void setJndiConnectionFactoryName(String jndiConnectionFactoryName) {
        m_jndiConnectionFactoryName = jndiConnectionFactoryName;
    }
}
