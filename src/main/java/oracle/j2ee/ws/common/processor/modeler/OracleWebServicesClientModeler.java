package oracle.j2ee.ws.common.processor.modeler;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import oracle.j2ee.ws.common.tools.api.ValidationException;

/**
 * Reads the client deployment descriptor (oracle-webservices client settings) that a proxy is
 * generated with.
 */
public class OracleWebServicesClientModeler {
    /**
     * @return the root element of the descriptor
     * @throws ValidationException if the file cannot be read or is not XML
     */
    public static Element readWsmConfigFile(File file) throws ValidationException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Namespace-aware, so elements can be matched by namespace and local name.
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(file).getDocumentElement();
        } catch (Exception e) {
            // Any parse or I/O failure, a missing file included, becomes a ValidationException
            // that keeps the cause.
            throw new ValidationException("cannot read " + file + ": " + e.getMessage(), e);
        }
    }
}
