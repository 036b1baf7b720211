/*
 * Holds one shared table that maps XML Schema built-in type names, qualified with the schema
 * namespace, to Java type names. The table is filled once when the class loads. Instances have no
 * state of their own, and each lookup reads the shared map.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * The Java types that the built-in XML schema types bind to by default (JAXB 2.0 rules).
 */
public class BuiltInSchemaBindings {
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    /**
     * Written only by the static block below and only read afterwards.
     */
    private static final Map BINDINGS = new HashMap();
    static {
        // Each row pairs a schema local name with a Java type name. The unsigned types widen to
        // the next larger Java type so their range fits: unsignedShort goes up to 65535, which
        // exceeds short, so it maps to int, and unsignedLong needs BigInteger.
        String[][] bindings = {
            { "string", "java.lang.String" }, { "normalizedString", "java.lang.String" },
            { "token", "java.lang.String" }, { "language", "java.lang.String" }, { "Name", "java.lang.String" },
            { "NCName", "java.lang.String" }, { "NMTOKEN", "java.lang.String" }, { "ID", "java.lang.String" },
            { "IDREF", "java.lang.String" }, { "ENTITY", "java.lang.String" }, { "anyURI", "java.lang.String" },
            { "NMTOKENS", "java.util.List" }, { "IDREFS", "java.util.List" }, { "ENTITIES", "java.util.List" },
            { "boolean", "boolean" }, { "byte", "byte" }, { "short", "short" }, { "int", "int" },
            { "long", "long" }, { "float", "float" }, { "double", "double" },
            { "unsignedByte", "short" }, { "unsignedShort", "int" }, { "unsignedInt", "long" },
            { "unsignedLong", "java.math.BigInteger" }, { "integer", "java.math.BigInteger" },
            { "positiveInteger", "java.math.BigInteger" }, { "negativeInteger", "java.math.BigInteger" },
            { "nonPositiveInteger", "java.math.BigInteger" }, { "nonNegativeInteger", "java.math.BigInteger" },
            { "decimal", "java.math.BigDecimal" }, { "QName", "javax.xml.namespace.QName" },
            { "NOTATION", "javax.xml.namespace.QName" },
            { "dateTime", "javax.xml.datatype.XMLGregorianCalendar" },
            { "date", "javax.xml.datatype.XMLGregorianCalendar" },
            { "time", "javax.xml.datatype.XMLGregorianCalendar" },
            { "gYear", "javax.xml.datatype.XMLGregorianCalendar" },
            { "gYearMonth", "javax.xml.datatype.XMLGregorianCalendar" },
            { "gMonth", "javax.xml.datatype.XMLGregorianCalendar" },
            { "gMonthDay", "javax.xml.datatype.XMLGregorianCalendar" },
            { "gDay", "javax.xml.datatype.XMLGregorianCalendar" },
            { "duration", "javax.xml.datatype.Duration" }, { "base64Binary", "byte[]" }, { "hexBinary", "byte[]" },
            { "anySimpleType", "java.lang.Object" }, { "anyType", "java.lang.Object" } };
        for (int i = 0; i < bindings.length; i++) {
            // The key is a QName in the schema namespace, so lookups must use that namespace.
            // QName equality compares the namespace URI and local part but not the prefix, so
            // xsd:int and xs:int both find int.
            BINDINGS.put(new QName(XSD, bindings[i][0]), bindings[i][1]);
        }
    }

    public BuiltInSchemaBindings() {
    }

    /**
     * @return the Java type name a built-in schema type binds to, or <code>null</code> if the name
     *         is no built-in schema type
     */
    public String javaBuiltInTypeName(QName schemaType) {
        // A name in another namespace, a name not in the table, or null finds no entry and yields
        // null.
        return (String)BINDINGS.get(schemaType);
    }
}
