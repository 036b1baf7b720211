package oracle.j2ee.ws.common.tools.api;

import java.io.File;

/**
 * The outcome of a tools operation that generates several kinds of files.
 */
public class WebServicesToolsResult {
    private File[] m_generatedFiles;

    /**
     * Keeps the caller's array itself, so later changes to it show here.
     */
    public WebServicesToolsResult(File[] generatedFiles) {
        m_generatedFiles = generatedFiles;
    }

    public File[] getGeneratedFiles() {
        return m_generatedFiles;
    }
}
