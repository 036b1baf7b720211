package oracle.j2ee.ws.wsdl.xml;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;

import oracle.j2ee.ws.common.wsdl.ConnectionConfigWSDLLocator;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;

/**
 * Reads WSDL documents into this program's definitions. Unless a factory class is named with
 * <code>setFactoryImplName</code>, every definition, imported ones included, is created by
 * {@link WSDLFactoryImpl}, whose extension registry reads inline schemas as
 * <code>UnknownExtensibilityElement</code>s holding the schema's DOM element. A WSDL read from an
 * http or https URL while the system property
 * {@link ConnectionConfigWSDLLocator#TIMEOUT_PROPERTY} is set is fetched, with its imports, within
 * that timeout.
 */
public class WSDLReaderImpl extends com.ibm.wsdl.xml.WSDLReaderImpl
{
    /**
     * Setting the field before the base lookup makes the base reader use WSDLFactoryImpl. A
     * factory class named with setFactoryImplName is left to the base class to load.
     */
    protected WSDLFactory getWSDLFactory() throws WSDLException
    {
        if (factory == null && factoryImplName == null)
        {
            factory = new WSDLFactoryImpl();
        }
        return super.getWSDLFactory();
    }

    public Definition readWSDL(String wsdlURI) throws WSDLException
    {
        // The case-insensitive "http" prefix covers both http and https. Any other URI, or a
        // missing timeout property, is read by the base reader as before.
        if (System.getProperty(ConnectionConfigWSDLLocator.TIMEOUT_PROPERTY) == null
            || !wsdlURI.regionMatches(true, 0, "http", 0, 4))
        {
            return super.readWSDL(wsdlURI);
        }
        ConnectionConfigWSDLLocator locator = new ConnectionConfigWSDLLocator(wsdlURI, null);
        try
        {
            return readWSDL(locator);
        }
        finally
        {
            // The locator is closed even when reading throws.
            locator.close();
        }
    }
}
