package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.util.Properties;

import oracle.j2ee.ws.common.tools.wsdeploy.EJBRef;

/**
 * A SOAP port whose endpoint is a session bean: the bean's ejb-name, the EJB jar (or exploded
 * directory) that holds it, and the EJB reference filled from its ejb-jar.xml.
 */
public class EjbPort extends SoapPort {
    /** The runtime property naming the JNDI name a servlet endpoint looks the bean up by. */
    private static final String EJB_JNDI_NAME = "ejbJndiName";

    private String m_ejbName;
    private File m_ejbJar;
    /**
     * Never null after construction, though setEjbRef may replace it with null, which isEjb21
     * allows for.
     */
    private EJBRef m_ejbRef = new EJBRef();

    /**
     * Takes over all settings of the given SOAP port.
     */
    public EjbPort(SoapPort port, String ejbName, File ejbJar) {
        copyFrom(port);
        m_ejbName = ejbName;
        m_ejbJar = ejbJar;
    }

    public String getEjbName() {
        return m_ejbName;
    }

    public File getEjbJar() {
        return m_ejbJar;
    }

    /**
     * The reference exists from construction on, so that the EJB descriptor can be read into it.
     */
    public EJBRef getEjbRef() {
        return m_ejbRef;
    }

    public void setEjbRef(EJBRef ejbRef) {
        m_ejbRef = ejbRef;
    }

    /**
     * True when the bean is an EJB 2.1 web service endpoint, called by the EJB container itself:
     * its reference was read from ejb-jar.xml, and the port has no ejbJndiName runtime property,
     * which is set for an EJB 2.0 bean that a servlet endpoint looks up and calls.
     */
    public boolean isEjb21() {
        Properties properties = getProprietaryProperties();
        // Example: a named reference with ejbJndiName among the properties gives false, and a
        // reference without a name gives false whatever the properties hold.
        return m_ejbRef != null && m_ejbRef.getName() != null
            && (properties == null || properties.getProperty(EJB_JNDI_NAME) == null);
    }
}
