package oracle.j2ee.ws.tools.wsa;

import java.util.HashSet;
import java.util.Set;

import oracle.j2ee.ws.common.databinding.tools.spi.ClassNameAllocator;

/**
 * Keeps generated value types clear of the service endpoint interfaces of the same WSDL: a value
 * type whose qualified name is taken by an interface gets the suffix "_Type".
 */
public class ClassNameAllocatorImpl implements ClassNameAllocator {
    private static final String TYPE_SUFFIX = "_Type";

    /**
     * The live set, which the caller fills; nothing here adds to it.
     */
    private Set<String> m_seiClassNames = new HashSet<String>();

    public ClassNameAllocatorImpl() {
    }

    /**
     * @return the qualified names of the interfaces; the caller fills it before types are generated
     */
    public Set<String> getSeiClassNames() {
        return m_seiClassNames;
    }

    public String assignClassName(String packageName, String className) {
        // A null or empty package compares the bare class name.
        String qualified = (packageName == null || packageName.length() == 0)
            ? className : packageName + "." + className;
        if (m_seiClassNames.contains(qualified)) {
            // If package "p" holds an interface p.Order, class Order becomes "Order_Type". The
            // suffixed name is not checked again.
            return className + TYPE_SUFFIX;
        }
        return className;
    }
}
