/*
 * Wraps an engine service and exposes its name, its Java service interface and its ports as this
 * package's Port views.
 */
package oracle.j2ee.ws.common.processor.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.processor.model.java.JavaInterface;

/**
 * A service of the model: its name, Java service interface and ports.
 */
public class Service {
    private com.sun.xml.rpc.processor.model.Service m_service;

    public Service(com.sun.xml.rpc.processor.model.Service service) {
        m_service = service;
    }

    public QName getName() {
        return m_service.getName();
    }

    public JavaInterface getJavaInterface() {
        // Null when the engine service has no Java interface; otherwise a new wrapper each call.
        return m_service.getJavaInterface() == null ? null : new JavaInterface(m_service.getJavaInterface());
    }

    public Iterator getPorts() {
        return getPortsList().iterator();
    }

    /**
     * Builds a new list of new Port wrappers on each call. Since Port keeps its settings in engine
     * properties, wrappers from different calls still agree.
     */
    public List getPortsList() {
        List ports = new ArrayList();
        for (Iterator i = m_service.getPorts(); i.hasNext(); ) {
            ports.add(new Port((com.sun.xml.rpc.processor.model.Port)i.next()));
        }
        return ports;
    }
}
