package oracle.j2ee.ws.tools.wsa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A handler of a handler chain as the deployment descriptors declare it: its name and class,
 * its init parameters, the SOAP headers it processes and the SOAP roles it plays. As the JAX-RPC
 * engine's handler info it also carries the init parameters as name-value properties.
 */
public class HandlerInfo extends com.sun.xml.rpc.processor.config.HandlerInfo {
    /**
     * An init parameter: name, value and descriptions.
     */
    public static class ParamValueType {
        private String m_name;
        private String m_value;
        private List m_descriptions = new ArrayList();

        public ParamValueType(String name, String value) {
            m_name = name;
            m_value = value;
        }

        public String getName() {
            return m_name;
        }

        public String getValue() {
            return m_value;
        }

        /**
         * The descriptions (Strings), in order; empty when there are none.
         */
        public List getDescriptions() {
            // This is the list itself, not a copy, so descriptions added through it are kept.
            return m_descriptions;
        }

        public void addDescription(String description) {
            m_descriptions.add(description);
        }
    }

    private String m_handlerName;
    private Map m_initParams = new HashMap();
    private List m_soapRoles = new ArrayList();

    public HandlerInfo(String handlerName, String handlerClassName) {
        m_handlerName = handlerName;
        // The class name is stored through the superclass setter, so getHandlerClassName of the
        // JAX-RPC type returns it.
        setHandlerClassName(handlerClassName);
    }

    public String getHandlerName() {
        return m_handlerName;
    }

    /**
     * Parameter name to its ParamValueType.
     */
    public Map getInitParams() {
        return m_initParams;
    }

    /**
     * Adds the parameter, also as a property of its name and value.
     */
    public void addInitParam(ParamValueType param) {
        // A second parameter of the same name replaces the first, both here and in the properties.
        m_initParams.put(param.getName(), param);
        // MultiServiceCompileTool writes a handler's init-params from these properties, not from
        // the init-param map.
        getProperties().put(param.getName(), param.getValue());
    }

    /**
     * The SOAP roles (Strings) the handler plays.
     */
    public List getSoapRoles() {
        return m_soapRoles;
    }

    public void addSoapRole(String role) {
        m_soapRoles.add(role);
    }
}
