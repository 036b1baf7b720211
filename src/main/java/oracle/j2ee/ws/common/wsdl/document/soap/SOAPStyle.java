package oracle.j2ee.ws.common.wsdl.document.soap;

/**
 * The style of a SOAP binding operation.
 */
public enum SOAPStyle
{
    /**
     * The two values of the style attribute of a WSDL soap:binding or soap:operation.
     */
    RPC,
    DOCUMENT
}
