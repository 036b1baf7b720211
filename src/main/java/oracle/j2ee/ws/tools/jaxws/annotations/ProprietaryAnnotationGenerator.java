/*
 * Runs the superclass's interface annotation first, then adds an SDO databinding model tagged
 * "proprietary" whenever the interface mapping has a schema location.
 */
package oracle.j2ee.ws.tools.jaxws.annotations;

import java.util.Set;

import javax.wsdl.Definition;

import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;

public class ProprietaryAnnotationGenerator extends GenericAnnotationGenerator {
    
    public void annotateSEI(InterfaceMapping seiMapping, Definition def, boolean wrapperStyle) {
        super.annotateSEI(seiMapping,def,wrapperStyle) ;
        
        Set<AnnotationModel> annotationMappings = seiMapping.getAnnotationMappings();
        Set<AnnotationModel> bindingAnnotationMappings = seiMapping.getBindingAnnotationMappings();
        String schemaLocation = seiMapping.getSchemaLocation();
        if (schemaLocation != null) {
            // The one model instance, holding the quoted schema location, is added to both the
            // interface set and the binding set.
            AnnotationModel am = new AnnotationModel(AnnotationConstants.SDO_DATABINDING, "proprietary");
            am.addMember("schemaLocation", "\""+schemaLocation+"\"");
            annotationMappings.add(am);
            bindingAnnotationMappings.add(am);
        }
    }
}
