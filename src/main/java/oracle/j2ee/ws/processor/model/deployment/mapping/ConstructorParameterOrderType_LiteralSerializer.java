/*
 * Converts between a ConstructorParameterOrderType and its literal XML form. initialize fetches
 * the string serializer from the registry, and that serializer reads and writes each element-name
 * child. doDeserialize builds the object from a reader positioned on the element.
 * doSerializeAttributes writes the id, and doSerialize writes the element-name children in list
 * order, which is the same order doDeserialize collects them in.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.encoding.CombinedSerializer;
import oracle.j2ee.ws.common.encoding.DeserializationException;
import oracle.j2ee.ws.common.encoding.Initializable;
import oracle.j2ee.ws.common.encoding.InternalTypeMappingRegistry;
import oracle.j2ee.ws.common.encoding.SOAPDeserializationContext;
import oracle.j2ee.ws.common.encoding.SOAPSerializationContext;
import oracle.j2ee.ws.common.encoding.literal.LiteralObjectSerializerBase;
import oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder;
import oracle.j2ee.ws.common.streaming.Attributes;
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

/**
 * Reads and writes a ConstructorParameterOrderType as literal XML: an optional id attribute, then
 * one or more element-name elements.
 */
public class ConstructorParameterOrderType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {
    public ConstructorParameterOrderType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    /**
     * Must run before any serialize or deserialize call; the member serializer stays null until
     * then.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        // stringClass is a static cache shared by all instances: the first call loads
        // java.lang.String by name and later calls reuse it.
        stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass == null ?
            (stringClass = loadClass("java.lang.String")) : stringClass, STRING_TYPE_QNAME);
    }

    public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context) throws Exception {
        ConstructorParameterOrderType instance = new ConstructorParameterOrderType();

        //deserialize attributes
        Attributes attributes = reader.getAttributes();
        String value = null;
        Object member = null;
        // An absent id attribute leaves id null rather than empty. doSerializeAttributes then
        // writes no attribute, so an absent id stays absent when the object is written back.
        if((value = attributes.getValue(ID_QNAME)) != null) {
            member = XSDStringEncoder.getInstance().stringToObject(value, reader);
            instance.setId((String)member);
        }
        // At least one element-name is required; all of them are read in document order.
        reader.nextElementContent();
        QName elementName = reader.getName();
        // An empty constructor-parameter-order, with no child at all, fails here before the loop
        // starts.
        if(reader.getState() != XMLReader.START) {
            throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
        }
        List values = new ArrayList();
        // The loop stops at the end of this element or at the first child that is not
        // element-name. For example, <element-name>a</element-name><element-name>b</element-name>
        // gives values [a, b]. A null returned by the string serializer is rejected rather than
        // stored.
        while(reader.getState() == XMLReader.START && elementName.equals(ELEMENT_NAME_QNAME)) {
            member = stringSerializer.deserialize(ELEMENT_NAME_QNAME, reader, context);
            if(member == null) {
                throw new DeserializationException("literal.unexpectedNull");
            }
            values.add(member);
            // Moves past the element-name just read, so the loop condition tests the next sibling.
            reader.nextElementContent();
            elementName = reader.getName();
        }
        // values can only be empty when the first child was some other element, so the error gives
        // element-name as expected and the found name.
        if(values.isEmpty()) {
            throw new DeserializationException("literal.unexpectedElementName", new Object[] {
                    ELEMENT_NAME_QNAME, reader.getName()
            });
        }
        instance.setElementName(values);
        // An unknown child after the list leaves the reader at START, so the check fails on
        // trailing content.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        return instance;
    }

    public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        ConstructorParameterOrderType instance = (ConstructorParameterOrderType)obj;
        if(instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
        }
    }

    public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
        ConstructorParameterOrderType instance = (ConstructorParameterOrderType)obj;
        // A null list writes no children, and an empty list writes none either.
        if(instance.getElementName() != null) {
            for(int i = 0; i < instance.getElementName().size(); i++) {
                stringSerializer.serialize(instance.getElementName().get(i), ELEMENT_NAME_QNAME, null, writer, context);
            }
        }
    }

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the same message, so
     * the lazy lookups in initialize can sit inside a field expression.
     */
    static Class loadClass(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Both names have an empty namespace, so the attribute and child names in the XML must be
     * unqualified to match.
     */
    private static final QName ID_QNAME = new QName("", "id");
    private static final QName ELEMENT_NAME_QNAME = new QName("", "element-name");
    private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer stringSerializer;
    /**
     * Static and unsynchronized. Concurrent first calls may each load the class, which only
     * repeats the same lookup.
     */
    static Class stringClass;
}
