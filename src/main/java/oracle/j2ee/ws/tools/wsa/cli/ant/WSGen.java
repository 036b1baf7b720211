/*
 * Ant task that maps wsgen-style attributes onto GenWSDL settings and then compiles what the
 * generation produced. execute forces jaxb20 data binding, logs the options and runs the inherited
 * execute. It then compiles the sources in the output directory into destdir, and copies .wsdl
 * files from sourcedestdir to resourcedestdir when the two differ. The parent's cleanup runs in a
 * finally block, while this class's own cleanup is empty.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import oracle.j2ee.ws.tools.wsa.CompilerException;
import oracle.j2ee.ws.tools.wsa.FileUtils;
import oracle.j2ee.ws.tools.wsa.cli.Option;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;

/**
 * Runs the wsdl generator
 *
 */
public class WSGen extends GenWSDL {
    private File resourcedestdir;

    private File sourcedestdir;

    private File classesDir;

    private boolean keep;

    private boolean verbose;

    private boolean genwsdll;

    private String protocol;

    private boolean extension;
    
    private boolean fork;
    
    public void setFork(boolean fork) {
        this.fork = fork;
    }


    public void setSei(String sei) {
        setClassName(sei);
    }



    public void setDestdir(File destdir) {
        classesDir = destdir;
    }

    public void setCp(Path cp) {
        setClasspath(cp);
    }

    public void setResourcedestdir(File resourcedestdir){
        this.resourcedestdir = resourcedestdir;

    }

    /**
     * Also sets the output option, which compile reads as its source directory.
     */
    public void setSourcedestdir(File sourcedestdir) {
        this.sourcedestdir = sourcedestdir;
        setOutput(sourcedestdir);
    }

    public void setKeep(boolean keep) {
        this.keep = keep;
    }

    /**
     * The flag reaches the parent as the debug string true or false.
     */
    public void setVerbose(boolean verbose) {
        setDebug("" + verbose);
    }

    public void setGenwsdl(boolean b) {
        genwsdll = b;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setPortname(String portname) {
        setPortName(portname);
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
    }


    public void execute() throws BuildException {
        try {
            // Applied at execute time, after every attribute setter has run.
            setDataBinding("jaxb20");
            Map options = getOptions();
            Iterator iterator = options.keySet().iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                Option o = (Option) options.get(name);
                // Only the first value of each option is logged, through getValue.
                log(o.getName() + "=\"" + o.getValue() + "\"");
            }
            log("keep=" + keep);
            log("extension=" + extension);
            // Logs "null" when no classpath has been set.
            log("classpath is=" + getClasspath());
    
            super.execute();
    
            try {
                compile();
            } catch (CompilerException e) {
                throw new BuildException(e);
            }
    
            //copy the generated WSDL to resource dir
            //only if source and resource dir are defined and differ
            if (resourcedestdir != null && sourcedestdir!=null
                    && resourcedestdir.compareTo(sourcedestdir) != 0) {
                copyResourcesFiles(".wsdl");
            }
        }
        finally {
            super.cleanup();
        }
    }

    // do nothing - dont delete generated files
    void cleanup() {
    }

    private void compile() throws CompilerException {
        String outputString = get("output");

        // Resolves the task classpath against the project and passes it as a single string.
        String classpath = (getClasspath(getClasspath(), getProject())).toString();
        oracle.j2ee.ws.tools.wsa.Compiler.compile(classesDir, outputString, classpath);

    }

    private void copyResourcesFiles(String suffix) throws BuildException {
        File[] files = FileUtils.getFiles(sourcedestdir, suffix);
        for (int i = 0; i < files.length; i++) {
            File newfile = new File(resourcedestdir, files[i].getName());
            // Files already present in resourcedestdir are left as they are. The first copy
            // failure stops the build, and the message names the destination.
            if (!newfile.exists()) {
                try {
                    FileUtils.copyFile(files[i], newfile);
                } catch (IOException e) {
                    throw new BuildException("Error copying resources files to " + resourcedestdir, e);
                }
            }
        }
    }

}
