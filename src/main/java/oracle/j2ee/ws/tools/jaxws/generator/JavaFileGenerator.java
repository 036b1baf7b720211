package oracle.j2ee.ws.tools.jaxws.generator;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.metadata.JOTAnnotationHelper;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.util.VersionUtil;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.java.v2.JavaParser;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

/**
 * Base class for generators that write Java source files.
 * 
 */
public abstract class JavaFileGenerator {
	public static final String VERSION = "Oracle AS 11.0.0.0";
	protected WSFileSystem fileSystem;
	private Writer javaFileWriter;
	protected String javaFileName;
	protected SourceFile sourceFile;
	protected SourceFactory factory;

	protected String getGeneratedCodeWarning() {
		String version = VersionUtil.getVersionString();
		String comments = GeneratorBase.getWarningString(version);
		return comments;
	}

	protected String getJAXWSGeneratedCodeWarning() {
		String version = VersionUtil.getVersionString();
		String comments = GeneratorBase.getJAXWSWarningString(version);
		return comments;
	}

	/**
	 * Create a Java source file with the given name and open it for writing
	 * 
	 * @param fileName
	 * @throws GeneratorException
	 */
	public SourceFile createSourceFile(String fileName)
			throws GeneratorException {
		// The name is kept so that flush can report it if writing fails.
		this.javaFileName = fileName;
		try {
			javaFileWriter = fileSystem.openNewFile(fileName);
		} catch (IOException e) {
			throw new GeneratorException(null, "Could not open file named '"
					+ fileName + "'.", e);
		}
		// The source model starts from an empty text buffer, so generated code never mixes with
		// existing content of the target file; everything written comes from this model at flush
		// time.
		TextBuffer textBuffer = TextBufferFactory.createTextBuffer();
		// This instance is discarded; parsing goes through the static parse method on the next
		// line.
		new JavaParser();
		sourceFile = JavaParser.parse(textBuffer);
		sourceFile.setTextBuffer(textBuffer);
		sourceFile.setProvider(fileSystem.getJavaModel());
		// Every create and add helper in this class uses this factory, so they may only be called
		// between createSourceFile and clearSourceFile.
		factory = sourceFile.getFactory();
		return sourceFile;
	}

	/**
	 * Writes the contents for the current source file to the disk and close the
	 * file being written/NOTE: This method should be called after generateXXX
	 * method
	 * 
	 * @throws GeneratorException
	 */
	public void flush() throws GeneratorException {
		// The whole text is written once and the writer is then closed, so flush can run only once
		// per createSourceFile; a second call would write to a closed writer.
		try {
			javaFileWriter.append(sourceFile.getText());
			javaFileWriter.close();
		} catch (IOException e) {
			throw new GeneratorException(null,
					"Could not write to the file named '" + javaFileName
							+ "'.", e);
		}
	}

	/**
	 * Call this method before generating another source file.
	 */
	public void clearSourceFile() {
		sourceFile = null;
		factory = null;
	}

	public void addImport(String className) {
		// Imports are added to the live name set of the source file, so adding the same class
		// twice leaves a single entry.
		Set importSet = sourceFile.getSourceImportNames();
		importSet.add(className);
	}

	public void addImport(String[] classNames) {
		Set importSet = sourceFile.getSourceImportNames();
		for (String className : classNames) {
			importSet.add(className);
		}
	}

	/**
	 * Constructs method formal parameter of specified TYPE and NAME.
	 * 
	 * @param name
	 * @param paramType
	 * @return SourceFormalParameter
	 */
	public SourceFormalParameter createSourceFormalParameter(String name,
			String paramType) {
		SourceTypeReference type = createSourceTypeReference(paramType);
		SourceLocalVariable localVar = factory.createLocalVariable(type, name);
		return factory.createFormalParameter(localVar);
	}

	/**
	 * Creates a source type reference of the specified java type
	 * 
	 * @param type
	 * @return SourceTypeReference
	 */
	public SourceTypeReference createSourceTypeReference(String type) {
		SourceTypeReference typeRef = factory.createTypeFromText(type);
		return typeRef;
	}

	/**
	 * Adds a private field of the specified TYPE and NAME to the class.
	 * 
	 * @param sourceClass
	 * @param propertyName
	 * @param propertyType
	 * @return SourceFieldDeclaration
	 */
	public SourceFieldDeclaration addPrivateField(SourceClass sourceClass,
			String propertyName, String propertyType) {
		return addPrivateFieldWithAssignment(sourceClass, propertyName,
				propertyType, null);
	}

