/*
 * Part of the stand-in for the outside XML parser library (see DOMParser): lets the JDK's DOM
 * nodes be seen as XMLNode, XMLElement and XMLDocument.
 */
package oracle.xml.parser.v2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Each JDK node gets one proxy, kept in its user data, that implements XMLNode (XMLElement for
 * elements, XMLDocument for the document) together with the node's own DOM interface. DOM calls
 * are passed to the JDK node with proxies unwrapped in the arguments and nodes, node lists and
 * attribute maps wrapped in the result, so a caller never leaves the wrapped view. XPath is
 * evaluated on the JDK node: a plain relative path of child element names, optionally ending in
 * an attribute ("mode-options/option", "@name"), is walked directly, because the JDK's XPath
 * rebuilds its view of the whole document at each call; any other expression goes to the JDK's
 * XPath.
 */
final class NodeWrapper implements InvocationHandler {
    private static final String WRAPPER_KEY = NodeWrapper.class.getName();
    private static final XPathFactory XPATH_FACTORY = XPathFactory.newInstance();
    private static final String NAME = "[A-Za-z_][A-Za-z0-9_.-]*";
    private static final Pattern SIMPLE_PATH =
        Pattern.compile("(" + NAME + "/)*(" + NAME + "|@" + NAME + ")");

    private final Object m_delegate;

    private NodeWrapper(Object delegate) {
        m_delegate = delegate;
    }

    static Node wrap(Node node) {
        if (node == null || node instanceof XMLNode) {
            return node;
        }
        Object wrapper = node.getUserData(WRAPPER_KEY);
        if (wrapper == null) {
            wrapper = proxy(interfacesOf(node), node);
            node.setUserData(WRAPPER_KEY, wrapper, null);
        }
        return (Node)wrapper;
    }

    private static Class[] interfacesOf(Node node) {
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            return new Class[] { XMLElement.class };
        case Node.DOCUMENT_NODE:
            return new Class[] { XMLDocument.class };
        case Node.ATTRIBUTE_NODE:
            return new Class[] { XMLNode.class, Attr.class };
        case Node.TEXT_NODE:
            return new Class[] { XMLNode.class, Text.class };
        case Node.CDATA_SECTION_NODE:
            return new Class[] { XMLNode.class, CDATASection.class };
        case Node.COMMENT_NODE:
            return new Class[] { XMLNode.class, Comment.class };
        case Node.PROCESSING_INSTRUCTION_NODE:
            return new Class[] { XMLNode.class, ProcessingInstruction.class };
        case Node.DOCUMENT_TYPE_NODE:
            return new Class[] { XMLNode.class, DocumentType.class };
        case Node.DOCUMENT_FRAGMENT_NODE:
            return new Class[] { XMLNode.class, DocumentFragment.class };
        case Node.ENTITY_REFERENCE_NODE:
            return new Class[] { XMLNode.class, EntityReference.class };
        case Node.ENTITY_NODE:
            return new Class[] { XMLNode.class, Entity.class };
        case Node.NOTATION_NODE:
            return new Class[] { XMLNode.class, Notation.class };
        default:
            return new Class[] { XMLNode.class };
        }
    }

    private static Object proxy(Class[] interfaces, Object delegate) {
        return Proxy.newProxyInstance(XMLNode.class.getClassLoader(), interfaces,
                                      new NodeWrapper(delegate));
    }

    private static Object unwrap(Object o) {
        if (o != null && Proxy.isProxyClass(o.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(o);
            if (handler instanceof NodeWrapper) {
                return ((NodeWrapper)handler).m_delegate;
            }
        }
        return o;
    }

    private static Object wrapResult(Object result) {
        if (result instanceof Node) {
            return wrap((Node)result);
        }
        if (result instanceof NodeList) {
            return proxy(new Class[] { NodeList.class }, result);
        }
        if (result instanceof NamedNodeMap) {
            return proxy(new Class[] { NamedNodeMap.class }, result);
        }
        return result;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        Class declaring = method.getDeclaringClass();
        if (declaring == XMLNode.class || declaring == XMLElement.class) {
            Node node = (Node)m_delegate;
            if (name.equals("getText")) {
                return node.getTextContent();
            } else if (name.equals("getChildrenByTagName")) {
                return toNodeList(childElements(node, (String)args[0], false));
            }
            String xpath = (String)args[0];
            List selected = selectSimplePath(node, xpath);
            if (name.equals("valueOf")) {
                if (selected == null) {
                    return evaluate(node, xpath, XPathConstants.STRING);
                }
                return selected.isEmpty() ? "" : ((Node)selected.get(0)).getTextContent();
            } else if (name.equals("selectNodes")) {
                if (selected == null) {
                    return wrapResult(evaluate(node, xpath, XPathConstants.NODESET));
                }
                return toNodeList(selected);
            } else {
                if (selected == null) {
                    return wrapResult(evaluate(node, xpath, XPathConstants.NODE));
                }
                return selected.isEmpty() ? null : wrap((Node)selected.get(0));
            }
        }
        if (declaring == Object.class) {
            if (name.equals("equals")) {
                return Boolean.valueOf(m_delegate.equals(unwrap(args[0])));
            } else if (name.equals("hashCode")) {
                return Integer.valueOf(m_delegate.hashCode());
            }
            return m_delegate.toString();
        }
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                args[i] = unwrap(args[i]);
            }
        }
        try {
            return wrapResult(method.invoke(m_delegate, args));
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private static Object evaluate(Node node, String xpath, QName type) throws XSLException {
        XPath evaluator;
        synchronized (XPATH_FACTORY) {
            evaluator = XPATH_FACTORY.newXPath();
        }
        try {
            return evaluator.evaluate(xpath, node, type);
        } catch (XPathExpressionException e) {
            XSLException xe = new XSLException(xpath + ": " + e.getMessage());
            xe.initCause(e);
            throw xe;
        }
    }

    /**
     * The nodes a plain relative path selects, in document order, or null if the expression is
     * not such a path. A name step matches child elements in no namespace by local name.
     */
    private static List selectSimplePath(Node context, String xpath) {
        if (!SIMPLE_PATH.matcher(xpath).matches()) {
            return null;
        }
        List nodes = new ArrayList();
        nodes.add(context);
        String[] steps = xpath.split("/");
        for (int i = 0; i < steps.length; i++) {
            List next = new ArrayList();
            for (int j = 0; j < nodes.size(); j++) {
                Node node = (Node)nodes.get(j);
                if (steps[i].startsWith("@")) {
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Attr attr = ((Element)node).getAttributeNode(steps[i].substring(1));
                        if (attr != null) {
                            next.add(attr);
                        }
                    }
                } else {
                    next.addAll(childElements(node, steps[i], true));
                }
            }
            nodes = next;
        }
        return nodes;
    }

    /**
     * The child elements of the node with the given tag name or, for an XPath name test, with
     * that local name and no namespace.
     */
    private static List childElements(Node node, String name, boolean nameTest) {
        List children = new ArrayList();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String childName = child.getNodeName();
            if (nameTest) {
                if (child.getNamespaceURI() != null) {
                    continue;
                }
                if (child.getLocalName() != null) {
                    childName = child.getLocalName();
                }
            }
            if (childName.equals(name)) {
                children.add(child);
            }
        }
        return children;
    }

    private static NodeList toNodeList(final List nodes) {
        return new NodeList() {
            public Node item(int index) {
                return index >= 0 && index < nodes.size() ? wrap((Node)nodes.get(index)) : null;
            }

            public int getLength() {
                return nodes.size();
            }
        };
    }
}
