package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.CharsetEncoder;

import javax.wsdl.xml.WSDLLocator;

import oracle.jdeveloper.java.JavaModel;

/**
 * Where the web services tools read their input and write what they generate. The tools never
 * touch the disk for generated files themselves; an implementation decides whether files go to
 * disk or to an editor's buffers, and keeps the record of what was written.
 */
public abstract class WSFileSystem {
    /**
     * Protected, so only subclasses and this package can create a file system; the tools are
     * handed one.
     */
    protected WSFileSystem() {
    }

    /**
     * The Java source model over the sources and classes this file system sees, or null when it
     * has none.
     */
    public abstract JavaModel getJavaModel();

    /**
     * A locator for the given WSDL when this file system holds it, or null when it must be read
     * from its URL.
     */
    public abstract WSDLLocator getWSDLLocator(URL wsdl);

    /**
     * Adds the record of files another tool generated (what that tool's getGeneratedFileInfo
     * returns) to this file system's record.
     */
    public abstract void mergeChanges(Object generatedFileInfo);

    /**
     * Makes the directory in this file system. Whether it ever reaches the disk is up to the
     * implementation, as for the files opened in it.
     */
    public abstract void mkdirs(File dir);

    /**
     * Opens a new file for writing, replacing any file of that name.
     *
     * @param fileName the absolute path of the file
     */
    public abstract Writer openNewFile(String fileName) throws IOException;

    /**
     * Opens a new file for writing with the given encoder.
     *
     * @param fileName the absolute path of the file
     * @param encoder the encoder of the file's characters
     * @param recordAsGenerated whether the file is added to the record of generated files
     */
    public abstract Writer openNewFile(String fileName, CharsetEncoder encoder,
                                       boolean recordAsGenerated) throws IOException;

    /**
     * True when the tools generate Java source into this file system without compiling it, so
     * that a class generated from source cannot be loaded and must be read from its source.
     */
    public abstract boolean performsSourceBasedGeneration();
}
