/*
 * Replacement of outside code: part of a small stand-in for the PL/SQL-to-Java publisher that
 * the database modes run, written over JDBC (see oracle.j2ee.ws.db.Doit).
 */
package oracle.j2ee.ws.db.queue;

/**
 * A queue found in the database. The database has no message queues of its own, so a table
 * plays one: enqueue inserts a row, dequeue removes and returns the oldest one.
 */
public class AQType {

    private String m_schema;
    private String m_table;

    public AQType(String schema, String table) {
        m_schema = schema;
        m_table = table;
    }

    public String getSchema() {
        return m_schema;
    }

    public String getTable() {
        return m_table;
    }
}
