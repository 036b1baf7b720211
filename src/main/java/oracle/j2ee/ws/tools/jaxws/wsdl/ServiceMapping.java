/*
 * Holds what is mapped for one WSDL service: the generated service class name and its javadoc, the
 * javax.wsdl Service, port mappings, WSDL location and annotations. The port list and annotation
 * set start empty and are handed out live, so callers fill them in place.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.wsdl.Service;

/**
 * JAXWS Service mapping from WSDL.
 * 
 */
public class ServiceMapping {

    private String serviceClassName;
    private String classJavaDoc;
    private Service associatedService;
    private List<JAXWSPortMapping> portMappings;
    private String wsdlLocation;
    private Set<AnnotationModel> annotations;
    
    public ServiceMapping(Service service) {
        // Leaves the class name and javadoc null. The WSDL location stays null until
        // setWsdlLocation is called.
        this(service, null, null);
    }

    public ServiceMapping(Service service, String serviceClass, String jdoc) {
        associatedService = service;
        serviceClassName = serviceClass;
        classJavaDoc = jdoc;
        portMappings = new ArrayList<JAXWSPortMapping>();
        annotations = new HashSet<AnnotationModel>();
    }

    public String getClassJavaDoc() {
        return classJavaDoc;
    }

    public void setClassJavaDoc(String jdoc) {
        classJavaDoc = jdoc;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    /**
     * NameCollisionResolver calls this on a clash. For example, "Foo" becomes "Foo_Service", or
     * "Foo_Service0" if that name is also taken.
     */
    public void setServiceClassName(String serviceClass) {
        serviceClassName = serviceClass;
    }

    public List<JAXWSPortMapping> getPortMappings() {
        return portMappings;
    }

    public Service getAssociatedService() {
        return associatedService;
    }

    public void setAssociatedService(Service service) {
        associatedService = service;
    }

    public String getWsdlLocation() {
        return wsdlLocation;
    }

    public void setWsdlLocation(String wsdlLoc) {
        wsdlLocation = wsdlLoc;
    }
    
    public Set<AnnotationModel> getAnnotations() {
        return annotations;
    }            
}
