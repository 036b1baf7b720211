/*
 * Generates Java source for service endpoint interfaces from a WSDL-to-Java model, with one
 * interface per non-duplicate interface mapping, plus its fault exception classes and an optional
 * handler-chain XML file. generateAll and generateFor first store the file system and base
 * directory in fields, then call generateClass for each mapping they pick. generateClass builds
 * the interface inside a source transaction, then generates exceptions and writes handler chains.
 * Model annotations are written only when enableAnnotations is set and, if annotationGroups is
 * non-empty, only for groups it names. Each async-enabled operation also gets two extra methods
 * typed by a separately generated response bean.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.PortType;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.FaultMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ParameterMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.j2ee.ws.wsdl.extensions.jaxws.J2EEHandlerChains;
import oracle.j2ee.ws.wsdl.extensions.jaxws.JAXWSBindingConstants;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

import org.xml.sax.SAXException;

/**
 * Generates a Service Endpoint Interface.
 */
public class InterfaceGenerator extends JavaFileGenerator
{
    /**
     * When false, no model annotations are written on the class, its methods or its parameters.
     * The same flag is also passed on to ExceptionGenerator.
     */
    protected boolean enableAnnotations;
    /**
     * An empty list means every annotation group is generated, and a non-empty list limits output
     * to the listed names. It is never null after construction.
     */
    protected List<String> annotationGroups;
    /**
     * Root output directory, set by generateAll or generateFor and read later by generateClass,
     * generateExceptions and createAsyncResponseBean, so one of those entry points must run first.
     */
    protected String baseDir ;
	
    /**
     * Annotations enabled with no group filter, so every annotation group is generated.
     */
    public InterfaceGenerator()
    {
        this(true);
    }
	
    /**
     * @param withAnnotations true indicates annotation will be added
     */
    public InterfaceGenerator(boolean withAnnotations)
    {
        this(withAnnotations, null);
    }
    
    /**
     * @param withAnnotations true indicates annotation will be added
     * @param withAnnotationGroups a list of annotation group names that
     *      are to be generated. If null, then all annotation groups will get generated.
     */
    public InterfaceGenerator(boolean withAnnotations, List<String> withAnnotationGroups)
    {
        enableAnnotations = withAnnotations;
        // A null group list becomes an empty list, which isInGenerationGroup treats as "accept
        // every group".
        if (withAnnotationGroups != null) {
            this.annotationGroups = withAnnotationGroups;
        } else {
            this.annotationGroups = new ArrayList<String>();
        }
    }

    /**
     * Returns generated objects keyed by port type QName. Mappings flagged as duplicates produce
     * nothing.
     */
    public Map<QName, List<GeneratedObject>> generateAll(WSDLToJavaModel model, WSFileSystem fileSystem, String pBaseDir) throws GeneratorException
    {
        this.fileSystem = fileSystem;
        this.baseDir = pBaseDir;
        
        Map<QName, List<GeneratedObject>> generatedObjectMap = new HashMap<QName, List<GeneratedObject>>();
        for (InterfaceMapping sei : model.getSeiMappings()) {
            if (duplicateMapping(sei)) {
                continue;
            }
            PortType pt = sei.getAssociatedPortType();
            List<GeneratedObject> generatedObjects = generateClass(sei, model);
            
            // Several interface mappings can share one port type. Their results are appended to
            // the first list stored under that QName rather than replacing it.
            if (generatedObjectMap.containsKey(pt.getQName())) {
                List<GeneratedObject> existing = generatedObjectMap.get(pt.getQName());
                existing.addAll(generatedObjects);
            } else {
                generatedObjectMap.put(pt.getQName(), generatedObjects);
            }
        }
        return generatedObjectMap;
    }

    /**
     * Generates only for mappings whose port type QName equals portType, returning an empty list
     * when none match.
     */
    public List<GeneratedObject> generateFor(WSDLToJavaModel model, QName portType, WSFileSystem fileSystem, String pBaseDir) throws GeneratorException
    {
        this.fileSystem = fileSystem;
        this.baseDir = pBaseDir;
        
        List<GeneratedObject> generatedObjects = new ArrayList<GeneratedObject>();

        for (InterfaceMapping sei : model.getSeiMappings()) {
            if ((sei.getAssociatedPortType().getQName().equals(portType)) && (!duplicateMapping(sei))) {
                List<GeneratedObject> intfs = generateClass(sei, model);
                generatedObjects.addAll(intfs);
            }
        }
        return generatedObjects;
    }

