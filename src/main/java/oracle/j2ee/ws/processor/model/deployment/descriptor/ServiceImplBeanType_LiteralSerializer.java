/*
 * Converts between a service implementation bean element and a ServiceImplBeanType object.
 * initialize must run first so that the string serializer used for both links is available.
 * doDeserialize reads the optional id attribute and then the link children, and it requires the
 * element to close right after them. doSerializeAttributes writes the id and doSerialize writes
 * whichever links are set, ejb-link first.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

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
 * Reads and writes a service implementation bean element: an optional id attribute followed by
 * either ejb-link or servlet-link; ejb-link may also be followed by servlet-link.
 */
public class ServiceImplBeanType_LiteralSerializer
  extends LiteralObjectSerializerBase
  implements Initializable
{
  private static final QName ID_QNAME = new QName("", "id");
  private static final QName EJB_LINK_QNAME = new QName("", "ejb-link");
  private static final QName STRING_TYPE_QNAME = SchemaConstants.QNAME_TYPE_STRING;
  /**
   * Stays null until initialize runs; both ejb-link and servlet-link are read and written with it.
   */
  private CombinedSerializer stringSerializer;
  private static final QName SERVLET_LINK_QNAME = new QName("", "servlet-link");
  /**
   * Lazily filled by initialize and shared by every instance of this class.
   */
  static Class stringClass;
  
  public ServiceImplBeanType_LiteralSerializer(QName type, String encodingStyle)
  {
    super(type, true, encodingStyle);
  }
  
  public void initialize(InternalTypeMappingRegistry registry)
    throws Exception
  {
    // Looked up by the String class and the schema string type; the cast fails if the registry
    // returns something else.
    this.stringSerializer = ((CombinedSerializer)registry.getSerializer("", stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, STRING_TYPE_QNAME));
  }
  
  public Object doDeserialize(XMLReader reader, SOAPDeserializationContext context)
    throws Exception
  {
    ServiceImplBeanType instance = new ServiceImplBeanType();
    String attribute = null;
    

    Attributes attributes = reader.getAttributes();
    attribute = attributes.getValue(ID_QNAME);
    // The id attribute is optional; when it is absent the instance keeps a null id.
    if (attribute != null)
    {
      Object member = XSDStringEncoder.getInstance().stringToObject(attribute, reader);
      
      instance.setId((String)member);
    }
    reader.nextElementContent();
    QName elementName = reader.getName();
    if (reader.getState() == XMLReader.START)
    {
      if (elementName.equals(EJB_LINK_QNAME))
      {
        Object member = this.stringSerializer.deserialize(EJB_LINK_QNAME, reader, context);
        if (member == null) {
          // An empty or nil ejb-link value is rejected rather than stored as null.
          throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setEjbLink((String)member);
        
        reader.nextElementContent();
        // The name is read after advancing so the check below can decide between ending the
        // element here and continuing to servlet-link.
        elementName = reader.getName();
        if (reader.getState() != XMLReader.START)
        {
          // Reached when nothing follows ejb-link; the element must close here.
          XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
          return instance;
        }
        if (!elementName.equals(SERVLET_LINK_QNAME)) {
          // The error names servlet-link as expected, because it is the only element allowed after
          // ejb-link.
          throw new DeserializationException("literal.unexpectedElementName", new Object[] { SERVLET_LINK_QNAME, reader.getName() });
        }
      }
      // servlet-link stands alone or follows ejb-link.
      if (elementName.equals(SERVLET_LINK_QNAME))
      {
        Object member = this.stringSerializer.deserialize(SERVLET_LINK_QNAME, reader, context);
        // An empty or nil servlet-link value is rejected in the same way as ejb-link.
        if (member == null) {
          throw new DeserializationException("literal.unexpectedNull");
        }
        instance.setServletLink((String)member);
        
        reader.nextElementContent();
        // Nothing may follow servlet-link. For example, servlet-link followed by ejb-link fails
        // here, because ejb-link is accepted only in first position.
        XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
        
        return instance;
      }
      // The first child is neither link; the error reports ejb-link as the expected name.
      throw new DeserializationException("literal.unexpectedElementName", new Object[] { EJB_LINK_QNAME, reader.getName() });
    }
    // Reached when the element has no children, since one link is mandatory.
    throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
  }
  
  public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context)
    throws Exception
  {
    ServiceImplBeanType instance = (ServiceImplBeanType)obj;
    // The id is omitted when null, which mirrors the optional read.
    if (instance.getId() != null) {
      writer.writeAttribute(ID_QNAME, XSDStringEncoder.getInstance().objectToString(instance.getId(), writer));
    }
  }
  
  public void doSerialize(Object obj, XMLWriter writer, SOAPSerializationContext context)
    throws Exception
  {
    ServiceImplBeanType instance = (ServiceImplBeanType)obj;
    // Only the links that are set are written, since the reader rejects a null one.
    if (instance.getEjbLink() != null) {
      // When both links are set, ejb-link is written first, matching the only order doDeserialize
      // accepts.
      this.stringSerializer.serialize(instance.getEjbLink(), EJB_LINK_QNAME, null, writer, context);
    }
    if (instance.getServletLink() != null) {
      this.stringSerializer.serialize(instance.getServletLink(), SERVLET_LINK_QNAME, null, writer, context);
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so initialize reports a
   * missing class as an Error.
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
