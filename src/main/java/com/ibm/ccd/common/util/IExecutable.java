package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

import java.util.HashMap;

/**
 * What a job runs: the scheduler makes one with its no-argument constructor, passes it the job's
 * parameters, and reads its progress and return value while it runs.
 */
public interface IExecutable {

    /**
     * Does the work with the parameters (their names: getRequiredParams, getAddedParams); false
     * when it failed.
     */
    public boolean execute(AustinContext ctx, HashMap hmParameters) throws AustinException;

    /**
     * How far it has got, in percent.
     */
    public int getProgress();

    /**
     * Asks it to stop; false when it cannot be stopped before it ends.
     */
    public boolean _kill();

    public String[] getRequiredParams();

    public String[] getAddedParams();

    public String getDescription(AustinContext ctx);

    /**
     * What it has to tell the user, also while it runs.
     */
    public String getReturnValue();
}
