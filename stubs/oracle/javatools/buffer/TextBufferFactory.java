/*
 * Stand-in for the IDE's text buffer factory.
 */
package oracle.javatools.buffer;

/**
 * Creates text buffers.
 */
public class TextBufferFactory {

    /**
     * @return a new, empty text buffer
     */
    public static TextBuffer createTextBuffer() {
        return new TextBuffer();
    }
}
