/*
 * Stand-in for the element type of the outside XML parser library that the tool was built
 * against: a small replacement written from its callers, over the JDK's DOM.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An element of a document read by DOMParser.
 */
public interface XMLElement extends XMLNode, Element {

    /**
     * The child elements (not deeper descendants) with the given tag name, in document order.
     */
    NodeList getChildrenByTagName(String name);
}
