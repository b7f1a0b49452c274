/*
 * Calls sync on a work entry list for one index. The list and the Integer index come from the two
 * operands stored by _init, and the operation returns null.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.element.interfaces.IWorkEntryList;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSyncWorkEntryAtOperation extends COperation
{
    protected IOperation m_iopWorkList = null;
    protected IOperation m_iopIndex = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopWorkList = (IOperation) al.get(0);
        m_iopIndex = (IOperation) al.get(1);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        IWorkEntryList workList = null;
        if (m_iopWorkList != null)
        {
            workList = (IWorkEntryList) m_iopWorkList.invoke(hmContext);
        }

        Integer index = null;
        if (m_iopIndex != null)
        {
            index = (Integer) m_iopIndex.invoke(hmContext);
        }

        // The index is passed exactly as the second operand produced it; this method does no range
        // check.
        workList.sync(index);
        return null;
    }

}
