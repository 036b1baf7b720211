package oracle.webservices.wsdl;

/**
 * The WSDL factory under the name of the public web services API. It makes the same definitions,
 * readers, writers and extension registries as
 * {@link oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl}.
 */
public class WSDLFactoryImpl extends oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl
{
}
