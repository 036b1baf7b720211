package oracle.j2ee.ws.wsdl.xml;

import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;

import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;

/**
 * Reads WSDL documents into this program's definitions. Unless a factory class is named with
 * <code>setFactoryImplName</code>, every definition, imported ones included, is created by
 * {@link WSDLFactoryImpl}, whose extension registry reads inline schemas as
 * <code>UnknownExtensibilityElement</code>s holding the schema's DOM element.
 */
public class WSDLReaderImpl extends com.ibm.wsdl.xml.WSDLReaderImpl
{
    protected WSDLFactory getWSDLFactory() throws WSDLException
    {
        if (factory == null && factoryImplName == null)
        {
            factory = new WSDLFactoryImpl();
        }
        return super.getWSDLFactory();
    }
}
