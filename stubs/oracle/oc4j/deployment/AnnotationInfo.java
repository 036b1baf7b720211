/*
 * Stand-in for the annotation record of the application server's bytecode annotation scanner:
 * a small replacement written from its callers. The values are read from the class file by ASM.
 */
package oracle.oc4j.deployment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * An annotation as the class file holds it: its type and the values it sets. A class value is
 * given as the class name, an enum value as the constant name, an array as an Object[] and a
 * nested annotation as an AnnotationInfo; values left at their defaults are absent.
 */
public class AnnotationInfo {

    private String m_type;
    private Map<String, Object> m_values = new LinkedHashMap<String, Object>();

    public AnnotationInfo(String type) {
        m_type = type;
    }

    /**
     * The annotation's class name, such as "javax.jws.WebService".
     */
    public String getType() {
        return m_type;
    }

    /**
     * The value set for the element, or null when the class leaves it at its default.
     */
    public Object getProperty(String name) {
        return m_values.get(name);
    }

    /**
     * The value of the element as text, or null when it is not set.
     */
    public String getStringProperty(String name) {
        Object value = m_values.get(name);
        return value == null ? null : value.toString();
    }

    /**
     * A visitor that fills this record from the class file.
     */
    AnnotationVisitor visitor() {
        return new ValueVisitor(null);
    }

    private class ValueVisitor extends AnnotationVisitor {
        private List<Object> m_array;

        ValueVisitor(List<Object> array) {
            super(Opcodes.ASM9);
            m_array = array;
        }

        private void put(String name, Object value) {
            if (m_array != null) {
                m_array.add(value);
            } else {
                m_values.put(name, value);
            }
        }

        @Override
        public void visit(String name, Object value) {
            if (value instanceof Type) {
                value = ((Type)value).getClassName();
            } else if (value != null && value.getClass().isArray()) {
                int length = java.lang.reflect.Array.getLength(value);
                Object[] values = new Object[length];
                for (int i = 0; i < length; i++) {
                    values[i] = java.lang.reflect.Array.get(value, i);
                }
                value = values;
            }
            put(name, value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            put(name, value);
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
            AnnotationInfo nested = new AnnotationInfo(Type.getType(descriptor).getClassName());
            put(name, nested);
            return nested.visitor();
        }

        @Override
        public AnnotationVisitor visitArray(final String name) {
            final List<Object> items = new ArrayList<Object>();
            return new ValueVisitor(items) {
                @Override
                public void visitEnd() {
                    ValueVisitor.this.put(name, items.toArray());
                }
            };
        }
    }
}
