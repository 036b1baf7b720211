/*
 * Determines the Java type that carries an asynchronous operation's results, and writes a JAXB
 * bean class only when more than one value must be carried. generate() collects properties from
 * the non-void async return value and from each parameter typed javax.xml.ws.Holder<...>. With no
 * properties the result is java.lang.Void. With one property it is that property's type, boxed if
 * primitive. With two or more, a new class named after the operation plus AsyncResponse is
 * written, with one property per value in collection order and an @XmlType propOrder listing them
 * in that order. The file system and operation mapping must be set before generate(), which also
 * fills the name fields that generateClassDeclaration reads.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Generates the response bean for an asynchronous callback operation.
 */
public class AsyncResponseBeanGenerator extends JavaFileGenerator 
{

    /**
     * The root directory under which the bean's source file path is built from its fully qualified
     * name.
     */
    private String baseDir;

    /**
     * A null or empty package leaves the bean's name unqualified.
     */
    private String packageName;

    /**
     * The operation whose async return value and Holder parameters become bean properties.
     */
    private OperationMapping operationMapping;

    /**
     * This value is what generate() returns: a fully qualified bean name, the boxed or plain type
     * of the single property, or java.lang.Void.
     */
    private String responseBeanName;

    private String responseBeanSimpleName;
    
    /**
     * Holder parameter types are unwrapped by cutting this prefix and the trailing '>'. For
     * example, javax.xml.ws.Holder<java.lang.String> becomes java.lang.String.
     */
    private static final String HOLDER_CLASS_PREFIX = "javax.xml.ws.Holder<";
    private static final int HOLDER_CLASS_PREFIX_LEN = HOLDER_CLASS_PREFIX.length();

    /**
     * Maps a primitive name to its wrapper. It is used for a single primitive property and for the
     * void of the no-property case.
     */
    private static final Map<String, String> PRIMITIVE_TYPES;
    static {
        PRIMITIVE_TYPES = new HashMap<String, String>();
        PRIMITIVE_TYPES.put("boolean",  "java.lang.Boolean");
        PRIMITIVE_TYPES.put("char",     "java.lang.Character");
        PRIMITIVE_TYPES.put("byte",     "java.lang.Byte");
        PRIMITIVE_TYPES.put("short",    "java.lang.Short");
        PRIMITIVE_TYPES.put("int",      "java.lang.Integer");
        PRIMITIVE_TYPES.put("long",     "java.lang.Long");
        PRIMITIVE_TYPES.put("float",    "java.lang.Float");
        PRIMITIVE_TYPES.put("double",   "java.lang.Double");
        PRIMITIVE_TYPES.put("void",     "java.lang.Void");
    }
    
    /**
     * These imports are added to every generated bean file before its class is declared.
     */
    static final String[] JAXB_IMPORTS = new String[] {
        "javax.xml.bind.annotation.XmlAccessType",
        "javax.xml.bind.annotation.XmlAccessorType",
        "javax.xml.bind.annotation.XmlElement",
        "javax.xml.bind.annotation.XmlType",
    };

    /**
     * No argument is checked here; generate() asserts the required ones.
     */
    public AsyncResponseBeanGenerator(OperationMapping operationMapping, WSFileSystem fileSystem, String baseDir, String packageName)
    {
        this.operationMapping = operationMapping;
        this.fileSystem = fileSystem;
        this.baseDir = baseDir;
        this.packageName = packageName;
    }

    /**
     * Sets the base directory.
     * 
     * @param baseDir base directory
     * @see #getBaseDir
     */
    public void setBaseDir(String baseDir)
    {
        this.baseDir = baseDir;
    }

    /**
     * @see #setBaseDir(String)
     */
    public String getBaseDir()
    {
        return baseDir;
    }

    /**
     * Sets the filesystem.
     * 
     * @param fileSystem use this file system
     */
    @Override
    public void setFileSystem(WSFileSystem fileSystem)
    {
        this.fileSystem = fileSystem;
    }

    /**
     * @see #setFileSystem
     */
    @Override
    public WSFileSystem getFileSystem()
    {
        return fileSystem;
    }

    /**
     * Sets a package where this class will reside.
     * Must be a dot-delimited string, e.g.
     * <code>j2ee.ws.tools</code>.
     *
     * @param packageName java package
     * @see #getPackageName
     */
    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    /**
     * @see #setPackageName
     */
    public String getPackageName()
    {
        return packageName;
    }

    /**
     * Sets the operation mapping to which this method belongs.
     * 
     * @param operationMapping operation mapping to which this method belongs
     * @see #getOperationMapping
     */
    public void setOperationMapping(OperationMapping operationMapping)
    {
        this.operationMapping = operationMapping;
    }

    /**
     * @see #setOperationMapping
     */
    public OperationMapping getOperationMapping()
    {
        return operationMapping;
    }

