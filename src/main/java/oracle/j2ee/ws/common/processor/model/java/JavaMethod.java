/*
 * Wraps an engine JavaMethod and builds wrappers on demand: the return type as a JavaType, each
 * parameter as a JavaParameter, while the exceptions pass through as the engine's iterator,
 * unwrapped.
 */
package oracle.j2ee.ws.common.processor.model.java;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A Java method of an interface: its name, return type, parameters and the names of the
 * exceptions it declares.
 */
public class JavaMethod {
    private com.sun.xml.rpc.processor.model.java.JavaMethod m_method;

    public JavaMethod(com.sun.xml.rpc.processor.model.java.JavaMethod method) {
        m_method = method;
    }

    public String getName() {
        return m_method.getName();
    }

    public JavaType getReturnType() {
        // A method with no return type in the engine yields null rather than a JavaType around
        // null.
        return m_method.getReturnType() == null ? null : new JavaType(m_method.getReturnType());
    }

    public Iterator getParameters() {
        List parameters = new ArrayList();
        // A new list is filled on each call, so two calls give two sets of distinct wrapper
        // objects over the same engine parameters.
        for (Iterator i = m_method.getParameters(); i.hasNext(); ) {
            parameters.add(new JavaParameter((com.sun.xml.rpc.processor.model.java.JavaParameter)i.next()));
        }
        return parameters.iterator();
    }

    public Iterator getExceptions() {
        return m_method.getExceptions();
    }
}
