/*
 * Replacement of outside code: part of a small stand-in for the PL/SQL-to-Java publisher that
 * the database modes run, written over JDBC (see oracle.j2ee.ws.db.Doit).
 */
package oracle.j2ee.ws.db.sqlrefl;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.j2ee.ws.db.queue.AQType;

/**
 * Reflects what is published through the JDBC metadata of the database: a schema of functions
 * (the database's counterpart of a PL/SQL package), one function, a table that plays a queue,
 * SQL statements, or the functions that call a Java class. Each becomes a list of
 * {@link SqlMethod}s; queues found are kept as user types.
 */
public class SqlReflector {

    /** A host variable in a SQL statement, such as :{id INTEGER}. */
    private static final Pattern HOST_VARIABLE =
        Pattern.compile(":\\{\\s*([A-Za-z_][A-Za-z0-9_]*)[^}]*\\}");

    private Connection m_connection;
    private DatabaseMetaData m_meta;
    private Vector m_userTypes = new Vector();
    private Set m_methodNames = new HashSet();

    public SqlReflector(Connection connection) throws SQLException {
        m_connection = connection;
        m_meta = connection.getMetaData();
    }

    /**
     * The user types met while reflecting: the queues.
     */
    public Enumeration getUserTypes() {
        return m_userTypes.elements();
    }

    /**
     * Reflects a SQL name: "schema" publishes the schema's functions; "schema.name" the
     * functions of that name, or the table of that name as a queue; a lone name that is no
     * schema is a table in the search path, published as a queue.
     *
     * @param rowPrefix prefix of the row bean class names
     */
    public List reflectSql(String sqlName, String rowPrefix) throws SQLException {
        String[] parts = splitName(sqlName);
        if (parts.length == 1) {
            if (hasSchema(parts[0])) {
                List methods = reflectFunctions(parts[0], null, rowPrefix);
                if (methods.isEmpty()) {
                    throw new SQLException("No functions in schema " + sqlName);
                }
                return methods;
            }
            String schema = findTable(null, parts[0]);
            if (schema == null) {
                throw new SQLException("No schema or table " + sqlName);
            }
            return reflectQueue(new AQType(schema, parts[0]), rowPrefix);
        }
        if (findTable(parts[0], parts[1]) != null) {
            return reflectQueue(new AQType(parts[0], parts[1]), rowPrefix);
        }
        List methods = reflectFunctions(parts[0], parts[1], rowPrefix);
        if (methods.isEmpty()) {
            throw new SQLException("No function or table " + sqlName);
        }
        return methods;
    }

