/*
 * Completes abstract WSDLs from test resources into concrete ones with bindings and services. Each
 * result is read back with a WSDL reader to check binding styles, body namespaces, imports and
 * services. One run writes everything into one file with a single service. Another imports the
 * abstract WSDL and writes one service per port type. A document mixing part kinds is rejected
 * with a WSDLException.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.URL;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Definition;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WsdlCompleterTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private URL abstractWsdl(String name)
    {
        return getClass().getResource("wsdl/abstract/" + name);
    }

    /**
     * Turning the verbose feature off stops the reader from printing progress while it parses.
     */
    private static Definition read(File wsdl) throws WSDLException
    {
        WSDLReader reader = new WSDLReaderImpl();
        reader.setFeature("javax.wsdl.verbose", false);
        return reader.readWSDL(wsdl.toURI().toString());
    }

    private static String style(Binding binding)
    {
        // Assumes the SOAP binding element is the first extensibility element of the binding.
        return ((SOAPBinding) binding.getExtensibilityElements().get(0)).getStyle();
    }

    /** genConcreteWsdl: typed parts give rpc/literal, element parts document/literal; one service. */
    @Test
    public void completesInOneFileWithSingleService() throws Exception
    {
        File out = new File(tmp.getRoot(), "Calc.wsdl");

        new WsdlCompleter().complete(abstractWsdl("Calc.wsdl"), out, true, false);

        Definition def = read(out);
        Binding adder = def.getBinding(new QName("urn:calc", "AdderBinding"));
        assertEquals("rpc", style(adder));
        BindingOperation add = adder.getBindingOperation("add", null, null);
        // The rpc body of add is expected to carry the definitions' target namespace.
        assertEquals("urn:calc",
                     ((SOAPBody) add.getBindingInput().getExtensibilityElements().get(0)).getNamespaceURI());
        assertEquals("document", style(def.getBinding(new QName("urn:calc", "PingerBinding"))));
        assertEquals(1, def.getServices().size());
        Service service = def.getService(new QName("urn:calc", "CalcService"));
        // The single service holds ports for both bindings, Adder and Pinger.
        assertEquals(2, service.getPorts().size());
        assertNotNull(service.getPort("AdderPort"));
    }

    @Test
    public void importsAbstractWsdlWithServicePerPortType() throws Exception
    {
        File out = new File(tmp.getRoot(), "CalcConcrete.wsdl");

        new WsdlCompleter().complete(abstractWsdl("Calc.wsdl"), out, false, true);

        Definition def = read(out);
        // The output has no port types of its own. They stay in the abstract WSDL, which is
        // imported by its original URL.
        assertTrue(def.getPortTypes().isEmpty());
        assertEquals(abstractWsdl("Calc.wsdl").toExternalForm(),
                     ((javax.wsdl.Import) def.getImports("urn:calc").get(0)).getLocationURI());
        assertNotNull(def.getService(new QName("urn:calc", "AdderService")).getPort("AdderPort"));
        assertNotNull(def.getService(new QName("urn:calc", "PingerService")).getPort("PingerPort"));
        // The binding's port type resolves through that import to Pinger.
        assertEquals(new QName("urn:calc", "Pinger"),
                     def.getBinding(new QName("urn:calc", "PingerBinding")).getPortType().getQName());
    }

    @Test
    public void rejectsElementPartInRpcPortType() throws Exception
    {
        try
        {
            new WsdlCompleter().complete(abstractWsdl("Mixed.wsdl"), new File(tmp.getRoot(), "M.wsdl"), false, false);
            fail("an element part in an rpc port type was accepted");
        }
        catch (WSDLException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("[in]"));
        }
    }
}
