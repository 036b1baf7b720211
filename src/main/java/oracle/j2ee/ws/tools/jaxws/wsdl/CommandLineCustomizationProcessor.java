/*
 * Applies command-line options from a WSDLToJavaConfig on top of the binding-file customizations
 * handled by the superclass, which runs first in each overridden step. For package name, MIME,
 * wrapper style and async generation, the config value wins. The exception is when binding-file
 * priority is on and the binding files already set that customization. WSDL and schema locations
 * from the config are then placed on SEI and service mappings.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.Set;

import oracle.j2ee.ws.common.tools.api.GenAsyncMethodOption;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSDLToJavaConfig;
import oracle.j2ee.ws.wsdl.DefinitionImpl;

import org.w3c.dom.Element;

public class CommandLineCustomizationProcessor extends ExternalCustomizationProcessor {
    private WSDLToJavaConfig config;
    
    public CommandLineCustomizationProcessor(WSDLToJavaConfig config, Set<Element> bindings, DefinitionImpl def) throws ValidationException {
        super(bindings, def);
        this.config = config;
        setForcedWrapperStyle(config.isForcedWrapperStyle());
    }
    
    public CommandLineCustomizationProcessor(WSDLToJavaConfig config) {
        this.config = config;
        setForcedWrapperStyle(config.isForcedWrapperStyle());
    }

    @Override
    public void processGlobalCustomizations(WSDLToJavaModel model) {
        // Set again before the superclass runs so its global processing sees the config's current
        // forced-wrapper flag.
        setForcedWrapperStyle(config.isForcedWrapperStyle());
        super.processGlobalCustomizations(model);
        
        // Example: with a package name on the command line and priority on, the config name is
        // used only if the binding files set no package name; with priority off it is always used.
        if(config.getDefaultPackageName() != null && ((config.isBindingFilePriority() && !activeCustomizations.get(PACKAGENAME_CUSTOMIZATION)) || !config.isBindingFilePriority()))
            model.setJavaPackageName(config.getDefaultPackageName());
        
        if(config.getMime() != null &&  ((config.isBindingFilePriority() && !activeCustomizations.get(MIME_CUSTOMIZATION)) || !config.isBindingFilePriority()))
            model.setGlobalEnableMIMEContent(config.getMime());
        
        if((config.getWrapped() != null) && (((config.isBindingFilePriority() && !activeCustomizations.get(WRAPPERSTYLE_CUSTOMIZATION)) || !config.isBindingFilePriority())))
            model.setGlobalEnableWrapperStyle(config.getWrapped());

        if(((config.isBindingFilePriority()) && !activeCustomizations.get(ASYNC_CUSTOMIZATION)) || (!config.isBindingFilePriority())) {
            GenAsyncMethodOption genAsyncMethodOption = config.getGenAsyncMethodOption();
            model.setGenAsyncMethodOption(genAsyncMethodOption);
        }
    }
    
    @Override
    public void processSEICustomizations(InterfaceMapping mapping) {
        super.processSEICustomizations(mapping);
        // Overwrites whatever the superclass set, even when the config value is null.
        mapping.setWsdlLocation(config.getWsdlLocation());
        mapping.setSchemaLocation(config.getSchemaLocation());
    }
    
    @Override
    public void processServiceCustomizations(ServiceMapping serviceMapping) {
        super.processServiceCustomizations(serviceMapping);
        // Prefers an explicit location; otherwise the WSDL URL's text is used, and if both are
        // null the superclass's value stays.
        if(config.getWsdlLocation() != null)
            serviceMapping.setWsdlLocation(config.getWsdlLocation());
        else if(config.getWsdl() != null)
            serviceMapping.setWsdlLocation(config.getWsdl().toString());
    }
}
