/*
 * Stand-in for the class record of the application server's bytecode annotation scanner: a small
 * replacement written from its callers. The class file is read with ASM, without loading the
 * class.
 */
package oracle.oc4j.deployment;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * A class read from its class file: its name, whether it is an interface, and the annotations
 * on the class with the values they set (runtime and class retention alike).
 */
public class ClassInfo {

    private String m_name;
    private boolean m_interface;
    private Map<String, AnnotationInfo> m_annotations = new LinkedHashMap<String, AnnotationInfo>();

    /**
     * Reads a class file.
     *
     * @throws InstantiationException when the bytes are no class file this reader knows
     */
    public ClassInfo(byte[] classFile) throws InstantiationException {
        ClassReader reader;
        try {
            reader = new ClassReader(classFile);
        } catch (RuntimeException e) {
            InstantiationException ie = new InstantiationException("not a readable class file");
            ie.initCause(e);
            throw ie;
        }
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public void visit(int version, int access, String name, String signature,
                String superName, String[] interfaces) {
                m_name = name.replace('/', '.');
                m_interface = (access & Opcodes.ACC_INTERFACE) != 0;
            }

            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                AnnotationInfo info = new AnnotationInfo(Type.getType(descriptor).getClassName());
                m_annotations.put(info.getType(), info);
                return info.visitor();
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    /**
     * The fully qualified class name, with "$" before the names of nested classes.
     */
    public String getName() throws IOException, InstantiationException {
        return m_name;
    }

    public boolean isInterface() {
        return m_interface;
    }

    /**
     * The annotation of the given class name on the class, or null.
     */
    public AnnotationInfo getAnnotation(String annotationClassName) throws IOException,
        InstantiationException {
        return m_annotations.get(annotationClassName);
    }
}
