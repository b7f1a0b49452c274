/*
 * Stops the running job for a schedule id obtained from the child operation. It looks up the
 * running entries for that schedule and takes the first one. If that entry belongs to the same
 * schedule, it sends a stop-thread admin command to the service and thread index recorded in it. A
 * null or invalid id, or no running entry, does nothing; the result is always null.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.admin.common.RootAdmin;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.AdminCmdEnum;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.scheduler.common.JobStatus;
import com.ibm.ccd.scheduler.common.RunningInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class StopJobOperation extends COperation 
{
    protected IOperation m_iopSchedId = null;

    protected void _init(ArrayList al) throws AustinException 
    {
        m_iopSchedId = (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException 
    {
        AustinContext ctx = (AustinContext)getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        // The child is optional and must yield an Integer; without it the id is null and nothing
        // is stopped.
        Integer sSchedId = (m_iopSchedId != null ? (Integer)m_iopSchedId.invoke(hmContext) : null);
        if (null != sSchedId)
        {
            int schedId = sSchedId.intValue();
            if (Checks.isScheduleIdValid(schedId))
            {
                try
                {
                    RunningInfo[] aRi = JobStatus.getRunningBySchId(schedId);

                    if (null != aRi && aRi.length != 0)
                    {
                        // Only the first running entry is considered, and only after confirming it
                        // belongs to the requested schedule.
                        RunningInfo ri = aRi[0];
                        if (ri.getScheduleId() == schedId)
                        {
                            String sSvcShortName = ri.getSvcShortName();
                            int iThreadIndex = ri.getThreadIndex();

                            RootAdmin.execCmdOnSvc(sSvcShortName, AdminCmdEnum.STOP_THREAD_ENUM, null, null, iThreadIndex);
                        }
                    }
                }
                catch (Throwable t)                 // any failure to stop the job is passed to the caller
                {
                    // AustinException, runtime exceptions and errors are rethrown unchanged; any
                    // other checked throwable is wrapped in a RuntimeException.
                    if (t instanceof AustinException)
                        throw (AustinException)t;
                    if (t instanceof RuntimeException)
                        throw (RuntimeException)t;
                    if (t instanceof Error)
                        throw (Error)t;
                    throw new RuntimeException(t);
                }
            }

        }

        return null;
    }

}
