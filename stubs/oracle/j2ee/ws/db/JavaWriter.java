/*
 * Replacement of outside code: part of a small stand-in for the PL/SQL-to-Java publisher that
 * the database modes run, written over JDBC (see oracle.j2ee.ws.db.Doit).
 */
package oracle.j2ee.ws.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.j2ee.ws.db.sqlrefl.SqlMethod;
import oracle.j2ee.ws.db.sqlrefl.SqlReflector;

/**
 * Writes the published Java: the endpoint interface, a base class that makes the JDBC calls
 * (values always bound as parameters), the implementation class that extends it, and a bean
 * for each kind of row returned.
 */
class JavaWriter {

    private File m_dir;
    private String m_package;
    private List m_files = new ArrayList();

    JavaWriter(File dir, String javaPackage) {
        m_dir = dir;
        m_package = javaPackage;
    }

    /**
     * The source files written so far.
     */
    List getFiles() {
        return m_files;
    }

    void writeInterface(String name, List methods) throws IOException {
        PrintWriter out = open(name);
        out.println("public interface " + name + " extends java.rmi.Remote {");
        for (Iterator i = methods.iterator(); i.hasNext();) {
            out.println();
            out.println("    " + signature((SqlMethod) i.next()) + ";");
        }
        out.println("}");
        out.close();
    }

    /**
     * The implementation class, kept apart from the base class so that it may be changed.
     */
    void writeUser(String name, String base, String intf) throws IOException {
        PrintWriter out = open(name);
        out.println("public class " + name + " extends " + base + " implements " + intf + " {");
        out.println();
        out.println("    public " + name + "() {");
        out.println("    }");
        out.println();
        out.println("    public " + name + "(java.sql.Connection connection) {");
        out.println("        super(connection);");
        out.println("    }");
        out.println("}");
        out.close();
    }

    /**
     * The base class. Without a connection given to its constructor it takes one from the data
     * source (under java:comp/env unless jndiPrefix is false), else from the URL; with keep the
     * connection is held for later calls, otherwise each call closes its own.
     */
    void writeBase(String name, List methods, String dataSource, boolean jndiPrefix,
        String url, String user, String password, boolean keep) throws IOException {
        PrintWriter out = open(name);
        out.println("public class " + name + " {");
        out.println();
        out.println("    private java.sql.Connection m_connection;");
        out.println();
        out.println("    public " + name + "() {");
        out.println("    }");
        out.println();
        out.println("    public " + name + "(java.sql.Connection connection) {");
        out.println("        m_connection = connection;");
        out.println("    }");
        out.println();
        out.println("    protected java.sql.Connection getConnection() throws java.sql.SQLException {");
        out.println("        if (m_connection != null) {");
        out.println("            return m_connection;");
        out.println("        }");
        out.println("        java.sql.Connection c;");
        if (dataSource != null && !"wsif".equals(dataSource)) {
            String jndi = (jndiPrefix ? "java:comp/env/" : "") + dataSource;
            out.println("        try {");
            out.println("            c = ((javax.sql.DataSource) new javax.naming.InitialContext().lookup("
                + literal(jndi) + ")).getConnection();");
            out.println("        } catch (javax.naming.NamingException e) {");
            out.println("            throw new java.sql.SQLException(e.toString(), e);");
            out.println("        }");
        } else {
            out.println("        c = java.sql.DriverManager.getConnection(" + literal(url) + ", "
                + literal(user) + ", " + literal(password) + ");");
        }
        if (keep) {
            out.println("        m_connection = c;");
        }
        out.println("        return c;");
        out.println("    }");
        out.println();
        out.println("    protected void release(java.sql.Connection c) throws java.sql.SQLException {");
        out.println("        if (c != m_connection) {");
        out.println("            c.close();");
        out.println("        }");
        out.println("    }");
        out.println();
        out.println("    private static java.util.Date date(java.sql.Timestamp t) {");
        out.println("        return t == null ? null : new java.util.Date(t.getTime());");
        out.println("    }");
        for (Iterator i = methods.iterator(); i.hasNext();) {
            writeMethod(out, (SqlMethod) i.next());
        }
        out.println("}");
        out.close();
    }

    /**
     * A value bean of a row, one property a column.
     */
    void writeRow(SqlMethod m) throws IOException {
        PrintWriter out = open(m.m_rowClass);
        out.println("public class " + m.m_rowClass + " implements java.io.Serializable {");
        List names = names(m.m_results);
        for (int c = 0; c < names.size(); c++) {
            out.println("    private " + type(m.m_results, c) + " m_" + names.get(c) + ";");
        }
        out.println();
        out.println("    public " + m.m_rowClass + "() {");
        out.println("    }");
        for (int c = 0; c < names.size(); c++) {
            String n = (String) names.get(c);
            String t = type(m.m_results, c);
            out.println();
            out.println("    public " + t + " get" + SqlReflector.capitalize(n) + "() {");
            out.println("        return m_" + n + ";");
            out.println("    }");
            out.println();
            out.println("    public void set" + SqlReflector.capitalize(n) + "(" + t + " " + n + ") {");
            out.println("        m_" + n + " = " + n + ";");
            out.println("    }");
        }
        out.println("}");
        out.close();
    }

