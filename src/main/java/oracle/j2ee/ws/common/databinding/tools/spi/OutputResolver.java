package oracle.j2ee.ws.common.databinding.tools.spi;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.CharsetEncoder;

/**
 * Where a type generator writes its files. File names are relative paths such as
 * "com/acme/Order.java".
 */
public abstract class OutputResolver {
    public abstract Writer createNewFile(String fileName) throws IOException;

    /**
     * cse sets the encoding of the written file; the one-argument form leaves the encoding to the
     * implementation.
     */
    public abstract Writer createNewFile(String fileName, CharsetEncoder cse) throws IOException;
}
