package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.net.URL;

/**
 * How a WSDL is generated from Java port types: the class path holding the classes, the port
 * types, the schemas to import and the output directory.
 */
public class JavaToWSDLConfig {
    /**
     * A single class path string, as given; nothing here splits or checks it.
     */
    private String m_classPath;
    private PortType[] m_portTypes;
    /**
     * Arrays are stored as given, not copied; all fields stay null until set.
     */
    private URL[] m_schemaURLs;
    private File m_outputDir;

    public JavaToWSDLConfig() {
    }

    public String getClassPath() {
        return m_classPath;
    }

    public void setClassPath(String classPath) {
        m_classPath = classPath;
    }

    public PortType[] getPortTypes() {
        return m_portTypes;
    }

    public void setPortTypes(PortType[] portTypes) {
        m_portTypes = portTypes;
    }

    public URL[] getSchemaURLs() {
        return m_schemaURLs;
    }

    public void setSchemaURLs(URL[] schemaURLs) {
        m_schemaURLs = schemaURLs;
    }

    public File getOutputDir() {
        return m_outputDir;
    }

    public void setOutputDir(File outputDir) {
        m_outputDir = outputDir;
    }
}
