/*
 * Stand-in for the policy manager's WSDL extension serializer (outside code, not available):
 * registers the WS-Policy <PolicyReference> element with the WSDL library's serializers for
 * unknown elements, so a policy reference in a WSDL is read and written back unchanged.
 */
package oracle.wsm.policy.wsdl.extensions;

import javax.wsdl.extensions.ExtensionRegistry;

public class PolicyReferenceExtensionSerializer
{
    public void registerSerializer(ExtensionRegistry registry)
    {
        PolicyExtensionSerializer.register(registry, "PolicyReference");
    }
}
