package oracle.j2ee.ws.common.tools.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A port type to expose: its service endpoint interface (SEI), its implementation class, the
 * source files of both, its ports, and the resource references its endpoint needs at runtime.
 */
public class PortType {
    private String m_name;
    private String m_sei;
    private String m_impl;
    private String m_interfaceFile;
    private String m_implFileName;
    /**
     * Null until ports are set or added, and empty after removeAllPorts. Callers treat the two
     * states differently.
     */
    private ArrayList m_ports;
    private List m_resourceRefs;
    private boolean m_userCreated;

    public PortType() {
    }

    /**
     * @param sei the service endpoint interface
     * @param impl the implementation class
     * @param ports the ports, or null when none was given
     */
    public PortType(String sei, String impl, Port[] ports) {
        m_sei = sei;
        m_impl = impl;
        // A null array leaves the port list null rather than empty.
        setPorts(ports);
    }

    public PortType(String sei, String impl, Port[] ports, String name, String interfaceFile) {
        this(sei, impl, ports);
        m_name = name;
        m_interfaceFile = interfaceFile;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getSei() {
        return m_sei;
    }

    public void setSei(String sei) {
        m_sei = sei;
    }

    public String getImpl() {
        return m_impl;
    }

    public void setImpl(String impl) {
        m_impl = impl;
    }

    public String getInterfaceFile() {
        return m_interfaceFile;
    }

    public void setInterfaceFile(String interfaceFile) {
        m_interfaceFile = interfaceFile;
    }

    public String getImplFileName() {
        return m_implFileName;
    }

    public void setImplFileName(String implFileName) {
        m_implFileName = implFileName;
    }

    /**
     * The ports in the order they were set or added; null when no port was ever given, which
     * callers tell apart from an empty array (all ports removed).
     */
    public Port[] getPorts() {
        // Builds a new array on each call, so changing it leaves the port list alone; the Port
        // objects themselves are shared.
        return m_ports == null ? null : (Port[])m_ports.toArray(new Port[m_ports.size()]);
    }

    /**
     * Replaces the ports; null means no port was given.
     */
    public void setPorts(Port[] ports) {
        if (ports == null) {
            m_ports = null;
        } else {
            // Copies the caller's array into a new list, so later changes to that array do not
            // reach this port type; null elements are kept.
            m_ports = new ArrayList(ports.length);
            for (int i = 0; i < ports.length; i++) {
                m_ports.add(ports[i]);
            }
        }
    }

    public void addPort(Port port) {
        // The first add on a null list creates it, so after addPort getPorts never returns null.
        if (m_ports == null) {
            m_ports = new ArrayList();
        }
        m_ports.add(port);
    }

    /**
     * Leaves an empty port list.
     */
    public void removeAllPorts() {
        m_ports = new ArrayList();
    }

    /**
     * The resource references (oracle.j2ee.ws.tools.wsa.WSAResourceRef) that the plug-ins found
     * for this port type's endpoint; null when there are none.
     */
    public List getResourceRefs() {
        return m_resourceRefs;
    }

    public void setResourceRefs(List resourceRefs) {
        m_resourceRefs = resourceRefs;
    }

    /**
     * True for a port type declared by the user (an Ant portType element) rather than read from
     * a WSDL.
     */
    public boolean isUserCreated() {
        return m_userCreated;
    }

    public void setUserCreated(boolean userCreated) {
        m_userCreated = userCreated;
    }
}
