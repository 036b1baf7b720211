package oracle.j2ee.ws.wsdl.extensions.mime;

import javax.xml.namespace.QName;

/**
 * Names of the WSDL MIME binding elements.
 */
public class Constants
{
    public static final String NS_WSDL_MIME = "http://schemas.xmlsoap.org/wsdl/mime/";

    /**
     * Its mime:part children may carry soap12 body and header elements, which WSDLFactoryImpl
     * registers.
     */
    public static final QName QNAME_MULTIPART_RELATED = new QName(NS_WSDL_MIME, "multipartRelated");
}
