/*
 * Stand-in for the IDE's Java source model: a reference to a type, parsed with JavaParser.
 */
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.type.ArrayType;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.internal.symbol.NameSym;

/**
 * A type as written in the source, such as {@code int}, {@code String[]} or
 * {@code javax.xml.ws.Holder<Foo>}.
 */
public class SourceTypeReference extends SourceElement {
    private static final String VOID = "void";

    /** The parsed type; null for void. */
    private final Type m_type;

    public SourceTypeReference(SourceFile file, String text) {
        this(file, VOID.equals(text.trim()) ? null : StaticJavaParser.parseType(text.trim()));
    }

    SourceTypeReference(SourceFile file, Type type) {
        super(file);
        m_type = type;
    }

    /**
     * @return the type name without type arguments, with "[]" for each array dimension
     */
    public String getName() {
        return nameOf(m_type);
    }

    private static String nameOf(Type type) {
        if (type == null) {
            return VOID;
        }
        if (type.isArrayType()) {
            return nameOf(((ArrayType) type).getComponentType()) + "[]";
        }
        if (type.isClassOrInterfaceType()) {
            return ((ClassOrInterfaceType) type).getNameWithScope();
        }
        return type.asString();
    }

    /**
     * @return the type with every qualified name cut to its simple name
     */
    public String getSimplifiedName() {
        return getText().replaceAll("\\b(?:[A-Za-z_$][\\w$]*\\.)+([A-Za-z_$][\\w$]*)", "$1");
    }

    public boolean isPrimitive() {
        return m_type != null && m_type.getElementType().isPrimitiveType();
    }

    public boolean isArray() {
        return m_type != null && m_type.isArrayType();
    }

    public List<SourceTypeArgument> getTypeArguments() {
        List<SourceTypeArgument> arguments = new ArrayList<SourceTypeArgument>();
        if (m_type != null && m_type.isClassOrInterfaceType()) {
            ClassOrInterfaceType classType = (ClassOrInterfaceType) m_type;
            if (classType.getTypeArguments().isPresent()) {
                for (Type argument : classType.getTypeArguments().get()) {
                    arguments.add(new SourceTypeArgument(m_file, new SourceTypeReference(m_file, argument)));
                }
            }
        }
        return arguments;
    }

    /**
     * @return the name symbol of the type, followed by its type arguments
     */
    public List getChildren() {
        List<Object> children = new ArrayList<Object>();
        children.add(new NameSym(nameOf(m_type == null ? null : m_type.getElementType())));
        children.addAll(getTypeArguments());
        return children;
    }

    public SourceTypeReference cloneSelf(SourceFile target) {
        return new SourceTypeReference(target, (m_type == null) ? null : m_type.clone());
    }

    public void print(StringBuilder out, String indent) {
        out.append((m_type == null) ? VOID : m_type.asString());
    }
}