    private void writeMethod(PrintWriter out, SqlMethod m) {
        out.println();
        out.println("    public " + signature(m) + " {");
        out.println("        try {");
        out.println("            java.sql.Connection c = getConnection();");
        out.println("            try {");
        out.println("                java.sql.PreparedStatement s = c.prepareStatement(" + literal(m.m_sql) + ");");
        out.println("                try {");
        String in = "                    ";
        List names = names(m.m_params);
        for (int p = 0; p < names.size(); p++) {
            SqlMethod.Column col = (SqlMethod.Column) m.m_params.get(p);
            String v = (String) names.get(p);
            if ("java.util.Date".equals(col.m_javaType)) {
                v = v + " == null ? null : new java.sql.Timestamp(" + v + ".getTime())";
                out.println(in + "s.setObject(" + (p + 1) + ", " + v + ", java.sql.Types.TIMESTAMP);");
            } else {
                out.println(in + "s.setObject(" + (p + 1) + ", " + v + ", " + col.bindType() + ");");
            }
        }
        String t = m.m_results.isEmpty() ? null : type(m.m_results, 0);
        switch (m.m_kind) {
        case SqlMethod.UPDATE:
            out.println(in + "return s.executeUpdate();");
            break;
        case SqlMethod.VOID:
            out.println(in + "s.execute();");
            break;
        case SqlMethod.SCALAR:
            out.println(in + "java.sql.ResultSet r = s.executeQuery();");
            out.println(in + "return r.next() ? " + get(t, 1) + " : null;");
            break;
        case SqlMethod.SCALARS:
            out.println(in + "java.sql.ResultSet r = s.executeQuery();");
            out.println(in + "java.util.List<" + t + "> l = new java.util.ArrayList<" + t + ">();");
            out.println(in + "while (r.next()) {");
            out.println(in + "    l.add(" + get(t, 1) + ");");
            out.println(in + "}");
            out.println(in + "return l.toArray(" + newArray(t, "l.size()") + ");");
            break;
        default:
            out.println(in + "java.sql.ResultSet r = s.executeQuery();");
            out.println(in + "java.util.List<" + m.m_rowClass + "> l = new java.util.ArrayList<"
                + m.m_rowClass + ">();");
            out.println(in + "while (r.next()) {");
            out.println(in + "    " + m.m_rowClass + " o = new " + m.m_rowClass + "();");
            List columns = names(m.m_results);
            for (int c = 0; c < columns.size(); c++) {
                out.println(in + "    o.set" + SqlReflector.capitalize((String) columns.get(c))
                    + "(" + get(type(m.m_results, c), c + 1) + ");");
            }
            out.println(in + "    l.add(o);");
            out.println(in + "}");
            if (m.m_kind == SqlMethod.ROW) {
                out.println(in + "return l.isEmpty() ? null : l.get(0);");
            } else {
                out.println(in + "return l.toArray(new " + m.m_rowClass + "[l.size()]);");
            }
        }
        out.println("                } finally {");
        out.println("                    s.close();");
        out.println("                }");
        out.println("            } finally {");
        out.println("                release(c);");
        out.println("            }");
        out.println("        } catch (java.sql.SQLException e) {");
        out.println("            throw new java.rmi.RemoteException(e.getMessage(), e);");
        out.println("        }");
        out.println("    }");
    }

    private String signature(SqlMethod m) {
        String result;
        switch (m.m_kind) {
        case SqlMethod.UPDATE:
            result = "int";
            break;
        case SqlMethod.VOID:
            result = "void";
            break;
        case SqlMethod.SCALAR:
            result = type(m.m_results, 0);
            break;
        case SqlMethod.SCALARS:
            result = type(m.m_results, 0) + "[]";
            break;
        case SqlMethod.ROW:
            result = m.m_rowClass;
            break;
        default:
            result = m.m_rowClass + "[]";
        }
        StringBuffer s = new StringBuffer(result + " " + m.m_name + "(");
        List names = names(m.m_params);
        for (int p = 0; p < names.size(); p++) {
            s.append(p == 0 ? "" : ", ").append(type(m.m_params, p)).append(' ').append(names.get(p));
        }
        return s.append(") throws java.rmi.RemoteException").toString();
    }

    private static String type(List columns, int i) {
        return ((SqlMethod.Column) columns.get(i)).m_javaType;
    }

    /**
     * Java names of the columns, unique among them.
     */
    private static List names(List columns) {
        List names = new ArrayList();
        Set used = new HashSet();
        for (Iterator i = columns.iterator(); i.hasNext();) {
            String base = SqlReflector.javaName(((SqlMethod.Column) i.next()).m_name);
            String name = base;
            for (int n = 2; !used.add(name); n++) {
                name = base + n;
            }
            names.add(name);
        }
        return names;
    }

    private static String get(String javaType, int column) {
        if ("java.lang.String".equals(javaType)) {
            return "r.getString(" + column + ")";
        } else if ("java.math.BigDecimal".equals(javaType)) {
            return "r.getBigDecimal(" + column + ")";
        } else if ("byte[]".equals(javaType)) {
            return "r.getBytes(" + column + ")";
        } else if ("java.util.Date".equals(javaType)) {
            return "date(r.getTimestamp(" + column + "))";
        }
        return "r.getObject(" + column + ", " + javaType + ".class)";
    }

    private static String newArray(String javaType, String size) {
        return javaType.endsWith("[]")
            ? "new " + javaType.substring(0, javaType.length() - 2) + "[" + size + "][]"
            : "new " + javaType + "[" + size + "]";
    }

    static String literal(String s) {
        if (s == null) {
            return "null";
        }
        StringBuffer b = new StringBuffer("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < ' ' || c > '~') {
                b.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private PrintWriter open(String className) throws IOException {
        File dir = m_package == null ? m_dir : new File(m_dir, m_package.replace('.', File.separatorChar));
        dir.mkdirs();
        File file = new File(dir, className + ".java");
        m_files.add(file);
        PrintWriter out = new PrintWriter(new FileWriter(file));
        out.println("/* Generated by the database publisher from the database's metadata. */");
        if (m_package != null) {
            out.println("package " + m_package + ";");
        }
        out.println();
        return out;
    }
}
