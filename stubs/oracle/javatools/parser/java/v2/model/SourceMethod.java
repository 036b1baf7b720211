/*
 * Stand-in for the IDE's Java source model: a method or constructor declaration.
 */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.List;

import com.github.javaparser.ast.type.Type;

import oracle.javatools.parser.java.v2.SourceFactory;

/**
 * A method or a constructor. A method without a body is printed as a declaration; the
 * modifier bit {@code 0x80} marks a method whose last parameter is variable arity.
 */
public class SourceMethod extends SourceHasModifiers {
    private static final int VARARGS = 0x80;
    private static final int METHOD_MODIFIERS = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE
            | Modifier.ABSTRACT | Modifier.STATIC | Modifier.FINAL | Modifier.SYNCHRONIZED
            | Modifier.NATIVE | Modifier.STRICT;

    private final boolean m_constructor;
    private SourceTypeReference m_returnType;
    private final String m_name;
    private final SourceFormalParameterList m_parameters;
    private final SourceThrowsClause m_throws;
    private final SourceBlock m_body;

    public SourceMethod(SourceFile file, boolean constructor, SourceTypeReference returnType, String name,
                        SourceFormalParameterList parameters, SourceThrowsClause throwsClause, SourceBlock body) {
        super(file);
        m_constructor = constructor;
        // a method without a return type returns void
        m_returnType = (returnType == null && !constructor) ? new SourceTypeReference(file, (Type) null) : returnType;
        m_name = name;
        m_parameters = (parameters != null) ? parameters : new SourceFormalParameterList(file);
        m_throws = throwsClause;
        m_body = body;
    }

    boolean isConstructor() {
        return m_constructor;
    }

    /**
     * @return the method name; a constructor has the name of its class
     */
    public String getName() {
        if (m_constructor && m_parent instanceof SourceClass) {
            return ((SourceClass) m_parent).getName();
        }
        return m_name;
    }

    public SourceFormalParameterList getFormalParameterList() {
        return m_parameters;
    }

    public List<SourceFormalParameter> getSourceParameters() {
        return m_parameters.getSourceParameters();
    }

    public SourceTypeReference getSourceReturnType() {
        return m_returnType;
    }

    public void setSourceReturnType(SourceTypeReference returnType) {
        m_returnType = returnType;
    }

    /**
     * Copies this method, with its annotations, parameters and body, into another file.
     */
    public SourceMethod cloneSelf(SourceFile target) {
        SourceFactory factory = target.getFactory();
        SourceFormalParameterList parameters = factory.createFormalParameterList();
        for (SourceFormalParameter parameter : getSourceParameters()) {
            parameters.getSourceParameters().add(parameter.cloneSelf(target));
        }
        SourceThrowsClause throwsClause = null;
        if (m_throws != null) {
            SourceTypeReference[] types = new SourceTypeReference[m_throws.getSourceTypes().length];
            for (int i = 0; i < types.length; i++) {
                types[i] = m_throws.getSourceTypes()[i].cloneSelf(target);
            }
            throwsClause = factory.createThrowsClause(types);
        }
        SourceBlock body = (m_body == null) ? null : m_body.cloneSelf(target);
        SourceMethod copy = new SourceMethod(target, m_constructor,
                (m_returnType == null) ? null : m_returnType.cloneSelf(target), m_name, parameters, throwsClause, body);
        copy.m_modifiers = m_modifiers;
        for (SourceLexicalComment comment : m_comments) {
            copy.m_comments.add(factory.createComment(comment.getText()));
        }
        for (SourceAnnotation annotation : m_annotations) {
            copy.m_annotations.add(factory.createAnnotationFromText(annotation.getText()));
        }
        return copy;
    }

    public void print(StringBuilder out, String indent) {
        printHead(out, indent, METHOD_MODIFIERS);
        if (m_constructor) {
            out.append(getName());
        } else {
            out.append((m_returnType == null) ? "void" : m_returnType.getText()).append(' ').append(m_name);
        }
        out.append('(');
        List<SourceFormalParameter> parameters = getSourceParameters();
        for (int i = 0; i < parameters.size(); i++) {
            if (i > 0) {
                out.append(", ");
            }
            boolean varargs = (m_modifiers & VARARGS) != 0 && i == parameters.size() - 1;
            parameters.get(i).print(out, varargs);
        }
        out.append(')');
        if (m_throws != null) {
            out.append(' ');
            m_throws.print(out, indent);
        }
        if (m_body == null) {
            out.append(";\n");
        } else {
            out.append(' ');
            m_body.print(out, indent);
            out.append('\n');
        }
    }
}
