/*
 * Wraps the java.util.logging logger of the same name and maps five levels onto it. Every level
 * method ends in log, which a subclass may override; DummyLogger prints to standard error there
 * instead. The static block runs once, when the class loads and before any logger is made, so the
 * one-line format reaches SimpleFormatter unless the JVM already sets one. fatal logs at SEVERE
 * with "FATAL " put in front of the message.
 */
package com.ibm.ccd.common.logger;

import java.util.logging.Level;

/**
 * The server's named logger, written on java.util.logging: debug is FINE, info INFO, warn
 * WARNING, error and fatal SEVERE.
 */
public class Logger {

    protected java.util.logging.Logger m_logger;

    static {
        // one line a message, unless the JVM is given a format of its own
        if (null == System.getProperty("java.util.logging.SimpleFormatter.format")) {
            // SimpleFormatter arguments: 1 is the time, printed as date and clock time, 4 the
            // level, 3 the logger name, 5 the message, and 6 the throwable's trace, which is empty
            // when there is none.
            System.setProperty("java.util.logging.SimpleFormatter.format",
                    "%1$tF %1$tT %4$s %3$s: %5$s%6$s%n");
        }
    }

    protected Logger(String sName) {
        // java.util.logging hands back the shared logger of that name, so two wrappers of one name
        // share its level and handlers.
        m_logger = java.util.logging.Logger.getLogger(sName);
    }

    public static Logger getLogger(String sName) {
        // Makes a new wrapper on each call; only the underlying java.util.logging logger is shared
        // by name.
        return new Logger(sName);
    }

    public boolean isDebugEnabled() {
        return m_logger.isLoggable(Level.FINE);
    }

    public void debug(Object oMessage) {
        log(Level.FINE, oMessage, null);
    }

    public void debug(Object oMessage, Throwable t) {
        log(Level.FINE, oMessage, t);
    }

    public void info(Object oMessage) {
        log(Level.INFO, oMessage, null);
    }

    public void info(Object oMessage, Throwable t) {
        log(Level.INFO, oMessage, t);
    }

    public void warn(Object oMessage) {
        log(Level.WARNING, oMessage, null);
    }

    public void warn(Object oMessage, Throwable t) {
        log(Level.WARNING, oMessage, t);
    }

    public void error(Object oMessage) {
        log(Level.SEVERE, oMessage, null);
    }

    public void error(Object oMessage, Throwable t) {
        log(Level.SEVERE, oMessage, t);
    }

    public void fatal(Object oMessage) {
        log(Level.SEVERE, "FATAL " + oMessage, null);
    }

    public void fatal(Object oMessage, Throwable t) {
        log(Level.SEVERE, "FATAL " + oMessage, t);
    }

    protected void log(Level level, Object oMessage, Throwable t) {
        // Testing the level first means String.valueOf, and so a costly toString, runs only for
        // messages that will be logged.
        if (m_logger.isLoggable(level)) {
            // The logger's name stands in as the source class and the method is null, so no caller
            // lookup is made; a null message is logged as "null".
            m_logger.logp(level, m_logger.getName(), null, String.valueOf(oMessage), t);
        }
    }

    /**
     * The stack trace of the throwable, as printStackTrace writes it.
     */
    public static String getStackTrace(Throwable t) {
        java.io.StringWriter sw = new java.io.StringWriter();
        // t must not be null, or this call throws NullPointerException.
        t.printStackTrace(new java.io.PrintWriter(sw));
        return sw.toString();
    }
}
