package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Import;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Part;
import javax.wsdl.Port;
import javax.wsdl.PortType;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPBody;
import javax.wsdl.extensions.soap.SOAPFault;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.wsdl.factory.WSDLFactoryImpl;
import oracle.j2ee.ws.wsdl.extensions.soap.Constants;

/**
 * Makes a concrete WSDL out of an abstract one: every port type of the WSDL that no binding of it
 * binds gets a SOAP 1.1 HTTP binding and a port in a service. The parts of the port type's
 * messages decide the style: when they all name an element the binding is document/literal,
 * otherwise rpc/literal (where every part must then name a type). The port addresses are a
 * placeholder to replace with the endpoint's URL.
 */
public class WsdlCompleter
{
    /** The address given to the generated ports. */
    public static final String ADDRESS_PLACEHOLDER = "REPLACE_WITH_ACTUAL_URL";

    private static final String WSDL_NS = "http://schemas.xmlsoap.org/wsdl/";

    private static final String SOAP_HTTP_TRANSPORT = "http://schemas.xmlsoap.org/soap/http";

    /**
     * Writes the concrete WSDL.
     *
     * @param wsdl the abstract WSDL
     * @param output the file the concrete WSDL is written to
     * @param singleService true for one service with a port for each port type; false for a
     *        service with a single port for each port type
     * @param importAbstractWsdl true to write only the bindings and services, importing the
     *        abstract WSDL; false to write them together with the abstract WSDL's elements
     * @throws WSDLException when the WSDL cannot be read or written, or an rpc/literal port type
     *         has a part naming an element
     */
    public void complete(URL wsdl, File output, boolean singleService, boolean importAbstractWsdl)
        throws WSDLException, IOException
    {
        WSDLFactory factory = new WSDLFactoryImpl();
        WSDLReader reader = factory.newWSDLReader();
        // Keeps the reader from reporting each document it reads.
        reader.setFeature("javax.wsdl.verbose", false);
        Definition abstractDef = reader.readWSDL(wsdl.toExternalForm());
        String tns = abstractDef.getTargetNamespace();

        // Without an import, the bindings and services are added to the abstract definition
        // itself, so the output holds everything.
        Definition def = abstractDef;
        if (importAbstractWsdl)
        {
            def = factory.newDefinition();
            def.setQName(abstractDef.getQName());
            def.setTargetNamespace(tns);
            // WSDL is the default namespace of the new definition.
            def.addNamespace(null, WSDL_NS);
            Import imp = def.createImport();
            imp.setNamespaceURI(tns);
            imp.setLocationURI(getImportLocation(wsdl, output));
            // Links the parsed abstract definition, whose port types the new bindings refer to.
            imp.setDefinition(abstractDef);
            def.addImport(imp);
        }
        if (def.getPrefix(tns) == null)
        {
            // An existing prefix for tns is reused. Otherwise "tns" is used, or "tns0" when "tns"
            // is bound to another namespace.
            def.addNamespace(def.getNamespace("tns") == null ? "tns" : "tns0", tns);
        }
        if (def.getPrefix(Constants.NS_WSDL_SOAP) == null)
        {
            def.addNamespace(def.getNamespace("soap") == null ? "soap" : "soap0", Constants.NS_WSDL_SOAP);
        }

        List ports = new ArrayList();
        // Port types are read from abstractDef because the importing definition has none of its
        // own.
        Iterator portTypes = abstractDef.getPortTypes().values().iterator();
        while (portTypes.hasNext())
        {
            PortType portType = (PortType) portTypes.next();
            // Undefined port types and port types already bound are skipped. A WSDL whose port
            // types are all bound gets no new binding, port or service.
            if (!portType.isUndefined() && !isBound(abstractDef, portType))
            {
                Binding binding = createBinding(def, portType, tns);
                def.addBinding(binding);
                // For a port type "Quote" this makes binding "QuoteBinding" and port "QuotePort".
                ports.add(createPort(def, binding, portType.getQName().getLocalPart() + "Port"));
            }
        }

        Service service = null;
        for (int i = 0; i < ports.size(); i++)
        {
            Port port = (Port) ports.get(i);
            // With singleService, the first port creates the service and the rest join it.
            // Otherwise each port gets its own service.
            if (service == null || !singleService)
            {
                // Names: singleService with definition "Stock" gives "StockService". Without a
                // definition name it uses the first port type's name, as does each per-port
                // service ("Quote" gives "QuoteService").
                String name = singleService && abstractDef.getQName() != null
                    ? abstractDef.getQName().getLocalPart()
                    : port.getBinding().getPortType().getQName().getLocalPart();
                service = def.createService();
                service.setQName(new QName(tns, name + "Service"));
                def.addService(service);
            }
            service.addPort(port);
        }

        if (output.getAbsoluteFile().getParentFile() != null)
        {
            // The mkdirs result is ignored; failure shows up when the stream is opened.
            output.getAbsoluteFile().getParentFile().mkdirs();
        }
        OutputStream os = new FileOutputStream(output);
        try
        {
            factory.newWSDLWriter().writeWSDL(def, os);
        }
        finally
        {
            // The stream is closed even when writing fails, which may leave a partial file.
            os.close();
        }
    }

