package oracle.j2ee.ws.server.deployment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.tools.wsa.WebServicesXML;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

/**
 * The web services of a module as its two descriptors give them: webservices.xml (standard) and
 * oracle-webservices.xml (runtime), plus the descriptors of the message driven beans that serve
 * its asynchronous endpoints.
 */
public class WebServicesDescriptor {

    private WebServicesXML m_standard;
    private String m_stdAsyncMDBDescriptor;
    private String m_proprietaryAsyncMDBDescriptor;
    private String m_proprietaryAsyncMDBDescriptorFileName;

    /**
     * Reads both descriptors; the streams are read to the end here and may be closed after.
     *
     * @param webServicesXML       webservices.xml
     * @param oracleWebServicesXML oracle-webservices.xml, or null when the module has none
     */
    public WebServicesDescriptor(InputStream webServicesXML, InputStream oracleWebServicesXML)
        throws IOException, org.xml.sax.SAXException {
        // One resolver serves both parses, so entities in either descriptor resolve the same way.
        WSEntityResolver resolver = new WSEntityResolver();
        m_standard = new WebServicesXML(XMLUtil.parse(webServicesXML, resolver));
        if (oracleWebServicesXML != null) {
            // The proprietary descriptor is kept on the standard one, which it is also given, and
            // getProprietaryDescriptor reads it back from there.
            m_standard.setProprietaryDescriptor(new OracleWebServicesXML(
                XMLUtil.parse(oracleWebServicesXML, resolver), m_standard));
        }
    }

    /**
     * A descriptor over a standard descriptor that is being built.
     */
    public WebServicesDescriptor(WebServicesXML standard) {
        m_standard = standard;
    }

    public WebServicesXML getStandardDescriptor() {
        return m_standard;
    }

    /**
     * This reads through m_standard on every call, so a proprietary descriptor set on it later is
     * seen here too.
     */
    public OracleWebServicesXML getProprietaryDescriptor() {
        return m_standard.getProprietaryDescriptor();
    }

    public Collection<WebService> getWebServices() {
        return m_standard.getWebServices();
    }

    /**
     * The endpoints of all port components of all web services.
     */
    public List<WebServiceEndpoint> getEndpoints() {
        // This is a new list on each call, so adding to it changes no web service. It is empty
        // when there are no web services.
        List<WebServiceEndpoint> list = new ArrayList<WebServiceEndpoint>();
        for (WebService ws : getWebServices()) {
            list.addAll(ws.getEndpoints());
        }
        return list;
    }

    /**
     * The message driven bean descriptors are only stored here; nothing in this class reads or
     * derives them.
     */
    public String getStdAsyncMDBDescriptor() {
        return m_stdAsyncMDBDescriptor;
    }

    public void setStdAsyncMDBDescriptor(String descriptor) {
        m_stdAsyncMDBDescriptor = descriptor;
    }

    public String getProprietaryAsyncMDBDescriptor() {
        return m_proprietaryAsyncMDBDescriptor;
    }

    public void setProprietaryAsyncMDBDescriptor(String descriptor) {
        m_proprietaryAsyncMDBDescriptor = descriptor;
    }

    /**
     * The name under META-INF of the platform's descriptor of the message driven beans.
     */
    public String getProprietaryAsyncMDBDescriptorFileName() {
        return m_proprietaryAsyncMDBDescriptorFileName;
    }

    public void setProprietaryAsyncMDBDescriptorFileName(String fileName) {
        m_proprietaryAsyncMDBDescriptorFileName = fileName;
    }
}
