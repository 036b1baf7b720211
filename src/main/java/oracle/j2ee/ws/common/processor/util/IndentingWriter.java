package oracle.j2ee.ws.common.processor.util;

import java.io.Writer;

/**
 * A writer for generated sources and descriptors that keeps track of the indentation
 * (<code>pI</code>/<code>pO</code> move it in and out, <code>pln</code> ends a line).
 */
public class IndentingWriter extends com.sun.xml.rpc.processor.util.IndentingWriter {
    /**
     * All indentation and output come from the engine's writer; nothing is added here.
     */
    public IndentingWriter(Writer out) {
        super(out);
    }
}
