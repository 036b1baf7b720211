package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import javax.wsdl.Binding;
import javax.wsdl.BindingOperation;
import javax.wsdl.Part;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap.SOAPOperation;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaFindException;
import oracle.j2ee.ws.common.processor.modeler.ModelerException;
import oracle.j2ee.ws.common.processor.modeler.wsdl.BuiltInSchemaBindings;

/**
 * Helper class for JAXRPC->JAXWS model building.
 */
public class ModelUtils {

    /** Built-in XML Schema-->Java primitive datatype bindings. */
    public static BuiltInSchemaBindings schemaBindings = new BuiltInSchemaBindings();

    /** Primitive Java datatype --> Java wrapper class name mapping. */
    private static final Hashtable<String, String> PRIMITIVE_WRAPPER = new Hashtable<String, String>();
    static {
        // Keys are Java primitive type names as they appear in parameter types; a name not listed
        // here is used unchanged by createHolderDecl.
        PRIMITIVE_WRAPPER.put("char", "Character");
        PRIMITIVE_WRAPPER.put("short", "Short");
        PRIMITIVE_WRAPPER.put("int", "Integer");
        PRIMITIVE_WRAPPER.put("long", "Long");
        PRIMITIVE_WRAPPER.put("float", "Float");
        PRIMITIVE_WRAPPER.put("double", "Double");
        PRIMITIVE_WRAPPER.put("byte", "Byte");
        PRIMITIVE_WRAPPER.put("boolean", "Boolean");
    }

    /**
     * Only the first SOAPBinding extension element is consulted; returns null when the binding has
     * none or its style is neither document nor rpc.
     */
    public static OperationMapping.BindingStyle getBindingStyle(javax.wsdl.Binding binding) {
        for (Object o : binding.getExtensibilityElements()) {
            if (o instanceof SOAPBinding) {
                SOAPBinding sb = (SOAPBinding) o;
                String style = sb.getStyle();
                return getBindingStyle(style);
            }
        }
        return null;
    }

    /**
     * Comparison ignores case, so "RPC" and "Document" are accepted; a null or unrecognised style
     * yields null rather than a default.
     */
    private static OperationMapping.BindingStyle getBindingStyle(String style) {
        if (style != null && style.equalsIgnoreCase("document")) {
            return OperationMapping.BindingStyle.DOCUMENT;
        }
        if (style != null && style.equalsIgnoreCase("rpc")) {
            return OperationMapping.BindingStyle.RPC;
        }
        return null;
    }

    /**
     * Operation-level style from the first SOAPOperation element; null when absent, so callers can
     * fall back to the binding-level style.
     */
    public static OperationMapping.BindingStyle getBindingStyle(BindingOperation bo) {
        for (Object o : bo.getExtensibilityElements()) {
            if (o instanceof SOAPOperation) {
                SOAPOperation so = (SOAPOperation) o;
                String style = so.getStyle();
                return getBindingStyle(style);
            }
        }
        return null;
    }

    /**
     * Gets the java class name corresponding to part's type (or element).
     *
     * @param part a WSDL message part
     * @param databindingContext the JavaDatabindingContext
     * @return the Java type, if null then type information is
     * unavailable
     */
    public static String getPartJavaType(Part part, JavaDatabindingContext databindingContext) {

        // The type attribute wins when both type and element are set on the part.
        boolean isType = part.getTypeName() != null;
        QName lookup = isType ? part.getTypeName() : part.getElementName();
        if (lookup == null) {
            throw new ModelerException("The part " + part.getName() + " does not have a type or element attribute");
        }

        String javaType = null;
        try {
            // A SchemaFindException is not fatal yet: the name is retried against the built-in
            // schema type bindings below.
            javaType = isType ? databindingContext.getJavaTypeForSchemaType(lookup) : databindingContext.getJavaTypeForSchemaElement(lookup);
        }
        catch(SchemaFindException e) {
            // type may be built in
            javaType = schemaBindings.javaBuiltInTypeName(lookup);
            // Only when neither the databinding context nor the built-in bindings know the name is
            // the original lookup failure reported.
            if (javaType == null) {
                throw new ModelerException(e.getMessage());
            }
        }
        return javaType;
    }

    /**
     * Precondition: name is non-null and non-empty, otherwise indexing chars[0] throws. Example:
     * "order" becomes "Order".
     */
    public static String capitalizeFirstChar(String name) {
        char[] chars = name.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    /**
     * An already wrapped type is returned as is, so calling this twice does not nest holders.
     */
    public static String createHolderDecl(String paramType) {
        if (paramType.startsWith("javax.xml.ws.Holder<")) {
            return paramType;
        }

        // Primitives are boxed because generics cannot take them. Example: "int" gives
        // "javax.xml.ws.Holder<Integer>", "com.x.Foo" gives "javax.xml.ws.Holder<com.x.Foo>".
        String type = PRIMITIVE_WRAPPER.containsKey(paramType) ? PRIMITIVE_WRAPPER.get(paramType) : paramType;

        return "javax.xml.ws.Holder<"+ type+ ">";
    }

    /**
     * Matches any type where "Holder" is directly followed by '<', e.g.
     * "javax.xml.ws.Holder<Integer>"; "Holder" at the very end or a raw "Holder" type returns
     * false.
     */
    public static boolean isHolderType(String paramType) {
        int pos = paramType.indexOf("Holder");
        // The length check keeps charAt within bounds when "Holder" ends the string.
        if (pos != -1 && pos + "Holder".length() < paramType.length()
                && paramType.charAt(pos + "Holder".length()) == '<') {
            return true;
        }
        return false;
    }

    /**
     * searches through annotations for a match
     *
     * @param type the annotation type
     * @param annotations the set of annotations
     * @return null if no match, the AnnotationModel otherwise
     */
    public static AnnotationModel findAnnotation(String type, Set<AnnotationModel> annotations) {
        // Returns the first match in the set's iteration order; with duplicates of one type, which
        // one is returned is not fixed.
        for (AnnotationModel am : annotations) {
            if (am.getAnnotationType().equals(type)) {
                return am;
            }
        }
        return null;
    }

    /**
     * Finds the BindingOperation for the particular binding parameters. Differs
     * from invoking Binding.getBindingOperation(String,String,String) in that
     * if there exists a single operation of the given name then it is
     * returned regardless of the input and output names; otherwise the
     * lookup is delegated to Binding.getBindingOperation.
     *
     * @param binding the Binding
     * @param name the operation name
     * @param inputName the input name
     * @param outputName the output name
     * @return the matching BindingOperation
     */
    public static BindingOperation findBindingOperation(Binding binding, String name, String inputName, String outputName) {
        List<BindingOperation> all = binding.getBindingOperations();

        // check if there is a single binding operation of the specified name
        List<BindingOperation> sameName = new ArrayList<BindingOperation>();
        for (BindingOperation bp : all) {
            if (bp.getName().equals(name)) {
                sameName.add(bp);
            }
        }
        // When zero or several operations share the name, input and output names are needed to
        // disambiguate, so the lookup goes to the binding.
        if (sameName.size() == 1) {
            return sameName.get(0);
        }
        return binding.getBindingOperation(name, inputName, outputName);
    }
}
