package oracle.j2ee.ws.common.tools.databinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.j2ee.ws.common.databinding.tools.spi.ClassNameAllocator;
import oracle.j2ee.ws.common.databinding.tools.spi.OutputResolver;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;

/**
 * What a type generator is asked to do: the schemas to map, where to write, the default package,
 * the class name allocator and free-form properties such as "tmp.dir" (the output base
 * directory) and "oracle.webservices.databinding.externalBindings" (a Set of binding file roots).
 */
public class JavaGeneratorInfoImpl {
    /** Property holding the output base directory. */
    public static final String TMP_DIR = "tmp.dir";

    /** Property holding the Set of binding file root elements. */
    public static final String EXTERNAL_BINDINGS = "oracle.webservices.databinding.externalBindings";

    /**
     * Starts empty and has no setter. Callers add schemas through the list that getSchemaList
     * returns.
     */
    private List<SchemaInfo> m_schemaList = new ArrayList<SchemaInfo>();
    private ClassNameAllocator m_classNameAllocator;
    private OutputResolver m_outputResolver;
    private String m_defaultPackageName;
    private SchemaCollection m_schemaCollection;
    /**
     * Values are Strings or Sets, because only the two setProperty overloads write here.
     */
    private Map<String, Object> m_properties = new HashMap<String, Object>();

    public JavaGeneratorInfoImpl() {
    }

    public List<SchemaInfo> getSchemaList() {
        return m_schemaList;
    }

    public ClassNameAllocator getClassNameAllocator() {
        return m_classNameAllocator;
    }

    public void setClassNameAllocator(ClassNameAllocator classNameAllocator) {
        m_classNameAllocator = classNameAllocator;
    }

    public OutputResolver getOutputResolver() {
        return m_outputResolver;
    }

    public void setOutputResolver(OutputResolver outputResolver) {
        m_outputResolver = outputResolver;
    }

    public String getDefaultPackageName() {
        return m_defaultPackageName;
    }

    public void setDefaultPackageName(String defaultPackageName) {
        m_defaultPackageName = defaultPackageName;
    }

    public void setSchemaCollection(SchemaCollection schemaCollection) {
        m_schemaCollection = schemaCollection;
    }

    public void setProperty(String name, String value) {
        // Setting a name again replaces its earlier value, whichever type it had.
        m_properties.put(name, value);
    }

    /**
     * Used for EXTERNAL_BINDINGS, whose value is a Set rather than a String.
     */
    public void setProperty(String name, Set value) {
        m_properties.put(name, value);
    }

    /**
     * Null when the property was never set. Callers cast the value to String or Set according to
     * the name.
     */
    public Object getProperty(String name) {
        return m_properties.get(name);
    }
}
