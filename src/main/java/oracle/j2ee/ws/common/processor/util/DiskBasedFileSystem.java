package oracle.j2ee.ws.common.processor.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.wsdl.xml.WSDLLocator;

import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.jdeveloper.java.JavaModel;

/**
 * The file system of the tools when they run on their own: files are written to disk, WSDLs are
 * read from their URLs and classes from the class path, and the generated files are recorded.
 */
public class DiskBasedFileSystem extends WSFileSystem {
    private JavaModel m_javaModel;
    private List m_generatedFiles = new ArrayList();

    protected DiskBasedFileSystem(JavaModel javaModel) {
        m_javaModel = javaModel;
    }

    public static WSFileSystem getFileSystem() {
        // Each call gives a new file system with its own empty record and no Java model.
        return new DiskBasedFileSystem(null);
    }

    /**
     * @return the Java model over the sources and classes of the file system; <code>null</code>
     *         when classes come from the class path of the tool
     */
    public JavaModel getJavaModel() {
        return m_javaModel;
    }

    /**
     * @return <code>null</code>: a WSDL on disk is read from its URL
     */
    public WSDLLocator getWSDLLocator(URL wsdl) {
        return null;
    }

    /**
     * Adds the generated files of a tool (a collection of {@link GeneratedFileInfo}s, or one) to
     * the record.
     */
    public void mergeChanges(Object generatedFileInfo) {
        // Items of a collection are added as they are; null adds nothing.
        if (generatedFileInfo instanceof Collection) {
            m_generatedFiles.addAll((Collection)generatedFileInfo);
        } else if (generatedFileInfo != null) {
            m_generatedFiles.add(generatedFileInfo);
        }
    }

    /**
     * @return the record of generated files
     */
    public List getGeneratedFiles() {
        // The live record: files generated later show in a list already returned.
        return m_generatedFiles;
    }

    public void mkdirs(File dir) {
        dir.mkdirs();
    }

    public Writer openNewFile(String fileName) throws IOException {
        // Uses the default Java source encoding and records the file as generated.
        return openNewFile(fileName, null, true);
    }

    public Writer openNewFile(String fileName, CharsetEncoder encoder, boolean recordAsGenerated) throws IOException {
        // The file is recorded before it is opened, so it stays in the record even when opening
        // fails.
        File file = create(fileName, recordAsGenerated);
        if (encoder == null) {
            return new OutputStreamWriter(new FileOutputStream(file), JavaSourceCharsetEncoder.getEncoding());
        }
        return new OutputStreamWriter(new FileOutputStream(file), encoder);
    }

    /**
     * @return <code>false</code>: classes are generated from compiled classes, not from sources
     */
    public boolean performsSourceBasedGeneration() {
        return false;
    }

    private File create(String fileName, boolean record) {
        File file = new File(fileName);
        // The absolute form has a parent even for a bare file name, so its directory is created
        // too.
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        if (record) {
            m_generatedFiles.add(new GeneratedFileInfo(file, "File"));
        }
        return file;
    }
}
