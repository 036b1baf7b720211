/*
 * Holds the namespace URIs and QNames that the WSDL factory uses to register the SOAP 1.2 binding
 * elements and that SOAP12ExtensionSerializer uses to move an element between the SOAP 1.1 and
 * SOAP 1.2 namespaces.
 */
package oracle.j2ee.ws.wsdl.extensions.soap;

import javax.xml.namespace.QName;

/**
 * Names of the WSDL SOAP 1.1 and SOAP 1.2 binding elements.
 */
public class Constants
{
    public static final String NS_WSDL_SOAP = "http://schemas.xmlsoap.org/wsdl/soap/";
    /**
     * Any extension whose element type lies in this namespace is read and written through a SOAP
     * 1.1 serializer.
     */
    public static final String NS_WSDL_SOAP12 = "http://schemas.xmlsoap.org/wsdl/soap12/";

    public static final QName QNAME_BINDING = new QName(NS_WSDL_SOAP, "binding");
    public static final QName QNAME_OPERATION = new QName(NS_WSDL_SOAP, "operation");
    public static final QName QNAME_BODY = new QName(NS_WSDL_SOAP, "body");
    public static final QName QNAME_HEADER = new QName(NS_WSDL_SOAP, "header");
    public static final QName QNAME_HEADER_FAULT = new QName(NS_WSDL_SOAP, "headerfault");

    public static final QName QNAME_BINDING12 = new QName(NS_WSDL_SOAP12, "binding");
    public static final QName QNAME_OPERATION12 = new QName(NS_WSDL_SOAP12, "operation");
    public static final QName QNAME_BODY12 = new QName(NS_WSDL_SOAP12, "body");
    public static final QName QNAME_HEADER12 = new QName(NS_WSDL_SOAP12, "header");
    /**
     * Set as the element type of each header fault read under a soap12:header, because the SOAP
     * 1.1 deserializer gives them the SOAP 1.1 name.
     */
    public static final QName QNAME_HEADER_FAULT12 = new QName(NS_WSDL_SOAP12, "headerfault");
}
