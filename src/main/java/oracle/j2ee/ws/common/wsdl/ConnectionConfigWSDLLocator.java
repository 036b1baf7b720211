package oracle.j2ee.ws.common.wsdl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.wsdl.xml.WSDLLocator;

import HTTPClient.AuthorizationPrompter;
import HTTPClient.DefaultAuthHandler;
import HTTPClient.HTTPConnection;
import HTTPClient.HTTPResponse;
import HTTPClient.ModuleException;

import oracle.webservices.ConnectionConfig;

import org.xml.sax.InputSource;

/**
 * Locates a WSDL document and the documents it imports, fetching those served over HTTP with the
 * proxy and the authorization prompter of a {@link ConnectionConfig}. Other URLs are opened as
 * they are. A document that cannot be read gives a null input source. <code>close()</code> closes
 * the streams handed out so far; the locator can still be used afterwards.
 */
public class ConnectionConfigWSDLLocator implements WSDLLocator
{
    /**
     * The system property holding the time in milliseconds that a request for a remote WSDL or
     * schema may go unanswered.
     */
    public static final String TIMEOUT_PROPERTY = "oracle.webservices.wsdl.reader.timeout";

    private String m_baseURI;
    private String m_latestImportURI;
    private ConnectionConfig m_connectionConfig;
    /**
     * Every stream handed out, so close() can close them. The list only grows until close().
     */
    private List m_openStreams = new ArrayList();

    public ConnectionConfigWSDLLocator(String baseURI, ConnectionConfig connectionConfig)
    {
        m_baseURI = baseURI;
        m_connectionConfig = connectionConfig;
    }

    public InputSource getBaseInputSource()
    {
        return getInputSource(m_baseURI);
    }

    public InputSource getImportInputSource(String parentLocation, String importLocation)
    {
        String location = importLocation;
        try
        {
            // Without a parent, the import location is used as it stands.
            if (parentLocation != null)
            {
                // java.net.URI rejects spaces, so they are escaped first: "file:/my dir/a.wsdl"
                // becomes "file:/my%20dir/a.wsdl". resolve keeps an absolute import as it is and
                // resolves a relative one against the parent.
                location = new URI(parentLocation.replace(" ", "%20")).resolve(importLocation).toString();
            }
        }
        catch (Exception e)
        {
            // A location that cannot be parsed is an argument error, not a missing document.
            throw new IllegalArgumentException("Cannot resolve '" + importLocation + "' against "
                                               + parentLocation, e);
        }
        // Recorded even when the document then cannot be read.
        m_latestImportURI = location;
        return getInputSource(location);
    }

    public String getBaseURI()
    {
        return m_baseURI;
    }

    public String getLatestImportURI()
    {
        return m_latestImportURI;
    }

    public void close()
    {
        Iterator i = m_openStreams.iterator();
        while (i.hasNext())
        {
            try
            {
                ((InputStream) i.next()).close();
            }
            catch (IOException e)
            {
                // nothing more can be done with a stream that fails to close
            }
        }
        m_openStreams.clear();
    }

    private InputSource getInputSource(String location)
    {
        try
        {
            InputStream in = openStream(location, m_connectionConfig);
            // Tracked before the source is returned, so close() reaches it even if the reader
            // never finishes.
            m_openStreams.add(in);
            InputSource source = new InputSource(in);
            source.setSystemId(location);
            return source;
        }
        catch (IOException e)
        {
            // A document that cannot be read is not found, which the WSDL reader reports.
            return null;
        }
    }

    /**
     * Opens a document. An http or https URL is fetched with the given settings when there are
     * any: through their proxy, and answering an authorization challenge (of the server or the
     * proxy) with their prompter. The timeout of {@link #TIMEOUT_PROPERTY} applies when it is set.
     *
     * @throws IOException when the document cannot be read or the server answers with an error
     */
    public static InputStream openStream(String location, ConnectionConfig connectionConfig)
        throws IOException
    {
        URL url = new URL(location);
        String protocol = url.getProtocol();
        // An unset property, or one that is not a number, gives 0. For URLConnection that means
        // waiting without limit.
        int timeout = Integer.getInteger(TIMEOUT_PROPERTY, 0).intValue();
        // Used when there are no settings, and for file:, jar: and other non-HTTP URLs. The proxy
        // and prompter apply only to http and https.
        if (connectionConfig == null
            || !("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)))
        {
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            return connection.getInputStream();
        }
        try
        {
            HTTPConnection connection = new HTTPConnection(url);
            connection.setTimeout(timeout);
            if (connectionConfig.getProxyHost() != null)
            {
                connection.setCurrentProxy(connectionConfig.getProxyHost(), connectionConfig.getProxyPort());
            }
            AuthorizationPrompter prompter = connectionConfig.getAuthorizationPrompter();
            if (prompter != null)
            {
                // A static setting, so the prompter stays in place for later HTTPClient
                // connections too, not only this one.
                DefaultAuthHandler.setAuthorizationPrompter(prompter);
                connection.setAllowUserInteraction(true);
            }
            String file = url.getFile();
            HTTPResponse response = connection.Get(file.length() == 0 ? "/" : file);
            // Any status from 300 up, including a 3xx that reaches here, counts as unreadable.
            if (response.getStatusCode() >= 300)
            {
                throw new IOException(location + ": " + response.getReasonLine());
            }
            return response.getInputStream();
        }
        catch (ModuleException e)
        {
            // Wrapped with its cause so that callers need to handle only IOException.
            IOException ioe = new IOException(location + ": " + e.getMessage());
            ioe.initCause(e);
            throw ioe;
        }
    }
}
