package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.SAXException;

/**
 * Helpers for reading optional values from configuration XML, and for reading, editing and
 * writing the deployment descriptors through the DOM.
 */
public class XMLUtil {
    /**
     * Returns the text of the first descendant element with this tag, or "" when the node is not
     * an Element, no such element exists, or it has no child.
     */
    public static String valueOf(org.w3c.dom.Node node, String tagName) {
        String ret = "";
        if (node instanceof org.w3c.dom.Element) {
            org.w3c.dom.Element element = (org.w3c.dom.Element)node;
           org.w3c.dom.NodeList list = element.getElementsByTagName(tagName);
            if (list.getLength() > 0) {
               org.w3c.dom.Node retnode =
                    list.item(0);
                // an empty element has no text child
                if (retnode.getFirstChild() != null)
                    ret = retnode.getFirstChild().getNodeValue();

            }
        }
        return ret;
    }

    /**
     * Blank or whitespace-only values become null so callers can tell an absent setting from a
     * given one.
     */
    public static String getOptionalString(XMLNode node, String name) throws XSLException {
        String ret = node.valueOf(name);
        if (ret != null) {
            if (ret.trim().length() == 0)
                ret = null;
        }
        return ret;
    }
        
    
    /**
     * Any value other than "true" ignoring case and surrounding spaces gives false; only an absent
     * or blank value gives the default.
     */
    public static boolean getOptionalBoolean(XMLNode node, String name, boolean defaultValue)  throws XSLException {
        String str = getOptionalString(node, name);
        if (str != null)
            if (str.trim().toLowerCase().equals("true"))
                return true;
            else 
                return false;
        else
            return defaultValue;
    }

    /**
     * The name of an element without its namespace prefix.
     */
    public static String getSimpleName(Element element) {
        String name = element.getLocalName();
        if (name == null) {
            name = element.getNodeName();
            name = name.substring(name.indexOf(':') + 1);
        }
        return name;
    }

    /**
     * Parses a descriptor namespace aware; the resolver may be null.
     */
    public static Document parse(InputStream in, EntityResolver resolver) throws IOException,
        SAXException {
        return parse(in, resolver, false);
    }

    /**
     * Parses a descriptor namespace aware, validating it against its DTD or schema if asked.
     */
    public static Document parse(InputStream in, EntityResolver resolver, boolean validating)
        throws IOException, SAXException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setValidating(validating);
            DocumentBuilder builder = factory.newDocumentBuilder();
            if (resolver != null) {
                builder.setEntityResolver(resolver);
            }
            Document document = builder.parse(in);
            removeIndentation(document.getDocumentElement());
            return document;
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Drops the whitespace between the child elements of an element, so that the document is
     * indented anew when it is written.
     */
    private static void removeIndentation(Element element) {
        boolean hasElements = !getChildElements(element, null).isEmpty();
        Node n = element.getFirstChild();
        while (n != null) {
            Node next = n.getNextSibling();
            if (n instanceof Element) {
                removeIndentation((Element)n);
            } else if (hasElements && n.getNodeType() == Node.TEXT_NODE
                && n.getNodeValue().trim().length() == 0) {
                element.removeChild(n);
            }
            n = next;
        }
    }

    public static Document parse(File file, EntityResolver resolver) throws IOException,
        SAXException {
        InputStream in = new FileInputStream(file);
        try {
            return parse(in, resolver);
        } finally {
            in.close();
        }
    }

    /**
     * A new document holding only its root element, in the namespace given (null for none).
     */
    public static Document newDocument(String namespace, String rootName)
        throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().newDocument();
        document.appendChild(document.createElementNS(namespace, rootName));
        return document;
    }

    /**
     * Writes a document or element as indented UTF-8 XML.
     */
    public static void write(Node node, OutputStream out) throws IOException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(node), new StreamResult(out));
        } catch (TransformerException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    public static void write(Node node, File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            write(node, out);
        } finally {
            out.close();
        }
    }

    /**
     * The child elements of parent with the given simple name, in document order.
     */
    public static List<Element> getChildElements(Element parent, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(getSimpleName((Element)n)))) {
                list.add((Element)n);
            }
        }
        return list;
    }

    public static Element getChildElement(Element parent, String name) {
        List<Element> list = getChildElements(parent, name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The trimmed text of the first child element with this name, or null when there is none.
     */
    public static String getChildText(Element parent, String name) {
        Element child = getChildElement(parent, name);
        return child == null ? null : child.getTextContent().trim();
    }

    /**
     * Appends a new element in the namespace of its parent.
     */
    public static Element addChild(Element parent, String name) {
        Element child = createElement(parent, name);
        parent.appendChild(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        Element child = addChild(parent, name);
        child.setTextContent(text);
        return child;
    }

    /**
     * A new element in the namespace of the given element, not yet attached.
     */
    public static Element createElement(Element sibling, String name) {
        String prefix = sibling.getPrefix();
        return sibling.getOwnerDocument().createElementNS(sibling.getNamespaceURI(),
            prefix == null ? name : prefix + ":" + name);
    }

    /**
     * Sets the text of the first child element with this name, adding the element when missing;
     * a null text removes it.
     */
    public static void setChildText(Element parent, String name, String text) {
        Element child = getChildElement(parent, name);
        if (text == null) {
            if (child != null) {
                parent.removeChild(child);
            }
            return;
        }
        if (child == null) {
            child = addChild(parent, name);
        }
        child.setTextContent(text);
    }
}
