package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * File operations of the assembler: copying files and directory trees, listing files by name
 * suffix, removing directory trees and writing text files.
 */
public class FileUtils {
    /**
     * Buffer size of each pipe call: 8192 bytes.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileUtils() {
    }

    /**
     * Copies a file, creating the parent directories of the target and replacing a target that
     * exists; a file copied onto itself stays as it is.
     */
    public static void copyFile(File from, File to) throws IOException {
        // Comparing canonical files catches two spellings of one path. Without this check, opening
        // the target would empty the source before it is read.
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
            return;
        }
        // Made absolute so a bare name such as "x.txt" still has a parent directory.
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                pipe(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        // The target gets the source's modification time; whether that succeeds is not checked.
        to.setLastModified(from.lastModified());
    }

    /**
     * Copies the content of a directory tree into another directory, which is created when
     * missing; files that exist there are replaced, other files there are kept.
     */
    public static void copyDir(File fromDir, File toDir) throws IOException {
        toDir.mkdirs();
        // Null when fromDir is no directory or cannot be listed; toDir has been created anyway.
        File[] files = fromDir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            File target = new File(toDir, files[i].getName());
            if (files[i].isDirectory()) {
                copyDir(files[i], target);
            } else {
                copyFile(files[i], target);
            }
        }
    }

    /**
     * Copies the stream to its end into the output; neither stream is closed.
     */
    public static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        // read returns -1 only at the end of the stream, so a read of zero bytes just loops again.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Removes a directory with everything under it, or a single file; a missing file is no
     * error.
     *
     * @return true when nothing of it is left
     */
    public static boolean rmDir(File dir) {
        // The children go first because delete fails on a directory that still has content.
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                rmDir(files[i]);
            }
        }
        // True when this call deleted it or it was already gone; children that could not be
        // removed leave the directory in place.
        return dir.delete() || !dir.exists();
    }

    /**
     * The files directly in dir whose name ends with suffix (e.g. ".wsdl" or "war"); an empty
     * array when dir is no directory.
     */
    public static File[] getFiles(File dir, String suffix) {
        return getFiles(dir, suffix, false);
    }

    /**
     * The files in dir whose name ends with suffix, in the whole tree when recursive is true;
     * an empty array when dir is no directory.
     */
    public static File[] getFiles(File dir, String suffix, boolean recursive) {
        List found = new ArrayList();
        collect(dir, suffix, recursive, found);
        return (File[])found.toArray(new File[found.size()]);
    }

    /**
     * The files in the tree under dir whose name ends with suffix.
     */
    public static Vector getFileList(File dir, String suffix) {
        Vector found = new Vector();
        collect(dir, suffix, true, found);
        return found;
    }

    private static void collect(File dir, String suffix, boolean recursive, List found) {
        // Null for a file or a missing path, which gives no result.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (recursive) {
                    collect(files[i], suffix, true, found);
                }
            } else if (files[i].getName().endsWith(suffix)) {
                found.add(files[i]);
            }
        }
    }

    /**
     * Turns a file URL's path such as "file:/dir/wsa.jar" into the plain path "/dir/wsa.jar";
     * a name without the prefix is returned unchanged.
     */
    public static String removeFilePrefixFromFileName(String fileName) {
        if (!fileName.startsWith("file:")) {
            return fileName;
        }
        String path = fileName.substring("file:".length());
        // "file:///dir" and "file://localhost/dir" name the same file as "file:/dir"
        if (path.startsWith("//")) {
            // "//localhost/dir" becomes "/dir"; "//host" with no further slash becomes "host".
            int slash = path.indexOf('/', 2);
            path = slash < 0 ? path.substring(2) : path.substring(slash);
        }
        return path;
    }

    /**
     * The path of the file that a file URL names, with escapes such as "%20" decoded; a URL that
     * is no valid URI gives its raw path.
     */
    public static String getPath(java.net.URL url) {
        try {
            // toURI decodes escapes, so "file:/a%20b" gives "/a b". A URL that is not a file URL
            // makes File throw IllegalArgumentException, which falls back to the raw path.
            return new File(url.toURI()).getPath();
        } catch (java.net.URISyntaxException | IllegalArgumentException e) {
            return new File(url.getPath()).getPath();
        }
    }

    /**
     * Writes the text into the file in UTF-8, replacing its content.
     */
    public static void writeToFile(File file, String text) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Always UTF-8, whatever the platform default; an existing file is emptied first.
        Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        try {
            out.write(text);
        } finally {
            out.close();
        }
    }
}
