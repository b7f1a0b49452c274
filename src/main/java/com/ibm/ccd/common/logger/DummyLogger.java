package com.ibm.ccd.common.logger;

/**
 * The logger that debug() writes to when a script names none: its messages go to standard error.
 */
public class DummyLogger extends Logger {

    public DummyLogger(String sName) {
        super(sName);
    }

    protected void log(java.util.logging.Level level, Object oMessage, Throwable t) {
        System.err.println("[" + m_logger.getName() + "] " + oMessage);
        if (null != t) {
            t.printStackTrace();
        }
    }
}
