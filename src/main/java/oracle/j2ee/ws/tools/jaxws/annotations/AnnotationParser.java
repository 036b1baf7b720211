package oracle.j2ee.ws.tools.jaxws.annotations;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import com.evermind.server.deployment.AnnotationManager;
import com.evermind.server.ejb.ByteCodeAnnotationListener;

import oracle.oc4j.deployment.ClassInfo;

/**
 * Reads the annotations of the classes of modules from their class files and tells the
 * registered listeners of each class.
 */
public class AnnotationParser {
    /**
     * Adding a listener while parseAnnotationsUsingBytecode runs changes this list during
     * iteration and throws ConcurrentModificationException.
     */
    private final List<ByteCodeAnnotationListener> m_listeners = new ArrayList<ByteCodeAnnotationListener>();

    public void addAnnotationListener(ByteCodeAnnotationListener listener) {
        m_listeners.add(listener);
    }

    /**
     * Reads every class file of the given module contexts; a null context is skipped.
     *
     * @param annotationManager the manager that reads the classes; null for a new one
     */
    public void parseAnnotationsUsingBytecode(AnnotationManager annotationManager, Context[] contexts)
            throws FileNotFoundException, IOException, InstantiationException {
        AnnotationManager manager = (annotationManager != null) ? annotationManager : new AnnotationManager();
        // One composite listener goes to the manager, so each class is read once and every
        // listener sees it, in the order it was added.
        ByteCodeAnnotationListener listeners = new ByteCodeAnnotationListener() {
            public void parseAnnotatedClass(ClassInfo classInfo, AnnotationManager annotations) {
                for (ByteCodeAnnotationListener listener : m_listeners) {
                    listener.parseAnnotatedClass(classInfo, annotations);
                }
            }
        };
        // The array itself must not be null; only null entries are skipped.
        for (Context context : contexts) {
            if (context != null) {
                manager.parseAnnotations(context, listeners);
            }
        }
    }
}
