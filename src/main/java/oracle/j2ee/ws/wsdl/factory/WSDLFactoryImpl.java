package oracle.j2ee.ws.wsdl.factory;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Output;
import javax.wsdl.Types;
import javax.wsdl.extensions.AttributeExtensible;
import javax.wsdl.extensions.ExtensionRegistry;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.extensions.UnknownExtensionDeserializer;
import javax.wsdl.extensions.UnknownExtensionSerializer;
import javax.wsdl.xml.WSDLReader;
import javax.wsdl.xml.WSDLWriter;
import javax.xml.namespace.QName;

import com.ibm.wsdl.extensions.http.HTTPConstants;

import oracle.j2ee.ws.wsdl.DefinitionImpl;
import oracle.j2ee.ws.wsdl.extensions.ElementExtensionDeserializer;
import oracle.j2ee.ws.wsdl.extensions.addressing.AddressingWsdlConstants;
import oracle.j2ee.ws.wsdl.extensions.http.HTTPBindingImpl;
import oracle.j2ee.ws.wsdl.extensions.jaxws.J2EEHandlerChains;
import oracle.j2ee.ws.wsdl.extensions.jaxws.JAXWSBindingConstants;
import oracle.j2ee.ws.wsdl.xml.WSDLReaderImpl;
import oracle.j2ee.ws.wsdl.xml.WSDLWriterImpl;

/**
 * The WSDL factory of this program, named by class name where a <code>WSDLFactory</code> is
 * created. Its definitions, readers and writers are the classes of <code>oracle.j2ee.ws.wsdl</code>.
 * Its populated extension registry reads an inline <code>xsd:schema</code> as an
 * <code>UnknownExtensibilityElement</code> holding the schema's DOM (the schemas are not resolved
 * while the WSDL is read), an <code>http:binding</code> as an {@link HTTPBindingImpl}, a
 * <code>handler-chains</code> element as a {@link J2EEHandlerChains}, and addressing
 * <code>Action</code> attributes as strings.
 */
public class WSDLFactoryImpl extends com.ibm.wsdl.factory.WSDLFactoryImpl
{
    private static final String[] XSD_NS_URIS = {
        "http://www.w3.org/1999/XMLSchema",
        "http://www.w3.org/2000/10/XMLSchema",
        "http://www.w3.org/2001/XMLSchema"
    };

    public Definition newDefinition()
    {
        Definition def = new DefinitionImpl();
        def.setExtensionRegistry(newPopulatedExtensionRegistry());
        return def;
    }

    public WSDLReader newWSDLReader()
    {
        return new WSDLReaderImpl();
    }

    public WSDLWriter newWSDLWriter()
    {
        return new WSDLWriterImpl();
    }

    public ExtensionRegistry newPopulatedExtensionRegistry()
    {
        ExtensionRegistry extReg = super.newPopulatedExtensionRegistry();

        for (int i = 0; i < XSD_NS_URIS.length; i++)
        {
            QName schema = new QName(XSD_NS_URIS[i], "schema");
            extReg.registerDeserializer(Types.class, schema, new UnknownExtensionDeserializer());
            extReg.registerSerializer(Types.class, schema, new UnknownExtensionSerializer());
            extReg.mapExtensionTypes(Types.class, schema, UnknownExtensibilityElement.class);
        }

        extReg.mapExtensionTypes(Binding.class, HTTPConstants.Q_ELEM_HTTP_BINDING, HTTPBindingImpl.class);

        extReg.registerDeserializer(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                    new ElementExtensionDeserializer());
        extReg.registerSerializer(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                  new UnknownExtensionSerializer());
        extReg.mapExtensionTypes(Definition.class, JAXWSBindingConstants.J2EE_HANDLER_CHAINS,
                                 J2EEHandlerChains.class);

        extReg.registerExtensionAttributeType(Input.class, AddressingWsdlConstants.QNAME_ACTION,
                                              AttributeExtensible.STRING_TYPE);
        extReg.registerExtensionAttributeType(Output.class, AddressingWsdlConstants.QNAME_ACTION,
                                              AttributeExtensible.STRING_TYPE);
        extReg.registerExtensionAttributeType(Fault.class, AddressingWsdlConstants.QNAME_ACTION,
                                              AttributeExtensible.STRING_TYPE);
        return extReg;
    }
}
