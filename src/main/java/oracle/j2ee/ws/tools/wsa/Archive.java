package oracle.j2ee.ws.tools.wsa;

import java.io.File;

/**
 * An archive being assembled: the location the user named (if any), the staging directory its
 * contents are written to, and the archive file the staging directory is packed into. A null
 * file means the archive stays an exploded directory.
 */
public class Archive {
    private File m_userSpecified;
    /**
     * Setters let a caller move the staging directory or file after construction.
     */
    private File m_dir;
    /**
     * Null keeps the archive as an exploded directory, which cleanup never removes.
     */
    private File m_file;

    /**
     * @param userSpecified the ear, war or jar location given by the user, or null
     * @param dir           the staging directory
     * @param file          the archive file to create, or null for a directory archive
     */
    public Archive(File userSpecified, File dir, File file) {
        m_userSpecified = userSpecified;
        m_dir = dir;
        m_file = file;
    }

    public File getUserSpecified() {
        return m_userSpecified;
    }

    public File getDir() {
        return m_dir;
    }

    public void setDir(File dir) {
        m_dir = dir;
    }

    public File getFile() {
        return m_file;
    }

    public void setFile(File file) {
        m_file = file;
    }

    /**
     * The name of the archive file, or of the directory for an exploded archive, as it appears
     * in the module entries of application.xml.
     */
    public String getFileName() {
        if (m_file != null) {
            return m_file.getName();
        }
        // Null when neither a file nor a directory is set.
        return m_dir == null ? null : m_dir.getName();
    }
}
