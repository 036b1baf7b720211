/*
 * Stand-in for the IDE's Java source model: a block of statements.
 */
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.statement.SourceStatement;

/**
 * A block: statements, local declarations, comments and blank lines in the order added.
 */
public class SourceBlock extends SourceElement {
    private final List<SourceElement> m_children = new ArrayList<SourceElement>();

    public SourceBlock(SourceFile file) {
        super(file);
    }

    protected void addChild(SourceElement child) {
        if (child instanceof SourceStatement || child instanceof SourceLocalVariableDeclaration
                || child instanceof SourceLexicalComment || child instanceof SourceLexicalBlankline) {
            m_children.add(child);
        } else {
            super.addChild(child);
        }
    }

    /**
     * Copies this block into another file; its parts are copied as text.
     */
    SourceBlock cloneSelf(SourceFile target) {
        SourceFactory factory = target.getFactory();
        SourceBlock copy = factory.createBlock();
        for (SourceElement child : m_children) {
            String text = child.getText();
            if (child instanceof SourceLexicalComment) {
                copy.m_children.add(factory.createComment(text));
            } else if (child instanceof SourceLexicalBlankline) {
                copy.m_children.add(factory.createBlankline());
            } else {
                copy.m_children.add(factory.createStatementFromText(text));
            }
        }
        return copy;
    }

    /**
     * Writes the block from its opening brace to its closing brace, without a final newline.
     */
    public void print(StringBuilder out, String indent) {
        out.append("{\n");
        for (SourceElement child : m_children) {
            child.print(out, indent + "    ");
        }
        out.append(indent).append('}');
    }
}
