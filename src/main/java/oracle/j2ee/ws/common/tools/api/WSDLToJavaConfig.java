package oracle.j2ee.ws.common.tools.api;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * How JAX-WS artifacts (SEIs, service classes, value types, implementations, sample clients)
 * are generated from a WSDL: the WSDL and its customizations, the packages and output
 * directory, the global binding switches, and which parts of the WSDL to generate for.
 */
public class WSDLToJavaConfig {
    /** The kind of WSDL element the filters name. */
    public enum FilterScope {
        SERVICE,
        PORT,
        BINDING,
        PORTTYPE,
        ALL
    }

    private String m_defaultPackageName;
    private String m_defaultTypePackageName;
    private String m_databindingFactory;
    private String m_baseDir;
    private URL m_wsdl;
    /**
     * Boxed so that a value not given (null) differs from an explicit false.
     */
    private Boolean m_wrapped;
    private Boolean m_mime;
    /**
     * TRUE by default; the constructor and setter take a primitive, so this never becomes null.
     */
    private Boolean m_enableAnnotations = Boolean.TRUE;
    /**
     * Never null, since the setter maps null to DEFAULT.
     */
    private GenAsyncMethodOption m_genAsyncMethodOption = GenAsyncMethodOption.DEFAULT;
    private String m_wsdlLocation;
    private String m_schemaLocation;
    private String m_basicAuthUser;
    private String m_basicAuthPassword;
    private String[] m_xmlCatalogFiles;
    private URL[] m_bindingFiles;
    /**
     * setScope stores null as given, so getScope returns null after setScope(null), unlike the
     * async option.
     */
    private FilterScope m_scope = FilterScope.ALL;
    private List<QName> m_filters;
    /**
     * Null until set; there is no default platform.
     */
    private RuntimePlatform m_platform;
    private WebServiceClientType m_sampleClientType = WebServiceClientType.JSE;
    private Element m_ddFileName;
    private String m_defaultBindingType;
    private boolean m_forcedWrapperStyle;

    public WSDLToJavaConfig() {
    }

    /**
     * @param defaultPackageName the package of the SEIs and service classes
     * @param defaultTypePackageName the package of the value types
     * @param databindingFactory the databinding, e.g. jaxb20 or sdo
     * @param baseDir the output directory
     * @param wsdl the WSDL
     * @param wrapped whether wrapper style is used; null leaves the customizations' choice
     * @param mime whether MIME content is mapped; null leaves the customizations' choice
     * @param enableAnnotations whether the generated classes carry annotations
     */
    public WSDLToJavaConfig(String defaultPackageName, String defaultTypePackageName,
                            String databindingFactory, String baseDir, URL wsdl,
                            Boolean wrapped, Boolean mime, boolean enableAnnotations) {
        m_defaultPackageName = defaultPackageName;
        m_defaultTypePackageName = defaultTypePackageName;
        m_databindingFactory = databindingFactory;
        m_baseDir = baseDir;
        m_wsdl = wsdl;
        m_wrapped = wrapped;
        m_mime = mime;
        m_enableAnnotations = Boolean.valueOf(enableAnnotations);
    }

    public String getDefaultPackageName() {
        return m_defaultPackageName;
    }

    public void setDefaultPackageName(String defaultPackageName) {
        m_defaultPackageName = defaultPackageName;
    }

    public String getDefaultTypePackageName() {
        return m_defaultTypePackageName;
    }

    public void setDefaultTypePackageName(String defaultTypePackageName) {
        m_defaultTypePackageName = defaultTypePackageName;
    }

    public String getDatabindingFactory() {
        return m_databindingFactory;
    }

    public void setDatabindingFactory(String databindingFactory) {
        m_databindingFactory = databindingFactory;
    }

    public String getBaseDir() {
        return m_baseDir;
    }

    public void setBaseDir(String baseDir) {
        m_baseDir = baseDir;
    }

    public URL getWsdl() {
        return m_wsdl;
    }

    public void setWsdl(URL wsdl) {
        m_wsdl = wsdl;
    }

    public Boolean getWrapped() {
        return m_wrapped;
    }

    public void setWrapped(Boolean wrapped) {
        m_wrapped = wrapped;
    }

    public Boolean getMime() {
        return m_mime;
    }

    public void setMime(Boolean mime) {
        m_mime = mime;
    }

    public Boolean getEnableAnnotations() {
        return m_enableAnnotations;
    }

    public void setEnableAnnotations(boolean enableAnnotations) {
        m_enableAnnotations = Boolean.valueOf(enableAnnotations);
    }

    public GenAsyncMethodOption getGenAsyncMethodOption() {
        return m_genAsyncMethodOption;
    }

