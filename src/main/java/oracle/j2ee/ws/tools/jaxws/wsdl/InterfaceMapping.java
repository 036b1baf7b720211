/*
 * Gathers what is needed to generate one service endpoint interface from a WSDL port type and its
 * binding. That covers annotation sets, an ordered list of operation mappings, Javadoc, locations
 * and per-interface switches. The port type and binding come in through the constructor. The rest
 * is filled by setters as customizations are applied, and the collections are returned live so
 * callers add to them directly. The Boolean switches use null to mean not set at this level, while
 * the async generation option is never null.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.GenAsyncMethodOption;
import oracle.j2ee.ws.tools.jaxws.wsdl.binding.BindingInfo;

public class InterfaceMapping {
    private BindingInfo bindingInfo;
    private PortType associatedPortType;
    private Binding associatedBinding;
    private Port associatedPort;
    private QName serviceName;
    /**
     * Both annotation sets are HashSets of AnnotationModel, whose equality is by annotation type,
     * so a second annotation of a type already present is not added.
     */
    private Set<AnnotationModel>annotationMappings;
    private Set<AnnotationModel>bindingAnnotationMappings;
    /**
     * ArrayList keeps operations in the order they were added.
     */
    private List<OperationMapping> operationMappings;
    private String classLevelJavaDoc;
    /**
     * Tri-state: null means no setting here, while TRUE or FALSE is an explicit choice; the same
     * holds for the wrapper-style and MIME flags below.
     */
    private Boolean enableAsyncMapping = null;
    private Boolean enableWrapperStyle = null;
    /**
     * Starts at DEFAULT, and setGenAsyncMethodOption maps null back to DEFAULT.
     */
    private GenAsyncMethodOption genAsyncMethodOption = GenAsyncMethodOption.DEFAULT;
    private Boolean enableMimeContent = null;
    private String serviceEndpointInterface;
    private String wsdlLocation;
    private String schemaLocation;
    private boolean duplicateMapping;
    /**
     * Stays null until setIncludedTypes is called; the constructor does not create it.
     */
    private Set<String> includedTypes;

    public InterfaceMapping(PortType portType, Binding binding) {
        associatedPortType = portType;
        associatedBinding = binding;
        annotationMappings = new HashSet<AnnotationModel>();
        bindingAnnotationMappings = new HashSet<AnnotationModel>();
        operationMappings = new ArrayList<OperationMapping>();
    }
    
    public Binding getAssociatedBinding() {
        return associatedBinding;
    }

    public void setAssociatedBinding(Binding associatedBinding) {
        this.associatedBinding = associatedBinding;
    }

    public PortType getAssociatedPortType() {
        return associatedPortType;
    }
    
    public void setAssociatedPortType(PortType associatedPortType) {
        this.associatedPortType = associatedPortType;
    }

    public String getClassLevelJavaDoc() {
        return classLevelJavaDoc;
    }

    public void setClassLevelJavaDoc(String classLevelJavaDoc) {
        this.classLevelJavaDoc = classLevelJavaDoc;
    }

    public void setGenAsyncMethodOption(GenAsyncMethodOption genAsyncMethodOption) {
        this.genAsyncMethodOption = (genAsyncMethodOption == null) ? GenAsyncMethodOption.DEFAULT : genAsyncMethodOption;
    }
    
    public GenAsyncMethodOption getGenAsyncMethodOption() {
        return genAsyncMethodOption;
    }

    public Boolean isEnableAsyncMapping() {
        return enableAsyncMapping;
    }

    /**
     * Passes the possibly-null async flag to the current GenAsyncMethodOption, which decides the
     * value the children of this interface get.
     */
    public boolean getEffectiveEnableAsyncMappingForChild() {
        return genAsyncMethodOption.getEffectiveAsyncMappingEnabled(enableAsyncMapping);
    }

    public void setEnableAsyncMapping(Boolean enableAsyncMapping) {
        this.enableAsyncMapping = enableAsyncMapping;
    }
    
    public void setServiceEndpointInterface(String serviceIntfName) {
        this.serviceEndpointInterface =  serviceIntfName;
    }
    
    public String getServiceEndpointInterface() {
        return serviceEndpointInterface;
    }

    public Boolean getEnableMimeContent() {
        return enableMimeContent;
    }

    public void setEnableMimeContent(Boolean enableMimeContent) {
        this.enableMimeContent = enableMimeContent;
    }
    
    public Set<AnnotationModel> getAnnotationMappings() {
        return annotationMappings;
    }

    public List<OperationMapping> getOperationMappings() {
        return operationMappings;
    }

    public BindingInfo getBindingInfo() {
        return bindingInfo;
    }

    public void setBindingInfo(BindingInfo bindingInfo) {
        this.bindingInfo = bindingInfo;
    }

    public String getWsdlLocation() {
        return wsdlLocation;
    }

    /**
     * The command-line processor sets this after the superclass customizations, so a value set
     * earlier may not survive.
     */
    public void setWsdlLocation(String wsdlLocation) {
        this.wsdlLocation = wsdlLocation;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public Boolean getEnableWrapperStyle() {
        return enableWrapperStyle;
    }

    public void setEnableWrapperStyle(Boolean enableWrapperStyle) {
        this.enableWrapperStyle = enableWrapperStyle;
    }

    public boolean isDuplicateMapping() {
        return duplicateMapping;
    }

    public void setDuplicateMapping(boolean duplicateMapping) {
        this.duplicateMapping = duplicateMapping;
    }

    public Set<AnnotationModel> getBindingAnnotationMappings() {
        return bindingAnnotationMappings;
    }

    /**
     * Replaces the set outright; a set obtained earlier from the getter no longer belongs to this
     * mapping.
     */
    public void setBindingAnnotationMappings(Set<AnnotationModel> bindingAnnotationMappings) {
        this.bindingAnnotationMappings = bindingAnnotationMappings;
    }

    public Port getAssociatedPort() {
        return associatedPort;
    }

    public void setAssociatedPort(Port associatedPort) {
        this.associatedPort = associatedPort;
    }

    public QName getServiceName() {
        return serviceName;
    }

    public void setServiceName(QName serviceName) {
        this.serviceName = serviceName;
    }

    public Set<String> getIncludedTypes() {
        return includedTypes;
    }

    public void setIncludedTypes(Set<String> includedTypes) {
        this.includedTypes = includedTypes;
    }
}
