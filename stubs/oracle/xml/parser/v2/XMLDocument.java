/*
 * Stand-in for the document type of the outside XML parser library that the tool was built
 * against: a small replacement written from its callers, over the JDK's DOM.
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Document;

/**
 * A document read by DOMParser; its XPath expressions are evaluated from the document node.
 */
public interface XMLDocument extends XMLNode, Document {
}
