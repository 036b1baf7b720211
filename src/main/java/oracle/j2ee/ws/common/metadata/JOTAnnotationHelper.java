package oracle.j2ee.ws.common.metadata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jws.WebParam;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.expr.AnnotationExpr;
import com.github.javaparser.ast.expr.MemberValuePair;
import com.github.javaparser.ast.expr.NormalAnnotationExpr;
import com.github.javaparser.ast.expr.SingleMemberAnnotationExpr;

import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasModifiers;

/**
 * Reads and writes annotations of the Java source model.
 */
public class JOTAnnotationHelper {

    /**
     * Only static methods; no instances.
     */
    private JOTAnnotationHelper() {
    }

    /**
     * Finds the annotation of the given fully qualified type on a class, method or parameter:
     * written with that name, or with its simple name where the file imports the type or is in its
     * package.
     */
    public static SourceAnnotation getAnnotation(SourceHasModifiers element, String annotationType) {
        // For example, "javax.jws.WebParam" gives simple name "WebParam" and package "javax.jws".
        // A name without a dot gives package "".
        int dot = annotationType.lastIndexOf('.');
        String simpleName = annotationType.substring(dot + 1);
        String packageName = (dot < 0) ? "" : annotationType.substring(0, dot);
        for (SourceAnnotation annotation : element.getSourceAnnotations()) {
            String name = annotation.getName();
            // A fully qualified name matches without looking at imports.
            if (name.equals(annotationType)) {
                return annotation;
            }
            // A bare simple name matches only where the type is visible, so another annotation
            // with the same simple name is not taken for it.
            if (name.equals(simpleName) && isVisible(element.getOwningSourceFile(), annotationType, packageName)) {
                return annotation;
            }
        }
        return null;
    }

    private static boolean isVisible(SourceFile file, String annotationType, String packageName) {
        // Without an owning file, a simple name never matches.
        if (file == null) {
            return false;
        }
        // Either a single-type import or an on-demand import of the package makes the simple name
        // visible.
        if (file.getSourceImportNames().contains(annotationType)
                || file.getSourceImportNames().contains(packageName + ".*")) {
            return true;
        }
        SourceClass primary = file.getSourcePrimaryClass();
        // A file in the same package as the type needs no import; the package is taken from the
        // primary class.
        return primary != null && primary.getPackageName().equals(packageName);
    }

    /**
     * @return the source text of the member's value, such as <code>"name"</code> with its quotes,
     *         or null when the annotation does not set the member
     */
    public static String getAttribute(SourceAnnotation annotation, String member) {
        // The annotation text is parsed again on each call. Text that is not a valid annotation
        // makes JavaParser throw.
        AnnotationExpr parsed = StaticJavaParser.parseAnnotation(annotation.getText());
        if (parsed instanceof SingleMemberAnnotationExpr) {
            // The single-member form answers only for "value".
            return "value".equals(member) ? ((SingleMemberAnnotationExpr) parsed).getMemberValue().toString() : null;
        }
        if (parsed instanceof NormalAnnotationExpr) {
            for (MemberValuePair pair : ((NormalAnnotationExpr) parsed).getPairs()) {
                if (pair.getNameAsString().equals(member)) {
                    return pair.getValue().toString();
                }
            }
        }
        // Marker annotations and members that are not set end here.
        return null;
    }

    /**
     * @return the mode a WebParam annotation gives; IN when there is no annotation or no mode
     */
    public static WebParam.Mode getWebParamMode(SourceAnnotation webParam) {
        String mode = (webParam == null) ? null : getAttribute(webParam, "mode");
        if (mode == null) {
            return WebParam.Mode.IN;
        }
        // Accepts "WebParam.Mode.OUT", "Mode.OUT" or "OUT". A name other than IN, OUT or INOUT
        // makes valueOf throw IllegalArgumentException.
        return WebParam.Mode.valueOf(mode.substring(mode.lastIndexOf('.') + 1).trim());
    }

    /**
     * @param attributes member names and the source text of their values
     * @return the source text of the annotation, such as <code>@WebParam(name = "x")</code>
     */
    public static String createTextForAnnotation(String annotationType, Map attributes) {
        StringBuilder text = new StringBuilder("@").append(annotationType);
        // A null or empty map gives the bare "@Type", without parentheses.
        if (attributes != null && !attributes.isEmpty()) {
            text.append('(');
            for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                // Values go in as given, so callers supply source text such as quoted strings.
                // Order follows the map's iteration order.
                text.append(entry.getKey()).append(" = ").append(entry.getValue());
                if (it.hasNext()) {
                    text.append(", ");
                }
            }
            text.append(')');
        }
        return text.toString();
    }
}
