package oracle.j2ee.ws.common.deployment;

import java.io.File;
import java.io.IOException;

import javax.naming.Context;

import org.xml.sax.SAXException;

/**
 * The web.xml of a war being assembled, together with the war directory and, for a war made for
 * ejb endpoints, the naming context over the ejb module whose classes it serves.
 */
public class WebXMLRuntime extends WebXML {

    private File m_warDir;
    private Context m_sourceContext;

    public WebXMLRuntime(Context sourceContext, File webXml, File warDir, boolean validate,
        boolean create, WSEntityResolver resolver) throws IOException, SAXException {
        super(webXml, validate, create, resolver);
        m_sourceContext = sourceContext;
        m_warDir = warDir;
    }

    public WebXMLRuntime(File webXml, File warDir, boolean validate, boolean create,
        WSEntityResolver resolver) throws IOException, SAXException {
        this(null, webXml, warDir, validate, create, resolver);
    }

    public File getWarDir() {
        return m_warDir;
    }

    /**
     * The context over the ejb module, or null for a plain war.
     */
    public Context getSourceContext() {
        return m_sourceContext;
    }
}
