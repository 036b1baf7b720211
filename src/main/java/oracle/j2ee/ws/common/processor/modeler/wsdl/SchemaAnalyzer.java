/*
 * Wraps the engine's schema analyzer. The constructor serialises the collected schemas, with those
 * they import and include, into the types section of a WSDL string. It parses that string with the
 * engine's WSDL parser and builds the engine analyzer over the result. Type and element lookups
 * then go to the engine and come back from LiteralType.of as the view class for their kind.
 * collectSchemas gathers such a collection from a WSDL definition and each definition it imports,
 * visiting each definition once.
 */
package oracle.j2ee.ws.common.processor.modeler.wsdl;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Types;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.xml.WSDLLocator;
import javax.xml.namespace.QName;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.sun.xml.rpc.wsdl.parser.WSDLParser;

import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.modeler.JavaSimpleTypeCreator;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.Constants;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;

/**
 * Maps the types and elements of a collection of schemas to the literal types of the JAX-RPC
 * model, through the JAX-RPC engine's schema analyzer. The schemas, with those they import and
 * include, are handed to the engine as the types of a WSDL document.
 */
public class SchemaAnalyzer {
    /**
     * Kept for validateCustomTypeMappings, which checks names against the collection's own type
     * names rather than through the engine.
     */
    private SchemaCollection m_schemas;
    private com.sun.xml.rpc.processor.modeler.wsdl.SchemaAnalyzer m_analyzer;

    public SchemaAnalyzer(SchemaCollection schemas, WSDLModelInfo modelInfo, String targetNamespace,
                          HashSet conflictingClassNames, JavaSimpleTypeCreator javaTypes) {
        m_schemas = schemas;
        // The WSDL is parsed from a string and has no location of its own; the system id set next
        // gives it a base, taken from the first schema that has one, or null when none does.
        InputSource source = new InputSource(new StringReader(typesDocument(schemas, targetNamespace)));
        source.setSystemId(baseLocation(schemas));
        com.sun.xml.rpc.wsdl.document.WSDLDocument document = new WSDLParser().parse(source, true);
        // The engine analyzer gets an empty Properties, so no options reach it from here; the
        // conflicting class names and the simple type creator are passed on as given.
        m_analyzer = new com.sun.xml.rpc.processor.modeler.wsdl.SchemaAnalyzer(document, modelInfo, new Properties(),
                                                                              conflictingClassNames, javaTypes);
    }

    public LiteralType schemaTypeToLiteralType(QName typeName) {
        // The engine result is wrapped according to its kind; a null result stays null.
        return LiteralType.of(m_analyzer.schemaTypeToLiteralType(typeName));
    }

    public LiteralType schemaElementTypeToLiteralType(QName elementName) {
        return LiteralType.of(m_analyzer.schemaElementTypeToLiteralType(elementName));
    }

    /**
     * Checks that each mapping names a schema type of the collection.
     *
     * @param mappings the mappings, or <code>null</code>
     * @throws ValidationException naming the first mapping whose type the schemas do not define
     */
    public void validateCustomTypeMappings(CustomTypeMapping[] mappings) throws ValidationException {
        if (mappings == null) {
            return;
        }
        // Every type name is gathered into a set first, so each mapping check is one hash lookup
        // instead of a new walk of the iterator.
        Set types = new HashSet();
        for (Iterator i = m_schemas.getAllTypeNames(); i.hasNext(); ) {
            types.add(i.next());
        }
        for (int i = 0; i < mappings.length; i++) {
            // Stops at the first mapping whose type is not among the collected names, so any later
            // bad mapping is reported only on a later run.
            if (!types.contains(mappings[i].getXmlTypeQname())) {
                throw new ValidationException("The custom type mapping of " + mappings[i].getJavaClassName()
                                              + " names the type " + mappings[i].getXmlTypeQname()
                                              + ", which the schema does not define.");
            }
        }
    }

    /**
     * @return the schemas of the types of the WSDL and of the WSDLs it imports, with the schemas
     *         they import and include
     */
    public static SchemaCollection collectSchemas(Definition definition, WSDLLocator locator) {
        SchemaCollection schemas = new SchemaCollection();
        // The definition's own base URI is preferred; the locator's base URI fills in only when
        // the definition has none, and base stays null when both are missing.
        String base = definition.getDocumentBaseURI();
        if (base == null && locator != null) {
            base = locator.getBaseURI();
        }
        // The loaded map is shared through the whole walk and handed to every schema's import
        // loading, while visited stops a cycle such as A importing B importing A from recursing
        // forever.
        collect(definition, base, schemas, new HashMap(), new HashSet());
        return schemas;
    }

