/*
 * Stand-in for the IDE's Java source model: an element with modifiers and annotations.
 */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * An element that carries modifiers (the bits of {@link java.lang.reflect.Modifier}), annotations
 * and leading comments.
 */
public abstract class SourceHasModifiers extends SourceElement {
    int m_modifiers;
    final List<SourceAnnotation> m_annotations = new ArrayList<SourceAnnotation>();
    final List<SourceLexicalComment> m_comments = new ArrayList<SourceLexicalComment>();

    protected SourceHasModifiers(SourceFile file) {
        super(file);
    }

    public List<SourceAnnotation> getSourceAnnotations() {
        return m_annotations;
    }

    public void setModifiers(int modifiers) {
        m_modifiers = modifiers;
    }

    public void addModifiers(int modifiers) {
        m_modifiers |= modifiers;
    }

    protected void addChild(SourceElement child) {
        if (child instanceof SourceAnnotation) {
            m_annotations.add((SourceAnnotation) child);
        } else if (child instanceof SourceLexicalComment) {
            m_comments.add((SourceLexicalComment) child);
        } else {
            super.addChild(child);
        }
    }

    /**
     * Writes the comments and annotations, one a line, and the modifiers that start the
     * declaration line.
     */
    void printHead(StringBuilder out, String indent, int modifierMask) {
        for (SourceLexicalComment comment : m_comments) {
            comment.print(out, indent);
        }
        for (SourceAnnotation annotation : m_annotations) {
            out.append(indent).append(annotation.getText()).append('\n');
        }
        out.append(indent);
        String mods = Modifier.toString(m_modifiers & modifierMask);
        if (mods.length() > 0) {
            out.append(mods).append(' ');
        }
    }

    /**
     * Writes the annotations and modifiers on the current line, as for a parameter.
     */
    void printInlineHead(StringBuilder out) {
        for (SourceAnnotation annotation : m_annotations) {
            out.append(annotation.getText()).append(' ');
        }
        if ((m_modifiers & Modifier.FINAL) != 0) {
            out.append("final ");
        }
    }
}
