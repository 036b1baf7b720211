/*
 * Holds what the tools report about one SEI. The package name and the three per-SEI binding
 * switches are fixed by the five-argument constructor and have no setters. The name, port name and
 * port type name can be set later. Methods accumulate through addMethod and come back as an array
 * in the order they were added. The global switches live in one GlobalBindingInfo object, created
 * with the SeiInfo and changed in place through its getter.
 */
package oracle.j2ee.ws.common.tools.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * What the tools report about an SEI that a WSDL maps to: its name and package, the WSDL port
 * and port type it serves, its methods, and the binding switches in force for it and for the
 * whole WSDL.
 */
public class SeiInfo {
    /**
     * The binding switches set for the whole WSDL.
     */
    public static class GlobalBindingInfo {
        /**
         * All three switches start false until their setters are called.
         */
        private boolean m_enableAsyncMapping;
        private boolean m_enableMineContent;
        private boolean m_enableWrapperStyle;

        public boolean isEnableAsyncMapping() {
            return m_enableAsyncMapping;
        }

        public void setEnableAsyncMapping(boolean enableAsyncMapping) {
            m_enableAsyncMapping = enableAsyncMapping;
        }

        public boolean isEnableMineContent() {
            return m_enableMineContent;
        }

        public void setEnableMineContent(boolean enableMineContent) {
            m_enableMineContent = enableMineContent;
        }

        public boolean isEnableWrapperStyle() {
            return m_enableWrapperStyle;
        }

        public void setEnableWrapperStyle(boolean enableWrapperStyle) {
            m_enableWrapperStyle = enableWrapperStyle;
        }
    }

    private String m_packageName;
    private String m_name;
    /**
     * Set only by the five-argument constructor; after the no-argument constructor they stay false
     * and the package name stays null.
     */
    private boolean m_enableWrapperStyle;
    private boolean m_enableAsyncMapping;
    private boolean m_enableMimeContent;
    private QName m_portName;
    private QName m_portTypeName;
    /**
     * Starts empty and is never null, so getMethods returns an empty array before any addMethod.
     */
    private List<Method> m_methods = new ArrayList<Method>();
    /**
     * Created eagerly, so getGlobalBindingInfo never returns null; it hands back this same object
     * each time, so changes made through it stick to this SeiInfo.
     */
    private GlobalBindingInfo m_globalBindingInfo = new GlobalBindingInfo();

    public SeiInfo() {
    }

    public SeiInfo(String packageName, String name, boolean enableWrapperStyle,
                   boolean enableAsyncMapping, boolean enableMimeContent) {
        m_packageName = packageName;
        m_name = name;
        m_enableWrapperStyle = enableWrapperStyle;
        m_enableAsyncMapping = enableAsyncMapping;
        m_enableMimeContent = enableMimeContent;
    }

    public String getPackageName() {
        return m_packageName;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public boolean isEnableWrapperStyle() {
        return m_enableWrapperStyle;
    }

    public boolean isEnableAsyncMapping() {
        return m_enableAsyncMapping;
    }

    public boolean isEnableMimeContent() {
        return m_enableMimeContent;
    }

    public QName getPortName() {
        return m_portName;
    }

    public void setPortName(QName portName) {
        m_portName = portName;
    }

    public QName getPortTypeName() {
        return m_portTypeName;
    }

    public void setPortTypeName(QName portTypeName) {
        m_portTypeName = portTypeName;
    }

    /**
     * Duplicates are kept.
     */
    public void addMethod(Method method) {
        m_methods.add(method);
    }

    /**
     * Builds a new array on each call, so changing the array leaves the list as it was; the Method
     * objects themselves are shared.
     */
    public Method[] getMethods() {
        return m_methods.toArray(new Method[m_methods.size()]);
    }

    public GlobalBindingInfo getGlobalBindingInfo() {
        return m_globalBindingInfo;
    }
}