    private static void collect(Definition definition, String base, SchemaCollection schemas, HashMap loaded,
                                Set visited) {
        // Set.add returns false for a definition already in the set, which ends this branch.
        if (!visited.add(definition)) {
            return;
        }
        Types types = definition.getTypes();
        if (types != null) {
            for (Iterator i = types.getExtensibilityElements().iterator(); i.hasNext(); ) {
                SchemaSchemaElement schema = schema(i.next());
                if (schema != null) {
                    // The schema is tagged with its definition's base URI before its imports and
                    // includes are loaded relative to that base.
                    schema.setDocId(base);
                    schema.loadImportsAndIncludes(base, loaded, null);
                    schemas.addSchemaElement(schema);
                }
            }
        }
        // getImports maps each namespace to a list of Import objects, hence the nested loops; an
        // import without a loaded definition is skipped, and each imported WSDL is walked with its
        // own base URI.
        for (Iterator i = definition.getImports().values().iterator(); i.hasNext(); ) {
            for (Iterator j = ((List)i.next()).iterator(); j.hasNext(); ) {
                Definition imported = ((Import)j.next()).getDefinition();
                if (imported != null) {
                    collect(imported, imported.getDocumentBaseURI(), schemas, loaded, visited);
                }
            }
        }
    }

    /**
     * Accepts a SchemaSchemaElement as it is, or takes the DOM element from a WSDL4J schema
     * extension or an unknown extension and walks it into one. Anything else, or an element that
     * is not a schema element in the Constants.NS_XSD namespace, gives null and is left out.
     */
    private static SchemaSchemaElement schema(Object extension) {
        if (extension instanceof SchemaSchemaElement) {
            return (SchemaSchemaElement)extension;
        }
        Element element = null;
        if (extension instanceof javax.wsdl.extensions.schema.Schema) {
            element = ((javax.wsdl.extensions.schema.Schema)extension).getElement();
        } else if (extension instanceof UnknownExtensibilityElement) {
            element = ((UnknownExtensibilityElement)extension).getElement();
        }
        if (element == null || !Constants.NS_XSD.equals(element.getNamespaceURI())
            || !"schema".equals(element.getLocalName())) {
            return null;
        }
        return SchemaWalker.walkSchema(element);
    }

    /**
     * Returns the first location found in collection order, preferring a schema's own
     * schemaLocation over its document id; null when no schema has either.
     */
    private static String baseLocation(SchemaCollection schemas) {
        for (Iterator i = schemas.getSchemaElements().iterator(); i.hasNext(); ) {
            SchemaSchemaElement schema = (SchemaSchemaElement)i.next();
            if (schema.getSchemaLocation() != null) {
                return schema.getSchemaLocation();
            }
            if (schema.getDocId() != null) {
                return schema.getDocId();
            }
        }
        return null;
    }

    /**
     * @return a WSDL document whose types hold the schemas
     */
    private static String typesDocument(SchemaCollection schemas, String targetNamespace) {
        StringBuffer wsdl = new StringBuffer();
        // A null target namespace is written as an empty attribute value.
        wsdl.append("<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" targetNamespace=\"")
            .append(targetNamespace == null ? "" : targetNamespace).append("\"><types>");
        Set copied = new HashSet();
        // Schemas are copied in collection order, each followed by those it imports and includes.
        // The shared copied set makes a schema that is reached twice, for example both in the
        // collection and as an import, appear only once.
        for (Iterator i = schemas.getSchemaElements().iterator(); i.hasNext(); ) {
            copy((SchemaSchemaElement)i.next(), wsdl, copied);
        }
        return wsdl.append("</types></definitions>").toString();
    }

    /**
     * Copies a schema and the schemas it imports and includes, each once.
     */
    private static void copy(SchemaSchemaElement schema, StringBuffer wsdl, Set copied) {
        // The schema is recorded before descending, which also stops an import or include cycle
        // from recursing forever.
        if (!copied.add(schema)) {
            return;
        }
        wsdl.append(serialize(schema.getElement()));
        for (Iterator i = schema.getImportedSchemas().iterator(); i.hasNext(); ) {
            copy((SchemaSchemaElement)i.next(), wsdl, copied);
        }
        for (Iterator i = schema.getIncludedSchemas().iterator(); i.hasNext(); ) {
            copy((SchemaSchemaElement)i.next(), wsdl, copied);
        }
    }

    private static String serialize(Element element) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // Each schema is appended inside the types element, so the XML declaration must be
            // left out; a declaration in the middle of the document would make it unparseable.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(element), new StreamResult(out));
            return out.toString();
        } catch (Exception e) {
            // Transformer failures become an unchecked exception, so the constructor fails without
            // declaring a checked one.
            throw new IllegalStateException("cannot copy a schema: " + e.getMessage(), e);
        }
    }
}
