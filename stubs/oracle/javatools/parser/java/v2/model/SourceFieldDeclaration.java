/*
 * Stand-in for the IDE's Java source model: a field declaration.
 */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;

/**
 * A field of a class; its modifiers are those of the declaration and of its variable.
 */
public class SourceFieldDeclaration extends SourceHasModifiers {
    private static final int FIELD_MODIFIERS = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE
            | Modifier.STATIC | Modifier.FINAL | Modifier.TRANSIENT | Modifier.VOLATILE;

    private final SourceLocalVariable m_variable;

    public SourceFieldDeclaration(SourceFile file, SourceLocalVariable variable) {
        super(file);
        m_variable = variable;
        m_modifiers = variable.m_modifiers;
    }

    public void print(StringBuilder out, String indent) {
        printHead(out, indent, FIELD_MODIFIERS);
        m_variable.print(out, indent);
        out.append(";\n");
    }
}
