/*
 * Stand-in for the IDE's Java source model: the parameter list of a method.
 */
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The formal parameters of a method, live: a parameter added to the list belongs to the method.
 */
public class SourceFormalParameterList extends SourceElement {
    private final List<SourceFormalParameter> m_parameters = new ArrayList<SourceFormalParameter>();

    public SourceFormalParameterList(SourceFile file) {
        super(file);
    }

    public List<SourceFormalParameter> getSourceParameters() {
        return m_parameters;
    }

    public void print(StringBuilder out, String indent) {
        for (int i = 0; i < m_parameters.size(); i++) {
            if (i > 0) {
                out.append(", ");
            }
            m_parameters.get(i).print(out, false);
        }
    }
}
