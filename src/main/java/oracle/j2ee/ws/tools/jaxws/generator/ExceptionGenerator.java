/*
 * Generates one Java exception source file for each distinct fault found in a list of operation
 * mappings, building each file through the parser's source model inside a transaction. The public
 * entry walks the operations. The private loop turns each fault into a file path and skips paths
 * this instance has already produced. generateException then builds a public class extending
 * java.lang.Exception, optionally annotated. When the fault names a bean class, it also adds a
 * private faultInfo field, a getter, a setter and two constructors. Each committed file is
 * returned wrapped as an EXCEPTION GeneratedObject.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Holds per-instance state (the annotation switch, the accepted groups and the paths already
 * written), so reusing one instance across calls never emits the same exception path twice.
 */
public class ExceptionGenerator extends JavaFileGenerator {

    /**
     * Constructor that enabled annotation generation and accepts
     * no particular groups as a criteria for generation
     *
     */
    public ExceptionGenerator() {
        // Passing null for the groups ends up as an empty list, which isInGenerationGroup treats
        // as accepting every group.
        this(true,null);
    }
    
    /**
     * Constructor with annotation generation and group criteria for
     * annotation generation
     * @param generateAnnotations
     * @param acceptedAnnotations
     */
    public ExceptionGenerator(boolean generateAnnotations, List<String> acceptedAnnotations)
    {
        super();
        this.enableAnnotations = generateAnnotations;
        // A null group list is replaced by an empty one so later checks need no null test; an
        // empty list means no filtering at all.
        if(acceptedAnnotations!=null)
        {
            this.annotationGroups = acceptedAnnotations;
        }
        else
        {
            this.annotationGroups = new ArrayList<String>();
        }
        // Created once here and never cleared, so duplicate detection spans every
        // generateExceptions call made on this instance.
        this.generatedFileNames = new Vector<String>();
        importedAnnotationNames = new ArrayList<String>();
    }
    
    /**
     * Main method for triggering all exception code generation.
     *
     * @param ops           the operation mappings whose faults become exceptions
     * @param wsfs          the WSFileSystem for the final generation destination
     * @param baseDir       the root source directory to use

     * @return - the generated exception objects
     */
    public List<GeneratedObject> generateExceptions(List<OperationMapping> ops, WSFileSystem wsfs, String baseDir) {
        // Stored in the inherited field before any file is created or flushed.
        fileSystem = wsfs;
        List<GeneratedObject> generatedObjects = new ArrayList<GeneratedObject>();
        for (OperationMapping opMap : ops) {
            List<FaultMapping> faultMap = opMap.getFaultMappings();
            // Operations without faults produce no files; results from all operations accumulate
            // in the one list that is returned.
            if (faultMap.isEmpty()) {
                continue;
            }
            generateExceptions(faultMap, wsfs, baseDir,generatedObjects);

        }
        return generatedObjects;
    }

    private void generateExceptions(List<FaultMapping> faultMap, WSFileSystem wsfs, String baseDir,List<GeneratedObject> genObjs) {

        for (FaultMapping fm : faultMap) {
            // For exception name a.b.MyFault this gives a/b/MyFault.java; with baseDir src it
            // becomes src plus File.separator plus a/b/MyFault.java, so package dots become
            // forward slashes while only the base join uses the platform separator.
            String exceptionFileName = getExceptionFileName(fm);

            if (baseDir != null) {
                exceptionFileName = baseDir + File.separator + exceptionFileName;
            }
            // Deduplication is by the full path string, so a fault reached through two operations,
            // or through a later call with the same baseDir, is generated once; a different
            // baseDir yields a different key and a second file.
            if (generatedFileNames.contains(exceptionFileName)) {
                continue;
            }

            SourceFile sf = createSourceFile(exceptionFileName);

            generateException(sf,genObjs, fm);
            // The path is recorded only after the file has been built.
            generatedFileNames.add(exceptionFileName);
            // Flushes after each file rather than once at the end of the loop.
            flush();
        }
    }

