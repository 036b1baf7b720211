package oracle.j2ee.ws.common.schema;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Finds schema documents that a generated WSDL refers to on a class loader: when the path of a
 * system ID, or a tail of it (for example <code>com/acme/types.xsd</code> of
 * <code>file:/work/com/acme/types.xsd</code>), names a resource of the class loader, the resource
 * is read. Other IDs are left to the parser.
 */
public class SchemaLocator implements EntityResolver
{
    private ClassLoader m_classLoader;

    public SchemaLocator(ClassLoader classLoader)
    {
        m_classLoader = classLoader;
    }

    public InputSource resolveEntity(String publicId, String systemId) throws IOException
    {
        if (systemId == null || m_classLoader == null)
        {
            return null;
        }
        String path = systemId;
        int colon = path.indexOf(':');
        // colon > 1 reads a one-letter prefix such as "C:" in "C:/x/a.xsd" as a drive, not a URL
        // scheme. An unknown scheme throws MalformedURLException.
        if (colon > 1)
        {
            path = new URL(path).getPath();
        }
        // Class loader resource names are relative, so all leading slashes are removed.
        while (path.startsWith("/"))
        {
            path = path.substring(1);
        }
        // Try the whole path, then ever shorter tails of it.
        while (path.length() > 0)
        {
            URL resource = m_classLoader.getResource(path);
            if (resource != null)
            {
                // The stream goes to the parser inside the source and is not closed here.
                InputStream in = resource.openStream();
                InputSource source = new InputSource(in);
                // Relative references inside the resource then resolve against the resource's own
                // URL.
                source.setSystemId(resource.toExternalForm());
                return source;
            }
            // For example, "work/com/acme/types.xsd" is tried first, then "com/acme/types.xsd",
            // "acme/types.xsd" and "types.xsd".
            int slash = path.indexOf('/');
            if (slash < 0)
            {
                break;
            }
            path = path.substring(slash + 1);
        }
        return null;
    }
}
