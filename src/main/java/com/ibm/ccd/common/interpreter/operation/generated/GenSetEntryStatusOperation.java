/*
 * Sets an entry's status from a script. The first argument evaluates to the entry and the second
 * to the status string, which is passed unchanged to the entry's setStatus.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetEntryStatusOperation extends COperation
{

    //protected
    protected IOperation m_iopEntry = null; // - the entry to set the status for
    protected IOperation m_iopStatus = null; // - the new entry status value

    public GenSetEntryStatusOperation()
    {
    }

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopEntry = (IOperation)al.get(0);
        m_iopStatus = (IOperation)al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IEntry entry = (null == m_iopEntry) ? null : (IEntry)m_iopEntry.invoke(hmContext);
        String status = (null == m_iopStatus) ? null : (String)m_iopStatus.invoke(hmContext);

        // set the status of the entry
        entry.setStatus(status);

        // The script gets no result; the only effect is the status change on the entry.
        return null;
    }
}
