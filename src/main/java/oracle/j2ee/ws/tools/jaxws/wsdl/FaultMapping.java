/*
 * Read-only view of a fault-to-exception mapping: exception and fault bean names, the WSDL fault,
 * element QName and annotations.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.Set;

import javax.wsdl.Fault;
import javax.xml.namespace.QName;

public interface FaultMapping {
    public String getExceptionName();
    public Fault getAssociatedFault();
    public String getFaultBeanClassName();
    public String getFaulBeanName();
    public Set<AnnotationModel> getAnnotationMappings();
    public QName getElementName();
}
