/*
 * Applies JAX-WS binding customizations to the WSDL-to-Java model. The two-argument constructor
 * resolves each binding file's wsdlLocation, checks that it names the WSDL or one of its imports,
 * and parses that document. It then walks the nested jaxws:bindings, filing each one under a
 * string key for the WSDL node its XPath reaches. Each process method builds the same key from the
 * WSDL4J object it is handed. getBindings joins the filed external declarations with those
 * embedded in the WSDL, and the method applies their child customization elements to the mapping.
 * processGlobalCustomizations also sets flags in activeCustomizations as it applies each global
 * setting.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Import;
import javax.wsdl.extensions.ElementExtensible;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.j2ee.ws.common.jaxws.JAXWSConstants;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;
import oracle.j2ee.ws.wsdl.DefinitionImpl;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Applies the JAX-WS binding declarations (namespace http://java.sun.com/xml/ns/jaxws) to the
 * model: those of external binding files, whose nested jaxws:bindings point at WSDL nodes
 * through XPath, and those embedded in the WSDL as extension elements. Records which global
 * customizations a binding declared, so that command-line options can yield to them.
 */
public class ExternalCustomizationProcessor implements CustomizationProcessor, JAXWSConstants {
    /**
     * keyOf uses this to ignore any node outside the WSDL 1.1 namespace, since only those nodes
     * take keys.
     */
    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    /**
     * getBindings uses this to pick out the embedded jaxws:bindings among a WSDL element's
     * extensibility elements.
     */
    private static final QName QNAME_BINDINGS = new QName(JAXWS_BINDINGS_NS, "bindings");

    /** Keys of {@link #activeCustomizations}. */
    public static final String PACKAGENAME_CUSTOMIZATION = "package";
    public static final String MIME_CUSTOMIZATION = "enableMIMEContent";
    public static final String WRAPPERSTYLE_CUSTOMIZATION = "enableWrapperStyle";
    public static final String ASYNC_CUSTOMIZATION = "enableAsyncMapping";

    /** Which global customizations a binding declaration set. Every key is present. */
    protected Map<String, Boolean> activeCustomizations = new HashMap<String, Boolean>();

    /** jaxws:bindings elements of the external files by the key of the WSDL node they target. */
    private Map<String, List<Element>> m_external = new HashMap<String, List<Element>>();

    /** The WSDL document each external jaxws:bindings element was evaluated against. */
    private Map<Element, Document> m_targetDocuments = new HashMap<Element, Document>();

    /**
     * Passed to the model on every processGlobalCustomizations call; it stays false unless
     * setForcedWrapperStyle is called first.
     */
    private boolean m_forcedWrapperStyle;

    /**
     * Used when there are no binding files; only embedded declarations apply.
     */
    public ExternalCustomizationProcessor() {
        // Seeding every key with FALSE means a lookup never returns null; only
        // processGlobalCustomizations turns a key TRUE.
        activeCustomizations.put(PACKAGENAME_CUSTOMIZATION, Boolean.FALSE);
        activeCustomizations.put(MIME_CUSTOMIZATION, Boolean.FALSE);
        activeCustomizations.put(WRAPPERSTYLE_CUSTOMIZATION, Boolean.FALSE);
        activeCustomizations.put(ASYNC_CUSTOMIZATION, Boolean.FALSE);
    }

    /**
     * @param bindings root jaxws:bindings elements of the binding files
     * @param def the WSDL the files customize
     * @throws ValidationException when the wsdlLocation of a file names no document of the WSDL,
     *         or a node expression fails
     */
    public ExternalCustomizationProcessor(Set<Element> bindings, DefinitionImpl def)
        throws ValidationException {
        // Runs the no-argument constructor first so activeCustomizations is seeded even when
        // bindings is null.
        this();
        if (bindings == null) {
            return;
        }
        // Normalized URIs of the WSDL and every document it imports, which are the only documents
        // a binding file may target.
        Set<String> wsdlDocuments = new HashSet<String>();
        collectDocumentURIs(def, wsdlDocuments);
        for (Element root : bindings) {
            String location = root.getAttribute("wsdlLocation");
            // A location that will not parse as a URI resolves to null and is rejected. An empty
            // document set, when the definition has no base URI, skips the membership check.
            String resolved = resolveLocation(root, location, def);
            if (resolved == null || (!wsdlDocuments.isEmpty()
                                     && !wsdlDocuments.contains(normalize(resolved)))) {
                throw new ValidationException(BaseMessageBundle.getString(
                    AssemblerMessageBundle.class, "OWS-30217", new Object[] { location }));
            }
            // The target is parsed again into its own DOM because the node XPath expressions are
            // evaluated against DOM nodes, not WSDL4J objects.
            Document wsdlDocument = parse(resolved, location);
            // The document itself is the first context, so a root with no node attribute applies
            // to the definitions element.
            collectExternal(root, wsdlDocument, wsdlDocument);
        }
    }

