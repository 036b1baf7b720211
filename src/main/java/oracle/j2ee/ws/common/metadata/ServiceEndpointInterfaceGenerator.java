package oracle.j2ee.ws.common.metadata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.jws.WebMethod;

import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;

/**
 * Writes the source of a service endpoint interface (a java.rmi.Remote interface) for an
 * implementation class: one method for each method the class exposes (those marked @WebMethod
 * if any are, else every public instance method but those of Object), each throwing
 * java.rmi.RemoteException besides its own exceptions.
 */
public class ServiceEndpointInterfaceGenerator {
    private File m_outputDir;
    private WSFileSystem m_fileSystem;
    private Logger m_logger;
    /**
     * The files written by generateSEI, in call order. A write that fails adds nothing here.
     */
    private List m_generatedFiles = new ArrayList();

    public ServiceEndpointInterfaceGenerator(File outputDir) {
        m_outputDir = outputDir;
    }

    public void setFileSystem(WSFileSystem fileSystem) {
        m_fileSystem = fileSystem;
    }

    public void setLogger(Logger logger) {
        m_logger = logger;
    }

    /**
     * @param implClass the implementation class, loaded from the class path
     * @param suffix what is appended to the simple name of the class to name the interface
     * @param writeToPackageDirectory whether the source goes into the directory of its package
     *            below the output directory, or into the output directory itself
     * @return the source file written
     */
    public File generateSEI(String implClass, String suffix, String classPath, boolean writeToPackageDirectory)
        throws ClassNotFoundException {
        // The user's class path is searched through a loader whose parent is this class's loader.
        // A null class path means no extra entries.
        ClassLoader loader = new URLClassLoader(ProcessorEnvironment.pathToURLs(classPath == null ? "" : classPath),
                                                getClass().getClassLoader());
        // Loaded without initialization, so no static initializer of the user's class runs.
        Class impl = Class.forName(implClass, false, loader);
        if (impl.isInterface()) {
            throw new IllegalArgumentException(implClass + " is an interface, not a class");
        }
        // A class in the unnamed package gives "", so no package clause is written and the file
        // goes straight into the output directory.
        String packageName = impl.getPackage() == null ? "" : impl.getPackage().getName();
        String name = impl.getSimpleName() + suffix;
        // Example: a.b.Foo with suffix "_SEI" is written to <output>/a/b/Foo_SEI.java, or to
        // <output>/Foo_SEI.java when writeToPackageDirectory is false.
        File dir = writeToPackageDirectory && packageName.length() > 0
                ? new File(m_outputDir, packageName.replace('.', File.separatorChar)) : m_outputDir;
        File file = new File(dir, name + ".java");
        try {
            writeInterface(file, m_fileSystem, packageName, name, exposedMethods(impl));
        } catch (IOException e) {
            // The IOException is turned into an unchecked exception, so the method declares only
            // ClassNotFoundException.
            throw new IllegalArgumentException("cannot write " + file + ": " + e.getMessage(), e);
        }
        if (m_logger != null) {
            m_logger.fine(file.getAbsolutePath());
        }
        m_generatedFiles.add(new GeneratedFileInfo(file, "JavaSource"));
        return file;
    }

    /**
     * @return the {@link GeneratedFileInfo}s of the interfaces written
     */
    public List getGeneratedFiles() {
        return m_generatedFiles;
    }

    /**
     * @return the methods a web service class exposes
     */
    public static List exposedMethods(Class impl) {
        List all = new ArrayList();
        List marked = new ArrayList();
        Method[] methods = impl.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            // getMethods lists public methods, inherited ones too. Bridge methods are skipped
            // because they repeat a generic override with erased types.
            if (method.getDeclaringClass() == Object.class || Modifier.isStatic(method.getModifiers())
                    || method.isBridge()) {
                continue;
            }
            WebMethod webMethod = method.getAnnotation(WebMethod.class);
            // An excluded method is left out of both lists, so it is never exposed.
            if (webMethod != null && webMethod.exclude()) {
                continue;
            }
            all.add(method);
            if (webMethod != null) {
                marked.add(method);
            }
        }
        // A single @WebMethod that is not excluded narrows the result to the marked methods. The
        // list is empty when nothing is exposed.
        return marked.isEmpty() ? all : marked;
    }

    /**
     * Writes a java.rmi.Remote interface with the given methods into the file, through the file
     * system when one is given, else in UTF-8 straight to disk.
     */
    public static void writeInterface(File file, WSFileSystem fileSystem, String packageName, String name,
                                      List methods) throws IOException {
        Writer out;
        if (fileSystem != null) {
            out = fileSystem.openNewFile(file.getAbsolutePath());
        } else {
            // Only the direct disk write creates missing package directories here.
            file.getParentFile().mkdirs();
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        }
        try {
            writeInterface(out, packageName, name, methods);
        } finally {
            // The writer is closed even when writing fails, which can leave a partial file.
            out.close();
        }
    }

    private static void writeInterface(Writer out, String packageName, String name, List methods) throws IOException {
        if (packageName.length() > 0) {
            out.write("package " + packageName + ";\n\n");
        }
        out.write("public interface " + name + " extends java.rmi.Remote {\n");
        for (Iterator i = methods.iterator(); i.hasNext(); ) {
            Method method = (Method)i.next();
            // Canonical names give source syntax, e.g. java.lang.String[] or a.Outer.Inner. Types
            // are erased, so List<Foo> is written as java.util.List.
            out.write("    " + method.getReturnType().getCanonicalName() + " " + method.getName() + "(");
            Class[] parameters = method.getParameterTypes();
            for (int p = 0; p < parameters.length; p++) {
                // Parameters are named by position: arg0, arg1, ...
                out.write((p > 0 ? ", " : "") + parameters[p].getCanonicalName() + " arg" + p);
            }
            // RemoteException is written first and skipped below, so it is never declared twice.
            // Example: String echo(String) throws IOException becomes "java.lang.String
            // echo(java.lang.String arg0) throws java.rmi.RemoteException, java.io.IOException;".
            out.write(") throws java.rmi.RemoteException");
            Class[] exceptions = method.getExceptionTypes();
            for (int e = 0; e < exceptions.length; e++) {
                if (exceptions[e] != java.rmi.RemoteException.class) {
                    out.write(", " + exceptions[e].getCanonicalName());
                }
            }
            out.write(";\n");
        }
        out.write("}\n");
    }
}
