/*
 * Stand-in for the IDE's Java source model: a variable with a type, a name and an optional
 * initializer.
 */
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * A variable: the part of a parameter, field or local declaration after its modifiers.
 */
public class SourceLocalVariable extends SourceHasModifiers {
    private final SourceTypeReference m_type;
    private final String m_name;
    private final SourceExpression m_initializer;

    public SourceLocalVariable(SourceFile file, SourceTypeReference type, String name, SourceExpression initializer) {
        super(file);
        m_type = type;
        m_name = name;
        m_initializer = initializer;
    }

    String getName() {
        return m_name;
    }

    SourceTypeReference getSourceType() {
        return m_type;
    }

    /**
     * Writes "type name" and, with an initializer, " = initializer".
     */
    public void print(StringBuilder out, String indent) {
        out.append(m_type.getText()).append(' ').append(m_name);
        if (m_initializer != null) {
            out.append(" = ").append(m_initializer.getText());
        }
    }
}
