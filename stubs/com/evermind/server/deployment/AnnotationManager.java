/*
 * Stand-in for the annotation manager of the application server's bytecode annotation scanner:
 * a small replacement written from its callers, reading class files with ASM.
 */
package com.evermind.server.deployment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import com.evermind.server.ejb.ByteCodeAnnotationListener;

import oracle.oc4j.deployment.ClassInfo;

/**
 * Reads the annotations of classes from their class files without loading them: a single class
 * through a class loader, or every class of a class folder, a jar or a war (whose classes are
 * under WEB-INF/classes), or of a naming context whose entries are class files. Classes read once
 * are kept by name.
 */
public class AnnotationManager {

    private static final String WAR_CLASSES = "WEB-INF/classes/";

    private Map<String, ClassInfo> m_classes = new HashMap<String, ClassInfo>();

    public AnnotationManager() {
    }

    /**
     * The class of the given name as the loader's class file gives it.
     *
     * @throws FileNotFoundException when the loader has no class file of that name
     */
    public ClassInfo getClassInfo(String className, ClassLoader loader) throws IOException,
        InstantiationException {
        ClassInfo info = m_classes.get(className);
        if (info == null) {
            InputStream in = loader.getResourceAsStream(className.replace('.', '/') + ".class");
            if (in == null) {
                throw new FileNotFoundException(className);
            }
            info = read(in);
            m_classes.put(className, info);
        }
        return info;
    }

    /**
     * Tells the listener of every class in a class folder, jar or war.
     */
    public void parseAnnotations(File module, ByteCodeAnnotationListener listener)
        throws IOException, InstantiationException {
        if (module.isDirectory()) {
            parseDirectory(module, listener);
            return;
        }
        JarFile jar = new JarFile(module);
        try {
            boolean war = jar.getEntry(WAR_CLASSES) != null || module.getName().endsWith(".war");
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                JarEntry entry = e.nextElement();
                String name = entry.getName();
                if (name.endsWith(".class") && (!war || name.startsWith(WAR_CLASSES))) {
                    notify(read(jar.getInputStream(entry)), listener);
                }
            }
        } finally {
            jar.close();
        }
    }

    /**
     * Tells the listener of every class file in a naming context and its subcontexts, where
     * looking up a class file gives a stream of its bytes.
     */
    public void parseAnnotations(Context context, ByteCodeAnnotationListener listener)
        throws IOException, InstantiationException {
        try {
            parseContext(context, "", listener);
        } catch (NamingException e) {
            IOException ioe = new IOException(e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }

    private void parseContext(Context context, String path, ByteCodeAnnotationListener listener)
        throws NamingException, IOException, InstantiationException {
        NamingEnumeration<NameClassPair> entries = context.list(path);
        while (entries.hasMore()) {
            NameClassPair pair = entries.next();
            String name = path.length() == 0 ? pair.getName() : path + "/" + pair.getName();
            Object value = context.lookup(name);
            if (value instanceof Context) {
                parseContext(context, name, listener);
            } else if (name.endsWith(".class") && value instanceof InputStream) {
                notify(read((InputStream)value), listener);
            } else if (value instanceof InputStream) {
                ((InputStream)value).close();
            }
        }
    }

    private void parseDirectory(File dir, ByteCodeAnnotationListener listener)
        throws IOException, InstantiationException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                parseDirectory(f, listener);
            } else if (f.getName().endsWith(".class")) {
                notify(read(new FileInputStream(f)), listener);
            }
        }
    }

    private void notify(ClassInfo info, ByteCodeAnnotationListener listener)
        throws IOException, InstantiationException {
        m_classes.put(info.getName(), info);
        listener.parseAnnotatedClass(info, this);
    }

    /**
     * Reads a class file and closes the stream.
     */
    private static ClassInfo read(InputStream in) throws IOException, InstantiationException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return new ClassInfo(bytes.toByteArray());
        } finally {
            in.close();
        }
    }
}
