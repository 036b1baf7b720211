/*
 * Wraps the JAX-RPC mapping-processor stub so that mapping objects are written to and read from
 * files instead of a remote endpoint. The constructor replaces the stub's transport with a
 * LocalFileTransportFactory built for MAPPING_FILE. Each read or write first sets the stub's
 * endpoint address to the given file name, so that property has to be set on every call before the
 * processor is invoked. main writes two package mappings to a file, reads them back and prints how
 * many came back.
 */
package oracle.j2ee.ws.processor.model.deployment;

import java.rmi.RemoteException;

import javax.xml.rpc.Stub;

import oracle.j2ee.ws.client.StubBase;
import oracle.j2ee.ws.processor.model.deployment.mapping.JavaMappingPorcessor;
import oracle.j2ee.ws.processor.model.deployment.mapping.JavaMapping_Impl;
import oracle.j2ee.ws.processor.model.deployment.mapping.JavaWsdlMappingType;
import oracle.j2ee.ws.processor.model.deployment.mapping.PackageMappingType;

/**
 * Reads and writes Java-WSDL mapping files through a local file transport.
 *
 */

public class MappingFileHandler {
    /**
     * Holds the configured stub cast to its port interface; read and write cast it back to Stub to
     * change the endpoint before each call.
     */
    JavaMappingPorcessor m_processor = null;

    public MappingFileHandler() {
        Stub stub = (Stub)new JavaMapping_Impl().getJavaMappingPorcessor();
        ((StubBase)stub)._setTransportFactory(new LocalFileTransportFactory(LocalFileTransportFactory.MAPPING_FILE));
        m_processor = (JavaMappingPorcessor)stub;
    }

    public JavaWsdlMappingType read(String fileName) {
        JavaWsdlMappingType ret = null;
        ((Stub)m_processor)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, fileName);
        try {
            // The file name is passed both as the endpoint address and as the argument; on a
            // RemoteException the stack trace is printed and null is returned.
            ret = m_processor.read(fileName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public void write(String fileName, JavaWsdlMappingType mapping) {
        ((Stub)m_processor)._setProperty(Stub.ENDPOINT_ADDRESS_PROPERTY, fileName);
        m_processor.write(mapping);
    }

    public static void main(String[] args) {
        MappingFileHandler writer = new MappingFileHandler();
        JavaWsdlMappingType mp = new JavaWsdlMappingType();
        mp.setVersion("1.0");
        PackageMappingType pkmapping = new PackageMappingType();
        pkmapping.setNamespaceURI("namespace-for-package1");
        pkmapping.setPackageType("oracle.package1");
        mp.addPackageMapping(pkmapping);
        PackageMappingType p2mapping = new PackageMappingType();
        p2mapping.setNamespaceURI("namespace-for-package2");
        p2mapping.setPackageType("oracle.package2");
        mp.addPackageMapping(p2mapping);

        writer.write("java-mapping.xml", mp);

        JavaWsdlMappingType ret = writer.read("java-mapping.xml");
        System.out.println("JavaWsdlMappingType test: " + ret);
        System.out.println("JavaWsdlMappingType test: " +
            ret.getPackageMapping().size());
    }

}