    /**
     * Returns the interface's GeneratedObject first, followed by any fault exception objects.
     */
    protected List<GeneratedObject> generateClass(InterfaceMapping sei, WSDLToJavaModel model) throws GeneratorException {

        List<GeneratedObject> generatedObjects = new ArrayList<GeneratedObject>();

        String seiClassName = generateQualifiedClassName(sei);
        String seiClassFileName = GeneratorUtils.getFullFilePath(baseDir, generateClassFileName(seiClassName));
        // Later steps work on the inherited sourceFile field, so this call must come before
        // createClassSource and the GeneratedObject below.
        createSourceFile(seiClassFileName);
        createClassSource(model, sei, seiClassName);
        GeneratedObject go = new GeneratedObject(sourceFile, GeneratedObject.ObjectType.SEI);
        generatedObjects.add(go);

        /*
         * Exception generation.
         */
        List<GeneratedObject> faultObjects = generateExceptions(sei, baseDir);
        generatedObjects.addAll(faultObjects);
        // Runs only after the interface's GeneratedObject has been created from sourceFile and
        // exceptions have been generated.
        clearSourceFile();
        
        /*
         * Write the handler chain file, if the WSDL declares
         * handler-chains, next to the SEI source file.
         */
        generateHandlerMappingFile(model, seiClassFileName);
        
        return generatedObjects;
    }

    /**
     * The completed flag is set only after every step succeeds. Any exception leaves it false, so
     * the finally block aborts the transaction; commit and flush happen only on success.
     */
    private void createClassSource(WSDLToJavaModel model, InterfaceMapping sei, String seiClassName) throws GeneratorException 
    {
        SourceTransaction transaction = sourceFile.beginTransaction();
        boolean completed = false;
        try {
            // remove any existing contents of the source file
            sourceFile.getChildren(458752).clear();
            // The class declaration also writes the comment, package declaration and class
            // annotations into the source file before methods are added.
            SourceClass sourceClass = generateClassDeclaration(model, sei, seiClassName);
            generateMethodDeclarations(sourceClass, model, sei);
            sourceClass.addSelf(sourceFile);
            completed = true;
        } finally {
            if (completed) {
                transaction.commit();
                flush();
            } else {
                transaction.abort();
            }
        }
    }

    /**
     * The three async imports are added at most once, just before the first async-enabled
     * operation is processed. With no such operation, none are added.
     */
    protected void generateMethodDeclarations(SourceClass sourceClass, WSDLToJavaModel model, InterfaceMapping sei) throws GeneratorException {
        boolean addedImportsForAsyncRefs = false;
        for (OperationMapping opMapping : sei.getOperationMappings()) {
            /*
             * Add the imports needed by the async methods once,
             * as soon as any method has effective async support enabled.
             */
            if (!addedImportsForAsyncRefs && opMapping.isEffectiveAsyncMappingEnabled()) {
                addImport("java.util.concurrent.Future");
                addImport("javax.xml.ws.AsyncHandler");
                addImport("javax.xml.ws.Response");
                addedImportsForAsyncRefs = true;
            }
            generateMethodDeclaration(sourceClass, model, sei, opMapping);
        }
    }


    /**
     * The return type is null for a one-way operation or when there is no return mapping. The
     * parameter list is null when there are no parameters, and the throws clause is null when
     * there are no faults. Any async variants are added directly after this method.
     */
    protected void generateMethodDeclaration(SourceClass sourceClass, WSDLToJavaModel model, 
                                             InterfaceMapping sei, OperationMapping opMapping) throws GeneratorException
    {
        String methodName = opMapping.getJavaMethodName();
        SourceTypeReference returnType = getReturnType(opMapping);
        SourceFormalParameterList formalParameters = getSourceParameters(opMapping.getParameterMappings());
        SourceThrowsClause throwsClause = getSourceThrowsClause(opMapping.getFaultMappings());
        SourceMethod method = factory.createMethod(returnType, methodName, formalParameters, throwsClause, null);
        method.setModifiers(1);
        method.addSelf(sourceClass);
        // Annotations are applied after the method is attached to the class.
        generateAnnotations(method, opMapping);
        effectiveAsyncMappingSupport(sourceClass, model, opMapping, methodName);
    }

