/*
 * Tests that SchemaCollection gathers the qualified type and element names of a schema together
 * with the schemas it includes and imports, using main.xsd on the test classpath. Imports and
 * includes are loaded into the schema element before the collection is built from it. The expected
 * name lists are compared in order.
 */
package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import org.junit.Test;

public class SchemaCollectionTest
{
    /**
     * Drains the iterator into a list in iteration order, so the assertions check the order of the
     * names as well as the names themselves.
     */
    private static List names(Iterator i)
    {
        List names = new ArrayList();
        while (i.hasNext())
        {
            names.add(i.next());
        }
        return names;
    }

    /**
     * Names come from the schema and what it includes and imports, cycles ended; an included
     * schema without a targetNamespace takes the including one's.
     */
    @Test
    public void collectsNamesThroughIncludesAndImports() throws Exception
    {
        String url = getClass().getResource("main.xsd").toExternalForm();
        SchemaSchemaElement schema = SchemaWalker.readSchemaFile(url);
        // The same URL is passed in so that relative include and import locations resolve against
        // main.xsd.
        schema.loadImportsAndIncludes(url);

        SchemaCollection schemas = new SchemaCollection(schema);

        assertEquals(Arrays.asList(new QName("urn:main", "Shared"), new QName("urn:other", "Code")),
                     names(schemas.getAllTypeNames()));
        assertEquals(Arrays.asList(new QName("urn:main", "top"), new QName("urn:other", "code")),
                     names(schemas.getAllElementNames()));
    }
}
