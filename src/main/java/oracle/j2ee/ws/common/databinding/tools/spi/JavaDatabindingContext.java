package oracle.j2ee.ws.common.databinding.tools.spi;

import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * The outcome of a type generation: the Java type bound to each schema type and global element,
 * and the classes that were generated.
 */
public interface JavaDatabindingContext {
    /**
     * @return the Java type name, e.g. "com.acme.Order" or "int"
     * @throws SchemaFindException when the schema type is not bound
     */
    String getJavaTypeForSchemaType(QName typeName) throws SchemaFindException;

    /**
     * @throws SchemaFindException when the global element is not bound
     */
    String getJavaTypeForSchemaElement(QName elementName) throws SchemaFindException;

    /**
     * The children of a wrapper element in document order, or null when the element does not
     * qualify as a wrapper (attributes, wildcards, repeated or non-bean content).
     *
     * @throws SchemaFindException when the element is not bound
     */
    List<ElementProperty> getJavaTypesForWrapperElement(QName elementName)
            throws SchemaFindException;

    /**
     * @return fully qualified names of all generated classes
     */
    Set<String> getJavaTypes();

    /**
     * @return the classes an endpoint must name so that the runtime knows every generated type
     */
    Set<String> getIncludedJavaTypes();
}