    /**
     * Null stands for DEFAULT.
     */
    public void setGenAsyncMethodOption(GenAsyncMethodOption genAsyncMethodOption) {
        m_genAsyncMethodOption =
            genAsyncMethodOption == null ? GenAsyncMethodOption.DEFAULT : genAsyncMethodOption;
    }

    /**
     * The WSDL location the generated service class refers to, when not the WSDL itself.
     */
    public String getWsdlLocation() {
        return m_wsdlLocation;
    }

    public void setWsdlLocation(String wsdlLocation) {
        m_wsdlLocation = wsdlLocation;
    }

    public String getSchemaLocation() {
        return m_schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation) {
        m_schemaLocation = schemaLocation;
    }

    public String getBasicAuthUser() {
        return m_basicAuthUser;
    }

    public void setBasicAuthUser(String basicAuthUser) {
        m_basicAuthUser = basicAuthUser;
    }

    public String getBasicAuthPassword() {
        return m_basicAuthPassword;
    }

    public void setBasicAuthPassword(String basicAuthPassword) {
        m_basicAuthPassword = basicAuthPassword;
    }

    public String[] getXmlCatalogFiles() {
        return m_xmlCatalogFiles;
    }

    public void setXmlCatalogFiles(String[] xmlCatalogFiles) {
        m_xmlCatalogFiles = xmlCatalogFiles;
    }

    public URL[] getBindingFiles() {
        return m_bindingFiles;
    }

    public void setBindingFiles(URL[] bindingFiles) {
        m_bindingFiles = bindingFiles;
    }

    /**
     * True when binding files are given: a customization they make then wins over the
     * command-line value of the same setting.
     */
    public boolean isBindingFilePriority() {
        // An empty array counts the same as null.
        return m_bindingFiles != null && m_bindingFiles.length > 0;
    }

    /**
     * ALL unless set.
     */
    public FilterScope getScope() {
        return m_scope;
    }

    public void setScope(FilterScope scope) {
        m_scope = scope;
    }

    /**
     * The qualified names of the WSDL elements to generate for, of the kind getScope names; null
     * when all are wanted.
     */
    public List<QName> getFilters() {
        return m_filters;
    }

    /**
     * Takes one or more qualified names, each written {namespace}localPart, separated by commas
     * or white space; null or blank clears the filters.
     */
    public void setFilters(String filters) {
        // Cleared first, so a null or blank argument also drops filters set by an earlier call.
        m_filters = null;
        if (filters != null && filters.trim().length() > 0) {
            m_filters = new ArrayList<QName>();
            // Trimming first keeps leading white space from producing an empty first name; a
            // leading comma still does, and the check below skips it. For example, "{urn:a}S1,
            // {urn:a}S2" gives two names.
            String[] names = filters.trim().split("[,\\s]+");
            for (int i = 0; i < names.length; i++) {
                if (names[i].length() > 0) {
                    // Text without braces becomes a name in no namespace. A namespace containing a
                    // comma or white space is split apart before this point. QName.valueOf throws
                    // IllegalArgumentException on an unclosed brace, which leaves the names read
                    // so far in the list.
                    m_filters.add(QName.valueOf(names[i]));
                }
            }
        }
    }

    public RuntimePlatform getPlatform() {
        return m_platform;
    }

    public void setPlatform(RuntimePlatform platform) {
        m_platform = platform;
    }

    /**
     * The sample client generated with a proxy; a synchronous Java SE client unless set, null
     * for none.
     */
    public WebServiceClientType getSampleClientType() {
        return m_sampleClientType;
    }

    public void setSampleClientType(WebServiceClientType sampleClientType) {
        m_sampleClientType = sampleClientType;
    }

    /**
     * The root element of the client deployment descriptor to apply, or null.
     */
    public Element getDdFileName() {
        return m_ddFileName;
    }

    public void setDdFileName(Element ddFileName) {
        m_ddFileName = ddFileName;
    }

    /**
     * The binding type (binding ID) assumed where the WSDL does not say; null for SOAP 1.1.
     */
    public String getDefaultBindingType() {
        return m_defaultBindingType;
    }

    public void setDefaultBindingType(String defaultBindingType) {
        m_defaultBindingType = defaultBindingType;
    }

    /**
     * True when wrapper style is applied to every operation without checking that it
     * qualifies.
     */
    public boolean isForcedWrapperStyle() {
        return m_forcedWrapperStyle;
    }

    public void setForcedWrapperStyle(boolean forcedWrapperStyle) {
        m_forcedWrapperStyle = forcedWrapperStyle;
    }
}
