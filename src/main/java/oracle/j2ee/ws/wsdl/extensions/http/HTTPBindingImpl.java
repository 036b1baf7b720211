package oracle.j2ee.ws.wsdl.extensions.http;

/**
 * The <code>http:binding</code> element of a WSDL binding, as read by this program's reader; its
 * presence marks a binding as an HTTP (not SOAP) binding.
 */
public class HTTPBindingImpl extends com.ibm.wsdl.extensions.http.HTTPBindingImpl
{
}
