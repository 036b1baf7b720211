/*
 * Replacement of outside code: part of a small stand-in for the PL/SQL-to-Java publisher that
 * the database modes run, written over JDBC (see oracle.j2ee.ws.db.Doit).
 */
package oracle.j2ee.ws.db.sqlrefl;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * One published Java method: the SQL it runs, its parameters and the columns it returns.
 */
public class SqlMethod {

    /** Runs an update; returns the row count. */
    public static final int UPDATE = 0;
    /** Returns nothing. */
    public static final int VOID = 1;
    /** Returns the single column of the first row. */
    public static final int SCALAR = 2;
    /** Returns the single column of every row. */
    public static final int SCALARS = 3;
    /** Returns the first row as a bean. */
    public static final int ROW = 4;
    /** Returns every row as a bean. */
    public static final int ROWS = 5;

    public String m_name;
    public String m_sql;
    public int m_kind;
    public List m_params = new ArrayList();
    public List m_results = new ArrayList();
    /** Bean class of ROW and ROWS methods, without package. */
    public String m_rowClass;

    /**
     * A parameter or result column with its SQL type and the Java type it maps to.
     */
    public static class Column {
        public String m_name;
        public int m_sqlType;
        public String m_typeName;
        public String m_javaType;

        public Column(String name, int sqlType, String typeName) {
            m_name = name;
            m_sqlType = sqlType;
            m_typeName = typeName;
            m_javaType = javaType(sqlType);
        }

        /**
         * The JDBC type a value is bound with; types without a plain Java mapping travel as text.
         */
        public int bindType() {
            return "java.lang.String".equals(m_javaType) && !isText(m_sqlType)
                ? Types.OTHER : m_sqlType;
        }
    }

    static boolean isText(int sqlType) {
        switch (sqlType) {
        case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR:
        case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.CLOB: case Types.NCLOB:
            return true;
        default:
            return false;
        }
    }

    /**
     * Maps a JDBC type to a Java type that a web service can carry; boxed, so that SQL NULL
     * stays null.
     */
    static String javaType(int sqlType) {
        switch (sqlType) {
        case Types.BIT: case Types.BOOLEAN:
            return "java.lang.Boolean";
        case Types.TINYINT: case Types.SMALLINT:
            return "java.lang.Short";
        case Types.INTEGER:
            return "java.lang.Integer";
        case Types.BIGINT:
            return "java.lang.Long";
        case Types.REAL:
            return "java.lang.Float";
        case Types.FLOAT: case Types.DOUBLE:
            return "java.lang.Double";
        case Types.NUMERIC: case Types.DECIMAL:
            return "java.math.BigDecimal";
        case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
        case Types.TIME_WITH_TIMEZONE: case Types.TIMESTAMP_WITH_TIMEZONE:
            return "java.util.Date";
        case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
            return "byte[]";
        default:
            return "java.lang.String";
        }
    }
}
