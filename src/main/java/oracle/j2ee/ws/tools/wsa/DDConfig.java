package oracle.j2ee.ws.tools.wsa;

import java.io.File;

import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;

/**
 * The deployment descriptor settings of an assembly: beyond those of
 * GenDeploymentDescriptorConfig, the proprietary web services descriptor to start from, whether
 * the generated descriptors are appended to existing ones, the security role of a service
 * protected by HTTP basic authentication, and the database settings of a database web
 * service.
 */
public class DDConfig extends GenDeploymentDescriptorConfig {
    private File m_oracleWebServices;
    private boolean m_appendToExistingDDs;
    private String m_roleName;
    /**
     * The database settings are null until set, and are not used by this class.
     */
    private String m_dataSource;
    private String m_dbUser;
    private String m_dbConnection;

    public DDConfig() {
    }

    /**
     * The proprietary web services descriptor given by the user, or null.
     */
    public File getOracleWebServices() {
        return m_oracleWebServices;
    }

    public void setOracleWebServices(File oracleWebServices) {
        m_oracleWebServices = oracleWebServices;
    }

    public boolean isAppendToExistingDDs() {
        return m_appendToExistingDDs;
    }

    /**
     * Null counts as false.
     */
    public void setAppendToExistingDDs(Boolean appendToExistingDDs) {
        // Defaults to false until set.
        m_appendToExistingDDs = appendToExistingDDs != null && appendToExistingDDs.booleanValue();
    }

    /**
     * The security role that may call the service, or null when the service is not protected.
     */
    public String getRoleName() {
        return m_roleName;
    }

    public void setRoleName(String roleName) {
        m_roleName = roleName;
    }

    public String getDataSource() {
        return m_dataSource;
    }

    public void setDataSource(String dataSource) {
        m_dataSource = dataSource;
    }

    public String getDBUser() {
        return m_dbUser;
    }

    public void setDBUser(String dbUser) {
        m_dbUser = dbUser;
    }

    public String getDBConnection() {
        return m_dbConnection;
    }

    public void setDBConnection(String dbConnection) {
        m_dbConnection = dbConnection;
    }
}
