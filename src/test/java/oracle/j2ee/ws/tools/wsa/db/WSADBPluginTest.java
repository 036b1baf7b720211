/*
 * Runs the database plug-in in three modes against a throwaway wsa_hr schema and calls the Java
 * classes it generates. Each test builds a DBPortType through port() and hands it to publish().
 * publish() generates and compiles into m_dir/classes, loads the class named by getImpl() and
 * constructs it with the test's open connection. createSchema skips every test when either
 * environment variable is unset, and otherwise rebuilds one table with two rows and three SQL
 * functions before each test; dropSchema removes the schema afterwards.
 */
package oracle.j2ee.ws.tools.wsa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeNotNull;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.logging.Logger;

import oracle.j2ee.ws.common.tools.api.DBPortType;
import oracle.j2ee.ws.common.tools.api.Port;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.common.tools.api.ValidationException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Publishes database functions and a queue table of the test database (WSA_TEST_JDBC_URL, user
 * and password in WSA_TEST_DB_USER, as .ci/pg-start exports them) and calls the published code.
 */
public class WSADBPluginTest {

    /**
     * Null when unset, which assumeNotNull below turns into a skipped test.
     */
    private String m_url = System.getenv("WSA_TEST_JDBC_URL");
    /**
     * Holds "user/password", split at the first slash. A value without a slash makes substring
     * throw.
     */
    private String m_user = System.getenv("WSA_TEST_DB_USER");
    private Connection m_connection;
    private File m_dir;

    @Before
    public void createSchema() throws Exception {
        // Marks the test as skipped, not failed, when either variable is missing; m_connection
        // then stays null.
        assumeNotNull(m_url, m_user);
        m_connection = DriverManager.getConnection(m_url, m_user.substring(0, m_user.indexOf('/')),
            m_user.substring(m_user.indexOf('/') + 1));
        Statement s = m_connection.createStatement();
        // Dropping first keeps a schema left by an aborted run from failing CREATE SCHEMA.
        s.execute("DROP SCHEMA IF EXISTS wsa_hr CASCADE");
        s.execute("CREATE SCHEMA wsa_hr");
        s.execute("CREATE TABLE wsa_hr.emp (id serial PRIMARY KEY, name text, salary numeric)");
        // The serial key gives ann id 1 and bob id 2, which the assertions below rely on.
        s.execute("INSERT INTO wsa_hr.emp (name, salary) VALUES ('ann', 100), ('bob', 300)");
        s.execute("CREATE FUNCTION wsa_hr.above(p_min numeric) RETURNS TABLE (emp_id int, emp_name text)"
            + " LANGUAGE sql AS $$ SELECT id, name FROM wsa_hr.emp WHERE salary > p_min ORDER BY id $$");
        s.execute("CREATE FUNCTION wsa_hr.payroll() RETURNS numeric"
            + " LANGUAGE sql AS $$ SELECT sum(salary) FROM wsa_hr.emp $$");
        // Through the OUT parameter the function returns the updated salary. For id 1 and 10
        // percent: round(100 * 110 / 100) = 110.
        s.execute("CREATE FUNCTION wsa_hr.raise_salary(p_id int, p_pct numeric, OUT new_salary numeric)"
            + " LANGUAGE sql AS $$ UPDATE wsa_hr.emp SET salary = round(salary * (100 + p_pct) / 100)"
            + " WHERE id = p_id RETURNING salary $$");
        s.close();
        m_dir = Files.createTempDirectory("dbws").toFile();
    }

    @After
    public void dropSchema() throws Exception {
        // Null when createSchema skipped the test, because @After methods still run after the
        // assumption fails.
        if (m_connection != null) {
            m_connection.createStatement().execute("DROP SCHEMA wsa_hr CASCADE");
            m_connection.close();
        }
    }

    /**
     * mode selects what the plug-in publishes. sql is a schema name for functions, a table for a
     * queue, or null when statements are set separately.
     */
    private DBPortType port(String mode, String sql) {
        DBPortType db = new DBPortType();
        db.setModeName(mode);
        db.setSql(sql);
        db.setUser(m_user);
        db.setDbConnection(m_url);
        db.setDatasource("jdbc/hr");
        db.setJavaPackageName("hr.ws");
        db.setInterfaceName("HrService");
        db.setPorts(new Port[] {new SoapPort()});
        return db;
    }