    /**
     * Adds two overloads named methodName plus "Async", for example getQuoteAsync for getQuote.
     * The polling form returns Response<Bean>. The callback form takes the same parameters plus an
     * AsyncHandler<Bean> and returns Future<?>. Nothing is added if the response bean generator
     * returns null.
     */
    protected void effectiveAsyncMappingSupport(SourceClass sourceClass, WSDLToJavaModel model, 
                                                OperationMapping opMapping, String methodName)
    {
        if (opMapping.isEffectiveAsyncMappingEnabled()) {
            String beanClassName = createAsyncResponseBean(opMapping, model);
            if (beanClassName != null) {
                String asyncMethodName = methodName + "Async";
                SourceTypeReference responseType = createSourceTypeReference("Response<" + beanClassName + ">");
                // false means no handler parameter, giving the polling variant.
                SourceFormalParameterList formalParameters =
                    getAsyncSourceParameters(opMapping, beanClassName, false);
                SourceMethod method = factory.createMethod(responseType, asyncMethodName, 
                                                           formalParameters, null, null);
                method.setModifiers(1);
                generateAnnotationsForAsync(method, opMapping);
                method.addSelf(sourceClass);
                
                responseType = createSourceTypeReference("Future<?>");
                // true appends the asyncHandler parameter, giving the callback variant.
                formalParameters = getAsyncSourceParameters(opMapping, beanClassName, true);
                method = factory.createMethod(responseType, asyncMethodName, formalParameters, null, null);
                method.setModifiers(1);
                generateAnnotationsForAsync(method, opMapping);
                method.addSelf(sourceClass);
            }
        }
    }

    /**
     * Creates one type reference per fault mapping, in list order, from the exception name. It
     * returns null for an empty list, so the method is created without a throws clause.
     */
    protected SourceThrowsClause getSourceThrowsClause(List<FaultMapping> faultMappings) {
        List<SourceTypeReference> refList = new ArrayList<SourceTypeReference>();
        SourceThrowsClause throwsClause = null;
        for (FaultMapping fm : faultMappings) {
            String name = fm.getExceptionName();
            SourceTypeReference ref = createSourceTypeReference(name);
            refList.add(ref);
        }
        if (!refList.isEmpty()) {
            throwsClause = factory.createThrowsClause(refList.toArray(new SourceTypeReference[0]));
        }
        return throwsClause;
    }

    /**
     * The list is created lazily on the first parameter, so zero parameter mappings yield null,
     * not an empty list; callers must allow for that.
     */
    protected SourceFormalParameterList getSourceParameters(List<ParameterMapping> parameterMappings) 
    {
        SourceFormalParameterList paramList = null;
        for (ParameterMapping pm : parameterMappings) {
            if (paramList == null) {
                paramList = factory.createFormalParameterList();
            }
            String name = pm.getParameterName();
            SourceFormalParameter formalParam = createSourceFormalParameter(name, pm.getParameterType());
            Set<AnnotationModel> amappings = pm.getAnnotationMappings();
            // Parameter annotations are filtered by group inside annotateSourceElement.
            if (!amappings.isEmpty() && enableAnnotations) {
                annotateSourceElement(amappings, formalParam);
            }
            paramList.getSourceParameters().add(formalParam);
        }
        return paramList;
    }

    /**
     * Builds parameters from the async parameter mappings, not the synchronous ones. If the
     * handler is requested and there are no async parameters, a new list is created so the handler
     * can still be added.
     */
    protected SourceFormalParameterList getAsyncSourceParameters(OperationMapping opMapping, String beanClassName, 
                                                                 boolean addAsyncHandlerParam)
    {
        SourceFormalParameterList paramList = getSourceParameters(opMapping.getAsyncParameterMappings());
        if (addAsyncHandlerParam) {
            if (paramList == null) {
                paramList = factory.createFormalParameterList();
            }
            // With a bean class named Bean, the parameter becomes "AsyncHandler<Bean>
            // asyncHandler". It is always last in the list.
            String asyncRespHandlerType = "AsyncHandler<" + beanClassName + ">";
            SourceFormalParameter asyncHandlerParam = 
                createSourceFormalParameter("asyncHandler", asyncRespHandlerType);
            paramList.getSourceParameters().add(asyncHandlerParam);
        }
        return paramList;
    }
    
