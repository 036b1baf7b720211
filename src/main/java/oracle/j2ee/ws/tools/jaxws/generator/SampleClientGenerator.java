/*
 * Writes one sample client Java source file for each port of each service mapping in the model.
 * Each file holds a public class named after the port plus "Client", a private static
 * @WebServiceRef field of the service class, and a main method that creates the service and
 * fetches the port. generate() walks the services and sets serviceMapping, which generateImports
 * and generateFields then read. generateFields sets the service class and field names that
 * generateMainMethod uses, so fields must be generated before main. Each file is built inside a
 * parser transaction that is committed and flushed on success and aborted otherwise; subclasses
 * can override generateFields and generateCodeForPreCallSetup.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.tools.jaxws.wsdl.JAXWSPortMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.ServiceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class SampleClientGenerator extends JavaFileGenerator {
    private String baseDir;
    private WSDLToJavaModel model;
    /**
     * Service being processed; generate() sets it before looping over that service's ports, and
     * generateImports and generateFields read it.
     */
    private ServiceMapping serviceMapping;
    /**
     * Set by generateFields and read by generateMainMethod, so it is only valid after
     * generateFields has run for the current file.
     */
    private String serviceClassFieldName;
    private String serviceClassName;

    public static final String CLASS_NAME_SUFFIX = "Client";

    /**
     * The file system goes into the inherited field that createSourceFile uses to open each output
     * file; dir is the base directory for every generated path.
     */
    public SampleClientGenerator(WSDLToJavaModel m, WSFileSystem fs, String dir) {
        this.model = m;
        this.fileSystem = fs;
        this.baseDir = dir;
    }

    /**
     * Returns the service QName mapped to one generated object per port, in port-mapping order; a
     * service with no ports still gets an entry with an empty list.
     */
    public Map<QName, List<GeneratedObject>> generate()
            throws GeneratorException {
        Map<QName, List<GeneratedObject>> clients = new HashMap<QName, List<GeneratedObject>>();
        for (ServiceMapping serviceMapping : model.getServiceMappings()) {
            List<GeneratedObject> endpoints = new ArrayList<GeneratedObject>();
            this.serviceMapping = serviceMapping;
            for (JAXWSPortMapping portMapping : serviceMapping.getPortMappings()) {
                GeneratedObject obj = generateServiceEndpoint(portMapping);
                endpoints.add(obj);
            }
            // Two mappings with the same service QName leave only the later list in the map.
            clients.put(serviceMapping.getAssociatedService().getQName(), endpoints);
        }
        return clients;
    }

    private GeneratedObject generateServiceEndpoint(JAXWSPortMapping portMapping) {
        // TODO : Handle conflicts in file names
        String className = Names.validJavaClassName(portMapping.getAssociatedPort().getName() + CLASS_NAME_SUFFIX);
        String qualifiedClassName = model.getJavaPackageName() + "." + className;
        String filePath = GeneratorUtils.getFullFilePath(baseDir, GeneratorUtils.generateFileName(qualifiedClassName));
        // Opens the writer and sets sourceFile and factory, which the transaction and every later
        // step depend on.
        createSourceFile(filePath);
        GeneratedObject genObject = null;
        SourceTransaction transaction = sourceFile.beginTransaction();
        // Set only after every generation step returns, so an exception from any of them aborts
        // the transaction instead of committing a partial file.
        boolean completed = false;
        try {
            genObject = new GeneratedObject(sourceFile, GeneratedObject.ObjectType.SAMPLE_CLIENT);
            // Eliminate existing elements :
            sourceFile.getChildren(458752).clear();
            // Imports first because they read serviceMapping; fields before main because main uses
            // the names generateFields stores.
            generateImports();
            SourceClass sourceClass = generateClassDeclaration(qualifiedClassName);
            generateFields(sourceClass);
            generateMainMethod(sourceClass, portMapping);
            completed = true;
        } finally {
            if (completed) {
                // The commit happens before flush, so the text written to disk includes all the
                // edits made inside the transaction.
                transaction.commit();

                // Since we are sure we have generated all the code
                // required for this web service , it is sufficient if we flush
                // the file
                // after each service endpoint i.e. we don't have any
                // dependencies inbetween ...
                // Every endpoint is being generated like one independent
                // file .
                flush();
            } else {
                // On abort nothing is written through flush, and the exception from the try block
                // still propagates to the caller.
                transaction.abort();
            }
        }
        return genObject;
    }

    private void generateImports() {
        // The service class is imported only when its package differs from the model's package;
        // with model package "a.b" and service "a.b.Svc" no import is added.
        if (!model.getJavaPackageName().equals(GeneratorUtils.getPackageName(serviceMapping.getServiceClassName()))) {
            addImport(serviceMapping.getServiceClassName());
        }
        addImport("javax.xml.ws.WebServiceRef");
    }

    private SourceClass generateClassDeclaration(String className) {
        String classComments = getJAXWSGeneratedCodeWarning();
        String simpleName = GeneratorUtils.getSimplifiedName(className);
        String packageName = GeneratorUtils.getPackageName(className);
        // Created with no modifiers, then made public on the next line.
        SourceClass sourceClass = factory.createClass(0, simpleName, null, null, null, null);
        // modifier 1 = public
        sourceClass.setModifiers(1);
        // No package declaration is written when the derived package is null or empty.
        if (packageName != null && !packageName.equals("")) {
            SourcePackage packageDecl = factory.createPackageDeclaration(packageName);
            packageDecl.addSelf(sourceFile);
        }
        // The warning comment is added after the package declaration and before the class,
        // following the order of these addSelf calls.
        if (classComments != null) {
            SourceLexicalComment classComment = factory.createComment(classComments);
            classComment.addSelf(sourceFile);
        }
        sourceClass.addSelf(sourceFile);
        return sourceClass;

    }

    protected void generateFields(SourceClass sourceClass) {
        // Add the service name as a field, but it is better if we give some
        // name different from
        // sample as it be looked like a standard identifier in the JAXWS
        // 2.0 API .

        // @WebServiceRef private static Calculator_Service <<name>> ;
        String fullServiceClassName = this.serviceMapping.getServiceClassName();
        // For "a.b.Calculator_Service" this stores "Calculator_Service"; the field name comes from
        // applying GeneratorUtils.lowerFirstChar to it.
        this.serviceClassName = GeneratorUtils.getSimplifiedName(fullServiceClassName);
        this.serviceClassFieldName = GeneratorUtils.lowerFirstChar(serviceClassName);

        SourceFieldDeclaration field = factory.createFieldDeclaration(GeneratorUtils.createLocalVariable(
                serviceClassName, serviceClassFieldName, factory));
        // modifiers 2 = private, 8 = static
        field.addModifiers(2);
        // Static is needed because the generated static main assigns this field directly.
        field.addModifiers(8);
        field.addSelf(sourceClass);
        SourceAnnotation webServiceRefAnnot = factory.createAnnotationFromText("@WebServiceRef");
        field.getSourceAnnotations().add(webServiceRefAnnot);
    }

    private void generateMainMethod(SourceClass sourceClass, JAXWSPortMapping portMapping) {
        // The parameter type is parsed from the text "String []".
        SourceFormalParameter argsParam = createSourceFormalParameter("args", "String []");
        SourceFormalParameterList paramList = factory.createFormalParameterList();
        paramList.getSourceParameters().add(argsParam);
        SourceTypeReference type = factory.createType("void");

        SourceBlock mainSourceBlock = factory.createBlock();

        // code of the form :
        // <ServiceClassFieldName> = new <ServiceClass>(); //
        addStatement(mainSourceBlock, serviceClassFieldName + " = new " + serviceClassName + "();");

        // Add a local variable to represent the port .
        // code of the form <type> <name> = <ServiceClassFieldName>.<type>();
        // Calculator calc = calculatorService.getCalculatorPort() ;
        String javaPortType = portMapping.getSeiMapping().getServiceEndpointInterface();
        // Same rule as for the service class: the endpoint interface is imported only when it lies
        // outside the model's package.
        if (!model.getJavaPackageName().equals(GeneratorUtils.getPackageName(javaPortType))) {
            addImport(javaPortType);
        }
        javaPortType = GeneratorUtils.getSimplifiedName(javaPortType);
        String javaPortTypeVarName = GeneratorUtils.lowerFirstChar(javaPortType);

        factory.createType(javaPortType);
        String portGetterName = GeneratorUtils.getPortGetterName(portMapping);
        String expr = serviceClassFieldName + "." + portGetterName + "();";
        // Declares the port variable in main, for example a variable of the port type assigned
        // from the service field's port getter.
        addLocalVarDeclWithAssignment(mainSourceBlock, javaPortType, javaPortTypeVarName, expr);

        // Called after the port variable is declared so overrides can refer to it by name; the
        // async subclass casts it to WSBindingProvider and sets addressing headers.
        generateCodeForPreCallSetup(mainSourceBlock, javaPortTypeVarName);

        // add a placeholder comment :
        addComment(mainSourceBlock, "// Add your code to call the desired methods.");

        // The method is created only after its block is fully populated, then made public static
        // to form a runnable entry point.
        SourceMethod mainMethod = factory.createMethod(type, "main", paramList, null, mainSourceBlock);
        // modifiers 1 = public, 8 = static
        mainMethod.addModifiers(1);
        mainMethod.addModifiers(8);
        mainMethod.addSelf(sourceClass.getSourceBody());
    }

    /**
     * @param mainSourceBlock
     *            Source block of the main method
     * @param portTypeVarName
     *            name of the variable representing the port type
     */
    protected void generateCodeForPreCallSetup(SourceBlock mainSourceBlock, String portTypeVarName) {

    }

}