    public void setForcedWrapperStyle(boolean forcedWrapperStyle) {
        m_forcedWrapperStyle = forcedWrapperStyle;
    }

    /**
     * The forced flag is copied before the loop, so it reaches the model even when no
     * definitions-level binding exists.
     */
    public void processGlobalCustomizations(WSDLToJavaModel model) {
        model.setForcedWrapperStyle(m_forcedWrapperStyle);
        Definition def = model.getWsdlDefinition();
        // External declarations come before embedded ones. When both set the same value, the
        // embedded setter runs last and wins.
        for (Element bindings : getBindings("definitions", def)) {
            for (Element c : customizations(bindings)) {
                String name = c.getLocalName();
                if ("package".equals(name)) {
                    model.setJavaPackageName(c.getAttribute("name"));
                    String javadoc = javadoc(c);
                    if (javadoc != null) {
                        model.setPackageLevelJavaDoc(javadoc);
                    }
                    // The flag records that a binding chose the package, so that command-line
                    // options can yield to it.
                    activeCustomizations.put(PACKAGENAME_CUSTOMIZATION, Boolean.TRUE);
                } else if ("enableWrapperStyle".equals(name)) {
                    // booleanValue gives true only for the text "true" in any case; any other
                    // text, including empty, gives false.
                    model.setGlobalEnableWrapperStyle(booleanValue(c));
                    activeCustomizations.put(WRAPPERSTYLE_CUSTOMIZATION, Boolean.TRUE);
                } else if ("enableAsyncMapping".equals(name)) {
                    model.setGlobalEnableAsyncMapping(booleanValue(c));
                    activeCustomizations.put(ASYNC_CUSTOMIZATION, Boolean.TRUE);
                } else if ("enableMIMEContent".equals(name)) {
                    model.setGlobalEnableMIMEContent(booleanValue(c));
                    activeCustomizations.put(MIME_CUSTOMIZATION, Boolean.TRUE);
                }
            }
        }
    }

    /**
     * The portType declares the interface name, its javadoc, wrapper style and asynchronous
     * mapping; the binding declares MIME content.
     */
    public void processSEICustomizations(InterfaceMapping mapping) {
        // A mapping without a portType or a binding simply skips that part; each part is looked up
        // on its own.
        if (mapping.getAssociatedPortType() != null) {
            // QName.toString gives "{namespace}local", so a portType Quote in urn:x gets the key
            // "portType {urn:x}Quote", the same string keyOf builds.
            String key = "portType " + mapping.getAssociatedPortType().getQName();
            for (Element bindings : getBindings(key, mapping.getAssociatedPortType())) {
                for (Element c : customizations(bindings)) {
                    String name = c.getLocalName();
                    if ("class".equals(name)) {
                        // The name attribute is optional; a class customization may carry only
                        // javadoc and leave the interface name alone.
                        if (c.hasAttribute("name")) {
                            mapping.setServiceEndpointInterface(c.getAttribute("name"));
                        }
                        String javadoc = javadoc(c);
                        if (javadoc != null) {
                            mapping.setClassLevelJavaDoc(javadoc);
                        }
                    } else if ("enableWrapperStyle".equals(name)) {
                        mapping.setEnableWrapperStyle(booleanValue(c));
                    } else if ("enableAsyncMapping".equals(name)) {
                        mapping.setEnableAsyncMapping(booleanValue(c));
                    }
                }
            }
        }
        if (mapping.getAssociatedBinding() != null) {
            String key = "binding " + mapping.getAssociatedBinding().getQName();
            for (Element bindings : getBindings(key, mapping.getAssociatedBinding())) {
                for (Element c : customizations(bindings)) {
                    // Only enableMIMEContent is read at binding level; any other customization
                    // found there is ignored.
                    if ("enableMIMEContent".equals(c.getLocalName())) {
                        mapping.setEnableMimeContent(booleanValue(c));
                    }
                }
            }
        }
    }

