package oracle.j2ee.ws.common.tools.api;

/**
 * The port type of a web service that fronts a CORBA object: how to find the object (a
 * corbaname URL or an object path in the naming service, and the ORB settings), and the IDL it
 * implements together with the IDL compiler to run on it.
 */
public class CorbaEndpointPortType extends PortType {
    private String m_corbanameURL;
    private String m_corbaObjectPath;
    private String m_orbInitialHost;
    private String m_orbInitialPort;
    private String m_orbInitRef;
    private String m_idljPath;
    private String m_idlFileName;
    private String m_idlInterfaceName;

    /**
     * All settings start null.
     */
    public CorbaEndpointPortType() {
    }

    /**
     * Makes the given port the only one.
     */
    public void setPort(Port port) {
        // This replaces any ports set before with a one-element array; a null port gives an array
        // holding null.
        setPorts(new Port[] { port });
    }

    public String getCorbanameURL() {
        return m_corbanameURL;
    }

    public void setCorbanameURL(String corbanameURL) {
        m_corbanameURL = corbanameURL;
    }

    public String getCorbaObjectPath() {
        return m_corbaObjectPath;
    }

    public void setCorbaObjectPath(String corbaObjectPath) {
        m_corbaObjectPath = corbaObjectPath;
    }

    public String getORBInitialHost() {
        return m_orbInitialHost;
    }

    public void setORBInitialHost(String orbInitialHost) {
        m_orbInitialHost = orbInitialHost;
    }

    public String getORBInitialPort() {
        return m_orbInitialPort;
    }

    /**
     * The port is kept as a string; no number check is made here.
     */
    public void setORBInitialPort(String orbInitialPort) {
        m_orbInitialPort = orbInitialPort;
    }

    public String getORBInitRef() {
        return m_orbInitRef;
    }

    public void setORBInitRef(String orbInitRef) {
        m_orbInitRef = orbInitRef;
    }

    public String getIdljPath() {
        return m_idljPath;
    }

    public void setIdljPath(String idljPath) {
        m_idljPath = idljPath;
    }

    public String getIdlFileName() {
        return m_idlFileName;
    }

    public void setIdlFileName(String idlFileName) {
        m_idlFileName = idlFileName;
    }

    public String getIdlInterfaceName() {
        return m_idlInterfaceName;
    }

    public void setIdlInterfaceName(String idlInterfaceName) {
        m_idlInterfaceName = idlInterfaceName;
    }
}