    /**
     * Generates the Java class for the async callback's ResponseBean.
     * 
     * @return The FQN of the ResponseBean to be used in the callback interface method signatures
     */
    public String generate() throws GeneratorException
    {
        // These checks run only when assertions are enabled.
        assert (fileSystem != null) : "WSFileSystem must be set before generation.";
        assert (operationMapping != null) : "OperationMapping must be set before generation.";

        // A one-way operation has no reply, so null is returned and no file is written.
        if (operationMapping.isOneWayOperation())
        {
            return null;
        }
        else
        {
            ParameterMapping retType = operationMapping.getAsyncReturnValue();
            List<String> propNames = new ArrayList<String>();
            List<String> propTypes = new ArrayList<String>();
            List<QName>  propQNames = new ArrayList<QName>();
            if(retType != null)
            {
                // A void return value contributes no property
                String type = retType.getParameterType();
                if(!type.equals(void.class.getName()) && !type.equals("void")) {
                    propNames.add(retType.getParameterName());
                    propTypes.add(type);
                    propQNames.add(retType.getXmlTagName());
                }
            }
            List<ParameterMapping> params = operationMapping.getParameterMappings();
            for(ParameterMapping param: params)
            {
                String paramClass = param.getParameterType();
                if(paramClass.startsWith(HOLDER_CLASS_PREFIX)) {
                    if(paramClass.endsWith(">"))
                    {
                        propNames.add(param.getParameterName());
                        // For example, javax.xml.ws.Holder<int> yields int. The type is boxed
                        // later only if it is the sole property.
                        String paramType = paramClass.substring(HOLDER_CLASS_PREFIX_LEN, paramClass.length() - 1);
                        propTypes.add(paramType);
                        propQNames.add(param.getXmlTagName());
                    }
                }
            }

            // With no properties, the simple name is void and the full name is java.lang.Void.
            if(propNames.size() == 0)
            {
                responseBeanSimpleName = "void";
                responseBeanName = PRIMITIVE_TYPES.get(responseBeanSimpleName);
            } else if(propNames.size() == 1)
            {
                // For example, int becomes java.lang.Integer with simple name Integer. com.x.Foo
                // stays as it is, with simple name Foo.
                String type = propTypes.get(0);
                String classForPrimitive = PRIMITIVE_TYPES.get(type);

                responseBeanName = classForPrimitive == null ? type : classForPrimitive;

                int indexOfLastDot = responseBeanName.lastIndexOf(".");
                // A name with no dot, or with a dot only at position 0, is used whole as the
                // simple name.
                if(indexOfLastDot > 0)
                    responseBeanSimpleName = responseBeanName.substring(indexOfLastDot+1);
                else
                    responseBeanSimpleName = responseBeanName;
            } else
            {
                // Make the base file path from the bean name
                responseBeanSimpleName = GeneratorUtils.capitalize(
                        operationMapping.getAssociatedBindingOperation()
                              .getOperation().getName() + "AsyncResponse");

                // For an operation getQuote in package sample.pkg, this gives
                // GetQuoteAsyncResponse and then sample.pkg.GetQuoteAsyncResponse.
                responseBeanName = responseBeanSimpleName;
                if (packageName != null && packageName.equals("") == false) {
                    responseBeanName = packageName + "." + responseBeanSimpleName;
                }
                // The file path is derived from the base directory and the fully qualified bean
                // name.
                String fileName =
                    GeneratorUtils.getFullFilePathForClass(baseDir, responseBeanName);
                createSourceFile(fileName);

                // Every edit below happens inside one transaction on the file created just above.
                SourceTransaction st = sourceFile.beginTransaction();
                // This flag is set only after the last edit. Any exception leaves it false, so the
                // finally block aborts instead of committing.
                boolean completed = false;

                try {
                    // Existing children returned for this argument are cleared first, so rerunning
                    // over an existing file does not stack content.
                    sourceFile.getChildren(458752).clear();
                    for(String jaxbImportStr:JAXB_IMPORTS)
                    {
                        SourceImport jaxbImport = factory.createImportDeclaration(jaxbImportStr);
                        jaxbImport.addSelf(sourceFile);
                    }

                    // Declares the package and the class in the file, using the name fields set
                    // above.
                    SourceClass sourceClass = this.generateClassDeclaration();

                    // JAXB needs a public no-argument constructor to create the bean.
                    addDefaultConstructor(sourceClass, Modifier.PUBLIC);

                    // add the fields
                    String propOrder = "";
                    // The three lists were filled together and have equal length, so these
                    // iterators advance in step with the names.
                    Iterator types = propTypes.iterator();
                    Iterator propQNamesIter = propQNames.iterator();
                    for(String propName:propNames)
                    {
                        String propType = (String)types.next();
                        QName propQName = (QName)propQNamesIter.next();

                        addPropertyWithAnnot(sourceClass, propName, propType, propQName);

                        // For properties result and status, propOrder becomes "result", "status".
                        if(propOrder.length() > 0)
                        {
                            propOrder += ", ";
                        }
                        propOrder += "\"" + propName + "\"";
                    }

                    // Add the propOrder
                    String xmlTypeAnnot = 
                      "@XmlType(name = \""+responseBeanSimpleName+"\", propOrder = {"+propOrder+"})"; 
                    // The XmlType name is the bean's simple name, and propOrder follows the order
                    // in which the properties were collected.
                    SourceAnnotation annotToAdd = factory.createAnnotationFromText(xmlTypeAnnot);
                    sourceClass.getSourceAnnotations().add(annotToAdd);
                    completed = true;
                } finally {
                    if (completed) {
                        // The file is flushed only after a successful commit.
                        st.commit();
                        flush();
                    } else {
                        st.abort();
                    }
                }
                
            }

        }
        return responseBeanName;
    }

    /**
     * Creates a public class named responseBeanSimpleName with field-level JAXB access, and adds
     * the package declaration and the class to sourceFile. The name must already be set by
     * generate().
     */
    private SourceClass generateClassDeclaration()
    {

        // add the class
        SourceClass sourceClass = factory.createClass(0, responseBeanSimpleName);
        sourceClass.setModifiers(Modifier.PUBLIC);

        SourceAnnotation annotToAdd = factory.createAnnotationFromText("@XmlAccessorType(XmlAccessType.FIELD)");
        sourceClass.getSourceAnnotations().add(annotToAdd);

        // The package declaration is added unconditionally, with whatever packageName holds.
        SourcePackage sp = factory.createPackageDeclaration(packageName);
        sp.addSelf(sourceFile);

        sourceClass.addSelf(sourceFile);

        return sourceClass;
    }
}
