/*
 * Stand-in for the IDE's Java type model: a compiled class, seen through reflection.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A class of a Java model, loaded through the model's class loader.
 */
public class JavaClass implements JavaType {
    private final Class m_class;

    public JavaClass(Class cls) {
        m_class = cls;
    }

    public String getQualifiedName() {
        return m_class.getName();
    }
}
