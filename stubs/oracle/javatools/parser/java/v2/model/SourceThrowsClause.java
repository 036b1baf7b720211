/*
 * Stand-in for the IDE's Java source model: the throws clause of a method.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * The exceptions a method declares.
 */
public class SourceThrowsClause extends SourceElement {
    private final SourceTypeReference[] m_types;

    public SourceThrowsClause(SourceFile file, SourceTypeReference[] types) {
        super(file);
        m_types = types;
    }

    SourceTypeReference[] getSourceTypes() {
        return m_types;
    }

    public void print(StringBuilder out, String indent) {
        out.append("throws ");
        for (int i = 0; i < m_types.length; i++) {
            out.append(i > 0 ? ", " : "").append(m_types[i].getText());
        }
    }
}
