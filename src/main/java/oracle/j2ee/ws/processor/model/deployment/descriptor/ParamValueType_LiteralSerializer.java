/*
 * Converts a ParamValueType to and from literal XML with three unqualified string children:
 * description, param-name and param-value, in that order. initialize must be called first, because
 * it obtains the string serializer used for every child in both directions. doDeserialize walks
 * the children one by one, checks that each has the expected name and a non-null value, and then
 * requires the closing tag. doSerialize writes the three getter values in the same fixed order and
 * no attributes.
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

public class ParamValueType_LiteralSerializer extends LiteralObjectSerializerBase implements Initializable{
  public ParamValueType_LiteralSerializer(QName type, String encodingStyle){
    super(type, true, encodingStyle);
  }

  public void initialize(InternalTypeMappingRegistry registry)throws Exception{
    // Fetches the xsd:string serializer registered under the empty encoding style. stringClass is
    // loaded on the first call and reused after that.
    stringSerializer = (CombinedSerializer)registry.getSerializer("", stringClass==null ? (stringClass=classForName("java.lang.String")) : stringClass, stringTypeQName);

  }

  public Object doDeserialize(XMLReader reader,
    SOAPDeserializationContext context) throws Exception{
    ParamValueType instance = new ParamValueType();
    Object member=null;
    QName elementName;
    // Advances to the first child element. Its name is read before the state check so the error
    // messages can include it.
    reader.nextElementContent();
    elementName = reader.getName();
    // Description is required here. An element with only param-name and param-value fails with
    // unexpectedElementName, because description is expected but param-name is found.
    if( reader.getState()==XMLReader.START){
      if( elementName.equals( descriptionQName ) ) {
        member=stringSerializer.deserialize(descriptionQName, reader, context);
        // Null values are rejected, so a returned instance never has a null description, name or
        // value.
        if( member==null)
          throw new DeserializationException("literal.unexpectedNull");
        instance.setDescription((java.lang.String)member);
      }
      else throw new DeserializationException("literal.unexpectedElementName", new Object[] {descriptionQName, reader.getName()});
    }
    else throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
    // Each step repeats the same pattern: advance, require a start tag, require the exact name,
    // deserialize, reject null.
    reader.nextElementContent();
    elementName = reader.getName();
    if( reader.getState()==XMLReader.START){
      if( elementName.equals( paramNameQName ) ) {
        member=stringSerializer.deserialize(paramNameQName, reader, context);
        if( member==null)
          throw new DeserializationException("literal.unexpectedNull");
        instance.setParamName((java.lang.String)member);
      }
      else throw new DeserializationException("literal.unexpectedElementName", new Object[] {paramNameQName, reader.getName()});
    }
    else throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
    // The third child must be param-value. A reader at the end tag here, for example an element
    // with only two children, raises expectedElementName.
    reader.nextElementContent();
    elementName = reader.getName();
    if( reader.getState()==XMLReader.START){
      if( elementName.equals( paramValueQName ) ) {
        member=stringSerializer.deserialize(paramValueQName, reader, context);
        if( member==null)
          throw new DeserializationException("literal.unexpectedNull");
        instance.setParamValue((java.lang.String)member);
      }
      else throw new DeserializationException("literal.unexpectedElementName", new Object[] {paramValueQName, reader.getName()});
    }
    else throw new DeserializationException("literal.expectedElementName", reader.getName().toString());
    // The element must close immediately after param-value. Any extra child makes this state check
    // fail.
    reader.nextElementContent();
    XMLReaderUtil.verifyReaderState(reader, XMLReader.END);
    return instance;
  }

  public void doSerializeAttributes(Object obj, XMLWriter writer, SOAPSerializationContext context) throws Exception{
    // ParamValueType has no XML attributes. The cast only verifies the object's type.
    ParamValueType instance = (ParamValueType)obj;

  }

  public void doSerialize(Object obj, XMLWriter writer, 
    SOAPSerializationContext context) throws Exception{
    ParamValueType instance = (ParamValueType)obj;
    // Writing order must match the order doDeserialize enforces, or the output cannot be read back
    // by this class.
    stringSerializer.serialize((java.lang.String)instance.getDescription(),descriptionQName, null, writer, context);
    stringSerializer.serialize((java.lang.String)instance.getParamName(),paramNameQName, null, writer, context);
    stringSerializer.serialize((java.lang.String)instance.getParamValue(),paramValueQName, null, writer, context);

  }

  /**
   * Obtained in initialize. Serialization or deserialization before that call would dereference
   * null.
   */
  private CombinedSerializer stringSerializer;
  /**
   * The QNames use an empty namespace, so the child element names are unqualified.
   */
  private static final QName descriptionQName = new QName("", "description");
  private static final QName paramNameQName = new QName("", "param-name");
  private static final QName paramValueQName = new QName("", "param-value");
  private static final QName stringTypeQName = SchemaConstants.QNAME_TYPE_STRING;



  /**
   * Lazily loaded Class cache, filled through classForName.
   */
  static Class stringClass;


  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, keeping only the message.
   */
  static Class classForName(String className) {
    try {
	    return Class.forName(className);
    } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
