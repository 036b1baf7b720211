/*
 * Stand-in for the IDE's Java source model: a blank line in a block.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A blank line that separates the statements of a block.
 */
public class SourceLexicalBlankline extends SourceElement {

    public SourceLexicalBlankline(SourceFile file) {
        super(file);
    }

    public void print(StringBuilder out, String indent) {
        out.append('\n');
    }
}
