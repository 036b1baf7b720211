/*
 * Converts between a handler element of a deployment descriptor and a PortComponentHandlerType
 * object, in both directions. initialize must run before either direction, because it fills the
 * three nested serializers that handle the child elements. doDeserialize reads the optional id
 * attribute. It then walks the children in a fixed order: handler-name and handler-class are
 * required, followed by optional runs of init-param, soap-header and soap-role, and then the
 * element must close. doSerializeAttributes writes the id, and doSerialize writes the children in
 * that same order, so the output can be read back.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import java.util.ArrayList;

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

public class PortComponent_handlerType_LiteralSerializer
  extends LiteralObjectSerializerBase
  implements Initializable
{
  private static final QName ID_QNAME = new QName("", "id");
  private static final QName HANDLER_NAME_QNAME = new QName("", "handler-name");
  private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
  /**
   * Stays null until initialize runs. It is shared by handler-name, handler-class and each
   * soap-role item.
   */
  private CombinedSerializer stringSerializer;
  private static final QName HANDLER_CLASS_QNAME = new QName("", "handler-class");
  private static final QName INIT_PARAM_QNAME = new QName("", "init-param");
  /**
   * The only name here in the j2ee namespace; it names the schema type used to look up the
   * init-param serializer, not an element.
   */
  private static final QName PARAM_VALUE_TYPE_QNAME = new QName("http://java.sun.com/xml/ns/j2ee", "param-valueType");
  private CombinedSerializer paramValueTypeSerializer;
  private static final QName SOAP_HEADER_QNAME = new QName("", "soap-header");
  private static final QName QNAME_TYPE_QNAME = SchemaConstants.QNAME_TYPE_QNAME;
  private CombinedSerializer qNameSerializer;
  private static final QName SOAP_ROLE_QNAME = new QName("", "soap-role");
  /**
   * Lazily filled by initialize and shared by every instance of this class, so a class is loaded
   * at most once once the field is set.
   */
  static Class stringClass;
  static Class paramValueTypeClass;
  static Class qNameClass;
  
  public PortComponent_handlerType_LiteralSerializer(QName type, String encodingStyle)
  {
    super(type, true, encodingStyle);
  }
  
  public void initialize(InternalTypeMappingRegistry registry)
    throws Exception
  {
    // Each lookup is keyed by a Java class and a schema type name; a registry result that is not a
    // CombinedSerializer fails here with a ClassCastException.
    this.stringSerializer = ((CombinedSerializer)registry.getSerializer("", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, STRING_TYPE_QNAME));
    this.paramValueTypeSerializer = ((CombinedSerializer)registry.getSerializer("", paramValueTypeClass == null ? (paramValueTypeClass = classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.ParamValueType")) : paramValueTypeClass, PARAM_VALUE_TYPE_QNAME));
    
    this.qNameSerializer = ((CombinedSerializer)registry.getSerializer("", qNameClass == null ? (qNameClass = classForName("javax.xml.namespace.QName")) : qNameClass, QNAME_TYPE_QNAME));
  }
  
  public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context)
    throws Exception
  {
    PortComponentHandlerType instance = new PortComponentHandlerType();
    String attribute = null;
    

    Attributes attributes = reader.getAttributes();
    // The id attribute is optional; when it is absent the instance keeps a null id.
    attribute = attributes.getValue(ID_QNAME);
    if (attribute != null)
    {
      Object member = XSDStringEncoder.getInstance().stringToObject(attribute, reader);
      
      instance.setId((String)member);
    }
    // Moves from the start tag to the first child; if there is none, the state is not START and
    // the call at 163 throws.
    reader.nextElementContent();
    QName elementName = reader.getName();
    if (reader.getState() == XMLReader.START)
    {
      if (elementName.equals(HANDLER_NAME_QNAME))
      {
        Object member = this.stringSerializer.deserialize(HANDLER_NAME_QNAME, reader, context);
        // A null result, for example from an empty or nil value, is rejected because handler-name
        // is mandatory.
        if (member == null) {
          throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setHandlerName((String)member);
        
        reader.nextElementContent();
        elementName = reader.getName();
        if (reader.getState() == XMLReader.START)
        {
          if (elementName.equals(HANDLER_CLASS_QNAME))
          {
            member = this.stringSerializer.deserialize(HANDLER_CLASS_QNAME, reader, context);
            if (member == null) {
              throw new DeserializationException("literal.unexpectedNull");
            }
            instance.setHandlerClass((String)member);
            
            reader.nextElementContent();
            elementName = reader.getName();
            // Each group is optional. On the first pass the loop re-checks the name already tested
            // here, then consumes consecutive elements with that name.
            if ((reader.getState() == XMLReader.START) && 
              (elementName.equals(INIT_PARAM_QNAME)))
            {
              ArrayList values = new ArrayList();
              for (;;)
              {
                elementName = reader.getName();
                if ((reader.getState() != XMLReader.START) || (!elementName.equals(INIT_PARAM_QNAME)))
                  break;
                Object value = this.paramValueTypeSerializer.deserialize(INIT_PARAM_QNAME, reader, context);
                if (value == null) {
                  throw new DeserializationException("literal.unexpectedNull");
                }
                values.add(value);
                // Advancing after each item lets the loop see the next sibling. For example, with
                // two init-param elements and then a soap-header, the loop adds 2 items, breaks on
                // soap-header, and leaves the reader there for the next block.
                reader.nextElementContent();
              }
              // Set only when at least one init-param was read; otherwise the instance's initParam
              // is never set here.
              instance.setInitParam(values);
            }
            // The name is re-read because the loop above may have moved the reader.
            elementName = reader.getName();
            if ((reader.getState() == XMLReader.START) && 
              (elementName.equals(SOAP_HEADER_QNAME)))
            {
              ArrayList values = new ArrayList();
              for (;;)
              {
                elementName = reader.getName();
                if ((reader.getState() != XMLReader.START) || (!elementName.equals(SOAP_HEADER_QNAME)))
                  break;
                Object value = this.qNameSerializer.deserialize(SOAP_HEADER_QNAME, reader, context);
                if (value == null) {
                  throw new DeserializationException("literal.unexpectedNull");
                }
                values.add(value);
                reader.nextElementContent();
              }
              instance.setSoapHeader(values);
            }
            elementName = reader.getName();
            if ((reader.getState() == XMLReader.START) && 
              (elementName.equals(SOAP_ROLE_QNAME)))
            {
              ArrayList values = new ArrayList();
              for (;;)
              {
                elementName = reader.getName();
                if ((reader.getState() != XMLReader.START) || (!elementName.equals(SOAP_ROLE_QNAME)))
                  break;
                Object value = this.stringSerializer.deserialize(SOAP_ROLE_QNAME, reader, context);
                if (value == null) {
                  throw new DeserializationException("literal.unexpectedNull");
                }
                values.add(value);
                reader.nextElementContent();
              }
              instance.setSoapRole(values);
            }
            // Anything left over fails here. That includes an unknown element or a group out of
            // order, such as init-param after soap-header, because the earlier blocks have already
            // been passed.
            XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
            
            return instance;
          }
          // A second child exists but is not handler-class.
          throw new DeserializationException("literal.unexpectedElementName", new Object[] { HANDLER_CLASS_QNAME, reader.getName() });
        }
        // handler-name is followed directly by the end of the element, so handler-class is
        // missing.
        throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
      }
      // The first child is not handler-name.
      throw new DeserializationException("literal.unexpectedElementName", new Object[] { HANDLER_NAME_QNAME, reader.getName() });
    }
    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
  }
  
  public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context)
    throws Exception
  {
    PortComponentHandlerType instance = (PortComponentHandlerType)obj;
    // The id is skipped when null, which mirrors the optional read.
    if (instance.getId() != null) {
      writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
    }
  }
  
  public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context)
    throws Exception
  {
    PortComponentHandlerType instance = (PortComponentHandlerType)obj;
    // Unlike the lists below, handler-name and handler-class are written without a null check.
    this.stringSerializer.serialize(instance.getHandlerName(), HANDLER_NAME_QNAME, null, writer, context);
    this.stringSerializer.serialize(instance.getHandlerClass(), HANDLER_CLASS_QNAME, null, writer, context);
    // A null list is skipped and an empty one writes nothing. The order init-param, soap-header,
    // soap-role matches what doDeserialize accepts.
    if (instance.getInitParam() != null) {
      for (int i = 0; i < instance.getInitParam().size(); i++) {
        this.paramValueTypeSerializer.serialize(instance.getInitParam().get(i), INIT_PARAM_QNAME, null, writer, context);
      }
    }
    if (instance.getSoapHeader() != null) {
      for (int i = 0; i < instance.getSoapHeader().size(); i++) {
        this.qNameSerializer.serialize(instance.getSoapHeader().get(i), SOAP_HEADER_QNAME, null, writer, context);
      }
    }
    if (instance.getSoapRole() != null) {
      for (int i = 0; i < instance.getSoapRole().size(); i++) {
        this.stringSerializer.serialize(instance.getSoapRole().get(i), SOAP_ROLE_QNAME, null, writer, context);
      }
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so a missing class
   * surfaces from initialize as an Error.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
