/*
 * Part of the stand-in for the IDE's Java source model: reads Java source text into the model
 * with JavaParser.
 */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.List;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.InitializerDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.comments.BlockComment;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.type.ClassOrInterfaceType;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * Builds the model of a source file from its text.
 */
class SourceReader {

    private SourceReader() {
    }

    /**
     * Parses the text and adds what it declares to the (empty) file.
     */
    static void read(SourceFile file, String text) {
        if (text.trim().length() == 0) {
            return;
        }
        CompilationUnit unit = StaticJavaParser.parse(text);
        SourceFactory factory = file.getFactory();
        if (unit.getComment().isPresent()) {
            factory.createComment(commentText(unit.getComment().get())).addSelf(file);
        }
        for (Comment comment : unit.getOrphanComments()) {
            factory.createComment(commentText(comment)).addSelf(file);
        }
        if (unit.getPackageDeclaration().isPresent()) {
            if (unit.getPackageDeclaration().get().getComment().isPresent()) {
                factory.createComment(commentText(unit.getPackageDeclaration().get().getComment().get())).addSelf(file);
            }
            factory.createPackageDeclaration(unit.getPackageDeclaration().get().getNameAsString()).addSelf(file);
        }
        for (ImportDeclaration imported : unit.getImports()) {
            file.getSourceImportNames().add((imported.isStatic() ? "static " : "") + imported.getNameAsString()
                    + (imported.isAsterisk() ? ".*" : ""));
        }
        for (TypeDeclaration<?> type : unit.getTypes()) {
            if (type instanceof ClassOrInterfaceDeclaration) {
                readClass(factory, (ClassOrInterfaceDeclaration) type).addSelf(file);
            }
        }
    }

    private static SourceClass readClass(SourceFactory factory, ClassOrInterfaceDeclaration declaration) {
        String typeParameters = null;
        if (declaration.getTypeParameters().isNonEmpty()) {
            typeParameters = "<" + join(declaration.getTypeParameters()) + ">";
        }
        SourceSuperclassClause superclass = null;
        NodeList<ClassOrInterfaceType> interfaces = declaration.getImplementedTypes();
        if (declaration.isInterface()) {
            interfaces = declaration.getExtendedTypes();
        } else if (declaration.getExtendedTypes().isNonEmpty()) {
            superclass = factory.createSuperclassClause(
                    factory.createType(declaration.getExtendedTypes().get(0).asString()));
        }
        SourceTypeReference[] interfaceTypes = new SourceTypeReference[interfaces.size()];
        for (int i = 0; i < interfaceTypes.length; i++) {
            interfaceTypes[i] = factory.createType(interfaces.get(i).asString());
        }
        SourceClass sourceClass = factory.createClass(declaration.isInterface() ? 1 : 0,
                declaration.getNameAsString(), typeParameters, superclass, interfaceTypes, null);
        readHead(factory, sourceClass, declaration);
        readMembers(factory, sourceClass, declaration.getMembers());
        return sourceClass;
    }

    /**
     * Adds the members, parsed from JavaParser's body declarations, to the class.
     */
    static void readMembers(SourceFactory factory, SourceClass sourceClass, List<BodyDeclaration<?>> members) {
        for (BodyDeclaration<?> member : members) {
            if (member instanceof MethodDeclaration) {
                MethodDeclaration declaration = (MethodDeclaration) member;
                SourceBlock body = declaration.getBody().isPresent() ? readBlock(factory, declaration.getBody().get()) : null;
                SourceMethod method = factory.createMethod(factory.createType(declaration.getType().asString()),
                        declaration.getNameAsString(), readParameters(factory, declaration), readThrows(factory, declaration), body);
                readHead(factory, method, declaration);
                method.addSelf(sourceClass);
            } else if (member instanceof ConstructorDeclaration) {
                ConstructorDeclaration declaration = (ConstructorDeclaration) member;
                SourceMethod constructor = factory.createConstructor(readParameters(factory, declaration),
                        readThrows(factory, declaration), readBlock(factory, declaration.getBody()));
                readHead(factory, constructor, declaration);
                constructor.addSelf(sourceClass);
            } else if (member instanceof FieldDeclaration) {
                FieldDeclaration declaration = (FieldDeclaration) member;
                for (VariableDeclarator variable : declaration.getVariables()) {
                    SourceExpression initializer = variable.getInitializer().isPresent()
                            ? factory.createExpressionFromText(variable.getInitializer().get().toString()) : null;
                    SourceFieldDeclaration field = factory.createFieldDeclaration(factory.createLocalVariable(
                            factory.createType(variable.getType().asString()), variable.getNameAsString(), initializer));
                    readHead(factory, field, declaration);
                    field.addSelf(sourceClass);
                }
            } else if (member instanceof InitializerDeclaration && ((InitializerDeclaration) member).isStatic()) {
                factory.createStaticInitializer(readBlock(factory, ((InitializerDeclaration) member).getBody()))
                        .addSelf(sourceClass);
            } else if (member instanceof ClassOrInterfaceDeclaration) {
                readClass(factory, (ClassOrInterfaceDeclaration) member).addSelf(sourceClass);
            }
        }
    }

