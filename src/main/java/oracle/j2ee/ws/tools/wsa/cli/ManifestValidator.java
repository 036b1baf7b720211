/*
 * Reads the Class-Path attribute from a jar's manifest, resolves each entry against the jar's own
 * directory, and reports on standard output the entries that do not exist on disk, including file
 * names that recur among the missing ones. Both main and mainNoSystemExit build a fresh instance
 * and call execute. execute takes the jar path from the first argument, lets parseExtraArgs set
 * the option fields from the remaining arguments, and then calls getManifestClasspath. The options
 * must be parsed before the scan, because dumpManifest is read while the manifest is being split
 * into entries.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

/*
 *
 *  The class gets the wsa.jar and validates its manifest classpath entries
 */
public class ManifestValidator {

  /**
   * These fields start at their defaults and only parseExtraArgs changes them; systemExit decides
   * whether main halts the VM with the returned status.
   */
  boolean verbose = false;
  boolean systemExit = true;
  boolean xmlOutput = false;
  boolean dumpManfest = false;
  boolean recursive = false;

  static final String RECURSIVE = "recursive";
  static final String NO_SYSTEM_EXIT = "noSystemExit";
  static final String XML_OUTPUT = "xmlOutput";
  static final String DUMP_MANIFEST = "dumpManifest";
  static final String VERBOSE = "verbose";

  /**
   * Holds the option names in the order printUsage lists them, each printed with a leading dash.
   */
  private final static String[] ALL_ARGS =
      { RECURSIVE, NO_SYSTEM_EXIT, XML_OUTPUT, DUMP_MANIFEST, VERBOSE };


  /**
   * Validates the jar named by the first argument and exits with the status of execute, unless
   * noSystemExit is given.
   */
  public static void main(String[] args) {
    ManifestValidator validator = new ManifestValidator();
    // execute returns 0 on success, and 1 when no arguments are given or reading the jar raises an
    // IOException.
    int status = validator.execute(args);
    if (validator.systemExit) {
      System.exit(status);
    }
  }


  /*
   *  Runs the validation without halting the VM; returns the exit status
   */
  public static int mainNoSystemExit(String[] args) {
    ManifestValidator validator = new ManifestValidator();
    return validator.execute(args);


  }


  public int execute(String[] args) {

    int status = 0;

    // Without a jar path there is nothing to scan, so the usage text is printed and status 1 is
    // returned.
    if (args.length < 1) {
      printUsage();
      return 1;
    }

    File fileToScan = new File(args[0]);

    // Options are parsed before the scan because getManifestClasspathComponents reads dumpManfest.
    if (args.length > 1) {
      parseExtraArgs(args);
    }

    try {
      System.out.println(getManifestClasspath(fileToScan));
    } catch (IOException e) {
      e.printStackTrace();
      status = 1;
    }

    return status;

  }


  private static void printUsage() {
    System.out.println("Usage :");
    System.out.println("   ManifestValidator pathToJarFile");
    System.out.println("Optional arguments");
    for (int i = 0; i < ALL_ARGS.length; i++) {
      System.out.println("  -" + ALL_ARGS[i]);
    }

  }


  public void parseExtraArgs(String[] args) {

    if (args.length < 2) {
      return;
    }


    // Index 0 holds the jar path, so option parsing starts at 1. Each branch advances i by exactly
    // one, so options take no values and may come in any order. Repeating an option only sets the
    // same field again.
    int i = 1;
    while (i < args.length) {
      String arg = args[i];

      if (isArg(arg, VERBOSE)) {
        i++;
        verbose = true;
        continue;
      }


      if (isArg(arg, NO_SYSTEM_EXIT)) {
        i++;
        systemExit = false;
        continue;
      }

      if (isArg(arg, XML_OUTPUT)) {
        xmlOutput = true;
        i++;
        continue;
      }

      if (isArg(arg, DUMP_MANIFEST)) {
        dumpManfest = true;
        i++;
        continue;
      }

      if (isArg(arg, RECURSIVE)) {
        recursive = true;
        i++;
        continue;
      }

      // unknown argument, skip it
      i++;
    }


  }


