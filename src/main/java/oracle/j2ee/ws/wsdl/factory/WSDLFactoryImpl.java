/*
 * Supplies definitions, readers and writers that share one way of building the extension registry.
 * Each definition gets its own fresh registry, and the reader falls back to this factory, so
 * documents read from a file get the same registry as new definitions. The registry starts from
 * the superclass one, and the later registrations replace its entries for the same parent type and
 * QName. A single helper registers each SOAP 1.2 element under all its parent types.
 */
package oracle.j2ee.ws.wsdl.factory;

import javax.wsdl.Binding;
import javax.wsdl.BindingFault;
import javax.wsdl.BindingInput;
import javax.wsdl.BindingOperation;
import javax.wsdl.BindingOutput;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Output;
import javax.wsdl.Port;
import javax.wsdl.Types;
import javax.wsdl.extensions.AttributeExtensible;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.ExtensionSerializer;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensionDeserializer;
import javax.wsdl.extensions.UnknownExtensionSerializer;
import javax.wsdl.extensions.mime.MIMEPart;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import com.ibm.wsdl.extensions.http.HTTPConstants;
import com.ibm.wsdl.extensions.soap.SOAPAddressImpl;
import com.ibm.wsdl.extensions.soap.SOAPAddressSerializer;
import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;
import com.ibm.wsdl.extensions.soap.SOAPBindingSerializer;
import com.ibm.wsdl.extensions.soap.SOAPBodyImpl;
import com.ibm.wsdl.extensions.soap.SOAPBodySerializer;
import com.ibm.wsdl.extensions.soap.SOAPFaultImpl;
import com.ibm.wsdl.extensions.soap.SOAPFaultSerializer;
import com.ibm.wsdl.extensions.soap.SOAPHeaderImpl;
import com.ibm.wsdl.extensions.soap.SOAPHeaderSerializer;
import com.ibm.wsdl.extensions.soap.SOAPOperationImpl;
import com.ibm.wsdl.extensions.soap.SOAPOperationSerializer;

import oracle.j2ee.ws.wsdl.DefinitionImpl;
import oracle.j2ee.ws.wsdl.extensions.ElementExtensionDeserializer;
import oracle.j2ee.ws.wsdl.extensions.addressing.AddressingWsdlConstants;
import oracle.j2ee.ws.wsdl.extensions.http.HTTPBindingImpl;
import oracle.j2ee.ws.wsdl.extensions.jaxws.J2EEHandlerChains;
import oracle.j2ee.ws.wsdl.extensions.jaxws.JAXWSBindingConstants;
import oracle.j2ee.ws.wsdl.extensions.soap.Constants;
import oracle.j2ee.ws.wsdl.extensions.soap.SOAP12ExtensionSerializer;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

/**
 * The WSDL factory of this program, named by class name where a <code>WSDLFactory</code> is
 * created. Its definitions, readers and writers are the classes of <code>oracle.j2ee.ws.wsdl</code>.
 * Its populated extension registry reads an inline <code>xsd:schema</code> as an
 * <code>UnknownExtensibilityElement</code> holding the schema's DOM (the schemas are not resolved
 * while the WSDL is read), an <code>http:binding</code> as an {@link HTTPBindingImpl}, a
 * <code>handler-chains</code> element as a {@link J2EEHandlerChains}, the SOAP 1.2 binding
 * elements as the SOAP 1.1 extensions with a soap12 element type (see
 * {@link SOAP12ExtensionSerializer}), and addressing <code>Action</code> attributes as strings.
 */
