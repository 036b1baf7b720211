package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.wsdl.extensions.UnknownExtensibilityElement;

import oracle.j2ee.ws.common.wsdl.framework.ParseException;
import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An <code>xsd:schema</code> element, standing alone or inline in a WSDL <code>types</code>
 * section, with the schemas it imports, includes and redefines once
 * <code>loadImportsAndIncludes</code> has read them.
 */
public class SchemaSchemaElement extends UnknownExtensibilityElement
{
    /**
     * For a schema read by loadImportsAndIncludes, the doc id and schema location both hold its
     * resolved absolute URI.
     */
    private String m_docId;
    private String m_schemaLocation;
    private List m_importedSchemas = new ArrayList();
    private List m_includedSchemas = new ArrayList();

    public SchemaSchemaElement()
    {
        // The extension registry creates mapped classes through this public no-argument
        // constructor.
        setElementType(Constants.QNAME_SCHEMA);
    }

    /**
     * @return the targetNamespace of this schema, or null when it declares none
     */
    public String getTargetNamespaceURI()
    {
        Element el = getElement();
        // Tells an absent targetNamespace (null) from an empty one, which getAttribute alone
        // cannot do.
        if (el == null || !el.hasAttribute("targetNamespace"))
        {
            return null;
        }
        return el.getAttribute("targetNamespace");
    }

    public String getDocId()
    {
        return m_docId;
    }

    public void setDocId(String docId)
    {
        m_docId = docId;
    }

    public String getSchemaLocation()
    {
        return m_schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation)
    {
        m_schemaLocation = schemaLocation;
    }

    /**
     * @return the schemas read for this schema's <code>xsd:import</code> elements
     */
    public List getImportedSchemas()
    {
        // Filled by loadImportsAndIncludes. Each call appends, so calling it twice lists every
        // schema twice.
        return m_importedSchemas;
    }

    /**
     * @return the schemas read for this schema's <code>xsd:include</code> and
     *         <code>xsd:redefine</code> elements
     */
    public List getIncludedSchemas()
    {
        return m_includedSchemas;
    }

    /**
     * Reads, relative to baseURI, every schema this one imports, includes or redefines, and
     * theirs in turn.
     */
    public void loadImportsAndIncludes(String baseURI)
    {
        // Starts from an empty map with no connection settings, so nothing read by earlier calls
        // is reused.
        loadImportsAndIncludes(baseURI, new HashMap(), null);
    }

    /**
     * Reads, relative to baseURI, every schema this one imports, includes or redefines, and theirs
     * in turn. A schemaLocation already in loadedSchemas (absolute location to schema) is not read
     * again, which also ends cycles. Remote schemas are fetched with the given connection settings.
     * An <code>xsd:import</code> without a schemaLocation names a namespace only and is skipped.
     *
     * @throws ParseException when a referenced schema cannot be read
     */
    public void loadImportsAndIncludes(String baseURI, HashMap loadedSchemas,
                                       ConnectionConfig connectionConfig)
    {
        // The element must be set, or the loop below fails with NullPointerException.
        Element el = getElement();
        // This schema is entered under its own location first, so a reference that leads back to
        // it is not read again. An entry that is already there is kept.
        if (baseURI != null && !loadedSchemas.containsKey(baseURI))
        {
            loadedSchemas.put(baseURI, this);
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (!(n instanceof Element) || !Constants.NS_XSD.equals(n.getNamespaceURI()))
            {
                continue;
            }
            String name = n.getLocalName();
            boolean isImport = Constants.QNAME_IMPORT.getLocalPart().equals(name);
            if (!isImport && !Constants.QNAME_INCLUDE.getLocalPart().equals(name)
                && !Constants.QNAME_REDEFINE.getLocalPart().equals(name))
            {
                continue;
            }
            String location = ((Element) n).getAttribute("schemaLocation");
            // An import that names only a namespace, and an include or redefine with no location,
            // are skipped.
            if (location.length() == 0)
            {
                continue;
            }
            // Without a base URI, the location is used exactly as written.
            String absolute = location;
            if (baseURI != null)
            {
                try
                {
                    // java.net.URI rejects spaces, so they are escaped in the base, though not in
                    // the location. For example, file:/my dir/a.wsdl and b.xsd resolve to
                    // file:/my%20dir/b.xsd.
                    absolute = new URI(baseURI.replace(" ", "%20")).resolve(location).toString();
                }
                catch (Exception e)
                {
                    throw new ParseException("Cannot resolve schemaLocation '" + location
                                                       + "' against " + baseURI, e);
                }
            }
            // Keyed by the resolved string, so locations that resolve alike share one schema
            // object.
            SchemaSchemaElement schema = (SchemaSchemaElement) loadedSchemas.get(absolute);
            if (schema == null)
            {
                // A schema that cannot be read throws ParseException and stops the whole load.
                schema = SchemaWalker.readSchemaFile(absolute, connectionConfig);
                schema.setDocId(absolute);
                schema.setSchemaLocation(absolute);
                // The schema goes into the map before its own references are read, so a cycle back
                // to it finds it instead of reading it again.
                loadedSchemas.put(absolute, schema);
                schema.loadImportsAndIncludes(absolute, loadedSchemas, connectionConfig);
            }
            // A redefine is listed with the includes.
            if (isImport)
            {
                m_importedSchemas.add(schema);
            }
            else
            {
                m_includedSchemas.add(schema);
            }
        }
    }
}
