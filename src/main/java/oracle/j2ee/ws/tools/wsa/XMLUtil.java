package oracle.j2ee.ws.tools.wsa;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

/**
 * Helpers for reading optional values from configuration XML.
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
                    (org.w3c.dom.Node)list.item(0);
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
}
