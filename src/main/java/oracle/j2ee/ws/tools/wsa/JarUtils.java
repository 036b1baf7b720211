package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Packs directory trees into jar files (EARs, WARs and EJB jars) and unpacks them.
 */
public class JarUtils {
    private JarUtils() {
    }

    /**
     * Writes a new jar holding the files under dir, each entry named prefix followed by the
     * file's path relative to dir. A META-INF/MANIFEST.MF under dir becomes the jar's manifest;
     * without one a default manifest is written. The jar file itself is left out when it lies
     * under dir.
     *
     * @param deleteFiles whether the files are removed from dir once packed
     */
    public static void createNewJar(File dir, String prefix, File jarFile, boolean deleteFiles)
        throws IOException {
        writeJar(dir, prefix, jarFile, null, deleteFiles);
    }

    /**
     * Puts the files under dir into the jar, named as in createNewJar: they replace the jar's
     * entries of the same name, and its other entries are kept. A jar that does not exist is
     * created.
     *
     * @param deleteFiles whether the files are removed from dir once packed
     */
    public static void putFileToJar(File dir, String prefix, File jarFile, boolean deleteFiles)
        throws IOException {
        if (!jarFile.exists()) {
            createNewJar(dir, prefix, jarFile, deleteFiles);
            return;
        }
        // The temporary name is only reserved here. The file is deleted so that the jar can be
        // renamed onto that name.
        File old = File.createTempFile("wsa", ".jar");
        old.delete();
        // A rename can fail, for example across file systems. The old jar is then copied instead.
        if (!jarFile.renameTo(old)) {
            FileUtils.copyFile(jarFile, old);
        }
        // On any failure the old jar is put back in place. The temporary copy is removed whether
        // or not the write succeeds.
        boolean done = false;
        try {
            writeJar(dir, prefix, jarFile, old, deleteFiles);
            done = true;
        } finally {
            if (!done) {
                jarFile.delete();
                if (!old.renameTo(jarFile)) {
                    FileUtils.copyFile(old, jarFile);
                }
            }
            old.delete();
        }
    }

    /**
     * Unpacks every entry of the jar into dir, creating the directories needed.
     */
    public static void extract(File jarFile, File dir) throws IOException {
        dir.mkdirs();
        String root = dir.getCanonicalPath();
        ZipInputStream in = new ZipInputStream(new FileInputStream(jarFile));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                String path = target.getCanonicalPath();
                // An entry whose name leads out of dir, such as ../x, is refused instead of
                // written. dir itself counts as inside.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // The target lies under dir, so it always has a parent.
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        FileUtils.pipe(in, out);
                    } finally {
                        out.close();
                    }
                    // A time of -1 means the entry records no time, so the file keeps the time it
                    // was written.
                    if (entry.getTime() != -1) {
                        target.setLastModified(entry.getTime());
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    private static void writeJar(File dir, String prefix, File jarFile, File oldJar,
                                 boolean deleteFiles) throws IOException {
        if (prefix == null) {
            prefix = "";
        }
        List files = new ArrayList();
        // The jar is left out so that a jar written inside dir is never packed into itself.
        listFiles(dir, jarFile.getAbsoluteFile(), files);
        File manifest = new File(dir, JarFile.MANIFEST_NAME);
        Set written = new HashSet();
        // The path is made absolute so that a bare file name still yields its parent directory.
        File parent = jarFile.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile));
        ZipFile zip = null;
        try {
            if (oldJar != null) {
                zip = new ZipFile(oldJar);
            }
            // the manifest goes first, so that readers of the jar find it
            String manifestName = prefix + JarFile.MANIFEST_NAME;
            if (manifest.isFile()) {
                putFile(out, manifestName, manifest);
                written.add(manifestName);
            } else if (zip != null) {
                // The old jar's manifest is copied under its unprefixed name. If the old jar has
                // none, no manifest is written.
                copyEntry(zip, zip.getEntry(JarFile.MANIFEST_NAME), out, written);
            } else if (prefix.length() == 0) {
                out.putNextEntry(new ZipEntry(JarFile.MANIFEST_NAME));
                out.write("Manifest-Version: 1.0\r\n\r\n".getBytes("UTF-8"));
                out.closeEntry();
                written.add(manifestName);
            }
            for (int i = 0; i < files.size(); i++) {
                File file = (File)files.get(i);
                String name = prefix + relativeName(dir, file);
                // Names already written are skipped. This covers a manifest from dir that was put
                // first.
                if (written.add(name)) {
                    putFile(out, name, file);
                }
            }
            // Old entries are copied last, so a file from dir always wins over an old entry of the
            // same name.
            if (zip != null) {
                for (Enumeration e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = (ZipEntry)e.nextElement();
                    // Directory entries of the old jar are dropped.
                    if (!entry.isDirectory()) {
                        copyEntry(zip, entry, out, written);
                    }
                }
            }
        } finally {
            out.close();
            if (zip != null) {
                zip.close();
            }
        }
        // Files are deleted only after the jar is closed without an exception.
        if (deleteFiles) {
            for (int i = 0; i < files.size(); i++) {
                ((File)files.get(i)).delete();
            }
            removeEmptyDirs(dir);
        }
    }

    /**
     * Copies the entry of the old jar, unless it is null or an entry of its name was written.
     */
    private static void copyEntry(ZipFile zip, ZipEntry entry, JarOutputStream out, Set written)
        throws IOException {
        if (entry != null && written.add(entry.getName())) {
            // Only the name is carried over, so the copied entry is stamped with the time of
            // writing.
            out.putNextEntry(new ZipEntry(entry.getName()));
            InputStream in = zip.getInputStream(entry);
            try {
                FileUtils.pipe(in, out);
            } finally {
                in.close();
            }
            out.closeEntry();
        }
    }

    private static void putFile(JarOutputStream out, String name, File file) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(file.lastModified());
        out.putNextEntry(entry);
        InputStream in = new FileInputStream(file);
        try {
            FileUtils.pipe(in, out);
        } finally {
            in.close();
        }
        out.closeEntry();
    }

    private static void listFiles(File dir, File skip, List files) {
        File[] children = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read; nothing is listed
        // then.
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                listFiles(children[i], skip, files);
            } else if (!children[i].getAbsoluteFile().equals(skip)) {
                files.add(children[i]);
            }
        }
    }

    private static String relativeName(File dir, File file) {
        String base = dir.getAbsolutePath();
        // The file must lie under dir. For example, dir /a/b and file /a/b/c/d.txt give "c/d.txt".
        String path = file.getAbsolutePath().substring(base.length());
        path = path.replace(File.separatorChar, '/');
        return path.startsWith("/") ? path.substring(1) : path;
    }

    private static void removeEmptyDirs(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                removeEmptyDirs(children[i]);
                // delete fails on a directory that is not empty, so only empty trees are removed.
                // dir itself is kept.
                children[i].delete();
            }
        }
    }
}
