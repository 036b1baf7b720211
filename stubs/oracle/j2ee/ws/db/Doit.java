/*
 * Replacement of outside code: a small stand-in for the PL/SQL-to-Java publisher that the
 * database modes run (WSADBPlugin). It reflects the database through JDBC metadata (written for
 * PostgreSQL: a schema of functions plays the PL/SQL package), writes the Java interface, base
 * class, implementation class and row beans that make the calls through JDBC, compiles them, and
 * writes the wrapper and dropper SQL files named by -plsqlfile.
 */
package oracle.j2ee.ws.db;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.j2ee.ws.db.mesg.AbstractMessages;
import oracle.j2ee.ws.db.sqlrefl.SqlMethod;
import oracle.j2ee.ws.db.sqlrefl.SqlReflector;

/**
 * The publisher's command line. Options are "-name=value": user (user/password), url, dir
 * (sources), d (classes), package, sql (name:Base:User#Interface), sqlstatement.method (SQL),
 * sqlstatement.class (Interface), dbjava (class:Base:User#Interface), datasource, jndiprefix,
 * connscope, plsqlfile (wrapper,dropper), plsqlpackage, C-classpath, C-g, compiler-executable.
 * The type-mapping and translator options (style, outarguments, sqlj, sysuser, httpproxy and
 * the queue connection locations) do not change what this publisher writes.
 */
public class Doit {

    private static SqlReflector s_reflector;

    /**
     * Forgets the previous run.
     */
    public static void initStaticVariables() {
        s_reflector = null;
    }

    /**
     * The reflector of the last run, holding the user types it met.
     */
    public static SqlReflector getReflector() {
        return s_reflector;
    }

    /**
     * Runs the publisher.
     *
     * @return the files written, none when it failed (the failure is reported to messages)
     */
    public static String[] main(String[] args, AbstractMessages messages) {
        Map options = new LinkedHashMap();
        Map statements = new LinkedHashMap();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i].startsWith("-") ? args[i].substring(1) : args[i];
            int eq = arg.indexOf('=');
            String name = eq < 0 ? arg : arg.substring(0, eq);
            String value = eq < 0 ? "" : arg.substring(eq + 1);
            if (name.startsWith("sqlstatement.") && !name.equals("sqlstatement.class")) {
                statements.put(name.substring("sqlstatement.".length()), value);
            } else {
                options.put(name, value);
            }
        }
        Connection connection = null;
        try {
            String user = (String) options.get("user");
            String password = null;
            if (user != null && user.indexOf('/') >= 0) {
                password = user.substring(user.indexOf('/') + 1);
                user = user.substring(0, user.indexOf('/'));
            }
            String url = (String) options.get("url");
            connection = DriverManager.getConnection(url, user, password);
            s_reflector = new SqlReflector(connection);

            // names as Source:Base:User#Interface
            String published = (String) options.get("sql");
            boolean java = published == null && options.get("dbjava") != null;
            if (java) {
                published = (String) options.get("dbjava");
            }
            String intf;
            String base;
            String impl;
            List methods;
            if (published != null) {
                int hash = published.lastIndexOf('#');
                intf = published.substring(hash + 1);
                String[] names = published.substring(0, hash).split(":");
                base = names[names.length - 2];
                impl = names[names.length - 1];
                String source = published.substring(0,
                    published.length() - intf.length() - base.length() - impl.length() - 3);
                methods = java ? s_reflector.reflectJavaClass(source, intf)
                    : s_reflector.reflectSql(source, intf);
            } else if (!statements.isEmpty()) {
                intf = (String) options.get("sqlstatement.class");
                base = intf + "Base";
                impl = intf + "User";
                methods = s_reflector.reflectStatements(statements, intf);
            } else {
                messages.printError("Nothing to publish: give -sql, -sqlstatement or -dbjava");
                return new String[0];
            }

            File srcDir = new File((String) options.get("dir"));
            JavaWriter writer = new JavaWriter(srcDir, (String) options.get("package"));
            writer.writeInterface(intf, methods);
            String scope = (String) options.get("connscope");
            writer.writeBase(base, methods, (String) options.get("datasource"),
                !"no".equals(options.get("jndiprefix")), url, user, password,
                "class".equals(scope) || "stateful".equals(scope));
            writer.writeUser(impl, base, intf);
            for (Iterator i = methods.iterator(); i.hasNext();) {
                SqlMethod m = (SqlMethod) i.next();
                if (m.m_kind == SqlMethod.ROW || m.m_kind == SqlMethod.ROWS) {
                    writer.writeRow(m);
                }
            }
            List files = new ArrayList();
            for (Iterator i = writer.getFiles().iterator(); i.hasNext();) {
                files.add(((File) i.next()).getPath());
            }
            compile(files, options);
            files.addAll(writeSqlFiles(srcDir, options));
            return (String[]) files.toArray(new String[0]);
        } catch (Exception e) {
            messages.handleException(e);
            messages.printError(e.getMessage());
            return new String[0];
        } finally {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                messages.handleException(e);
            }
        }
    }

    /**
     * Compiles the sources into the -d directory, with the compiler executable if one is named.
     */
    private static void compile(List files, Map options) throws Exception {
        List args = new ArrayList();
        String classes = (String) options.get("d");
        if (classes != null) {
            new File(classes).mkdirs();
            args.add("-d");
            args.add(classes);
        }
        if (options.get("C-classpath") != null) {
            args.add("-classpath");
            args.add(options.get("C-classpath"));
        }
        if (options.containsKey("C-g")) {
            args.add("-g");
        }
        args.addAll(files);
        String executable = (String) options.get("compiler-executable");
        int rc;
        if (executable != null) {
            args.add(0, executable);
            rc = new ProcessBuilder(args).inheritIO().start().waitFor();
        } else {
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            if (javac == null) {
                throw new IOException("No Java compiler in this runtime");
            }
            // the published classes carry no annotations
            args.add(0, "-proc:none");
            rc = javac.run(null, null, null, (String[]) args.toArray(new String[0]));
        }
        if (rc != 0) {
            throw new IOException("Compiling the published classes failed: " + files);
        }
    }

    /**
     * Writes the wrapper and dropper SQL files. Every published call binds its values through
     * JDBC, each cast to its SQL type, so no type needs a wrapper in the database: the wrapper
     * file only creates the wrapper schema and the dropper drops it.
     */
    private static List writeSqlFiles(File srcDir, Map options) throws IOException {
        List files = new ArrayList();
        String names = (String) options.get("plsqlfile");
        if (names == null) {
            return files;
        }
        String schema = (String) options.get("plsqlpackage");
        String[] pair = names.split(",");
        for (int i = 0; i < pair.length && i < 2; i++) {
            File file = new File(srcDir, pair[i].trim());
            PrintWriter out = new PrintWriter(new FileWriter(file));
            if (schema != null) {
                String quoted = SqlReflector.quote(schema);
                out.println(i == 0 ? "CREATE SCHEMA IF NOT EXISTS " + quoted + ";"
                    : "DROP SCHEMA IF EXISTS " + quoted + " CASCADE;");
            }
            out.close();
            files.add(file.getPath());
        }
        return files;
    }
}
