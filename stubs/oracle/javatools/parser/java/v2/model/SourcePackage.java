/*
 * Stand-in for the IDE's Java source model: a package declaration.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * The package declaration of a source file.
 */
public class SourcePackage extends SourceElement {
    private final String m_name;

    public SourcePackage(SourceFile file, String name) {
        super(file);
        m_name = name;
    }

    String getName() {
        return m_name;
    }

    public void print(StringBuilder out, String indent) {
        out.append(indent).append("package ").append(m_name).append(";\n");
    }
}
