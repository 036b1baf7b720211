package oracle.j2ee.ws.common.jaxws.wsdl;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The documents generated for an endpoint: the WSDL and any schema documents it imports, each
 * under its file name, the WSDL first.
 */
public class ServiceEndpointContract {
    /**
     * Insertion order is kept, so the documents are saved in the order the generator produced
     * them.
     */
    private Map<String, String> m_documents = new LinkedHashMap<String, String>();
    private String m_wsdlName;

    public ServiceEndpointContract() {
    }

    /**
     * @return document text by file name, in generation order
     */
    public Map<String, String> getDocuments() {
        return m_documents;
    }

    public String getWsdlName() {
        return m_wsdlName;
    }

    public void setWsdlName(String wsdlName) {
        m_wsdlName = wsdlName;
    }

    public String getWsdl() {
        return m_documents.get(m_wsdlName);
    }

    public void setWsdl(String wsdl) {
        // The text is stored under the current WSDL name, so setWsdlName must come first.
        // Replacing an existing entry keeps its place in the order.
        m_documents.put(m_wsdlName, wsdl);
    }

    /**
     * @return the WSDL parsed, for changes that are stored back with setWsdlDocument
     */
    public Document getWsdlDocument() {
        // Each call parses a new document, so edits are lost unless stored back with
        // setWsdlDocument.
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness is required, because the converter matches elements by namespace
            // URI and local name.
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(new InputSource(new StringReader(getWsdl())));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void setWsdlDocument(Document wsdl) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            StringWriter writer = new StringWriter();
            // The identity transformer writes the document out unchanged in structure.
            transformer.transform(new DOMSource(wsdl), new StreamResult(writer));
            setWsdl(writer.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
