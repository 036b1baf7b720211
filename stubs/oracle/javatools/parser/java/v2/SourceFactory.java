/*
 * Stand-in for the IDE's Java source model factory: creates the elements of one source file,
 * parsing the pieces given as text with JavaParser.
 */
package oracle.javatools.parser.java.v2;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceClassInitializer;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLexicalBlankline;
import oracle.javatools.parser.java.v2.model.SourceLexicalComment;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceLocalVariableDeclaration;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.javatools.parser.java.v2.model.SourceSuperclassClause;
import oracle.javatools.parser.java.v2.model.SourceThrowsClause;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceAnnotationExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;
import oracle.javatools.parser.java.v2.model.statement.SourceReturnStatement;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

/**
 * Creates the elements of one source file. An element joins the file's tree when it is added to
 * a parent with {@code addSelf}.
 */
public class SourceFactory {
    /** The assignment operator code of {@link #createAssignment}. */
    private static final int ASSIGN = 6;

    private final SourceFile m_file;

    public SourceFactory(SourceFile file) {
        m_file = file;
    }

    public SourceAnnotation createAnnotation(String name) {
        return new SourceAnnotation(m_file, name);
    }

    /**
     * Parses an annotation such as {@code @WebParam(name = "x")}; each member becomes an argument.
     */
    public SourceAnnotation createAnnotationFromText(String text) {
        AnnotationExpr parsed = StaticJavaParser.parseAnnotation(text.trim());
        SourceAnnotation annotation = new SourceAnnotation(m_file, parsed.getNameAsString());
        if (parsed instanceof SingleMemberAnnotationExpr) {
            new SourceExpression(m_file, ((SingleMemberAnnotationExpr) parsed).getMemberValue().toString())
                    .addSelf(annotation.getArgumentList());
        } else if (parsed instanceof NormalAnnotationExpr) {
            for (MemberValuePair pair : ((NormalAnnotationExpr) parsed).getPairs()) {
                new SourceExpression(m_file, pair.getNameAsString() + " = " + pair.getValue().toString())
                        .addSelf(annotation.getArgumentList());
            }
        }
        return annotation;
    }

    public SourceAnnotationExpression createAnnotationExpression(SourceAnnotation annotation) {
        return new SourceAnnotationExpression(m_file, annotation);
    }

    public SourceListExpression createArrayConstant(SourceExpression[] elements) {
        SourceListExpression list = new SourceListExpression(m_file, true);
        for (SourceExpression element : elements) {
            element.addSelf(list);
        }
        return list;
    }

    /**
     * Creates an assignment {@code left = right}; operator 6 is the plain assignment.
     */
    public SourceExpression createAssignment(int operator, final SourceExpression left, final SourceExpression right) {
        if (operator != ASSIGN) {
            throw new IllegalArgumentException("Unsupported assignment operator " + operator);
        }
        return new SourceExpression(m_file, null) {
            public void print(StringBuilder out, String indent) {
                left.print(out, indent);
                out.append(" = ");
                right.print(out, indent);
            }
        };
    }

    public SourceLexicalBlankline createBlankline() {
        return new SourceLexicalBlankline(m_file);
    }

    public SourceBlock createBlock() {
        return new SourceBlock(m_file);
    }

    /**
     * @param kind 0 for a class, 1 for an interface
     */
    public SourceClass createClass(int kind, String name) {
        return createClass(kind, name, null, null, null, null);
    }

    /**
     * @param kind 0 for a class, 1 for an interface
     * @param typeParameters the type parameters as text, such as "&lt;T&gt;", or null
     * @param superclass the extends clause, or null
     * @param interfaces the implemented (for an interface: extended) interfaces, or null
     * @param membersText source text of members to start the class with, or null
     */
    public SourceClass createClass(int kind, String name, String typeParameters, SourceSuperclassClause superclass,
                                   SourceTypeReference[] interfaces, String membersText) {
        return new SourceClass(m_file, kind, name, typeParameters, superclass, interfaces, membersText);
    }

