/*
 * Holds what is needed to generate one Java exception for a WSDL fault: the exception name, the
 * fault bean name and class, its element QName, Javadoc text and annotations to place on it. It is
 * the concrete FaultMapping. Everything but the name, the fault and the annotation set starts null
 * and is filled by setters.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.HashSet;
import java.util.Set;

import javax.wsdl.Fault;
import javax.xml.namespace.QName;

public class ExceptionMapping implements FaultMapping{
    private Fault associatedFault;
    private String faultBeanName;
    private String exceptionName;
    private String faultBeanClassName;
    private Set<AnnotationModel> annotationMappings;
    private String javaDocs;
    private QName elementName;
    
    public Fault getAssociatedFault() {
        return associatedFault;
    }
    
    public void setAssociatedFault(Fault fault) {
        associatedFault = fault;
    }
    
    public ExceptionMapping(String name, Fault fault) {
        associatedFault = fault;
        exceptionName = name;
        // A HashSet of AnnotationModel, so at most one annotation per annotation type is kept.
        annotationMappings = new HashSet<AnnotationModel>();
    }
    
    public String getExceptionName() {
        return exceptionName;
    }
    
    public void setExceptionName(String nm) {
        this.exceptionName = nm;
    }
    
    public String getFaultBeanClassName() {
        return this.faultBeanClassName;
    }
    
    public void setFaultBeanClassName(String faultBean) {
        this.faultBeanClassName = faultBean;
    }
    
    public Set<AnnotationModel> getAnnotationMappings() {
        return annotationMappings;
    }
    
    public void setFaultBeanName(String name) {
        this.faultBeanName = name;
    }
    
    /**
     * Spelled as in FaultMapping; renaming it means changing the interface too.
     */
    public String getFaulBeanName() {
        return faultBeanName;
    }

    public String getJavaDocs() {
        return javaDocs;
    }

    public void setJavaDocs(String javaDocs) {
        this.javaDocs = javaDocs;
    }

    public QName getElementName() {
        return elementName;
    }

    public void setElementName(QName elementName) {
        this.elementName = elementName;
    }
}
