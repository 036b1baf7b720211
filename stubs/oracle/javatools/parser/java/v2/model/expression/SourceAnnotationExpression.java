/*
 * Stand-in for the IDE's Java source model: an annotation used as a value.
 */
package oracle.javatools.parser.java.v2.model.expression;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;

/**
 * An annotation that is the value of another annotation's member.
 */
public class SourceAnnotationExpression extends SourceExpression {
    private final SourceAnnotation m_annotation;

    public SourceAnnotationExpression(SourceFile file, SourceAnnotation annotation) {
        super(file, null);
        m_annotation = annotation;
    }

    public void print(StringBuilder out, String indent) {
        m_annotation.print(out, indent);
    }
}
