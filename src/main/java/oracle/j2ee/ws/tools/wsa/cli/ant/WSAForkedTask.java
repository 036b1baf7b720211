/*
 * Runs a WSATask's mode in a separate JVM and fails the build if that JVM does not succeed.
 * execute locates the WSA jar and builds the argument list java -jar <jar> -<mode>. Classpath and
 * baseDir pairs follow, then a key and value pair for each option of the task. processOptions must
 * run before those options are copied, because it validates the task and writes values from the
 * first port type back into it. The child's streams are drained while the caller waits, and a
 * nonzero exit status becomes a BuildException.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.j2ee.ws.tools.wsa.WSACore;
import oracle.j2ee.ws.tools.wsa.cli.CommandLineException;
import oracle.j2ee.ws.tools.wsa.cli.Option;
import oracle.j2ee.ws.tools.wsa.cli.ProxyConfig;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.Path;

public class WSAForkedTask {

    /**
     * Supplies the mode name, options, classpath and project, and receives the values that
     * processOptions copies back.
     */
    private WSATask m_task;

    public WSAForkedTask(WSATask task) {
        m_task = task;
    }

    /**
     * helper function to convert the classpath Ant datatype into a string
     */
    private String classPathToString(Path classpath) {
        // A null classpath yields null, which makes execute leave out the classpath pair.
        if (classpath == null) {
            return null;
        }
        // Joins entries with File.pathSeparator and adds no trailing separator. On Unix, [a.jar,
        // b.jar] gives a.jar:b.jar, and an empty list gives an empty string that is still passed.
        String cp = new String();
        String[] paths = classpath.list();
        for (int i = 0; i < paths.length; i++) {
            cp += paths[i];
            if (i < paths.length-1) {
                cp += File.pathSeparator;
            }
        }
        return cp;
    }

    public void execute() throws BuildException, CommandLineException {
        // locate the WSA jar in the forking JVM
        String wsaPath = m_task.locateWSAJarRelativePath(m_task.getProject());
        execute(m_task.getModeName(), wsaPath);
    }

    private void processOptions() throws CommandLineException {
        boolean multiPortWarning = false;
        WSATask.Config config = m_task.validate();
        Option classNameOption = (Option) m_task.getOptions().get("className");
        String className = classNameOption != null ? classNameOption.getValue() : null;
        PortType[] portTypes = config.m_portTypes;
        Handler[] handler = config.m_handlers;

        // Any handler stops the build with message OWS-30135, and any proxy configuration stops it
        // with OWS-30136, before a process is started.
        if(handler != null && handler.length>0){
            throw new BuildException(WSACore.getMsgString("OWS-30135", new Object[]{className}));
        }

        ProxyConfig proxy = config.m_proxyConfig;

        if(proxy != null){
            throw new BuildException(WSACore.getMsgString("OWS-30136", new Object[]{className}));
        }

        // Without port types, nothing is copied back and the task's own options are used as they
        // are.
        if (portTypes == null) {
            return;
        }

        // The same warning is logged at most once, either for several port types or for several
        // ports on the first port type. Only portTypes[0] and its first port are used below.
        if (portTypes.length>1) {
            AssemblerMessages.warningAnnotationsMultiPortTypeNotSupported(className);
            multiPortWarning = true;
        }
        if (portTypes[0].getPorts().length>1 && !multiPortWarning) {
            AssemblerMessages.warningAnnotationsMultiPortTypeNotSupported(className);
        }

        // Each value is written into the task only when it is non-null, so any existing setting is
        // kept otherwise.
        String sei = portTypes[0].getSei();
        if (sei != null) {
            m_task.setInterfaceName(sei);
        }

        String impl = portTypes[0].getImpl();
        if (impl != null) {
            m_task.setClassName(impl);
        }

        String optional = portTypes[0].getImplFileName();
        if (optional != null) {
            m_task.setClassFileName(new File(optional));
        }

        optional = portTypes[0].getInterfaceFile();
        if (optional != null) {
            m_task.setInterfaceFileName(new File(optional));
        }

        Port[] port = portTypes[0].getPorts();

        // Binding and port names pass only the local part of their qualified names, and the
        // endpoint address passes as its string form.
        optional = port[0].getBindingName() != null ? port[0].getBindingName().getLocalPart() : null;
        if (optional != null) {
            m_task.setBindingName(optional);
        }
        optional = port[0].getEndpointAddress()!= null? port[0].getEndpointAddress().toString() : null;
        if (optional != null) {
            m_task.setEndpointAddress(optional);
        }
        optional = port[0].getName() != null ? port[0].getName().getLocalPart() : null;
        if (optional != null) {
            m_task.setPortName(optional);
        }
    }

    private void execute(String modeName, String wsaPath) throws CommandLineException {
        String classpath = classPathToString(m_task.getClasspath());

        m_task.setClasspathForProcessor();

        // The arguments are collected one by one, so paths containing spaces stay whole.
        ArrayList<String> cmd = new ArrayList<String>();
        // For mode version and jar /opt/wsa.jar, the list starts java -jar /opt/wsa.jar -version.
        // The operating system's executable search resolves java.
        cmd.add("java");
        cmd.add("-jar");
        cmd.add(wsaPath);
        cmd.add("-" + modeName);

        m_task.setupDefaultOutput();

        // classpath and baseDir are added here and skipped in addCmdLineArguments, so each appears
        // once.
        if (classpath != null) {
            // Option keys are passed without a leading dash, unlike the mode name.
            cmd.add("classpath");
            cmd.add(classpath);
        }

        // The project base directory goes in as an absolute path unless it is blank.
        String baseDir = m_task.getProject().getBaseDir().getAbsolutePath();
        if (baseDir != null && !baseDir.trim().equals("")) {
            cmd.add("baseDir");
            cmd.add(baseDir);
        }

        // Must run before addCmdLineArguments so the values copied from the port type are
        // included.
        processOptions();

        // get all the arguments from the mode name-specific Task class
        addCmdLineArguments(cmd);

        Runtime rt = Runtime.getRuntime();
        try {
            // The debug echo joins arguments with spaces and adds no quoting, so it is for reading
            // and not for pasting into a shell.
            if (WSACore.isDebug()) System.out.println(String.join(" ", cmd));
            Process proc = rt.exec(cmd.toArray(new String[cmd.size()]));
            // start handlers to handle input and error streams from the forked JVM
            StreamHandler errorStream = new StreamHandler(proc.getErrorStream(), null);
            StreamHandler outStream = new StreamHandler(proc.getInputStream(), null);

            errorStream.start();
            outStream.start();
            // Failures to start or wait, and a nonzero exit status, stop the build.
            int exitCode = proc.waitFor();
            if (exitCode != 0) {
                throw new BuildException("Forked assembler exited with status " + exitCode);
            }
        } catch(IOException e) {
            throw new BuildException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before failing, so callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            throw new BuildException(e);
        }

    }

    /**
     * Adds each option to cmd as a key and a value, repeating the key once per value of a
     * multi-valued option.
     */
    private void addCmdLineArguments(ArrayList<String> cmd) {
        Map allOptions = m_task.getOptions();

        Iterator it = allOptions.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            if (key.equals("classpath") || key.equals("baseDir"))
                continue;
            else if(key.equals("recoverable")){
                // The comparison is an exact match with false, so a value such as FALSE does not
                // drop recoverable.
                Option o = (Option) allOptions.get("session");
                if(o.getValue().equals("false")){
                    // do not pass the recoverable option when session is off
                    continue;
                }
            }


            Option option = (Option) allOptions.get(key);
            // An option whose values array is null adds nothing. For example, bindingInfo with
            // values a.xml and b.xml adds bindingInfo a.xml bindingInfo b.xml.
            if (option != null && option.getValues() != null) {
                String[] values = option.getValues();
                for (int i=0; i<values.length; i++) {
                    cmd.add(key);
                    cmd.add(values[i]);
                }
            }
        }
    }

}
