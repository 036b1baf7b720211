package oracle.j2ee.ws.wsdl.extensions.jaxws;

import javax.xml.namespace.QName;

/**
 * Names of the Java EE extension elements a WSDL definition may carry.
 */
public class JAXWSBindingConstants
{
    /**
     * handler-chains is recognized only in this namespace.
     */
    public static final String NS_JAVAEE = "http://java.sun.com/xml/ns/javaee";

    /** The <code>handler-chains</code> element at the top of a WSDL definition. */
    public static final QName J2EE_HANDLER_CHAINS = new QName(NS_JAVAEE, "handler-chains");
}
