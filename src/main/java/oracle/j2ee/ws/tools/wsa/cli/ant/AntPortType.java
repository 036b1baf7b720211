/*
 * Describes a port type for an Ant build: interface and class names, an implementation file name,
 * a name, the ports beneath it and its own handlers. Ant adds SOAP ports and three kinds of WSIF
 * port (Java, database, EJB) through createX and addConfiguredX pairs, all into one list in
 * arrival order. toPortType turns the collected values into a PortType marked as user created, and
 * getPortTypes does so for a whole list.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.util.ArrayList;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;

public class AntPortType {
    private String m_interfaceName;
    private String m_className;
    private String m_classFileName;
    private String m_name;
    /**
     * Mixes AntSoapPort with the WSIF port types; null until the first port arrives.
     */
    private ArrayList m_ports;
    private ArrayList m_handlers;

    public AntPortType() {
    }

    public String getName() {
        return this.m_name;
    }

    public void setName(String name) {
        this.m_name = name;
    }

    public String getInterfaceName() {
        return this.m_interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.m_interfaceName = interfaceName;
    }

    public String getClassName() {
        return this.m_className;
    }

    public void setClassName(String className) {
        this.m_className = className;
    }

    public String getClassFileName() {
        return this.m_classFileName;
    }

    public void setClassFileName(String classFileName) {
        this.m_classFileName = classFileName;
    }

    public void addConfiguredPort(AntSoapPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }

        this.m_ports.add(port);
    }

    public void addConfiguredWsifJavaPort(AntWsifJavaPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }

        this.m_ports.add(port);
        // A WSIF port without its own class name inherits this port type's class name; only the
        // value already set when Ant adds the port is copied, and it may itself be null. SOAP
        // ports get no such default.
        if (port.getClassName() == null) {
            port.setClassName(this.m_className);
        }

    }

    public void addConfiguredWsifDbPort(AntWsifDbPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }

        this.m_ports.add(port);
        // Same class-name default as for WSIF Java ports.
        if (port.getClassName() == null) {
            port.setClassName(this.m_className);
        }

    }

    public void addConfiguredWsifEjbPort(AntWsifEjbPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }

        this.m_ports.add(port);
        // Same class-name default as for WSIF Java ports.
        if (port.getClassName() == null) {
            port.setClassName(this.m_className);
        }

    }

    public AntWsifJavaPort createWsifJavaPort() {
        return new AntWsifJavaPort();
    }

    public AntWsifEjbPort createWsifEjbPort() {
        return new AntWsifEjbPort();
    }

    public AntWsifDbPort createWsifDbPort() {
        return new AntWsifDbPort();
    }

    public AntSoapPort createPort() {
        return new AntSoapPort();
    }

    public AntHandler createHandler() {
        return new AntHandler();
    }

    /**
     * The handlers of a port type go to those of its ports that have none of their own.
     */
    public void addConfiguredHandler(AntHandler handler) {
        if (this.m_handlers == null) {
            this.m_handlers = new ArrayList();
        }

        this.m_handlers.add(handler.getHandler());
    }

    /**
     * Null rather than an empty array when no handler was given.
     */
    Handler[] getHandlers() {
        return this.m_handlers == null ? null : (Handler[])this.m_handlers.toArray(new Handler[0]);
    }

    ArrayList getPorts() {
        return this.m_ports;
    }

    PortType toPortType() {
        // The port array is null when no port was added, and PortType receives it as is.
        PortType pt = new PortType(this.getInterfaceName(), this.getClassName(), this.getPortArray());
        pt.setImplFileName(this.getClassFileName());
        pt.setName(this.m_name);
        pt.setUserCreated(true);
        return pt;
    }

    private Port[] getPortArray() {
        return this.m_ports == null ? null : (Port[])this.m_ports.toArray(new Port[0]);
    }

    static PortType[] getPortTypes(ArrayList soapPortTypes) {
        // A null list yields null, not an empty array.
        if (soapPortTypes == null) {
            return null;
        } else {
            // One PortType per entry in list order, so a list of two AntPortType objects gives two
            // elements; an entry of any other type fails the cast with ClassCastException.
            PortType[] portTypes = new PortType[soapPortTypes.size()];

            for(int i = 0; i < portTypes.length; ++i) {
                portTypes[i] = ((AntPortType)soapPortTypes.get(i)).toPortType();
            }

            return portTypes;
        }
    }
}
