/*
 * Stand-in for the trace logger factory of the application server's utility library: a small
 * replacement written from its callers, over java.util.logging. It hands out one logger per
 * class and keeps their level at a default that can be changed for all of them at once.
 */
package oracle.j2ee.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace loggers named after their classes, all at one default level.
 */
public class TraceLogger {
    private static final List s_loggers = new ArrayList();
    private static Level s_defaultLevel;

    private TraceLogger() {
    }

    /**
     * The trace logger of the class, at the default level; null as the level means it inherits
     * the level of its parent logger.
     */
    public static synchronized Logger getLogger(Class cls) {
        Logger logger = Logger.getLogger(cls.getName());
        if (!s_loggers.contains(logger)) {
            s_loggers.add(logger);
            logger.setLevel(s_defaultLevel);
        }
        return logger;
    }

    /**
     * Sets the level of every trace logger handed out so far and of those handed out later.
     */
    public static synchronized void setDefaultLevel(Level level) {
        s_defaultLevel = level;
        for (int i = 0; i < s_loggers.size(); i++) {
            ((Logger)s_loggers.get(i)).setLevel(level);
        }
    }
}
