package oracle.j2ee.ws.common.processor.util;

import java.io.File;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.jdeveloper.java.JavaModel;

/**
 * The disk file system of a command-line run: its Java model reads the given source path, class
 * path and input; with a source path, classes are generated from sources.
 */
public class WsaDiskBasedFileSystem extends DiskBasedFileSystem {
    private boolean m_sourceBased;

    private WsaDiskBasedFileSystem(JavaModel javaModel, boolean sourceBased) {
        super(javaModel);
        m_sourceBased = sourceBased;
    }

    /**
     * @param sourcePath source roots, or <code>null</code>
     * @param classPath class path entries, or <code>null</code>
     * @param input input archives or directories, or <code>null</code>
     */
    public static WSFileSystem getFileSystem(String[] sourcePath, String[] classPath, String[] input) {
        // Entries are joined in this order: source roots, class path entries, then inputs.
        StringBuffer path = new StringBuffer();
        append(path, sourcePath);
        append(path, classPath);
        append(path, input);
        JavaModel model = new JavaModel(path.toString());
        // Generation is source-based only when at least one source root is given; an empty array
        // counts as none.
        return new WsaDiskBasedFileSystem(model, sourcePath != null && sourcePath.length > 0);
    }

    public boolean performsSourceBasedGeneration() {
        return m_sourceBased;
    }

    private static void append(StringBuffer path, String[] entries) {
        // A null array adds nothing. A separator goes before every entry but the first, e.g. "src"
        // and "lib/a.jar" give "src:lib/a.jar" on Unix.
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (path.length() > 0) {
                path.append(File.pathSeparatorChar);
            }
            path.append(entries[i]);
        }
    }
}
