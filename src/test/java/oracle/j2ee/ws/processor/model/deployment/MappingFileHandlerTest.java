/*
 * Builds a Java-WSDL mapping in memory with a version, one package mapping and one exception
 * mapping, writes it with MappingFileHandler and checks the file twice. First a namespace-aware
 * DOM parse checks the root element's name, namespace and version attribute as they sit on disk;
 * then the same handler reads the file back and every value set at the start must come out equal.
 */
package oracle.j2ee.ws.processor.model.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.j2ee.ws.processor.model.deployment.mapping.ConstructorParameterOrderType;
import oracle.j2ee.ws.processor.model.deployment.mapping.ExceptionMappingType;
import oracle.j2ee.ws.processor.model.deployment.mapping.JavaWsdlMappingType;
import oracle.j2ee.ws.processor.model.deployment.mapping.PackageMappingType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/**
 * Writing a Java-WSDL mapping file through the mapping stub on the local file transport, and
 * reading it back the same way.
 */
public class MappingFileHandlerTest {
    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    @Test
    public void writtenMappingFileReadsBackThroughTheStub() throws Exception {
        JavaWsdlMappingType mapping = new JavaWsdlMappingType();
        mapping.setVersion("1.1");
        PackageMappingType pkg = new PackageMappingType();
        pkg.setPackageType("oracle.package1");
        pkg.setNamespaceURI("urn:package1");
        mapping.addPackageMapping(pkg);
        ExceptionMappingType fault = new ExceptionMappingType();
        fault.setExceptionType("oracle.package1.BadInput");
        fault.setWsdlMessage(new QName("urn:package1", "BadInput"));
        ConstructorParameterOrderType order = new ConstructorParameterOrderType();
        // The two element names are kept in this order, and the list read back must equal it
        // element by element, so order is part of what the round trip keeps.
        order.setElementName(Arrays.asList(new String[] { "reason", "code" }));
        fault.setConstructorParameterOrder(order);
        mapping.addExceptionMapping(fault);
        // The handler takes a path string rather than a File, so the file's path under the
        // temporary root is passed.
        String file = new File(m_tmp.getRoot(), "java-mapping.xml").getPath();

        MappingFileHandler handler = new MappingFileHandler();
        handler.write(file, mapping);

        // Namespace awareness is needed for getLocalName and getNamespaceURI to report the
        // element's real name and namespace; without it getLocalName returns null.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new File(file)).getDocumentElement();
        assertEquals("java-wsdl-mapping", root.getLocalName());
        // A null namespace URI from a namespace-aware parser means the root was written with no
        // default namespace.
        assertNull(root.getNamespaceURI());
        assertEquals("1.1", root.getAttribute("version"));

        // Read through the same handler instance that wrote the file.
        JavaWsdlMappingType read = handler.read(file);
        assertEquals("1.1", read.getVersion());
        assertEquals(1, read.getPackageMapping().size());
        assertEquals("oracle.package1", read.getPackageMapping(0).getPackageType());
        assertEquals("urn:package1", read.getPackageMapping(0).getNamespaceURI());
        ExceptionMappingType readFault = read.getExceptionMapping(0);
        assertEquals("oracle.package1.BadInput", readFault.getExceptionType());
        // QName equality compares the namespace URI and the local part, so both have to survive
        // the round trip.
        assertEquals(new QName("urn:package1", "BadInput"), readFault.getWsdlMessage());
        assertEquals(Arrays.asList(new String[] { "reason", "code" }),
                     readFault.getConstructorParameterOrder().getElementName());
    }
}
