/*
 * Stand-in for the exception of the outside XML parser library that the tool was built against:
 * a small replacement written from its callers. It reports a failed XPath selection.
 */
package oracle.xml.parser.v2;

/**
 * Thrown when an XPath expression given to {@link XMLNode#valueOf}, {@link XMLNode#selectNodes}
 * or {@link XMLNode#selectSingleNode} cannot be evaluated, or when a caller finds the document
 * does not have the shape it needs.
 */
public class XSLException extends Exception {

    public XSLException(String message) {
        super(message);
    }
}
