/*
 * Turns each service endpoint interface mapping into a public implementation class skeleton by
 * overriding the class-level and method-level steps of InterfaceGenerator. The class gets the
 * SEI's package, a generated-code warning plus any package Javadoc, and the binding annotations
 * when annotations are enabled. Each operation becomes a public method with a stub body that
 * returns a default value. Class names come from port names with an "Impl" suffix, and
 * listOfClassNames, kept for the life of the instance, prefixes a repeated port name with its
 * service name.
 */
package oracle.j2ee.ws.tools.jaxws.generator;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.tools.jaxws.wsdl.AnnotationModel;
import oracle.j2ee.ws.tools.jaxws.wsdl.InterfaceMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.OperationMapping;
import oracle.j2ee.ws.tools.jaxws.wsdl.WSDLToJavaModel;
import oracle.javatools.parser.java.v2.internal.symbol.NameSym;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;

public class ImplementationGenerator extends InterfaceGenerator {

    /**
     * Port-derived names already handed out by this instance, stored without the "Impl" suffix; it
     * is only ever appended to.
     */
    List<String> listOfClassNames = new ArrayList<String>();
    public ImplementationGenerator(Boolean enableAnnotations) {
        super(enableAnnotations);
    }

    @Override
    protected SourceClass generateClassDeclaration(final WSDLToJavaModel model, final InterfaceMapping sei,
            String seiClassName) {
        // The package Javadoc is appended after a blank line, and the combined text is attached as
        // a comment to the owning source file.
        String classComments = getJAXWSGeneratedCodeWarning();
        String pkgComments = GeneratorUtils.formatComments(model.getPackageLevelJavaDoc());
        SourceClass sourceClass = factory.createClass(0, GeneratorUtils.getSimplifiedName(seiClassName));
        sourceClass.setModifiers(Modifier.PUBLIC);
        //we need to get package name sperate from class name
        String packageName = GeneratorUtils.getPackageName(sei.getServiceEndpointInterface());
        if (!packageName.equals("")) {
            SourcePackage sp = factory.createPackageDeclaration(packageName);
            sp.addSelf(sourceFile);
        }
        if(pkgComments != null)
          classComments += "\n\n" + pkgComments; 
        if(classComments != null) {
          SourceLexicalComment sdc = factory.createComment(classComments);
          sdc.addSelf(sourceClass.getOwningSourceFile());
        }
        final Set<AnnotationModel> classAnnotations = sei.getBindingAnnotationMappings();
        // Binding annotations are emitted only when there are some and the enableAnnotations flag
        // passed to the constructor is set.
        if (!classAnnotations.isEmpty() && this.enableAnnotations) {
            annotateSourceElement(classAnnotations, sourceClass);
        }
        // Both hooks run after the binding annotations and are empty here, leaving subclasses to
        // add class annotations and fields.
        addAnnotationsForClass(sourceClass);
        generateFields(sourceClass);
        return sourceClass;
    }

    /**
     * Empty hook invoked from generateClassDeclaration.
     */
    protected void generateFields(SourceClass sourceClass) {
    }

    @Override
    protected void generateMethodDeclaration(final SourceClass sourceClass, final WSDLToJavaModel model,
            final InterfaceMapping sei, final OperationMapping opMapping) throws GeneratorException {
        String methodName = opMapping.getJavaMethodName();
        SourceTypeReference returnStr = this.getReturnType(opMapping);
        SourceFormalParameterList formalParameters = this.getSourceParameters(opMapping.getParameterMappings());
        SourceThrowsClause throwsClause = this.getSourceThrowsClause(opMapping.getFaultMappings());
        SourceBlock sourceBlock = factory.createBlock();
        // The empty block is handed to the method first and filled by generateMethodBody
        // afterwards; annotations are added only after the method is attached to the class.
        SourceMethod method = factory.createMethod(returnStr, methodName, formalParameters, throwsClause, sourceBlock);
        this.generateMethodBody(returnStr, sourceBlock, opMapping);
        method.setModifiers(Modifier.PUBLIC);
        method.addSelf(sourceClass);
        generateAnnotations(method, opMapping);
    }

    /**
     * A null return type means void; for others the body is "T response = <default>;", the
     * placeholder comment, then "return response;", e.g. "int response = 0;".
     */
    protected void generateMethodBody(SourceTypeReference returnStr, SourceBlock sourceBlock, OperationMapping opMapping) {
        if (returnStr == null) {
            // void return type: only a placeholder comment is added
            SourceLexicalComment comment = factory.createComment("// Add your implementation here.");
            comment.addSelf(sourceBlock);
            return;
        }
        // The return type is cloned into the block's file because returnStr itself already belongs
        // to the method signature.
        SourceTypeReference returnType = (SourceTypeReference) returnStr.cloneSelf(sourceBlock.getOwningSourceFile());
        SourceExpression newExpression = null;
        if (returnStr.isPrimitive() && !returnStr.isArray()) {
            List children = returnStr.getChildren();
            // The default is chosen from the first child's name: boolean gets false and every
            // other primitive gets 0; without a NameSym child the variable is declared with no
            // initializer.
            if (children != null && children.size() > 0 && returnStr.getChildren().get(0) instanceof NameSym) {
                NameSym nameSym = (NameSym) returnStr.getChildren().get(0);
                if (nameSym.nameString.equals("boolean")) {
                    newExpression = factory.createExpressionFromText("false");
                } else {
                    newExpression = factory.createExpressionFromText("0");
                }
            } else {
                newExpression = null;
            }
        } else {
            // Object and array return types start as null.
            newExpression = factory.createExpressionFromText("null");
        }
        SourceLocalVariable localVar = factory.createLocalVariable(returnType, "response", newExpression);
        SourceLocalVariableDeclaration localVarDelc = factory.createLocalVariableDeclaration(localVar);
        localVarDelc.addSelf(sourceBlock);
        SourceLexicalComment comment = factory.createComment("// Add your implementation here.");
        comment.addSelf(sourceBlock);
        SourceReturnStatement returnStatement = factory.createReturnStatement(factory.createExpressionFromText("response"));
        returnStatement.addSelf(sourceBlock);
    }

    private String implementationSuffix(InterfaceMapping sei) {
        if (sei.isDuplicateMapping()) {
            // If the SEI is a dummy to handle duplicate port local part 
            // mappings we need to create a more specific name with the binding local part
            final String bindingName = sei.getAssociatedBinding().getQName().getLocalPart();
            return Names.validJavaClassName(bindingName) + "Impl";
        } else {
            return "Impl";
        }
    }

    @Override
    protected String generateQualifiedClassName(InterfaceMapping sei) {
        if (sei.getAssociatedPort() == null) {
            return sei.getServiceEndpointInterface() + "Impl";
        }
        String packageName = sei.getServiceEndpointInterface().substring(0,
          sei.getServiceEndpointInterface().lastIndexOf(".") + 1);
        String className = Names.validJavaClassName(sei.getAssociatedPort().getName());
        
        if(listOfClassNames.contains(className)) {
            String serviceName = Names.validJavaClassName(sei.getServiceName().getLocalPart());
            className = serviceName + className;
        }
        listOfClassNames.add(className);
        
        return packageName + className + "Impl";
    }

    @Override
    protected boolean duplicateMapping(final InterfaceMapping sei) {
        return false;
    }

    /**
     * Empty hook invoked from generateClassDeclaration.
     */
    protected void addAnnotationsForClass(SourceClass sc) {
    }

}