    public void processServiceCustomizations(ServiceMapping serviceMapping) {
        String key = "service " + serviceMapping.getAssociatedService().getQName();
        for (Element bindings : getBindings(key, serviceMapping.getAssociatedService())) {
            for (Element c : customizations(bindings)) {
                if ("class".equals(c.getLocalName())) {
                    if (c.hasAttribute("name")) {
                        serviceMapping.setServiceClassName(c.getAttribute("name"));
                    }
                    String javadoc = javadoc(c);
                    if (javadoc != null) {
                        serviceMapping.setClassJavaDoc(javadoc);
                    }
                }
            }
        }
    }

    public void processPortCustomizations(JAXWSPortMapping portMapping) {
        javax.wsdl.Port port = portMapping.getAssociatedPort();
        // Ports are keyed by local name alone, as keyOf does, so equally named ports in different
        // services share their external customizations.
        String key = "port " + port.getName();
        for (Element bindings : getBindings(key, port)) {
            for (Element c : customizations(bindings)) {
                String name = c.getLocalName();
                if ("method".equals(name)) {
                    if (c.hasAttribute("name")) {
                        portMapping.setPortMethod(c.getAttribute("name"));
                    }
                    String javadoc = javadoc(c);
                    if (javadoc != null) {
                        portMapping.setPortMethodJavaDoc(javadoc);
                    }
                } else if ("provider".equals(name)) {
                    // An empty provider element counts as true; otherwise its text is parsed with
                    // booleanValue.
                    portMapping.setProvider(c.getTextContent().trim().length() == 0
                                            || booleanValue(c));
                }
            }
        }
    }

    /**
     * Called once with the portType operation and once with the binding operation. The first
     * declares the method name, javadoc, wrapper style, asynchronous mapping and parameter
     * names; the second MIME content and parameter names.
     */
    public void processOperationCustomizations(OperationMapping operationMapping,
                                               ElementExtensible operation, DefinitionImpl def) {
        String key;
        // Any element that is not a portType operation is cast to BindingOperation, so callers
        // must pass one of those two kinds.
        if (operation instanceof javax.wsdl.Operation) {
            key = "operation " + operationMapping.getInterfaceMapping().getAssociatedPortType()
                .getQName() + "#" + ((javax.wsdl.Operation) operation).getName();
        } else {
            key = "bindingOperation " + operationMapping.getInterfaceMapping()
                .getAssociatedBinding().getQName() + "#"
                + ((javax.wsdl.BindingOperation) operation).getName();
        }
        for (Element bindings : getBindings(key, operation)) {
            for (Element c : customizations(bindings)) {
                String name = c.getLocalName();
                if ("method".equals(name)) {
                    if (c.hasAttribute("name")) {
                        operationMapping.setJavaMethodName(c.getAttribute("name"));
                    }
                    String javadoc = javadoc(c);
                    if (javadoc != null) {
                        operationMapping.setMethodLevelJavaDoc(javadoc);
                    }
                } else if ("enableWrapperStyle".equals(name)) {
                    operationMapping.setEnableWrapperStyle(booleanValue(c));
                } else if ("enableAsyncMapping".equals(name)) {
                    boolean async = booleanValue(c);
                    operationMapping.setEnableAsyncMapping(async);
                    // The explicit declaration sets both the requested and the effective async
                    // flag, so nothing else needs to recompute the effective value for this
                    // operation.
                    operationMapping.setEffectiveAsyncMappingEnabled(async);
                } else if ("enableMIMEContent".equals(name)) {
                    operationMapping.setEnableMimeContent(booleanValue(c));
                } else if ("parameter".equals(name)) {
                    // The enclosing bindings element is passed so the part expression can be
                    // evaluated against the document that element was filed for.
                    addParameterCustomization(operationMapping, bindings, c);
                }
            }
        }
    }

