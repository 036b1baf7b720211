package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the root webservices data. The webserviceDescription list is created lazily, so it may be
 * null.
 */
public class WebservicesType {

    public WebservicesType() {
    }

    public WebservicesType(String version, String id, List webserviceDescription) {
        this.version = version;
        this.id = id;
        this.webserviceDescription = webserviceDescription;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List getWebserviceDescription() {
        return webserviceDescription;
    }

    /**
     * Returns null when no list exists yet. An out-of-range index still throws from List.get.
     */
    public WebserviceDescriptionType getWebserviceDescription(int index) {
        if(webserviceDescription == null){
            return null;
        }
        return (WebserviceDescriptionType)webserviceDescription.get(index);
    }

    public void setWebserviceDescription(List webserviceDescription) {
        this.webserviceDescription = webserviceDescription;
    }

    public boolean removeWebserviceDescription(WebserviceDescriptionType _webserviceDescription) {
        if(webserviceDescription == null){
            return false;
        }
        return webserviceDescription.remove(_webserviceDescription);
    }

    /**
     * Creates the list on the first add, so callers need not set one first.
     */
    public void addWebserviceDescription(WebserviceDescriptionType _webserviceDescription) {
        if(webserviceDescription == null){
            webserviceDescription = new ArrayList();
        }
        webserviceDescription.add(_webserviceDescription);
    }

    protected String version;
    protected String id;
    protected List webserviceDescription;
}
