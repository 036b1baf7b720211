/*
 * Stand-in for the policy manager's WSDL extension serializer (outside code, not available):
 * registers the WS-Policy <Policy> element with the WSDL library's serializers for unknown
 * elements, so a policy attached to a WSDL is read and written back unchanged.
 */
package oracle.wsm.policy.wsdl.extensions;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensionDeserializer;
import javax.wsdl.extensions.UnknownExtensionSerializer;
import javax.xml.namespace.QName;

public class PolicyExtensionSerializer
{
    static final String[] POLICY_NS_URIS = {
        "http://schemas.xmlsoap.org/ws/2004/09/policy",
        "http://www.w3.org/ns/ws-policy"
    };

    static final Class[] PARENT_TYPES = {
        Definition.class, Binding.class, BindingOperation.class, BindingInput.class,
        BindingOutput.class, BindingFault.class, Service.class, Port.class
    };

    public void registerSerializer(ExtensionRegistry registry)
    {
        register(registry, "Policy");
    }

    static void register(ExtensionRegistry registry, String localName)
    {
        for (int i = 0; i < POLICY_NS_URIS.length; i++)
        {
            QName name = new QName(POLICY_NS_URIS[i], localName);
            for (int j = 0; j < PARENT_TYPES.length; j++)
            {
                registry.registerDeserializer(PARENT_TYPES[j], name, new UnknownExtensionDeserializer());
                registry.registerSerializer(PARENT_TYPES[j], name, new UnknownExtensionSerializer());
                registry.mapExtensionTypes(PARENT_TYPES[j], name, UnknownExtensibilityElement.class);
            }
        }
    }
}
