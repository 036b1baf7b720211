/*
 * Turns the schemas and binding files held by a JavaGeneratorInfoImpl into Java source through the
 * JAXB schema compiler. generateJavaTypes configures one compiler and feeds it every schema, then
 * every external binding, then binds them. Code is written through ResolverCodeWriter only when
 * the listener gathered no error. Errors and fatal errors go into a list shared by the listener
 * and the check after bind, so a whole run is reported at once, while warnings and info are
 * dropped. The bound model and the code model then back the returned JAXBDatabindingContext.
 */
package oracle.j2ee.ws.common.jaxb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.codemodel.CodeWriter;
import com.sun.codemodel.JCodeModel;
import com.sun.codemodel.JPackage;
import com.sun.tools.xjc.api.ErrorListener;
import com.sun.tools.xjc.api.S2JJAXBModel;
import com.sun.tools.xjc.api.SchemaCompiler;
import com.sun.tools.xjc.api.XJC;

import org.apache.xml.resolver.tools.CatalogResolver;

import oracle.j2ee.ws.common.databinding.common.spi.DatabindingException;
import oracle.j2ee.ws.common.databinding.tools.spi.ClassNameAllocator;
import oracle.j2ee.ws.common.databinding.tools.spi.JavaDatabindingContext;
import oracle.j2ee.ws.common.databinding.tools.spi.OutputResolver;
import oracle.j2ee.ws.common.databinding.tools.spi.SchemaInfo;
import oracle.j2ee.ws.common.databinding.tools.spi.TypeGenerator;
import oracle.j2ee.ws.common.schema.SchemaHelper;
import oracle.j2ee.ws.common.tools.databinding.JavaGeneratorInfoImpl;

import org.w3c.dom.Element;
import org.xml.sax.SAXParseException;

/**
 * The JAXB 2.0 databinding: compiles the schemas and the user's JAXB binding files with the
 * schema compiler of the JAXB reference implementation, writes the value types through the
 * output resolver and answers type lookups from the bound model.
 */
public class JAXBTypeGenerator implements TypeGenerator {

    public JavaDatabindingContext generateJavaTypes(JavaGeneratorInfoImpl info)
            throws DatabindingException {
        // Final so the anonymous listener can add to it; it is read only after bind.
        final List<String> errors = new ArrayList<String>();
        SchemaCompiler compiler = XJC.createSchemaCompiler();
        compiler.setErrorListener(new ErrorListener() {
            public void error(SAXParseException e) {
                errors.add(describe(e));
            }

            public void fatalError(SAXParseException e) {
                errors.add(describe(e));
            }

            public void warning(SAXParseException e) {
            }

            public void info(SAXParseException e) {
            }
        });
        // The same catalog that resolved the WSDL resolves the imported schemas.
        if (System.getProperty("xml.catalog.files") != null) {
            compiler.setEntityResolver(new CatalogResolver());
        }
        String defaultPackage = info.getDefaultPackageName();
        // A null, empty or whitespace-only name leaves the compiler's default package in place,
        // and a padded one is trimmed, so " a.b " becomes "a.b".
        if (defaultPackage != null && defaultPackage.trim().length() > 0) {
            compiler.setDefaultPackageName(defaultPackage.trim());
        }
        final ClassNameAllocator allocator = info.getClassNameAllocator();
        if (allocator != null) {
            // Adapts the tool's allocator to the compiler's interface of the same name, passing
            // both arguments through unchanged.
            compiler.setClassNameAllocator(new com.sun.tools.xjc.api.ClassNameAllocator() {
                public String assignClassName(String packageName, String className) {
                    return allocator.assignClassName(packageName, className);
                }
            });
        }

        try {
            // Schemas inside a WSDL are told apart as "<wsdl>#types?schema0", "...schema1", the
            // names that binding files give them.
            Map<String, Integer> embedded = new HashMap<String, Integer>();
            for (SchemaInfo schema : info.getSchemaList()) {
                String systemId = schema.getSystemID();
                Element element = schema.getSchemaElement();
                // Only a schema that is not the root of its document and whose system ID has no
                // fragment is renamed; a standalone schema file or an ID already holding '#' goes
                // in as is.
                if (systemId != null && systemId.indexOf('#') < 0
                    && element.getOwnerDocument().getDocumentElement() != element) {
                    Integer index = embedded.get(systemId);
                    // The counter per system ID starts at 0, so three schemas inside one WSDL get
                    // indexes 0, 1 and 2 in list order.
                    index = index == null ? 0 : index + 1;
                    embedded.put(systemId, index);
                    systemId = SchemaHelper.getEmbededSchemaSystemID(systemId, index);
                }
                compiler.parseSchema(systemId, element);
            }
            Object bindings = info.getProperty(JavaGeneratorInfoImpl.EXTERNAL_BINDINGS);
            if (bindings instanceof Set) {
                int index = 0;
                // The set is raw, and each member is cast to Element.
                for (Object o : (Set) bindings) {
                    Element binding = (Element) o;
                    String systemId = binding.getOwnerDocument().getDocumentURI();
                    if (systemId == null) {
                        // A binding without a document URI gets a file URI resolved against the
                        // working directory, numbered by its place in the set; index counts every
                        // binding, so a nameless second binding becomes jaxb-binding1.xml.
                        systemId = new File("jaxb-binding" + index + ".xml").toURI().toString();
                    }
                    index++;
                    compiler.parseSchema(systemId, binding);
                }
            }
        } catch (IllegalArgumentException e) {
            // the schema compiler wants absolute system IDs
            throw new DatabindingException(e.getMessage(), e);
        }

        // bind may return null; either that or any collected error stops the run before code is
        // generated.
        S2JJAXBModel model = compiler.bind();
        if (model == null || !errors.isEmpty()) {
            // Errors are joined one per line; a null model with no recorded error gets the generic
            // message from join.
            throw new DatabindingException(join(errors));
        }
        JCodeModel codeModel = model.generateCode(null, null);
        try {
            // TMP_DIR is cast to String and serves only as the base for binary files; sources go
            // through the output resolver.
            codeModel.build(new ResolverCodeWriter(info.getOutputResolver(),
                (String) info.getProperty(JavaGeneratorInfoImpl.TMP_DIR)));
        } catch (IOException e) {
            throw new DatabindingException(e.getMessage(), e);
        }
        return new JAXBDatabindingContext(model, codeModel);
    }

