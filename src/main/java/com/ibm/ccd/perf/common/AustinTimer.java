package com.ibm.ccd.perf.common;

/**
 * A stopwatch in milliseconds: start, stop, and the time between them (getDiff); while running,
 * getDiff gives the time since start. Started and stopped again, it measures the new span.
 */
public class AustinTimer {

    protected long m_lStart = -1;

    protected long m_lStop = -1;

    public void start() {
        m_lStart = System.currentTimeMillis();
        m_lStop = -1;
    }

    public void stop() {
        m_lStop = System.currentTimeMillis();
    }

    /**
     * The milliseconds between start and stop (or now, before stop); 0 when never started.
     */
    public long getDiff() {
        if (m_lStart < 0) {
            return 0;
        }
        return ((m_lStop < 0) ? System.currentTimeMillis() : m_lStop) - m_lStart;
    }

    public String toString() {
        return getDiff() + " ms";
    }
}
