package oracle.j2ee.ws.tools.wsa.protocols.classpath;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The handler of "classpath:" URLs, found through the system property
 * java.protocol.handler.pkgs=oracle.j2ee.ws.tools.wsa.protocols: the path names a resource on
 * the class path.
 */
public class Handler extends URLStreamHandler {
    protected URLConnection openConnection(URL url) {
        // Only the URL's path is passed on as the resource name. Host, query and reference are
        // not.
        return new ClasspathUrlConnection(url, url.getPath());
    }
}
