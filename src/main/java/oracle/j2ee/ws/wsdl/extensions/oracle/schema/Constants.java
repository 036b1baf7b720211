/*
 * Qualified names in the XML Schema namespace: the schema root, the import, include and redefine
 * elements that bring in other schema documents, and the element, complexType and simpleType
 * declarations. They carry no prefix, so only the namespace and local name are compared.
 */
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import javax.xml.namespace.QName;

/**
 * Names of the XML Schema elements that the schema extension reads.
 */
public class Constants
{
    public static final String NS_XSD = "http://www.w3.org/2001/XMLSchema";

    public static final QName QNAME_SCHEMA = new QName(NS_XSD, "schema");
    public static final QName QNAME_IMPORT = new QName(NS_XSD, "import");
    public static final QName QNAME_INCLUDE = new QName(NS_XSD, "include");
    public static final QName QNAME_REDEFINE = new QName(NS_XSD, "redefine");
    public static final QName QNAME_ELEMENT = new QName(NS_XSD, "element");
    public static final QName QNAME_COMPLEX_TYPE = new QName(NS_XSD, "complexType");
    public static final QName QNAME_SIMPLE_TYPE = new QName(NS_XSD, "simpleType");
}