    private void generateException(SourceFile sf,List<GeneratedObject> genObjs, FaultMapping fm) {

        // All edits to the file happen inside this transaction and are committed at the end; the
        // clear empties one category of the file's existing children before the class is rebuilt.
        SourceTransaction st = sf.beginTransaction();
        sf.getChildren(458752).clear();
        SourceFactory sfac = sf.getFactory();

        // The class is built and attached first because annotations, the field and the methods are
        // all added onto it afterwards.
        SourceClass sc = generateExceptionDef(sf, fm, sfac);

        Set<AnnotationModel> mappings = fm.getAnnotationMappings();
        
        if(enableAnnotations) {
            annotateClass(sf, sc, sfac, mappings);
        }
        
        String beanClass = fm.getFaultBeanClassName();
        // A null, empty or whitespace-only bean name leaves a bare subclass of Exception with only
        // the implicit no-argument constructor; otherwise the field, the accessors and the two
        // constructors are added, in that order.
        if (beanClass == null || beanClass.trim().equals("")) {
            //do nothing
        } else {
            generateFields(sc, sfac, fm);
            generateGettersAndSetters(sc, sfac, fm);
            generateConstructors(sc, fm, sfac);
        }

        st.commit();
        // The wrapper is added only after commit, so the returned list holds only committed files.
        GeneratedObject genObj = new GeneratedObject(sf, GeneratedObject.ObjectType.EXCEPTION);
        genObjs.add(genObj);
    }

    private void annotateClass(SourceFile sf, SourceClass sc, SourceFactory sfac, Set<AnnotationModel> mappings) {
        // Apply the annotations that belong to an accepted group
        for (AnnotationModel mapping : mappings) {
            // Each annotation is filtered on its own, so one fault can end up with some of its
            // annotations and not others.
            if(isInGenerationGroup(mapping.getGroupName()))
            {
                GeneratorUtils.annotateSourceElement(sf, sc, mapping);
            }
            
        }
        
    }

    /**
     * Checks if the particular AnnotationModel group name is
     * one of the acceptance criteria for annotation inclusion
     * @param groupName
     * @return true if no groups were given or the group is one of them
     */
    private boolean isInGenerationGroup(String groupName) {
        // Example: with groups [A], only group A passes; with an empty list every group name
        // passes, including null.
        if(!annotationGroups.isEmpty())
        {
            return annotationGroups.contains(groupName);
        }
        return true;
    }

    private void generateGettersAndSetters(SourceClass sc, SourceFactory sfac, FaultMapping fm) {
        String faultBeanName = FAULT_INFO_FIELD_NAME;
        createGetter(sc, sfac, fm, faultBeanName);
        createSetter(sc, sfac, fm, faultBeanName);
    }

    private void createSetter(SourceClass sc, SourceFactory sfac, FaultMapping fm, String faultBeanName) {
        // createSetter
        String setterMethodName = GeneratorUtils.createGetterOrSetterName(faultBeanName, GeneratorUtils.BEANMETHOD.SETTER);
        SourceLocalVariable faultBeanVariable = GeneratorUtils.createLocalVariable(fm.getFaultBeanClassName(),
                faultBeanName, sfac);

        SourceFormalParameter parameter = sfac.createFormalParameter(faultBeanVariable);
        SourceFormalParameterList paramList = sfac.createFormalParameterList();
        paramList.getSourceParameters().add(parameter);

        String statementText = "this." + faultBeanName + " = " + faultBeanName + ";";
        SourceStatement statement = sfac.createStatementFromText(statementText);
        SourceBlock setterSourceBlock = sfac.createBlock();
        statement.addSelf(setterSourceBlock);

        SourceMethod setterMethod = sfac.createMethod(null, setterMethodName, paramList, null, setterSourceBlock);
        // public
        setterMethod.addModifiers(1);
        setterMethod.addSelf(sc);

    }

