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

    /**
     * Writes the statement; the lines after the first keep their indentation relative to each
     * other, below the first.
     */
    public void print(StringBuilder out, String indent) {
        String[] lines = getStatementText().split("\r?\n");
        int common = Integer.MAX_VALUE;
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i];
            if (line.trim().length() > 0) {
                common = Math.min(common, line.length() - line.replaceAll("^\\s+", "").length());
            }
        }
        for (int i = 0; i < lines.length; i++) {
            String line = (i == 0 || lines[i].trim().length() == 0) ? lines[i].trim() : lines[i].substring(common);
            out.append(indent).append(line).append('\n');
        }
    }
}
