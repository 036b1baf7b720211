/*
 * Stand-in for the IDE's Java source model: an expression.
 */
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * An expression, kept as its source text.
 */
public class SourceExpression extends SourceElement {
    private final String m_text;

    public SourceExpression(SourceFile file, String text) {
        super(file);
        m_text = text;
    }

    public void print(StringBuilder out, String indent) {
        out.append(m_text);
    }
}
