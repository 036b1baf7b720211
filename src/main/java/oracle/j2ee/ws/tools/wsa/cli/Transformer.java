/*
 * Produces ant-task-schema.xsd by applying the stylesheet ant-task-schema.xslt to
 * command-line.xml, all three in one directory. main takes that directory from its first argument
 * or from where command-line.xml sits beside this class, and the overloads narrow path strings to
 * files and files to streams before a JAXP transformer does the work.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Transformer {
    public Transformer() {
    }

    public static void main(String[] args) throws Exception {
        String dirStr = null;
        // A non-empty args array wins; null or empty falls back to the resource lookup, which
        // resolves command-line.xml relative to this class's package and needs it on disk, since
        // File(URI) accepts only file URIs.
        if (args != null && args.length > 0) {
            dirStr = args[0];
        } else {
            // The directory of the resource's file URL
            File dir = (new File(Transformer.class.getResource("command-line.xml").toURI())).getParentFile();
            dirStr = dir.toString();
        }

        // Names are joined with the platform separator, so the argument build/schema on Unix gives
        // build/schema/command-line.xml.
        String xml = dirStr + File.separator + "command-line.xml";
        String xslt = dirStr + File.separator + "ant-task-schema.xslt";
        String schema = dirStr + File.separator + "ant-task-schema.xsd";
        transform(xml, xslt, schema);
    }

    public static void transform(String xml, String xslt, String schema) throws Exception {
        transform(new File(xml), new File(xslt), new File(schema));
    }

    public static void transform(File xml, File xslt, File schema) throws Exception {
        // The output stream is opened with append false, so an existing schema file is truncated
        // and overwritten.
        transform(new FileInputStream(xml), new FileInputStream(xslt), new FileOutputStream(schema, false));
    }

    public static void transform(InputStream xml, InputStream xslt, OutputStream schema) throws Exception {
        StreamSource xsltSource = new StreamSource(xslt);
        // A new factory and compiled stylesheet are made on every call.
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer(xsltSource);
        StreamSource xmlSource = new StreamSource(xml);
        t.transform(xmlSource, new StreamResult(schema));
    }
}
