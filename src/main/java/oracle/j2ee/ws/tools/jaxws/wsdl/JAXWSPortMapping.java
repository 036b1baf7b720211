/*
 * Describes one WSDL port for code generation: the port, the name and Javadoc of the method that
 * returns it, whether it is a provider port, the interface mapping it uses, and a set of
 * annotations.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashSet;
import java.util.Set;

import javax.wsdl.Port;

public class JAXWSPortMapping {
    private Port associatedPort;
    private String portMethod;
    private String portMethodJavaDoc;
    private boolean isProvider;
    private InterfaceMapping seiMapping;
    private Set<AnnotationModel> annotations;
    
    public JAXWSPortMapping(Port port) {
        // Leaves the method name null and marks the port as not a provider.
        this(port, null, false);
    }
    
    public JAXWSPortMapping(Port port, String methodName, boolean provider) {
        this.associatedPort = port;
        this.portMethod = methodName;
        this.isProvider = provider;
        // A HashSet of AnnotationModel, so only one annotation per annotation type is held; the
        // getter returns it live.
        annotations = new HashSet<AnnotationModel>();
    }

    public Port getAssociatedPort() {
        return associatedPort;
    }

    public void setAssociatedPort(Port associatedPort) {
        this.associatedPort = associatedPort;
    }

    public boolean isProvider() {
        return isProvider;
    }

    public void setProvider(boolean provider) {
        isProvider = provider;
    }

    public String getPortMethod() {
        return portMethod;
    }

    public void setPortMethod(String portMethod) {
        this.portMethod = portMethod;
    }

    public InterfaceMapping getSeiMapping() {
        return seiMapping;
    }

    public void setSeiMapping(InterfaceMapping seiMapping) {
        this.seiMapping = seiMapping;
    }

    public String getPortMethodJavaDoc() {
        return portMethodJavaDoc;
    }

    public void setPortMethodJavaDoc(String portMethodJavaDoc) {
        this.portMethodJavaDoc = portMethodJavaDoc;
    }
    
    public Set<AnnotationModel> getAnnotations() {
        return annotations;
    }
}
