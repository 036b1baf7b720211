/*
 * Converts an IconType to and from literal XML with two unqualified string children, small-icon
 * followed by large-icon. initialize must run before either direction, because it fetches the
 * string serializer that both doDeserialize and doSerialize delegate to. Reading is strict: both
 * children must appear, in that order, with non-null values, followed at once by the closing tag.
 * Writing emits the two getter values in the same order and no attributes.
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
import oracle.j2ee.ws.common.streaming.XMLReader;
import oracle.j2ee.ws.common.streaming.XMLReaderUtil;
import oracle.j2ee.ws.common.streaming.XMLWriter;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class IconType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable{
  public IconType_LiteralSerializer(QName type, String encodingStyle){
    super(type, true, encodingStyle);
  }

  public void initialize(InternalTypeMappingRegistry registry)throws Exception{
    // Looks up the xsd:string serializer in the empty encoding style, reusing the cached
    // stringClass after the first call.
    stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass==null ? (stringClass=classForName("java.lang.String")) : stringClass, stringTypeQName);

  }

  public Object doDeserialize(XMLReader reader,
    SOAPDeserializationContext context) throws Exception{
    IconType instance = new IconType();
    Object member=null;
    QName elementName;
    // Moves from the enclosing start tag to the first child. The name is captured before the state
    // check so it can be reported in the errors below.
    reader.nextElementContent();
    elementName = reader.getName();
    // If the reader sits on an end tag instead, for example an empty icon element,
    // expectedElementName is raised. If a different child comes first, such as large-icon,
    // unexpectedElementName is raised, naming both the expected and the actual element.
    if( reader.getState()==XMLReader.START){
      if( elementName.equals( smallIconQName ) ) {
        member=stringSerializer.deserialize(smallIconQName, reader, context);
        // A null result is rejected rather than stored, so a returned instance always has both
        // icons set.
        if( member==null)
          throw new DeserializationException("literal.unexpectedNull");
        instance.setSmallIcon((java.lang.String)member);
      }
      else throw new DeserializationException("literal.unexpectedElementName", new Object[] {smallIconQName, reader.getName()});
    }
    else throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
    reader.nextElementContent();
    elementName = reader.getName();
    if( reader.getState()==XMLReader.START){
      if( elementName.equals( largeIconQName ) ) {
        member=stringSerializer.deserialize(largeIconQName, reader, context);
        if( member==null)
          throw new DeserializationException("literal.unexpectedNull");
        instance.setLargeIcon((java.lang.String)member);
      }
      else throw new DeserializationException("literal.unexpectedElementName", new Object[] {largeIconQName, reader.getName()});
    }
    else throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
    // After large-icon, the next token must be the icon's end tag. Any third child fails the check
    // below.
    reader.nextElementContent();
    XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
    return instance;
  }

  public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception{
    // IconType has no XML attributes, so nothing is written. An object of the wrong type still
    // fails this cast.
    IconType instance = (IconType)obj;

  }

  public void doSerialize(Object obj, XMLWriter writer, 
    SOAPSerializationContext context) throws Exception{
    IconType instance = (IconType)obj;
    // This order must match doDeserialize, which rejects large-icon before small-icon.
    stringSerializer.serialize((java.lang.String)instance.getSmallIcon(),smallIconQName, null, writer, context);
    stringSerializer.serialize((java.lang.String)instance.getLargeIcon(),largeIconQName, null, writer, context);

  }

  /**
   * Set by initialize and null before it runs. Both directions dereference it.
   */
  private CombinedSerializer stringSerializer;
  /**
   * The empty namespace makes the child element names unqualified.
   */
  private static final QName smallIconQName = new QName("", "small-icon");
  private static final QName largeIconQName = new QName("", "large-icon");
  private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;



  /**
   * Filled lazily by initialize through classForName.
   */
  static Class stringClass;


  static Class classForName(String className) {
    try {
	    return Class.forName(className);
    } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
