/*
 * Converts JavaXmlTypeMappingType objects to and from literal XML. The layout is an optional id
 * attribute, then class-type, root-type-qname and qname-scope child elements in that fixed order,
 * then zero or more variable-mapping elements. initialize must run before either direction,
 * because it stores the string, QName and variable-mapping serializers that doDeserialize and
 * doSerialize delegate to. Deserialization moves the reader forward one child at a time and throws
 * DeserializationException when a required child is missing, out of order or yields null.
 * doSerializeAttributes writes the attribute and doSerialize writes the children in the same order
 * the reader expects.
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

public class JavaXmlTypeMappingType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable {

    /**
     * The attribute and child element names have an empty namespace; only the variable-mapping
     * type QName carries the j2ee namespace, and it is used just for the registry lookup.
     */
    private static final QName ID_QNAME = new QName("", "id");//NOI18N
    private static final QName CLASS_TYPE_QNAME = new QName("", "class-type");//NOI18N
    private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    /**
     * Null until initialize runs, and shared by class-type and qname-scope, which are both
     * xsd:string.
     */
    private CombinedSerializer stringSerializer;
    private static final QName ROOT_TYPE_QNAME_QNAME = new QName("", "root-type-qname");//NOI18N
    private static final QName QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    private CombinedSerializer qnameSerializer;
    private static final QName QNAME_SCOPE_QNAME = new QName("", "qname-scope");//NOI18N
    private static final QName VARIABLE_MAPPING_QNAME = new QName("", "variable-mapping");//NOI18N
    private static final QName VARIABLE_MAPPING_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "variable-mappingType");//NOI18N
    private CombinedSerializer variableMappingSerializer;

    /**
     * The type QName and encoding style go to the base class; the three serializer fields stay
     * null until initialize is called.
     */
    public JavaXmlTypeMappingType_LiteralSerializer(QName type, String encodingStyle) {
        super(type, true, encodingStyle);
    }

    /**
     * Each serializer is looked up by an empty encoding style, its Java class and its schema type
     * QName. The Class objects are loaded on first use and cached in static fields, so later calls
     * reuse them.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
        stringSerializer = (CombinedSerializer) registry.getSerializer(
                "", //NOI18N
                (stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass,//NOI18N
                STRING_TYPE_QNAME);
        qnameSerializer = (CombinedSerializer) registry.getSerializer(
                "", //NOI18N
                (qnameClass == null) ? (qnameClass = loadClass("javax.xml.namespace.QName")) : qnameClass,//NOI18N
                QNAME_TYPE_QNAME);
        variableMappingSerializer = (CombinedSerializer) registry.getSerializer(
                "", (variableMappingTypeClass == null) ? (variableMappingTypeClass = loadClass("oracle.j2ee.ws.processor.model.deployment.mapping.VariableMappingType")) : variableMappingTypeClass,//NOI18N
                VARIABLE_MAPPING_TYPE_QNAME);//NOI18N
    }

    /**
     * Expects the reader on the start tag of the mapping element. The id attribute is read first,
     * while the reader still sits on that tag and before nextElementContent moves into the
     * children.
     */
    public Object doDeserialize(XMLReader reader,
                                SOAPDeserializationContext context) throws Exception {
        JavaXmlTypeMappingType instance = new JavaXmlTypeMappingType();
        QName elementName;
        Attributes attributes = reader.getAttributes();
        String attr = null;
        attr = attributes.getValue(ID_QNAME);
        if (attr != null) {
            // The encoder turns the raw attribute text into a String value, which is cast for
            // setId.
            Object v = XSDStringEncoder.getInstance().stringToObject(attr,
                    reader);
            instance.setId((String) v);
        }

        // After advancing, a state other than START means no child element is present where
        // class-type is required, so the outer else throws expectedElementName.
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START) {
            if (elementName.equals(CLASS_TYPE_QNAME)) {
                Object value = stringSerializer.deserialize(CLASS_TYPE_QNAME,
                        reader, context);
                // Every scalar child is required, so a null from a sub-serializer is rejected
                // rather than stored.
                if (value == null) {
                    throw new DeserializationException(
                            "literal.unexpectedNull");//NOI18N
                }
                instance.setClassType((String) value);
                reader.nextElementContent();
                elementName = reader.getName();
                if (reader.getState() == XMLReader.START) {
                    if (elementName.equals(ROOT_TYPE_QNAME_QNAME)) {
                        value = qnameSerializer.deserialize(
                                ROOT_TYPE_QNAME_QNAME, reader, context);
                        if (value == null) {
                            throw new DeserializationException(
                                    "literal.unexpectedNull");//NOI18N
                        }
                        instance.setRootTypeQname((QName) value);
                        reader.nextElementContent();
                        elementName = reader.getName();
                        if (reader.getState() == XMLReader.START) {
                            if (elementName.equals(QNAME_SCOPE_QNAME)) {
                                value = stringSerializer.deserialize(
                                        QNAME_SCOPE_QNAME, reader, context);
                                if (value == null) {
                                    throw new DeserializationException(
                                            "literal.unexpectedNull");//NOI18N
                                }
                                instance.setQnameScope((String) value);
                                reader.nextElementContent();
                                elementName = reader.getName();
                                // variable-mapping is optional: if the next child is something
                                // else, or the element ends, setVariableMapping is never called.
                                if (reader.getState() == XMLReader.START
                                                    && elementName.equals(VARIABLE_MAPPING_QNAME)) {
                                    List<Object> list1 = new ArrayList<Object>();
                                    // Collects consecutive variable-mapping siblings and stops at
                                    // the first other element or at the end tag. For example,
                                    // three variable-mapping children in a row give a list of size
                                    // 3.
                                    while (reader.getState() == XMLReader.START
                                                          && elementName.equals(VARIABLE_MAPPING_QNAME)) {
                                        value = variableMappingSerializer.deserialize(
                                                VARIABLE_MAPPING_QNAME,
                                                reader, context);
                                        if (value == null) {
                                            throw new DeserializationException(
                                                    "literal.unexpectedNull");//NOI18N
                                        }
                                        list1.add(value);
                                        reader.nextElementContent();
                                        elementName = reader.getName();
                                    }
                                    instance.setVariableMapping(list1);
                                }
                                // After qname-scope and any variable-mapping entries, the reader
                                // must be at the end of the enclosing element, so any other extra
                                // child fails here.
                                XMLReaderUtil.verifyReaderState(reader,
                                        XMLReader.END);
                                return instance;
                            } else {
                                // The arguments are the name that was expected and the name the
                                // reader actually found.
                                throw new DeserializationException(
                                        "literal.unexpectedElementName",//NOI18N
                                        new Object[]{QNAME_SCOPE_QNAME,
                                                     reader.getName()});
                            }
                        } else {
                            // Reached when the reader is not on a start tag where qname-scope is
                            // required, for example when the element ends after root-type-qname.
                            throw new DeserializationException(
                                    "literal.expectedElementName",//NOI18N
                                    reader.getName().toString());
                        }
                    } else {
                        throw new DeserializationException(
                                "literal.unexpectedElementName",//NOI18N
                                new Object[]{ROOT_TYPE_QNAME_QNAME,
                                             reader.getName()});
                    }
                } else {
                    throw new DeserializationException(
                            "literal.expectedElementName",//NOI18N
                            reader.getName().toString());
                }
            } else {
                throw new DeserializationException(
                        "literal.unexpectedElementName",//NOI18N
                        new Object[]{CLASS_TYPE_QNAME, reader.getName()});
            }
        } else {
            throw new DeserializationException(
                    "literal.expectedElementName",//NOI18N
                    reader.getName().toString());
        }
    }

    /**
     * The id is written only when it is non-null. A null id omits the attribute, and doDeserialize
     * also treats the attribute as optional.
     */
    public void doSerializeAttributes(Object obj, XMLWriter writer,
                                      SOAPSerializationContext context) throws Exception {
        JavaXmlTypeMappingType instance = (JavaXmlTypeMappingType) obj;

        if (instance.getId() != null) {
            writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer)
            );
        }
    }

    /**
     * The three scalar children are written without null checks, in the order doDeserialize
     * requires.
     */
    public void doSerialize(Object obj, XMLWriter writer,
                            SOAPSerializationContext context) throws Exception {
        JavaXmlTypeMappingType instance = (JavaXmlTypeMappingType) obj;
        stringSerializer.serialize(instance.getClassType(), CLASS_TYPE_QNAME, null,
                writer, context);
        qnameSerializer.serialize(instance.getRootTypeQname(), ROOT_TYPE_QNAME_QNAME, null,
                writer, context);
        stringSerializer.serialize(instance.getQnameScope(), QNAME_SCOPE_QNAME, null,
                writer, context);
        // A null list and an empty list both write no variable-mapping elements. Either way,
        // reading the result back leaves setVariableMapping uncalled.
        if (instance.getVariableMapping() != null) {
            for (int i = 0; i < instance.getVariableMapping().size(); i++) {
                variableMappingSerializer.serialize(
                        instance.getVariableMapping().get(i),
                        VARIABLE_MAPPING_QNAME, null, writer,
                        context);
            }
        }

    }


    /**
     * Class caches filled by the conditional expressions in initialize; they are null until the
     * first lookup.
     */
    static Class stringClass;
    static Class qnameClass;
    static Class variableMappingTypeClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries the same
     * message.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
