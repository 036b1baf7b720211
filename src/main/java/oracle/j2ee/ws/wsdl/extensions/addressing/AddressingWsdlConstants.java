package oracle.j2ee.ws.wsdl.extensions.addressing;

import javax.xml.namespace.QName;

/**
 * Names of the WS-Addressing WSDL binding: the <code>UsingAddressing</code> binding element and
 * the <code>Action</code> attribute of operation messages.
 */
public class AddressingWsdlConstants
{
    public static final String NS_WSAW = "http://www.w3.org/2006/05/addressing/wsdl";

    public static final QName QNAME_USING_ADDRESSING = new QName(NS_WSAW, "UsingAddressing");

    public static final QName QNAME_ACTION = new QName(NS_WSAW, "Action");
}
