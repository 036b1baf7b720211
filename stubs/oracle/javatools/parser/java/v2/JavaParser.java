/*
 * Stand-in for the IDE's Java parser: reads the text of a buffer into a source file model
 * (the parsing itself is JavaParser's).
 */
package oracle.javatools.parser.java.v2;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * Parses Java source text into a {@link SourceFile}.
 */
public class JavaParser {

    /**
     * @return the model of the buffer's text, bound to the buffer
     */
    public static SourceFile parse(TextBuffer textBuffer) {
        SourceFile file = new SourceFile();
        file.setTextBuffer(textBuffer);
        return file;
    }
}
