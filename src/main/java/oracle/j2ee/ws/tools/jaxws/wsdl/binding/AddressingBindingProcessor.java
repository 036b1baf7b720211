package oracle.j2ee.ws.tools.jaxws.wsdl.binding;

import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.extensions.ExtensibilityElement;

import oracle.j2ee.ws.tools.jaxws.annotations.AnnotationConstants;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;

/**
 * WSDL extensibility element processor for wsa:Addressing 
 */
public class AddressingBindingProcessor extends GenericBindingProcessor implements AnnotationConstants{

    /**
     * Process the wsa:Addressing element. Currently no annotations are added.
     * @param binding {@link Binding} element
     * @param ex {@link ExtensibilityElement} that needs to be processed
     * @param annotationMappings {@link AnnotationModel} set of the binding
     * @param def WSDL model {@link Definition}
     * @return always null
     * @throws BindingProcessorException 
     */
    public BindingInfo processBinding(Binding binding, ExtensibilityElement ex,
            Set<AnnotationModel> annotationMappings, Definition def)
            throws BindingProcessorException {

        // Returning null means no BindingInfo is produced for wsa:Addressing, so callers must
        // accept a null result from processBinding.
        return null;
    }

    /**
     * Helper method to create an {@link AnnotationModel} element
     * @param annotationType type of the annotation
     * @param group group name of the annotation
     * @return the created {@link AnnotationModel}
     */
    private AnnotationModel createAnnotation(String annotationType, String group) {
        
        // create the annotation
        AnnotationModel am = new AnnotationModel(annotationType);
        
        // set the group name
        am.setGroupName(group);        
        
        // The model is built but not added to any set, so adding it to the annotation mappings
        // stays the caller's job.
        return am;
    }
}
