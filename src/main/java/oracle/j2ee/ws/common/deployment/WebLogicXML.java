package oracle.j2ee.ws.common.deployment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import oracle.j2ee.ws.tools.wsa.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * weblogic.xml, the war descriptor of the platform the JAX-WS assembly targets by default: here
 * only the assignments of security roles to principals.
 */
public class WebLogicXML {

    private static final String ROOT = "weblogic-web-app";

    private Document m_document;

    /**
     * Reads an existing descriptor and closes the stream.
     */
    public WebLogicXML(InputStream in) throws IOException, SAXException {
        // The stream is closed even when parsing fails.
        try {
            m_document = XMLUtil.parse(in, new WSEntityResolver());
        } finally {
            in.close();
        }
    }

    /**
     * Starts an empty descriptor.
     */
    public WebLogicXML(WSEntityResolver resolver) throws SAXException {
        try {
            m_document = XMLUtil.newDocument(null, ROOT);
        } catch (ParserConfigurationException e) {
            // Wrapped so callers handle a single exception type.
            throw new SAXException(e);
        }
    }

    /**
     * Assigns the role to the principal, once.
     */
    public void addSecurityRoleAssignment(String roleName, String principalName) {
        Element root = m_document.getDocumentElement();
        // An assignment with the same role and principal already exists, so repeated calls leave a
        // single one.
        for (Element e : XMLUtil.getChildElements(root, "security-role-assignment")) {
            if (roleName.equals(XMLUtil.getChildText(e, "role-name"))
                && principalName.equals(XMLUtil.getChildText(e, "principal-name"))) {
                return;
            }
        }
        Element assignment = XMLUtil.addChild(root, "security-role-assignment");
        XMLUtil.addChild(assignment, "role-name", roleName);
        XMLUtil.addChild(assignment, "principal-name", principalName);
    }

    public void print(File file) throws IOException {
        XMLUtil.write(m_document, file);
    }
}
