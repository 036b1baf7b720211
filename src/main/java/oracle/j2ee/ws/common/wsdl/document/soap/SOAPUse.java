package oracle.j2ee.ws.common.wsdl.document.soap;

/**
 * The use of a SOAP binding operation's message parts.
 */
public enum SOAPUse
{
    /**
     * The two values of the use attribute of a WSDL soap:body, soap:header or soap:fault.
     */
    LITERAL,
    ENCODED
}
