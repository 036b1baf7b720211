/*
 * Builds the type mapping registry that JavaMapping_Impl passes to BasicService, binding the
 * mapping classes of this package and three simple types to XML schema QNames. getRegistry starts
 * from BasicService's standard registry, takes the mapping stored under the empty encoding-style
 * key, and registers one serializer per type, each under a QName in the j2ee namespace or a
 * SchemaConstants QName. registerSerializer wraps each serializer in singleton factories, so a
 * single object both writes and reads its type. The Java classes are loaded by name through
 * loadClass and cached in static fields, so each is looked up once and reused by later getRegistry
 * calls.
 */
package oracle.j2ee.ws.processor.model.deployment.mapping;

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
import oracle.j2ee.ws.common.encoding.simpletype.XSDIntEncoder;
import oracle.j2ee.ws.common.encoding.simpletype.XSDQNameEncoder;
import oracle.j2ee.ws.common.encoding.simpletype.XSDStringEncoder;
import oracle.j2ee.ws.common.wsdl.document.schema.SchemaConstants;

public class JavaMapping_SerializerRegistry implements SerializerConstants {
    
    /**
     * Each call returns a new registry holding new serializer instances; only the cached Class
     * objects are shared between calls. Eighteen types are registered: fifteen classes of this
     * package, plus primitive int, QName and String.
     */
    public TypeMappingRegistry getRegistry() {
        TypeMappingRegistry registry = BasicService.createStandardTypeMappingRegistry();
        registry.getTypeMapping("http://schemas.xmlsoap.org/soap/encoding/");
        // Every registration below goes into this one mapping, the one the registry returns for
        // the empty encoding-style key.
        TypeMapping mapping = 
            registry.getTypeMapping("");
        // Each complex type follows the same three steps: build its QName, build its literal
        // serializer with that QName, then register the serializer and QName against the Java
        // class.
        QName qname_PackageMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "package-mappingType");
        // The serializer is constructed with the same QName object that it is registered under a
        // few lines below.
        PackageMappingType_LiteralSerializer PackageMappingType__Ser = 
            new PackageMappingType_LiteralSerializer(qname_PackageMappingType, "");
        // The Java class comes from its static cache and is loaded by name only while the cache is
        // still null; a class that cannot be found aborts the whole method with
        // NoClassDefFoundError, so no registry is returned.
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$PackageMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$PackageMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.PackageMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$PackageMappingType), 
            qname_PackageMappingType, 
            PackageMappingType__Ser);
        // service-interface-mappingType is bound to ServiceInterfaceMappingType, using the same
        // build-and-register steps as the package mapping above.
        QName qname_ServiceInterfaceMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "service-interface-mappingType");
        ServiceInterfaceMappingType_LiteralSerializer ServiceInterfaceMappingType__Ser = 
            new ServiceInterfaceMappingType_LiteralSerializer(qname_ServiceInterfaceMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceInterfaceMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceInterfaceMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.ServiceInterfaceMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceInterfaceMappingType), 
            qname_ServiceInterfaceMappingType, 
            ServiceInterfaceMappingType__Ser);
        // port-mappingType is bound to PortMappingType, with its Class cached in the matching
        // static field at the end of the class.
        QName qname_PortMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "port-mappingType");
        PortMappingType_LiteralSerializer PortMappingType__Ser = 
            new PortMappingType_LiteralSerializer(qname_PortMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$PortMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$PortMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.PortMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$PortMappingType), 
            qname_PortMappingType, 
            PortMappingType__Ser);
        // variable-mappingType is bound to VariableMappingType.
        QName qname_VariableMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "variable-mappingType");
        VariableMappingType_LiteralSerializer VariableMappingType__Ser = 
            new VariableMappingType_LiteralSerializer(qname_VariableMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$VariableMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$VariableMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.VariableMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$VariableMappingType), 
            qname_VariableMappingType, 
            VariableMappingType__Ser);
        // mappingWrapperType is bound to MappingWrapperType; unlike most of the other QNames, its
        // local name has no hyphen.
        QName qname_MappingWrapperType = new QName("http://java.sun.com/xml/ns/j2ee", "mappingWrapperType");
        MappingWrapperType_LiteralSerializer MappingWrapperType__Ser = 
            new MappingWrapperType_LiteralSerializer(qname_MappingWrapperType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$MappingWrapperType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$MappingWrapperType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.MappingWrapperType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$MappingWrapperType), 
            qname_MappingWrapperType, 
            MappingWrapperType__Ser);
        // Simple types use the shared LiteralSimpleTypeSerializer with an encoder singleton in
        // place of a type-specific serializer class; this one handles xsd int through
        // XSDIntEncoder.
        LiteralSimpleTypeSerializer int_Ser = 
            new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_INT, "", 
                XSDIntEncoder.getInstance());
        // Registered under the primitive int class, so this entry covers Integer.TYPE and not
        // java.lang.Integer; no cache field is used because Integer.TYPE is a constant.
        registerSerializer(mapping, 
            Integer.TYPE, 
            SchemaConstants.QNAME_TYPE_INT, 
            int_Ser);
        // emptyType is bound to EmptyType.
        QName qname_EmptyType = new QName("http://java.sun.com/xml/ns/j2ee", "emptyType");
        EmptyType_LiteralSerializer EmptyType__Ser = 
            new EmptyType_LiteralSerializer(qname_EmptyType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$EmptyType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$EmptyType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.EmptyType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$EmptyType), 
            qname_EmptyType, 
            EmptyType__Ser);
        // java-xml-type-mappingType is bound to JavaXmlTypeMappingType, whose instances
        // JavaWsdlMappingType holds in its javaXmlTypeMapping list.
        QName qname_JavaXmlTypeMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "java-xml-type-mappingType");
        JavaXmlTypeMappingType_LiteralSerializer JavaXmlTypeMappingType__Ser = 
            new JavaXmlTypeMappingType_LiteralSerializer(qname_JavaXmlTypeMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaXmlTypeMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaXmlTypeMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.JavaXmlTypeMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaXmlTypeMappingType), 
            qname_JavaXmlTypeMappingType, 
            JavaXmlTypeMappingType__Ser);
        // QName values are encoded and decoded by XSDQNameEncoder under
        // SchemaConstants.QNAME_TYPE_QNAME.
        LiteralSimpleTypeSerializer qname_Ser = 
            new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_QNAME, "", 
                XSDQNameEncoder.getInstance());
        // javax.xml.namespace.QName is loaded by name and cached just like this package's own
        // classes.
        registerSerializer(mapping, 
            (class$javax$xml$namespace$QName == null ? 
            (class$javax$xml$namespace$QName = loadClass( "javax.xml.namespace.QName")) : 
            class$javax$xml$namespace$QName), 
            SchemaConstants.QNAME_TYPE_QNAME, 
            qname_Ser);
        // exception-mappingType is bound to ExceptionMappingType, the element type that
        // JavaWsdlMappingType.getExceptionMapping(int) casts to.
        QName qname_ExceptionMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "exception-mappingType");
        ExceptionMappingType_LiteralSerializer ExceptionMappingType__Ser = 
            new ExceptionMappingType_LiteralSerializer(qname_ExceptionMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ExceptionMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ExceptionMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.ExceptionMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$ExceptionMappingType), 
            qname_ExceptionMappingType, 
            ExceptionMappingType__Ser);
        // java-wsdl-mappingType is bound to JavaWsdlMappingType, whose index getters cast list
        // elements to PackageMappingType, JavaXmlTypeMappingType, ExceptionMappingType and
        // ServiceEndpointInterfaceMappingType, all of which are also registered in this same
        // mapping.
        QName qname_JavaWsdlMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "java-wsdl-mappingType");
        JavaWsdlMappingType_LiteralSerializer JavaWsdlMappingType__Ser = 
            new JavaWsdlMappingType_LiteralSerializer(qname_JavaWsdlMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaWsdlMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaWsdlMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.JavaWsdlMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaWsdlMappingType), 
            qname_JavaWsdlMappingType, 
            JavaWsdlMappingType__Ser);
        // constructor-parameter-orderType is bound to ConstructorParameterOrderType.
        QName qname_ConstructorParameterOrderType = new QName("http://java.sun.com/xml/ns/j2ee", "constructor-parameter-orderType");
        ConstructorParameterOrderType_LiteralSerializer ConstructorParameterOrderType__Ser = 
            new ConstructorParameterOrderType_LiteralSerializer(qname_ConstructorParameterOrderType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ConstructorParameterOrderType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ConstructorParameterOrderType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.ConstructorParameterOrderType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$ConstructorParameterOrderType), 
            qname_ConstructorParameterOrderType, 
            ConstructorParameterOrderType__Ser);
        // wsdl-return-value-mappingType is bound to WsdlReturnValueMappingType.
        QName qname_WsdlReturnValueMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "wsdl-return-value-mappingType");
        WsdlReturnValueMappingType_LiteralSerializer WsdlReturnValueMappingType__Ser = 
            new WsdlReturnValueMappingType_LiteralSerializer(qname_WsdlReturnValueMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlReturnValueMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlReturnValueMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.WsdlReturnValueMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlReturnValueMappingType), 
            qname_WsdlReturnValueMappingType, 
            WsdlReturnValueMappingType__Ser);
        // service-endpoint-method-mappingType is bound to ServiceEndpointMethodMappingType.
        QName qname_ServiceEndpointMethodMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "service-endpoint-method-mappingType");
        ServiceEndpointMethodMappingType_LiteralSerializer ServiceEndpointMethodMappingType__Ser = 
            new ServiceEndpointMethodMappingType_LiteralSerializer(qname_ServiceEndpointMethodMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointMethodMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointMethodMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.ServiceEndpointMethodMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointMethodMappingType), 
            qname_ServiceEndpointMethodMappingType, 
            ServiceEndpointMethodMappingType__Ser);
        // Strings use XSDStringEncoder under SchemaConstants.QNAME_TYPE_STRING, the third and last
        // of the simple types registered here.
        LiteralSimpleTypeSerializer string_Ser = 
            new LiteralSimpleTypeSerializer(SchemaConstants.QNAME_TYPE_STRING, "", 
                XSDStringEncoder.getInstance());
        // java.lang.String is loaded by name and cached in class$java$lang$String, like the other
        // non-primitive classes.
        registerSerializer(mapping, 
            (class$java$lang$String == null ? 
            (class$java$lang$String = loadClass( "java.lang.String")) : 
            class$java$lang$String), 
            SchemaConstants.QNAME_TYPE_STRING, 
            string_Ser);
        // wsdl-message-mappingType is bound to WsdlMessageMappingType.
        QName qname_WsdlMessageMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "wsdl-message-mappingType");
        WsdlMessageMappingType_LiteralSerializer WsdlMessageMappingType__Ser = 
            new WsdlMessageMappingType_LiteralSerializer(qname_WsdlMessageMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlMessageMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlMessageMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.WsdlMessageMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlMessageMappingType), 
            qname_WsdlMessageMappingType, 
            WsdlMessageMappingType__Ser);
        // service-endpoint-interface-mappingType is bound to ServiceEndpointInterfaceMappingType,
        // the element type of JavaWsdlMappingType's serviceEndpointInterfaceMapping list.
        QName qname_ServiceEndpointInterfaceMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "service-endpoint-interface-mappingType");
        ServiceEndpointInterfaceMappingType_LiteralSerializer ServiceEndpointInterfaceMappingType__Ser = 
            new ServiceEndpointInterfaceMappingType_LiteralSerializer(qname_ServiceEndpointInterfaceMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointInterfaceMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointInterfaceMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.ServiceEndpointInterfaceMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointInterfaceMappingType), 
            qname_ServiceEndpointInterfaceMappingType, 
            ServiceEndpointInterfaceMappingType__Ser);
        // method-param-parts-mappingType is bound to MethodParamPartsMappingType, the last of the
        // eighteen registrations.
        QName qname_MethodParamPartsMappingType = new QName("http://java.sun.com/xml/ns/j2ee", "method-param-parts-mappingType");
        MethodParamPartsMappingType_LiteralSerializer MethodParamPartsMappingType__Ser = 
            new MethodParamPartsMappingType_LiteralSerializer(qname_MethodParamPartsMappingType, "");
        registerSerializer(mapping, 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$MethodParamPartsMappingType == null ? 
            (class$oracle$j2ee$ws$processor$model$deployment$mapping$MethodParamPartsMappingType = loadClass( "oracle.j2ee.ws.processor.model.deployment.mapping.MethodParamPartsMappingType")) : 
            class$oracle$j2ee$ws$processor$model$deployment$mapping$MethodParamPartsMappingType), 
            qname_MethodParamPartsMappingType, 
            MethodParamPartsMappingType__Ser);
        return registry;
    }
    /**
     * Registers one serializer for both directions: the serializer factory and the deserializer
     * factory each wrap that same object, which is cast to Deserializer, so a serializer class
     * that does not also implement Deserializer fails here with ClassCastException.
     */
    private static void registerSerializer(TypeMapping mapping, Class javaType, QName xmlType, Serializer ser) {
        mapping.register(javaType, 
            xmlType, 
            new SingletonSerializerFactory(ser), 
            new SingletonDeserializerFactory((Deserializer)ser)
        );
    }
    /**
     * Uses Class.forName, which resolves the name through this class's own class loader, and
     * converts ClassNotFoundException into an Error so getRegistry declares no checked exceptions.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Static Class caches, one for each registered non-primitive type; each stays null until
     * getRegistry first needs it and is then reused by every later call on any instance.
     */
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$PackageMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceInterfaceMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$PortMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$VariableMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$MappingWrapperType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$EmptyType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaXmlTypeMappingType;
    /**
     * Cache for javax.xml.namespace.QName, filled through loadClass in the same way as the
     * package's own types.
     */
    static Class class$javax$xml$namespace$QName;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$ExceptionMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$JavaWsdlMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$ConstructorParameterOrderType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlReturnValueMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointMethodMappingType;
    /**
     * Cache for java.lang.String, filled on the first getRegistry call.
     */
    static Class class$java$lang$String;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$WsdlMessageMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$ServiceEndpointInterfaceMappingType;
    static Class class$oracle$j2ee$ws$processor$model$deployment$mapping$MethodParamPartsMappingType;
}
