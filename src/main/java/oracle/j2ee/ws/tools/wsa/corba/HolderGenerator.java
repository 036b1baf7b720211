/*
 * Generates, compiles and loads a JAX-RPC holder class whose public "value" field has the same
 * type as the public "value" field of a given CORBA holder class. generate works out the target
 * class name by inserting a "holders" sub-package, writes the source through generateHolder's
 * fixed sequence of write helpers, then calls compile. If compilation succeeds it loads the new
 * class through a URLClassLoader built over the input directory, binary output directory and
 * classpath. The constructor's fields supply those locations and whether the generated source file
 * is kept. Failures are printed or reported as a compilation warning, and generate then returns
 * null.
 */
package oracle.j2ee.ws.tools.wsa.corba;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

/**
 * Generates JAX-RPC Holder classes based on a CORBA Holder class
 * 
 */
public class HolderGenerator {
    /**
     * Sub-package inserted between the CORBA holder's package and its simple name to form the
     * generated class name.
     */
    public final static String JAXRPC_HOLDER_SUB_PACKAGE = "holders";

    private String m_inputDir = null;

    private String m_outputSrcDir = null;

    private String m_outputBinDir = null;

    private boolean m_keep = false;

    private String m_classpath = null;

    public HolderGenerator(String input, String outputSrcDir, String outputBinDir, boolean keep,
            String classpath) {
        m_inputDir = input;
        m_outputSrcDir = outputSrcDir;
        m_outputBinDir = outputBinDir;
        m_keep = keep;
        m_classpath = classpath;
    }
    
    /**
     * Each entry split on the platform path separator becomes a file URL, so directories and jars
     * on the path are searched in the given order.
     */
    private static ClassLoader getClassLoader(String classPath)
    	throws MalformedURLException {
    	String[] result = classPath.split(File.pathSeparator);
    	URL[] urls = new URL[result.length];
    	for(int x=0; x < result.length; x++) {
    		urls[x] = new File(result[x]).toURL();
    	}
    	return new URLClassLoader(urls);
    }

    /**
     * Example: a.b.FooHolder becomes a.b.holders.FooHolder, written as a/b/holders/FooHolder.java
     * under the source output directory. Returns null if writing, reflection, compilation or
     * loading fails.
     */
    public Class generate(Class corbaHolder) {
        Class ret = null;

        // identify output location and names
        String corbaHolderName = corbaHolder.getName();
        String jaxrpcHolderName = "";
        // get package
        int dindex = corbaHolderName.lastIndexOf(".");
        // With no package, dindex stays -1, the prefix stays empty and substring(0) keeps the
        // whole name, giving holders.FooHolder.
        if (dindex != -1)
            jaxrpcHolderName = corbaHolderName.substring(0, dindex) + ".";
        // add sub pkg name and class name
        jaxrpcHolderName = jaxrpcHolderName + HolderGenerator.JAXRPC_HOLDER_SUB_PACKAGE + ".";
        jaxrpcHolderName = jaxrpcHolderName + corbaHolderName.substring(dindex + 1, 
                    corbaHolderName.length());
        String fileSeparator = System.getProperty("file.separator");
        // Only the first character of the separator property is used to turn package dots into
        // directory separators.
        String holderFileName = jaxrpcHolderName.replace('.', fileSeparator.charAt(0));
        File holderFile = new File(m_outputSrcDir, holderFileName + ".java");

        // create parent directories
        holderFile.getParentFile().mkdirs();

        // generateHolder closes this writer, so the source file is complete on disk before compile
        // reads it.
        try {
            IndentingWriter out = new IndentingWriter(new OutputStreamWriter(
                    new FileOutputStream(holderFile)));
            // determine the value member variable type
            Class valueType = corbaHolder.getField("value").getType();

            // write the holder source
            generateHolder(valueType, out, jaxrpcHolderName);

            // now lets compile!!
            if (compile(m_inputDir, m_outputSrcDir, m_outputBinDir, holderFile, m_classpath)) {
                // Uses the same path order as compile, so types referenced by the generated source
                // resolve the same way when the class is loaded.
                ClassLoader cl = getClassLoader(m_inputDir + File.pathSeparator +
                				m_outputBinDir + File.pathSeparator + m_classpath);
                ret = cl.loadClass(jaxrpcHolderName);
            }

            // cleanup
            if (!m_keep) {
                // Only the source file is removed; the compiled class stays in the binary output
                // directory.
                holderFile.delete();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any exception from the compiler yields false after a warning, so callers never see the
     * exception.
     */
    private static boolean compile(String inputDir, String outputSrcDir, String outputBinDir,
            File clssFile, String classpath) {
        boolean success = true;

        classpath = inputDir + File.pathSeparator + outputBinDir + File.pathSeparator + classpath;

        try {
            oracle.j2ee.ws.tools.wsa.Compiler.compile(clssFile.getAbsolutePath(), classpath, outputBinDir);
        } catch (Exception e) {
            success = false;
            AssemblerMessages.warningCompilationFailed();
        }
        return success;
    }

    private static String classToString(Class c) {
        // Class.getName gives "[I"-style names for arrays, which are not valid in source, so
        // component types are unwrapped recursively; for example, int[][] becomes "int[][]".
        return c.isArray() ? classToString(c.getComponentType()) + "[]" : c.getName();
    }

    /**
     * The write order builds the source top to bottom; the final "}" closes the class body opened
     * in writeClassDecl. IOExceptions are printed, not thrown.
     */
    private void generateHolder(Class valueType, IndentingWriter out, String className) {
        try {
            writeHeader(out);
            writePackage(out, className);
            out.pln();
            writeImports(out);
            out.pln();
            writeClassDecl(out, className);
            writeMembers(out, valueType);
            out.pln();
            writeClassConstructor(out, className, valueType);
            out.pOln("}");
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void writeHeader(IndentingWriter writer) throws IOException {
        String header = "/* This is generated code, do not modify! */";
        writer.pln(header);
    }

    /**
     * idx > 0 means a name without a dot gets no package statement.
     */
    public static void writePackage(IndentingWriter writer, String classNameStr) throws IOException {
        int idx = classNameStr.lastIndexOf(".");
        if (idx > 0) {
            writer.pln("package " + classNameStr.substring(0, idx) + ";");
            writer.pln();
        }
    }

    private void writeImports(IndentingWriter writer) throws IOException {
        writer.pln("import javax.xml.rpc.holders.Holder;");
    }

    /**
     * The simple name is taken after the last dot so it matches the file name chosen in generate.
     */
    private void writeClassDecl(IndentingWriter writer, String className) throws IOException {
        String name = className.substring(className.lastIndexOf(".") + 1, className.length());
        writer.plnI("public class " + name + " implements Holder {");
    }

    /**
     * The field must be public and named value for JAX-RPC code to read and write it directly.
     */
    private void writeMembers(IndentingWriter writer, Class type) throws IOException {
        writer.pln("public " + classToString(type) + " value;");
    }

    /**
     * Emits a no-argument constructor and one taking the value type, which assigns the field.
     */
    private void writeClassConstructor(IndentingWriter writer, String className, Class type)
            throws IOException {
        String name = className.substring(className.lastIndexOf(".") + 1, className.length());
        writer.pln("public " + name + "() {");
        writer.pln("}");
        writer.pln();
        writer.plnI("public " + name + "(" + classToString(type) + " myValue) {");
        writer.pln("this.value = myValue;");
        writer.pOln("}");
    }
}
