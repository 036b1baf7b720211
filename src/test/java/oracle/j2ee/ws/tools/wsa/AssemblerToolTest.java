package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.mapping.JavaWsdlMappingMetadata;
import oracle.j2ee.ws.common.mapping.JavaWsdlMappingWriter;
import oracle.j2ee.ws.common.mapping.JaxRpcMappingXml1_1;
import oracle.j2ee.ws.common.mapping.ServiceEndpointInterfaceMapping;
import oracle.j2ee.ws.common.processor.Processor;
import oracle.j2ee.ws.common.processor.config.ModelInfo;
import oracle.j2ee.ws.common.processor.config.RmiModelInfo;
import oracle.j2ee.ws.common.processor.config.WSDLModelInfo;
import oracle.j2ee.ws.common.processor.util.GeneratedFileInfo;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;

import org.junit.Test;

/**
 * Runs the pipeline of AssemblerTool as the Java-to-WSDL tool registers it (oracle web services
 * modeler, capability assertions, WSDL generator, mapping writer) on a java.rmi.Remote interface,
 * and as the WSDL-to-Java tool registers it for interfaces on the WSDL it produced.
 */
public class AssemblerToolTest {
    private static final String CLASSES = new File(Greeter.class.getProtectionDomain().getCodeSource()
                                                       .getLocation().getPath()).getPath();

    /** Registers the actions of the Java-to-WSDL tool. */
    static class JavaToWsdl extends AssemblerTool {
        private ModelInfo m_modelInfo;

        JavaToWsdl(ModelInfo modelInfo, File out) {
            super(System.out, "test");
            m_modelInfo = modelInfo;
            destDir = out;
            userClasspath = CLASSES;
        }

        protected ModelInfo getModelInfo() {
            return m_modelInfo;
        }

        protected void registerProcessorActions(Processor processor) {
            processor.add(getAction("oracle.webservices.modeler"));
            processor.add(new WSDLCapabilityAssertionsGenerator());
            processor.add(getAction("wsdl.generator"));
            processor.add(new JavaWsdlMappingWriter(destDir, "java-wsdl-mapping.xml"));
        }

        protected void afterHook() {
            collectGeneratedFiles();
        }
    }

    /** Registers the actions of the WSDL-to-Java tool for interfaces. */
    static class WsdlToJava extends JavaToWsdl {
        WsdlToJava(ModelInfo modelInfo, File out) {
            super(modelInfo, out);
        }

        protected void registerProcessorActions(Processor processor) {
            registerProcessorActions(processor, false, false, true, true, false, false, false, false, false);
            processor.add(new JavaWsdlMappingWriter(destDir, "java-wsdl-mapping.xml"));
        }
    }

    private static RmiModelInfo rmiModelInfo(String sei) {
        RmiModelInfo info = new RmiModelInfo();
        info.setName("GreeterService");
        info.setTargetNamespaceURI("urn:greeter");
        info.setJavaPackageName("oracle.j2ee.ws.tools.wsa");
        SoapPort port = new SoapPort("greeter", "1.1", false);
        port.setName(new QName("GreeterSoapPort"));
        info.add(new PortType(sei, null, new Port[] { port }));
        return info;
    }

    private static File file(List infos, String type) {
        for (Iterator i = infos.iterator(); i.hasNext(); ) {
            GeneratedFileInfo info = (GeneratedFileInfo)i.next();
            if (type.equals(info.getType())) {
                return info.getFile();
            }
        }
        fail("no " + type + " generated: " + infos);
        return null;
    }

    @Test
    public void remoteInterfaceGivesWsdlAndMappingAndBack() throws Exception {
        File out = Files.createTempDirectory("genWsdl").toFile();
        JavaToWsdl tool = new JavaToWsdl(rmiModelInfo(Greeter.class.getName()), out);
        tool.run();
        List generated = (List)tool.getGeneratedFileInfo();

        WSDLReader reader = WSDLFactory.newInstance().newWSDLReader();
        reader.setFeature("javax.wsdl.verbose", false);
        Definition wsdl = reader.readWSDL(file(generated, "Wsdl").getPath());
        javax.wsdl.Service service = wsdl.getService(new QName("urn:greeter", "GreeterService"));
        assertTrue(service.getPorts().containsKey("GreeterSoapPort"));
        javax.wsdl.PortType portType = service.getPort("GreeterSoapPort").getBinding().getPortType();
        assertEquals(2, portType.getOperations().size());
        assertTrue(portType.getOperation("greet", null, null) != null);

        JavaWsdlMappingMetadata mapping =
            new JaxRpcMappingXml1_1(file(generated, "JaxRpcMapping")).getJavaWsdlMappingMetadata();
        ServiceEndpointInterfaceMapping sei =
            (ServiceEndpointInterfaceMapping)mapping.getServiceEndpointInterfaceMapping().get(0);
        assertEquals(Greeter.class.getName(), sei.getServiceEndpointInterface());
        assertEquals(portType.getQName(), sei.getWsdlPortType());
        assertEquals(2, sei.getMethodOperationMapping().size());

        File interfaces = new File(out, "interfaces");
        WSDLModelInfo wsdlInfo = new WSDLModelInfo();
        wsdlInfo.setLocation(file(generated, "Wsdl").toURI().toURL());
        wsdlInfo.setJavaPackageName("gen");
        WsdlToJava back = new WsdlToJava(wsdlInfo, interfaces);
        back.run();
        String source = new String(Files.readAllBytes(new File(interfaces, "gen/Greeter.java").toPath()), "UTF-8");
        assertTrue(source, source.contains("extends java.rmi.Remote"));
        assertTrue(source, source.contains(" greet("));
        assertTrue(new File(interfaces, "GreeterService-java-wsdl-mapping.xml").isFile());
    }

    @Test
    public void interfaceBreakingTheRulesFailsTheRun() throws Exception {
        File out = Files.createTempDirectory("genWsdl").toFile();
        try {
            new JavaToWsdl(rmiModelInfo(NotRemote.class.getName()), out).run();
            fail("a non-remote interface was modelled");
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(NotRemote.class.getName()));
        }
    }
}
