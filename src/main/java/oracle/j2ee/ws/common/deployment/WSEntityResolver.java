package oracle.j2ee.ws.common.deployment;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the DTDs and schemas that deployment descriptors name by a remote URL to an empty
 * document, so descriptors parse without a network and without their DOCTYPE being fetched.
 * Local references are left to the parser.
 */
public class WSEntityResolver implements EntityResolver {

    public InputSource resolveEntity(String publicId, String systemId) {
        // Only http and https IDs are answered; returning null lets the parser resolve the others
        // itself.
        if (systemId != null && (systemId.startsWith("http:") || systemId.startsWith("https:"))) {
            // An empty entity: nothing is fetched, and the document is read without the
            // declarations of the DTD or schema.
            InputSource source = new InputSource(new StringReader(""));
            source.setPublicId(publicId);
            // The IDs are kept so parser messages still name the entity.
            source.setSystemId(systemId);
            return source;
        }
        return null;
    }
}
