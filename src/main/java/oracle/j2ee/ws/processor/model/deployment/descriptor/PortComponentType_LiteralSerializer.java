/*
 * Reads and writes a PortComponentType as literal XML, with the id carried as an attribute and
 * every other field as a child element. initialize must run first, because it looks up the
 * per-field serializers from the registry and stores them in instance fields. doDeserialize and
 * doSerialize use the same fixed child order: repeated test1 ints, repeated test2 floats, then
 * description, display-name and icon, which may each be absent, then port-component-name,
 * wsdl-port, service-endpoint-interface and service-impl-bean, which must all be present, and
 * finally repeated handler elements. The Class objects passed to the registry are loaded once and
 * kept in static fields.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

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
 * Serializer for PortComponentType
 *
 */
public class PortComponentType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable{
    /**
     * The type QName and encoding style are passed to the base class together with a fixed true
     * flag.
     */
    public PortComponentType_LiteralSerializer(QName type, 
			    String encodingStyle) {
	super(type,
	      true, encodingStyle);
    }
    /**
     * Every element and attribute name uses the empty namespace URI. Only the type QNames for the
     * nested descriptor types carry a namespace.
     */
    private static final QName ns1_id_QNAME = new QName("", "id");
    private static final QName ns1_test1_QNAME = new QName("", "test1");
    private static final QName ns2_int_TYPE_QNAME = SchemaConstants.QNAME_TYPE_INT;
    /**
     * Each serializer field stays null until initialize assigns it, so calling serialize or
     * deserialize first fails on a null field.
     */
    private CombinedSerializer myns2__int__int_Int_Serializer;
    private static final QName ns1_test2_QNAME = new QName("", "test2");
    private static final QName ns2_float_TYPE_QNAME = SchemaConstants.QNAME_TYPE_FLOAT;
    private CombinedSerializer myns2__float__float_Float_Serializer;
    private static final QName ns1_description_QNAME = new QName("", "description");
    private static final QName ns2_string_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
    private CombinedSerializer myns2_string__java_lang_String_String_Serializer;
    private static final QName ns1_display_name_QNAME = new QName("", "display-name");
    private static final QName ns1_icon_QNAME = new QName("", "icon");
    private static final QName ns3_iconType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "iconType");
    private CombinedSerializer myIconType_LiteralSerializer;
    private static final QName ns1_port_component_name_QNAME = new QName("", "port-component-name");
    private static final QName ns1_wsdl_port_QNAME = new QName("", "wsdl-port");
    private static final QName ns2_QName_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
    private CombinedSerializer myns2_QName__javax_xml_namespace_QName_QName_Serializer;
    private static final QName ns1_service_endpoint_interface_QNAME = new QName("", "service-endpoint-interface");
    private static final QName ns1_service_impl_bean_QNAME = new QName("", "service-impl-bean");
    private static final QName ns3_service_impl_beanType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "service-impl-beanType");
    private CombinedSerializer myServiceImplBeanType_LiteralSerializer;
    private static final QName ns1_handler_QNAME = new QName("", "handler");
    private static final QName ns3_port_component_handlerType_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "port-component_handlerType");
    private CombinedSerializer myPortComponent_handlerType_LiteralSerializer;
    /**
     * Each lookup keys on an empty string, a Java class and an XML type QName. int.class and
     * float.class are the primitive classes, while the test1 and test2 lists hold Integer and
     * Float objects built or consumed by these serializers.
     */
    public void initialize(InternalTypeMappingRegistry registry) throws Exception {
                myns2__int__int_Int_Serializer = (CombinedSerializer) registry.getSerializer("", int.class, ns2_int_TYPE_QNAME);
                myns2__float__float_Float_Serializer = (CombinedSerializer) registry.getSerializer("", float.class, ns2_float_TYPE_QNAME);
                // When the static cache is null, the class is loaded through classForName and
                // stored. Later calls reuse the cached Class.
                myns2_string__java_lang_String_String_Serializer = (CombinedSerializer) registry.getSerializer("", (stringClass == null) ? (stringClass = classForName("java.lang.String")): stringClass, ns2_string_TYPE_QNAME);
                myIconType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (iconTypeClass == null) ? (iconTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.IconType")): iconTypeClass, ns3_iconType_TYPE_QNAME);
                myns2_QName__javax_xml_namespace_QName_QName_Serializer = (CombinedSerializer) registry.getSerializer("", (qNameClass == null) ? (qNameClass = classForName("javax.xml.namespace.QName")): qNameClass, ns2_QName_TYPE_QNAME);
                myServiceImplBeanType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (serviceImplBeanTypeClass == null) ? (serviceImplBeanTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.ServiceImplBeanType")): serviceImplBeanTypeClass, ns3_service_impl_beanType_TYPE_QNAME);
                myPortComponent_handlerType_LiteralSerializer = (CombinedSerializer) registry.getSerializer("", (portComponentHandlerTypeClass == null) ? (portComponentHandlerTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.PortComponentHandlerType")): portComponentHandlerTypeClass, ns3_port_component_handlerType_TYPE_QNAME);
                    }

    
    public Object doDeserialize(XMLReader reader,
				SOAPDeserializationContext context) throws Exception {
	PortComponentType instance = new PortComponentType();
	java.lang.Object member = null;
	QName elementQName = null;
	// Attributes are taken while the reader still sits on this element's start tag. After
	// nextElementContent they would belong to a child element.
	Attributes attributes = reader.getAttributes();
	String attrValue = null;
	attrValue = attributes.getValue(ns1_id_QNAME);
	if (attrValue != null) {
	    member = XSDStringEncoder.getInstance().stringToObject(attrValue, reader);
	    instance.setId((java.lang.String)member);
	}
		// This moves the reader to the first child. With no children the reader is in END state,
		// so every optional check fails and the required check at port-component-name throws
		// literal.expectedElementName.
		reader.nextElementContent();
		elementQName = reader.getName();
		
		// Example: the children test1 1, test1 2, description run the loop twice, stop at
		// description, and set test1 to [1, 2]. When no test1 element is present, test1 stays null
		// rather than becoming an empty list.
		if (reader.getState() == reader.START && elementQName.equals(ns1_test1_QNAME)) {
		    List values = new ArrayList();

		    do {
			elementQName = reader.getName();
			if (reader.getState() != reader.START || !elementQName.equals(ns1_test1_QNAME))
			    break;
			// A null result is rejected, so the list never holds a null entry.
			member = myns2__int__int_Int_Serializer.deserialize(ns1_test1_QNAME, reader, context);
			if (member == null) {
			    throw new DeserializationException("literal.unexpectedNull");
			}
			values.add(member);

			// The reader advances after each element so that the next loop check sees the
			// following sibling.
			reader.nextElementContent();
		    } while(true);
		    instance.setTest1(values);
		}
		// The name is read again because the loop or skipped block may have moved the reader.
		elementQName = reader.getName();
		
		if (reader.getState() == reader.START && elementQName.equals(ns1_test2_QNAME)) {
		    List values = new ArrayList();

		    do {
			elementQName = reader.getName();
			if (reader.getState() != reader.START || !elementQName.equals(ns1_test2_QNAME))
			    break;
			member = myns2__float__float_Float_Serializer.deserialize(ns1_test2_QNAME, reader, context);
			if (member == null) {
			    throw new DeserializationException("literal.unexpectedNull");
			}
			values.add(member);

			reader.nextElementContent();
		    } while(true);
		    instance.setTest2(values);
		}
		elementQName = reader.getName();
		
		// At most one description is read. When it is absent, the field keeps its constructor
		// default of null.
		if ( reader.getState() == reader.START && elementQName.equals(ns1_description_QNAME)) {
		(member) = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_description_QNAME, reader, context);
		if (member == null) {
		    throw new DeserializationException("literal.unexpectedNull");
		}
		instance.setDescription((java.lang.String)member);
		reader.nextElementContent();

		}
		elementQName = reader.getName();
		
		if ( reader.getState() == reader.START && elementQName.equals(ns1_display_name_QNAME)) {
		(member) = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_display_name_QNAME, reader, context);
		if (member == null) {
		    throw new DeserializationException("literal.unexpectedNull");
		}
		instance.setDisplayName((java.lang.String)member);
		reader.nextElementContent();

		}
		elementQName = reader.getName();
		
		// The icon is read at most once. A second icon element reaches the required-element check
		// below and fails, because its name is not port-component-name.
		if ( reader.getState() == reader.START && elementQName.equals(ns1_icon_QNAME)) {
		(member) = myIconType_LiteralSerializer.deserialize(ns1_icon_QNAME, reader, context);
		if (member == null) {
		    throw new DeserializationException("literal.unexpectedNull");
		}
		instance.setIcon((oracle.j2ee.ws.processor.model.deployment.descriptor.IconType)member);
		reader.nextElementContent();

		}
		elementQName = reader.getName();
		
		// The next four elements are required and nested in order. At each level a reader that is
		// not at a start tag, such as one that has reached the parent's end, throws
		// expectedElementName. A start tag with the wrong name throws unexpectedElementName,
		// carrying the expected and actual names.
		if (reader.getState() == reader.START) {
		    if (elementQName.equals(ns1_port_component_name_QNAME)) {
			(member) = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_port_component_name_QNAME, reader, context);
			if (member == null) {
			    throw new DeserializationException("literal.unexpectedNull");
			}
			instance.setPortComponentName((java.lang.String)member);
			reader.nextElementContent();

			// The reader now sits past port-component-name, so the name is read again before
			// wsdl-port is checked.
			elementQName = reader.getName();
			if (reader.getState() == reader.START) {
			    if (elementQName.equals(ns1_wsdl_port_QNAME)) {
				(member) = myns2_QName__javax_xml_namespace_QName_QName_Serializer.deserialize(ns1_wsdl_port_QNAME, reader, context);
				if (member == null) {
				    throw new DeserializationException("literal.unexpectedNull");
				}
				instance.setWsdlPort((javax.xml.namespace.QName)member);
				reader.nextElementContent();

				elementQName = reader.getName();
				if (reader.getState() == reader.START) {
				    if (elementQName.equals(ns1_service_endpoint_interface_QNAME)) {
					(member) = myns2_string__java_lang_String_String_Serializer.deserialize(ns1_service_endpoint_interface_QNAME, reader, context);
					if (member == null) {
					    throw new DeserializationException("literal.unexpectedNull");
					}
					instance.setServiceEndpointInterface((java.lang.String)member);
					reader.nextElementContent();
			
					elementQName = reader.getName();
					if (reader.getState() == reader.START) {
					    // service-impl-bean is the last required element. Only handlers may follow
					    // it.
					    if (elementQName.equals(ns1_service_impl_bean_QNAME)) {
						(member) = myServiceImplBeanType_LiteralSerializer.deserialize(ns1_service_impl_bean_QNAME, reader, context);
						if (member == null) {
						    throw new DeserializationException("literal.unexpectedNull");
						}
						instance.setServiceImplBean((oracle.j2ee.ws.processor.model.deployment.descriptor.ServiceImplBeanType)member);
						reader.nextElementContent();
				
						elementQName = reader.getName();
						// Handlers are optional and repeated. They are collected the same way as
						// test1, so with none the handler field stays null.
						if (reader.getState() == reader.START && elementQName.equals(ns1_handler_QNAME)) {
						    List values = new ArrayList();
				
						    do {
							elementQName = reader.getName();
							if (reader.getState() != reader.START || !elementQName.equals(ns1_handler_QNAME))
							    break;
							member = myPortComponent_handlerType_LiteralSerializer.deserialize(ns1_handler_QNAME, reader, context);
							if (member == null) {
							    throw new DeserializationException("literal.unexpectedNull");
							}
							values.add(member);
				
							reader.nextElementContent();
						    } while (true);
						    instance.setHandler(values);
						}											
						
						
					    } else {
						// The array holds the expected name first and the name actually found
						// second. The other unexpectedElementName throws use the same layout.
						throw new DeserializationException("literal.unexpectedElementName", new Object[]{ns1_service_impl_bean_QNAME, reader.getName()});
					    }
					} else {
					    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
					}
				    } else {
					throw new DeserializationException("literal.unexpectedElementName", new Object[]{ns1_service_endpoint_interface_QNAME, reader.getName()});
				    }
				} else {
				    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
				}
			    } else {
				throw new DeserializationException("literal.unexpectedElementName", new Object[]{ns1_wsdl_port_QNAME, reader.getName()});
			    }
			} else {
			    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
			}
			} else {
			    throw new DeserializationException("literal.unexpectedElementName", new Object[]{ns1_port_component_name_QNAME, reader.getName()});
			}
	    } else {
		throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
	    }
	    // After the last child the reader must be at this element's end tag. Any out-of-order or
	    // extra child, such as test1 after description or a second icon, leaves a start tag here
	    // and fails verification.
	    XMLReaderUtil.verifyReaderState(reader, reader.END);
	    return instance;
	}
	
   /**
    * The id attribute is written only when it is non-null, matching the null check used on read.
    */
   public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
	PortComponentType instance = (PortComponentType)obj;
	if (instance.getId() != null) {
	    writer.writeAttribute(ns1_id_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
	}
    }

 /**
  * Elements are written in the same order that doDeserialize expects. A null list and an empty
  * list both write no elements, and either case reads back as null.
  */
 public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception {
	PortComponentType instance = (PortComponentType)obj;
	if (instance.getTest1() != null )
	{
 	    // The getter is called again on each pass, so the loop reads the list held by the instance
 	    // at that moment.
 	    for( int i=0; i < instance.getTest1().size(); i++) {
	         myns2__int__int_Int_Serializer.serialize(instance.getTest1().get(i), ns1_test1_QNAME, null, writer, context);
	    }
	}
	if (instance.getTest2() != null )
	{
 	    for( int i=0; i < instance.getTest2().size(); i++) {
	         myns2__float__float_Float_Serializer.serialize(instance.getTest2().get(i), ns1_test2_QNAME, null, writer, context);
	    }
	}
		  // Single-valued fields are handed to their serializers even when null. How a null value
		  // is written is decided by those serializers, not here.
		  myns2_string__java_lang_String_String_Serializer.serialize(instance.getDescription(), ns1_description_QNAME, null, writer, context);
	myns2_string__java_lang_String_String_Serializer.serialize(instance.getDisplayName(), ns1_display_name_QNAME, null, writer, context);
		  myIconType_LiteralSerializer.serialize(instance.getIcon(), ns1_icon_QNAME, null, writer, context);
		  myns2_string__java_lang_String_String_Serializer.serialize(instance.getPortComponentName(), ns1_port_component_name_QNAME, null, writer, context);
		  myns2_QName__javax_xml_namespace_QName_QName_Serializer.serialize(instance.getWsdlPort(), ns1_wsdl_port_QNAME, null, writer, context);
		  myns2_string__java_lang_String_String_Serializer.serialize(instance.getServiceEndpointInterface(), ns1_service_endpoint_interface_QNAME, null, writer, context);
		  // service-impl-bean is written before any handler, because doDeserialize reads handlers
		  // only after it.
		  myServiceImplBeanType_LiteralSerializer.serialize(instance.getServiceImplBean(), ns1_service_impl_bean_QNAME, null, writer, context);
	if (instance.getHandler() != null )
	{
 	    for( int i=0; i < instance.getHandler().size(); i++) {
	         myPortComponent_handlerType_LiteralSerializer.serialize(instance.getHandler().get(i), ns1_handler_QNAME, null, writer, context);
	    }
	}
    }
    /**
     * These fields are static caches shared by every instance of this serializer. initialize fills
     * them on first use.
     */
    static Class stringClass;
    static Class iconTypeClass;
    static Class qNameClass;
    static Class serviceImplBeanTypeClass;
    static Class portComponentHandlerTypeClass;
    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, an Error carrying the same
     * message, which propagates out of initialize.
     */
    static Class classForName(String name) {
        try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
