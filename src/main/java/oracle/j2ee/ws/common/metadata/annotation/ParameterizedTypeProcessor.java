package oracle.j2ee.ws.common.metadata.annotation;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaType;

/**
 * Finds the value types that a service endpoint interface uses only as type arguments of generic
 * types (for example Foo in List&lt;Foo&gt;), which the JAX-RPC modeler cannot see from the
 * erased signatures; they are added to the model as dependent value types. Classes are loaded
 * through the context class loader of the thread.
 */
public class ParameterizedTypeProcessor {
    private boolean m_recurse;
    /**
     * Insertion ordered, so getValueTypes lists types in the order found. Names are in
     * Class.getName form.
     */
    private Set m_valueTypes = new LinkedHashSet();

    /**
     * @param recurse whether the bean properties of the types found are searched as well
     */
    public ParameterizedTypeProcessor(boolean recurse) {
        m_recurse = recurse;
    }

    public void processBean(JavaType type) throws ClassNotFoundException {
        // The class is not initialized. The context class loader of the calling thread must see
        // it.
        process(Class.forName(type.getQualifiedName(), false, Thread.currentThread().getContextClassLoader()));
    }

    /**
     * @return the value types found so far, by class name
     */
    public String[] getValueTypes() {
        return (String[])m_valueTypes.toArray(new String[m_valueTypes.size()]);
    }

    private void process(Class cls) {
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getDeclaringClass() == Object.class) {
                continue;
            }
            // Top-level types pass argument=false because the modeler sees them itself. Only what
            // sits inside type arguments is collected.
            collect(methods[i].getGenericReturnType(), false);
            Type[] parameters = methods[i].getGenericParameterTypes();
            for (int p = 0; p < parameters.length; p++) {
                collect(parameters[p], false);
            }
        }
    }

    private void collect(Type type, boolean argument) {
        if (type instanceof ParameterizedType) {
            Type[] arguments = ((ParameterizedType)type).getActualTypeArguments();
            for (int i = 0; i < arguments.length; i++) {
                collect(arguments[i], true);
            }
        } else if (type instanceof GenericArrayType) {
            // An array of a generic type keeps the flag: List<Foo>[] gives Foo, while a top-level
            // Foo[] gives nothing.
            collect(((GenericArrayType)type).getGenericComponentType(), argument);
        } else if (type instanceof Class && argument) {
            Class cls = (Class)type;
            // Example: List<Foo[][]> yields Foo.
            while (cls.isArray()) {
                cls = cls.getComponentType();
            }
            // add returns false for a name already seen, which also ends recursion on types that
            // refer to each other.
            if (!cls.isPrimitive() && !cls.getName().startsWith("java.") && !cls.getName().startsWith("javax.")
                && m_valueTypes.add(cls.getName()) && m_recurse) {
                process(cls);
            }
        }
    }
}
