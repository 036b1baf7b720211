/*
 * Stand-in for the IDE's Java source model: a list of expressions.
 */
package oracle.javatools.parser.java.v2.model.expression;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * A list of expressions: an array constant in braces, or the arguments of an annotation.
 */
public class SourceListExpression extends SourceExpression {
    private final boolean m_braces;
    private final List<SourceExpression> m_elements = new ArrayList<SourceExpression>();

    public SourceListExpression(SourceFile file, boolean braces) {
        super(file, null);
        m_braces = braces;
    }

    public boolean isEmpty() {
        return m_elements.isEmpty();
    }

    protected void addChild(SourceElement child) {
        if (child instanceof SourceExpression) {
            m_elements.add((SourceExpression) child);
        } else {
            super.addChild(child);
        }
    }

    public void print(StringBuilder out, String indent) {
        if (m_braces) {
            out.append('{');
        }
        for (int i = 0; i < m_elements.size(); i++) {
            if (i > 0) {
                out.append(", ");
            }
            m_elements.get(i).print(out, indent);
        }
        if (m_braces) {
            out.append('}');
        }
    }
}
