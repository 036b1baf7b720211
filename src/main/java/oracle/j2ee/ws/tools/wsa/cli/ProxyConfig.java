/*
 * Holds the configuration an Ant build supplies through attributes and nested elements, extending
 * GenInterfaceConfig with output, package, mapping, descriptor, JMS reply-to and classpath values.
 * Ant fills it through the setX, createX and addConfiguredX methods: nested ports and handlers are
 * gathered into lists, and classpath fragments are merged into one Path. Callers read the results
 * through plain getters, through getHandlerArray and getPortArray, which turn the lists into
 * arrays, and through getClasspath, which flattens the Path to a string. createClasspath builds
 * the first Path with whatever Project setProject stored at that moment.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import java.io.File;
import java.util.ArrayList;

import oracle.j2ee.ws.common.tools.api.GenInterfaceConfig;
import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.tools.wsa.cli.ant.AntHandler;
import oracle.j2ee.ws.tools.wsa.cli.ant.AntSoapPort;
import oracle.j2ee.ws.tools.wsa.cli.ant.WSATask;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.Path;

public class ProxyConfig extends GenInterfaceConfig {
    private boolean m_userSuppliedGenProxyTag;
    private File m_output;
    private String m_packageName;
    private String m_valueTypePackagePrefix;
    private Path m_classpath;
    private File m_mappingFileName;
    private File m_ddFileName;
    /**
     * Boolean rather than boolean, so null (attribute never set) stays distinct from false; the
     * same holds for m_genJUnitTest.
     */
    private Boolean m_useDimeEncoding;
    private Boolean m_genJUnitTest;
    /**
     * Holds Handler objects already converted from AntHandler, not the AntHandler wrappers; null
     * until the first handler arrives or setHandlers is called.
     */
    private ArrayList m_handlers;
    private Project m_project;
    private String m_replyToConnectionFactoryLocation;
    private String m_replyToQueueLocation;
    /**
     * AntSoapPort objects in the order Ant added them; null until the first port.
     */
    private ArrayList m_ports;

    public ProxyConfig() {
    }

    /**
     * Ant calls this for each nested classpath element: the first call creates the shared Path,
     * and every call returns a new child of it, so all fragments end up in one classpath.
     */
    public Path createClasspath() {
        if (this.m_classpath == null) {
            this.m_classpath = new Path(this.m_project);
        }

        return this.m_classpath.createPath();
    }

    /**
     * An attribute classpath becomes the Path when none exists yet and is appended otherwise, so
     * attribute and nested classpaths combine in either order.
     */
    public void setClasspath(Path classpath) {
        if (this.m_classpath == null) {
            this.m_classpath = classpath;
        } else {
            this.m_classpath.append(classpath);
        }

    }

    public void addConfiguredPort(AntSoapPort port) {
        if (this.m_ports == null) {
            this.m_ports = new ArrayList();
        }

        this.m_ports.add(port);
    }

    /**
     * Ant sets the returned port's attributes and nested handlers, then hands it to
     * addConfiguredPort.
     */
    public AntSoapPort createPort() {
        return new AntSoapPort();
    }

    public void addConfiguredHandler(AntHandler handler) {
        if (this.m_handlers == null) {
            this.m_handlers = new ArrayList();
        }

        // The handler is converted when Ant hands it over, so its state at that moment is what is
        // kept.
        this.m_handlers.add(handler.getHandler());
    }

    public File getOutput() {
        return this.m_output;
    }

    public void setOutput(File output) {
        this.m_output = output;
    }

    public String getPackageName() {
        return this.m_packageName;
    }

    public void setPackageName(String packageName) {
        this.m_packageName = packageName;
    }

    public String getValueTypePackagePrefix() {
        return this.m_valueTypePackagePrefix;
    }

    public void setValueTypePackagePrefix(String valueTypePackagePrefix) {
        this.m_valueTypePackagePrefix = valueTypePackagePrefix;
    }

    public File getMappingFileName() {
        return this.m_mappingFileName;
    }

    public void setMappingFileName(File mappingFileName) {
        this.m_mappingFileName = mappingFileName;
    }

    public File getDdFileName() {
        return this.m_ddFileName;
    }

    public void setDdFileName(File ddFileName) {
        this.m_ddFileName = ddFileName;
    }

    public Boolean getUseDimeEncoding() {
        return this.m_useDimeEncoding;
    }

    public void setUseDimeEncoding(Boolean useDimeEncoding) {
        this.m_useDimeEncoding = useDimeEncoding;
    }

    public Boolean getGenJUnitTest() {
        return this.m_genJUnitTest;
    }

    public void setGenJUnitTest(Boolean genJUnitTest) {
        this.m_genJUnitTest = genJUnitTest;
    }

    public ArrayList getHandlers() {
        return this.m_handlers;
    }

    /**
     * Replaces the whole list, dropping handlers added earlier; later addConfiguredHandler calls
     * add to the list passed here.
     */
    public void setHandlers(ArrayList handlers) {
        this.m_handlers = handlers;
    }

    public Handler[] getHandlerArray() {
        // Null, not an empty array, when no handler was ever added; getPortArray follows the same
        // rule for ports.
        return this.m_handlers == null ? null : (Handler[])this.m_handlers.toArray(new Handler[0]);
    }

    public Port[] getPortArray() {
        return this.m_ports == null ? null : (Port[])this.m_ports.toArray(new Port[0]);
    }

    public boolean isUserSuppliedGenProxyTag() {
        return this.m_userSuppliedGenProxyTag;
    }

    public void setUserSuppliedGenProxyTag(boolean userSuppliedGenProxyTag) {
        this.m_userSuppliedGenProxyTag = userSuppliedGenProxyTag;
    }

    /**
     * Null when no classpath was given; otherwise WSATask.addPathToStringBuffer flattens the Path
     * into one string.
     */
    public String getClasspath() {
        if (this.m_classpath == null) {
            return null;
        } else {
            StringBuffer sb = new StringBuffer();
            WSATask.addPathToStringBuffer(sb, this.m_classpath);
            return sb.toString();
        }
    }

    public void setProject(Project project) {
        this.m_project = project;
    }

    public void setReplyToConnectionFactoryLocation(String value) {
        this.m_replyToConnectionFactoryLocation = value;
    }

    public void setReplyToQueueLocation(String value) {
        this.m_replyToQueueLocation = value;
    }

    public String getReplyToConnectionFactoryLocation() {
        return this.m_replyToConnectionFactoryLocation;
    }

    public String getReplyToQueueLocation() {
        return this.m_replyToQueueLocation;
    }
}
