package oracle.j2ee.ws.common.mapping;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.xml.rpc.processor.config.TypeMappingInfo;
import com.sun.xml.rpc.processor.config.TypeMappingRegistryInfo;

import oracle.j2ee.ws.common.processor.util.IndentingWriter;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.tools.wsa.XMLUtil;

/**
 * Reads and writes the custom type mappings of an oracle web services descriptor: each
 * custom-type-mapping element names a Java class (java-type), the schema type it maps to
 * (xml-type, a prefixed name) and, optionally, its serializer and deserializer factories.
 */
public class CustomTypeMappingUtil {
    /**
     * @return the mappings of the descriptor, or <code>null</code> when there is no descriptor or
     *         it has none
     * @throws IllegalArgumentException if the descriptor cannot be read
     */
    public static CustomTypeMapping[] loadCustomTypeMappings(File descriptor) {
        // A missing descriptor and one without mappings both give null, so callers cannot tell
        // them apart.
        if (descriptor == null || !descriptor.isFile()) {
            return null;
        }
        NodeList elements;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace awareness together with the "*" namespace finds the elements whatever
            // namespace they are in.
            factory.setNamespaceAware(true);
            elements = factory.newDocumentBuilder().parse(descriptor).getElementsByTagNameNS("*", "custom-type-mapping");
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + descriptor + ": " + e.getMessage(), e);
        }
        List mappings = new ArrayList();
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element)elements.item(i);
            CustomTypeMapping mapping = new CustomTypeMapping();
            mapping.setJavaClassName(XMLUtil.getChildText(element, "java-type"));
            mapping.setXmlTypeQname(JaxRpcMappingXml1_1.qname(element, "xml-type"));
            mapping.setSerializer(XMLUtil.getChildText(element, "serializer"));
            mapping.setDeserializer(XMLUtil.getChildText(element, "deserializer"));
            mappings.add(mapping);
        }
        // An empty result is returned as null, never as an empty array.
        return mappings.isEmpty() ? null : (CustomTypeMapping[])mappings.toArray(new CustomTypeMapping[mappings.size()]);
    }

    /**
     * Writes a custom-type-mapping element for each mapping.
     */
    public static void writeCustomTypeMapping(CustomTypeMapping[] mappings, IndentingWriter out) throws IOException {
        // The array must not be null here, unlike in register.
        for (int i = 0; i < mappings.length; i++) {
            CustomTypeMapping mapping = mappings[i];
            QName type = mapping.getXmlTypeQname();
            out.plnI("<custom-type-mapping>");
            out.pln("<java-type>" + mapping.getJavaClassName() + "</java-type>");
            // Each mapping declares its own prefix, ns plus its index, on the xml-type element, so
            // elements never clash. Example: the third mapping writes "ns2:" followed by the local
            // part.
            out.pln("<xml-type xmlns:ns" + i + "=\"" + type.getNamespaceURI() + "\">ns" + i + ":" + type.getLocalPart()
                    + "</xml-type>");
            // Absent factories are left out rather than written empty.
            if (mapping.getSerializer() != null) {
                out.pln("<serializer>" + mapping.getSerializer() + "</serializer>");
            }
            if (mapping.getDeserializer() != null) {
                out.pln("<deserializer>" + mapping.getDeserializer() + "</deserializer>");
            }
            out.pOln("</custom-type-mapping>");
        }
    }

    /**
     * Adds the mappings that name both serializer factories to the engine's type mapping registry,
     * as literal mappings.
     */
    public static void register(CustomTypeMapping[] mappings, TypeMappingRegistryInfo registry) {
        // A null array registers nothing.
        for (int i = 0; mappings != null && i < mappings.length; i++) {
            CustomTypeMapping mapping = mappings[i];
            // A mapping lacking either factory is skipped.
            if (mapping.getSerializer() != null && mapping.getDeserializer() != null) {
                // The empty encoding style is what makes the mapping literal.
                registry.addMapping(new TypeMappingInfo("", mapping.getXmlTypeQname(), mapping.getJavaClassName(),
                                                        mapping.getSerializer(), mapping.getDeserializer()));
            }
        }
    }
}
