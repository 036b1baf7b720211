package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;

import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;

import org.xml.sax.ErrorHandler;

/**
 * Lays out the ear, war, ejb jar and async MDB jar archives of an assembly: where each one is
 * staged, which file it is packed into, and the packing and clean up at the end.
 * <p>
 * An ear or war option that ends in ".ear" or ".war" names an archive file; any other value names
 * a directory that receives the exploded contents. Without the option the ear is
 * <code>output/appName.ear</code> and the war is <code>appName-web.war</code> inside the ear.
 */
public abstract class Archiver {

    private static final String EAR_EXT = ".ear";
    private static final String WAR_EXT = ".war";
    private static final String ASYNC_MDB_JAR = "async-mdb.jar";

    /**
     * The SAX error handler used when descriptors are parsed; null leaves the error reporting to
     * each tool.
     */
    protected ErrorHandler errorHandler;

    /**
     * The ear archive of an assembly.
     *
     * @param ear       the ear file or directory given by the user, or null
     * @param appName   the application name, which names the default ear
     * @param outputDir the output directory holding the staging directories
     * @throws CommandLineException when a directory ends in ".ear" or a file does not
     */
    public static Archive getEarArchive(File ear, String appName, File outputDir)
        throws CommandLineException {
        if (ear == null) {
            File dir = stagingDir(outputDir, "ear");
            return new Archive(null, dir, new File(outputDir, appName + EAR_EXT));
        }
        // The extension check ignores case, so "App.EAR" names an ear file.
        boolean named = ear.getName().toLowerCase().endsWith(EAR_EXT);
        // isDirectory and isFile are false for a path that does not exist yet. Then a name ending
        // in ".ear" becomes a file to create, and any other name becomes a directory.
        if (ear.isDirectory() && named) {
            throw new CommandLineException(AssemblerMessageID.EAR_DIR_EXT,
                new Object[] {ear.getPath()}, CommandLineException.INVALID_OPTION_VALUE);
        }
        if (ear.isFile() && !named) {
            throw new CommandLineException(AssemblerMessageID.EAR_FILE_EXT,
                new Object[] {ear.getPath()}, CommandLineException.INVALID_OPTION_VALUE);
        }
        if (!named) {
            // the exploded ear is written straight into the directory given
            ear.mkdirs();
            return new Archive(ear, ear, null);
        }
        File dir = stagingDir(outputDir, "ear");
        if (ear.isFile()) {
            // the modules of the existing ear stay in the new one
            try {
                JarUtils.extract(ear, dir);
            } catch (IOException e) {
                // An unreadable ear is reported as a bad option value carrying the I/O message.
                throw new CommandLineException(e.getMessage(), CommandLineException.INVALID_OPTION_VALUE);
            }
        }
        // The user's ear is both the source of its modules and the file it is packed into, so
        // packing replaces it.
        return new Archive(ear, dir, ear);
    }

    /**
     * The war archive of an assembly; by default it is packed into the ear's staging directory.
     *
     * @param earArchive the ear the war goes into
     * @param war        the war file or directory given by the user, or null
     * @param appName    the application name, which names the default war
     * @param outputDir  the output directory holding the staging directories
     */
    public static Archive getWarArchive(Archive earArchive, File war, String appName, File outputDir) {
        if (war == null) {
            // Example: appName "shop" gives "shop-web.war" in the ear's staging directory, where
            // packing the ear picks it up.
            return new Archive(null, stagingDir(outputDir, "war"),
                new File(earArchive.getDir(), appName + "-web" + WAR_EXT));
        }
        // Unlike the ear, an existing file or directory is not checked against the extension.
        if (!war.getName().toLowerCase().endsWith(WAR_EXT)) {
            war.mkdirs();
            return new Archive(war, war, null);
        }
        return new Archive(war, stagingDir(outputDir, "war"), war);
    }

    /**
     * The ejb jar of an ear as a packed archive; the jar is read in place.
     */
    public static Archive getEjbArchive(File earDir, File ejbJar, File output) {
        // The staging directory output/ejb differs from the jar, so cleanupArchiveDir removes it.
        return new Archive(ejbJar, new File(output, "ejb"), ejbJar);
    }

    /**
     * The jar that holds the message driven beans of the asynchronous services, staged under
     * <code>output/name-mdb</code> and packed into the ear's staging directory.
     */
    public Archive getAsyncMdbArchive(Archive earArchive, String name, File output) {
        return new Archive(null, new File(output, name + "-mdb"),
            new File(earArchive.getDir(), getCommonAsyncMdbJarFileName()));
    }

    /**
     * The name of the one ejb module that holds the message driven beans of all asynchronous
     * services of an application.
     */
    public static String getCommonAsyncMdbJarFileName() {
        return ASYNC_MDB_JAR;
    }

    public static File getEarFile(Archive earArchive) {
        return earArchive.getFile();
    }

    /**
     * Packs the staging directory of an archive into its file and, when an ear is given, puts the
     * archive into the ear and writes the ear with its application.xml.
     *
     * @param archive    the war or jar to pack
     * @param earArchive the ear that receives it, or null
     * @param appName    the display name of the application
     * @param ddConfig   gives the context root and the J2EE 1.3 packaging flag
     */
    public static void createArchive(Archive archive, Archive earArchive, String appName,
        DDConfig ddConfig) throws IOException {
        if (archive.getFile() != null) {
            // A bare relative file name has no parent, and there is nothing to create.
            File parent = archive.getFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            JarUtils.createNewJar(archive.getDir(), "", archive.getFile(), false);
        }
        if (earArchive == null) {
            return;
        }
        if (appName == null) {
            // Example: "shop.ear" gives "shop". An exploded ear directory "shop" gives "shop".
            appName = getBaseName(earArchive.getFileName());
        }
        // The packager writes into the ear staging directory, which must exist even for a new ear.
        earArchive.getDir().mkdirs();
        Packager.createEarFile(earArchive.getDir(), archive.getFile(), appName, appName, null,
            ddConfig.getContext(), earArchive.getFile(), ddConfig, ddConfig.isJ2ee13());
    }

    /**
     * Removes the staging directories of both archives; directories the user named stay.
     */
    public static void cleanupArchiveDirs(Archive earArchive, Archive warArchive) {
        cleanupArchiveDir(warArchive);
        cleanupArchiveDir(earArchive);
    }

    /**
     * Removes the staging directory of an archive that is packed into a file; an exploded archive
     * is the result itself and stays.
     */
    public static void cleanupArchiveDir(Archive archive) {
        // An exploded archive has no file. Its directory is the result and stays.
        if (archive == null || archive.getDir() == null || archive.getFile() == null) {
            return;
        }
        // A staging directory that is the user's own location is never removed.
        if (archive.getDir().equals(archive.getUserSpecified())) {
            return;
        }
        FileUtils.rmDir(archive.getDir());
    }

    /**
     * A staging directory under the output directory; what an earlier run left there stays, so
     * that a run can add to it.
     */
    private static File stagingDir(File outputDir, String name) {
        File dir = new File(outputDir, name);
        dir.mkdirs();
        return dir;
    }

    private static String getBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot whole: ".ear" stays ".ear", and
        // "my.app.ear" gives "my.app".
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