    /**
     * A one-way operation gets no return type even if a return mapping exists, because the one-way
     * check runs first.
     */
    protected SourceTypeReference getReturnType(OperationMapping opMapping) 
    {
        if (opMapping.isOneWayOperation()) {
            return null;
        }
        ParameterMapping returnMapping = opMapping.getReturnValue();
        if (returnMapping != null) {
            String returnType = returnMapping.getParameterType();
            SourceTypeReference returnTypeReference = createSourceTypeReference(returnType);
            return returnTypeReference;
        } else {
            return null;
        }
    }

    /**
     * Delegates to AsyncResponseBeanGenerator using the model's Java package and the shared file
     * system and base directory. The returned bean class name may be null, and the caller checks
     * for that.
     */
    protected String createAsyncResponseBean(OperationMapping opMapping, WSDLToJavaModel model) 
        throws GeneratorException
    {
        AsyncResponseBeanGenerator respBeanGenerator = 
            new AsyncResponseBeanGenerator(opMapping, fileSystem, baseDir, model.getJavaPackageName());
        return respBeanGenerator.generate();
    }

    protected SourceClass generateClassDeclaration(WSDLToJavaModel model, InterfaceMapping sei, 
                                                   String seiClassName) {
        // The generated-code warning becomes the file comment. The model's package-level javadoc,
        // when present, is appended after a blank line.
        String classComments = getGeneratedCodeWarning();
        
        String pkgComments = GeneratorUtils.formatComments(model.getPackageLevelJavaDoc());
        
        // The class is declared under the simple name taken from the qualified SEI name.
        SourceClass sourceClass = factory.createClass(1, 
                                                      GeneratorUtils.getSimplifiedName(seiClassName));
        sourceClass.setModifiers(1);
        
        /*
         * Append the package level java doc to the class comments
         */
        if (pkgComments != null) {
            classComments = classComments + "\n\n" + pkgComments;
        }
        
        if (classComments != null) {
            SourceLexicalComment classComment = factory.createComment(classComments);
            classComment.addSelf(sourceClass.getOwningSourceFile());
        }
        
        String packageName = GeneratorUtils.getPackageName(sei.getServiceEndpointInterface());
        // An SEI in the default package gets no package declaration.
        if (!packageName.equals("")) {
            SourcePackage packageDeclaration = factory.createPackageDeclaration(packageName);
            packageDeclaration.addSelf(sourceFile);
        }
        // Class annotations come from the interface mapping and are skipped entirely when
        // annotations are disabled.
        Set<AnnotationModel> classAnnotations = sei.getAnnotationMappings();
        if (!classAnnotations.isEmpty() && enableAnnotations) {
            annotateSourceElement(classAnnotations, sourceClass);
        }
        return sourceClass;
    }

    /**
     * Adds a BindingType annotation with the HTTP binding to the class.
     */
    private void generateDefaultBindingtypeAnnotaiton(SourceClass sourceClass, WSDLToJavaModel model) 
    {
        SourceAnnotation annotation = 
            GeneratorUtils.createFormattedAnnotation(sourceFile, "javax.xml.ws.BindingType");
        String expr = "value=javax.xml.ws.http.HTTPBinding.HTTP_BINDING";
        SourceExpression expression = factory.createExpressionFromText(expr);
        SourceListExpression argList = annotation.getArgumentList();
        expression.addSelf(argList);
        annotation.addSelf(sourceClass);
    }

    /**
     * Delegates to a separate ExceptionGenerator configured with the same annotation flag and
     * groups. It covers the fault mappings of all the SEI's operations and writes under pBaseDir.
     */
    protected List<GeneratedObject> generateExceptions(InterfaceMapping sei, String pBaseDir) 
    {
        ExceptionGenerator exGen = new ExceptionGenerator(enableAnnotations, annotationGroups);
        List<GeneratedObject> objects = exGen.generateExceptions(sei.getOperationMappings(), fileSystem, pBaseDir);
        return objects;
    }
    
    protected void generateAnnotations(SourceMethod method, OperationMapping opMapping) 
    {
        // A missing return value yields null return-value annotations, which the private overload
        // accepts.
        Set<AnnotationModel> retValAnnotations =
            (opMapping.getReturnValue() == null) ? 
            null : opMapping.getReturnValue().getAnnotationMappings();
        generateAnnotations(method, opMapping.getAnnotationMappings(), retValAnnotations);
    }

    /**
     * Uses the operation's async annotation set but the same return-value annotations as the
     * synchronous method.
     */
    protected void generateAnnotationsForAsync(SourceMethod method, OperationMapping opMapping) {
        Set<AnnotationModel> retValAnnotations =
            (opMapping.getReturnValue() == null) ? 
            null : opMapping.getReturnValue().getAnnotationMappings();
        generateAnnotations(method, opMapping.getAsyncAnnotationMappings(), retValAnnotations);
    }