    /**
     * A fault's exception class: a simple name keeps the package of the default name.
     */
    public void processFaultCustomizations(ExceptionMapping exceptionMapping) {
        Fault fault = exceptionMapping.getAssociatedFault();
        // Example key: fault "Bad" with message {urn:x}BadMsg becomes "fault Bad {urn:x}BadMsg".
        // keyOf builds the same key from the fault's message attribute.
        String key = "fault " + fault.getName() + " " + fault.getMessage().getQName();
        for (Element bindings : getBindings(key, fault)) {
            for (Element c : customizations(bindings)) {
                if (!"class".equals(c.getLocalName())) {
                    continue;
                }
                String name = c.getAttribute("name");
                // DOM returns an empty string for a missing attribute, so a missing name leaves
                // the exception name unchanged.
                if (name.length() > 0) {
                    String current = exceptionMapping.getExceptionName();
                    int dot = current == null ? -1 : current.lastIndexOf('.');
                    // Example: current name "pkg.gen.QuoteFault" and customized name "BadQuote"
                    // give "pkg.gen.BadQuote". A dotted name is used as given, and so is any name
                    // when the current name has no package.
                    if (name.indexOf('.') < 0 && dot > 0) {
                        name = current.substring(0, dot) + "." + name;
                    }
                    exceptionMapping.setExceptionName(name);
                }
                String javadoc = javadoc(c);
                if (javadoc != null) {
                    exceptionMapping.setJavaDocs(javadoc);
                }
            }
        }
    }

    /**
     * jaxws:parameter names a message part by XPath. With a childElementName it renames a child
     * of the part's wrapper element; without, it renames the part itself. The entry is keyed by
     * the part's element (or type) and then by the local name being renamed.
     */
    private void addParameterCustomization(OperationMapping operationMapping, Element bindings,
                                           Element parameter) {
        String newName = parameter.getAttribute("name");
        // A parameter without a new name contributes nothing.
        if (newName.length() == 0) {
            return;
        }
        Document wsdl = m_targetDocuments.get(bindings);
        // Embedded declarations have no filed document; their parameter element sits inside the
        // WSDL DOM, so its own owner document is the target.
        if (wsdl == null) {
            wsdl = parameter.getOwnerDocument();
        }
        // The part expression takes its prefixes from those in scope at the parameter element. A
        // failing or non-element result drops the customization silently.
        Node part = evaluate(parameter.getAttribute("part"), wsdl, parameter);
        if (!(part instanceof Element)) {
            return;
        }
        Element partElement = (Element) part;
        QName key = resolveQName(partElement, partElement.getAttribute("element"));
        // A part declared by type instead of element is keyed by its type QName.
        if (key == null) {
            key = resolveQName(partElement, partElement.getAttribute("type"));
        }
        if (key == null) {
            return;
        }
        String renamed = key.getLocalPart();
        QName child = resolveQName(parameter, parameter.getAttribute("childElementName"));
        if (child != null) {
            // Example: part element="tns:getQuote" with childElementName="tns:symbol" and name
            // "ticker" stores getQuote -> symbol -> ticker. Without childElementName it stores
            // getQuote -> getQuote -> ticker.
            renamed = child.getLocalPart();
        }
        Map<QName, Map<String, String>> customizations = operationMapping
            .getParameterCustomizations();
        Map<String, String> names = customizations.get(key);
        // The inner map is created on first use. A later rename of the same local name under the
        // same key replaces the earlier one.
        if (names == null) {
            names = new HashMap<String, String>();
            customizations.put(key, names);
        }
        names.put(renamed, newName);
    }

    /**
     * The external declarations for the key, then those embedded in the WSDL element.
     */
    private List<Element> getBindings(String key, Object wsdlElement) {
        List<Element> result = new ArrayList<Element>();
        if (m_external.containsKey(key)) {
            result.addAll(m_external.get(key));
        }
        if (wsdlElement instanceof ElementExtensible) {
            // WSDL4J exposes unregistered extensions as UnknownExtensibilityElement, so the match
            // is on that type and on the jaxws:bindings QName.
            for (Object o : ((ElementExtensible) wsdlElement).getExtensibilityElements()) {
                if (o instanceof UnknownExtensibilityElement
                    && QNAME_BINDINGS.equals(((UnknownExtensibilityElement) o).getElementType())) {
                    result.add(((UnknownExtensibilityElement) o).getElement());
                }
            }
        }
        return result;
    }