    private static String describe(SAXParseException e) {
        StringBuilder sb = new StringBuilder();
        if (e.getSystemId() != null) {
            sb.append(e.getSystemId());
            // The line number is added only when positive, giving "file:/a.xsd:12: message", or
            // "file:/a.xsd: message" without it; with no system ID only the message remains.
            if (e.getLineNumber() > 0) {
                sb.append(':').append(e.getLineNumber());
            }
            sb.append(": ");
        }
        sb.append(e.getMessage());
        return sb.toString();
    }

    private static String join(List<String> errors) {
        if (errors.isEmpty()) {
            return "The schemas could not be bound to Java types";
        }
        StringBuilder sb = new StringBuilder();
        for (String error : errors) {
            // The separator goes before every error but the first.
            if (sb.length() > 0) {
                sb.append(System.getProperty("line.separator"));
            }
            sb.append(error);
        }
        return sb.toString();
    }

    /**
     * Writes sources in UTF-8 through the output resolver as "package/dirs/Name.java"; the rare
     * resource file goes below the output base directory.
     */
    private static class ResolverCodeWriter extends CodeWriter {
        private OutputResolver m_resolver;
        private String m_baseDir;

        ResolverCodeWriter(OutputResolver resolver, String baseDir) {
            m_resolver = resolver;
            m_baseDir = baseDir;
        }

        private static String path(JPackage pkg, String fileName) {
            if (pkg.isUnnamed()) {
                return fileName;
            }
            // Dots become slashes, so Foo.java in package a.b maps to a/b/Foo.java; the unnamed
            // package leaves the bare file name.
            return pkg.name().replace('.', '/') + "/" + fileName;
        }

        public Writer openSource(JPackage pkg, String fileName) throws IOException {
            return m_resolver.createNewFile(path(pkg, fileName), StandardCharsets.UTF_8.newEncoder());
        }

        public OutputStream openBinary(JPackage pkg, String fileName) throws IOException {
            File file = new File(m_baseDir, path(pkg, fileName));
            // Parent directories are created before the file is opened.
            file.getParentFile().mkdirs();
            return new FileOutputStream(file);
        }

        /**
         * The writer holds no resources of its own, so closing it does nothing.
         */
        public void close() {
        }
    }
}
