package oracle.j2ee.ws.common.processor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.sun.xml.rpc.processor.ProcessorNotificationListener;
import com.sun.xml.rpc.processor.util.ClientProcessorEnvironment;
import com.sun.xml.rpc.processor.util.ProcessorEnvironmentBase;

import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;

/**
 * The environment of a processor run: the class path and class loader the modelers load the
 * user's classes from, the file system the artifacts go to, the naming rules, and the list of
 * generated files. The JAX-RPC engine sees it through {@link #getEngineEnvironment()}.
 */
public class ProcessorEnvironment {
    private Engine m_engine;
    private Names m_names = new Names();
    private WSFileSystem m_fileSystem;
    private boolean m_clientEnvironment;
    private List m_generatedFiles = new ArrayList();

    public ProcessorEnvironment(OutputStream out, String classPath, ProcessorNotificationListener listener) {
        m_engine = new Engine(out, classPath, listener);
        // The engine must use this environment's naming rules, so they are handed over as soon as
        // the engine exists.
        m_engine.setNames(m_names.getEngineNames());
    }

    public ClassLoader getClassLoader() {
        return m_engine.getClassLoader();
    }

    public String getClassPath() {
        return m_engine.getClassPath();
    }

    public WSFileSystem getFileSystem() {
        return m_fileSystem;
    }

    public void setFileSystem(WSFileSystem fileSystem) {
        m_fileSystem = fileSystem;
    }

    public Names getNames() {
        return m_names;
    }

    public static URL[] pathToURLs(String path) {
        return ProcessorEnvironmentBase.pathToURLs(path);
    }

    /**
     * Marks the run as generating client artifacts (proxies) rather than server ones.
     */
    public void setClientEnvironment(boolean clientEnvironment) {
        m_clientEnvironment = clientEnvironment;
    }

    /**
     * Opens a writer on a new artifact file in the given encoding, creating its directory, and
     * records the file as a generated "Artifact".
     */
    public IndentingWriter createIndentingWriterForArtifact(File file, String encoding) throws IOException {
        // The absolute form means a bare file name still has a parent: the working directory. Only
        // a root has none.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            // The result of mkdirs is not checked; if the directory is missing, opening the stream
            // throws its IOException.
            dir.mkdirs();
        }
        // The file is recorded before the stream opens, so a file that then fails to open is still
        // listed.
        addGeneratedFile(new GeneratedFileInfo(file, "Artifact"));
        return new IndentingWriter(new OutputStreamWriter(new FileOutputStream(file), encoding));
    }

    public void addGeneratedFile(GeneratedFileInfo info) {
        m_generatedFiles.add(info);
    }

    /**
     * @return the generated files as {@link GeneratedFileInfo}s, in the order they were written
     */
    public Iterator getGeneratedFiles() {
        return m_generatedFiles.iterator();
    }

    public void setFlags(int flags) {
        // Flags accumulate: each call ORs more bits into the engine's flags, and nothing here
        // clears them.
        m_engine.setFlags(m_engine.getFlags() | flags);
    }

    public void shutdown() {
        m_engine.shutdown();
    }

    /**
     * @return the engine's view of this environment, which the engine's modelers and generators use
     */
    public com.sun.xml.rpc.processor.util.ProcessorEnvironment getEngineEnvironment() {
        return m_engine;
    }

    /**
     * The engine's environment; files the engine generates are recorded in this environment.
     */
    private class Engine extends ClientProcessorEnvironment {
        Engine(OutputStream out, String classPath, ProcessorNotificationListener listener) {
            super(out, classPath, listener);
        }

        /**
         * The engine's record is rewrapped in this package's GeneratedFileInfo, so the shared list
         * holds only that type.
         */
        public void addGeneratedFile(com.sun.xml.rpc.processor.util.GeneratedFileInfo info) {
            ProcessorEnvironment.this.addGeneratedFile(new GeneratedFileInfo(info.getFile(), info.getType()));
        }

        /**
         * The engine sees the files recorded by either side, in one list and in the order they
         * were added.
         */
        public Iterator getGeneratedFiles() {
            return ProcessorEnvironment.this.getGeneratedFiles();
        }
    }
}
