package oracle.j2ee.ws.common.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The client deployment descriptor of a web module, WEB-INF/oracle-webservices-client.xml, as far
 * as the assembler writes it: the callback clients through which its asynchronous web services
 * answer their callers.
 */
@XmlRootElement(name = "oracle-webservices-clients")
@XmlAccessorType(XmlAccessType.FIELD)
public class OracleJrfWebservicesClient {
    /**
     * Each client is written as a repeated "callback-client" element directly under the root, with
     * no wrapping element.
     */
    @XmlElement(name = "callback-client")
    private List<CallbackClient> m_callbackClients = new ArrayList<CallbackClient>();

    /**
     * This is the live list, so clients added to it are the ones that get marshalled.
     */
    public List<CallbackClient> getCallbackClients() {
        return m_callbackClients;
    }

    /**
     * The callback client of one asynchronous web service: the reference named
     * "&lt;service class&gt;Callback" that it answers through.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class CallbackClient {
        @XmlAttribute(name = "name")
        private String m_name;

        @XmlElement(name = "async-service-class")
        private String m_serviceClass;

        /**
         * JAXB needs the no-argument constructor to unmarshal a client.
         */
        public CallbackClient() {
        }

        /**
         * The name becomes the "name" attribute and the class becomes the "async-service-class"
         * element. Neither value is checked.
         */
        public CallbackClient(String name, String serviceClass) {
            m_name = name;
            m_serviceClass = serviceClass;
        }

        public String getServiceClass() {
            return m_serviceClass;
        }
    }
}
