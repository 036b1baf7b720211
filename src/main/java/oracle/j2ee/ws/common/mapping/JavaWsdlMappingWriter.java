/*
 * Produces JAX-RPC 1.1 java-wsdl-mapping XML in two independent ways, chosen by the constructor.
 * With a directory and a file name, perform has the JAX-RPC engine write the whole model's mapping
 * to a file. It then reparses that file to strip package-mapping elements that lack a
 * package-type, and registers the file with the environment. With an IndentingWriter, callers
 * stream the document themselves: writeHeader first, then any package and type mappings, then
 * writeTrailer. m_prefix is the only state those calls share.
 */
package oracle.j2ee.ws.common.mapping;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.xml.rpc.processor.generator.JaxRpcMappingGenerator;
import com.sun.xml.rpc.processor.model.literal.LiteralElementMember;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Service;
import oracle.j2ee.ws.common.processor.model.literal.LiteralStructuredType;
import oracle.j2ee.ws.common.processor.model.literal.LiteralType;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.processor.util.IndentingWriter;

/**
 * Writes a JAX-RPC 1.1 mapping file (java-wsdl-mapping). As a processor action it writes the
 * mapping of the whole model, through the JAX-RPC engine, into a file named after the (first)
 * service, and records the file as a generated "JaxRpcMapping". On a writer it writes the parts it is asked for, for value types alone.
 */
public class JavaWsdlMappingWriter implements ProcessorAction {
    /**
     * Set only by the file constructor and read only by perform; it is null in writer mode.
     */
    private File m_directory;
    private String m_fileName;
    /**
     * The output path perform computes; removeEmptyPackageMappings parses and rewrites it, so it
     * must be set before that method runs.
     */
    private File m_file;
    /**
     * Set only by the writer constructor; the write methods dereference it, so calling them on an
     * object built for a directory throws NullPointerException.
     */
    private IndentingWriter m_out;
    /**
     * Next suffix for the namespace prefixes in root-type-qname. It keeps growing across calls on
     * one instance, so each type written gets its own prefix: typeNS0, typeNS1 and so on.
     */
    private int m_prefix;

    /**
     * @param fileName the name of the file after the service name and a dash, e.g.
     *            "java-wsdl-mapping.xml" gives "HelloService-java-wsdl-mapping.xml"
     */
    public JavaWsdlMappingWriter(File directory, String fileName) {
        // A null directory is allowed: new File(null, name) then names a path relative to the
        // working directory.
        m_directory = directory;
        m_fileName = fileName;
    }

    public JavaWsdlMappingWriter(IndentingWriter out) {
        m_out = out;
    }

    public void perform(Model model, Configuration config, Properties options) {
        Iterator services = model.getServices();
        // Only the first service names the file, so a model with services A and B gives
        // A-<fileName>. A model with no services falls back to the model info name.
        String serviceName = services.hasNext() ? ((Service)services.next()).getName().getLocalPart()
                : model.getModelInfo().getName();
        m_file = new File(m_directory, serviceName + "-" + m_fileName);
        // getAbsoluteFile gives a parent even for a bare relative name, whose own getParentFile
        // would be null. mkdirs creates any missing directories and does nothing when they already
        // exist.
        m_file.getAbsoluteFile().getParentFile().mkdirs();
        // The engine writes the file first; the cleanup must follow because it parses what the
        // engine wrote.
        new JaxRpcMappingGenerator(m_file).perform(model.getEngineModel(), config.getEngineConfiguration(), options);
        removeEmptyPackageMappings();
        // Registration comes last, so a file whose cleanup threw is never reported as generated.
        config.getEnvironment().addGeneratedFile(new GeneratedFileInfo(m_file, "JaxRpcMapping"));
    }

