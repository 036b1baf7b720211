package oracle.j2ee.ws.wsdl.extensions.oracle.schema;

import java.io.InputStream;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.common.wsdl.ConnectionConfigWSDLLocator;
import oracle.j2ee.ws.common.wsdl.framework.ParseException;
import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Turns <code>xsd:schema</code> elements and schema documents into {@link SchemaSchemaElement}s.
 */
public class SchemaWalker
{
    /**
     * @throws ParseException when the element is not an <code>xsd:schema</code>
     */
    public static SchemaSchemaElement walkSchema(Element schemaElement)
    {
        // Only the namespace and local name are compared, so the prefix does not matter. An
        // element from a parser that is not namespace-aware has a null local name and fails here.
        QName name = new QName(schemaElement.getNamespaceURI(), schemaElement.getLocalName());
        if (!Constants.QNAME_SCHEMA.equals(name))
        {
            throw new ParseException("Expected " + Constants.QNAME_SCHEMA + " but found " + name);
        }
        SchemaSchemaElement schema = new SchemaSchemaElement();
        schema.setElement(schemaElement);
        return schema;
    }

    /**
     * Reads the schema document at the given URL.
     *
     * @throws ParseException when it cannot be read or is not a schema
     */
    public static SchemaSchemaElement readSchemaFile(String url)
    {
        return readSchemaFile(url, null);
    }

    /**
     * Reads the schema document at the given URL, over HTTP with the given connection settings.
     *
     * @throws ParseException when it cannot be read or is not a schema
     */
    static SchemaSchemaElement readSchemaFile(String url, ConnectionConfig connectionConfig)
    {
        Document doc;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Required for getLocalName and getNamespaceURI, on which every check here and in
            // SchemaSchemaElement depends.
            dbf.setNamespaceAware(true);
            // External entities are not expanded, so a DTD cannot bring other files or URLs into
            // the schema text.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            InputStream in = ConnectionConfigWSDLLocator.openStream(url, connectionConfig);
            try
            {
                InputSource source = new InputSource(in);
                // The system id lets the parser resolve relative references inside the document
                // against its URL.
                source.setSystemId(url);
                doc = dbf.newDocumentBuilder().parse(source);
            }
            finally
            {
                // Closed even when parsing fails.
                in.close();
            }
        }
        catch (Exception e)
        {
            // Every failure, whether a bad URL, an I/O error or a parse error, becomes a
            // ParseException naming the URL.
            throw new ParseException("Unable to read schema at '" + url + "': " + e.getMessage(), e);
        }
        // Throws ParseException when the root is not xsd:schema, for example when the URL names a
        // WSDL file.
        return walkSchema(doc.getDocumentElement());
    }
}
