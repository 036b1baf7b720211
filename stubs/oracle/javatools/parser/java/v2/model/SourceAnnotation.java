/*
 * Stand-in for the IDE's Java source model: an annotation.
 */
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceListExpression;

/**
 * An annotation: its type name as written and its argument list.
 */
public class SourceAnnotation extends SourceElement {
    private final String m_name;
    private final SourceListExpression m_arguments;

    public SourceAnnotation(SourceFile file, String name) {
        super(file);
        m_name = name;
        m_arguments = new SourceListExpression(file, false);
    }

    /**
     * @return the type name as written, simple or qualified
     */
    public String getName() {
        return m_name;
    }

    public SourceTypeReference getUnresolvedType() {
        return new SourceTypeReference(m_file, m_name);
    }

    /**
     * @return the arguments, live: an expression added to the list is an argument
     */
    public SourceListExpression getArgumentList() {
        return m_arguments;
    }

    public void print(StringBuilder out, String indent) {
        out.append('@').append(m_name);
        if (!m_arguments.isEmpty()) {
            out.append('(').append(m_arguments.getText()).append(')');
        }
    }
}
