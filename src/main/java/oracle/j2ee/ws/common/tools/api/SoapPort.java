package oracle.j2ee.ws.common.tools.api;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.namespace.QName;

import oracle.webservices.transport.JmsAddress;

/**
 * A port reached through SOAP: the URI it is published under, its SOAP version, the attachment
 * encoding (DIME or MTOM), REST support, CDATA conversion and the JMS addresses of a SOAP over
 * JMS transport.
 */
public class SoapPort extends Port {
    private String m_uri;
    private boolean m_uriDefault;
    private String m_soapVersion;
    /**
     * Boxed for three states: null when never set, or an explicit TRUE or FALSE. The constructors
     * never store FALSE.
     */
    private Boolean m_useDimeEncoding;
    private boolean m_mtomSupport;
    /**
     * Tells an explicit false from the default false of m_mtomSupport; once set, no method clears
     * it.
     */
    private boolean m_userSpecifiedMtomSupport;
    private boolean m_restSupport;
    /**
     * True by default; only the ten-argument constructor and the setter can turn it off.
     */
    private boolean m_convertCData = true;
    private JmsAddress m_jmsAddress;
    private JmsAddress m_jmsReplyToAddress;

    public SoapPort() {
    }

    /**
     * A port with the given uri and SOAP version; false for useDimeEncoding leaves the encoding
     * unset, which means no DIME.
     */
    public SoapPort(String uri, String soapVersion, boolean useDimeEncoding) {
        m_uri = uri;
        m_soapVersion = soapVersion;
        if (useDimeEncoding) {
            m_useDimeEncoding = Boolean.TRUE;
        }
    }

    public SoapPort(Handler[] handlers, String uri, String soapVersion,
                    boolean useDimeEncoding, JmsAddress jmsAddress,
                    JmsAddress jmsReplyToAddress, QName portName,
                    String bindingName, boolean restSupport,
                    boolean convertCData) {
        this(uri, soapVersion, useDimeEncoding);
        setHandlers(handlers);
        m_jmsAddress = jmsAddress;
        m_jmsReplyToAddress = jmsReplyToAddress;
        setName(portName);
        // A null binding name leaves the binding name unset; otherwise the whole string becomes
        // the local part of a QName with no namespace.
        if (bindingName != null) {
            setBindingName(new QName(bindingName));
        }
        m_restSupport = restSupport;
        m_convertCData = convertCData;
    }

    /**
     * Creates one port per SOAP version of the comma separated list, for example two ports for
     * "1.1,1.2", in list order; a null list gives a single port with no version set. A null flag
     * is taken as false, except emitCData, which defaults to true.
     */
    public static ArrayList createSoapPorts(String soapVersions, Handler[] handlers,
                                            String uri, Boolean enableAttachment,
                                            JmsAddress jmsAddress,
                                            JmsAddress jmsReplyToAddress,
                                            Boolean supportRest, Boolean emitCData) {
        ArrayList versions = new ArrayList();
        if (soapVersions == null) {
            versions.add(null);
        } else {
            // Empty tokens between adjacent commas are skipped, so "1.1,,1.2" gives two ports, and
            // an empty or comma-only list gives no port at all. A blank token such as " " becomes
            // an empty version string.
            StringTokenizer st = new StringTokenizer(soapVersions, ",", false);
            while (st.hasMoreTokens()) {
                versions.add(st.nextToken().trim());
            }
        }
        ArrayList ports = new ArrayList();
        for (int i = 0; i < versions.size(); i++) {
            // Every port gets the same handlers array and JMS address objects; name and binding
            // are left null.
            ports.add(new SoapPort(handlers, uri, (String)versions.get(i),
                                   enableAttachment != null && enableAttachment.booleanValue(),
                                   jmsAddress, jmsReplyToAddress, null, null,
                                   supportRest != null && supportRest.booleanValue(),
                                   emitCData == null || emitCData.booleanValue()));
        }
        return ports;
    }

    public String getUri() {
        return m_uri;
    }

    public void setUri(String uri) {
        m_uri = uri;
    }

    /**
     * True when the uri was not given by the user but derived from the application name.
     */
    public boolean isUriDefault() {
        return m_uriDefault;
    }

    public void setUriDefault(boolean uriDefault) {
        m_uriDefault = uriDefault;
    }

    public String getSoapVersion() {
        return m_soapVersion;
    }

    public void setSoapVersion(String soapVersion) {
        m_soapVersion = soapVersion;
    }

    /**
     * Null when the encoding was never set.
     */
    public Boolean getUseDimeEncoding() {
        return m_useDimeEncoding;
    }

    public void setUseDimeEncoding(boolean useDimeEncoding) {
        // After this call getUseDimeEncoding is never null.
        m_useDimeEncoding = Boolean.valueOf(useDimeEncoding);
    }

    public boolean isMtomSupport() {
        return m_mtomSupport;
    }

    /**
     * Also records that the MTOM setting was given explicitly.
     */
    public void setMtomSupport(boolean mtomSupport) {
        m_mtomSupport = mtomSupport;
        m_userSpecifiedMtomSupport = true;
    }

    public boolean isUserSpecifiedMtomSupport() {
        return m_userSpecifiedMtomSupport;
    }

    public boolean isRestSupport() {
        return m_restSupport;
    }

    public void setRestSupport(boolean restSupport) {
        m_restSupport = restSupport;
    }

    public boolean isConvertCData() {
        return m_convertCData;
    }

    public void setConvertCData(boolean convertCData) {
        m_convertCData = convertCData;
    }

    public JmsAddress getJmsAddress() {
        return m_jmsAddress;
    }

    public void setJmsAddress(JmsAddress jmsAddress) {
        m_jmsAddress = jmsAddress;
    }

    public JmsAddress getJmsReplyToAddress() {
        return m_jmsReplyToAddress;
    }

    public void setJmsReplyToAddress(JmsAddress jmsReplyToAddress) {
        m_jmsReplyToAddress = jmsReplyToAddress;
    }

    /**
     * Copies the SOAP settings of another port into this one.
     */
    protected void copyFrom(SoapPort port) {
        // Handlers, properties, the URL and the JMS addresses are shared with the other port, not
        // copied.
        setName(port.getName());
        setBindingName(port.getBindingName());
        setEndpointAddress(port.getEndpointAddress());
        setHandlers(port.getHandlers());
        setProprietaryProperties(port.getProprietaryProperties());
        // Only the fields listed here are copied; a field added to this class is not copied unless
        // it is listed too.
        m_uri = port.m_uri;
        m_uriDefault = port.m_uriDefault;
        m_soapVersion = port.m_soapVersion;
        m_useDimeEncoding = port.m_useDimeEncoding;
        m_mtomSupport = port.m_mtomSupport;
        m_userSpecifiedMtomSupport = port.m_userSpecifiedMtomSupport;
        m_restSupport = port.m_restSupport;
        m_convertCData = port.m_convertCData;
        m_jmsAddress = port.m_jmsAddress;
        m_jmsReplyToAddress = port.m_jmsReplyToAddress;
    }
}