    private static boolean isBound(Definition def, PortType portType)
    {
        Iterator bindings = def.getBindings().values().iterator();
        while (bindings.hasNext())
        {
            Binding binding = (Binding) bindings.next();
            // Matches by QName, so a port type object distinct from the binding's but with the
            // same name still counts as bound. Bindings without a port type are ignored.
            if (binding.getPortType() != null
                && portType.getQName().equals(binding.getPortType().getQName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The abstract WSDL is imported by its file name when it lies beside the output, else by its
     * URL.
     */
    private static String getImportLocation(URL wsdl, File output)
    {
        // Only file URLs can be made relative; any other protocol is imported by its full URL.
        if ("file".equalsIgnoreCase(wsdl.getProtocol()))
        {
            try
            {
                File wsdlFile = new File(wsdl.toURI()).getAbsoluteFile();
                // For /w/a.wsdl and output /w/c.wsdl the location is "a.wsdl". A file in any other
                // directory gets its full URL.
                if (wsdlFile.getParentFile().equals(output.getAbsoluteFile().getParentFile()))
                {
                    return wsdlFile.getName();
                }
            }
            catch (URISyntaxException e)
            {
                // not a plain file URL: imported by its URL
            }
        }
        return wsdl.toExternalForm();
    }

    private static Binding createBinding(Definition def, PortType portType, String tns)
        throws WSDLException
    {
        ExtensionRegistry extReg = def.getExtensionRegistry();
        // The style is found first, so an invalid rpc port type throws before any binding is
        // built.
        String style = getStyle(portType);

        Binding binding = def.createBinding();
        binding.setQName(new QName(tns, portType.getQName().getLocalPart() + "Binding"));
        binding.setPortType(portType);
        // Bindings made by the definition start out undefined, and a WSDL writer does not write an
        // undefined binding.
        binding.setUndefined(false);
        SOAPBinding soapBinding = (SOAPBinding) extReg.createExtension(Binding.class, Constants.QNAME_BINDING);
        soapBinding.setStyle(style);
        soapBinding.setTransportURI(SOAP_HTTP_TRANSPORT);
        binding.addExtensibilityElement(soapBinding);

        Iterator operations = portType.getOperations().iterator();
        while (operations.hasNext())
        {
            Operation operation = (Operation) operations.next();
            BindingOperation bop = def.createBindingOperation();
            bop.setName(operation.getName());
            bop.setOperation(operation);
            SOAPOperation soapOperation =
                (SOAPOperation) extReg.createExtension(BindingOperation.class, Constants.QNAME_OPERATION);
            // Every operation gets an empty soapAction.
            soapOperation.setSoapActionURI("");
            bop.addExtensibilityElement(soapOperation);
            if (operation.getInput() != null)
            {
                BindingInput input = def.createBindingInput();
                // Input and output names are copied so each binding operation matches its port
                // type operation even when operation names are overloaded.
                input.setName(operation.getInput().getName());
                input.addExtensibilityElement(createBody(extReg, BindingInput.class, style, tns));
                bop.setBindingInput(input);
            }
            if (operation.getOutput() != null)
            {
                BindingOutput output = def.createBindingOutput();
                output.setName(operation.getOutput().getName());
                output.addExtensibilityElement(createBody(extReg, BindingOutput.class, style, tns));
                bop.setBindingOutput(output);
            }
            Iterator faults = operation.getFaults().values().iterator();
            while (faults.hasNext())
            {
                Fault fault = (Fault) faults.next();
                BindingFault bindingFault = def.createBindingFault();
                bindingFault.setName(fault.getName());
                SOAPFault soapFault = (SOAPFault) extReg.createExtension(BindingFault.class,
                    new QName(Constants.NS_WSDL_SOAP, "fault"));
                soapFault.setName(fault.getName());
                // Every fault becomes a literal soap:fault named like the port type fault.
                soapFault.setUse("literal");
                bindingFault.addExtensibilityElement(soapFault);
                bop.addBindingFault(bindingFault);
            }
            binding.addBindingOperation(bop);
        }
        return binding;
    }

    private static SOAPBody createBody(ExtensionRegistry extReg, Class parent, String style, String tns)
        throws WSDLException
    {
        SOAPBody body = (SOAPBody) extReg.createExtension(parent, Constants.QNAME_BODY);
        body.setUse("literal");
        if ("rpc".equals(style))
        {
            // rpc bodies carry the target namespace; document bodies carry none.
            body.setNamespaceURI(tns);
        }
        return body;
    }

    /**
     * @return "document" when every part of the port type's messages names an element, else "rpc"
     * @throws WSDLException when the port type is rpc and a part names an element
     */
    private static String getStyle(PortType portType) throws WSDLException
    {
        List parts = new ArrayList();
        Iterator operations = portType.getOperations().iterator();
        while (operations.hasNext())
        {
            Operation operation = (Operation) operations.next();
            if (operation.getInput() != null)
            {
                addParts(operation.getInput().getMessage(), parts);
            }
            if (operation.getOutput() != null)
            {
                addParts(operation.getOutput().getMessage(), parts);
            }
        }
        // With no parts at all, the port type counts as document.
        boolean document = true;
        for (int i = 0; i < parts.size(); i++)
        {
            document &= ((Part) parts.get(i)).getElementName() != null;
        }
        if (document)
        {
            return "document";
        }
        // Reached only when some part names a type. The first part naming an element then makes
        // the port type invalid as rpc/literal.
        for (int i = 0; i < parts.size(); i++)
        {
            Part part = (Part) parts.get(i);
            if (part.getElementName() != null)
            {
                throw new WSDLException(WSDLException.INVALID_WSDL,
                    BaseMessageBundle.getString(AssemblerMessageBundle.class,
                        AssemblerMessageID.SOAPBINDING_INVALID_RPC_LIT, new Object[] {part.getName()}));
            }
        }
        return "rpc";
    }

    private static void addParts(Message message, List parts)
    {
        // An input or output without a message adds no parts.
        if (message != null)
        {
            Map messageParts = message.getParts();
            parts.addAll(messageParts.values());
        }
    }

    private static Port createPort(Definition def, Binding binding, String name) throws WSDLException
    {
        Port port = def.createPort();
        port.setName(name);
        port.setBinding(binding);
        SOAPAddress address = (SOAPAddress) def.getExtensionRegistry().createExtension(Port.class,
            new QName(Constants.NS_WSDL_SOAP, "address"));
        address.setLocationURI(ADDRESS_PLACEHOLDER);
        port.addExtensibilityElement(address);
        return port;
    }
}
