/*
 * Carries the settings of a database-backed WSIF port in four mutable string fields. They are
 * filled either all at once by the four-argument constructor or one at a time through the setters.
 * No setter checks its value or clears another, so a port can hold both a data source and a user
 * with a connection.
 */
package oracle.j2ee.ws.common.tools.api;

/**
 * A port with a WSIF binding that calls the database, through a data source or through a user
 * and a connection URL.
 */
public class WSIFDbPort extends Port {
    private String m_className;
    private String m_dataSource;
    private String m_dbUser;
    private String m_dbConnection;

    public WSIFDbPort() {
    }

    /**
     * Stores each argument as given, in the order of the fields; any of them may be null.
     */
    public WSIFDbPort(String className, String dataSource, String dbUser, String dbConnection) {
        m_className = className;
        m_dataSource = dataSource;
        m_dbUser = dbUser;
        m_dbConnection = dbConnection;
    }

    public String getClassName() {
        return m_className;
    }

    public void setClassName(String className) {
        m_className = className;
    }

    public String getDataSource() {
        return m_dataSource;
    }

    public void setDataSource(String dataSource) {
        m_dataSource = dataSource;
    }

    public String getDbUser() {
        return m_dbUser;
    }

    public void setDbUser(String dbUser) {
        m_dbUser = dbUser;
    }

    public String getDbConnection() {
        return m_dbConnection;
    }

    public void setDbConnection(String dbConnection) {
        m_dbConnection = dbConnection;
    }
}
