package oracle.j2ee.ws.wsdl.extensions;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;

import org.w3c.dom.Element;

/**
 * Reads an extension element into the subclass of <code>UnknownExtensibilityElement</code> that
 * the registry maps to its parent and element type, keeping the element's DOM for the callers.
 * They are written back by the WSDL library's <code>UnknownExtensionSerializer</code>.
 */
public class ElementExtensionDeserializer implements ExtensionDeserializer
{
    private static final String WSDL_NS_URI = "http://schemas.xmlsoap.org/wsdl/";

    public ExtensibilityElement unmarshall(Class parentType, javax.xml.namespace.QName elementType,
                                           Element el, Definition def, ExtensionRegistry extReg)
        throws WSDLException
    {
        // createExtension instantiates whatever class the registry maps to this parent and element
        // type. A mapping to a class outside UnknownExtensibilityElement fails this cast.
        UnknownExtensibilityElement ext =
            (UnknownExtensibilityElement) extReg.createExtension(parentType, elementType);
        ext.setElementType(elementType);
        ext.setElement(el);
        // An absent attribute gives an empty string from the DOM, which the length check skips.
        String required = el.getAttributeNS(WSDL_NS_URI, "required");
        if (required != null && required.length() > 0)
        {
            // Any value other than "true", in any case, reads as false.
            ext.setRequired(Boolean.valueOf(required));
        }
        return ext;
    }
}
