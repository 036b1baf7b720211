package oracle.j2ee.ws.common.tools.api;

/**
 * The port type of a database web service: what to publish (a PL/SQL package, a queue, SQL
 * statements or a server-side Java class), how to connect to the database, the options of the
 * PL/SQL publisher run, and the scope (session or call) of the generated endpoint.
 */
public class DBPortType extends PortType {
    private String m_datasource;
    private String m_datasourceFile;
    private String m_dbJava;
    private String m_javaPackageName;
    private String m_interfaceName;
    private String m_className;
    private String[] m_jpubProps;
    private String m_portName;
    private String m_aqConnectionLocation;
    private String m_aqConnectionFactoryLocation;
    private String m_schema;
    private String m_sql;
    private String[] m_sqlStmts;
    private long m_timeout;
    private String m_user;
    private String m_sysUser;
    private String m_dbConnection;
    private MessageFormat m_messageFormat;
    private String m_classpath;
    private String m_httpProxyHost;
    private String m_httpProxyPort;
    private String m_sessionTimeout;
    private String m_modeName;
    /**
     * A Boolean, so an unset value (null) differs from an explicit false. Whether the option was
     * given is recorded separately in m_callScopeSpecified.
     */
    private Boolean m_callScope;
    private boolean m_callScopeSpecified;
    /**
     * A Boolean for the same reason as m_callScope, with m_sessionSpecified recording whether the
     * option was given.
     */
    private Boolean m_session;
    private boolean m_sessionSpecified;

    /**
     * Every setting starts as null, false or 0.
     */
    public DBPortType() {
    }

    /**
     * True when one of the ports has a WSIF binding to the database, which calls it without a
     * data source of the server.
     */
    public boolean hasWsifPort() {
        // A null port array counts as having no WSIF port.
        Port[] ports = getPorts();
        if (ports != null) {
            for (int i = 0; i < ports.length; i++) {
                // One WSIF port is enough; the rest are not inspected.
                if (ports[i] instanceof WSIFDbPort) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCallScope(Boolean callScope) {
        m_callScope = callScope;
    }

    /**
     * This is independent of setCallScope: setting one does not change the other.
     */
    public void setCallScopeSpecified(boolean callScopeSpecified) {
        m_callScopeSpecified = callScopeSpecified;
    }

    /**
     * True when the endpoint keeps a database session per HTTP session; an unset value is false.
     */
    public boolean getSession() {
        // Null and false both give false here; only getSessionSpecified tells them apart.
        return m_session != null && m_session.booleanValue();
    }

    public void setSession(Boolean session) {
        m_session = session;
    }

    public boolean getSessionSpecified() {
        return m_sessionSpecified;
    }

    /**
     * This is independent of setSession: setting one does not change the other.
     */
    public void setSessionSpecified(boolean sessionSpecified) {
        m_sessionSpecified = sessionSpecified;
    }

    /**
     * JNDI location of the data source.
     */
    public String getDatasource() {
        return m_datasource;
    }

    public void setDatasource(String datasource) {
        m_datasource = datasource;
    }

    /**
     * A data-sources.xml file that gives the user, connection URL and data source.
     */
    public String getDatasourceFile() {
        return m_datasourceFile;
    }

    public void setDatasourceFile(String datasourceFile) {
        m_datasourceFile = datasourceFile;
    }

    /**
     * The server-side Java class to publish (dbJavaAssemble).
     */
    public String getDbJava() {
        return m_dbJava;
    }

    public void setDbJava(String dbJava) {
        m_dbJava = dbJava;
    }

    public String getJavaPackageName() {
        return m_javaPackageName;
    }

    public void setJavaPackageName(String javaPackageName) {
        m_javaPackageName = javaPackageName;
    }

    public String getInterfaceName() {
        return m_interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        m_interfaceName = interfaceName;
    }

    public String getClassName() {
        return m_className;
    }

    public void setClassName(String className) {
        m_className = className;
    }

    /**
     * Extra properties for the PL/SQL publisher, one "name=value" each.
     */
    public String[] getJpubProps() {
        return m_jpubProps;
    }

    /**
     * The array is kept, not copied, so later changes to its entries show here.
     */
    public void setJpubProps(String[] jpubProps) {
        m_jpubProps = jpubProps;
    }

    public String getPortName() {
        return m_portName;
    }

    public void setPortName(String portName) {
        m_portName = portName;
    }

    /**
     * JNDI location of the queue connection (aqAssemble).
     */
    public String getAqConnectionLocation() {
        return m_aqConnectionLocation;
    }

    public void setAqConnectionLocation(String aqConnectionLocation) {
        m_aqConnectionLocation = aqConnectionLocation;
    }

    /**
     * JNDI location of the queue connection factory (aqAssemble).
     */
    public String getAqConnectionFactoryLocation() {
        return m_aqConnectionFactoryLocation;
    }

    public void setAqConnectionFactoryLocation(String aqConnectionFactoryLocation) {
        m_aqConnectionFactoryLocation = aqConnectionFactoryLocation;
    }

    public void setSchema(String schema) {
        m_schema = schema;
    }

    /**
     * The PL/SQL package or queue to publish.
     */
    public String getSql() {
        return m_sql;
    }

    public void setSql(String sql) {
        m_sql = sql;
    }

    /**
     * The SQL statements to publish (sqlAssemble).
     */
    public String[] getSqlStmts() {
        return m_sqlStmts;
    }

    /**
     * The array is kept, not copied, so later changes to its entries show here.
     */
    public void setSqlStmts(String[] sqlStmts) {
        m_sqlStmts = sqlStmts;
    }

    public void setTimeout(long timeout) {
        m_timeout = timeout;
    }

    /**
     * The database user in the form user/password.
     */
    public String getUser() {
        return m_user;
    }

    /**
     * Stored as one string; nothing here splits the user from the password.
     */
    public void setUser(String user) {
        m_user = user;
    }

    public String getSysUser() {
        return m_sysUser;
    }

    public void setSysUser(String sysUser) {
        m_sysUser = sysUser;
    }

    /**
     * The JDBC connection URL.
     */
    public String getDbConnection() {
        return m_dbConnection;
    }

    public void setDbConnection(String dbConnection) {
        m_dbConnection = dbConnection;
    }

    public MessageFormat getMessageFormat() {
        return m_messageFormat;
    }

    public void setMessageFormat(MessageFormat messageFormat) {
        m_messageFormat = messageFormat;
    }

    public String getClasspath() {
        return m_classpath;
    }

    public void setClasspath(String classpath) {
        m_classpath = classpath;
    }

    public String getHttpProxyHost() {
        return m_httpProxyHost;
    }

    public void setHttpProxyHost(String httpProxyHost) {
        m_httpProxyHost = httpProxyHost;
    }

    public String getHttpProxyPort() {
        return m_httpProxyPort;
    }

    /**
     * The port is kept as a string; no number check is made here.
     */
    public void setHttpProxyPort(String httpProxyPort) {
        m_httpProxyPort = httpProxyPort;
    }

    /**
     * The session timeout in seconds, as given.
     */
    public String getSessionTimeout() {
        return m_sessionTimeout;
    }

    /**
     * Kept as a string and not parsed; a non-numeric value is not rejected here.
     */
    public void setSessionTimeout(String sessionTimeout) {
        m_sessionTimeout = sessionTimeout;
    }

    /**
     * The command that built this port type, e.g. plsqlAssemble.
     */
    public String getModeName() {
        return m_modeName;
    }

    public void setModeName(String modeName) {
        m_modeName = modeName;
    }
}
