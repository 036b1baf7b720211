package oracle.j2ee.ws.tools.wsa;

import java.io.File;

import oracle.xml.parser.v2.XMLNode;

/**
 * An input or output location of the assembler: a directory, or a jar that is either archived
 * (a file) or exploded (a directory whose name ends in .jar).
 */
public class IOConfig {
    private File m_file;

    public IOConfig(File file) {
        m_file = file;
    }

    public IOConfig(String path) {
        this(new File(path));
    }

    /**
     * Reads the location from the text of a configuration element, e.g.
     * &lt;output&gt;build/proxy.jar&lt;/output&gt;.
     */
    public IOConfig(XMLNode node) {
        // The text is trimmed so that line breaks and indentation around the element's text do not
        // become part of the path.
        this(node.getText().trim());
    }

    public File getFile() {
        return m_file;
    }

    /**
     * True when the location is named as a jar (.jar), archived or not.
     */
    public boolean isJar() {
        return m_file.getName().toLowerCase().endsWith(".jar");
    }

    /**
     * True when the location is a single file rather than a directory; a location that does not
     * exist yet counts as archived when it is named as a jar.
     */
    public boolean isArchived() {
        // An existing location is judged by the file system, so an exploded directory named x.jar
        // is not archived.
        return m_file.exists() ? m_file.isFile() : isJar();
    }
}
