/*
 * Exposes a jar, war or ear as a read-only tree of names by overriding the content hooks of
 * ContentFileContext, so the inherited lookup, list and listBindings read from the archive. Each
 * hook checks names against a list of file-entry paths read once per instance. A subcontext is a
 * new instance over the same archive with a longer prefix. Folders are not stored entries; they
 * are inferred from the file entries below them.
 */
package oracle.j2ee.ws.common.jndi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.naming.Context;

import oracle.j2ee.ws.tools.wsa.FileUtils;

/**
 * A read-only naming context over the entries of a jar, war or ear: names are entry paths,
 * looking up a file entry gives a stream of its content and looking up a folder gives the
 * context below it.
 */
public class ContentArchiveContext extends ContentFileContext {

    private File m_archive;
    /**
     * Entry path of this context's folder with its trailing slash, empty at the top; looking up
     * "WEB-INF" and then "wsdl" gives prefix "WEB-INF/wsdl/".
     */
    private String m_prefix;
    private boolean m_create;
    /**
     * Null until the archive is first read, and kept per instance, so each new subcontext reads
     * the archive again on first use.
     */
    private List<String> m_entries;

    /**
     * @param archive the archive
     * @param create  whether a missing archive is taken as an empty one; otherwise looking into
     *                it fails
     */
    public ContentArchiveContext(File archive, boolean create) {
        this(archive, "", create);
    }

    private ContentArchiveContext(File archive, String prefix, boolean create) {
        super(archive, null);
        m_archive = archive;
        m_prefix = prefix;
        m_create = create;
    }

    public File getArchive() {
        return m_archive;
    }

    @Override
    protected boolean exists(String name) {
        // The empty name is this context itself, so it exists even in an empty or missing archive.
        return name.length() == 0 || isFile(name) || isDirectory(name);
    }

    @Override
    protected boolean isDirectory(String name) {
        // A folder counts only if some file entry lies strictly below it: "META-INF/MANIFEST.MF"
        // makes "META-INF" a directory, but a folder holding no files is not found, since
        // entries() drops folder entries.
        String folder = m_prefix + name + (name.length() == 0 ? "" : "/");
        for (String entry : entries()) {
            if (entry.startsWith(folder) && entry.length() > folder.length()) {
                return true;
            }
        }
        return false;
    }

    private boolean isFile(String name) {
        return entries().contains(m_prefix + name);
    }

    @Override
    protected InputStream open(String name) throws IOException {
        // With create set, a missing archive has no entries; without it, the JarFile constructor
        // below fails and lookup wraps that IOException.
        if (!m_archive.exists() && m_create) {
            throw new FileNotFoundException(name);
        }
        JarFile jar = new JarFile(m_archive);
        try {
            JarEntry entry = jar.getJarEntry(m_prefix + name);
            if (entry == null) {
                throw new FileNotFoundException(m_archive + "!" + m_prefix + name);
            }
            InputStream in = jar.getInputStream(entry);
            // The entry is copied into memory so the returned stream stays readable after the jar
            // is closed in the finally block.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileUtils.pipe(in, bytes);
            in.close();
            return new ByteArrayInputStream(bytes.toByteArray());
        } finally {
            jar.close();
        }
    }

    @Override
    protected List<String> listNames(String name) {
        String folder = m_prefix + name + (name.length() == 0 ? "" : "/");
        List<String> names = new ArrayList<String>();
        for (String entry : entries()) {
            if (entry.startsWith(folder) && entry.length() > folder.length()) {
                // Keeps only the first path segment below the folder, once: under "WEB-INF/", the
                // entries "WEB-INF/web.xml", "WEB-INF/wsdl/A.wsdl" and "WEB-INF/wsdl/B.xsd" give
                // "web.xml" and "wsdl".
                String rest = entry.substring(folder.length());
                int slash = rest.indexOf('/');
                String child = slash < 0 ? rest : rest.substring(0, slash);
                if (!names.contains(child)) {
                    names.add(child);
                }
            }
        }
        return names;
    }

    @Override
    protected Context subcontext(String name) {
        return new ContentArchiveContext(m_archive, m_prefix + name + "/", m_create);
    }

    @Override
    protected void write(String name, Object content) throws IOException {
        throw new IOException("the archive " + m_archive + " is read only");
    }

    /**
     * The names of all entries, folders without their trailing slash left out; an existing
     * archive is read for them once.
     */
    private List<String> entries() {
        if (m_entries != null) {
            return m_entries;
        }
        List<String> names = new ArrayList<String>();
        // This empty result is not cached, so a missing archive is checked again on each call.
        if (!m_archive.exists() && m_create) {
            return names;
        }
        try {
            JarFile jar = new JarFile(m_archive);
            try {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String entry = e.nextElement().getName();
                    if (!entry.endsWith("/")) {
                        names.add(entry);
                    }
                }
            } finally {
                jar.close();
            }
        } catch (IOException e) {
            // The hooks that call this declare no IOException, so a read failure surfaces
            // unchecked.
            throw new IllegalStateException("cannot read " + m_archive, e);
        }
        m_entries = names;
        return names;
    }
}
