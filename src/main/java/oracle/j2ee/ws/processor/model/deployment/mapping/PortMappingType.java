/*
 * A plain data holder for three strings, an id, a WSDL port name and a Java port name, each read
 * and written through its own accessor pair with no checks; unset fields stay null.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

/**
 * Maps a WSDL port name to the Java name of the port.
 */
public class PortMappingType {

    public PortMappingType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getJavaPortName() {
        return javaPortName;
    }

    public void setJavaPortName(String javaPortName) {
        this.javaPortName = javaPortName;
    }

    /**
     * Protected, so subclasses can read them directly.
     */
    protected String id;
    protected String portName;
    protected String javaPortName;
}
