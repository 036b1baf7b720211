package oracle.j2ee.ws.common.processor.util;

import java.nio.charset.Charset;

/**
 * Holds the character encoding of the generated Java sources and descriptors; UTF-8 unless the
 * user chose another one.
 */
public class JavaSourceCharsetEncoder {
    private static String s_encoding = "UTF-8";

    /**
     * @param encoding a charset name; <code>null</code> restores UTF-8
     */
    public static void setEncoding(Object encoding) {
        String name = encoding == null ? "UTF-8" : encoding.toString();
        // Throws for an unknown or malformed charset name, before the old encoding is replaced.
        Charset.forName(name);
        s_encoding = name;
    }

    public static String getEncoding() {
        return s_encoding;
    }
}