    /**
     * Drops the empty package-mapping elements the engine writes for names without a namespace;
     * the mapping schema requires a package and a namespace in each.
     */
    private void removeEmptyPackageMappings() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness is needed for the getElementsByTagNameNS lookups below, where
            // "*" matches the element in any namespace.
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(m_file);
            NodeList mappings = document.getDocumentElement().getElementsByTagNameNS("*", "package-mapping");
            boolean changed = false;
            // The NodeList is live and shrinks as mappings are removed. Walking from the end keeps
            // the indices of unvisited items valid; a forward walk would skip the element after
            // each removal.
            for (int i = mappings.getLength() - 1; i >= 0; i--) {
                Element mapping = (Element)mappings.item(i);
                // Only a mapping with no package-type descendant is dropped; a mapping that has
                // one stays even if its namespaceURI is empty.
                if (mapping.getElementsByTagNameNS("*", "package-type").getLength() == 0) {
                    mapping.getParentNode().removeChild(mapping);
                    changed = true;
                }
            }
            // The file is rewritten only when something was removed, so an already valid file
            // keeps exactly what the engine wrote.
            if (changed) {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.transform(new DOMSource(document), new StreamResult(m_file));
            }
        } catch (Exception e) {
            // Every parser, configuration, I/O or transform failure becomes an
            // IllegalStateException naming the file, and perform lets it propagate.
            throw new IllegalStateException("cannot rewrite " + m_file + ": " + e.getMessage(), e);
        }
    }

    public void writeHeader() throws IOException {
        m_out.pln("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        // Opens the root element that writeTrailer closes. Call this first and writeTrailer last,
        // or the streamed document is not well formed.
        m_out.plnI("<java-wsdl-mapping xmlns=\"http://java.sun.com/xml/ns/j2ee\""
                   + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" version=\"1.1\""
                   + " xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee"
                   + " http://www.ibm.com/webservices/xsd/j2ee_jaxrpc_mapping_1_1.xsd\">");
    }

    public void writePackageMapping(String namespaceURI, String packageName) throws IOException {
        m_out.plnI("<package-mapping>");
        m_out.pln("<package-type>" + packageName + "</package-type>");
        m_out.pln("<namespaceURI>" + namespaceURI + "</namespaceURI>");
        m_out.pOln("</package-mapping>");
    }

    /**
     * Writes a java-xml-type-mapping for each type of the visitor, with a variable-mapping for
     * each element member of a structured type.
     */
    public void writeJavaXmlTypeExceptionMapping(TypeVisitor types) throws IOException {
        for (Iterator i = types.getTypes(); i.hasNext(); ) {
            LiteralType type = (LiteralType)i.next();
            QName name = type.getName();
            // Each type declares a fresh prefix on its own root-type-qname element, so types from
            // different namespaces never clash. For example, if {urn:geo}Point is the third type
            // written by this instance, the output is xmlns:typeNS2="urn:geo" with the text
            // typeNS2:Point.
            String prefix = "typeNS" + (m_prefix++);
            m_out.plnI("<java-xml-type-mapping>");
            m_out.pln("<java-type>" + type.getJavaType().getRealName() + "</java-type>");
            m_out.pln("<root-type-qname xmlns:" + prefix + "=\"" + name.getNamespaceURI() + "\">" + prefix + ":"
                      + name.getLocalPart() + "</root-type-qname>");
            // Structured types are written as complexType with member mappings; every other
            // literal type is written as simpleType with no variable-mapping.
            m_out.pln("<qname-scope>" + (type instanceof LiteralStructuredType ? "complexType" : "simpleType")
                      + "</qname-scope>");
            if (type instanceof LiteralStructuredType) {
                // Only element members get a variable-mapping. Each one pairs the Java structure
                // member's name with the element's local name, for example java-variable-name
                // zipCode for xml-element-name zip.
                for (Iterator m = ((LiteralStructuredType)type).getElementMembers(); m.hasNext(); ) {
                    LiteralElementMember member = (LiteralElementMember)m.next();
                    m_out.plnI("<variable-mapping>");
                    m_out.pln("<java-variable-name>" + member.getJavaStructureMember().getName()
                              + "</java-variable-name>");
                    m_out.pln("<xml-element-name>" + member.getName().getLocalPart() + "</xml-element-name>");
                    m_out.pOln("</variable-mapping>");
                }
            }
            m_out.pOln("</java-xml-type-mapping>");
        }
    }

    /**
     * Closes the root element opened by writeHeader, so it must be the last call.
     */
    public void writeTrailer() throws IOException {
        m_out.pOln("</java-wsdl-mapping>");
    }
}
