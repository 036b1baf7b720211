/*
 * Builds the source of an asynchronous service implementation class from an already parsed
 * interface file. Callers use createSourceFile() first, which takes the interface's first class
 * and sets the output path. generate() then clears the file, declares the class with the
 * interface's imports and annotations, and adds an injected WebServiceContext field.
 * addMethodOfType is called for each method to copy its signature and annotations into
 * implSourceClass and fill in a sample body, so it needs generate() to have run. The body prints
 * the incoming message id. For async methods it also prints the ReplyTo address and addressing
 * namespace, and it leaves comments where the user's logic belongs.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.List;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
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
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;

/**
 * Generate the service impl class.
 * 
 */
public class AsyncServiceImplGenerator extends JavaFileGenerator {
	/**
	 * The parsed interface; its first class supplies the annotations to copy.
	 */
	private SourceFile interfaceSourceFile;

	private SourceClass interfaceSourceClass;
	private SourceClass implSourceClass;

	/**
	 * May be qualified. Its package part becomes the package declaration, and its simple part
	 * becomes the class name.
	 */
	private String serviceImplClassName;
	private String baseDir;

	/**
	 * Set by createSourceFile; null until then.
	 */
	private String implFilePath;
	
	public AsyncServiceImplGenerator(WSFileSystem fileSystem,
			SourceFile interfaceSourceFile,
			String asyncImplClassName,
			String dir) {
		this.fileSystem = fileSystem;
		this.interfaceSourceFile = interfaceSourceFile;
		this.serviceImplClassName = asyncImplClassName;
		this.baseDir = dir;
	}

	public void createSourceFile() {
		// Only the first class is used. A file with no classes makes get(0) throw.
		interfaceSourceClass = (SourceClass)interfaceSourceFile.getSourceClasses().get(0);

		// The file name is derived from the class name and then placed under baseDir.
		String fileName = GeneratorUtils.generateFileName(serviceImplClassName);
		implFilePath = GeneratorUtils.getFullFilePath(baseDir, fileName);

		createSourceFile(implFilePath);
	}

	public GeneratedObject generate() throws GeneratorException {
		GeneratedObject genObject = null;

		genObject = new GeneratedObject(sourceFile,
				GeneratedObject.ObjectType.JAVA_IMPL);

		// Delete any existing contents
		sourceFile.getChildren(458752).clear();

		// generateClassDeclaration also assigns implSourceClass itself; this line assigns the same
		// object again.
		this.implSourceClass = generateClassDeclaration(serviceImplClassName);

		// add the fields
		generateFields();

		// The class is attached to the file only after its fields are added.
		implSourceClass.addSelf(sourceFile);

		return genObject;
	}

	protected SourceClass generateClassDeclaration(String className) {
		// May be null, in which case no header comment is written.
		String classComments = getGeneratedCodeWarning();

		// For example, p.q.FooImpl gives the class name FooImpl.
		this.implSourceClass = factory.createClass(0, GeneratorUtils.getSimplifiedName(className));
		implSourceClass.setModifiers(Modifier.PUBLIC);

		// add package
		String packageName = GeneratorUtils.getPackageName(className);
		// A class in the default package gets no package declaration.
		if (! packageName.equals("")) {
		    SourcePackage sp = factory.createPackageDeclaration(packageName);
		    sp.addSelf(sourceFile);
		}

		if (classComments != null) {
			SourceLexicalComment sdc = factory.createComment(classComments);
			// The comment is attached to the source file that owns the class, not to the class
			// itself.
			sdc.addSelf(implSourceClass.getOwningSourceFile());
		}

		// Carries over the interface's imports and package so that the copied types still resolve.
		this.copyStdJavaPackageImports(interfaceSourceFile, packageName);
		
        // These imports are added unconditionally, before the interface's class annotations are
        // copied.
        addImport("javax.jws.Oneway");
        addImport("oracle.webservices.annotations.CallbackAssociate");
		copyAnnotations(interfaceSourceClass, implSourceClass, null);

		return implSourceClass;
	}

	protected void generateFields() {
        addImport("javax.annotation.Resource");
        addImport("javax.xml.ws.WebServiceContext");
        addImport("oracle.webservices.addressing.AddressingInfo");
        
        // The name wsContext must match the one the generated method bodies use to reach the
        // message context.
        SourceFieldDeclaration fieldDecl = addPrivateField(implSourceClass, "wsContext", "WebServiceContext");
        SourceAnnotation annotToAdd = factory.createAnnotationFromText("@Resource");
        fieldDecl.getSourceAnnotations().add(annotToAdd);
	}

