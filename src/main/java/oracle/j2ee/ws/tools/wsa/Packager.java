/*
 * Assembles an enterprise archive from a work directory. Input jars and directories are first
 * unpacked or copied into that directory. createApplicationXML then builds the application.xml
 * text in one StringBuffer by scanning the directory: header first, then one module element per
 * kept war, jar and rar, then the closing tag. Because modules come only from files already
 * present, inputs and any war must be in the work directory before a descriptor is generated. All
 * methods are static and share no state.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.jar.JarFile;

public class Packager {

    /**
     * Copies the inputs one after another into the same work directory, in array order. A null
     * array returns at once, and an empty one copies nothing.
     */
    public static void copyInputFiles(File[] inputs, File workDir) throws IOException {
        if(inputs == null)
            return;

        for (int i = 0; i < inputs.length; i++) {
            IOConfig io = new IOConfig(inputs[i]);
            copyInput(io, workDir);
        }
    }

    /**
     * Chooses the action from the two IOConfig flags. An archived jar is extracted into workDir. A
     * jar-type input that is not archived is copied as a directory, as is a plain directory. An
     * archived input that is not a jar is rejected with an IOException.
     */
    private static void copyInput(IOConfig input, File workDir) throws IOException {
        if (input.isJar()) {
            if (input.isArchived()) {
                JarUtils.extract(input.getFile(), workDir);
            } else {
                FileUtils.copyDir(input.getFile(), workDir);
            }
        } else { // input is a dir
            if (input.isArchived()) {
                throw new IOException("Unsupported input");
            }
            FileUtils.copyDir(input.getFile(), workDir);
        }
    }

    /**
     * Writes application.xml directly into outputDir, not under META-INF, creating outputDir first
     * if it is missing. With a null context root, both display name and description become "/";
     * otherwise both take the context root. No war map is passed, so each war gets its context
     * from contextRoot or from its file name.
     */
    public static File createApplicationXml(File workDir, File outputDir, String contextRoot, boolean j2ee13) throws IOException {
        String dispName = null;
        String desc = null;
        if (contextRoot == null) {
            dispName = "/";
            desc = "/";
        } else {
            dispName = contextRoot;
            desc = contextRoot;
        }

        String applXML = createApplicationXML(dispName, desc, workDir, null, contextRoot, j2ee13);
        validateOutputDir(outputDir);
        File applFile = new File(outputDir, "application.xml");
        FileUtils.writeToFile(applFile, applXML);

        return applFile;
    }

    /**
     * Overload with no input war and no DDConfig, so everything to be listed must already sit in
     * workDir.
     */
    public static void createEarFile(File workDir,
                              String displayName,
                              String description,
                              Map warContextMap,
                              String contextRoot,
                              File earFile,
                              boolean j2ee13) throws IOException{

         createEarFile(workDir, null, displayName, description, warContextMap, contextRoot, earFile, null, j2ee13);
    }

    /**
     * Writes META-INF/application.xml inside workDir and, when earFile is non-null, jars workDir
     * into it. With a null earFile only the descriptor is produced. ddConfig is accepted but not
     * read here.
     */
    public static void createEarFile(File workDir,
                              File inputWarFile,
                              String displayName,
                              String description,
                              Map warContextMap,
                              String contextRoot,
                              File earFile,
                              DDConfig ddConfig,
                              boolean j2ee13) throws IOException{

        // mkdirs returns false when the directory already exists, so success is checked with
        // exists() rather than with its return value.
        File metainf = new File(workDir, "META-INF");
        metainf.mkdirs();
        if(!metainf.exists())
            throw new IOException("could not create metainf dir");

        // The war is placed in workDir before the descriptor is built so the scan picks it up. The
        // equals test skips copying a file onto its own path.
        if(inputWarFile != null){
            File war = new File(workDir, inputWarFile.getName());
            if(!war.equals(inputWarFile))
                FileUtils.copyFile(inputWarFile, war);
        }

        File applFile = new File(metainf, "application.xml");

        String applXML = createApplicationXML(displayName, description, workDir, warContextMap, contextRoot, j2ee13);
        FileUtils.writeToFile(applFile, applXML);

        if(earFile != null) {
            File earParentDir = earFile.getParentFile();

            // Creates the ear's parent directory on demand; a bare file name has a null parent and
            // needs nothing created.
            if(earParentDir != null && ! earParentDir.exists()) {
                if(!earParentDir.mkdirs())
                    throw new IOException("ear dir not created" + earParentDir.getPath());
            }
            // Runs only after the descriptor has been written, so the descriptor is among the
            // workDir contents packed into the ear.
            JarUtils.putFileToJar(workDir, "", earFile, false);
        }
    }
    /**
     * Replaces each occurrence of w1 in s with w2 by searching again from the start after every
     * replacement. For example, "a-b-c" with "-" and "+" gives "a+b+c". The early return when w1
     * equals w2 keeps that rescan from finding the same text forever.
     */
    private static String substitute(String s, String w1, String w2) {
        if(w1 == null || w1.equals(w2))
            return s;
        int index = -1;
        while((index = s.indexOf(w1)) > -1) {
            s = s.substring(0, index)+w2+s.substring(index+w1.length());
        }
        return s;
    }

    /**
     * Sections come out in a fixed order: header, web modules, then jar modules and rar modules,
     * each classified by the descriptor it holds, then the closing tag.
     */
    private static String createApplicationXML(String dispName,
                                        String desc,
                                        File workDir,
                                        Map warContextMap,
                                        String contextRoot,
                                        boolean j2ee13
                                        ) throws IOException {
        StringBuffer applXML = new StringBuffer();

        writeStartOfApplicationXml(applXML, dispName, desc, j2ee13);

        File[] warJars = FileUtils.getFiles(workDir, "war", false);
        boolean multiplewars = false;
        // One context root cannot serve several wars, so when more than one war is present a
        // supplied contextRoot is not used and a warning is logged instead.
        if (warJars.length > 1) {
          multiplewars = true;
          if (contextRoot != null) {
            AssemblerMessages.warningAutoGenerateWarContext(workDir.getAbsolutePath());
          }
        }

        if(warJars != null){
           for(int i = 0; i < warJars.length; i++){
              String tempCtx = null;
              if (warContextMap != null) {
                  tempCtx = (String)warContextMap.get(warJars[i].getName());
              }
              String warName = warJars[i].getName();
              // The context is chosen from, in order, the map entry, then contextRoot when there
              // is exactly one war, then the file name. Example: shop-web.war becomes "shop",
              // unless shop.war is also present, in which case it becomes "shop-web"; admin.war
              // becomes "admin".
              if (tempCtx == null) {
                if(!multiplewars && contextRoot != null){
                  tempCtx = contextRoot;
                }
                else{
                  int index = warName.lastIndexOf("-web.war");
                  if (index != -1){
                    String tmpName = warName.substring(0,index);
                    if (!isUniqueName(warJars,tmpName)){
                      index = warName.lastIndexOf(".war");
                    }
                  }
                  else{
                    index = warName.lastIndexOf(".war");
                  }
                  tempCtx = warName.substring(0,index);
                }
              }
             // A blank context skips the war with a warning rather than writing an empty
             // context-root. This happens with a map value of spaces, or a file named just ".war".
             if(tempCtx == null || tempCtx.trim().length() == 0) {
                 AssemblerMessages.warningIgnoreWarFile(warName);
                 continue;
             }
             writeWarEntry(applXML, warName, tempCtx);
           }
        }

       // Each jar is listed according to the descriptor found inside it. A jar with none of the
       // three descriptors produces no entry.
       File[] beanJars = FileUtils.getFiles(workDir, "jar", false);
         if(beanJars != null){
            for(int i = 0; i < beanJars.length; i++){
               writeJarEntry(applXML, beanJars[i]);
            }
         }

       // Rar files go through the same descriptor check, so a rar without a recognised descriptor
       // is left out.
       File[] rarfiles = FileUtils.getFiles(workDir, "rar", false);
         if(rarfiles != null){
            for(int i = 0; i < rarfiles.length; i++){
               writeJarEntry(applXML, rarfiles[i]);
            }
         }
       writeEndOfApplicationXml(applXML);

       return applXML.toString();
    }

    /**
     * Returns true only when cname is non-blank and no war is named cname plus ".war". A blank
     * stem counts as not unique, so the caller falls back to stripping only ".war".
     */
    private static boolean isUniqueName(File[] warfiles, String cname) {
        if (cname == null || cname.trim().length() == 0) {
            return false;
        }
        String tmpName = cname + ".war";
        for (int i = 0; i < warfiles.length; i++) {
            if (tmpName.equals(warfiles[i].getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks for ejb-jar.xml, then application-client.xml, then ra.xml. A jar holding several of
     * these is listed once, under the first match.
     */
    private static void writeJarEntry(StringBuffer applXML, File beanJar) throws IOException {
        JarFile jf = new JarFile(beanJar);
        String name = beanJar.getName();
        if(jf.getEntry("META-INF/ejb-jar.xml") != null) {
            writeEjbEntry(applXML, name);
        } else if(jf.getEntry("META-INF/application-client.xml") != null) {
            applXML.append("\t<module>\n\t\t<java>"+name+"</java>\n\t</module>\n");
        } else if(jf.getEntry("META-INF/ra.xml") != null) {
            writeRarEntry(applXML, name);
        }
        jf.close();
    }

    private static void writeEjbEntry(StringBuffer applXML, String name) {
        applXML.append("\t<module>\n\t\t<ejb>"+name+"</ejb>\n\t</module>\n");
    }

    private static void writeRarEntry(StringBuffer applXML, String name) {
        applXML.append("\t<module>\n\t\t<connector>"+name+"</connector>\n\t</module>\n");
    }

    private static void writeEndOfApplicationXml(StringBuffer applXML) {
        applXML.append("</application>\n");
    }

    /**
     * The non-1.3 form uses the schema-based root element with a version attribute instead of a
     * DOCTYPE. In both forms a null description leaves out its element, while the display name is
     * always written.
     */
    private static void writeStartOfApplicationXml(StringBuffer applXML,
                                            String displayName,
                                            String description,
                                            boolean j2ee13){
        applXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if(j2ee13) {
            // The J2EE 1.3 DTD puts the description after the display name.
            applXML.append("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" " +
            "\"http://java.sun.com/dtd/application_1_3.dtd\">\n<application>");
            applXML.append("\n\t<display-name>"+displayName+"</display-name>\n");
            if(description != null) {
                applXML.append("\t<description>"+description+"</description>\n");
            }
            return;
        }
        applXML.append("<application version=\"1.4\" xmlns=\"http://java.sun.com/xml/ns/j2ee\" " +
        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" " +
        "xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee " +
        "http://java.sun.com/xml/ns/j2ee/application_1_4.xsd\">");
        if(description != null) {
            applXML.append("\t<description>"+description+"</description>\n");
        }
        applXML.append("\n\t<display-name>"+displayName+"</display-name>\n");
    }

    private static void writeWarEntry(StringBuffer applXML, String warName, String context){
        applXML.append("\t<module>\n\t\t<web>\n");
        applXML.append("\t\t\t<web-uri>"+warName +"</web-uri>\n");
        applXML.append("\t\t\t<context-root>"+context+"</context-root>\n");
        applXML.append("\t\t</web>\n\t</module>\n");
    }

    /**
     * Creates outputDir together with any missing parents. A path that already exists is accepted
     * without checking that it is a directory.
     */
    private static void validateOutputDir(File outputDir) throws IOException {
        if(!outputDir.exists()){
            if(!outputDir.mkdirs())
                throw new IOException("Error creating output directory: "+outputDir.getAbsolutePath());
        }
    }
}
