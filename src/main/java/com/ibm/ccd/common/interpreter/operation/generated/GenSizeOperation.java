/*
 * Returns the number of entries in the HashMap produced by its single operand, boxed as an
 * Integer; for example, a map with keys "a" and "b" gives 2.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;

import java.util.ArrayList;
import java.util.HashMap;

public class GenSizeOperation extends COperation
{
    protected IOperation m_iopHm = null;

    protected void _init(ArrayList al) throws AustinException
    {
        m_iopHm = (IOperation) al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException
    {
        HashMap hm = null;
        if (m_iopHm != null)
        {
            hm = (HashMap) m_iopHm.invoke(hmContext);
        }

        // new Integer allocates a fresh box on every call.
        return new Integer(hm.size());
    }

}
