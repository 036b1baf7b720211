package oracle.j2ee.ws.wsdl.extensions.oracle.dime;

import javax.wsdl.BindingInput;
import javax.wsdl.BindingOutput;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensionSerializer;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.wsdl.extensions.ElementExtensionDeserializer;

/**
 * The DIME extension of WSDL bindings: the <code>dime:message</code> element that marks the
 * input or output of a binding operation as sent in a DIME message.
 */
public class DimeExtension
{
    public static final String NS_DIME_WSDL = "http://schemas.xmlsoap.org/ws/2002/04/dime/wsdl/";

    public static final QName QNAME_MESSAGE = new QName(NS_DIME_WSDL, "message");

    public static void registerSerializersAndTypes(ExtensionRegistry registry)
    {
        // dime:message is registered only under these two parents and is unknown to the registry
        // anywhere else.
        Class[] parents = { BindingInput.class, BindingOutput.class };
        for (int i = 0; i < parents.length; i++)
        {
            registry.registerDeserializer(parents[i], QNAME_MESSAGE, new ElementExtensionDeserializer());
            registry.registerSerializer(parents[i], QNAME_MESSAGE, new UnknownExtensionSerializer());
            // ElementExtensionDeserializer instantiates the mapped class and casts it, so the
            // class must be UnknownExtensibilityElement or a subclass.
            registry.mapExtensionTypes(parents[i], QNAME_MESSAGE, UnknownExtensibilityElement.class);
        }
    }
}