    /**
     * Method and return-value annotations are both placed on the method element. methodAnnotations
     * must be non-null, while retValAnnotations may be null.
     */
    private void generateAnnotations(SourceMethod method, Set<AnnotationModel> methodAnnotations,
                                     Set<AnnotationModel> retValAnnotations) 
    {
        if (enableAnnotations) {
            if (!methodAnnotations.isEmpty()) {
                annotateSourceElement(methodAnnotations, method);
            }
            if (retValAnnotations != null && !retValAnnotations.isEmpty()) {
                annotateSourceElement(retValAnnotations, method);
            }
        }
    }

    /**
     * Each annotation model whose group is not selected is skipped; the rest are written one by
     * one into sourceFile.
     */
    protected void annotateSourceElement(Set<AnnotationModel> classAnnotations, SourceElement element) 
    {
        for (AnnotationModel mapping : classAnnotations) {
            if (!isInGenerationGroup(mapping.getGroupName())) {
                continue;
            }
            GeneratorUtils.annotateSourceElement(sourceFile, element, mapping);
        }
    }
    
    /**
     * An empty group list selects every group; otherwise only exact name matches are selected.
     */
    private boolean isInGenerationGroup(String groupName) {
        if (!this.annotationGroups.isEmpty()) {
            return this.annotationGroups.contains(groupName);
        }
        return true;
    }

    /**
     * Scans only the WSDL definition's top-level extensibility elements. Every handler-chains
     * element found is written to the same derived file name.
     */
    protected void generateHandlerMappingFile(WSDLToJavaModel model, String seiClassName) 
    {
        Definition definition = model.getWsdlDefinition();
        if (definition.getExtensibilityElements() == null) {
            return;
        }
        Iterator exElementIterator = definition.getExtensibilityElements().iterator();
        while (exElementIterator.hasNext()) {
            ExtensibilityElement exElement = 
                (ExtensibilityElement) exElementIterator.next();
            if (exElement.getElementType().equals(JAXWSBindingConstants.J2EE_HANDLER_CHAINS)) {
                J2EEHandlerChains handlerChainsElement = (J2EEHandlerChains) exElement;
                               
                String fileName = seiClassName;
                // The suffix check ignores case. For example, ".../Quote.java" becomes
                // ".../Quote_handler.xml", and a name without ".java" just gets "_handler.xml"
                // appended.
                if (fileName.toLowerCase().endsWith(".java")) {
                    fileName = fileName.substring(0, fileName.length()-5);
                }
                fileName = fileName + "_handler.xml";
                
                // The four checked exceptions are wrapped in GeneratorException tagged with the
                // SEI object type, and the message includes the target file name.
                try {
                    GeneratorUtils.writeHandlerChainFile(fileName, fileSystem, handlerChainsElement.getElement());
                } catch (SAXException e) {
                    throw new GeneratorException(GeneratedObject.ObjectType.SEI, 
                                                 "Failed to parse document while creating " + fileName, e);
                } catch (IOException e) {
                    throw new GeneratorException(GeneratedObject.ObjectType.SEI, 
                                                 "Failed to create " + fileName, e);
                } catch (ParserConfigurationException e) {
                    throw new GeneratorException(GeneratedObject.ObjectType.SEI, 
                                                 "Failed to parse document while creating " + fileName, e);
                } catch (TransformerException e) {
                    throw new GeneratorException(GeneratedObject.ObjectType.SEI, 
                                                 "Failed to parse document while creating " + fileName, e);
                }                
            }
        }
    }

    /**
     * Overridable hook; the default uses the SEI name from the mapping as the qualified class
     * name.
     */
    protected String generateQualifiedClassName(InterfaceMapping sei)
    {
        return sei.getServiceEndpointInterface();
    }
    
    /**
     * Overridable hook mapping the qualified class name to a file name, which generateClass then
     * resolves against baseDir.
     */
    protected String generateClassFileName(String seiClassName)
    {
        return GeneratorUtils.generateFileName(seiClassName);
    }

    /**
     * Overridable hook; by default it trusts the mapping's own duplicate flag.
     */
    protected boolean duplicateMapping(InterfaceMapping sei)
    {
        return sei.isDuplicateMapping();
    }
}
