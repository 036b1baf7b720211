package oracle.j2ee.ws.wsdl.extensions.jaxws;

import javax.wsdl.extensions.UnknownExtensibilityElement;

/**
 * A <code>handler-chains</code> element found in a WSDL definition; <code>getElement()</code>
 * gives its DOM, which the generators write out as the handler chain file.
 */
public class J2EEHandlerChains extends UnknownExtensibilityElement
{
}
