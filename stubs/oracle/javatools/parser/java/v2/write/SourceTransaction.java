/*
 * Stand-in for the IDE's source edit transaction: the edits made to the model of a file are
 * printed into its text buffer on commit, and dropped on abort.
 */
package oracle.javatools.parser.java.v2.write;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * A set of edits to one source file.
 */
public class SourceTransaction {
    private final SourceFile m_file;
    private final TextBuffer m_textBuffer;

    public SourceTransaction(SourceFile file, TextBuffer textBuffer) {
        m_file = file;
        m_textBuffer = textBuffer;
    }

    /**
     * Prints the model of the file into its text buffer.
     */
    public void commit() {
        StringBuilder text = new StringBuilder();
        m_file.print(text, "");
        m_textBuffer.setString(text.toString());
    }

    /**
     * Drops the edits: the model is read again from the last committed text.
     */
    public void abort() {
        m_file.setTextBuffer(m_textBuffer);
    }
}