    /**
     * Sources go to m_dir/src and classes to m_dir/classes. m_dir is created anew for each test,
     * so no test loads another test's classes.
     */
    private Object publish(DBPortType db) throws Exception {
        File classes = new File(m_dir, "classes");
        WSADBPlugin.processDBEndpoint(db, System.getProperty("java.class.path"),
            new File(m_dir, "src"), classes, Logger.getLogger("test"));
        ClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()},
            getClass().getClassLoader());
        // The generated implementation takes a java.sql.Connection in its constructor, so its
        // calls run on the test's connection.
        return loader.loadClass(db.getImpl()).getConstructor(Connection.class)
            .newInstance(m_connection);
    }

    @Test
    public void publishesSchemaFunctions() throws Exception {
        DBPortType db = port("plsqlAssemble", "wsa_hr");
        Object service = publish(db);
        assertEquals("hr.ws.HrService", db.getSei());
        assertEquals("hr.ws.HrServiceUser", db.getImpl());
        assertEquals("jdbc/hr", db.getPorts()[0].getProprietaryProperties()
            .getProperty(WSADBPlugin.PROP_JNDI_NAME));
        // payroll sums 100 + 300 = 400.
        assertEquals(new BigDecimal("400"), service.getClass().getMethod("payroll").invoke(service));
        Object[] rows = (Object[]) service.getClass().getMethod("above", BigDecimal.class)
            .invoke(service, new BigDecimal("150"));
        // Only bob's salary of 300 exceeds 150.
        assertEquals(1, rows.length);
        assertEquals("bob", rows[0].getClass().getMethod("getEmpName").invoke(rows[0]));
        // Raising id 1 by BigDecimal.TEN gives 110, and ann keeps that salary for the rest of this
        // test.
        assertEquals(new BigDecimal("110"), service.getClass().getMethod("raiseSalary", Integer.class,
            BigDecimal.class).invoke(service, 1, BigDecimal.TEN));
        assertEquals(true, new File(m_dir, "src/HrService_plsql_wrapper.sql").exists());
    }

    @Test
    public void connectionComesFromTheNativeDataSourceOfItsJndiName() throws Exception {
        DBPortType db = port("plsqlAssemble", "wsa_hr");
        File dataSources = new File(m_dir, "data-sources.xml");
        // Writes a data source under the port's JNDI name, with credentials split from m_user as
        // in createSchema.
        Files.write(dataSources.toPath(), ("<data-sources><native-data-source name='hr' jndi-name='jdbc/hr' user='"
            + m_user.substring(0, m_user.indexOf('/')) + "' password='" + m_user.substring(m_user.indexOf('/') + 1)
            + "' url='" + m_url + "'/></data-sources>").getBytes("UTF-8"));
        // With user and connection cleared, the data-source file is the only route to the
        // database.
        db.setUser(null);
        db.setDbConnection(null);
        db.setDatasourceFile(dataSources.getPath());
        Object service = publish(db);
        assertEquals(new BigDecimal("400"), service.getClass().getMethod("payroll").invoke(service));
    }

    @Test
    public void queueTableIsPublishedOnlyForQueues() throws Exception {
        Object queue = publish(port("aqAssemble", "wsa_hr.emp"));
        Method enqueue = queue.getClass().getMethod("enqueue", String.class, BigDecimal.class);
        // Returns the insert's row count, 1.
        assertEquals(Integer.valueOf(1), enqueue.invoke(queue, "cy", new BigDecimal("5")));
        Object first = queue.getClass().getMethod("dequeue").invoke(queue);
        // The first row dequeued is ann, the first seeded row.
        assertEquals("ann", first.getClass().getMethod("getName").invoke(first));

        try {
            // A schema name in queue mode must fail validation.
            publish(port("aqAssemble", "wsa_hr"));
            fail("a schema of functions is no queue");
        } catch (ValidationException expected) {
        }
    }

    @Test
    public void statementsAreDescribedByTheDatabase() throws Exception {
        DBPortType db = port("sqlAssemble", null);
        // :{min NUMERIC} names and types a parameter, which becomes the BigDecimal argument of
        // namesOver. The two ? markers of rename become two String arguments.
        db.setSqlStmts(new String[] {
            "namesOver=SELECT name FROM wsa_hr.emp WHERE salary > :{min NUMERIC} ORDER BY id",
            "rename=UPDATE wsa_hr.emp SET name = ? WHERE name = ?"});
        Object service = publish(db);
        Method rename = service.getClass().getMethod("rename", String.class, String.class);
        assertEquals(Integer.valueOf(1), rename.invoke(service, "bea", "bob"));
        Object[] rows = (Object[]) service.getClass().getMethod("namesOver", BigDecimal.class)
            .invoke(service, BigDecimal.ZERO);
        // After bob is renamed bea, salaries over 0 ordered by id give ann then bea, so index 1 is
        // bea.
        assertEquals("bea", rows[1].getClass().getMethod("getName").invoke(rows[1]));
    }
}
