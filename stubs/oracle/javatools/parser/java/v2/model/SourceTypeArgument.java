/*
 * Stand-in for the IDE's Java source model: a type argument.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A type argument of a parameterized type.
 */
public class SourceTypeArgument extends SourceElement {
    private final SourceTypeReference m_type;

    public SourceTypeArgument(SourceFile file, SourceTypeReference type) {
        super(file);
        m_type = type;
    }

    public SourceTypeReference getSourceType() {
        return m_type;
    }

    public void print(StringBuilder out, String indent) {
        m_type.print(out, indent);
    }
}
