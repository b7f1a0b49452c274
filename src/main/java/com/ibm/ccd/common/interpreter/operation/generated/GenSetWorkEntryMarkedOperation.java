/*
 * Sets the marked flag on a work entry from a script. _init keeps two operand operations, and
 * _invoke evaluates them against the context map and passes the resulting Boolean to setMarked. It
 * returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntry;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSetWorkEntryMarkedOperation extends COperation
{
    protected IOperation m_iopWorkEntry = null;
    protected IOperation m_iopMark = null;

    protected void _init(ArrayList al) throws AustinException
    {
        // Operand order is fixed: index 0 must yield an IWorkEntry and index 1 a Boolean.
        m_iopWorkEntry = (IOperation) al.get(0);
        m_iopMark = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkEntry workEntry = null;
        if (m_iopWorkEntry != null)
        {
            workEntry = (IWorkEntry) m_iopWorkEntry.invoke(hmContext);
        }

        Boolean mark = null;
        if (m_iopMark != null)
        {
            mark = (Boolean) m_iopMark.invoke(hmContext);
        }

        // setMarked receives the Boolean exactly as evaluated; a missing mark operand leaves it
        // null.
        workEntry.setMarked(mark);
        return null;
    }

}
