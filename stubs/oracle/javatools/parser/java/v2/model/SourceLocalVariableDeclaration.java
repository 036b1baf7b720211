/*
 * Stand-in for the IDE's Java source model: a local variable declaration statement.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A local variable declared in a block.
 */
public class SourceLocalVariableDeclaration extends SourceElement {
    private final SourceLocalVariable m_variable;

    public SourceLocalVariableDeclaration(SourceFile file, SourceLocalVariable variable) {
        super(file);
        m_variable = variable;
    }

    public void print(StringBuilder out, String indent) {
        out.append(indent);
        if ((m_variable.m_modifiers & java.lang.reflect.Modifier.FINAL) != 0) {
            out.append("final ");
        }
        m_variable.print(out, indent);
        out.append(";\n");
    }
}
