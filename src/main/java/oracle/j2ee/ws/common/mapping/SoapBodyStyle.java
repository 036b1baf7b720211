package oracle.j2ee.ws.common.mapping;

/**
 * How the parameters of an operation go into the SOAP body: wrapped in one document element,
 * as bare document parts, or as an RPC call element.
 */
public enum SoapBodyStyle {
    /**
     * A MethodOperationMapping holds null instead of one of these until a style is set.
     */
    DocumentWrapper,
    DocumentBare,
    Rpc
}