	/**
	 * Creates a public method with the reference method's name and return type, its parameters
	 * written by simplified type name, and its parameter and method annotations. It has no throws
	 * clause. The method is added to implSourceClass, which generate() must have set.
	 */
	public SourceMethod addMethodOfType(SourceMethod refMethod, boolean isAsync) {

        String methodName = refMethod.getName();
        SourceTypeReference returnStr = factory.createType(refMethod.getSourceReturnType().getName());
        
        List<SourceFormalParameter> refParams = refMethod.getSourceParameters();
        SourceFormalParameterList newFormalParameters = factory.createFormalParameterList();
        
        // index always points at the parameter just added, so get(index++) returns the new copy
        // matching param.
        int index = 0;
		for(SourceFormalParameter param : refParams) {
        	// Types are written by their simplified names, so they resolve only through the
        	// imports present in the generated file.
        	SourceTypeReference type = factory.createType(param.getUnresolvedType().getSimplifiedName());
        	
        	SourceLocalVariable var = factory.createLocalVariable(type, param.getName());
        	newFormalParameters.getSourceParameters().add(factory.createFormalParameter(var));
        	
        	// Copy the annotations from the old to the new one
        	copyAnnotations(param, 
        			(SourceFormalParameter) newFormalParameters.getSourceParameters().get(index++),
        			null);
        }
        
        // The reference method's throws clause is not carried over.
        SourceThrowsClause throwsClause = null;
        SourceBlock sourceBlock = factory.createBlock();
        SourceMethod method = factory.createMethod(returnStr, methodName, newFormalParameters, throwsClause, sourceBlock);

        generateMethodBody(returnStr, sourceBlock, isAsync);
        method.setModifiers(Modifier.PUBLIC);
        
        copyAnnotations(refMethod, method, null);

        method.addSelf(implSourceClass);

		return method;
	}
	
	protected void generateMethodBody(SourceTypeReference returnStr,
			SourceBlock sourceBlock, boolean isAsync
			) {
		
		addStatement(sourceBlock, "System.out.println(\"Received the request\");");
		addBlankLine(sourceBlock);
		
		addComment(sourceBlock, "// Get the messageId that we need to preserve for sending it as relatesTo in the reply later");
        addImport("oracle.webservices.addressing.AddressingHelper");	
        addLocalVarDeclWithAssignment(sourceBlock, "String", "messageId", "AddressingHelper.getIncomingMessageId( wsContext.getMessageContext() )");
        addStatement(sourceBlock, "System.out.println(\"Received request for the message: MessageId: \" + messageId);");
        addBlankLine(sourceBlock);

        // Only async methods also capture the ReplyTo address and addressing namespace needed to
        // send the reply later.
        if( isAsync ) {
			addComment(sourceBlock, "// Get the replyTo that we need to preserve for sending the reply later");
            addLocalVarDeclWithAssignment(sourceBlock, "String", "replyTo", "AddressingHelper.getIncomingReplyToAddress( wsContext.getMessageContext() )");
            addStatement(sourceBlock, "System.out.println(\"Will be sending reply to : ReplyTo: \" + replyTo);");
            addBlankLine(sourceBlock);
            
				addComment(sourceBlock, "// Get the addressing namespace so that we can send the reply later with the same namespace");
                addLocalVarDeclWithAssignment(sourceBlock, "String", "addressingNamespace", "AddressingHelper.getIncomingAddressingNamespace( wsContext.getMessageContext() )");
                addStatement(sourceBlock, "System.out.println(\"AsyncServiceReqReceiver: Addressing namespace: \" + addressingNamespace);");
                addBlankLine(sourceBlock);

			addComment(sourceBlock, "// Add your code to save the request in some message queue/database to process it later.");
        } else {
			addComment(sourceBlock, "// Add your code to process the request in the context of the received messageId");
        }
		addBlankLine(sourceBlock);
		// A method that stays synchronous returns the plain default of its type.
		if (!"void".equals(returnStr.getName())) {
			// For example, int gives return 0;, boolean gives return false;, and String or int[]
			// gives return null;.
			addStatement(sourceBlock, "return " + (!returnStr.isPrimitive() || returnStr.isArray() ? "null"
					: "boolean".equals(returnStr.getName()) ? "false" : "0") + ";");
		}
	}

	/**
	 * Null until createSourceFile has run.
	 */
	public String getGeneratedFilePath() {
		return implFilePath;
	}

	/**
	 * Null until generate has run.
	 */
	public SourceClass getSourceClass() {
		return implSourceClass;
	}
}
