/*
 * Static helpers used while generating JAX-WS Java sources and descriptor files: string utilities
 * split class names, build accessor and file names and wrap or unwrap text, while other helpers
 * work on a parsed SourceFile. Annotation building is recursive: annotateSourceElement creates an
 * annotation, populateAnnotationProperties turns each AnnotationModel member into an argument
 * expression, and nested models recurse through the same pair. Creating an annotation adds its
 * qualified name to the file's import-name set, which isImported later consults. The two write
 * methods build a fresh DOM document, serialize it indented through an identity Transformer into a
 * writer from WSFileSystem, then flush and close it.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.j2ee.ws.tools.wsa.XMLUtil;
import oracle.j2ee.ws.client.mgmt.runtime.ClientInterceptorConfig;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class GeneratorUtils {

    public static String formatComments(String javaDocs)
    {
        if (javaDocs == null || javaDocs.trim().equals(""))
            return null;
        String comments = javaDocs;
        if (!comments.startsWith("/*")) {
            comments = "/*" + comments;
        }
        if (!comments.endsWith("*/")) {
            comments += "*/";
        }

        return comments;
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.C" gives "C"; a name with no dot is returned
     * as is.
     */
    public static String getSimplifiedName(String className) {
        int offset = className.lastIndexOf('.');
        if (offset != -1) {
            String name = className.substring(offset + 1);
            return name;
        }
        return className;
    }

    /**
     * Everything before the last dot, e.g. "a.b.C" gives "a.b"; with no dot the result is the
     * empty string, unlike parsePackageName below.
     */
    public static String getPackageName(String className) {
        int offset = className.lastIndexOf('.');
        if (offset != -1) {
            return className.substring(0, offset);
        }
        return "";
    }

    /**
     * Adds the qualified name to the set from getSourceImportNames, then creates the annotation
     * under its simple name; with no dot, lastIndexOf gives -1, so the substring starts at 0 and
     * the whole name is used.
     */
    public static SourceAnnotation createFormattedAnnotation(SourceFile file, String fullClassName) {
        Set set = file.getSourceImportNames();
        set.add(fullClassName);
        String simplifiedAnnoType = fullClassName.substring(fullClassName.lastIndexOf('.') + 1);
        return file.getFactory().createAnnotation(simplifiedAnnoType);
    }
    
    /**
     * Members are filled in before addSelf attaches the annotation to the element.
     */
    public static void annotateSourceElement(SourceFile file, SourceElement element, AnnotationModel mapping) {
        
        SourceAnnotation sann = createFormattedAnnotation(file, mapping.getAnnotationType());
        populateAnnotationProperties(file, mapping, sann);
        sann.addSelf(element);
    }
    
    /**
     * Each member becomes one argument expression, chosen by the runtime type of its value; a
     * value that is neither an AnnotationModel, an AnnotationModel array nor a String array must
     * be a String, or the cast below fails.
     */
    public static void populateAnnotationProperties(SourceFile file, AnnotationModel mapping, SourceAnnotation sann) {
        Set<String> propertyNames = mapping.getMemberNames();
        if(!propertyNames.isEmpty()) {
            for(String propName : propertyNames) {
                Object value = mapping.getMemberValue(propName);
                // A single nested annotation recurses and is appended to the argument list
                // positionally, with no "name=" part.
                if(value instanceof AnnotationModel) {
                    SourceListExpression slist = sann.getArgumentList();
                    AnnotationModel amapping = (AnnotationModel) value;
                    SourceAnnotation childAnnotation = createFormattedAnnotation(file, amapping.getAnnotationType());
                    populateAnnotationProperties(file, amapping, childAnnotation);
                    SourceAnnotationExpression sexp = file.getFactory().createAnnotationExpression(childAnnotation);
                    sexp.addSelf(slist);
                } else if(value instanceof AnnotationModel[]) {
                    AnnotationModel[] valueArray = (AnnotationModel[]) value;
                    SourceExpression[] sexpArray = new SourceExpression[valueArray.length];
                    for(int i = 0;i < valueArray.length;i++) {
                        AnnotationModel aValueArray = valueArray[i];
                        SourceAnnotation childAnnotation = createFormattedAnnotation(file, aValueArray.getAnnotationType());
                        populateAnnotationProperties(file, aValueArray, childAnnotation);
                        sexpArray[i] = file.getFactory().createAnnotationExpression(childAnnotation);
                    }
                    SourceListExpression sexp = file.getFactory().createArrayConstant(sexpArray);
                    SourceExpression nameExpression = file.getFactory().createExpression(propName);
                    file.getFactory().createAssignment(
                         6, 
                         nameExpression, 
                         sexp
                    ).addSelf(sann.getArgumentList());
                } else if(value instanceof String[]) {
                    // Each element is parsed as raw expression text, so string literals must
                    // already carry their quotes.
                    String[] valueArray = (String[]) value;
                    SourceExpression[] sexpArray = new SourceExpression[valueArray.length];
                    for(int i = 0;i < valueArray.length;i++) {
                        String aValueArray = valueArray[i];
                        sexpArray[i] = file.getFactory().createExpressionFromText(aValueArray);
                    }
                    SourceListExpression sexp = file.getFactory().createArrayConstant(sexpArray);
                    // The "value" member is written bare, as in @A({...}); any other member gets a
                    // name assignment.
                    if("value".equals(propName)) {
                        SourceListExpression sl = sann.getArgumentList();
                        sexp.addSelf(sl);
                    } else {
                        SourceExpression nameExpression = file.getFactory().createExpression(propName);
                        file.getFactory().createAssignment(
                             6, 
                             nameExpression, 
                             sexp
                        ).addSelf(sann.getArgumentList());
                    }
                } else {
                  String strValue = (String) value;
                  // An enum-style constant under the annotation's own type is shortened: for type
                  // "p.A" and value "p.A.E.X", "p.A.E" is registered as an import and the
                  // expression becomes "name=E.X".
                  if(strValue.startsWith(mapping.getAnnotationType())) {
                    String fullClassName = strValue.substring(0, strValue.lastIndexOf('.')); 
                    GeneratorUtils.createFormattedAnnotation(file, fullClassName);
                    // The index points just past the type name and its following dot: the type
                    // starts at 0 and is 3 long in the example, so the substring begins at 4.
                    int simplifiedNameIndex = strValue.indexOf(mapping.getAnnotationType()) + mapping.getAnnotationType().length() + 1;
                    strValue = strValue.substring(simplifiedNameIndex);
                  }
                  // The value is inserted as source text, so it must already be a valid Java
                  // expression.
                  String expr = propName + "=" + strValue;
                  SourceExpression se = file.getFactory().createExpressionFromText(expr); 
                  SourceListExpression sl = sann.getArgumentList();
                  se.addSelf(sl);
                }
            }
        }
    }

    /**
     * Unlike getPackageName, a name with no dot is returned whole, not as an empty string.
     */
    public static String parsePackageName(String exceptionName) {
        int index = exceptionName.lastIndexOf('.');
        if (index == -1) {
            // called if a SEI with no package is used
            return exceptionName;
        } else {
            return exceptionName.substring(0, index);
        }
    }

    /**
     * The variable is created without an initializer.
     */
    public static SourceLocalVariable createLocalVariable(String type, String variableName, SourceFactory sfac) {
        SourceTypeReference typeReference = sfac.createType(type);
        SourceLocalVariable localVariable = sfac.createLocalVariable(typeReference, variableName);
        return localVariable;
    }

    /**
     * Prefixes "get" or "set" to the capitalized field name, e.g. "port" with GETTER gives
     * "getPort".
     */
    static public String createGetterOrSetterName(String fieldName, BEANMETHOD beanMethod) {
        String methodName = null;
        switch (beanMethod) {
        case GETTER:
          methodName = "get";
          break;
        case SETTER:
          methodName = "set";
          break;
        default:
          methodName = "get";
        }
        String accessorPart = capitalize(fieldName);
        methodName += accessorPart;
        return methodName;
    }

    /**
     * The element is adopted rather than copied, so it is moved out of its original document into
     * the new one.
     */
    static public void writeHandlerChainFile(String fileName, WSFileSystem fileSystem,
      Element handlerChainsElement) throws SAXException, IOException, ParserConfigurationException,
      TransformerException
    {
        Writer writer = fileSystem.openNewFile(fileName);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node nn = document.adoptNode(handlerChainsElement);
        document.appendChild(nn);
        DOMSource domSource = new DOMSource(document);
        StreamResult streamResult = new StreamResult(writer);
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer serializer = tf.newTransformer();
        // Indentation only affects layout; the identity transformer writes the DOM as is.
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        serializer.transform(domSource, streamResult);
        // Flushing and closing here ends the file; the writer from openNewFile is not reused.
        writer.flush();
        writer.close();
    }

    /**
     * Extracts the management config for one service and writes it as its own document; when
     * findWsmgmtServiceConfig finds nothing, no file is opened or written.
     */
    static public void writeClientPdd
    (
      String fileName, QName serviceName, WSFileSystem fileSystem, Element config
    ) throws IOException, ParserConfigurationException, TransformerException
    {
        Element serviceConfig = ClientInterceptorConfig.
            findWsmgmtServiceConfig(config, serviceName);
        if(serviceConfig != null)
        {
            Document document = 
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
              // outside a port-info element, the parent of the service config is kept as the root element
            if ("port-info".equals(XMLUtil.getSimpleName(config))) {
                // importNode copies the subtree, so the caller's config element is left intact,
                // unlike the adopt in writeHandlerChainFile.
                Node importedNode = document.importNode(serviceConfig, true);
                document.appendChild(importedNode);
            } else {
                // A shallow import copies only the parent element and its attributes, so the
                // service config becomes its sole child.
                Node root = document.importNode(
                    serviceConfig.getParentNode(), false);
                root.appendChild(document.importNode(serviceConfig, true));
                document.appendChild(root);
            }
            Writer writer = fileSystem.openNewFile(fileName);
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer serializer = tf.newTransformer();
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            serializer.transform(domSource, streamResult);
            writer.flush();
            writer.close();
        }
    }
    
    /**
     * fieldName must be non-empty because the first character is read unguarded; "port" gives
     * "Port".
     */
    public static String capitalize(String fieldName) {
        char[] chars = fieldName.toCharArray();
        chars[0] = Character.toUpperCase(chars[0]);
        return new String(chars);
    }

    /**
     * Null or empty input comes back unchanged; "Foo" gives "foo".
     */
    public static String lowerFirstChar(String varType) {
        if (varType == null || varType.length() == 0)
            return varType;
        return varType.substring(0, 1).toLowerCase() + varType.substring(1);
    }

    /**
     * Selects the accessor prefix used by createGetterOrSetterName.
     */
    public static enum BEANMETHOD {

        GETTER, SETTER
    };

    /**
     * Maps a qualified class name to a relative source path, always with forward slashes, e.g.
     * "a.b.C" gives "a/b/C.java".
     */
    public static String generateFileName(String className) {
        className = className.replace('.', '/');
        className = className + ".java";
        return className;
    }

    /**
     * A null baseDir leaves fileName relative; otherwise a separator is inserted only when baseDir
     * lacks a trailing one, so "out" and "a/C.java" give "out/a/C.java" on a slash-separated
     * system.
     */
    public static String getFullFilePath(String baseDir, String fileName) {
        if (baseDir != null) {
            if (!baseDir.endsWith(File.separator) && !baseDir.endsWith("/"))
                fileName = File.separator + fileName;
            fileName = baseDir + fileName;
        }
        return fileName;
    }

    public static String getFullFilePathForClass(String baseDir, String className) {
        return getFullFilePath(baseDir, generateFileName(className));
    }

    /**
     * Returns true if an import statement for <code>fullClassNameToVerify</code> exists in the the 
     * <code>sourceFile</code>, false otherwise. Given a import statement "import foo.bar.baz.*" and the an input
     * classname to test for as "foo.bar.baz.OuterClass.SubClass", this method returns true ONLY IF there is no member/type
     * that has a simpleclassname called "SubClass" in the package foo.bar.baz. This is because the simpleclassnames
     * are used by the generated sources and there is no qualifier specified.
     * @param sourceFile the source file to search in
     * @param fullClassNameToVerify the full qualified name of the class
     * @return whether the class is usable by its simple name
     */
    public static boolean isImported(final SourceFile sourceFile, final String fullClassNameToVerify) {
        final Set<String> importNames = sourceFile.getSourceImportNames();
        // An exact import of the name makes its simple name usable immediately.
        if (importNames.contains(fullClassNameToVerify)) {
            return true;
        }
        final String packageName = getPackageName(fullClassNameToVerify);
        // The wildcard checked is everything before the last dot, so for "a.b.Outer.Inner" it is
        // "a.b.Outer.*".
        if (!importNames.contains(packageName + ".*")) {
            return false;
        }
        // Example: with imports {"a.b.*"}, "a.b.C" gives suffix ".C", nothing matches and the
        // result is true; adding "x.y.C" to the imports makes it false.
        final String importSuffix = "." + getSimplifiedName(fullClassNameToVerify);
        // the import statement ends with ".something".
        // look for a member/class called "something" in that package
        for (String imported : importNames) {
            if (imported.endsWith(importSuffix)) {
                // there is a class/member in the package with the same simplified name, so the
                // simple name would be ambiguous (unless there is truly a class called
                // foo.bar.baz.something.something, in which case too we would get a name conflict)
                return false;
            }
        }
        return true;
    }

    /**
     * Unquotes the passed string by stripping off the surrounding double quotes
     */
    public static String unquote(String quotedString) {
        // lastIndex > 0 requires at least two characters, so a lone quote is returned unchanged;
        // "\"abc\"" gives "abc" and "\"\"" gives "".
        final int lastIndex = quotedString.length() - 1;
        if (lastIndex > 0 && quotedString.charAt(0) == '\"' && quotedString.charAt(lastIndex) == '\"') {
            return quotedString.substring(1, lastIndex);
        } else {
            return quotedString;
        }
    }
    
    /**
     * An explicit port method name from the mapping wins; otherwise the name is "get" plus the
     * capitalized valid Java name of the associated port.
     */
    public static String getPortGetterName(final JAXWSPortMapping port) {
        final String javaPortName = Names.validJavaName(port.getAssociatedPort().getName());
        final String getterMethodName = port.getPortMethod();
        return getterMethodName != null ? getterMethodName : createGetterOrSetterName(javaPortName, BEANMETHOD.GETTER);
    }
}
