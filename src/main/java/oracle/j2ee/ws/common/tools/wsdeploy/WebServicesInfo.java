package oracle.j2ee.ws.common.tools.wsdeploy;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The endpoints of a web service description, by endpoint name (values are WSAEndPointInfo).
 */
public class WebServicesInfo {
    /**
     * A linked map, so endpoints come back in the order they were put in.
     */
    private Map m_endpoints = new LinkedHashMap();

    public Map getEndpoints() {
        return m_endpoints;
    }
}
