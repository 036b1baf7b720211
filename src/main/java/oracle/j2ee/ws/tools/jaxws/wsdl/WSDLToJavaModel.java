/*
 * Holds the state of one WSDL-to-Java mapping run: the source Definition, the chosen Java package,
 * global switches for wrapper style, async and MIME handling, and the lists of SEI, service and
 * fault mappings. The collections are created in the constructor and returned directly by their
 * getters, so callers such as the collector add to them in place rather than through setters.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.Definition;

import oracle.j2ee.ws.common.tools.api.GenAsyncMethodOption;

public class WSDLToJavaModel {
    /**
     * Null until set; the collector reads null as no package chosen yet and then stores a
     * namespace-derived value, possibly the empty string.
     */
    private String javaPackageName;

    private Definition wsdlDefinition;

    //WSDL mapping related elements
    private boolean globalEnableWrapperStyle = true;

    //set this to force the global wrapperstyle off
    private boolean forcedWrapperStyle = false; 

    private GenAsyncMethodOption genAsyncMethodOption = GenAsyncMethodOption.DEFAULT;
    /**
     * Async mapping starts off and MIME content starts on until a setter changes them.
     */
    private boolean globalEnableAsyncMapping = false;
    private boolean globalEnableMIMEContent = true;
    private String packageLevelJavaDoc;
    /**
     * These three collections are non-null from construction and have no setters, so the same
     * instances last for the model's whole life.
     */
    private List<InterfaceMapping> seiMappings;
    private List<ServiceMapping> serviceMappings;
    private Map<String, ExceptionMapping> faultMappings;
    private String defaultBindingType;

    /**
     * Only the Definition is taken here; package name, default binding type and package JavaDoc
     * start null.
     */
    public WSDLToJavaModel(Definition def) {
        this.wsdlDefinition = def;
        this.seiMappings = new ArrayList<InterfaceMapping>();
        this.serviceMappings = new ArrayList<ServiceMapping>();
        this.faultMappings = new HashMap<String, ExceptionMapping>();
    }

    public String getJavaPackageName() {
        return javaPackageName;
    }

    public void setJavaPackageName(String javaPackageName) {
        this.javaPackageName = javaPackageName;
    }

    public Definition getWsdlDefinition() {
        return wsdlDefinition;
    }

    public void setWsdlDefinition(Definition wsdlDefinition) {
        this.wsdlDefinition = wsdlDefinition;
    }

    public List<InterfaceMapping> getSeiMappings() {
        return seiMappings;
    }

    public List<ServiceMapping> getServiceMappings() {
        return serviceMappings;
    }

    public boolean isGlobalEnableMIMEContent() {
        return globalEnableMIMEContent;
    }

    public void setGlobalEnableMIMEContent(boolean globalEnableMIMEContent) {
        this.globalEnableMIMEContent = globalEnableMIMEContent;
    }

    public boolean isGlobalEnableWrapperStyle() {
        return globalEnableWrapperStyle;
    }

    public void setGlobalEnableWrapperStyle(boolean globalEnableWrapperStyle) {
        this.globalEnableWrapperStyle = globalEnableWrapperStyle;
    }

    public String getPackageLevelJavaDoc() {
        return packageLevelJavaDoc;
    }

    public void setPackageLevelJavaDoc(String packageLevelJavaDoc) {
        this.packageLevelJavaDoc = packageLevelJavaDoc;
    }

    public void setGenAsyncMethodOption(GenAsyncMethodOption genAsyncMethodOption) {
        // Mapping null back to DEFAULT keeps getGenAsyncMethodOption from ever returning null.
        this.genAsyncMethodOption = (genAsyncMethodOption == null) ? GenAsyncMethodOption.DEFAULT : genAsyncMethodOption;
    }

    public GenAsyncMethodOption getGenAsyncMethodOption() {
        return genAsyncMethodOption;
    }

    public void setGlobalEnableAsyncMapping(boolean globalEnableAsyncMapping) {
        this.globalEnableAsyncMapping = globalEnableAsyncMapping;
    }

    public boolean isGlobalEnableAsyncMapping() {
        return globalEnableAsyncMapping;
    }

    public Map<String, ExceptionMapping> getFaultMappings() {
        return faultMappings;
    }

    public boolean isForcedWrapperStyle() {
        return forcedWrapperStyle;
    }

    /**
     * Kept apart from globalEnableWrapperStyle; nothing in this class combines the two, so code
     * deciding wrapper style must read both.
     */
    public void setForcedWrapperStyle(boolean forcedWrapperStyle) {
        this.forcedWrapperStyle = forcedWrapperStyle;
    }

    public String getDefaultBindingType() {
        return defaultBindingType;
    }

    public void setDefaultBindingType(String defaultBindingType) {
        this.defaultBindingType = defaultBindingType;
    }
}
