package com.ibm.ccd.report.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * A report: a script whose output goes to a distribution each time the report's job runs (job
 * type REPORT, named as the report).
 */
public interface IReport {

    public int getId();

    public String getName();

    /**
     * The script: a document store path, or the name of a document under /scripts/report/.
     */
    public String getScriptName();

    public String getDistributionName();

    public int getJobId();

    /**
     * Stores the report and its job.
     */
    public void insert() throws AustinException;

    /**
     * Removes the report and its job.
     */
    public void delete() throws AustinException;
}
