package oracle.j2ee.ws.processor.model.deployment;

import java.io.File;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.xml.rpc.client.ClientTransport;
import com.sun.xml.rpc.client.ClientTransportException;
import com.sun.xml.rpc.client.ClientTransportFactory;
import com.sun.xml.rpc.soap.message.SOAPMessageContext;

import oracle.j2ee.ws.common.util.exception.LocalizableExceptionAdapter;

/**
 * Makes transports that serve the SOAP calls of a stub from a local file instead of a server; the
 * endpoint address is the path of the file. The messages of the stub carry the file's document in
 * one wrapper element: a one-way request stores the content of the wrapper as the file, and a
 * request-response call is answered with the document of the file in the wrapper.
 */
public class LocalFileTransportFactory implements ClientTransportFactory {
    /**
     * The wrapper element of the messages of the Java-WSDL mapping file processor.
     */
    public static final QName MAPPING_FILE = new QName("http://java.sun.com/xml/ns/j2ee", "mappingWrapper");

    /**
     * Replies are built with this name. A one-way request's wrapper is simply the first body
     * element, whatever its name; there this name only labels the missing-content error.
     */
    private final QName m_wrapperName;

    /**
     * @param wrapperName the element that wraps the file's document in the messages, such as
     *                    MAPPING_FILE
     */
    public LocalFileTransportFactory(QName wrapperName) {
        m_wrapperName = wrapperName;
    }

    /**
     * Each call gets a new transport. The transports keep no state of their own, only the
     * factory's wrapper name.
     */
    public ClientTransport create() {
        return new LocalFileTransport();
    }

    private class LocalFileTransport implements ClientTransport {
        /**
         * Answers with the document of the file, whatever the request asked.
         */
        public void invoke(String endpoint, SOAPMessageContext context) {
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Namespace awareness keeps the namespaces of the file's elements when they are
                // imported into the SOAP part.
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder().parse(new File(endpoint));
                SOAPMessage response = context.createMessage();
                SOAPElement wrapper = response.getSOAPBody().addBodyElement(m_wrapperName);
                // A node from another document cannot be appended directly, so importNode copies
                // the root into the response's document; true copies the whole subtree.
                wrapper.appendChild(response.getSOAPPart().importNode(document.getDocumentElement(), true));
                // Brings the message up to date after its body was changed, before it is handed
                // back.
                response.saveChanges();
                context.setMessage(response);
            } catch (Exception e) {
                // Any failure, such as a missing or unparsable file, reaches the stub as a
                // ClientTransportException.
                throw new ClientTransportException("local.client.failed", new LocalizableExceptionAdapter(e));
            }
        }

        /**
         * Stores the first element inside the wrapper of the request as the document of the file.
         */
        public void invokeOneWay(String endpoint, SOAPMessageContext context) {
            try {
                // Text and whitespace between nodes are skipped. A body with no element, or a
                // wrapper with no element child, ends in the exception below.
                Element wrapper = firstElement(context.getMessage().getSOAPBody());
                Element content = wrapper == null ? null : firstElement(wrapper);
                if (content == null) {
                    throw new IllegalArgumentException(m_wrapperName.toString());
                }
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                // The file at the endpoint path is created or overwritten with the content element
                // and its subtree.
                transformer.transform(new DOMSource(content), new StreamResult(new File(endpoint)));
            } catch (Exception e) {
                throw new ClientTransportException("local.client.failed", new LocalizableExceptionAdapter(e));
            }
        }

        private Element firstElement(Node parent) {
            for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.ELEMENT_NODE) {
                    return (Element)child;
                }
            }
            return null;
        }
    }
}