	/**
	 * Adds a private field of the specified TYPE and NAME to the class.
	 * 
	 * @param sourceClass
	 * @param propertyName
	 * @param propertyType
	 * @return SourceFieldDeclaration
	 */
	public SourceFieldDeclaration addPrivateFieldWithAssignment(
			SourceClass sourceClass, String propertyName,
			String propertyType, String initializerExpression) {
		// A null initializer yields a field without an assignment, which is how addPrivateField
		// gets a plain declaration.
		SourceExpression rvalExpr = (initializerExpression == null) ? null
				: factory.createExpressionFromText(initializerExpression);
		SourceTypeReference type = factory.createType(propertyType);
		// modifier 2 = private
		SourceFieldVariable fieldVariable = factory.createFieldVariable(
				2, type, propertyName, rvalExpr);
		SourceFieldDeclaration fieldDecl = factory
				.createFieldDeclaration(fieldVariable);
		// The field joins the class model here; the caller can still add modifiers or annotations
		// to the returned declaration.
		fieldDecl.addSelf(sourceClass);

		return fieldDecl;
	}

	/**
	 * Adds a property (private field of the specified TYPE and NAME, with
	 * public getter and setter methods) to the class.
	 * 
	 * @param sourceClass
	 * @param propertyName
	 * @param propertyType
	 * @return SourceFieldDeclaration
	 */
	public SourceFieldDeclaration addProperty(SourceClass sourceClass,
			String propertyName, String propertyType) {
		SourceFieldDeclaration fieldDecl = addPrivateField(sourceClass,
				propertyName, propertyType);
		addGetter(sourceClass, propertyName, propertyType);
		addSetter(sourceClass, propertyName, propertyType);
		return fieldDecl;
	}

	public void addPropertyWithAnnot(SourceClass sourceClass,
			String propertyName, String propertyType, QName propertyQName) {
		// The annotation reuses propertyName as the element's local name and takes only the
		// namespace from the QName, so its local part is not used.
		SourceFieldDeclaration fieldDecl = addProperty(sourceClass,
				propertyName, propertyType);
		// Construct for the field's annotation : @XmlElement( name =
		// "<<local name of global element>>",
		// namespace="<<namespace of global element>>") .Add the annotation
		// to the field's annotation.
		String xmlElemAnnot = "@XmlElement(name = \"" + propertyName
				+ "\", namespace = \"" + propertyQName.getNamespaceURI()
				+ "\")";
		SourceAnnotation annotToAdd = factory
				.createAnnotationFromText(xmlElemAnnot);
		fieldDecl.getSourceAnnotations().add(annotToAdd);
	}

	/**
	 * Adds a property setter method to the class.
	 * 
	 * @param sourceClass
	 * @param propertyName
	 * @param propertyType
	 * @return SourceMethod
	 */
	public SourceMethod addSetter(SourceClass sourceClass, String propertyName,
			String propertyType) {
		String setterMethodName = GeneratorUtils.createGetterOrSetterName(
				propertyName, GeneratorUtils.BEANMETHOD.SETTER);
		SourceTypeReference type = factory.createType(propertyType);
		SourceLocalVariable localVar = factory.createLocalVariable(type,
				propertyName);
		SourceFormalParameter param = factory.createFormalParameter(localVar);
		SourceFormalParameterList paramList = factory
				.createFormalParameterList();
		paramList.getSourceParameters().add(param);
		// The "this." prefix is needed because the parameter has the same name as the field it
		// assigns.
		String statementText = "this." + propertyName + " = " + propertyName
				+ ";";
		SourceStatement stmt = factory.createStatementFromText(statementText);
		SourceBlock setterSourceBlock = factory.createBlock();

		stmt.addSelf(setterSourceBlock);
		// A null return type together with public is what the setter gets, with one parameter
		// named after the property.
		SourceMethod setterMethod = factory.createMethod(null,
				setterMethodName, paramList, null, setterSourceBlock);
		// modifier 1 = public
		setterMethod.addModifiers(1);
		setterMethod.addSelf(sourceClass.getSourceBody());

		return setterMethod;
	}

