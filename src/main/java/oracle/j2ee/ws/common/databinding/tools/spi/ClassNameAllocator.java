package oracle.j2ee.ws.common.databinding.tools.spi;

/**
 * Lets the caller change the name of a class that a type generator is about to create, for
 * example to keep it clear of a service endpoint interface of the same name.
 */
public interface ClassNameAllocator {
    /**
     * @param packageName package of the class, "" for the default package
     * @param className simple name the generator chose
     * @return the simple name to use
     */
    String assignClassName(String packageName, String className);
}
