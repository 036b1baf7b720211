/*
 * Stand-in for the IDE's Java source model: an import declaration.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * An import of a source file; its name is the imported class, or a package followed by ".*".
 */
public class SourceImport extends SourceElement {
    private final String m_name;

    public SourceImport(SourceFile file, String name) {
        super(file);
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void print(StringBuilder out, String indent) {
        out.append(indent).append("import ").append(m_name).append(";\n");
    }
}
