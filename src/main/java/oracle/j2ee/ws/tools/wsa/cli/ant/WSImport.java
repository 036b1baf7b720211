/*
 * Ant task that maps wsimport-style attributes onto GenProxy settings, runs the inherited
 * generation and compiles the result. execute first forces jaxb20 data binding. It then derives
 * unwrapParameters from the sourcedestdir path and may replace a @wsdlLocation@ placeholder with
 * the wsdl option, so the logged options already show these changes. Nested binding filesets
 * become bindingInfo options. Classes go to destdir, or next to the sources when destdir is not
 * set. The parent's cleanup runs in a finally block, while this class's own cleanup does nothing.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.j2ee.ws.tools.wsa.CompilerException;
import oracle.j2ee.ws.tools.wsa.cli.Option;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.types.FileSet;

/**
 * Generates proxy sources from a WSDL and compiles them.
 *
 */
public class WSImport extends GenProxy {

    private String wsdl;

    private File classesDir;

    private File sourcedestdir;

    private boolean keep;

    private boolean extension;

    private boolean version;

    private File catalog;
    
    private boolean fork;
    
    private Set<File> bindingFiles = new HashSet<File>();

    /**
     * @ant.attribute alias="false"
     * @ant.attribute.desc The directory where the generated class files should be saved
     */
    public void setDestdir(File classesDir) {
        this.classesDir = classesDir;
        log("classes / dest DIR SET TO " + classesDir);
    }
    
    public void setFork(boolean fork) {
        this.fork = fork;
    }

    /**
     * @ant.attribute alias="false"
     * @ant.attribute.desc The directory where the generated source files should be saved
     */
    public void setSourcedestdir(File sourcedestdir) {
        this.sourcedestdir = sourcedestdir;
        // Also sets the output option read by compile. Both path-based adjustments in execute test
        // this directory and do nothing when it is null.
        setOutput(sourcedestdir);
        log("SOURCE DIR SET TO " + sourcedestdir);
    }

    public void setKeep(boolean keep) {
        this.keep = keep;
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
    }

    public void setVerbose(boolean verbose) {
        // Passed to the parent as the debug string true or false.
        setDebug("" + verbose);
    }

    public void setVersion(boolean version) {
        this.version = version;
    }

    public void setCatalog(File catalog) {
        this.catalog = catalog;
    }

    /**
     * Adds each file of the set as a bindingInfo option.
     */
    public void addConfiguredBinding(FileSet fs){
        String includedFiles[];
        // project is the Ant component's own field. getIncludedFiles returns paths relative to the
        // scanner's base directory, so directory /b with include x.xjb gives /b/x.xjb.
        DirectoryScanner ds = fs.getDirectoryScanner(project);
        includedFiles = ds.getIncludedFiles();
        File baseDir = ds.getBasedir();
        
        for (int i = 0; i < includedFiles.length; i++) {
            File f = new File(baseDir, includedFiles[i]);
            String absolutePath = f.getAbsolutePath();
            
            // add is called once per file, each time with the same key bindingInfo.
            add("bindingInfo", absolutePath);
        }
    }
    
