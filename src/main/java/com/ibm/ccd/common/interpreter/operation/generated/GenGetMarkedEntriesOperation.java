/*
 * Script operation that evaluates a work entry list and an optional start and end position, and
 * returns the entry set the list reports as marked in that range. If either bound is missing, the
 * whole list from 0 to its size is used.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enum_.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;

//###############GetMarkedEntries
public class GenGetMarkedEntriesOperation extends COperation
{

    /**
     * Operand yielding the IWorkEntryList; required first init argument.
     */
    protected IOperation m_iopWorkList = null;

    /**
     * Optional second operand for the range start; null when the init list has one element.
     */
    protected IOperation m_iopStart = null;

    /**
     * Optional third operand for the range end; null when the init list has fewer than three
     * elements.
     */
    protected IOperation m_iopEnd = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWorkList = (IOperation) al.get(0);
        if (al.size() > 1)
        {
            m_iopStart = (IOperation) al.get(1);
        }
        if (al.size() > 2)
        {
            m_iopEnd = (IOperation) al.get(2);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        AustinContext ctx = (AustinContext) this.getVariable(hmContext,ScriptContextEnum.CTX_ENUM.db);

        /*
         * ############################ M_IOP_WORKLIST
         */

        IWorkEntryList workList = (IWorkEntryList) (m_iopWorkList != null ? m_iopWorkList.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_START
         */
        Integer start = (Integer) (m_iopStart != null ? m_iopStart.invoke(hmContext) : null);

        /*
         * ############################ M_IOP_END
         */
        Integer end = (Integer) (m_iopEnd != null ? m_iopEnd.invoke(hmContext) : null);

        IEntrySet set = null;

        // Both bounds must be present to be used. A start given without an end is ignored, so
        // start 5 alone still covers 0 to size.
        if ((null != start) && (null != end))
        {
            set = workList.getMarkedEntries(start.intValue(), end.intValue());
        }
        else
        {
            // Falls back to the full range, from 0 to workList.size().
            set = workList.getMarkedEntries(0, workList.size());
        }
        
        return (Object)set;
    }
}
// END JAVA
// #END GetMarkedEntries
