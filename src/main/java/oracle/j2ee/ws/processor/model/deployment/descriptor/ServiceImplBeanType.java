/*
 * Plain holder for the link that names a port's implementation. The getters return what the
 * setters stored, or null until set. Nothing here keeps ejbLink and servletLink exclusive, so both
 * may be set at once.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

/**
 * The component that implements a port: an EJB link or a servlet link.
 */
public class ServiceImplBeanType {

    public ServiceImplBeanType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEjbLink() {
        return ejbLink;
    }

    public void setEjbLink(String ejbLink) {
        this.ejbLink = ejbLink;
    }

    public String getServletLink() {
        return servletLink;
    }

    public void setServletLink(String servletLink) {
        this.servletLink = servletLink;
    }

    protected String id;
    protected String ejbLink;
    protected String servletLink;
}
