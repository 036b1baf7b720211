package oracle.j2ee.ws.common.deployment;

import java.io.File;
import java.io.IOException;

import javax.naming.Context;

import org.xml.sax.SAXException;

/**
 * The web.xml of a war being assembled, together with the war directory. The naming context over
 * the ejb module that callers may hand in is not needed to edit web.xml.
 */
public class WebXMLRuntime extends WebXML {

    private File m_warDir;

    /**
     * The naming context is accepted for callers that have one, but it is never read or kept.
     */
    public WebXMLRuntime(Context sourceContext, File webXml, File warDir, boolean validate,
        boolean create, WSEntityResolver resolver) throws IOException, SAXException {
        super(webXml, validate, create, resolver);
        m_warDir = warDir;
    }

    public WebXMLRuntime(File webXml, File warDir, boolean validate, boolean create,
        WSEntityResolver resolver) throws IOException, SAXException {
        // A null context is enough, because web.xml is edited without it.
        this(null, webXml, warDir, validate, create, resolver);
    }

    public File getWarDir() {
        return m_warDir;
    }
}
