/*
 * Rewrites a generated WSDL so that each request-response operation becomes a one-way request,
 * with its response moved to a new callback portType and a matching callback binding. convert only
 * sets the async flag on the context; WSDLGenerator.generate later calls toAsync on the finished
 * contract when that flag is set. toAsync parses the contract's WSDL into a DOM, edits it in place
 * and stores it back. The helper children does all the element lookups, and it matches direct
 * children in the WSDL namespace by local name.
 */
package oracle.j2ee.ws.common.jaxws.wsdl;

import java.util.ArrayList;
import java.util.List;

import oracle.j2ee.ws.common.async.AsyncService;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns the contract of an asynchronous endpoint into its asynchronous form: each
 * request-response operation becomes a one-way request, and its response becomes a one-way
 * operation of a callback portType, "&lt;portType&gt;Callback", that the client implements and that
 * gets a document/literal SOAP binding of its own.
 */
public class AsyncServiceWsdlProcessor {
    /**
     * Only elements in this namespace are found by children; elements in other namespaces, such as
     * soap:binding, count as extensions and are copied rather than converted.
     */
    static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    /** The suffix of the names of the callback portType and of its binding. */
    public static final String CALLBACK = "Callback";

    public AsyncServiceWsdlProcessor() {
    }

    /**
     * Marks the context so that its generated WSDL is converted.
     *
     * @param sourceBased whether the model was built from sources; the conversion is the same
     */
    public void convert(WSDLGeneratorContext context, AsyncService asyncService,
                        ClassLoader classLoader, boolean sourceBased) {
        // The flag is true whenever an AsyncService is given; the class loader and sourceBased
        // arguments play no part in it.
        context.setAsync(asyncService != null);
    }

    /**
     * Rewrites the WSDL of the contract into its asynchronous form.
     */
    static void toAsync(ServiceEndpointContract contract) {
        Document doc = contract.getWsdlDocument();
        Element definitions = doc.getDocumentElement();
        String tns = definitions.getAttribute("targetNamespace");
        // lookupPrefix returns null when no prefix is bound to the target namespace, so qualifier
        // is then empty; with prefix "tns" it is "tns:", and the callback binding's type becomes
        // "tns:StockQuoteCallback".
        String prefix = definitions.lookupPrefix(tns);
        String qualifier = prefix == null ? "" : prefix + ":";
        // children returns a snapshot list, so the callback portTypes inserted during this loop
        // are never visited themselves.
        for (Element portType : children(definitions, "portType")) {
            String name = portType.getAttribute("name");
            // Reusing the portType's tag name keeps its prefix, so "wsdl:portType" yields a
            // "wsdl:portType" callback.
            Element callback = doc.createElementNS(WSDL_NS, portType.getTagName());
            callback.setAttribute("name", name + CALLBACK);
            // Holds the names of the operations that lost an output; the binding pass below
            // converts only those operations.
            List<String> responses = new ArrayList<String>();
            for (Element operation : children(portType, "operation")) {
                List<Element> outputs = children(operation, "output");
                // An operation without an output is already one-way, so it stays as it is and gets
                // no callback operation.
                if (outputs.isEmpty()) {
                    continue;
                }
                Element output = outputs.get(0);
                operation.removeChild(output);
                // For operation "getQuote" the callback operation is "getQuoteResponse", and its
                // input carries the message that the output carried.
                String responseName = operation.getAttribute("name") + "Response";
                responses.add(operation.getAttribute("name"));
                Element cbOperation = doc.createElementNS(WSDL_NS, operation.getTagName());
                cbOperation.setAttribute("name", responseName);
                // The tag name is rewritten from "wsdl:output" to "wsdl:input", which keeps the
                // prefix.
                Element input = doc.createElementNS(WSDL_NS, output.getTagName()
                    .replace("output", "input"));
                input.setAttribute("message", output.getAttribute("message"));
                cbOperation.appendChild(input);
                callback.appendChild(cbOperation);
            }
            // A portType with only one-way operations gets neither a callback portType nor a
            // callback binding, and the unattached callback element is dropped.
            if (responses.isEmpty()) {
                continue;
            }
            // When the portType is the last child, its next sibling is null and insertBefore
            // appends the callback at the end.
            definitions.insertBefore(callback, portType.getNextSibling());
            for (Element binding : children(definitions, "binding")) {
                // A binding belongs to the portType when its type is the bare name or ends in ":"
                // plus the name, as "tns:StockQuote" does for "StockQuote".
                if (!binding.getAttribute("type").endsWith(":" + name)
                    && !binding.getAttribute("type").equals(name)) {
                    continue;
                }
                // The shallow clone copies the attributes but no child elements, so none of the
                // original binding operations carry over.
                Element cbBinding = (Element) binding.cloneNode(false);
                cbBinding.setAttribute("name", binding.getAttribute("name") + CALLBACK);
                cbBinding.setAttribute("type", qualifier + name + CALLBACK);
                // Only non-WSDL children, such as the SOAP binding element, are deep-copied, so
                // the callback binding keeps the original's binding settings.
                for (Node n = binding.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && !WSDL_NS.equals(n.getNamespaceURI())) {
                        cbBinding.appendChild(n.cloneNode(true));
                    }
                }
                for (Element operation : children(binding, "operation")) {
                    List<Element> outputs = children(operation, "output");
                    // Binding operations are converted only when their portType operation was, so
                    // the two sides stay consistent.
                    if (outputs.isEmpty() || !responses.contains(operation.getAttribute("name"))) {
                        continue;
                    }
                    Element output = outputs.get(0);
                    operation.removeChild(output);
                    Element cbOperation = doc.createElementNS(WSDL_NS, operation.getTagName());
                    cbOperation.setAttribute("name", operation.getAttribute("name") + "Response");
                    // The output is deep-cloned before it is renamed, so its extension children,
                    // such as soap:body, move into the new input.
                    Element input = (Element) doc.renameNode(output.cloneNode(true), WSDL_NS,
                        output.getTagName().replace("output", "input"));
                    cbOperation.appendChild(input);
                    cbBinding.appendChild(cbOperation);
                }
                definitions.insertBefore(cbBinding, binding.getNextSibling());
            }
        }
        // The edits live only in this parsed copy, because getWsdlDocument parses afresh on each
        // call; without this the contract would keep the old WSDL.
        contract.setWsdlDocument(doc);
    }

    /**
     * Only direct children are searched, never deeper descendants, and the result is an empty list
     * when none match.
     */
    static List<Element> children(Element parent, String localName) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && WSDL_NS.equals(n.getNamespaceURI())
                && localName.equals(n.getLocalName())) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
