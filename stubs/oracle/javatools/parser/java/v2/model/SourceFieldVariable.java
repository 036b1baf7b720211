/*
 * Stand-in for the IDE's Java source model: the variable of a field declaration.
 */
package oracle.javatools.parser.java.v2.model;

import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * A field variable with its modifiers.
 */
public class SourceFieldVariable extends SourceLocalVariable {

    public SourceFieldVariable(SourceFile file, int modifiers, SourceTypeReference type, String name,
                               SourceExpression initializer) {
        super(file, type, name, initializer);
        m_modifiers = modifiers;
    }
}
