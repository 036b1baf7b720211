/*
 * Reads binding files from URLs into DOM trees and sorts each root element into one of three sets
 * by its namespace. The sets are JAX-WS, JAXB (which also takes XML Schema roots) and proprietary
 * (no namespace or any other). processBindingFiles drives the work, calling parseURL and then
 * parseBinding for each URL in order. One DocumentBuilder is created on first use and reused for
 * every later file. Any parse failure stops the run with a ModelBuilderException naming the URL.
 */
package oracle.j2ee.ws.tools.jaxws.wsdl;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.common.jaxws.JAXWSConstants;
import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.tools.wsa.AssemblerMessageBundle;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class BindingFileHelper implements JAXWSConstants{
    /**
     * Elements are kept in HashSets, so the order in which files were given is not kept.
     */
    private Set<Element> jaxbBindings;
    private Set<Element> jaxwsBindings = new HashSet<Element>();
    private Set<Element> proprietaryBindings;
    private DocumentBuilder documentBuilder;
    
    public Set<Element> getJaxbBindings() {
        return jaxbBindings;
    }

    public Set<Element> getJaxwsBindings() {
        return jaxwsBindings;
    }

    public Set<Element> getProprietaryBindings() {
        return proprietaryBindings;
    }
    
    public BindingFileHelper() {
        jaxbBindings = new HashSet<Element>();
        proprietaryBindings = new HashSet<Element>();
    }

    public void processBindingFiles(URL[] bindingFiles) throws ModelBuilderException{
        // A null array is ignored, and an empty one adds nothing.
        if(bindingFiles == null)
            return;
        for(URL url:bindingFiles) {
            Element el;
            try {
                el = parseURL(url);
            } catch (Exception e) {
                String errorMessage = "".equals(e.getMessage()) ? "Unknown" : e.getMessage();
                throw new ModelBuilderException(null,
                                                BaseMessageBundle.getString(AssemblerMessageBundle.class,
                                                                            "OWS-30204", new Object[] {url.toString(),
                                                                                                    errorMessage}), e);
            }
            
            // The root's namespace decides the set; a root without a namespace yields null and
            // goes to proprietaryBindings.
            String targetNamespace = el.getNamespaceURI();
            parseBinding(targetNamespace, el);
        }
    }
    
    private void parseBinding(String targetNamespace, Element el) {
        if(targetNamespace == null) {
            proprietaryBindings.add(el);
            return;
        }
        
        if("http://java.sun.com/xml/ns/jaxws".equals(targetNamespace)) {
            jaxwsBindings.add(el);
        } else if("http://java.sun.com/xml/ns/jaxb".equals(targetNamespace)) {
            jaxbBindings.add(el);
        } else if ("http://www.w3.org/2001/XMLSchema".equals(targetNamespace)) {
            jaxbBindings.add(el);
        } else {
            proprietaryBindings.add(el);
        }
    }

    private void setupDocumentBuilder() {
        // The builder is built once and cached, so later calls return at once.
        if(documentBuilder != null)
            return;
        
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getNamespaceURI to report the root's namespace;
        // without it every root would be sorted as proprietary.
        dbf.setNamespaceAware(true);
        // keep external entities out of parsed binding files
        try {
            // If the parser rejects one of these features, the rest of this block is skipped and
            // parsing keeps the parser's defaults for them.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser does not support these features
        }
        dbf.setXIncludeAware(false);
        dbf.setExpandEntityReferences(false);
        
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            this.documentBuilder = db;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
         }
        
    }
    
    private Element parseURL(URL url) throws ModelBuilderException{

        try {
            setupDocumentBuilder();
            if(documentBuilder == null) //no document builder available
                return null;

            // File URLs are turned into a File through toURI, which throws URISyntaxException for
            // a malformed URL; other protocols are read from the URL's stream.
            if("file".equals(url.getProtocol())) {
                File f = new File(url.toURI());
                return documentBuilder.parse(f).getDocumentElement();
            }

            return documentBuilder.parse(url.openStream()).getDocumentElement();
        } catch (URISyntaxException e) {
            throw new ModelBuilderException(null, e.getMessage(), e);
        } catch (SAXException e) {
            throw new ModelBuilderException(null, e.getMessage(), e);
        } catch (IOException e) {
            throw new ModelBuilderException(null, e.getMessage(), e);
        }
    }
}
