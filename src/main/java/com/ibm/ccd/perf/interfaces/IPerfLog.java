package com.ibm.ccd.perf.interfaces;

/**
 * Timings of a context's work, by name: begin/end time one piece of work, beginIteration and
 * endIteration one round of work that repeats.
 */
public interface IPerfLog {

    public void begin(String sName);

    public void end(String sName);

    public void beginIteration(String sName);

    public void endIteration(String sName);

    public void reset();

    /**
     * Logs the timings gathered since the last reset.
     */
    public void dump();

    /**
     * The debug log of the job the context runs.
     */
    public ISchedulePerfLog getSchedulePerfLog();
}
