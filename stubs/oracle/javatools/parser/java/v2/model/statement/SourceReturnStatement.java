/*
 * Stand-in for the IDE's Java source model: a return statement.
 */
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

/**
 * A statement that returns the value of an expression.
 */
public class SourceReturnStatement extends SourceStatement {
    private final SourceExpression m_value;

    public SourceReturnStatement(SourceFile file, SourceExpression value) {
        super(file, null);
        m_value = value;
    }

    protected String getStatementText() {
        return "return " + m_value.getText() + ";";
    }
}