	/**
	 * Adds a property getter method to the class.
	 * 
	 * @param sourceClass
	 * @param propertyName
	 * @param propertyType
	 * @return SourceMethod
	 */
	public SourceMethod addGetter(SourceClass sourceClass, String propertyName,
			String propertyType) {
		String getterMethodName = GeneratorUtils.createGetterOrSetterName(
				propertyName, GeneratorUtils.BEANMETHOD.GETTER);
		// The getter returns the field without "this.", which works because the getter has no
		// parameter of that name.
		String returnStatementText = "return " + propertyName + ";";

		SourceStatement stmt = factory
				.createStatementFromText(returnStatementText);
		SourceBlock getterSourceBlock = factory.createBlock();

		stmt.addSelf(getterSourceBlock);
		SourceTypeReference type = factory.createType(propertyType);
		SourceMethod getterMethod = factory.createMethod(type,
				getterMethodName, null, null, getterSourceBlock);
		// modifier 1 = public
		getterMethod.addModifiers(1);
		getterMethod.addSelf(sourceClass.getSourceBody());

		return getterMethod;
	}

	/**
	 * Adds a constructor of the specified MODIFIER to the class.
	 * 
	 * @param sourceClass
	 * @param modifier
	 * @return SourceMethod
	 */
	public SourceMethod addDefaultConstructor(SourceClass sourceClass,
			int modifier) {
		SourceBlock emptyBlock = factory.createBlock();
		SourceMethod constructor = factory.createConstructor(null, null,
				emptyBlock);
		constructor.addModifiers(modifier);
		// Unlike the getters and setters, the constructor is added to the class itself, not to its
		// source body.
		constructor.addSelf(sourceClass);
		return constructor;
	}

	protected void annotateSourceElement(SourceFile file,
			SourceElement element, Set<AnnotationModel> annotations) {
		for (AnnotationModel mapping : annotations)
			GeneratorUtils.annotateSourceElement(file, element, mapping);
	}

	public SourceFile getSourceFile() {
		return this.sourceFile;
	}

	public WSFileSystem getFileSystem() {
		return fileSystem;
	}

