/*
 * Stand-in for the IDE's Java type model: a type of the Java model.
 */
package oracle.javatools.parser.java.v2.model;

/**
 * A type known to a Java model.
 */
public interface JavaType {

    /**
     * @return the fully qualified name of the type
     */
    String getQualifiedName();
}
