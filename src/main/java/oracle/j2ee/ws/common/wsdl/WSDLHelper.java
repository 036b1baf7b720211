package oracle.j2ee.ws.common.wsdl;

import java.net.URL;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.xml.WSDLLocator;
import javax.wsdl.xml.WSDLReader;

import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;

import org.w3c.dom.Document;

/**
 * Reads WSDL definitions with this program's reader.
 */
public class WSDLHelper
{
    /**
     * Reads the definition of an already parsed WSDL document. Its imports are found through the
     * locator when one is given, or else relative to the WSDL's URL.
     */
    public static Definition readWsdl(URL wsdl, Document wsdlDoc, WSDLLocator locator)
        throws WSDLException
    {
        WSDLReader reader = new WSDLReaderImpl();
        // Turns off the reader's progress messages.
        reader.setFeature("javax.wsdl.verbose", false);
        if (locator != null)
        {
            // With a locator, only the root element is given, and imports are found through the
            // locator.
            return reader.readWSDL(locator, wsdlDoc.getDocumentElement());
        }
        // wsdl must not be null here. Its external form is the base for relative imports.
        return reader.readWSDL(wsdl.toExternalForm(), wsdlDoc);
    }
}
