/*
 * Stand-in for the IDE's Java source model: a statement.
 */
package oracle.javatools.parser.java.v2.model.statement;

import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceElement;

/**
 * A statement of a block, kept as its source text; each of its lines is indented with the block.
 */
public class SourceStatement extends SourceElement {
    private final String m_text;

    public SourceStatement(SourceFile file, String text) {
        super(file);
        m_text = text;
    }

    /**
     * @return the statement text, without surrounding blank space
     */
    protected String getStatementText() {
        return m_text.trim();
    }

    public void print(StringBuilder out, String indent) {
        for (String line : getStatementText().split("\r?\n")) {
            out.append(indent).append(line).append('\n');
        }
    }
}