public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl
{
    /**
     * An inline schema in any of these three namespaces keeps its DOM, so WSDLs written against
     * the older XML Schema drafts are read the same way as 2001 ones.
     */
    private static final String[] XSD_NS_URIS = {
        "http://www.w3.org/1999/XMLSchema",
        "http://www.w3.org/2000/10/XMLSchema",
        "http://www.w3.org/2001/XMLSchema"
    };

    public Definition newDefinition()
    {
        // A new registry per definition means registrations made on one definition never reach
        // another.
        Definition def = new DefinitionImpl();
        def.setExtensionRegistry(newPopulatedExtensionRegistry());
        return def;
    }

    public WSDLReader newWSDLReader()
    {
        // This reader creates WSDLFactoryImpl when no factory class is named, so imported
        // definitions also get this registry.
        return new WSDLReaderImpl();
    }

    public WSDLWriter newWSDLWriter()
    {
        return new WSDLWriterImpl();
    }

    public ExtensionRegistry newPopulatedExtensionRegistry()
    {
        // Everything below runs after the superclass populates the registry, so it overrides that
        // registry's entries for the same parent type and QName, such as its schema ones.
        ExtensionRegistry extReg = super.newPopulatedExtensionRegistry();

        for (int i = 0; i < XSD_NS_URIS.length; i++)
        {
            QName schema = new QName(XSD_NS_URIS[i], "schema");
            // The unknown deserializer only keeps the element, so no schema import or include is
            // fetched while the WSDL is read.
            extReg.registerDeserializer(Types.class, schema, new UnknownExtensionDeserializer());
            extReg.registerSerializer(Types.class, schema, new UnknownExtensionSerializer());
            extReg.mapExtensionTypes(Types.class, schema, UnknownExtensibilityElement.class);
        }

        // Only the type is mapped, so the serializer and deserializer the superclass registry
        // holds for http:binding stay in use, and an extension created through the registry for it
        // is an HTTPBindingImpl.
        extReg.mapExtensionTypes(Binding.class, HTTPConstants.Q_ELEM_HTTP_BINDING, HTTPBindingImpl.class);

        // For example, a soap12:binding is unmarshalled by SOAPBindingSerializer through the
        // wrapper and becomes a SOAPBindingImpl whose element type is the soap12 QName.
        registerSOAP12(extReg, new Class[] { Binding.class }, "binding", new SOAPBindingSerializer(),
                       SOAPBindingImpl.class);
        registerSOAP12(extReg, new Class[] { BindingOperation.class }, "operation",
                       new SOAPOperationSerializer(), SOAPOperationImpl.class);
        // Body and header are also registered under MIMEPart, so a MIME multipart part can carry
        // soap12 body and header elements.
        registerSOAP12(extReg, new Class[] { BindingInput.class, BindingOutput.class, MIMEPart.class },
                       "body", new SOAPBodySerializer(), SOAPBodyImpl.class);
        registerSOAP12(extReg, new Class[] { BindingInput.class, BindingOutput.class, MIMEPart.class },
                       "header", new SOAPHeaderSerializer(), SOAPHeaderImpl.class);
        registerSOAP12(extReg, new Class[] { BindingFault.class }, "fault", new SOAPFaultSerializer(),
                       SOAPFaultImpl.class);
        registerSOAP12(extReg, new Class[] { Port.class }, "address", new SOAPAddressSerializer(),
                       SOAPAddressImpl.class);

        // The handler-chains element is recognised only as a direct child of the definition, not
        // inside bindings or ports.
        extReg.registerDeserializer(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                    new ElementExtensionDeserializer());
        extReg.registerSerializer(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                  new UnknownExtensionSerializer());
        extReg.mapExtensionTypes(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                 J2EEHandlerChains.class);

        // Both action QNames go on Input, Output and Fault, so the reader keeps the attribute
        // value as a String wherever either form appears.
        QName[] actions = { AddressingWsdlConstants.QNAME_ACTION, AddressingWsdlConstants.QNAME_WSAM_ACTION };
        for (int i = 0; i < actions.length; i++)
        {
            extReg.registerExtensionAttributeType(Input.class, actions[i], AttributeExtensible.STRING_TYPE);
            extReg.registerExtensionAttributeType(Output.class, actions[i], AttributeExtensible.STRING_TYPE);
            extReg.registerExtensionAttributeType(Fault.class, actions[i], AttributeExtensible.STRING_TYPE);
        }
        return extReg;
    }

    /**
     * One SOAP12ExtensionSerializer serves as both serializer and deserializer for every parent
     * type given; for "body" with three parents this makes three serializer entries, three
     * deserializer entries and three type mappings, all under the same soap12 QName.
     */
    private static void registerSOAP12(ExtensionRegistry extReg, Class[] parentTypes, String localName,
                                       ExtensionSerializer soap11Serializer, Class soap11Type)
    {
        QName elementType = new QName(Constants.NS_WSDL_SOAP12, localName);
        SOAP12ExtensionSerializer serializer = new SOAP12ExtensionSerializer(soap11Serializer);
        for (int i = 0; i < parentTypes.length; i++)
        {
            extReg.registerSerializer(parentTypes[i], elementType, serializer);
            extReg.registerDeserializer(parentTypes[i], elementType, serializer);
            // Mapping to the SOAP 1.1 class makes the registry create a SOAP 1.1 implementation,
            // whose element type the wrapper then sets to the soap12 QName.
            extReg.mapExtensionTypes(parentTypes[i], elementType, soap11Type);
        }
    }
}
