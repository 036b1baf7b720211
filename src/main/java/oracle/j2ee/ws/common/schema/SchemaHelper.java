package oracle.j2ee.ws.common.schema;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;

import org.w3c.dom.Element;

/**
 * Hands schemas to the databinding type generators as {@link SchemaInfo}s.
 */
public class SchemaHelper
{
    public static SchemaInfo createXmlInputInfo(String systemID, Element schemaElement)
    {
        return new SchemaInfo(systemID, schemaElement);
    }

    /**
     * @return the system ID of the schema at the given index (from 0) among those inline in the
     *         WSDL at url, for example <code>file:/a/b.wsdl#types?schema0</code> for the first
     */
    public static String getEmbededSchemaSystemID(String url, int index)
    {
        return url + "#types?schema" + index;
    }

    /**
     * @param uri the document the schemas were collected from; the system ID of a schema that
     *            has no document ID of its own
     * @param includes whether the schemas included (or redefined) by the collected ones, and by
     *                 those in turn, are given too; imported schemas are left to the generator
     * @return one SchemaInfo a schema, the collected ones first
     */
    public static List<SchemaInfo> getSchemaInfos(String uri, SchemaCollection schemas, boolean includes)
    {
        List<SchemaInfo> infos = new ArrayList<SchemaInfo>();
        // Schemas already visited. A schema reached twice, or through an include cycle, is neither
        // added nor recursed into again.
        Set seen = new HashSet();
        Iterator i = schemas.getSchemaElements().iterator();
        while (i.hasNext())
        {
            addSchemaInfo(uri, (SchemaSchemaElement) i.next(), includes, infos, seen);
        }
        return infos;
    }

    private static void addSchemaInfo(String uri, SchemaSchemaElement schema, boolean includes,
                                      List<SchemaInfo> infos, Set seen)
    {
        // Checked before anything is added, which also ends the recursion on cyclic includes.
        if (!seen.add(schema))
        {
            return;
        }
        // A schema without a document ID of its own takes the uri of the collection.
        String systemID = schema.getDocId() != null ? schema.getDocId() : uri;
        // Each schema is added before its includes, so the list is in depth-first order.
        infos.add(createXmlInputInfo(systemID, schema.getElement()));
        if (includes)
        {
            Iterator i = schema.getIncludedSchemas().iterator();
            while (i.hasNext())
            {
                addSchemaInfo(uri, (SchemaSchemaElement) i.next(), includes, infos, seen);
            }
        }
    }
}