    private void createGetter(SourceClass sc, SourceFactory sfac, FaultMapping fm, String faultBeanName) {
        // createGetter
        String getterMethodName = GeneratorUtils.createGetterOrSetterName(faultBeanName, GeneratorUtils.BEANMETHOD.GETTER);
        // The return type is the fault bean class named by the mapping, matching the field type
        // used in generateFields.
        SourceTypeReference returnType = sfac.createType(fm.getFaultBeanClassName());

        String returnStatementText = "return " + faultBeanName + ";";
        SourceStatement statement = sfac.createStatementFromText(returnStatementText);

        SourceBlock getterSourceBlock = sfac.createBlock();
        statement.addSelf(getterSourceBlock);

        SourceMethod getterMethod = sfac.createMethod(returnType, getterMethodName, null, null, getterSourceBlock);
        // public
        getterMethod.addModifiers(1);
        getterMethod.addSelf(sc);
    }

    private void generateFields(SourceClass sc, SourceFactory sfac, FaultMapping fm) {
        String faultBean = fm.getFaultBeanClassName();
        String faultBeanName = FAULT_INFO_FIELD_NAME;

        // add a private field
        SourceFieldDeclaration sfd = sfac.createFieldDeclaration(GeneratorUtils.createLocalVariable(faultBean,
            faultBeanName, sfac));
        sfd.addModifiers(2);
        sfd.addSelf(sc);

    }

    private SourceMethod generateNoThrowsConstructor(String faultBeanType, String messageVarName, String faultBeanVarName,
            SourceFactory sfac) {
        // create the local variables
        SourceLocalVariable messageVariable = GeneratorUtils.createLocalVariable("java.lang.String",
                messageVarName, sfac);
        SourceLocalVariable beanVariable = GeneratorUtils.createLocalVariable(faultBeanType, faultBeanVarName, sfac);

        // create the statement
        String superStatementText = "super(" + messageVarName + ");\n";
        String fieldStatementText = "this." + faultBeanVarName + " = " + faultBeanVarName + ";";
        SourceStatement superStatement = sfac.createStatementFromText(superStatementText);
        SourceStatement fieldStatement = sfac.createStatementFromText(fieldStatementText);
        //create the block
        SourceBlock constructorBlock = sfac.createBlock();
        // The super call is added to the block before the field assignment because a constructor
        // call must be the first statement of a constructor body.
        superStatement.addSelf(constructorBlock);
        fieldStatement.addSelf(constructorBlock);

        // create the parameter list
        SourceFormalParameterList paramList = sfac.createFormalParameterList();
        List parameters = paramList.getSourceParameters();
        // Parameter order is message first, then the bean, giving a constructor taking (String,
        // bean type).
        parameters.add(sfac.createFormalParameter(messageVariable));
        parameters.add(sfac.createFormalParameter(beanVariable));

        // create the constructor

        return sfac.createConstructor(paramList, null, constructorBlock);

    }

    private SourceMethod generateThrowsConstructor(String faultBeanType, String messageVarName,  String faultBeanVarName, String throwableVarName,
            SourceFactory sfac) {
        // create the local variables
        SourceLocalVariable messageVariable = GeneratorUtils.createLocalVariable("java.lang.String",
                messageVarName, sfac);
        SourceLocalVariable beanVariable = GeneratorUtils.createLocalVariable(faultBeanType, faultBeanVarName, sfac);
        SourceLocalVariable throwableVariable = GeneratorUtils.createLocalVariable("java.lang.Throwable",
                throwableVarName, sfac);

        // create the statement
        String superStatementText = "super(" + messageVarName + "," + throwableVarName + ");\n";
        String fieldStatementText = "this." + faultBeanVarName + " = " + faultBeanVarName + ";";
        SourceStatement superStatement = sfac.createStatementFromText(superStatementText);
        SourceStatement fieldStatement = sfac.createStatementFromText(fieldStatementText);
        //create the block
        SourceBlock constructorBlock = sfac.createBlock();
        // Same ordering rule as the no-cause constructor: the call to Exception(String, Throwable)
        // must come first.
        superStatement.addSelf(constructorBlock);
        fieldStatement.addSelf(constructorBlock);
        // create the parameter list
        SourceFormalParameterList paramList = sfac.createFormalParameterList();
        // The resulting signature is (String message, bean, Throwable cause), with the bean
        // between the message and the cause.
        List parameters = paramList.getSourceParameters();
        parameters.add(sfac.createFormalParameter(messageVariable));
        parameters.add(sfac.createFormalParameter(beanVariable));
        parameters.add(sfac.createFormalParameter(throwableVariable));
        return sfac.createConstructor(paramList, null, constructorBlock);

    }