    /**
     * Reflects the functions that run methods of a Java class inside the database: those whose
     * body names the class, as the database's Java language extension declares them (after the
     * return type, if the body gives one: 'returnType=pkg.Class.method(types)').
     */
    public List reflectJavaClass(String className, String rowPrefix) throws SQLException {
        List methods = new ArrayList();
        PreparedStatement ps = m_connection.prepareStatement(
            "SELECT DISTINCT n.nspname, p.proname FROM pg_catalog.pg_proc p"
            + " JOIN pg_catalog.pg_namespace n ON n.oid = p.pronamespace"
            + " WHERE substring(p.prosrc from position('=' in p.prosrc) + 1) LIKE ? ESCAPE '!'");
        try {
            ps.setString(1, className.replaceAll("[!%_]", "!$0") + ".%");
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                methods.addAll(reflectFunctions(rs.getString(1), rs.getString(2), rowPrefix));
            }
        } finally {
            ps.close();
        }
        if (methods.isEmpty()) {
            throw new SQLException("No SQL function calls Java class " + className);
        }
        return methods;
    }

    /**
     * Reflects SQL statements, each given as method name and SQL text. Host variables
     * :{name type} become parameters of that name; plain ? parameters are numbered.
     */
    public List reflectStatements(Map statements, String rowPrefix) throws SQLException {
        List methods = new ArrayList();
        for (Iterator i = statements.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            SqlMethod m = new SqlMethod();
            m.m_name = methodName((String) e.getKey());
            List names = new ArrayList();
            Matcher hv = HOST_VARIABLE.matcher((String) e.getValue());
            StringBuffer sql = new StringBuffer();
            while (hv.find()) {
                names.add(hv.group(1));
                hv.appendReplacement(sql, "?");
            }
            hv.appendTail(sql);
            m.m_sql = sql.toString();
            PreparedStatement ps = m_connection.prepareStatement(m.m_sql);
            try {
                ParameterMetaData pm = ps.getParameterMetaData();
                for (int p = 1; p <= pm.getParameterCount(); p++) {
                    String name = p <= names.size() ? (String) names.get(p - 1) : "p" + p;
                    m.m_params.add(new SqlMethod.Column(name, pm.getParameterType(p),
                        pm.getParameterTypeName(p)));
                }
                ResultSetMetaData rm = ps.getMetaData();
                if (rm == null) {
                    m.m_kind = SqlMethod.UPDATE;
                } else {
                    for (int c = 1; c <= rm.getColumnCount(); c++) {
                        m.m_results.add(new SqlMethod.Column(rm.getColumnLabel(c),
                            rm.getColumnType(c), rm.getColumnTypeName(c)));
                    }
                    m.m_kind = SqlMethod.ROWS;
                    m.m_rowClass = rowPrefix + capitalize(m.m_name) + "Row";
                }
            } finally {
                ps.close();
            }
            methods.add(m);
        }
        return methods;
    }

    /**
     * The functions of a schema, or those of one name in it; overloads get numbered names.
     */
    private List reflectFunctions(String schema, String name, String rowPrefix)
        throws SQLException {
        // the specific name tells overloads apart
        Map returnsSet = new LinkedHashMap();
        Map names = new LinkedHashMap();
        ResultSet rs = m_meta.getFunctions(null, escape(schema),
            name == null ? "%" : escape(name));
        while (rs.next()) {
            if (schema.equals(rs.getString("FUNCTION_SCHEM"))
                && (name == null || name.equals(rs.getString("FUNCTION_NAME")))) {
                String specific = rs.getString("SPECIFIC_NAME");
                names.put(specific, rs.getString("FUNCTION_NAME"));
                returnsSet.put(specific, Boolean.valueOf(
                    rs.getShort("FUNCTION_TYPE") == DatabaseMetaData.functionReturnsTable));
            }
        }
        rs.close();

        List methods = new ArrayList();
        for (Iterator i = names.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            String function = (String) e.getValue();
            SqlMethod m = new SqlMethod();
            m.m_name = methodName(function);
            StringBuffer args = new StringBuffer();
            SqlMethod.Column returned = null;
            ResultSet cols = m_meta.getFunctionColumns(null, escape(schema), escape(function), "%");
            while (cols.next()) {
                if (!e.getKey().equals(cols.getString("SPECIFIC_NAME"))
                    || !schema.equals(cols.getString("FUNCTION_SCHEM"))) {
                    continue;
                }
                int use = cols.getShort("COLUMN_TYPE");
                SqlMethod.Column c = new SqlMethod.Column(cols.getString("COLUMN_NAME"),
                    cols.getInt("DATA_TYPE"), cols.getString("TYPE_NAME"));
                if (use == DatabaseMetaData.functionColumnIn
                    || use == DatabaseMetaData.functionColumnInOut) {
                    if (c.m_name == null || c.m_name.length() == 0) {
                        c.m_name = "p" + (m.m_params.size() + 1);
                    }
                    m.m_params.add(c);
                    // the type is cast to, so that overloads resolve
                    args.append(args.length() == 0 ? "?::" : ", ?::").append(c.m_typeName);
                }
                if (use == DatabaseMetaData.functionReturn) {
                    returned = c;
                } else if (use != DatabaseMetaData.functionColumnIn) {
                    // the driver reports a lone OUT parameter a second time, as the return value
                    m.m_results.remove(returned);
                }
                if (use != DatabaseMetaData.functionColumnIn) {
                    m.m_results.add(c);
                }
            }
            cols.close();
            m.m_sql = "SELECT * FROM " + quote(schema) + "." + quote(function)
                + "(" + args + ")";
            boolean set = ((Boolean) returnsSet.get(e.getKey())).booleanValue();
            if (m.m_results.size() == 1) {
                SqlMethod.Column r = (SqlMethod.Column) m.m_results.get(0);
                m.m_kind = "void".equals(r.m_typeName) ? SqlMethod.VOID
                    : set ? SqlMethod.SCALARS : SqlMethod.SCALAR;
            } else {
                m.m_kind = set ? SqlMethod.ROWS : SqlMethod.ROW;
                m.m_rowClass = rowPrefix + capitalize(m.m_name) + "Row";
            }
            methods.add(m);
        }
        return methods;
    }

    /**
     * A queue table: enqueue inserts the columns the database does not fill itself, dequeue
     * removes the oldest row (by primary key) and returns it; rows taken by another session
     * are skipped.
     */
    private List reflectQueue(AQType queue, String rowPrefix) throws SQLException {
        m_userTypes.add(queue);
        String table = quote(queue.getSchema()) + "." + quote(queue.getTable());
        SqlMethod enqueue = new SqlMethod();
        enqueue.m_name = methodName("enqueue");
        enqueue.m_kind = SqlMethod.UPDATE;
        SqlMethod dequeue = new SqlMethod();
        dequeue.m_name = methodName("dequeue");
        dequeue.m_kind = SqlMethod.ROW;
        dequeue.m_rowClass = rowPrefix + "Message";

        StringBuffer columns = new StringBuffer();
        StringBuffer values = new StringBuffer();
        String first = null;
        ResultSet rs = m_meta.getColumns(null, escape(queue.getSchema()),
            escape(queue.getTable()), "%");
        while (rs.next()) {
            if (!queue.getTable().equals(rs.getString("TABLE_NAME"))) {
                continue;
            }
            SqlMethod.Column c = new SqlMethod.Column(rs.getString("COLUMN_NAME"),
                rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"));
            dequeue.m_results.add(c);
            first = first == null ? c.m_name : first;
            if (!"YES".equals(rs.getString("IS_AUTOINCREMENT"))) {
                enqueue.m_params.add(c);
                columns.append(columns.length() == 0 ? "" : ", ").append(quote(c.m_name));
                values.append(values.length() == 0 ? "?" : ", ?");
            }
        }
        rs.close();

        StringBuffer order = new StringBuffer();
        rs = m_meta.getPrimaryKeys(null, queue.getSchema(), queue.getTable());
        while (rs.next()) {
            order.append(order.length() == 0 ? "" : ", ").append(quote(rs.getString("COLUMN_NAME")));
        }
        rs.close();
        if (order.length() == 0) {
            order.append(quote(first));
        }
        enqueue.m_sql = "INSERT INTO " + table + " (" + columns + ") VALUES (" + values + ")";
        dequeue.m_sql = "DELETE FROM " + table + " WHERE ctid = (SELECT ctid FROM " + table
            + " ORDER BY " + order + " LIMIT 1 FOR UPDATE SKIP LOCKED) RETURNING *";
        List methods = new ArrayList();
        methods.add(enqueue);
        methods.add(dequeue);
        return methods;
    }

    private boolean hasSchema(String schema) throws SQLException {
        ResultSet rs = m_meta.getSchemas(null, escape(schema));
        try {
            while (rs.next()) {
                if (schema.equals(rs.getString("TABLE_SCHEM"))) {
                    return true;
                }
            }
            return false;
        } finally {
            rs.close();
        }
    }

    /**
     * The schema that holds the table, the first one in the search path when none is given.
     */
    private String findTable(String schema, String table) throws SQLException {
        if (schema == null) {
            PreparedStatement ps = m_connection.prepareStatement(
                "SELECT n.nspname FROM pg_catalog.pg_class c"
                + " JOIN pg_catalog.pg_namespace n ON n.oid = c.relnamespace"
                + " WHERE c.relname = ? AND c.relkind IN ('r', 'p')"
                + " AND pg_catalog.pg_table_is_visible(c.oid)");
            try {
                ps.setString(1, table);
                ResultSet rs = ps.executeQuery();
                return rs.next() ? rs.getString(1) : null;
            } finally {
                ps.close();
            }
        }
        ResultSet rs = m_meta.getTables(null, escape(schema), escape(table), null);
        try {
            while (rs.next()) {
                if (schema.equals(rs.getString("TABLE_SCHEM"))
                    && table.equals(rs.getString("TABLE_NAME"))) {
                    return schema;
                }
            }
            return null;
        } finally {
            rs.close();
        }
    }

    /**
     * Splits a dotted SQL name; quoted parts keep their case, the others fold to lower case
     * as the database folds them.
     */
    static String[] splitName(String sqlName) {
        List parts = new ArrayList();
        Matcher m = Pattern.compile("\"((?:[^\"]|\"\")*)\"|([^.\"]+)").matcher(sqlName.trim());
        while (m.find()) {
            parts.add(m.group(1) != null ? m.group(1).replace("\"\"", "\"")
                : m.group(2).trim().toLowerCase());
        }
        return (String[]) parts.toArray(new String[0]);
    }

    private String escape(String pattern) throws SQLException {
        String esc = m_meta.getSearchStringEscape();
        return pattern.replace(esc, esc + esc).replace("_", esc + "_").replace("%", esc + "%");
    }

    /**
     * A quoted SQL identifier, its own quotes doubled.
     */
    public static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    /**
     * A Java method name for a SQL name, unique in this run: emps_above gives empsAbove, a
     * second hello gives hello2.
     */
    private String methodName(String sqlName) {
        String base = javaName(sqlName);
        String name = base;
        for (int n = 2; !m_methodNames.add(name); n++) {
            name = base + n;
        }
        return name;
    }

    /**
     * A Java identifier for a SQL name, in camel case.
     */
    public static String javaName(String sqlName) {
        StringBuffer b = new StringBuffer();
        boolean upper = false;
        for (int i = 0; i < sqlName.length(); i++) {
            char c = sqlName.charAt(i);
            if (!Character.isJavaIdentifierPart(c) || c == '_' || c == '$') {
                upper = b.length() > 0;
            } else {
                b.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        if (b.length() == 0 || !Character.isJavaIdentifierStart(b.charAt(0))) {
            b.insert(0, '_');
        }
        String name = b.toString();
        return javax.lang.model.SourceVersion.isKeyword(name) ? name + "_" : name;
    }

    public static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