    private static SourceFormalParameterList readParameters(SourceFactory factory, CallableDeclaration<?> declaration) {
        SourceFormalParameterList parameters = factory.createFormalParameterList();
        for (Parameter parameter : declaration.getParameters()) {
            String type = parameter.getType().asString() + (parameter.isVarArgs() ? "[]" : "");
            SourceFormalParameter formal = factory.createFormalParameter(
                    factory.createLocalVariable(factory.createType(type), parameter.getNameAsString()));
            for (AnnotationExpr annotation : parameter.getAnnotations()) {
                factory.createAnnotationFromText(annotation.toString()).addSelf(formal);
            }
            formal.setModifiers(modifiers(parameter.getModifiers()));
            parameters.getSourceParameters().add(formal);
        }
        return parameters;
    }

    private static SourceThrowsClause readThrows(SourceFactory factory, CallableDeclaration<?> declaration) {
        if (declaration.getThrownExceptions().isEmpty()) {
            return null;
        }
        SourceTypeReference[] types = new SourceTypeReference[declaration.getThrownExceptions().size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = factory.createType(declaration.getThrownExceptions().get(i).asString());
        }
        return factory.createThrowsClause(types);
    }

    private static SourceBlock readBlock(SourceFactory factory, BlockStmt block) {
        SourceBlock sourceBlock = factory.createBlock();
        for (Statement statement : block.getStatements()) {
            factory.createStatementFromText(statement.toString()).addSelf(sourceBlock);
        }
        return sourceBlock;
    }

    /**
     * Reads the comment, annotations and modifiers of a declaration.
     */
    private static void readHead(SourceFactory factory, SourceHasModifiers element, BodyDeclaration<?> declaration) {
        if (declaration.getComment().isPresent()) {
            factory.createComment(commentText(declaration.getComment().get())).addSelf(element);
        }
        for (AnnotationExpr annotation : declaration.getAnnotations()) {
            factory.createAnnotationFromText(annotation.toString()).addSelf(element);
        }
        int modifiers = 0;
        if (declaration instanceof com.github.javaparser.ast.nodeTypes.NodeWithModifiers) {
            modifiers = modifiers(((com.github.javaparser.ast.nodeTypes.NodeWithModifiers<?>) declaration).getModifiers());
        }
        if (declaration instanceof CallableDeclaration) {
            NodeList<Parameter> parameters = ((CallableDeclaration<?>) declaration).getParameters();
            if (parameters.isNonEmpty() && parameters.get(parameters.size() - 1).isVarArgs()) {
                modifiers |= 0x80;
            }
        }
        element.setModifiers(modifiers);
    }

    private static int modifiers(NodeList<com.github.javaparser.ast.Modifier> modifiers) {
        int bits = 0;
        for (com.github.javaparser.ast.Modifier modifier : modifiers) {
            switch (modifier.getKeyword()) {
            case PUBLIC: bits |= Modifier.PUBLIC; break;
            case PROTECTED: bits |= Modifier.PROTECTED; break;
            case PRIVATE: bits |= Modifier.PRIVATE; break;
            case ABSTRACT: bits |= Modifier.ABSTRACT; break;
            case STATIC: bits |= Modifier.STATIC; break;
            case FINAL: bits |= Modifier.FINAL; break;
            case TRANSIENT: bits |= Modifier.TRANSIENT; break;
            case VOLATILE: bits |= Modifier.VOLATILE; break;
            case SYNCHRONIZED: bits |= Modifier.SYNCHRONIZED; break;
            case NATIVE: bits |= Modifier.NATIVE; break;
            case STRICTFP: bits |= Modifier.STRICT; break;
            default: break;
            }
        }
        return bits;
    }

    private static String commentText(Comment comment) {
        if (comment instanceof JavadocComment) {
            return "/**" + comment.getContent() + "*/";
        }
        if (comment instanceof BlockComment) {
            return "/*" + comment.getContent() + "*/";
        }
        return "//" + comment.getContent();
    }

    private static String join(NodeList<?> nodes) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {
            text.append(i > 0 ? ", " : "").append(nodes.get(i).toString());
        }
        return text.toString();
    }
}
