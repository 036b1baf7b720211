/*
 * Wraps an engine JavaInterface and passes each name and implementation accessor straight through
 * to it, so reads and writes act on the same engine object. getMethods builds fresh JavaMethod
 * wrappers on every call, while getEngineInterface hands back the wrapped object itself for code
 * that needs the engine type.
 */
package oracle.j2ee.ws.common.processor.model.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The Java interface of a port or service: its names, implementation class and methods.
 */
public class JavaInterface {
    private com.sun.xml.rpc.processor.model.java.JavaInterface m_interface;

    public JavaInterface(com.sun.xml.rpc.processor.model.java.JavaInterface javaInterface) {
        m_interface = javaInterface;
    }

    public String getName() {
        return m_interface.getName();
    }

    public String getFormalName() {
        return m_interface.getFormalName();
    }

    public void setFormalName(String name) {
        m_interface.setFormalName(name);
    }

    public String getRealName() {
        return m_interface.getRealName();
    }

    public void setRealName(String name) {
        m_interface.setRealName(name);
    }

    public String getImpl() {
        return m_interface.getImpl();
    }

    public void setImpl(String impl) {
        m_interface.setImpl(impl);
    }

    /**
     * Wraps each engine method, in the engine's order, into a new list; the returned iterator
     * walks that list, so removing through it leaves the engine's own methods unchanged.
     */
    public Iterator getMethods() {
        List methods = new ArrayList();
        for (Iterator i = m_interface.getMethods(); i.hasNext(); ) {
            methods.add(new JavaMethod((com.sun.xml.rpc.processor.model.java.JavaMethod)i.next()));
        }
        return methods.iterator();
    }

    public com.sun.xml.rpc.processor.model.java.JavaInterface getEngineInterface() {
        return m_interface;
    }
}
