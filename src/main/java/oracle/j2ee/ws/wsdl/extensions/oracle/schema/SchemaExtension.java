package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensionSerializer;

import oracle.j2ee.ws.wsdl.extensions.ElementExtensionDeserializer;

/**
 * The schema extension of WSDL <code>types</code>: once registered, an inline
 * <code>xsd:schema</code> is read as a {@link SchemaSchemaElement} and written back from its DOM.
 */
public class SchemaExtension
{
    /**
     * The registry keeps the later registration for the same parent and QName. Called on a
     * registry from WSDLFactoryImpl, this turns the 2001 inline schema into a SchemaSchemaElement.
     * Schemas in the older namespaces stay plain UnknownExtensibilityElements.
     */
    public static void registerSerializersAndTypes(ExtensionRegistry registry)
    {
        registry.registerDeserializer(Types.class, Constants.QNAME_SCHEMA, new ElementExtensionDeserializer());
        registry.registerSerializer(Types.class, Constants.QNAME_SCHEMA, new UnknownExtensionSerializer());
        registry.mapExtensionTypes(Types.class, Constants.QNAME_SCHEMA, SchemaSchemaElement.class);
    }
}