	public void setFileSystem(WSFileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	/**
	 * A blank line to separate statements logically .
	 * 
	 * @param sourceBlock
	 */
	public void addBlankLine(SourceBlock sourceBlock) {
		SourceLexicalBlankline blankLine = factory.createBlankline();
		blankLine.addSelf(sourceBlock);
	}

	/**
	 * Add a statement of the form: <TYPE> var_name = <val> ;
	 * 
	 * @param sourceBlock
	 * @param type
	 * @param localVarName
	 * @param rval
	 */
	public void addLocalVarDeclWithAssignment(SourceBlock sourceBlock,
			String type, String localVarName, String rval) {
		SourceExpression rvalExpr = factory.createExpressionFromText(rval);
		SourceLocalVariableDeclaration localvarDeclWithAsgnmt = factory
				.createLocalVariableDeclaration(0, factory.createType(type),
						localVarName, rvalExpr);
		localvarDeclWithAsgnmt.addSelf(sourceBlock);
	}

	/**
	 * Add a comment to the source block
	 * 
	 * @param sourceBlock
	 * @param comment
	 */
	public void addComment(SourceBlock sourceBlock, String comment) {
		SourceLexicalComment commentStmt = factory.createComment(comment);
		commentStmt.addSelf(sourceBlock);

	}

	/**
	 * Add a statement with the specified content to the SourceBlock at the end
	 * of the other statements .
	 * 
	 * @param sourceBlock
	 * @param statement
	 */
	public void addStatement(SourceBlock sourceBlock, String statement) {
		SourceStatement stmt = factory.createStatementFromText(statement);
		stmt.addSelf(sourceBlock);
	}

	/**
	 * Copy the annotations from the source element to another element
	 * 
	 * @param from
	 * @param to
	 * @param exclude
	 */
	public void copyAnnotations(SourceHasModifiers from, SourceHasModifiers to,
			Set<String> exclude) {
		Collection<SourceAnnotation> annotations = from.getSourceAnnotations();
		for (SourceAnnotation annotation : annotations) {
			// A null exclude set copies every annotation; names are matched by their simplified
			// type name, so "WebMethod" and not the fully qualified form.
			if ((exclude == null)
					|| !exclude.contains(annotation.getUnresolvedType()
							.getSimplifiedName())) {
				// Each annotation is rebuilt from its text with this file's factory, so the copy
				// belongs to the target file and not to the source file.
				factory.createAnnotationFromText(annotation.getText())
						.addSelf(to);
			}
		}
	}

	/**
	 * Includes the imports of CopyFrom, and its package when that differs from
	 * targetPackage, so that the copied types still resolve
	 * 
	 * @param copyFrom
	 * @param targetPackage
	 */
	public void copyStdJavaPackageImports(SourceFile copyFrom, String targetPackage) {
		List<SourceImport> imports = copyFrom.getSourceImports();
		for (SourceImport sourceImport : imports) {
			addImport(sourceImport.getName());
		}
		String fromPackage = copyFrom.getSourcePrimaryClass().getPackageName();
		if (fromPackage.length() > 0 && !fromPackage.equals(targetPackage)) {
			addImport(fromPackage + ".*");
		}
	}

	public void associateCallbacks(SourceClass sourceClass,
			String[] callbackInterfaces) {
		// With no callbacks neither the import nor an empty @CallbackAssociate is added.
		if (callbackInterfaces == null || callbackInterfaces.length == 0) {
			return;
		}
		// add import
		addImport("oracle.webservices.annotations.CallbackAssociate");

		// Construct annotation string
		StringBuffer annotation = new StringBuffer(
				"@CallbackAssociate( { ");

		// Add the fully qualified Callback Names
		String asyncIntfPackageName = sourceClass.getPackageName();
		boolean first = true;
		for (String fullName : callbackInterfaces) {
			if (!first) {
				// separate the callback names with "," if there are more than
				// one callback
				annotation.append(", ");
			}
			first = false;
			// Callbacks are named by simple name, so each needs to be imported or to share the
			// package of the annotated class.
			annotation.append(GeneratorUtils.getSimplifiedName(fullName));
			annotation.append(".class");

			// only import the callback interface class, when it is in a
			// different package from the async response bean
			if (!GeneratorUtils.getPackageName(fullName).equals(
					asyncIntfPackageName)) {
				addImport(fullName);
			}
		}

		annotation.append(" })");

		// Add the annotation
		SourceAnnotation callbackAssociateAnnot = factory
				.createAnnotationFromText(annotation.toString());
		callbackAssociateAnnot.addSelf(sourceClass);
	}

	protected SourceFormalParameter createParameter(
			SourceTypeReference paramType, String paramName,
			SourceAnnotation refAnnotation) {

		String annotText = null;
		if (refAnnotation != null) {
			String name = JOTAnnotationHelper.getAttribute(refAnnotation,
					"name");
			String tns = JOTAnnotationHelper.getAttribute(refAnnotation,
					"targetNamespace");
			String partName = JOTAnnotationHelper.getAttribute(refAnnotation,
					"partName");
			Map<String, String> attributes = new HashMap<String, String>();
			if (name != null) {
				attributes.put("name", name);
				// An explicit parameter name wins; the name attribute of the annotation is used
				// only when none is given.
				if (paramName == null || paramName.length() == 0) {
					paramName = GeneratorUtils.unquote(name);
				}
			}
			if (tns != null) {
				attributes.put("targetNamespace", tns);
			}
			if (partName != null) {
				attributes.put("partName", partName);
			}
			annotText = JOTAnnotationHelper.createTextForAnnotation(
					"WebParam", attributes);

		}
		// With neither a given name nor a name attribute, the parameter is called "result".
		if (paramName == null || paramName.length() == 0) {
			paramName = "result";
		}

		SourceLocalVariable localVar = factory.createLocalVariable(paramType,
				paramName);
		SourceFormalParameter param = factory.createFormalParameter(localVar);

		if (annotText != null) {
			factory.createAnnotationFromText(annotText).addSelf(param);
		}
		return param;
	}

	protected SourceTypeReference getDataTypeWithinHolderType(
			SourceFile sourceFile, SourceTypeReference paramType) {
		String typeName = paramType.getName();
		// A Holder type is recognized either fully qualified or by simple name when
		// javax.xml.ws.Holder is imported.
		boolean holderTypeParam = typeName.equals("javax.xml.ws.Holder");
		if (!holderTypeParam) {
			if (typeName.equals("Holder")
					&& GeneratorUtils.isImported(sourceFile,
							"javax.xml.ws.Holder")) {
				holderTypeParam = true;
			}
		}

		if (holderTypeParam) {
			List<SourceTypeArgument> typeArgs = paramType.getTypeArguments();
			// Only a Holder with exactly one type argument gives a type; a raw Holder or anything
			// else returns null.
			if (typeArgs.size() == 1) {
				SourceTypeArgument arg = typeArgs.get(0);
				return arg.getSourceType();
			}
		}
		return null;
	}
}
