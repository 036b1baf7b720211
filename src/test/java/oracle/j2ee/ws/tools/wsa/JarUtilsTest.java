/*
 * Checks that a module folder packed into a WAR can later be patched in place. A changed file
 * replaces its same-named entry, while the other entries and the manifest's Class-Path stay as
 * they were. The test packs the folder, patches the archive, then both extracts and reopens it to
 * compare.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.jar.JarFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Packing a module, then putting changed files into the packed module.
 */
public class JarUtilsTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void putFileToJarReplacesSameNamedEntriesAndKeepsTheOthers() throws Exception {
        File module = m_tmp.newFolder("module");
        // The manifest uses CRLF line endings and ends with a blank line, as the manifest format
        // needs, so that Class-Path can be read back from the packed archive.
        FileUtils.writeToFile(new File(module, "META-INF/MANIFEST.MF"),
                              "Manifest-Version: 1.0\r\nClass-Path: ../..\r\n\r\n");
        FileUtils.writeToFile(new File(module, "WEB-INF/web.xml"), "old");
        FileUtils.writeToFile(new File(module, "WEB-INF/classes/A.class"), "a");
        File war = new File(m_tmp.getRoot(), "out/module.war");
        // The assertion below expects the final true to remove the packed files from the source
        // folder.
        JarUtils.createNewJar(module, "", war, true);
        assertFalse(new File(module, "WEB-INF/web.xml").exists());

        File changes = m_tmp.newFolder("changes");
        FileUtils.writeToFile(new File(changes, "WEB-INF/web.xml"), "new");
        // The changes folder holds only web.xml, so A.class can only come from the original
        // archive.
        JarUtils.putFileToJar(changes, "", war, false);

        File extracted = m_tmp.newFolder("extracted");
        JarUtils.extract(war, extracted);
        assertEquals("new", read(new File(extracted, "WEB-INF/web.xml")));
        assertEquals("a", read(new File(extracted, "WEB-INF/classes/A.class")));
        // Reopening the WAR as a JarFile shows that the manifest survived the rewrite, which
        // extracting the entries alone would not show.
        JarFile jar = new JarFile(war);
        try {
            assertEquals("../..", jar.getManifest().getMainAttributes().getValue("Class-Path"));
            assertTrue(jar.getEntry("WEB-INF/web.xml") != null);
        } finally {
            jar.close();
        }
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
