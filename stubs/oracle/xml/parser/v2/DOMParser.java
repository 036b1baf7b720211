/*
 * Stand-in for the DOM parser of the outside XML parser library that the tool was built against:
 * a small replacement written from its callers, handing the parsing on to the JDK's JAXP parser.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads an XML document (namespace aware, not validating) into a DOM whose nodes are
 * {@link XMLNode}s.
 */
public class DOMParser {
    private EntityResolver m_entityResolver;
    private XMLDocument m_document;

    public DOMParser() {
    }

    /**
     * The resolver asked for external entities (DTDs, schemas) while parsing.
     */
    public void setEntityResolver(EntityResolver entityResolver) {
        m_entityResolver = entityResolver;
    }

    public void parse(InputStream in) throws SAXException, IOException {
        parse(new InputSource(in));
    }

    /**
     * Parses the document at the URL; relative references in it resolve against that URL.
     */
    public void parse(URL url) throws SAXException, IOException {
        parse(new InputSource(url.toExternalForm()));
    }

    private void parse(InputSource source) throws SAXException, IOException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder;
        try {
            builder = factory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        if (m_entityResolver != null) {
            builder.setEntityResolver(m_entityResolver);
        }
        m_document = (XMLDocument)NodeWrapper.wrap(builder.parse(source));
    }

    /**
     * The document of the last successful parse, or null before one.
     */
    public XMLDocument getDocument() {
        return m_document;
    }
}
