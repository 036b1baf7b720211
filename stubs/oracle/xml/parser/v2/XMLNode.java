/*
 * Stand-in for the node type of the outside XML parser library that the tool was built against:
 * a small replacement written from its callers, over the JDK's DOM and XPath. Every node of a
 * document read by DOMParser is an XMLNode, so callers may cast the org.w3c.dom nodes they get
 * from it.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A DOM node that also answers XPath 1.0 expressions evaluated with itself as the context node.
 */
public interface XMLNode extends Node {

    /**
     * The string value of the expression, e.g. "@name" gives the attribute's value and "default"
     * the text of the first child element named default; "" when nothing is selected.
     */
    String valueOf(String xpath) throws XSLException;

    /**
     * The nodes the expression selects, in document order; an empty list when none.
     */
    NodeList selectNodes(String xpath) throws XSLException;

    /**
     * The first node the expression selects, or null.
     */
    Node selectSingleNode(String xpath) throws XSLException;

    /**
     * The text this node holds: its own value for text and attributes, the text of all its
     * descendants for elements.
     */
    String getText();
}
