package oracle.j2ee.ws.common.tools.api;

/**
 * How the skeleton implementation of an asynchronous service is generated from its
 * asynchronous interface: the interface source, the implementation's package and class name,
 * the source path, the output directory, and where the service context is injected.
 */
public class AsyncServiceImplConfig {
    /**
     * Where a resource is injected into the implementation class: into a field or through a
     * setter method.
     */
    public enum InjectionTarget {
        FIELD,
        METHOD;

        /**
         * The target for a command-line value, case ignored ("field" or "method"); null or blank
         * gives FIELD.
         *
         * @throws IllegalArgumentException for any other value
         */
        public static InjectionTarget fromCommandLineOption(String option) {
            if (option == null || option.trim().length() == 0) {
                return FIELD;
            }
            // valueOf matches the constant names exactly, hence the trim and upper-casing, e.g. "
            // Method " gives METHOD.
            return valueOf(option.trim().toUpperCase());
        }
    }

    private String m_asyncInterfaceFileName;
    private String m_implClassName;
    private String m_outputDir;
    private String m_packageName;
    private String m_sourcePath;
    /**
     * The target is FIELD unless a setter changes it, the same as a blank command-line value.
     */
    private InjectionTarget m_injectionTarget = InjectionTarget.FIELD;

    public AsyncServiceImplConfig() {
    }

    public String getAsyncInterfaceFileName() {
        return m_asyncInterfaceFileName;
    }

    public void setAsyncInterfaceFileName(String asyncInterfaceFileName) {
        m_asyncInterfaceFileName = asyncInterfaceFileName;
    }

    /**
     * A simple or qualified class name; null or empty derives it from the interface.
     */
    public String getImplClassName() {
        return m_implClassName;
    }

    public void setImplClassName(String implClassName) {
        m_implClassName = implClassName;
    }

    public String getOutputDir() {
        return m_outputDir;
    }

    public void setOutputDir(String outputDir) {
        m_outputDir = outputDir;
    }

    /**
     * Null or empty uses the interface's package.
     */
    public String getPackageName() {
        return m_packageName;
    }

    public void setPackageName(String packageName) {
        m_packageName = packageName;
    }

    public String getSourcePath() {
        return m_sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        m_sourcePath = sourcePath;
    }

    public InjectionTarget getInjectionTarget() {
        return m_injectionTarget;
    }

    public void setInjectionTarget(InjectionTarget injectionTarget) {
        // A null is stored as given; the FIELD default is not restored.
        m_injectionTarget = injectionTarget;
    }
}
