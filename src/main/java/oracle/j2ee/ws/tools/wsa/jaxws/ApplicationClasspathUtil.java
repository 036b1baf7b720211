/*
 * Builds lists of classpath URLs for a module on disk from three sources: a manifest's Class-Path
 * attribute, the .jar files directly inside a lib folder, and a war's classes folder. Each
 * get...InternalClasspath method accepts an exploded directory or an archive file. Any manifest it
 * finds goes to getManifestClasspath, which resolves each entry against a root path through
 * normalizePath and keeps only entries that exist. Lib folders are listed through getLibClasspath.
 * Failures are reported as warnings through AssemblerMessages and not thrown, so callers get the
 * list built so far, or null when nothing was found.
 */
package oracle.j2ee.ws.tools.wsa.jaxws;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.logging.Level;

import oracle.j2ee.ws.tools.wsa.AssemblerMessages;

/**
 *This util class is used to resolve dependencies
 *on jars that are specified in manifest file or really on their classpath
 *such as in /lib directory.
 */
public class ApplicationClasspathUtil {

    /**
     * These paths are relative to a module root and use the platform separator, so they are passed
     * as the child argument of new File(root, path).
     */
    public static final String MANIFEST_FILE     = "META-INF"+File.separator+"MANIFEST.MF";

    public static final String WAR_LIB             = "WEB-INF"+File.separator+"lib";

    public static final String WAR_CLASSES         = "WEB-INF"+File.separator+"classes";

    public static final String EAR_LIB             = "lib";

    public static final String APP_INF_LIB        = "APP-INF"+File.separator+"lib";

   /**
     *
     * @param jarDir root of jar (directory or jar file)
     */
    public  static List<URL> getJarInternalClasspath(File jarDir) {
        // The list stays null unless a manifest with a non-empty Class-Path is found, so callers
        // must handle null as well as an empty list.
        List<URL> list= null;
        if(jarDir == null) {
            return null;
        }
        JarFile jarFile = null;
        try {
            Manifest manifest = null;
            // For an exploded directory the manifest is read from META-INF/MANIFEST.MF beneath it;
            // for an archive file it comes from the jar's own manifest entry.
            if(jarDir.isDirectory()){
                File manifestFIle = new File(jarDir, MANIFEST_FILE);
                if(manifestFIle.exists()){
                    manifest = new Manifest(new FileInputStream(manifestFIle));
                }
            } else{
                jarFile = new JarFile(jarDir);
                manifest = jarFile.getManifest();
            }

            if(manifest != null) {
                // The resolution root differs by input: a directory resolves entries against
                // itself, while an archive resolves against the folder holding it, so "Class-Path:
                // util.jar" in /app/a.jar yields /app/util.jar.
                list = getManifestClasspath(manifest, jarDir.isDirectory() ? jarDir.toString() : jarDir.getParent());
            }
        }catch(Exception e) {
            // Any failure, including a file that is not a readable jar, is only warned about, and
            // the method then returns null because the list is assigned only after the manifest is
            // processed.
            AssemblerMessages.warningClasspathSetupFailure(jarDir.getAbsolutePath(), e);
        } finally {
            // The close is done in finally so the JarFile handle is released even when reading the
            // manifest throws; a failed close is only logged at FINE.
            if(jarFile != null) {
                try {
                    jarFile.close();
                } catch(IOException ioe) {
                    if (AssemblerMessages.isLoggable(Level.FINE))
                        AssemblerMessages.getLogger().log(Level.FINE, ioe.getMessage(), ioe);
                }
            }
        }
        return list;
    }

   /**
     *
     * @param warDir root of war folder
     */
    public  static List<URL> getWarInternalClasspath(File warDir) {
        List<URL> list= null;
        if(warDir == null) {
            return null;
        }
        try {
            Manifest manifest = null;
            if(warDir.isDirectory()){
                File manifestFIle = new File(warDir, MANIFEST_FILE);
                if(manifestFIle.exists()){
                    manifest = new Manifest(new FileInputStream(manifestFIle));
                }
            } else{
                JarFile warFile = new JarFile(warDir);
                if(warFile == null) {
                    return null;
                }
                manifest = warFile.getManifest();
            }

            if(manifest != null) {
                if(list == null) {
                    list = new ArrayList<URL>();
                }

                // For a war the result keeps a fixed order: manifest entries first, then the
                // WEB-INF/lib jars, then WEB-INF/classes.
                List<URL>  warList = getManifestClasspath(manifest, warDir.isDirectory() ? warDir.getAbsolutePath() : warDir.getParent());
                if(warList != null) {
                    list.addAll(warList);
                }
            }

            //now search for file with extension .jar inside the lib folder
            File libDir = new File(warDir, WAR_LIB);
            // This path can exist only when warDir is an exploded directory, since nothing can
            // exist beneath a regular file; for a packed .war only manifest entries are collected.
            if(libDir.exists()) {
                File[] jars = getLibClasspath(libDir);
                if(jars != null && jars.length > 0) {
                    if(list == null) {
                        list = new ArrayList<URL>();
                    }
                    for (File f:jars) {
                        list.add(f.toURL());
                    }
                }
            }

            File warClasses = new File(warDir, WAR_CLASSES);
            if(warClasses.exists()){
                if(list == null) {
                    list = new ArrayList<URL>();
                }
                list.add(warClasses.toURL());
            }
        }catch(Exception e) {
            AssemblerMessages.warningClasspathSetupFailure(warDir.getAbsolutePath(), e);
        }
        return list;
    }

