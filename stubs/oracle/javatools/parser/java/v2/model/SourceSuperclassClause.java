/*
 * Stand-in for the IDE's Java source model: the extends clause of a class.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * The superclass of a class.
 */
public class SourceSuperclassClause extends SourceElement {
    private final SourceTypeReference m_type;

    public SourceSuperclassClause(SourceFile file, SourceTypeReference type) {
        super(file);
        m_type = type;
    }

    SourceTypeReference getSourceType() {
        return m_type;
    }

    public void print(StringBuilder out, String indent) {
        out.append("extends ").append(m_type.getText());
    }
}
