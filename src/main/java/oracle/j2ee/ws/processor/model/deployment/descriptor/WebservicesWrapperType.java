package oracle.j2ee.ws.processor.model.deployment.descriptor;

/**
 * Wraps exactly one WebservicesType, which may be null until it is set.
 */
public class WebservicesWrapperType {

    public WebservicesWrapperType() {
    }

    public WebservicesWrapperType(WebservicesType webservices) {
        this.webservices = webservices;
    }

    public WebservicesType getWebservices() {
        return webservices;
    }

    public void setWebservices(WebservicesType webservices) {
        this.webservices = webservices;
    }

    protected WebservicesType webservices;
}