   /**
     *
     * @param dir root of ear folder
     */
    public  static List<URL> getEarInternalClasspath(File dir) {
        // For an EAR no manifest is read: jars in lib come first, followed by jars in APP-INF/lib.
        List<URL> list= null;
        if(dir == null) {
            return null;
        }
        try {
            //now search for file with extension .jar inside the lib folder
            File libDir = new File(dir, EAR_LIB);
            if(libDir.exists()) {
                File[] jars = getLibClasspath(libDir);
                if(jars != null && jars.length > 0) {
                    list = new ArrayList<URL>();
                    for (File f:jars) {
                        list.add(f.toURL());
                    }
                }
            }

            //now search for file with extension .jar inside the app-inf/lib folder
            File appInfLibDir = new File(dir, APP_INF_LIB);
            if(appInfLibDir.exists()) {
                File[] jars = getLibClasspath(appInfLibDir);
                if(jars != null && jars.length > 0) {
                    if(list == null) {
                        list = new ArrayList<URL>();
                    }
                    for (File f:jars) {
                        list.add(f.toURL());
                    }
                }
            }
        }catch(MalformedURLException e) {
            // Entries added before the failing URL stay in the list that is returned.
            AssemblerMessages.warningClasspathSetupFailure(dir.getAbsolutePath(), e);
        }
        return list;
    }

    /**
     *
     * @param mfs Manifest file
     * @param rootPath classpath from manifest file is usually relative to root
     */
    public static List<URL> getManifestClasspath(Manifest mfs, String rootPath) {
        ArrayList<URL> pathList=null;
        FileInputStream fin = null;
        if(mfs == null) {
            return null;
        }
        try {
            Attributes attrs = mfs.getMainAttributes();
            if(attrs == null){
                return null;
            }
            String classpath = attrs.getValue("Class-Path");
            // A missing or empty Class-Path yields null rather than an empty list.
            if((classpath == null)||(classpath.length() == 0)){
                return null;
            }
            pathList = new ArrayList<URL>();
  
            // The default delimiters split on whitespace, matching the space-separated Class-Path
            // format, so "lib/a.jar lib/b.jar" gives two tokens.
            StringTokenizer st = new StringTokenizer(classpath);
            while(st.hasMoreTokens()) {
                String token = st.nextToken();

                //expecting no trailing and leading slash
                String path = rootPath+File.separator+token;
                // Canonicalizing collapses ".." segments, so root /ear/web with token ../lib/x.jar
                // becomes /ear/lib/x.jar.
                path = normalizePath(path);

                File f = new File(path);
                // Entries not present on disk are dropped without a warning, so the result can be
                // shorter than the Class-Path list, or empty.
                if(f.exists()) {
                    pathList.add(f.toURL());
                }
            }
        } catch (IOException e) {
            AssemblerMessages.warningClasspathSetupFailure(rootPath, e);
        } finally {
            if(fin != null) {
                try {
                    fin.close();
                } catch(IOException ioe) {
                    //ignore
                }
            }
        }

        return pathList;
    }

    /**
     * Returns the canonical path, or the path exactly as given when canonicalization throws.
     */
    public static String normalizePath(String path) {
        File f = new File(path);
        try {
            f = f.getCanonicalFile();
        } catch (Exception ex) {
            //just return prev path;
        }
        return f.getPath();
    }

    /**
     *
     * @param libDir WEB-INF/lib or EAR/lib
     * @return list of libs in the first level
     */
    public static File[] getLibClasspath(File libDir) {
        // Lists only the first level with no recursion, and the suffix match is case-sensitive, so
        // "A.JAR" is skipped; listFiles returns null when libDir is not a readable directory,
        // which every caller here checks.
        File[] files = libDir.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if(name.endsWith(".jar")){
                    return true;
                } else {
                    return false;
                }
            }
        });
        return  files;
    }
}
