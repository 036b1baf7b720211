package oracle.j2ee.ws.tools.wsa;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import oracle.j2ee.ws.common.resources.BaseMessageBundle;
import oracle.j2ee.ws.common.resources.CommonMessages;

/**
 * State shared by the whole assembler: the message texts of AssemblerMessageBundle, the loggers
 * and their level, the debug flag and the stream the tools write their output to. Until
 * initLogger is called, output and log records go to System.out at level WARNING.
 */
public class WSACore {

    /**
     * Name of the bundle that holds the assembler's messages.
     */
    public static final String RESOURCE_BUNDLE = AssemblerMessageBundle.class.getName();

    /**
     * The bundle lets logged messages be keys of AssemblerMessageBundle.
     */
    private static final Logger m_logger =
        Logger.getLogger("oracle.j2ee.ws.tools.wsa", RESOURCE_BUNDLE);
    private static OutputStream m_out;
    private static Handler m_handler;
    private static boolean m_debug;

    static {
        // Before initLogger is called by a tool, records go to System.out and only WARNING and
        // above pass.
        initLogger(System.out, null);
        setLogLevel(Level.WARNING);
    }

    /**
     * The logger of the assembler; its messages may be keys of AssemblerMessageBundle.
     */
    public static Logger getLogger() {
        return m_logger;
    }

    /**
     * The loggers the assembler writes to: its own and the one of the shared code.
     */
    public static Logger[] getAllLoggers() {
        return new Logger[] { m_logger, CommonMessages.getLogger() };
    }

    public static String getMsgString(String key) {
        return getMsgString(key, null);
    }

    /**
     * The text of the message, its placeholders filled with the arguments.
     */
    public static String getMsgString(String key, Object[] args) {
        return BaseMessageBundle.getString(AssemblerMessageBundle.class, key, args);
    }

    /**
     * The stream the tools write their output to.
     */
    public static OutputStream getOutputStream() {
        return m_out;
    }

    /**
     * Sends the tools' output and every logger's records to the stream, in the given character
     * encoding (the platform's when null). The records are written one line each, with the stack
     * trace of an exception in debug mode.
     */
    public static synchronized void initLogger(OutputStream out, String encoding) {
        m_out = out;
        Handler handler = new StreamHandler(out, new LineFormatter()) {
            // Each record is flushed at once. Without this, StreamHandler would buffer the record,
            // and it would appear out of order with output written straight to the stream.
            public synchronized void publish(LogRecord record) {
                super.publish(record);
                flush();
            }
        };
        try {
            // A null encoding selects the platform's default.
            handler.setEncoding(encoding);
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding is reported with its name.
            throw new IllegalArgumentException(encoding);
        }
        // The handler passes every record, so the loggers' levels alone decide what is written.
        handler.setLevel(Level.ALL);
        Logger[] loggers = getAllLoggers();
        for (int i = 0; i < loggers.length; i++) {
            // The previous handler is removed so that records are not written twice. Parent
            // handlers are turned off so that they do not also reach the root logger's console.
            if (m_handler != null) {
                loggers[i].removeHandler(m_handler);
            }
            loggers[i].addHandler(handler);
            loggers[i].setUseParentHandlers(false);
        }
        // The previous handler is flushed but not closed, so its stream, which may be System.out,
        // stays open.
        if (m_handler != null) {
            m_handler.flush();
        }
        m_handler = handler;
    }

    /**
     * The level applies to the assembler's logger and to that of the shared code alike.
     */
    public static void setLogLevel(Level level) {
        Logger[] loggers = getAllLoggers();
        for (int i = 0; i < loggers.length; i++) {
            loggers[i].setLevel(level);
        }
    }

    public static boolean isDebug() {
        return m_debug;
    }

    public static void setDebug(boolean debug) {
        m_debug = debug;
    }

    /**
     * "LEVEL: text" on one line, followed in debug mode by the stack trace of the record's
     * exception.
     */
    private static class LineFormatter extends Formatter {
        public String format(LogRecord record) {
            StringBuffer b = new StringBuffer();
            b.append(record.getLevel().getLocalizedName()).append(": ");
            b.append(formatMessage(record));
            b.append(System.getProperty("line.separator"));
            // A stack trace is added only in debug mode; otherwise a record is a single line.
            if (record.getThrown() != null && m_debug) {
                StringWriter trace = new StringWriter();
                record.getThrown().printStackTrace(new PrintWriter(trace));
                b.append(trace);
            }
            return b.toString();
        }
    }
}