    public SourceLexicalComment createComment(String text) {
        return new SourceLexicalComment(m_file, text);
    }

    public SourceMethod createConstructor(SourceFormalParameterList parameters, SourceThrowsClause throwsClause,
                                          SourceBlock body) {
        return new SourceMethod(m_file, true, null, null, parameters, throwsClause, body);
    }

    public SourceExpression createExpression(String text) {
        return createExpressionFromText(text);
    }

    /**
     * Creates an expression from its text; a closing semicolon is not part of the expression.
     */
    public SourceExpression createExpressionFromText(String text) {
        String expression = text.trim();
        while (expression.endsWith(";")) {
            expression = expression.substring(0, expression.length() - 1).trim();
        }
        return new SourceExpression(m_file, expression);
    }

    public SourceFieldDeclaration createFieldDeclaration(SourceLocalVariable variable) {
        return new SourceFieldDeclaration(m_file, variable);
    }

    public SourceFieldVariable createFieldVariable(int modifiers, SourceTypeReference type, String name,
                                                   SourceExpression initializer) {
        return new SourceFieldVariable(m_file, modifiers, type, name, initializer);
    }

    public SourceFormalParameter createFormalParameter(SourceLocalVariable variable) {
        return new SourceFormalParameter(m_file, variable);
    }

    public SourceFormalParameterList createFormalParameterList() {
        return new SourceFormalParameterList(m_file);
    }

    public SourceFormalParameterList createFormalParameterList(SourceFormalParameter parameter) {
        SourceFormalParameterList list = new SourceFormalParameterList(m_file);
        list.getSourceParameters().add(parameter);
        return list;
    }

    public SourceImport createImportDeclaration(String name) {
        return new SourceImport(m_file, name);
    }

    public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name) {
        return new SourceLocalVariable(m_file, type, name, null);
    }

    public SourceLocalVariable createLocalVariable(SourceTypeReference type, String name, SourceExpression initializer) {
        return new SourceLocalVariable(m_file, type, name, initializer);
    }

    public SourceLocalVariableDeclaration createLocalVariableDeclaration(SourceLocalVariable variable) {
        return new SourceLocalVariableDeclaration(m_file, variable);
    }

    public SourceLocalVariableDeclaration createLocalVariableDeclaration(int modifiers, SourceTypeReference type,
                                                                         String name, SourceExpression initializer) {
        SourceLocalVariable variable = new SourceLocalVariable(m_file, type, name, initializer);
        variable.setModifiers(modifiers);
        return new SourceLocalVariableDeclaration(m_file, variable);
    }

    /**
     * Creates a method; a null return type is void and a null body makes a declaration only.
     */
    public SourceMethod createMethod(SourceTypeReference returnType, String name, SourceFormalParameterList parameters,
                                     SourceThrowsClause throwsClause, SourceBlock body) {
        return new SourceMethod(m_file, false, returnType, name, parameters, throwsClause, body);
    }

    public SourcePackage createPackageDeclaration(String name) {
        return new SourcePackage(m_file, name);
    }

    public SourceReturnStatement createReturnStatement(SourceExpression value) {
        return new SourceReturnStatement(m_file, value);
    }

    public SourceStatement createStatementFromText(String text) {
        return new SourceStatement(m_file, text);
    }

    public SourceClassInitializer createStaticInitializer(SourceBlock block) {
        return new SourceClassInitializer(m_file, block);
    }

    public SourceSuperclassClause createSuperclassClause(SourceTypeReference type) {
        return new SourceSuperclassClause(m_file, type);
    }

    public SourceThrowsClause createThrowsClause(SourceTypeReference[] types) {
        return new SourceThrowsClause(m_file, types);
    }

    public SourceTypeReference createType(String text) {
        return new SourceTypeReference(m_file, text);
    }

    public SourceTypeReference createTypeFromText(String text) {
        return new SourceTypeReference(m_file, text);
    }
}
