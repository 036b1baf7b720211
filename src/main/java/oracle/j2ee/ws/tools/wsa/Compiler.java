package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Compiles Java sources (generated ties, skeletons, wrappers, or the user's own classes) with
 * the Java compiler of the running JDK. The class path given is followed by the assembler's own
 * class path, so generated code finds the runtime classes it refers to. The compiler's messages
 * go to standard error.
 */
public class Compiler {
    /**
     * Only static methods; no instances.
     */
    private Compiler() {
    }

    /**
     * Compiles the given source files into destDir.
     *
     * @param files the source files, as paths (Strings) or Files
     * @return true when sources were compiled; false when the list was empty
     * @throws CompilerException when the sources do not compile
     */
    public static boolean compile(List files, String classpath, String destDir) {
        // Null or an empty list compiles nothing and returns false instead of failing.
        if (files == null || files.isEmpty()) {
            return false;
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // Null when the running Java has no compiler, as in a plain JRE.
        if (javac == null) {
            throw new CompilerException(WSACore.getMsgString("OWS-30229"));
        }
        // Created first so that -d names a directory that exists.
        new File(destDir).mkdirs();
        List args = new ArrayList();
        args.add("-d");
        args.add(destDir);
        args.add("-classpath");
        // The tool's own jar (javac follows its manifest Class-Path to lib/) after this JVM's
        // class path, which under Ant lacks them.
        String ownPath = System.getProperty("java.class.path") + File.pathSeparator
                + FileUtils.getPath(Compiler.class.getProtectionDomain().getCodeSource().getLocation());
        // The given class path comes first. With "lib/a.jar" this gives "lib/a.jar", then the
        // JVM's class path, then the tool's jar.
        args.add(classpath == null || classpath.length() == 0 ? ownPath
                 : classpath + File.pathSeparator + ownPath);
        // No annotation processors run on the sources.
        args.add("-proc:none");
        args.add("-nowarn");
        for (int i = 0; i < files.size(); i++) {
            // toString gives the path for both String and File entries.
            args.add(files.get(i).toString());
        }
        // Null streams make the compiler use the standard streams; a nonzero result means
        // compilation failed.
        int rc = javac.run(null, null, null, (String[])args.toArray(new String[args.size()]));
        if (rc != 0) {
            throw new CompilerException(WSACore.getMsgString("OWS-30071"));
        }
        return true;
    }

    /**
     * Compiles one source file into destDir.
     *
     * @throws CompilerException when the source does not compile
     */
    public static void compile(String file, String classpath, String destDir) {
        List files = new ArrayList();
        files.add(file);
        compile(files, classpath, destDir);
    }

    /**
     * Compiles every source file under srcDir (searched recursively) into destDir.
     *
     * @throws CompilerException when the sources do not compile
     */
    public static void compile(File destDir, String srcDir, String classpath) {
        compile(FileUtils.getFileList(new File(srcDir), ".java"), classpath,
                destDir.getAbsolutePath());
    }
}
