/*
 * Stand-in for the IDE's Java source model: a formal parameter.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A formal parameter of a method, with its annotations.
 */
public class SourceFormalParameter extends SourceHasModifiers {
    private final SourceLocalVariable m_variable;

    public SourceFormalParameter(SourceFile file, SourceLocalVariable variable) {
        super(file);
        m_variable = variable;
        m_modifiers = variable.m_modifiers;
    }

    public String getName() {
        return m_variable.getName();
    }

    public SourceTypeReference getSourceType() {
        return m_variable.getSourceType();
    }

    /**
     * @return the type as written in the source
     */
    public SourceTypeReference getUnresolvedType() {
        return m_variable.getSourceType();
    }

    SourceFormalParameter cloneSelf(SourceFile target) {
        SourceFormalParameter copy = new SourceFormalParameter(target,
                new SourceLocalVariable(target, getSourceType().cloneSelf(target), getName(), null));
        copy.m_modifiers = m_modifiers;
        for (SourceAnnotation annotation : m_annotations) {
            copy.m_annotations.add(target.getFactory().createAnnotationFromText(annotation.getText()));
        }
        return copy;
    }

    void print(StringBuilder out, boolean varargs) {
        printInlineHead(out);
        String type = getSourceType().getText();
        if (varargs && type.endsWith("[]")) {
            type = type.substring(0, type.length() - 2);
        }
        out.append(type).append(varargs ? "... " : " ").append(getName());
    }

    public void print(StringBuilder out, String indent) {
        print(out, false);
    }
}
