package oracle.j2ee.ws.common.util;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * The product name, version and build of the tools, read from the main attributes of the
 * manifest of the jar that holds this class: Implementation-Title, Implementation-Version and
 * Implementation-Build. Outside a jar, or without these attributes, each reads "unknown".
 */
public class VersionUtil {
    private static final String UNKNOWN = "unknown";
    private static final String BUILD = "Implementation-Build";

    /**
     * Read once, on first use, and kept. getAttribute is synchronized so that the first read
     * happens only once.
     */
    private static Attributes s_attributes;

    private VersionUtil() {
    }

    public static String getJAXRPCProductName() {
        return getAttribute(Attributes.Name.IMPLEMENTATION_TITLE.toString());
    }

    public static String getJAXRPCVersion() {
        return getAttribute(Attributes.Name.IMPLEMENTATION_VERSION.toString());
    }

    public static String getJAXRPCBuildNumber() {
        return getAttribute(BUILD);
    }

    /**
     * The product name and version, e.g. for the header of generated files.
     */
    public static String getVersionString() {
        // For example "unknown unknown" when both attributes are missing.
        return getJAXRPCProductName() + " " + getJAXRPCVersion();
    }

    private static synchronized String getAttribute(String name) {
        // A failed read stores empty attributes, so the manifest is not tried again.
        if (s_attributes == null) {
            s_attributes = readManifestAttributes();
        }
        String value = s_attributes.getValue(name);
        return value == null ? UNKNOWN : value;
    }

    private static Attributes readManifestAttributes() {
        // For a class loaded from a jar this is a jar: URL. Loaded from a directory, the
        // connection is not a JarURLConnection and nothing is read.
        URL self = VersionUtil.class.getResource("VersionUtil.class");
        try {
            URLConnection connection = self == null ? null : self.openConnection();
            if (connection instanceof JarURLConnection) {
                Manifest manifest = ((JarURLConnection)connection).getManifest();
                if (manifest != null) {
                    return manifest.getMainAttributes();
                }
            }
        } catch (IOException e) {
            // no readable manifest: the values stay unknown
        }
        return new Attributes();
    }
}
