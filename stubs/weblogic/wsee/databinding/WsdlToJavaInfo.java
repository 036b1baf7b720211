/*
 * Stand-in for a type of the host application server's databinding plug-in interface: the
 * request to generate Java from a WSDL. The host fills it in; only the members the assembler's
 * plug-in reads, with their setters.
 */
package weblogic.wsee.databinding;

import java.net.URL;

public class WsdlToJavaInfo {
    private String m_databindingMode;
    private String m_baseDir;
    private URL m_wsdl;
    private String m_endpointPackageName;
    private String m_valueTypePackageName;
    private URL[] m_customizationFiles;
    private Boolean m_enableWrapperStyle;
    private Boolean m_enableMIMEContent;

    public String getDatabindingMode() {
        return m_databindingMode;
    }

    public void setDatabindingMode(String databindingMode) {
        m_databindingMode = databindingMode;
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

    public String getEndpointPackageName() {
        return m_endpointPackageName;
    }

    public void setEndpointPackageName(String endpointPackageName) {
        m_endpointPackageName = endpointPackageName;
    }

    public String getValueTypePackageName() {
        return m_valueTypePackageName;
    }

    public void setValueTypePackageName(String valueTypePackageName) {
        m_valueTypePackageName = valueTypePackageName;
    }

    public URL[] getCustomizationFiles() {
        return m_customizationFiles;
    }

    public void setCustomizationFiles(URL[] customizationFiles) {
        m_customizationFiles = customizationFiles;
    }

    public Boolean getEnableWrapperStyle() {
        return m_enableWrapperStyle;
    }

    public void setEnableWrapperStyle(Boolean enableWrapperStyle) {
        m_enableWrapperStyle = enableWrapperStyle;
    }

    public Boolean getEnableMIMEContent() {
        return m_enableMIMEContent;
    }

    public void setEnableMIMEContent(Boolean enableMIMEContent) {
        m_enableMIMEContent = enableMIMEContent;
    }
}
