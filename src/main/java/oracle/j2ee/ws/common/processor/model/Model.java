package oracle.j2ee.ws.common.processor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.j2ee.ws.common.processor.config.ModelInfo;

/**
 * The model of a web service built by a modeler: its services, their ports and operations, with
 * the model info it was built from. A view of the JAX-RPC engine's model.
 */
public class Model implements com.sun.xml.rpc.spi.model.Model {
    /** Model property: the WSDL has no binding. */
    public static final String ABSTRACT_WSDL = "oracle.j2ee.ws.model.abstractWsdl";
    /** Model property: the WSDL has bindings but no service. */
    public static final String PARTIAL_WSDL = "oracle.j2ee.ws.model.partialWsdl";
    /** Model property: the WSDL ports (javax.wsdl.Port) the modeler left out. */
    public static final String IGNORED_PORTS = "oracle.j2ee.ws.model.ignoredPorts";

    private com.sun.xml.rpc.processor.model.Model m_model;
    private ModelInfo m_modelInfo;

    public Model(com.sun.xml.rpc.processor.model.Model model, ModelInfo modelInfo) {
        m_model = model;
        m_modelInfo = modelInfo;
    }

    public ModelInfo getModelInfo() {
        return m_modelInfo;
    }

    public Iterator getServices() {
        return getServicesList().iterator();
    }

    /**
     * Each call builds a new list of new Service views in the engine's order; adding to or
     * removing from the list does not change the engine model.
     */
    public List getServicesList() {
        List services = new ArrayList();
        for (Iterator i = m_model.getServices(); i.hasNext(); ) {
            services.add(new Service((com.sun.xml.rpc.processor.model.Service)i.next()));
        }
        return services;
    }

    /**
     * Null when the property was never set on the engine model.
     */
    public Collection getIgnoredPorts() {
        return (Collection)m_model.getProperty(IGNORED_PORTS);
    }

    /**
     * False when the property is unset or holds anything but Boolean.TRUE.
     */
    public boolean isAbstractWsdl() {
        return Boolean.TRUE.equals(m_model.getProperty(ABSTRACT_WSDL));
    }

    public boolean isPartialWsdl() {
        return Boolean.TRUE.equals(m_model.getProperty(PARTIAL_WSDL));
    }

    /**
     * Reads any engine model property, the keys above included.
     */
    public Object getProperty(String name) {
        return m_model.getProperty(name);
    }

    public com.sun.xml.rpc.processor.model.Model getEngineModel() {
        return m_model;
    }
}
