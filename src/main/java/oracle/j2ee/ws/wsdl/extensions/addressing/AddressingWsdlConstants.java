package oracle.j2ee.ws.wsdl.extensions.addressing;

import javax.xml.namespace.QName;

/**
 * Names of the WS-Addressing WSDL binding: the <code>UsingAddressing</code> binding element and
 * the <code>Action</code> attribute of operation messages, in the WSDL binding namespace
 * (<code>wsaw</code>) and in the metadata namespace (<code>wsam</code>).
 */
public class AddressingWsdlConstants
{
    public static final String NS_WSAW = "http://www.w3.org/2006/05/addressing/wsdl";

    public static final QName QNAME_USING_ADDRESSING = new QName(NS_WSAW, "UsingAddressing");

    public static final QName QNAME_ACTION = new QName(NS_WSAW, "Action");

    public static final String NS_WSAM = "http://www.w3.org/2007/05/addressing/metadata";

    /**
     * WSDLFactoryImpl registers both Action names on input, output and fault, so a WSDL may use
     * either namespace.
     */
    public static final QName QNAME_WSAM_ACTION = new QName(NS_WSAM, "Action");
}
