/*
 * Adds partner link types to the WSDL held by an asynchronous endpoint's contract. addPartnerLinks
 * scans the top-level WSDL portType elements of the definitions element, pairs each with the
 * portType named after it plus the callback suffix, and appends one partner link type per pair
 * built by role; hasPortType finds the partner. The edited document is then stored back on the
 * contract.
 */
package oracle.j2ee.ws.server.jaxws;

import oracle.j2ee.ws.common.jaxws.wsdl.AsyncServiceWsdlProcessor;
import oracle.j2ee.ws.common.jaxws.wsdl.ServiceEndpointContract;
import oracle.j2ee.ws.common.jaxws.wsdl.WSDLGeneratorContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Completes the contract of an annotated endpoint for the process engines that call it.
 */
public class WebServiceAnnotationParser {
    /** Namespace of partner link types of business processes. */
    public static final String PARTNER_LINK_NS =
        "http://schemas.xmlsoap.org/ws/2003/05/partner-link/";

    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    private WebServiceAnnotationParser() {
    }

    /**
     * Adds to the WSDL of an asynchronous endpoint one partner link type per portType that has a
     * callback portType, with the roles of the service and of its callback. Does nothing for a
     * synchronous endpoint.
     */
    public static void addPartnerLinks(boolean async, WSDLGeneratorContext context,
                                       ServiceEndpointContract contract) {
        if (!async) {
            return;
        }
        Document doc = contract.getWsdlDocument();
        Element definitions = doc.getDocumentElement();
        String tns = definitions.getAttribute("targetNamespace");
        // lookupPrefix returns null when the target namespace has no prefix bound, so role
        // portType names stay unqualified; with prefix "tns" and portType "Hello" the reference
        // becomes "tns:Hello".
        String prefix = definitions.lookupPrefix(tns);
        String qualifier = prefix == null ? "" : prefix + ":";
        // Declares the plnk prefix on the root so the appended plnk elements' prefix is bound
        // there.
        definitions.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:plnk", PARTNER_LINK_NS);
        // Links are appended during this walk, so the loop reaches them too; they are skipped
        // because they are not WSDL portTypes.
        for (Node n = definitions.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !WSDL_NS.equals(n.getNamespaceURI())
                || !"portType".equals(n.getLocalName())) {
                continue;
            }
            String name = ((Element) n).getAttribute("name");
            // Callback portTypes themselves are skipped. For "Hello" with a matching "Hello" plus
            // callback portType, the link is "Hello_PL" with roles "HelloProvider" and
            // "HelloRequester".
            if (name.endsWith(AsyncServiceWsdlProcessor.CALLBACK)
                || !hasPortType(definitions, name + AsyncServiceWsdlProcessor.CALLBACK)) {
                continue;
            }
            Element link = doc.createElementNS(PARTNER_LINK_NS, "plnk:partnerLinkType");
            link.setAttribute("name", name + "_PL");
            link.appendChild(role(doc, name + "Provider", qualifier + name));
            link.appendChild(role(doc, name + "Requester",
                qualifier + name + AsyncServiceWsdlProcessor.CALLBACK));
            definitions.appendChild(link);
        }
        contract.setWsdlDocument(doc);
    }

    private static boolean hasPortType(Element definitions, String name) {
        for (Node n = definitions.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "portType".equals(n.getLocalName())
                && name.equals(((Element) n).getAttribute("name"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one role element holding a single portType reference.
     */
    private static Element role(Document doc, String name, String portType) {
        Element role = doc.createElementNS(PARTNER_LINK_NS, "plnk:role");
        role.setAttribute("name", name);
        Element pt = doc.createElementNS(PARTNER_LINK_NS, "plnk:portType");
        pt.setAttribute("name", portType);
        role.appendChild(pt);
        return role;
    }
}
