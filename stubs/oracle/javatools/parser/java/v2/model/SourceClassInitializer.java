/*
 * Stand-in for the IDE's Java source model: a static initializer.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A static initializer block of a class.
 */
public class SourceClassInitializer extends SourceElement {
    private final SourceBlock m_block;

    public SourceClassInitializer(SourceFile file, SourceBlock block) {
        super(file);
        m_block = block;
    }

    public void print(StringBuilder out, String indent) {
        out.append(indent).append("static ");
        m_block.print(out, indent);
        out.append('\n');
    }
}
