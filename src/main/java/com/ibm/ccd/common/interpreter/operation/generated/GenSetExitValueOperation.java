package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sets the value of the exit value for the execution of the compiled script object for each workflow step
 */
public class GenSetExitValueOperation extends COperation
{
    //protects
    protected IOperation m_iopEntry = null; // - the entry to set the exit value for
    protected IOperation m_iopExitValue = null; // - the exit value to set

    public GenSetExitValueOperation()
    {
    }

    /**
     * Positional arguments: entry, then exit value.
     */
    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopExitValue = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IEntry entry = (null == m_iopEntry) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        String exitValue = (null == m_iopExitValue) ? null : (String)m_iopExitValue.invoke(hmContext);
        //----------------------------------------------------------------------

        // This is the step path
        String stepPath = (String)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEPPATH_ENUM.db);

        // Exit values are collected in a map keyed by entry id. The map must already be in the
        // context under EXIT_VALUES_ENUM.
        FastIntObjectHashMap hmEntryIdToExitValue = (FastIntObjectHashMap)hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
        hmEntryIdToExitValue.put(entry.getId(), exitValue);

        // Always returns null. The exit value is only recorded in the context map.
        return null;
    }
}
