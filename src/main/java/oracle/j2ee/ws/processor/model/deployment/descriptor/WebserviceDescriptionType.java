/*
 * Mutable holder for one webservice-description entry, filled through its setters and read back
 * through its getters. No field is checked, defaulted or copied, so each getter returns null until
 * its setter runs, and afterwards the exact object that was passed in.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.List;

/**
 * One webservice-description of the descriptor: its WSDL file, its mapping file and its port
 * components. The port component list stays null until set.
 */
public class WebserviceDescriptionType {

    public WebserviceDescriptionType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public IconType getIcon() {
        return icon;
    }

    public void setIcon(IconType icon) {
        this.icon = icon;
    }

    public String getWebserviceDescriptionName() {
        return webserviceDescriptionName;
    }

    public void setWebserviceDescriptionName(String webserviceDescriptionName) {
        this.webserviceDescriptionName = webserviceDescriptionName;
    }

    public String getWsdlFile() {
        return wsdlFile;
    }

    public void setWsdlFile(String wsdlFile) {
        this.wsdlFile = wsdlFile;
    }

    public String getJaxrpcMappingFile() {
        return jaxrpcMappingFile;
    }

    public void setJaxrpcMappingFile(String jaxrpcMappingFile) {
        this.jaxrpcMappingFile = jaxrpcMappingFile;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this description. The list is raw, so nothing here checks the type of its
     * elements.
     */
    public List getPortComponent() {
        return portComponent;
    }

    public void setPortComponent(List portComponent) {
        this.portComponent = portComponent;
    }

    protected String id;
    protected String description;
    protected String displayName;
    /**
     * Held by reference like the list, so an IconType changed after it is set changes this
     * description too.
     */
    protected IconType icon;
    protected String webserviceDescriptionName;
    protected String wsdlFile;
    protected String jaxrpcMappingFile;
    protected List portComponent;
}