  // matches the option name with or without a leading prefix character such as '-'
  private static boolean isArg(String arg, String name) {
    // "verbose", "-VERBOSE" and "/verbose" all match VERBOSE, because the first character is
    // dropped before the case-insensitive compare.
    if (name.equalsIgnoreCase(arg)) {
      return true;
    }

    if (arg != null && arg.length() > 1) {
      return name.equalsIgnoreCase(arg.substring(1));
    }
    return false;
  }


  public String getManifestClasspath(File wsaJarFile) throws IOException {

    StringBuffer path = new StringBuffer();


    if (wsaJarFile.exists()) {
      // When the jar is missing, the scan is skipped and only its absolute path is printed.
      File[] files = getManifestClasspathComponents(wsaJarFile);

      System.out.println(files.length + " entries found in manifest");

      // Only entries missing on disk are kept from here on, so the duplicate check below looks at
      // missing files alone.
      files = getFilesThatDoNotExist(files);


      Map<String, File> map = new HashMap<String, File>();


      // Keys are bare file names, so missing entries lib/a.jar and ext/a.jar collide on "a.jar"
      // and both paths are printed. The later entry then replaces the earlier one in the map.
      for (File f : files) {
        String key = f.getName();
        File file = map.get(key);
        if (file != null) {
          System.out.println(key + "does not exist multiple times " +
                             file.getCanonicalPath() + "and " +
                             f.getCanonicalPath());
        }
        map.put(key, f);
        System.out.println("File " + f.getCanonicalPath() + " does not exist");

      }
    } else {
      System.out.println("File does not exist " +
                         wsaJarFile.getAbsolutePath());
    }
    return path.toString();

  }


  private static File[] getFilesThatDoNotExist(File[] files) {
    ArrayList<File> paths = new ArrayList<File>();
    for (File f : files) {
      if (!f.exists()) {
        paths.add(f);
      }
    }
    return paths.toArray(new File[0]);
  }


  /**
   * A jar without a manifest or without a Class-Path attribute has no entries.
   */
  private File[] getManifestClasspathComponents(File jarFile) throws IOException {
    JarFile jf = null;

    ArrayList<File> paths;
    try {
      jf = new JarFile(jarFile);

      Manifest mfs = jf.getManifest();


      // A jar without a manifest, or a manifest without Class-Path, yields an empty string, so the
      // tokenizer returns no tokens.
      String rawClasspath = mfs == null ? "" : mfs.getMainAttributes().getValue("Class-Path");

      // StringTokenizer splits on whitespace, which matches the space-separated Class-Path format.
      // The entry "lib/x.jar" in /opt/wsa.jar resolves to /opt/lib/x.jar. When the jar path has no
      // parent, File treats a null parent as absent, so the entry is resolved against the working
      // directory.
      StringTokenizer stk = new StringTokenizer(rawClasspath == null ? "" : rawClasspath);
      paths = new ArrayList<File>();
      while (stk.hasMoreTokens()) {
        String pathComp = stk.nextToken();
        if (dumpManfest) {
          System.out.println(pathComp);
        }
        File componentAbsolutePath =
            new File(jarFile.getParentFile(), pathComp);

        paths.add(componentAbsolutePath);
      }

    } finally {
      // Closing in finally releases the jar even when reading the manifest fails. A failure to
      // close is only logged at FINE, so it never replaces the result or an earlier exception.
      if (jf != null) {
        try {
          jf.close();
        } catch (IOException ioe) {
          if (AssemblerMessages.isLoggable(Level.FINE)) {
            AssemblerMessages.getLogger().log(Level.FINE, ioe.getMessage(),
                                              ioe);
          }
        }
      }
    }
    return paths.toArray(new File[0]);
  }
}
