/*
 * Stand-in for the IDE's text buffer: the text a Java source file is parsed from and printed into.
 */
package oracle.javatools.buffer;

/**
 * Holds the text of one source file. A source file reads its model from here and a committed
 * transaction prints the model back into it.
 */
public class TextBuffer {
    private String m_text = "";

    public String getString() {
        return m_text;
    }

    public void setString(String text) {
        m_text = (text == null) ? "" : text;
    }
}
