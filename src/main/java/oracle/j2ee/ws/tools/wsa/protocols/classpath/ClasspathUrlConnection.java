/*
 * Serves class path resources as URL content: getInputStream looks the name up through the current
 * thread's context class loader, then through a static fallback loader that init builds from a
 * path string. getContentLength opens and closes its own stream to measure the resource. Until
 * init gets a non-null path, only the context loader is searched.
 */
package oracle.j2ee.ws.tools.wsa.protocols.classpath;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLConnection;

import oracle.j2ee.ws.common.processor.util.ProcessorEnvironment;

/**
 * ClasspathUrlConnection is the implementation of
 * URLConnection that retrieves files from CLASSPATH
 */
public class ClasspathUrlConnection extends URLConnection {
    private String className;

    /**
     * Replaces the fallback loader shared by every connection; a null path keeps whatever loader
     * was set before.
     */
    public static void init(String cp) {
        if (cp != null) userClassloader = new URLClassLoader(ProcessorEnvironment.pathToURLs(cp));
    }

    protected ClasspathUrlConnection(URL url, String className) {
	    super(url);
        this.className = className;
    }

    public void connect() throws IOException {
    }

    public int getContentLength() {
        try {
            InputStream is = getInputStream();
            if (is == null) return 0;
            int result = is.available();
            is.close();
            return result;
        } catch (IOException e) {
            return 0;
        }
    }

    public String getContentType() {
        return "text/xml";
    }

    public InputStream getInputStream() throws IOException {
        if (className == null) return null;
        // Class loader resource names take no leading slash, so "/a/b.xml" becomes "a/b.xml"; the
        // field itself is rewritten.
        if (className.startsWith("/")) className = className.substring(1);
        //first try to load using Thread.currentThread().getContextClassLoader()
        InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(className);
        if (is == null && userClassloader != null){
            // then fall back to the loader built from the user classpath
            is = userClassloader.getResourceAsStream(className);
        }
        return is;
    }

    private static URLClassLoader userClassloader;
}
