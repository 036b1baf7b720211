package oracle.j2ee.ws.tools.jaxws.annotations;

/**
 * The fully qualified names of the annotations the generated Java sources carry, and the
 * imports their member values need.
 */
public interface AnnotationConstants {
    /* JSR 181 */
    String WEBSERVICE = "javax.jws.WebService";
    /**
     * The JSR 181 names, from javax.jws; SOAPBinding alone sits in the javax.jws.soap subpackage.
     */
    String WEBMETHOD = "javax.jws.WebMethod";
    String WEBPARAM = "javax.jws.WebParam";
    String WEBRESULT = "javax.jws.WebResult";
    String ONEWAY = "javax.jws.Oneway";
    String SOAPBINDING = "javax.jws.soap.SOAPBinding";
    String HANDLER_CHAIN = "javax.jws.HandlerChain";

    /* JAX-WS */
    String ACTION = "javax.xml.ws.Action";
    /**
     * The JAX-WS names come from javax.xml.ws, not javax.jws, so a generator must import each
     * annotation from its own group.
     */
    String FAULT_ACTION = "javax.xml.ws.FaultAction";
    String BINDING_TYPE = "javax.xml.ws.BindingType";
    String REQUEST_WRAPPER = "javax.xml.ws.RequestWrapper";
    String RESPONSE_WRAPPER = "javax.xml.ws.ResponseWrapper";
    String WEBENDPOINT = "javax.xml.ws.WebEndpoint";
    String WEBFAULT = "javax.xml.ws.WebFault";
    String WEBSERVICECLIENT = "javax.xml.ws.WebServiceClient";

    /* JAXB 2.0 */
    String XMLACCESSORTYPE = "javax.xml.bind.annotation.XmlAccessorType";
    /**
     * The value of XmlAccessorType names XmlAccessType, so a source carrying XMLACCESSORTYPE also
     * needs the JAXB2_IMPORTS entries.
     */
    String XMLELEMENT = "javax.xml.bind.annotation.XmlElement";
    String XMLROOTELEMENT = "javax.xml.bind.annotation.XmlRootElement";
    String XMLSEEALSO = "javax.xml.bind.annotation.XmlSeeAlso";
    String XMLTYPE = "javax.xml.bind.annotation.XmlType";
    /** The classes the member values of the JAXB annotations of a wrapper bean name. */
    String[] JAXB2_IMPORTS = {"javax.xml.bind.annotation.XmlAccessType"};

    /* proprietary */
    String SDO_DATABINDING = "oracle.webservices.annotations.SDODatabinding";
}
