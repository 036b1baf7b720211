/*
 * Stand-in for the IDE's Java model of a project: its class path, read through class loaders,
 * and its source files, read through JavaParser.
 */
package oracle.jdeveloper.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.java.v2.JavaParser;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * The classes and sources of a project.
 */
public class JavaModel {
    private final URL[] m_classPath;

    /**
     * @param classPath the class path, entries separated by the path separator; may be null
     */
    public JavaModel(String classPath) {
        List<URL> urls = new ArrayList<URL>();
        if (classPath != null) {
            for (String entry : classPath.split(File.pathSeparator)) {
                if (entry.length() > 0) {
                    try {
                        urls.add(new File(entry).toURI().toURL());
                    } catch (MalformedURLException e) {
                        throw new IllegalArgumentException(entry, e);
                    }
                }
            }
        }
        m_classPath = urls.toArray(new URL[0]);
    }

    /**
     * @return a class loader over the model's class path, delegating to the given parent
     */
    public ClassLoader getClassLoader(ClassLoader parent) {
        return new URLClassLoader(m_classPath, parent);
    }

    /**
     * Reads and parses the Java source file at the given URL.
     */
    public SourceFile getSourceFile(URL url) throws IOException {
        TextBuffer textBuffer = TextBufferFactory.createTextBuffer();
        InputStream in = url.openStream();
        try {
            textBuffer.setString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        SourceFile sourceFile = JavaParser.parse(textBuffer);
        sourceFile.setProvider(this);
        return sourceFile;
    }
}
