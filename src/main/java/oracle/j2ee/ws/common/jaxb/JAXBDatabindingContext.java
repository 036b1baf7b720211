/*
 * Answers the databinding tool's type questions from a model bound by the JAXB schema compiler and
 * the code model generated from it. The constructor records, once, the full names of the classes
 * the code model's packages list and of every object factory of the model. Later calls return
 * those same sets. Lookups by schema type or element go to the model on each call, and a missing
 * binding becomes a SchemaFindException carrying the QName.
 */
package oracle.j2ee.ws.common.jaxb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import com.sun.codemodel.JClass;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JDefinedClass;
import com.sun.codemodel.JPackage;
import com.sun.tools.xjc.api.Mapping;
import com.sun.tools.xjc.api.Property;
import com.sun.tools.xjc.api.S2JJAXBModel;
import com.sun.tools.xjc.api.TypeAndAnnotation;

import oracle.j2ee.ws.common.databinding.tools.spi.ElementProperty;
import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaFindException;

/**
 * Type lookups over a model bound by the JAXB schema compiler.
 */
public class JAXBDatabindingContext implements JavaDatabindingContext {
    private S2JJAXBModel m_model;
    /**
     * TreeSets keep the names sorted and drop duplicates.
     */
    private Set<String> m_javaTypes = new TreeSet<String>();
    private Set<String> m_includedJavaTypes = new TreeSet<String>();

    public JAXBDatabindingContext(S2JJAXBModel model, JCodeModel codeModel) {
        m_model = model;
        // Only what each package's classes() iterator yields is recorded, across every package of
        // the code model.
        for (Iterator<JPackage> pkgs = codeModel.packages(); pkgs.hasNext();) {
            for (Iterator<JDefinedClass> classes = pkgs.next().classes(); classes.hasNext();) {
                m_javaTypes.add(classes.next().fullName());
            }
        }
        // The object factories name every generated type of their package.
        for (JClass factory : model.getAllObjectFactories()) {
            m_includedJavaTypes.add(factory.fullName());
        }
    }

    public String getJavaTypeForSchemaType(QName typeName) throws SchemaFindException {
        TypeAndAnnotation type = m_model.getJavaType(typeName);
        if (type == null) {
            throw new SchemaFindException("No Java type is bound to the schema type " + typeName,
                typeName);
        }
        // getTypeClass is the bound Java type and fullName its dotted name.
        return type.getTypeClass().fullName();
    }

    public String getJavaTypeForSchemaElement(QName elementName) throws SchemaFindException {
        // getMapping throws before anything is dereferenced when the element has no binding.
        return getMapping(elementName).getType().getTypeClass().fullName();
    }

    public List<ElementProperty> getJavaTypesForWrapperElement(QName elementName)
            throws SchemaFindException {
        // A null drilldown means the element is not wrapper style, and the null is returned as is
        // rather than as an empty list.
        List<? extends Property> children = getMapping(elementName).getWrapperStyleDrilldown();
        if (children == null) {
            return null;
        }
        List<ElementProperty> properties = new ArrayList<ElementProperty>();
        for (Property child : children) {
            // Each child becomes an ElementProperty of its property name, the full name of its
            // Java type and its element QName, in the model's order.
            properties.add(new ElementProperty(child.name(), child.type().fullName(),
                child.elementName()));
        }
        return properties;
    }

    public Set<String> getJavaTypes() {
        // The set itself is returned, so changes a caller makes show up in later calls.
        return m_javaTypes;
    }

    public Set<String> getIncludedJavaTypes() {
        return m_includedJavaTypes;
    }

    private Mapping getMapping(QName elementName) throws SchemaFindException {
        Mapping mapping = m_model.get(elementName);
        if (mapping == null) {
            throw new SchemaFindException("No Java type is bound to the schema element "
                + elementName, elementName);
        }
        return mapping;
    }
}
