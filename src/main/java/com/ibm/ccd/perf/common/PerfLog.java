package com.ibm.ccd.perf.common;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.perf.interfaces.ISchedulePerfLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The perf log of one context: for each name, how often its work ran and how long it took in all.
 * Work that is begun again before it ends (a recursion) is timed from its outermost begin.
 */
public class PerfLog implements IPerfLog, ISchedulePerfLog {

    private static Logger logger = Logger.getLogger(PerfLog.class.getName());

    /**
     * name to {count, total ms, nesting depth, start ms}
     */
    protected HashMap m_hmTimings = new HashMap();

    protected StringBuffer m_sbDebugLog = new StringBuffer();

    public synchronized void begin(String sName) {
        long[] al = (long[]) m_hmTimings.get(sName);
        if (null == al) {
            al = new long[4];
            m_hmTimings.put(sName, al);
        }
        if (al[2]++ == 0) {
            al[3] = System.currentTimeMillis();
        }
    }

    public synchronized void end(String sName) {
        long[] al = (long[]) m_hmTimings.get(sName);
        if ((null != al) && (al[2] > 0) && (--al[2] == 0)) {
            al[0]++;
            al[1] += System.currentTimeMillis() - al[3];
        }
    }

    public void beginIteration(String sName) {
        begin(sName);
    }

    public void endIteration(String sName) {
        end(sName);
    }

    public synchronized void reset() {
        m_hmTimings.clear();
        m_sbDebugLog.setLength(0);
    }

    public synchronized void dump() {
        Iterator it = new TreeMap(m_hmTimings).entrySet().iterator();
        while (it.hasNext()) {
            java.util.Map.Entry e = (java.util.Map.Entry) it.next();
            long[] al = (long[]) e.getValue();
            logger.info(e.getKey() + ": " + al[0] + " times, " + al[1] + " ms");
        }
    }

    public ISchedulePerfLog getSchedulePerfLog() {
        return this;
    }

    public synchronized void logDebug(String sMessage) {
        m_sbDebugLog.append(sMessage).append('\n');
    }

    public synchronized String getDebugLog() {
        return m_sbDebugLog.toString();
    }
}
