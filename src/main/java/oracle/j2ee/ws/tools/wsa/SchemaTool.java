/*
 * Generates Java value types and mapping files from XML schemas, whether standalone XSD documents
 * or schemas embedded in the types section of a WSDL. One path starts from a schema URL: it reads
 * the schema with its imports and includes, turns each named type and element into a literal type,
 * and passes structured and enumeration types to bean and enumeration generators. It then writes a
 * custom type mapping file and a JAX-RPC mapping file; with generation off, the same path only
 * checks the schema and any custom type mappings. The databinding paths gather schemas into a
 * generator info object and pick a type generator by factory name or the default. Output files are
 * opened under a base directory through a file system callback. initConfig rebuilds the
 * configuration on every URL run, while the class name allocator set through the setter is shared
 * only by the databinding paths.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.databinding.common.spi.DatabindingException;
import oracle.j2ee.ws.common.databinding.tools.spi.ClassNameAllocator;
import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.OutputResolver;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.common.databinding.tools.spi.TypeGenerator;
import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.TypeVisitor;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.generator.CustomClassGenerator;
import oracle.j2ee.ws.common.processor.generator.EnumerationGenerator;
import oracle.j2ee.ws.common.processor.generator.Names;
import oracle.j2ee.ws.common.processor.model.AbstractType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralAllType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralArrayWrapperType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralEnumerationType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralSequenceType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.modeler.JavaSimpleTypeCreator;
import oracle.j2ee.ws.common.processor.modeler.wsdl.SchemaAnalyzer;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.schema.SchemaHelper;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.ValidationException;
import oracle.j2ee.ws.common.tools.api.WSFileSystem;
import oracle.j2ee.ws.common.tools.databinding.JavaGeneratorInfoImpl;
import oracle.j2ee.ws.common.tools.databinding.TypeGeneratorFactoryImpl;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.Constants;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaCollection;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaSchemaElement;
import oracle.j2ee.ws.wsdl.extensions.oracle.schema.SchemaWalker;
import oracle.webservices.ConnectionConfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SchemaTool extends AssemblerTool {
    /**
     * Name of the custom type mapping file that genMappingHelperFiles writes into the output
     * directory.
     */
    static final String CUSTOM_TYPE_FILE_NAME = "custom-type-mappings.xml";

    /**
     * Name of the JAX-RPC mapping file written next to the custom type mapping file.
     */
    static final String JAXRPC_MAPPING_FILE_NAME = "jaxrpc-mappings.xml";

    /**
     * Built anew by initConfig on each run of the URL-driven path; genMappingHelperFiles takes its
     * environment to create the artifact writers.
     */
    private Configuration configuration;

    /**
     * Model info linked both ways with the configuration; it holds the package, target namespace
     * and custom type mappings for the current run, and getModelInfo exposes it.
     */
    private WSDLModelInfo modelInfo;

    /**
     * Only the databinding genValueTypes overloads pass this to the generator info, and it stays
     * null unless setClassNameAllocator was called.
     */
    private ClassNameAllocator classNameAllocator;

    public SchemaTool(OutputStream out) {
        super(out, "SchemaTool");
    }

    /**
     * Sets the inherited verbose and stack trace flags from the tool logger and builds a fresh
     * model info and configuration pair, replacing any from a previous run. The flags are only
     * ever turned on here, never back off. Level.ALL is loggable only when the logger's level is
     * ALL itself, because ALL has the lowest possible value.
     */
    protected void initConfig() {
        if (WSACore.getLogger().isLoggable(Level.ALL)) {
            verbose = true;
        }
        if (WSACore.getLogger().isLoggable(Level.WARNING)) {
            printStackTrace = true;
        }

        // The model info and configuration point at each other, so both must be created here
        // before SchemaAnalyzer or the generators receive them.
        modelInfo = new WSDLModelInfo();
        configuration = new Configuration(createEnvironment());
        configuration.setModelInfo(modelInfo);
        modelInfo.setParent(configuration);
    }

    /**
     * Checks the schema at the URL without writing output or applying custom type mappings.
     */
    public void validate(String xsdUrlString) throws IOException,
            ValidationException {
        validate(xsdUrlString, null);
    }

    /**
     * Runs the URL-driven path with generation off, so no output directory is needed. The
     * placeholder package satisfies the rule that a schema without a targetNamespace needs a
     * package. The given custom type mappings are set on the model info and checked against the
     * schema at the end.
     */
    public void validate(String xsdUrlString,
            CustomTypeMapping[] customTypeMappings) throws IOException,
            ValidationException {
        // reuse this method to validate custom type mapping file
        genValueTypes(xsdUrlString, null, "dummypackage", false,
                customTypeMappings);
    }

    /**
     * Generating run with no custom type mappings; outputDir must be non-null, since it is wrapped
     * in a File.
     */
    public void genValueTypes(String xsdUrlString, String outputDir,
            String packageName) throws IOException, ValidationException {
        genValueTypes(xsdUrlString, outputDir, packageName, true, null);
    }

    /**
     * Generate Java representation from XSD
     * @param xsd XSD as input stream
     * @param output CallBack to get output streams for the generator
     * @param defaultPackageName default package name
     * @param databindingFactory type
     * @param outputDirBase temp directory absolute path
     * @return the generated databinding context
     * @throws IOException
     * @throws ValidationException
     */
    public JavaDatabindingContext genValueTypes(InputStream xsd,
            WSFileSystem output, String defaultPackageName,
            String databindingFactory, String outputDirBase)
            throws IOException, ValidationException {

        // convert inputStream into org.w3c.dom.Element
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required because the root element's namespace URI is read below,
        // and later code tells schema from WSDL documents by namespace.
        dbf.setNamespaceAware(true);
        try {
            // Turns off resolution of external general and parameter entities, so entity
            // references in the input do not cause outside resources to be fetched while parsing.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Element rootEl = db.parse(xsd).getDocumentElement();

            // The root element's namespace URI is passed where other callers pass a system ID, so
            // this schema is identified by its namespace rather than by a location.
            SchemaInfo xmlInfo = SchemaHelper.createXmlInputInfo(rootEl
                    .getNamespaceURI(), rootEl);

            List<SchemaInfo> xmls = new ArrayList<SchemaInfo>();
            xmls.add(xmlInfo);

            // Delegates with a one-element list; if the stream held a WSDL, populateSchemas later
            // expands it into its embedded schemas.
            return genValueTypes(xmls, output, defaultPackageName,
                    databindingFactory, outputDirBase);
        } catch (ParserConfigurationException e) {
            throw new ValidationException(e);

        } catch (SAXException e) {
            throw new ValidationException(e);

        }

    }

    /**
     * No schema collection and no external binding files are supplied on this route.
     */
    public JavaDatabindingContext genValueTypes(List<SchemaInfo> xsdDocs,
            WSFileSystem output, String defaultPackageName,
            String databindingFactory, String outputDirBase)
            throws IOException, ValidationException {
        return genValueTypes(null, xsdDocs, output, defaultPackageName,
                databindingFactory, outputDirBase, null);
    }

    /**
     * Shared by the stream and list entry points: it picks a type generator, fills a generator
     * info object with the schemas and the output callback, and returns the context produced by
     * the type generator.
     */
    public JavaDatabindingContext genValueTypes(
            SchemaCollection schemaCollection, List<SchemaInfo> xsdDocs,
            WSFileSystem output, String defaultPackageName,
            String databindingFactory, final String outputDirBase,
            Set<Element> bindingFiles) throws IOException, ValidationException {
        // A null list is reported as a missing root element; an empty list passes this check and
        // reaches the generator with no schemas.
        if (null == xsdDocs) {
            throw new ValidationException(
                    "Document missing root element");
        }

        TypeGeneratorFactoryImpl impl = new TypeGeneratorFactoryImpl();
        TypeGenerator tg = null;
        try {
			// If databindingFactory is null, use the
			// default type generator
			if (databindingFactory != null) {
				tg = impl.getTypeGenerator(databindingFactory);
			} else {
				tg = impl.getTypeGenerator();
			}
        } catch (DatabindingException dex) {
            throw new ValidationException(dex);
        }
        JavaGeneratorInfoImpl jgi = new JavaGeneratorInfoImpl();
        jgi.setClassNameAllocator(classNameAllocator);
        jgi.setSchemaCollection(schemaCollection);

        // WSDL documents in the list are expanded into their embedded schemas here, so the
        // generator sees only schema elements.
        populateSchemas(xsdDocs, jgi);

        // Set even when outputDirBase is null; the external bindings property is only set when
        // binding files are given.
        jgi.setProperty("tmp.dir", outputDirBase);
        if(bindingFiles != null) {
            jgi.setProperty("oracle.webservices.databinding.externalBindings", bindingFiles);
        }
        final WSFileSystem fileSystem = output;
        // Callback the type generator uses to open each output file, resolved against
        // outputDirBase through the caller's file system.
        OutputResolver outputResolver = new OutputResolver() {
            public Writer createNewFile(String fileName) throws IOException {
                return createNewFile(fileName, null);
            }

            public Writer createNewFile(String fileName, CharsetEncoder cse)
                    throws IOException {
                String fullName = fileName;

                if (outputDirBase != null) {
                    String baseDir = outputDirBase;
                    // Adds a separator only when the base has no trailing slash or backslash. For
                    // example, base "out" and file "p/A.java" give "out" plus File.separator plus
                    // "p/A.java", while "out/" gives "out/p/A.java".
                    if (!baseDir.endsWith("/") && !baseDir.endsWith("\\")) {
                        baseDir = baseDir + File.separator;
                    }
                    fullName = baseDir + fullName;
                }

                return fileSystem.openNewFile(fullName, cse, true);
            }
        };

        jgi.setOutputResolver(outputResolver);
        jgi.setDefaultPackageName(defaultPackageName);
        try {
            return tg.generateJavaTypes(jgi);
        } catch (DatabindingException e) {
            // The databinding failure message is kept as the ValidationException message, with the
            // original attached as the cause.
            throw new ValidationException(e.getMessage(), e);
        }
    }

    private void populateSchemas(List<SchemaInfo> xsdDocs,
            JavaGeneratorInfoImpl jgi) {
        // Schemas are added in list order; a WSDL entry contributes all its embedded schemas at
        // its position.
        for (SchemaInfo xsd : xsdDocs) {
            populateSchemas(xsd, jgi);
        }
    }

    private void populateSchemas(SchemaInfo xsd, JavaGeneratorInfoImpl jgi) {
        // A document whose root is in the WSDL namespace is mined for embedded schemas; any other
        // root is added to the schema list as given.
        if (xsd.getSchemaElement().getNamespaceURI().equals(
                "http://schemas.xmlsoap.org/wsdl/")) {
            populateSchemasFromWsdl(xsd.getSystemID(), xsd.getSchemaElement(),
                    jgi);
        } else {
            jgi.getSchemaList().add(xsd);
        }

    }

    /**
     * getElementsByTagNameNS finds wsdl:types elements at any depth, in document order. Every
     * element child of each one becomes a separate SchemaInfo with the WSDL's system ID, and text
     * and comment nodes are skipped.
     */
    private void populateSchemasFromWsdl(String sysID, Element xsdDoc,
            JavaGeneratorInfoImpl jgi) {
        Element wsdlElement = xsdDoc;

        // Now collect the schema elements in the WSDL
        NodeList nl = wsdlElement.getElementsByTagNameNS(
                "http://schemas.xmlsoap.org/wsdl/", "types");

        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                Element typeElement = (Element) node;
                NodeList childNodes = typeElement.getChildNodes();
                for (int x = 0; x < childNodes.getLength(); x++) {
                    Node childNode = childNodes.item(x);
                    if (childNode instanceof Element) {
                        SchemaInfo xsd = SchemaHelper.createXmlInputInfo(sysID,
                                (Element) childNode);
                        jgi.getSchemaList().add(xsd);
                    }
                }
            }
        }

    }

    /**
     * Core of the validate and generate entry points. It loads the schema, settles the namespace
     * and package, analyzes every named type and element, and writes classes and mapping files
     * only when generate is true. Custom type mappings are checked against the schema last, after
     * analysis has succeeded.
     */
    private void genValueTypes(String xsdUrlString, String outputDir,
            String packageName, boolean generate,
            CustomTypeMapping[] customTypeMappings)
            throws IOException, ValidationException {
        SchemaSchemaElement schema = SchemaWalker
                .readSchemaFile(xsdUrlString);
        // Imports and includes are resolved relative to the schema URL before the collection is
        // built, so their types are part of the collection.
        schema.loadImportsAndIncludes(xsdUrlString);
        schema.setDocId(xsdUrlString);
        schema.setSchemaLocation(xsdUrlString);
        SchemaCollection schemaCollection = new SchemaCollection(schema);

        String targetNamespace = schema.getTargetNamespaceURI();
        // Must run before modelInfo is used below, because it replaces modelInfo and configuration
        // with new instances.
        initConfig();
        if(customTypeMappings != null) {
            modelInfo.setCustomTypeMapping(customTypeMappings);
        }
        // Whitespace-only values count as absent. A schema with no targetNamespace is treated as
        // having the empty namespace, and then a non-blank package name is required; for example,
        // packageName "  " with no namespace throws.
        boolean targetNamespaceDefined = targetNamespace != null && targetNamespace.trim().length() >= 1;
        boolean packageNameDefined =packageName != null && packageName.trim().length() >= 1;
        if (!targetNamespaceDefined) {
            targetNamespace = "";
            if (!packageNameDefined) {
                throw new ValidationException(
                        "If a schema does not declare a targetNamespace then packageName must be specified");
            }
        }
        Properties options = new Properties();
        // The requested package and namespace are set on modelInfo before it is passed to
        // Names.getValueTypePackageName.
        modelInfo.setJavaPackageName(packageName);
        modelInfo.setTargetNamespace(targetNamespace);
        String pkgName = Names.getValueTypePackageName(targetNamespace, modelInfo);
        // The beans go into the package the mapping names.
        modelInfo.setJavaPackageName(pkgName);

        if (generate) {
            // Reached only when generating, so a null outputDir on the validation route never
            // reaches File.
            File outDir = new File(outputDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }
            options.put("sourceDirectory", outputDir);
            options.put("nonclassDestinationDirectory", outputDir);
        }
        // The version string from the base tool is passed to the generators through the options.
        options.put("JAXRPC Version", getVersionString());

        // Shared with the analyzer while it converts schema types to literal types.
        HashSet conflictingClassNames = new HashSet();
        JavaSimpleTypeCreator javaTypes = new JavaSimpleTypeCreator();

        SchemaAnalyzer xsdAnalyzer = new SchemaAnalyzer(schemaCollection,
                modelInfo, targetNamespace, conflictingClassNames, javaTypes);
        // Iterator over every named type in the collection, imports and includes included;
        // processTypes consumes it.
        Iterator entities = schemaCollection.getAllTypeNames();

        // Configure the generators only when generating
        CustomClassGenerator beanGen = new CustomClassGenerator();
        EnumerationGenerator enumGen = new EnumerationGenerator();

        if (generate) {
            // Replaced by generators configured with the configuration and the options holding the
            // output directories.
            beanGen = (CustomClassGenerator) beanGen.getGenerator(null, configuration, options);
            enumGen = (EnumerationGenerator) enumGen.getGenerator(null, configuration, options);
        }

        LiteralType literalType = null;
        try {
            // Categrize and process types and elements
            processTypes(entities, xsdAnalyzer, generate, beanGen, enumGen);
            processElements(schemaCollection, xsdAnalyzer, beanGen, enumGen, generate, outputDir, pkgName, targetNamespace);
            if (generate)
                genTypeMappingFile(beanGen, enumGen, outputDir, pkgName, targetNamespace);
        } catch (IOException ioe) {
            throw ioe;
        } catch (Exception exception) {
            IOException ioe = new IOException(exception.getMessage());
            ioe.initCause(exception);
            throw ioe; 
        }

        // validate the custom type mappings against the schema
        xsdAnalyzer.validateCustomTypeMappings(customTypeMappings);
    }

    /**
     * Every type is converted to a literal type even when not generating, which is the check the
     * validation route depends on. When generating, sequence, all and enumeration types are
     * offered to both generators, array wrapper types are skipped, and all other kinds produce
     * nothing.
     */
    private void processTypes(Iterator entities, SchemaAnalyzer xsdAnalyzer,
                                   boolean generate, CustomClassGenerator beanGen, EnumerationGenerator enumGen) throws Exception {
        while (entities.hasNext()) {
            QName typeName = (QName) entities.next();
            LiteralType literalType = xsdAnalyzer
                    .schemaTypeToLiteralType(typeName);

            // Run generation only if it is specified
            if (generate) {
                if (literalType instanceof LiteralStructuredType) {
                    // Do not create mappings for array wrapper classes
                    if (literalType instanceof LiteralArrayWrapperType) {
                        continue;
                    }
                    // The sequence and all checks are independent ifs, so a type matching both
                    // would be visited twice by each generator.
                    if (literalType instanceof LiteralSequenceType) {
                        beanGen.visit((LiteralSequenceType)literalType);
                        enumGen.visit((LiteralSequenceType)literalType);
                    }
                    if (literalType instanceof LiteralAllType) {
                        beanGen.visit((LiteralAllType)literalType);
                        enumGen.visit((LiteralAllType)literalType);
                    }
                } else if (literalType instanceof LiteralEnumerationType) {
                    beanGen.visit((LiteralEnumerationType)literalType);
                    enumGen.visit((LiteralEnumerationType)literalType);
                }
            }
        }
    }

    /**
     * Second pass over global elements. An element whose literal type is already registered by
     * either generator is skipped, which avoids generating a named type twice. Only structured
     * types are handled here; enumeration types reached through elements are not visited.
     */
    private void processElements(SchemaCollection schemaCollection,
                                      SchemaAnalyzer xsdAnalyzer, CustomClassGenerator beanGen, EnumerationGenerator enumGen, boolean generate, String outputDir, String pkgName, String targetNamespace)
            throws Exception {
        LiteralType literalType;
        Iterator entities = schemaCollection.getAllElementNames();

        while (entities.hasNext()) {
            QName elementName = (QName) entities.next();
            literalType = xsdAnalyzer.schemaElementTypeToLiteralType(elementName);

            // The registered sets are read even when not generating; the plain generators from
            // genValueTypes serve that case.
            if (beanGen.getregisterTypes().contains(literalType) || enumGen.getregisterTypes().contains(literalType)) {
                // Already generated above
                continue;
            }

            // Generation only if it is specified
            if (generate) {
                if (literalType instanceof LiteralStructuredType) {
                    // Do not create mappings for array wrapper classes
                    if (literalType instanceof LiteralArrayWrapperType) {
                        continue;
                    }
                    if (literalType instanceof LiteralSequenceType) {
                        beanGen.visit((LiteralSequenceType)literalType);
                        enumGen.visit((LiteralSequenceType)literalType);
                    }
                    if (literalType instanceof LiteralAllType) {
                        beanGen.visit((LiteralAllType)literalType);
                        enumGen.visit((LiteralAllType)literalType);
                    }
                } 
            }
        }
    }

    /**
     * Merges both generators' registered types into one array, bean types first, then enumeration
     * types, each in its set's iteration order. The array is sized to the sum of both sets, so a
     * type registered by both appears twice.
     */
    private void genTypeMappingFile(CustomClassGenerator beanGen, 
            EnumerationGenerator enumGen, String outputDir, 
            String pkgName, String targetNamespace) throws Exception {
        Set beanSet = beanGen.getregisterTypes();
        Set enumSet = enumGen.getregisterTypes();

        AbstractType[] genTypes = new AbstractType[beanSet.size() + enumSet.size()];
        int idx = 0;
        Iterator beanItr = beanSet.iterator();
        while(beanItr.hasNext()) {
            genTypes[idx++] = (AbstractType)beanItr.next();
        }
        Iterator enumItr = enumSet.iterator();
        while(enumItr.hasNext()) {
            genTypes[idx++] = (AbstractType)enumItr.next();
        }
        genMappingHelperFiles(outputDir, genTypes, pkgName, targetNamespace);
    }

    /**
     * Builds one custom type mapping per generated type from its Java class name and XML type
     * name, and feeds each type to a TypeVisitor for the JAX-RPC file. Each element is cast to
     * LiteralType, so a non-literal type would throw ClassCastException. It then writes the two
     * files into outputDir with UTF-8 writers from the configuration's environment.
     */
    private void genMappingHelperFiles(String outputDir, 
            AbstractType[] genTypes, String packageName, String tragetNamespace) 
            throws Exception {
        // genTypeMappingFile always passes an array; an empty array still produces both files with
        // no type entries.
        if (genTypes == null) {
            return;
        }

        TypeVisitor typeVisitor = new TypeVisitor();
        CustomTypeMapping[] mappings = new CustomTypeMapping[genTypes.length];
        for (int i = 0; i < genTypes.length; i++) {
            mappings[i] = new CustomTypeMapping();
            mappings[i].setJavaClassName(
                    genTypes[i].getJavaType().getRealName());
            mappings[i].setXmlTypeQname(genTypes[i].getName());
            typeVisitor.describe((LiteralType) genTypes[i]);
        }

        File customTypefile = new File(new File(outputDir),
                CUSTOM_TYPE_FILE_NAME);
        IndentingWriter writer = configuration.getEnvironment()
                .createIndentingWriterForArtifact(customTypefile, "UTF-8");
        // The custom mappings are wrapped in an oracle-webservices root with a single
        // webservice-description named "unknown".
        writer.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.plnI("<oracle-webservices>");
        writer.plnI("<webservice-description name=\"unknown\">");
        CustomTypeMappingUtil.writeCustomTypeMapping(mappings, writer);
        writer.pOln("</webservice-description>");
        writer.pOln("</oracle-webservices>");
        writer.flush();
        writer.close();

        File jaxrpcFile = new File(new File(outputDir),
                JAXRPC_MAPPING_FILE_NAME);
        writer = configuration.getEnvironment()
                .createIndentingWriterForArtifact(jaxrpcFile, "UTF-8");
        // The JAX-RPC file holds a header, one namespace-to-package mapping for the whole schema,
        // the type mappings the visitor collected, and a trailer, in that order.
        JavaWsdlMappingWriter jaxrpcWriter = new JavaWsdlMappingWriter(writer);
        jaxrpcWriter.writeHeader();
        jaxrpcWriter.writePackageMapping(tragetNamespace,
                packageName);
        jaxrpcWriter.writeJavaXmlTypeExceptionMapping(typeVisitor);
        jaxrpcWriter.writeTrailer();
        writer.flush();
        writer.close();
    }

    /**
     * Entry point for a schema or WSDL addressed by URI. The document is read into a schema
     * collection with its imports and includes, and the rest mirrors the list-based overload.
     * Schema infos are drawn from the collection, and an "sdo" factory also gets included schemas.
     */
    public JavaDatabindingContext genValueTypes(String uri,
            WSFileSystem output, String defaultPackageName,
            String databindingFactory, String outputDirBase,
            Set<Element> bindingFiles) throws IOException, ValidationException {

        SchemaCollection schemaCollection = new SchemaCollection();
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // Parsing is non-validating and namespace-aware; the root element's namespace and
            // local name decide how the document is treated.
            dbf.setValidating(false);
            dbf.setIgnoringElementContentWhitespace(true);
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder builder = dbf.newDocumentBuilder();

            // Read in the given document
            Document doc = null;
            InputStream is = null;
            try {
                // The string must be a syntactically valid absolute URI. A syntax error becomes
                // ValidationException, while URI.toURL rejects relative URIs with
                // IllegalArgumentException.
                URI baseURI = new URI(uri);
                URL url = baseURI.toURL();

                is = url.openStream();
                doc = builder.parse(is);
            } catch (URISyntaxException e) {
                throw new ValidationException("URL " + uri + " is not recognizable!");
            } finally {
                if (is != null) {
                    is.close();
                }
            }

            if (doc == null) {
                throw new IOException(
                        "Document found at '" + uri + "' could not be parsed.");
            }

            Element rootEl = doc.getDocumentElement();

            // A root that is xsd:schema is walked directly, and its imports and includes are
            // loaded relative to the URI with a fresh map of imported schemas and no connection
            // settings.
            if (Constants.QNAME_SCHEMA.equals(new QName(rootEl
                    .getNamespaceURI(), rootEl.getLocalName()))) {
                // Document is schema; parse it
                SchemaSchemaElement sc = SchemaWalker.walkSchema(rootEl);
                HashMap importedSchemas = new HashMap();
                sc.loadImportsAndIncludes(uri, importedSchemas,
                        (ConnectionConfig) null);
                // The URI is both document ID and schema location, so generated references point
                // back to where the schema was read.
                sc.setDocId(uri);
                sc.setSchemaLocation(uri);
                schemaCollection.addSchemaElement(sc);
            } else if ("http://schemas.xmlsoap.org/wsdl/".equals(rootEl
                    .getNamespaceURI())) {
                collectSchemasFromWsdl(uri, rootEl, schemaCollection);
            } else {
                throw new IOException("Document found at '" + uri
                        + "' is not a valid schema/wsdl document.");
            }
        } catch (FactoryConfigurationError factoryConfigurationError) {
            throw new IOException(
                    "Unable to configure parser: "
                            + factoryConfigurationError.getMessage());
        } catch (ParserConfigurationException e) {
            throw new IOException("Unable to configure parser: "
                    + e.getMessage());
        } catch (SAXException e) {
            throw new IOException("Unable to parse schema at '" + uri + "': "
                    + e.getMessage());
        }

	TypeGeneratorFactoryImpl impl = new TypeGeneratorFactoryImpl();
	TypeGenerator tg = null;
	try {
		// If databindingFactory is null, use the
		// default type generator
		if (databindingFactory != null) {
			tg = impl.getTypeGenerator(databindingFactory);
		} else {
			tg = impl.getTypeGenerator();
		}

	} catch (DatabindingException dex) {
		throw new ValidationException(dex);
	}
	JavaGeneratorInfoImpl jgi = new JavaGeneratorInfoImpl();
	jgi.setClassNameAllocator(classNameAllocator);
	jgi.setSchemaCollection(schemaCollection);

        // Gather up all the schemas in the collection
        boolean includesNeeded = false;
        // Only the factory name "sdo" asks getSchemaInfos to include included schemas as well.
        if (databindingFactory != null && databindingFactory.equals("sdo")) {
            includesNeeded = true;
        }

        List<SchemaInfo> schemas = SchemaHelper.getSchemaInfos(uri,
                schemaCollection, includesNeeded);
        for (int i = 0; i < schemas.size(); i++) {
            jgi.getSchemaList().add(schemas.get(i));
        }

        // Same output handling as the list-based overload: the temporary directory property is
        // always set, and external bindings only when given.
        jgi.setProperty("tmp.dir", outputDirBase);
        if(bindingFiles != null) {
            jgi.setProperty("oracle.webservices.databinding.externalBindings", bindingFiles);
        }

        final WSFileSystem fileSystem = output;
        // Prefixes each generated file name with outputDirBase, adding File.separator when the
        // base lacks a trailing slash or backslash, and opens it through the caller's file system.
        OutputResolver outputResolver = new OutputResolver() {

            public Writer createNewFile(String fileName) throws IOException {
                return createNewFile(fileName, null);
            }

            public Writer createNewFile(String fileName, CharsetEncoder cse)
                    throws IOException {
                String fullName = fileName;

                if (outputDirBase != null) {
                    String baseDir = outputDirBase;
                    if (!baseDir.endsWith("/") && !baseDir.endsWith("\\")) {
                        baseDir = baseDir + File.separator;
                    }
                    fullName = baseDir + fullName;
                }

                return fileSystem.openNewFile(fullName, cse, true);
            }

        };

        jgi.setOutputResolver(outputResolver);
        jgi.setDefaultPackageName(defaultPackageName);
        try {
            return tg.generateJavaTypes(jgi);
        } catch (DatabindingException e) {
            // Unlike the list-based overload, the databinding exception is wrapped directly rather
            // than passing its message separately.
            throw new ValidationException(e);
        }
    }

    /**
     * Walks every element child of every wsdl:types element as a schema and loads its imports and
     * includes relative to the WSDL URL. The count runs across all types sections, so embedded
     * schemas get IDs numbered 0, 1, 2 in document order, each derived from the WSDL URL and its
     * index.
     */
    private void collectSchemasFromWsdl(String url, Element wsdlElement,
            SchemaCollection schemaCollection) throws IOException {
        // Now collect the schema elements in the WSDL
        NodeList nl = wsdlElement.getElementsByTagNameNS(
                "http://schemas.xmlsoap.org/wsdl/", "types");
        int count = 0;

        for (int i = 0; i < nl.getLength(); i++) {
            Node node = nl.item(i);
            if (node instanceof Element) {
                Element typeElement = (Element) node;
                NodeList childNodes = typeElement.getChildNodes();
                for (int x = 0; x < childNodes.getLength(); x++) {
                    Node childNode = childNodes.item(x);
                    if (childNode instanceof Element) {
                        Element xsd = (Element) childNode;
                        SchemaSchemaElement sc = SchemaWalker.walkSchema(xsd);
                        sc.loadImportsAndIncludes(url);
                        String docId = SchemaHelper.getEmbededSchemaSystemID(
                                url, count++);
                        sc.setDocId(docId);
                        sc.setSchemaLocation(docId);
                        schemaCollection.addSchemaElement(sc);
                    }
                }
            }
        }
    }

    /**
     * Runs the generating URL path once with a fixed schema location, output directory and package
     * name.
     */
    public static void main(String[] args) throws Exception {
        String xsdFileName = "file:\\\\\\D:\\oc4j\\JT_WORK\\ws\\wsa\\customtype\\etc\\bu_cuser_schema.xsd";
        String outputDir = "./build/bu_cuser/cln";
        String packageName = "oracle.ws.customser.bu.pregen";
        SchemaTool tool = new SchemaTool(WSACore.getOutputStream());
        tool.genValueTypes(xsdFileName, outputDir, packageName);
    }

    /**
     * Null until the first URL-driven run calls initConfig; afterwards it holds the model info of
     * the latest run.
     */
    protected ModelInfo getModelInfo() {
        return modelInfo;
    }

    /**
     * Must be called before a databinding genValueTypes run for the allocator to reach the
     * generator; the URL-driven path does not use it.
     */
    public void setClassNameAllocator(ClassNameAllocator classNameAllocator) {
        this.classNameAllocator = classNameAllocator;
    }

    public ClassNameAllocator getClassNameAllocator() {
        return classNameAllocator;
    }
}
