/*
 * Builds the type mapping registry used to read and write J2EE webservices deployment descriptors
 * as literal XML. getRegistry starts from the standard registry that BasicService creates and
 * takes its mapping for the empty encoding style. It then registers eleven serializers on that
 * mapping: four built-in XSD simple types (QName, int, String, float) and seven descriptor complex
 * types in the j2ee namespace. Every registration goes through registerSerializer, which hands the
 * same serializer object to both a serializer factory and a deserializer factory. Class objects
 * for non-primitive types are loaded by name on first use and kept in static fields.
 */
package oracle.j2ee.ws.processor.model.deployment.descriptor;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;

import oracle.j2ee.ws.client.BasicService;
import oracle.j2ee.ws.common.encoding.SerializerConstants;
import oracle.j2ee.ws.common.encoding.SingletonDeserializerFactory;
import oracle.j2ee.ws.common.encoding.SingletonSerializerFactory;
import oracle.j2ee.ws.common.encoding.literal.LiteralSimpleTypeSerializer;
import oracle.j2ee.ws.common.encoding.simpletype.XSDFloatEncoder;
import oracle.j2ee.ws.common.encoding.simpletype.XSDIntEncoder;
import oracle.j2ee.ws.common.encoding.simpletype.XSDQNameEncoder;
import oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class Descriptor_SerializerRegistry implements SerializerConstants{

  /**
   * Each call builds a new registry with new serializer instances. Only the Class objects carry
   * over between calls. The caller gets the registry back, not the mapping, and must ask it for
   * the empty-style mapping to reach these entries.
   */
  public TypeMappingRegistry getRegistry(){
    TypeMappingRegistry registry = 
      BasicService.createStandardTypeMappingRegistry();
    registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
    // Every entry below goes into the mapping for the empty encoding style, which matches the ""
    // encodingStyle given to each serializer's constructor.
    TypeMapping tm = registry.getTypeMapping("");

    // ___________ builtin type part ___________ //
    // builtin type   QName    
    LiteralSimpleTypeSerializer ser0 =
    new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_QNAME, "",
                                                  XSDQNameEncoder.getInstance());
    // On the first call the ternary loads the class and stores it in qNameClass; later calls reuse
    // that value. The same pattern is used for each non-primitive type below. If the class is
    // missing, classForName throws NoClassDefFoundError and registration stops part way.
    registerSerializer(tm, (qNameClass==null ? (qNameClass=classForName("javax.xml.namespace.QName")) : qNameClass) , SchemaConstants.QNAME_TYPE_QNAME, ser0);
    // ___________ complex type part ___________ //
    // top level type   port-component
    QName type1 = new QName("http://java.sun.com/xml/ns/j2ee", "port-componentType");
    // The same QName object is both the serializer's own type and the registry key, so the two
    // cannot drift apart.
    PortComponentType_LiteralSerializer ser1 = new PortComponentType_LiteralSerializer(type1, "");
    registerSerializer(tm, (portComponentTypeClass==null ? (portComponentTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.PortComponentType")) : portComponentTypeClass), type1, ser1);
    // end of port-componentType
    // top level type   webservice-description
    QName type2 = new QName("http://java.sun.com/xml/ns/j2ee", "webservice-descriptionType");
    WebserviceDescriptionType_LiteralSerializer ser2 = new WebserviceDescriptionType_LiteralSerializer(type2, "");
    registerSerializer(tm, (webserviceDescriptionTypeClass==null ? (webserviceDescriptionTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.WebserviceDescriptionType")) : webserviceDescriptionTypeClass), type2, ser2);
    // end of webservice-descriptionType
    // ___________ builtin type part ___________ //
    // builtin type   int    
    LiteralSimpleTypeSerializer ser3 =
    new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_INT, "",
                                                  XSDIntEncoder.getInstance());
    // Primitives use class literals, so no cache field or name lookup is needed. This entry is
    // keyed on int.class alone.
    registerSerializer(tm, int.class , SchemaConstants.QNAME_TYPE_INT, ser3);
    // ___________ complex type part ___________ //
    // top level type   icon
    QName type4 = new QName("http://java.sun.com/xml/ns/j2ee", "iconType");
    IconType_LiteralSerializer ser4 = new IconType_LiteralSerializer(type4, "");
    registerSerializer(tm, (iconTypeClass==null ? (iconTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.IconType")) : iconTypeClass), type4, ser4);
    // end of iconType
    // top level type   param-value
    QName type5 = new QName("http://java.sun.com/xml/ns/j2ee", "param-valueType");
    ParamValueType_LiteralSerializer ser5 = new ParamValueType_LiteralSerializer(type5, "");
    registerSerializer(tm, (paramValueTypeClass==null ? (paramValueTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.ParamValueType")) : paramValueTypeClass), type5, ser5);
    // end of param-valueType
    // top level type   port-component_handler
    QName type6 = new QName("http://java.sun.com/xml/ns/j2ee", "port-component_handlerType");
    PortComponent_handlerType_LiteralSerializer ser6 = new PortComponent_handlerType_LiteralSerializer(type6, "");
    // The schema local name keeps its underscore (port-component_handlerType), but the Java class
    // it maps to, PortComponentHandlerType, does not.
    registerSerializer(tm, (portComponentHandlerTypeClass==null ? (portComponentHandlerTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.PortComponentHandlerType")) : portComponentHandlerTypeClass), type6, ser6);
    // end of port-component_handlerType
    // top level type   webservices
    QName type7 = new QName("http://java.sun.com/xml/ns/j2ee", "webservicesType");
    WebservicesType_LiteralSerializer ser7 = new WebservicesType_LiteralSerializer(type7, "");
    registerSerializer(tm, (webservicesTypeClass==null ? (webservicesTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.WebservicesType")) : webservicesTypeClass), type7, ser7);
    // end of webservicesType
    // top level type   webservicesWrapper
    QName type8 = new QName("http://java.sun.com/xml/ns/j2ee", "webservicesWrapperType");
    WebservicesWrapperType_LiteralSerializer ser8 = new WebservicesWrapperType_LiteralSerializer(type8, "");
    registerSerializer(tm, (webservicesWrapperTypeClass==null ? (webservicesWrapperTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.WebservicesWrapperType")) : webservicesWrapperTypeClass), type8, ser8);
    // end of webservicesWrapperType
    // top level type   service-impl-bean
    QName type9 = new QName("http://java.sun.com/xml/ns/j2ee", "service-impl-beanType");
    ServiceImplBeanType_LiteralSerializer ser9 = new ServiceImplBeanType_LiteralSerializer(type9, "");
    registerSerializer(tm, (serviceImplBeanTypeClass==null ? (serviceImplBeanTypeClass=classForName("oracle.j2ee.ws.processor.model.deployment.descriptor.ServiceImplBeanType")) : serviceImplBeanTypeClass), type9, ser9);
    // end of service-impl-beanType
    // ___________ builtin type part ___________ //
    // builtin type   String    
    LiteralSimpleTypeSerializer ser10 =
    new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_STRING, "",
                                                  XSDStringEncoder.getInstance());
    registerSerializer(tm, (stringClass==null ? (stringClass=classForName("java.lang.String")) : stringClass) , SchemaConstants.QNAME_TYPE_STRING, ser10);
    // ___________ builtin type part ___________ //
    // builtin type   float    
    LiteralSimpleTypeSerializer ser11 =
    new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_FLOAT, "",
                                                  XSDFloatEncoder.getInstance());
    registerSerializer(tm, float.class , SchemaConstants.QNAME_TYPE_FLOAT, ser11);
    return registry;
  }
  /**
   * The cast requires ser to implement Deserializer as well. Passing a serializer that does not
   * would throw ClassCastException during registration.
   */
  private static void registerSerializer(TypeMapping tm, Class clas, QName elem, Serializer ser){
    // the literal serializers also act as their own deserializers
    tm.register(clas, elem, new SingletonSerializerFactory(ser), new SingletonDeserializerFactory((Deserializer)ser));
  }

  /**
   * Caches for the Class objects. Each stays null until getRegistry first fills it through
   * classForName. int and float have no field because they use class literals.
   */
  static Class qNameClass;
  static Class portComponentTypeClass;
  static Class webserviceDescriptionTypeClass;
  static Class iconTypeClass;
  static Class paramValueTypeClass;
  static Class portComponentHandlerTypeClass;
  static Class webservicesTypeClass;
  static Class webservicesWrapperTypeClass;
  static Class serviceImplBeanTypeClass;
  static Class stringClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, which lets it
   * be called inside the ternary expressions above. Only the message is carried over, not the
   * exception as its cause.
   */
  static Class classForName(String className) {
    try {
	    return Class.forName(className);
    } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
