package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The schemas of one WSDL or schema document, with the names of the global types and elements
 * that they and the schemas they import or include declare.
 */
public class SchemaCollection
{
    /**
     * Holds SchemaSchemaElement objects only, since collectNames casts each entry.
     */
    private List m_schemas = new ArrayList();

    public SchemaCollection()
    {
    }

    public SchemaCollection(SchemaSchemaElement schema)
    {
        addSchemaElement(schema);
    }

    public void addSchemaElement(SchemaSchemaElement schema)
    {
        m_schemas.add(schema);
    }

    /**
     * @return the schemas added, without those they import or include
     */
    public List getSchemaElements()
    {
        // This is the live list, so adding to it adds to the collection.
        return m_schemas;
    }

    /**
     * @return the QNames of the global complex and simple types
     */
    public Iterator getAllTypeNames()
    {
        // Keeps first-seen order and drops a QName that two schemas declare in the same namespace.
        Set names = new LinkedHashSet();
        collectNames(names, false);
        return names.iterator();
    }

    /**
     * @return the QNames of the global elements
     */
    public Iterator getAllElementNames()
    {
        Set names = new LinkedHashSet();
        collectNames(names, true);
        return names.iterator();
    }

    private void collectNames(Set names, boolean elements)
    {
        // One visited set serves all the added schemas, so a schema reached through several
        // imports is walked once.
        Set visited = new HashSet();
        for (int i = 0; i < m_schemas.size(); i++)
        {
            SchemaSchemaElement schema = (SchemaSchemaElement) m_schemas.get(i);
            collectNames(schema, schema.getTargetNamespaceURI(), names, elements, visited);
        }
    }

    /**
     * An included schema without a targetNamespace takes the one of the schema including it.
     */
    private void collectNames(SchemaSchemaElement schema, String namespace, Set names,
                              boolean elements, Set visited)
    {
        // Ends import and include cycles. A schema seen before adds nothing, even when it is
        // reached again with a different inherited namespace.
        if (!visited.add(schema))
        {
            return;
        }
        // With no targetNamespace, the names go into the empty namespace.
        if (namespace == null)
        {
            namespace = "";
        }
        for (Node n = schema.getElement().getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Only direct children are examined, so local elements, anonymous types and the
            // contents of redefine are never collected.
            if (!(n instanceof Element) || !Constants.NS_XSD.equals(n.getNamespaceURI()))
            {
                continue;
            }
            String kind = n.getLocalName();
            boolean wanted = elements ? Constants.QNAME_ELEMENT.getLocalPart().equals(kind)
                : Constants.QNAME_COMPLEX_TYPE.getLocalPart().equals(kind)
                  || Constants.QNAME_SIMPLE_TYPE.getLocalPart().equals(kind);
            // getAttribute gives an empty string when name is absent, and such a declaration is
            // skipped.
            String name = ((Element) n).getAttribute("name");
            if (wanted && name.length() > 0)
            {
                names.add(new QName(namespace, name));
            }
        }
        Iterator included = schema.getIncludedSchemas().iterator();
        while (included.hasNext())
        {
            SchemaSchemaElement s = (SchemaSchemaElement) included.next();
            String tns = s.getTargetNamespaceURI();
            // For example, a schema with namespace urn:a that includes one without a
            // targetNamespace lists the included type T as {urn:a}T.
            collectNames(s, tns != null ? tns : namespace, names, elements, visited);
        }
        Iterator imported = schema.getImportedSchemas().iterator();
        while (imported.hasNext())
        {
            SchemaSchemaElement s = (SchemaSchemaElement) imported.next();
            // An imported schema never inherits a namespace. Without its own targetNamespace, its
            // names fall into the empty namespace.
            collectNames(s, s.getTargetNamespaceURI(), names, elements, visited);
        }
    }
}
