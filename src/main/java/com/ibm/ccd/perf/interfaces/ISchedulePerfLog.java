package com.ibm.ccd.perf.interfaces;

/**
 * The debug messages a job writes while it runs.
 */
public interface ISchedulePerfLog {

    public void logDebug(String sMessage);

    public String getDebugLog();
}