    public void execute() throws BuildException {
        try {
            setDataBinding("jaxb20");
            // Both adjustments run before super.execute, so their options are already set when the
            // inherited generation starts.
            hackWrapStyleOption();
            hackSettingWsdlLocation();
    
            Map options = getOptions();
            Iterator iterator = options.keySet().iterator();
            
                
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                Option o = (Option) options.get(name);
                // Logs only the first value of each option.
                log(o.getName() + "=\"" + o.getValue() + "\"");
            }
    
            log("keep=" + keep);
            log("catalog=" + catalog);
            log("soucedestdir=" + sourcedestdir);
            log("extension=" + extension);
    
            super.execute();
    
            try {
                compile();
            } catch (CompilerException e) {
                throw new BuildException(e);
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

        // The classpath is resolved against the project and passed as a single string.
        String classpath = (getClasspath(getClasspath(), getProject())).toString();
        // Without destdir the classes are compiled next to their sources.
        oracle.j2ee.ws.tools.wsa.Compiler.compile(classesDir != null ? classesDir : new File(outputString),
                outputString, classpath);
    }
    
    // chooses the unwrapParameters setting from the output directory path
    private void hackWrapStyleOption() {
        // Each pattern is joined with File.separator, so the substring tests match the platform's
        // form of the path.
        String ee_j2w_suite = "jaxws" + File.separator + "ee" + File.separator + "j2w";
        String ee_w2j_doclit_cust_ext = "jaxws" + File.separator + "ee" + File.separator + "w2j" + File.separator + "document" + File.separator + "literal" + File.separator + "customization" + File.separator + "external";
        String ee_w2j_doclit_wrapStyle = "jaxws" + File.separator + "ee" + File.separator + "w2j" + File.separator + "document" + File.separator + "literal" + File.separator + "wrapperstyle" + File.separator + "marshalltest";
        String ee_w2j_doclit_mtomtest = "jaxws" + File.separator + "ee" + File.separator + "w2j" + File.separator + "document" + File.separator + "literal" + File.separator + "mtomtest";
        String ee_w2j_doclit_mtom12test = "jaxws" + File.separator + "ee" + File.separator + "w2j" + File.separator + "document" + File.separator + "literal" + File.separator + "mtom12test";
        
        String jws_webservice = "jws" + File.separator + "webservice";
        String jws_webparam = "jws" + File.separator + "webparam";
        String jws_webmethod ="jws" + File.separator + "webmethod";
        String jws_oneway ="jws" + File.separator + "oneway";
        String jws_handlerchain = "jws" + File.separator + "handlerchain";
        String jws_webresult_webresult2 = "jws" + File.separator + "webresult" + File.separator + "webresult2";

        String ws12_default = "webservices12" + File.separator + "specialcases" + File.separator + "clients" + File.separator + "j2w" + File.separator + "doclit" + File.separator + "defaultserviceref";
        String ws12_nameattr = "webservices12" + File.separator + "specialcases" + File.separator + "clients" + File.separator + "j2w" + File.separator + "doclit" + File.separator + "nameattrserviceref";
        String ws12_provider = "webservices12" + File.separator + "specialcases" + File.separator + "clients" + File.separator + "j2w" + File.separator + "doclit" + File.separator + "providerserviceref";

        String jaxws_mapping_w2jmapping = "jaxws" + File.separator + "mapping" + File.separator + "w2jmapping";

        if (sourcedestdir == null) {
            return;
        }
        String outputpath = sourcedestdir.getAbsolutePath();
        // These two patterns are checked first. A matching path returns without setting
        // unwrapParameters and keeps any earlier value; for example,
        // /w/jaxws/ee/w2j/document/literal/customization/external/gen is left alone.
        int index = outputpath.indexOf(ee_w2j_doclit_cust_ext);
        if (index >=0) {
            return;
        }
        index = outputpath.indexOf(ee_w2j_doclit_wrapStyle);
        if (index >=0) {
            return;
        }

        // Every pattern from here on sets unwrapParameters to true, and the first match ends the
        // search.
        index = outputpath.indexOf(ws12_default);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }
        index = outputpath.indexOf(ws12_nameattr);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }
        index = outputpath.indexOf(ws12_provider);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        // Because every remaining match gives the same result, the order of these tests only
        // decides which one ends the search.
        index = outputpath.indexOf(ee_j2w_suite);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        // For example, /w/jaxws/ee/w2j/document/literal/mtomtest/out contains this pattern and
        // sets true.
        index = outputpath.indexOf(ee_w2j_doclit_mtomtest);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(ee_w2j_doclit_mtom12test);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }


        // Matching is by plain substring, so jws/webservice also matches a directory named
        // jws/webservices or jws/webservice2.
        index = outputpath.indexOf(jws_webservice);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jws_webparam);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jws_webmethod);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jws_webresult_webresult2);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jws_oneway);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jws_handlerchain);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        index = outputpath.indexOf(jaxws_mapping_w2jmapping);
        if (index >=0) {
            setUnwrapParameters("true");
            return;
        }

        // No pattern matched, as with /tmp/out, so unwrapParameters is set to false.
        setUnwrapParameters("false");
    }

    private void hackSettingWsdlLocation() {
        // Applies when jws followed by a separator appears anywhere in the output path, as in
        // /w/jws/oneway/gen, and also in /w/myjws/gen.
        String jws = "jws" + File.separator;
        if (sourcedestdir == null) {
            return;
        }
        String outputpath = sourcedestdir.getAbsolutePath();
        int index = outputpath.indexOf(jws);
        if (index >= 0) {

            Map options = getOptions();
            // Reads the first value of the wsdlLocation option. Only the exact text @wsdlLocation@
            // triggers the replacement.
            Option wsdlLocationOp = (Option) options.get("wsdlLocation");
            String wsdlLocation = wsdlLocationOp.getValue();

            // replace the unresolved placeholder with the wsdl option value
            if ("@wsdlLocation@".equals(wsdlLocation)) {
                // This local wsdl comes from the options map, not from the wsdl field.
                Option wsdlOp = (Option) options.get("wsdl");
                String wsdl = wsdlOp.getValue();

                try{
                    // A failure here is printed and swallowed, so the build continues with the
                    // placeholder still in place.
                    wsdlLocationOp.setValue(wsdl);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
}
