/*
 * Stand-in for the IDE's Java source model (the root of its element tree), written over
 * JavaParser: elements are built or read from text, and printed back as Java source.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * An element of a Java source file. Each element belongs to the file whose factory created it
 * and joins its parent through {@link #addSelf(SourceElement)}.
 */
public abstract class SourceElement {
    SourceFile m_file;
    SourceElement m_parent;

    protected SourceElement(SourceFile file) {
        m_file = file;
    }

    public SourceFile getOwningSourceFile() {
        return m_file;
    }

    /**
     * Adds this element to the given parent element.
     */
    public void addSelf(SourceElement parent) {
        parent.addChild(this);
        m_parent = parent;
    }

    /**
     * Takes a child; each container accepts the kinds of element it can hold.
     */
    protected void addChild(SourceElement child) {
        throw new IllegalArgumentException(child.getClass().getSimpleName() + " cannot be added to "
                + getClass().getSimpleName());
    }

    /**
     * Writes this element as Java source at the given indentation.
     */
    public abstract void print(StringBuilder out, String indent);

    /**
     * @return the Java source of this element
     */
    public String getText() {
        StringBuilder out = new StringBuilder();
        print(out, "");
        return out.toString();
    }
}
