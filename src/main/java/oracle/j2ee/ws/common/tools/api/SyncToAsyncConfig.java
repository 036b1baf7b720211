package oracle.j2ee.ws.common.tools.api;

import java.io.File;
import java.util.Map;

/**
 * How asynchronous interfaces are derived from a synchronous SEI: the SEI source, the names of
 * the asynchronous and callback interfaces, the new names of converted methods, the output
 * directory, and whether a service skeleton is generated too.
 */
public class SyncToAsyncConfig {
    /**
     * The names a synchronous method gets in the asynchronous interface (the initiating method)
     * and in the callback interface (the method receiving the result).
     */
    public static class MethodName {
        /**
         * Both names stay null until set.
         */
        private String m_initiateMethodName;
        private String m_onResultMethodName;

        public MethodName() {
        }

        public String getInitiateMethodName() {
            return m_initiateMethodName;
        }

        public void setInitiateMethodName(String initiateMethodName) {
            m_initiateMethodName = initiateMethodName;
        }

        public String getOnResultMethodName() {
            return m_onResultMethodName;
        }

        public void setOnResultMethodName(String onResultMethodName) {
            m_onResultMethodName = onResultMethodName;
        }
    }

    private String m_syncInterfaceFileName;
    private String m_asyncInterfaceName;
    private String m_callbackInterfaceName;
    /**
     * False unless set to TRUE.
     */
    private boolean m_genServiceSkeleton;
    /**
     * Null until set; nothing here supplies a default directory.
     */
    private File m_outputDir;
    /**
     * Kept as given, not copied, so the caller's later changes to the map show here.
     */
    private Map<String, MethodName> m_asyncMethodNames;

    public SyncToAsyncConfig() {
    }

    public String getSyncInterfaceFileName() {
        return m_syncInterfaceFileName;
    }

    public void setSyncInterfaceFileName(String syncInterfaceFileName) {
        m_syncInterfaceFileName = syncInterfaceFileName;
    }

    public String getAsyncInterfaceName() {
        return m_asyncInterfaceName;
    }

    public void setAsyncInterfaceName(String asyncInterfaceName) {
        m_asyncInterfaceName = asyncInterfaceName;
    }

    public String getCallbackInterfaceName() {
        return m_callbackInterfaceName;
    }

    public void setCallbackInterfaceName(String callbackInterfaceName) {
        m_callbackInterfaceName = callbackInterfaceName;
    }

    public boolean isGenServiceSkeleton() {
        return m_genServiceSkeleton;
    }

    /**
     * Null counts as false.
     */
    public void setGenServiceSkeleton(Boolean genServiceSkeleton) {
        m_genServiceSkeleton = genServiceSkeleton != null && genServiceSkeleton.booleanValue();
    }

    public File getOutputDir() {
        return m_outputDir;
    }

    public void setOutputDir(File outputDir) {
        m_outputDir = outputDir;
    }

    /**
     * Synchronous method name to its new names; null when no method is renamed.
     */
    public Map<String, MethodName> getAsyncMethodNames() {
        return m_asyncMethodNames;
    }

    public void setAsyncMethodNames(Map<String, MethodName> asyncMethodNames) {
        m_asyncMethodNames = asyncMethodNames;
    }
}