    private void generateConstructors(SourceClass sc, FaultMapping fm, SourceFactory sfac) {
        String faultBeanType = fm.getFaultBeanClassName();
        String faultBeanVarName = FAULT_INFO_FIELD_NAME;
        String messageVarName = "message";
        String throwableVarName = "t";
        // These renames keep a parameter from sharing the field's name, which would make the
        // generated assignments point at the wrong variable; with the field named faultInfo
        // neither branch applies, so the parameters are message, faultInfo and t.
        if(faultBeanVarName.equals(messageVarName))
        {
            messageVarName = "message1";
        }
        if(faultBeanVarName.equals(throwableVarName))
        {
            throwableVarName = "t1";
        }
        SourceMethod noThrowsConstructor = generateNoThrowsConstructor(faultBeanType, messageVarName,faultBeanVarName,sfac);
        // Both constructors are made public and attached to the class, the form without a cause
        // first.
        noThrowsConstructor.addModifiers(1);
        noThrowsConstructor.addSelf(sc);

        SourceMethod throwableConstructor = generateThrowsConstructor(faultBeanType, messageVarName,faultBeanVarName, throwableVarName,sfac);
        throwableConstructor.addModifiers(1);
        throwableConstructor.addSelf(sc);

    }

    private SourceClass generateExceptionDef(SourceFile sf, FaultMapping fm, SourceFactory sfac) {
        SourceTypeReference superClassType = sfac.createType("java.lang.Exception");
        // The simple name and the package both come from the mapping's exception name; a null or
        // empty package yields no package declaration, leaving the class in the default package.
        String className = GeneratorUtils.getSimplifiedName(fm.getExceptionName());
        String packageName = GeneratorUtils.parsePackageName(fm.getExceptionName());

        SourceSuperclassClause superClass = sfac.createSuperclassClause(superClassType);
        // The class is created with no modifiers and made public on the next line.
        SourceClass exceptionClass = sfac.createClass(0, className, null, superClass, null, null);
        exceptionClass.addModifiers(1);
        if (packageName == null || packageName.equals("")) {
            //no package
        } else {
            SourcePackage packageDeclaration = sfac.createPackageDeclaration(packageName);
            packageDeclaration.addSelf(sf);
        }

        String classComments = getGeneratedCodeWarning();
        SourceLexicalComment classComment = factory.createComment(classComments);
        // The class carries the generator's warning comment ahead of being attached to the file.
        classComment.addSelf(exceptionClass);

        // Attached to the file and returned so the caller can add annotations and members to this
        // same class node.
        exceptionClass.addSelf(sf);
        return exceptionClass;
    }

    private String getExceptionFileName(FaultMapping fm) {
        String className = fm.getExceptionName();
        // Only dots are rewritten, then .java is appended; the exception name must be non-null
        // here.
        className = className.replace('.', '/');
        className += ".java";
        return className;
    }
    
    /**
     * One fixed field name shared by the field, the accessors and the constructors, so all of them
     * refer to the same member.
     */
    private static final String FAULT_INFO_FIELD_NAME = "faultInfo";
    private boolean enableAnnotations;
    private List<String> annotationGroups;
    private List<String> generatedFileNames;
    
    private List<String> importedAnnotationNames;

}
