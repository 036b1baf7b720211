/*
 * Stand-in for the IDE's Java source model: a comment.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A comment in a file, before a class or in a block. Text that is not already written as a
 * comment is printed as line comments.
 */
public class SourceLexicalComment extends SourceElement {
    private final String m_text;

    public SourceLexicalComment(SourceFile file, String text) {
        super(file);
        m_text = text;
    }

    public void print(StringBuilder out, String indent) {
        String text = m_text.trim();
        boolean commented = text.startsWith("//") || text.startsWith("/*");
        String[] lines = text.split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (!commented) {
                out.append(indent).append(line.length() == 0 ? "//" : "// " + line);
            } else if (i > 0 && line.trim().startsWith("*")) {
                // continuation lines of a block comment line up under its first line
                out.append(indent).append(' ').append(line.trim());
            } else {
                out.append(indent).append(i == 0 ? line : line.trim());
            }
            out.append('\n');
        }
    }
}
