/*
 * Stand-in for the IDE's Java source model: one Java source file, read from and printed into a
 * text buffer.
 */
package oracle.javatools.parser.java.v2.model;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaModel;

/**
 * A Java source file: leading comments, the package, the imports and the top-level classes. Its
 * text is that of its buffer; a committed transaction prints the model into the buffer.
 */
public class SourceFile extends SourceElement {
    /** Child kinds for {@link #getChildren(int)}. */
    private static final int PACKAGE_CHILDREN = 0x10000;
    private static final int IMPORT_CHILDREN = 0x20000;
    private static final int CLASS_CHILDREN = 0x40000;

    private final SourceFactory m_factory;
    private final List<SourceLexicalComment> m_comments = new ArrayList<SourceLexicalComment>();
    private SourcePackage m_package;
    private final Set<String> m_importNames = new LinkedHashSet<String>();
    private final List<SourceClass> m_classes = new ArrayList<SourceClass>();
    private TextBuffer m_textBuffer;
    private JavaModel m_provider;

    public SourceFile() {
        super(null);
        m_file = this;
        m_factory = new SourceFactory(this);
    }

    public SourceFactory getFactory() {
        return m_factory;
    }

    /**
     * Binds this file to a text buffer and reads the model from the buffer's text.
     */
    public void setTextBuffer(TextBuffer textBuffer) {
        m_textBuffer = textBuffer;
        m_comments.clear();
        m_package = null;
        m_importNames.clear();
        m_classes.clear();
        SourceReader.read(this, textBuffer.getString());
    }

    public void setProvider(JavaModel provider) {
        m_provider = provider;
    }

    public SourceTransaction beginTransaction() {
        if (m_textBuffer == null) {
            m_textBuffer = new TextBuffer();
        }
        return new SourceTransaction(this, m_textBuffer);
    }

    /**
     * @return the committed text of this file
     */
    public String getText() {
        return (m_textBuffer == null) ? "" : m_textBuffer.getString();
    }

    /**
     * Returns the children of the kinds given by the mask; clearing the list removes them from
     * the file.
     */
    public List getChildren(final int kinds) {
        final List<Object> children = new ArrayList<Object>();
        if ((kinds & PACKAGE_CHILDREN) != 0 && m_package != null) {
            children.add(m_package);
        }
        if ((kinds & IMPORT_CHILDREN) != 0) {
            children.addAll(getSourceImports());
        }
        if ((kinds & CLASS_CHILDREN) != 0) {
            children.addAll(m_classes);
        }
        return new AbstractList<Object>() {
            public Object get(int index) {
                return children.get(index);
            }

            public int size() {
                return children.size();
            }

            public void clear() {
                if ((kinds & PACKAGE_CHILDREN) != 0) {
                    m_package = null;
                }
                if ((kinds & IMPORT_CHILDREN) != 0) {
                    m_importNames.clear();
                }
                if ((kinds & CLASS_CHILDREN) != 0) {
                    m_classes.clear();
                }
                children.clear();
            }
        };
    }

    public List<SourceClass> getSourceClasses() {
        return m_classes;
    }

    /**
     * @return the first public top-level class, else the first class, or null when there is none
     */
    public SourceClass getSourcePrimaryClass() {
        for (SourceClass sourceClass : m_classes) {
            if ((sourceClass.m_modifiers & java.lang.reflect.Modifier.PUBLIC) != 0) {
                return sourceClass;
            }
        }
        return m_classes.isEmpty() ? null : m_classes.get(0);
    }

    /**
     * @return the imported names, live: a name added here is imported
     */
    public Set<String> getSourceImportNames() {
        return m_importNames;
    }

    public List<SourceImport> getSourceImports() {
        List<SourceImport> imports = new ArrayList<SourceImport>();
        for (String name : m_importNames) {
            imports.add(new SourceImport(this, name));
        }
        return imports;
    }

    String getPackageName() {
        return (m_package == null) ? "" : m_package.getName();
    }

    protected void addChild(SourceElement child) {
        if (child instanceof SourceClass) {
            m_classes.add((SourceClass) child);
        } else if (child instanceof SourcePackage) {
            m_package = (SourcePackage) child;
        } else if (child instanceof SourceImport) {
            m_importNames.add(((SourceImport) child).getName());
        } else if (child instanceof SourceLexicalComment) {
            m_comments.add((SourceLexicalComment) child);
        } else {
            super.addChild(child);
        }
    }

    public void print(StringBuilder out, String indent) {
        for (SourceLexicalComment comment : m_comments) {
            comment.print(out, indent);
        }
        if (m_package != null) {
            m_package.print(out, indent);
            out.append('\n');
        }
        boolean imported = false;
        for (String name : m_importNames) {
            // a class of the unnamed package cannot be imported
            if (name.indexOf('.') > 0) {
                out.append("import ").append(name).append(";\n");
                imported = true;
            }
        }
        if (imported) {
            out.append('\n');
        }
        for (int i = 0; i < m_classes.size(); i++) {
            if (i > 0) {
                out.append('\n');
            }
            m_classes.get(i).print(out, indent);
        }
    }
}