    /**
     * Walks nested jaxws:bindings, each evaluating its node expression against the node of its
     * parent, and files it under the key of the WSDL node it reaches.
     */
    private void collectExternal(Element bindings, Node context, Document wsdl)
        throws ValidationException {
        // A nested bindings element without a node attribute inherits its parent's target.
        Node target = context;
        String node = bindings.getAttribute("node");
        if (node.length() > 0) {
            target = evaluate(node, context, bindings);
            // evaluate returns null both for an invalid expression and for no match, so both end
            // in this exception and abort construction.
            if (!(target instanceof Element)) {
                throw new ValidationException("No WSDL node matches \"" + node
                    + "\" of the external binding file");
            }
        }
        // The root applies to the definitions; its children still evaluate against the document.
        Element element = target instanceof Document ? ((Document) target).getDocumentElement()
            : (Element) target;
        String key = keyOf(element);
        // Nodes with no key are not filed, but their nested bindings are still walked, since a
        // deeper node may have a key.
        if (key != null) {
            List<Element> list = m_external.get(key);
            if (list == null) {
                list = new ArrayList<Element>();
                m_external.put(key, list);
            }
            list.add(bindings);
            // Remembered so that parameter XPaths inside this element are later evaluated against
            // the same WSDL document.
            m_targetDocuments.put(bindings, wsdl);
        }
        for (Node n = bindings.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && JAXWS_BINDINGS_NS.equals(n.getNamespaceURI())
                && "bindings".equals(n.getLocalName())) {
                // The child gets this element's target as context, which is the Document itself
                // for a root without a node attribute.
                collectExternal((Element) n, target, wsdl);
            }
        }
    }

    /**
     * The key a WSDL node is customized under, the same key the process methods build from the
     * WSDL objects; null for nodes that take no JAX-WS customization.
     */
    private static String keyOf(Element e) {
        if (!WSDL_NS.equals(e.getNamespaceURI())) {
            return null;
        }
        // The targetNamespace comes from the node's own document, so nodes in an imported WSDL are
        // qualified by that document's namespace.
        String tns = e.getOwnerDocument().getDocumentElement().getAttribute("targetNamespace");
        String kind = e.getLocalName();
        String name = e.getAttribute("name");
        Node parent = e.getParentNode();
        String parentKind = parent instanceof Element ? parent.getLocalName() : null;
        if ("definitions".equals(kind)) {
            return "definitions";
        } else if ("portType".equals(kind) || "binding".equals(kind) || "service".equals(kind)) {
            return kind + " " + new QName(tns, name);
        } else if ("port".equals(kind)) {
            return "port " + name;
        } else if ("operation".equals(kind)) {
            // The owner name is qualified with the document's namespace. An operation under a
            // portType gets an "operation" key; under any other parent it gets a
            // "bindingOperation" key.
            QName owner = new QName(tns, ((Element) parent).getAttribute("name"));
            return ("portType".equals(parentKind) ? "operation " : "bindingOperation ") + owner
                + "#" + name;
        } else if ("fault".equals(kind) && parent != null
                   && "portType".equals(parent.getParentNode().getLocalName())) {
            // Only portType faults are keyed, two levels below the portType; binding faults fall
            // through and get null.
            return "fault " + name + " " + resolveQName(e, e.getAttribute("message"));
        }
        return null;
    }

    private static Node evaluate(String expression, Node context, final Element scope) {
        // An empty expression gives null, the same as a failed evaluation.
        if (expression == null || expression.length() == 0) {
            return null;
        }
        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setNamespaceContext(new NamespaceContext() {
            public String getNamespaceURI(String prefix) {
                // An empty prefix is passed as null to look up the default namespace. An unbound
                // prefix maps to NULL_NS_URI, because a NamespaceContext must not return null
                // here.
                String uri = scope.lookupNamespaceURI(prefix.length() == 0 ? null : prefix);
                return uri == null ? XMLConstants.NULL_NS_URI : uri;
            }

            public String getPrefix(String namespaceURI) {
                return scope.lookupPrefix(namespaceURI);
            }

            public Iterator getPrefixes(String namespaceURI) {
                return null;
            }
        });
        try {
            return (Node) xpath.evaluate(expression, context, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            return null;
        }
    }

    private static QName resolveQName(Element scope, String prefixed) {
        if (prefixed == null || prefixed.length() == 0) {
            return null;
        }
        int colon = prefixed.indexOf(':');
        // Example: "tns:foo" gives prefix "tns" and local "foo". With no colon, colon is -1, the
        // default namespace is looked up and the whole string is the local part.
        String prefix = colon < 0 ? null : prefixed.substring(0, colon);
        // An unbound prefix yields the empty namespace, not an error.
        String uri = scope.lookupNamespaceURI(prefix);
        return new QName(uri == null ? "" : uri, prefixed.substring(colon + 1));
    }

    private static List<Element> customizations(Element bindings) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = bindings.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Only direct children count. Nested jaxws:bindings are handled by collectExternal, or
            // appear as separate extension elements when embedded.
            if (n instanceof Element && JAXWS_BINDINGS_NS.equals(n.getNamespaceURI())
                && !"bindings".equals(n.getLocalName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    private static String javadoc(Element customization) {
        for (Node n = customization.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Matches the first child named javadoc, in any namespace. The returned text is
            // trimmed, and null means no javadoc was given.
            if (n instanceof Element && "javadoc".equals(n.getLocalName())) {
                return n.getTextContent().trim();
            }
        }
        return null;
    }

    private static boolean booleanValue(Element customization) {
        // Boolean.valueOf accepts only "true", ignoring case; "yes", "1" and empty text all give
        // false.
        return Boolean.valueOf(customization.getTextContent().trim()).booleanValue();
    }

    /**
     * The wsdlLocation resolved against the binding file; the WSDL itself when the file gives
     * none.
     */
    private static String resolveLocation(Element root, String location, Definition def) {
        if (location.length() == 0) {
            // A binding file without a wsdlLocation targets the WSDL the definition was read from.
            return def.getDocumentBaseURI();
        }
        try {
            String base = root.getOwnerDocument().getDocumentURI();
            // Spaces are escaped so that file paths containing them parse as URIs.
            URI uri = new URI(location.replace(" ", "%20"));
            // A relative location resolves against the binding file's own URI. Without one, it
            // resolves against the working directory.
            if (base != null && !uri.isAbsolute()) {
                uri = new URI(base.replace(" ", "%20")).resolve(uri);
            } else if (!uri.isAbsolute()) {
                uri = new File(location).getAbsoluteFile().toURI();
            }
            return uri.toString();
        } catch (Exception e) {
            // Any URI failure gives null, which the constructor reports as an unknown
            // wsdlLocation.
            return null;
        }
    }

    private static void collectDocumentURIs(Definition def, Set<String> uris) {
        // Recursion stops on a missing definition or base URI, or on a URI already added, so a
        // cycle of imports terminates.
        if (def == null || def.getDocumentBaseURI() == null
            || !uris.add(normalize(def.getDocumentBaseURI()))) {
            return;
        }
        // WSDL4J keeps imports as a map from namespace to a list of Import objects.
        for (Object list : def.getImports().values()) {
            for (Object imp : (List) list) {
                collectDocumentURIs(((Import) imp).getDefinition(), uris);
            }
        }
    }

    /**
     * File URLs are compared by canonical path, others by their normalized URI.
     */
    private static String normalize(String location) {
        try {
            URI uri = new URI(location.replace(" ", "%20")).normalize();
            if ("file".equals(uri.getScheme())) {
                // File URIs are compared by canonical path, so "dir/../a.wsdl" and "a.wsdl" in the
                // same folder match.
                return new File(uri.getPath()).getCanonicalFile().toURI().toString();
            }
            return uri.toString();
        } catch (Exception e) {
            // An unparsable location is compared as written.
            return location;
        }
    }

    private static Document parse(String location, String declared) throws ValidationException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is required; without it getNamespaceURI and getLocalName checks
            // and prefixed XPath steps would not match.
            dbf.setNamespaceAware(true);
            // External entities are turned off, so the parse does not fetch or include outside
            // entity content.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            return dbf.newDocumentBuilder().parse(location);
        } catch (Exception e) {
            // The error names the location as written in the binding file, not the resolved URI.
            throw new ValidationException(BaseMessageBundle.getString(
                AssemblerMessageBundle.class, "OWS-30217", new Object[] { declared }), e);
        }
    }
}
