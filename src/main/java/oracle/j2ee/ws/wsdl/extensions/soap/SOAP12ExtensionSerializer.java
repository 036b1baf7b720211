package oracle.j2ee.ws.wsdl.extensions.soap;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Iterator;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.ExtensionDeserializer;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.extensions.soap.SOAPHeader;
import javax.wsdl.extensions.soap.SOAPHeaderFault;
import javax.xml.namespace.QName;

import com.ibm.wsdl.util.xml.DOMUtils;

import org.w3c.dom.Element;

/**
 * Reads and writes a SOAP 1.2 binding element (<code>soap12:binding</code>, <code>operation</code>,
 * <code>body</code>, <code>header</code>, <code>fault</code>, <code>address</code>) as the SOAP 1.1
 * extension of the same name, through the SOAP 1.1 (de)serializer it is given. The extension's
 * element type is the soap12 QName, which is how the binding processors tell SOAP 1.2 from 1.1.
 * While the element is read, it and its <code>soap12:headerfault</code> children stand in the
 * SOAP 1.1 namespace; while it is written, the SOAP 1.1 namespace takes the definition's soap12 prefix.
 */
public class SOAP12ExtensionSerializer implements ExtensionSerializer, ExtensionDeserializer
{
    private ExtensionSerializer m_serializer;
    private ExtensionDeserializer m_deserializer;

    public SOAP12ExtensionSerializer(ExtensionSerializer soap11Serializer)
    {
        m_serializer = soap11Serializer;
        // The object passed in must both serialize and deserialize, as the library's SOAP
        // serializers do. Anything else fails here with ClassCastException.
        m_deserializer = (ExtensionDeserializer) soap11Serializer;
    }

    public ExtensibilityElement unmarshall(Class parentType, QName elementType, Element el,
                                           Definition def, ExtensionRegistry extReg)
        throws WSDLException
    {
        // The element is renamed in its own document, so the SOAP 1.1 deserializer finds it and
        // its child elements, such as headerfault, under their SOAP 1.1 names.
        el = rename(el, Constants.NS_WSDL_SOAP12, Constants.NS_WSDL_SOAP);
        try
        {
            ExtensibilityElement ext = m_deserializer.unmarshall(parentType, elementType, el, def, extReg);
            // Puts back the soap12 type that the SOAP 1.1 deserializer left as its own. The
            // binding processors rely on it.
            ext.setElementType(elementType);
            if (ext instanceof SOAPHeader)
            {
                // Header faults read as children also carry the SOAP 1.1 type and get the soap12
                // one here.
                for (Iterator it = ((SOAPHeader) ext).getSOAPHeaderFaults().iterator(); it.hasNext();)
                {
                    ((SOAPHeaderFault) it.next()).setElementType(Constants.QNAME_HEADER_FAULT12);
                }
            }
            return ext;
        }
        finally
        {
            // Runs even when reading fails, so the document is always left with its soap12 names.
            rename(el, Constants.NS_WSDL_SOAP, Constants.NS_WSDL_SOAP12);
        }
    }

    public void marshall(Class parentType, QName elementType, ExtensibilityElement extension,
                         PrintWriter pw, final Definition def, ExtensionRegistry extReg)
        throws WSDLException
    {
        // The proxy answers every call through def. The one exception is a request for the SOAP
        // 1.1 prefix, which gets the soap12 prefix, so the 1.1 serializer writes soap12:binding
        // rather than soap:binding.
        Definition soap12Def = (Definition) Proxy.newProxyInstance(Definition.class.getClassLoader(),
            new Class[] { Definition.class }, new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
                {
                    // args[0] is the namespace asked for. Other methods, and getPrefix for other
                    // namespaces, pass through unchanged.
                    if (method.getName().equals("getPrefix") && Constants.NS_WSDL_SOAP.equals(args[0]))
                    {
                        args = new Object[] { Constants.NS_WSDL_SOAP12 };
                    }
                    try
                    {
                        return method.invoke(def, args);
                    }
                    catch (InvocationTargetException e)
                    {
                        // Rethrows what def itself threw, so callers see that exception rather
                        // than the reflection wrapper.
                        throw e.getCause();
                    }
                }
            });
        m_serializer.marshall(parentType, elementType, extension, pw, soap12Def, extReg);
    }

    /**
     * Moves the element and its child elements from one namespace to the other, and returns the
     * element as it stands in the document afterwards.
     */
    private static Element rename(Element el, String fromNs, String toNs)
    {
        // The next sibling is taken before renaming, because renameNode may replace the node in
        // the document. Children are renamed before their parent.
        Element child = DOMUtils.getFirstChildElement(el);
        while (child != null)
        {
            Element next = DOMUtils.getNextSiblingElement(child);
            // Only children in fromNs move. Children in other namespaces keep their namespace, and
            // so do their descendants.
            if (fromNs.equals(child.getNamespaceURI()))
            {
                rename(child, fromNs, toNs);
            }
            child = next;
        }
        // The prefix in the node name is kept, so soap12:header becomes a SOAP 1.1 element that is
        // still written with the soap12 prefix.
        return (Element) el.getOwnerDocument().renameNode(el, toNs, el.getNodeName());
    }
}
