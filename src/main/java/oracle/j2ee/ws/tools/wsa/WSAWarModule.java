package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;

import oracle.j2ee.ws.common.deployment.WSEntityResolver;
import oracle.j2ee.ws.common.deployment.WebXML;

import org.xml.sax.SAXException;

/**
 * The web.xml of a war that the assembler adds servlets and ejb references to, or removes a
 * service from.
 */
public class WSAWarModule extends WebXML {

    /**
     * @param webXml the web.xml
     * @param create whether a missing web.xml starts an empty web-app
     */
    public WSAWarModule(File webXml, boolean create) throws IOException, SAXException {
        // Only create varies; the other flag is always false, and each module gets its own
        // WSEntityResolver.
        super(webXml, false, create, new WSEntityResolver());
    }
}
