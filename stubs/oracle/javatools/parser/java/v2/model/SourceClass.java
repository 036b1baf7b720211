/*
 * Stand-in for the IDE's Java source model: a class or interface declaration.
 */
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.github.javaparser.StaticJavaParser;

/**
 * A class (kind 0) or interface (kind 1) with its members in the order they were added.
 */
public class SourceClass extends SourceHasModifiers {
    private static final int INTERFACE_KIND = 1;
    private static final int CLASS_MODIFIERS = Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE
            | Modifier.ABSTRACT | Modifier.STATIC | Modifier.FINAL | Modifier.STRICT;

    private final int m_kind;
    private final String m_name;
    private final String m_typeParameters;
    private final SourceSuperclassClause m_superclass;
    private final List<SourceTypeReference> m_interfaces = new ArrayList<SourceTypeReference>();
    private final List<SourceElement> m_members = new ArrayList<SourceElement>();

    public SourceClass(SourceFile file, int kind, String name, String typeParameters,
                       SourceSuperclassClause superclass, SourceTypeReference[] interfaces, String membersText) {
        super(file);
        m_kind = kind;
        m_name = name;
        m_typeParameters = typeParameters;
        m_superclass = superclass;
        if (interfaces != null) {
            for (SourceTypeReference type : interfaces) {
                m_interfaces.add(type);
            }
        }
        if (membersText != null) {
            SourceReader.readMembers(file.getFactory(), this,
                    StaticJavaParser.parse("class Members {" + membersText + "\n}").getType(0).getMembers());
        }
    }

    public String getName() {
        return m_name;
    }

    /**
     * @return the name qualified with the package of the owning file
     */
    public String getRawName() {
        String packageName = getPackageName();
        return (packageName.length() == 0) ? m_name : packageName + "." + m_name;
    }

    public String getPackageName() {
        return m_file.getPackageName();
    }

    /**
     * @return this class, which holds its members itself
     */
    public SourceClass getSourceBody() {
        return this;
    }

    /**
     * @return the methods of this class, without its constructors
     */
    public Collection<SourceMethod> getSourceMethods() {
        List<SourceMethod> methods = new ArrayList<SourceMethod>();
        for (SourceElement member : m_members) {
            if (member instanceof SourceMethod && !((SourceMethod) member).isConstructor()) {
                methods.add((SourceMethod) member);
            }
        }
        return methods;
    }

    protected void addChild(SourceElement child) {
        if (child instanceof SourceMethod || child instanceof SourceFieldDeclaration
                || child instanceof SourceClassInitializer || child instanceof SourceClass) {
            m_members.add(child);
        } else {
            super.addChild(child);
        }
    }

    public void print(StringBuilder out, String indent) {
        boolean isInterface = m_kind == INTERFACE_KIND;
        printHead(out, indent, isInterface ? CLASS_MODIFIERS & ~Modifier.ABSTRACT : CLASS_MODIFIERS);
        out.append(isInterface ? "interface " : "class ").append(m_name);
        if (m_typeParameters != null) {
            out.append(m_typeParameters);
        }
        if (m_superclass != null) {
            out.append(" extends ").append(m_superclass.getSourceType().getText());
        }
        if (!m_interfaces.isEmpty()) {
            out.append(isInterface ? " extends " : " implements ");
            for (int i = 0; i < m_interfaces.size(); i++) {
                out.append(i > 0 ? ", " : "").append(m_interfaces.get(i).getText());
            }
        }
        out.append(" {\n");
        String memberIndent = indent + "    ";
        for (int i = 0; i < m_members.size(); i++) {
            if (i > 0) {
                out.append('\n');
            }
            m_members.get(i).print(out, memberIndent);
        }
        out.append(indent).append("}\n");
    }
}
