package oracle.j2ee.ws.common.streaming;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Presents a reader or writer that the JAX-RPC engine made itself while it sends or receives a
 * message as the {@link XMLReader} or {@link XMLWriter} that the generated serializers take. Every
 * call is passed on to the engine's object unchanged; only the attributes a reader returns are
 * presented as {@link Attributes} in turn.
 */
public class StreamingAdapter implements InvocationHandler {
    private final Object m_target;

    private StreamingAdapter(Object target) {
        m_target = target;
    }

    /**
     * Returns the reader itself when it already is an {@link XMLReader}, otherwise a view of it.
     */
    public static XMLReader toXMLReader(com.sun.xml.rpc.streaming.XMLReader reader) {
        // Null comes back as null, and an object that already has the interface comes back
        // unwrapped.
        if (reader == null || reader instanceof XMLReader) {
            return (XMLReader)reader;
        }
        return (XMLReader)adapt(reader, XMLReader.class);
    }

    /**
     * Returns the writer itself when it already is an {@link XMLWriter}, otherwise a view of it.
     */
    public static XMLWriter toXMLWriter(com.sun.xml.rpc.streaming.XMLWriter writer) {
        if (writer == null || writer instanceof XMLWriter) {
            return (XMLWriter)writer;
        }
        return (XMLWriter)adapt(writer, XMLWriter.class);
    }

    private static Object adapt(Object target, Class type) {
        // The proxy implements only the given interface of this package and passes every call to
        // the handler.
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
                                      new StreamingAdapter(target));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method called = method;
        // getAttributes of this package's XMLReader is not declared by the target, so the engine's
        // declaration is looked up instead. This relies on the engine interface being the first
        // one extended.
        if (!method.getDeclaringClass().isInstance(m_target)) {
            // declared again here with a narrower result: call the engine's declaration
            called = method.getDeclaringClass().getInterfaces()[0].getMethod(method.getName(),
                                                                            method.getParameterTypes());
        }
        Object result;
        try {
            result = called.invoke(m_target, args);
        } catch (InvocationTargetException e) {
            // The target's own exception is rethrown, so callers never see an
            // InvocationTargetException.
            throw e.getTargetException();
        }
        // Attributes are wrapped on the way out so that callers get this package's type. Objects
        // that already are Attributes pass through unchanged.
        if (result instanceof com.sun.xml.rpc.streaming.Attributes && !(result instanceof Attributes)) {
            result = adapt(result, Attributes.class);
        }
        return result;
    }
}
